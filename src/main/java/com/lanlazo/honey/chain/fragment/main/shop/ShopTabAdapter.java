/*
 * Tab adapter for the shop page's main indicator that switches the fragment between its own-shop
 * list and the shared nearby/business list. A tab change first plays a short indicator animation.
 * Only when that animation ends does it swap the adapter, the scroll listener and the filter state
 * held on the fragment, then store the new index and ask for a reload. Because of this, the
 * fragment's mainTabIndex keeps the old tab for the whole animation. The shared animator field
 * makes sure only one switch runs at a time.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import indicator.tab.DictTabAdapter;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.widget.text.TextMetrics;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import indicator.tab.LineIndicatorConfig;

class ShopTabAdapter extends DictTabAdapter {

    /**
     * Owning fragment; its fields (mainTabIndex, animator, adapters, query) are read and written
     * directly as shared state.
     */
    final FragmentShop shop;

    ShopTabAdapter(FragmentShop shop, int start, int end, ViewPager2 viewPager, List dataSet) {
        super(start, end, viewPager, dataSet);
        this.shop = shop;
    }

    @Override
    public void onEnterTitle(CommonPagerTitleView view, TextView textView, ImageView imageView) {
    }

    @Override
    public void onLeaveTitle(CommonPagerTitleView view, TextView textView, ImageView imageView) {
    }

    @Override
    public void selectTab(int position) {
        // Re-selecting the current tab does nothing. When logged out, tab 0 is refused. A switch
        // is also refused while the refresh layout is refreshing.
        if (shop.mainTabIndex != position) {
            if (!UserManager.isLoggedIn() && position == 0) {
                // 未登录时不切换到第一栏
                return;
            }
            if (shop.mRefreshLayout.getState() == RefreshState.Refreshing) {
                return;
            }
            // A switch still animating is cancelled so its end listener cannot run after this new
            // one starts.
            if (shop.animator != null) {
                shop.animator.cancel();
                shop.animator = null;
            }
            // The indicator is told how many tabs it moves across: going from tab 1 to tab 3 gives
            // a jump count of 2.
            getIndicator(shop.getContext()).setJumpCount(Math.abs(position - shop.mainTabIndex));
            AnimUtil.enableAnimations();
            // With no tab chosen yet (-1), a 20 ms animator that stays at 1 just settles the
            // indicator. Moving right runs the offset from 0 to 1 with the default duration.
            // Moving left runs it from 1 to 0 over 150 ms.
            if (shop.mainTabIndex == -1) {
                shop.animator = ValueAnimator.ofFloat(1, 1).setDuration(20);
            } else {
                if (position > shop.mainTabIndex) {
                    shop.animator = ValueAnimator.ofFloat(0, 1);
                } else {
                    shop.animator = ValueAnimator.ofFloat(1, 0).setDuration(150);
                }
            }
            shop.animator.setInterpolator(new DecelerateInterpolator());
            shop.animator.addUpdateListener(animation -> {
                float animatedValue = (float) animation.getAnimatedValue();
                // The page index is always the lower of the two tabs, so the offset slides between
                // them. From 3 to 1 it is page 1 with offset 1 falling to 0, and from 1 to 3 it is
                // page 1 with offset 0 rising to 1.
                shop.magicIndicatorMain.onPageScrolled(position > shop.mainTabIndex ? shop.mainTabIndex : position, animatedValue, 0);
            });
            shop.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    shop.magicIndicatorMain.onPageSelected(position);
                    // Tab 0 drops the nearby adapter's scroll listener and binds the own-shop
                    // adapter. Tabs 1 to 3 share the nearby adapter. Tab 1 clears the business and
                    // distance filters, tab 2 builds the nearby sub-tabs, and any other tab builds
                    // the business sub-tabs.
                    if (position == 0) {
                        shop.recyclerView.removeOnScrollListener(shop.nearbyShopAdapter.getScrollListener());
                        shop.bindAdapter(shop.myShopAdapter);
                        shop.viewTabRelation.setVisibility(View.GONE);
                    } else {
                        if (position == 1) {
                            shop.shopQuery.shopBusiness = null;
                            shop.shopQuery.distanceSort = null;
                            shop.viewTabRelation.setVisibility(View.GONE);
                        } else if (position == 2) {
                            shop.setupNearbyTabs();
                        } else {
                            shop.setupBusinessTabs();
                        }
                        // Here mainTabIndex is still the old tab, so the adapter is swapped only
                        // when coming from tab 0.
                        if (shop.mainTabIndex == 0) {
                            shop.recyclerView.removeOnScrollListener(shop.myShopAdapter.getScrollListener());
                            shop.bindAdapter(shop.nearbyShopAdapter);
                        }
                    }
                    // The index must be updated after the checks above, since they compare against
                    // the old value. needReload is set so the onVisible call reloads the data for
                    // the new tab.
                    shop.mainTabIndex = position;
                    shop.needReload = true;
                    shop.onVisible();
                }
            });
            shop.animator.start();

        }
    }

    @Override
    public void initIndicator(LineIndicatorConfig indicator) {
        indicator.setMode(LineIndicatorConfig.MODE_WRAP_CONTENT);
        indicator.setColors(0xEEFE6C0F);
        // Line height, corner radius and vertical offset come from the dimension resources dp_6,
        // dp_2 and dp_10, so they scale with screen density.
        indicator.setLineHeight(shop.getResources().getDimension(R.dimen.dp_6));
        indicator.setRoundRadius(shop.getResources().getDimension(R.dimen.dp_2));
        indicator.setYOffset(shop.getResources().getDimension(R.dimen.dp_10));
    }

    @Override
    public void initPositionData(CommonPagerTitleView pagerTitleView) {
        // 内容左边界取标题文字的实际宽度，右对齐于标题视图
        pagerTitleView.setContentPositionDataProvider(new CommonPagerTitleView.ContentPositionDataProvider() {
            @Override
            public int getContentLeft() {
                TextView textView = getTitleTextView(pagerTitleView);
                // For example, with the view's right edge at 300 px and text measured at 80 px,
                // the content runs from 220 to 300.
                return (int) (pagerTitleView.getRight() - TextMetrics.measureTextWidth(textView.getText().toString(), textView.getPaint()));
            }

            @Override
            public int getContentTop() {
                return pagerTitleView.getTop();
            }

            @Override
            public int getContentRight() {
                return pagerTitleView.getRight();
            }

            @Override
            public int getContentBottom() {
                return pagerTitleView.getBottom();
            }
        });
    }

}
