/*
 * Shows a paged introduction: one image per entry of guideImageIds, with a circle indicator under
 * the pager. Scroll callbacks fade two text views, filled per page from string resources named by
 * page index. On the last page the skip button is swapped for the enter button. Either button
 * opens MainActivity, stores false through PrefsUtils.setGuideFirst and closes the screen. The
 * back key is swallowed. currentPage and fadeAnimator carry state between successive scroll
 * callbacks.
 */
package com.lanlazo.honey.chain.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.util.prefs.PrefsUtils;
import com.lanlazo.honey.chain.util.widget.CirclePageIndicator;
import com.lanlazo.honey.chain.view.StatusBarUtil;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewPaper)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.textJump)
    TextView textJump;
    @BindView(R.id.textEnter)
    TextView textEnter;
    @BindView(R.id.textGuide1)
    TextView textGuide1;
    @BindView(R.id.textGuide2)
    TextView textGuide2;

    /**
     * The length sets the page count and the index at which the enter button appears. Each index i
     * also needs the strings guide_i_head and guide_i_content.
     */
    private int[] guideImageIds = new int[]{
            R.mipmap.ico_guide_3,
            R.mipmap.ico_guide_4,
    };
    /**
     * Starting at -1 makes the first resting callback at position 0 count as a new page, which
     * loads its texts and starts the fade-in.
     */
    private int currentPage = -1;
    GuidePagerAdapter pagerAdapter;

    /**
     * Non-null only while a fade-in is running. onPageScrolled checks it so it does not force
     * alpha to 1 mid-fade, and onAnimationEnd resets it.
     */
    ValueAnimator fadeAnimator;

    /**
     * Both text views always get the same alpha, so they fade as a pair.
     */
    @SuppressLint("AnimatorKeep")
    private void setGuideAlpha(float alpha) {
        textGuide1.setAlpha(alpha);
        textGuide2.setAlpha(alpha);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_ui;
    }

    @Override
    protected void initView() {
        // Posted so the layout params exist when read. The status bar height is added to the top
        // margin so the skip button sits below the status bar.
        textJump.post(() -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textJump.getLayoutParams();
            params.topMargin += StatusBarUtil.getStatusBarHeight(this);
            textJump.setLayoutParams(params);
        });

        // Page-change callbacks are registered through the indicator, before the indicator is
        // attached to the pager.
        indicator.setOnPageChangeListener(this);

        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.refresh();
    }

    /**
     * Both buttons perform the same exit, so they share one case body.
     */
    @OnClick({R.id.textEnter, R.id.textJump})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.textEnter:
            case R.id.textJump:
                openActivity(MainActivity.class);
                PrefsUtils.setGuideFirst(false);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key leaves the two buttons as the way out of this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates one full-size ImageView per page on demand and removes it when the pager discards
     * the page.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null array yields zero pages.
            return guideImageIds == null ? 0 : guideImageIds.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ImageView pageView = new ImageView(GuideActivity.this);

            pageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // CENTER_INSIDE scales an image down to fit the page but never enlarges it.
            pageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            pageView.setTag(Integer.valueOf(position));

            pageView.setImageResource(guideImageIds[position]);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset under 0.05 counts as resting on position. For example, 0.03 on page 1 is
        // treated as settled, while 0.3 goes to the drag branch.
        if (positionOffset >= 0f && positionOffset < 0.05) {
            // Resting again on the same page just ensures full opacity, unless the fade-in is
            // still running.
            if (currentPage == position) {
                if (fadeAnimator == null) {
                    setGuideAlpha(1f);
                }
                return;
            }

            currentPage = position;
            setGuideAlpha(0f);
            // getIdentifier builds names such as guide_0_head and returns 0 when no such string
            // exists, so each page index needs both resources.
            int resIdName = getResources().getIdentifier("guide_" + position + "_head", "string",
                    getPackageName());
            textGuide1.setText(resIdName);
            resIdName = getResources().getIdentifier("guide_" + position + "_content", "string",
                    getPackageName());
            textGuide2.setText(resIdName);

            // Fades both texts from 0 to 1 over 500 ms once the new page's strings are set.
            fadeAnimator = ValueAnimator.ofFloat(0f, 1f)
                    .setDuration(500);
            fadeAnimator.addUpdateListener(animation -> setGuideAlpha((float) animation.getAnimatedValue()));
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    fadeAnimator = null;
                }
            });

            fadeAnimator.start();
        } else {
            // Fades out with the drag. Dragging forward from currentPage 0 at offset 0.3 gives
            // alpha 0.7. Dragging back from page 1 reports position 0, and offset 0.8 gives alpha
            // 0.8, dropping as the offset falls.
            if (currentPage == position) {
                setGuideAlpha(1f - positionOffset);
            } else {
                setGuideAlpha(positionOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The last index shows the enter button and hides skip; the visibility checks avoid
        // redundant setVisibility calls.
        if (position == guideImageIds.length - 1) {
            if (textJump.getVisibility() == View.VISIBLE) {
                textJump.setVisibility(View.GONE);
            }
            if (textEnter.getVisibility() == View.GONE) {
                textEnter.setVisibility(View.VISIBLE);
            }
        } else {
            if (textJump.getVisibility() == View.GONE) {
                textJump.setVisibility(View.VISIBLE);
            }
            if (textEnter.getVisibility() == View.VISIBLE) {
                textEnter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll state changes need no handling here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
