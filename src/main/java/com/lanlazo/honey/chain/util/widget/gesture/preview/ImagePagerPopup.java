/*
 * Shows a full-screen, dimmed popup whose content is a ViewPager of remote images, each in a
 * gesture-capable image view with a progress spinner. The constructor builds the pager and its
 * adapter once. Callers then pass relative image paths to setImages, which tells the adapter to
 * rebuild its pages, and may choose a start page with setCurrentItem. Each page starts its own
 * Glide load when created, and tapping any image closes the whole popup. The adapter reads the
 * image list and error drawable from the outer fields.
 */
package com.lanlazo.honey.chain.util.widget.gesture.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.recycle.progressBar.CircularProgressBar;
import com.lanlazo.honey.chain.util.glide.GlideHelper;
import com.lanlazo.honey.chain.util.widget.gesture.GestureImageView;

import java.util.List;

/**
 * 点击可以退出并支持手势操作图片的viewpager
 */
public class ImagePagerPopup extends PopupWindow {

    protected Context context;

    /**
     * The adapter reads this field directly, and null means zero pages. Only the reference is
     * stored, so later edits to the caller's list show only after the next notifyDataSetChanged.
     */
    private List<String> imageUrls;
    private int errorResId;

    private ViewPager viewPager;
    private ImagePagerAdapter adapter;

    public ImagePagerPopup(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        viewPager = new ViewPager(context);
        viewPager.setBackgroundColor(Color.TRANSPARENT);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupAdapter(viewPager);

        setContentView(viewPager);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup receive the back key and outside touches, so either can
        // dismiss it.
        setFocusable(true);
        // Turning clipping off lets the window extend past the screen bounds, so the dim layer can
        // also cover the status bar area.
        setClippingEnabled(false);
        setAnimationStyle(R.style.animAlpha);
        // The ARGB value 0xCC000000 is black at alpha 204 of 255, about 80% opaque.
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
    }

    private void setupAdapter(ViewPager viewPager) {
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
    }

    /**
     * ViewPager ignores this call while the adapter count is 0 and otherwise clamps the position,
     * so call it after setImages. For example, position 5 with 3 images shows page 2.
     */
    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * The errorResId is used for empty entries and also for failed loads.
     */
    public void setImages(List<String> imageUrls, @DrawableRes int errorResId) {
        this.imageUrls = imageUrls;
        this.errorResId = errorResId;
        adapter.notifyDataSetChanged();
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The page is inflated with a null parent, so the layout root's own layout params are
            // dropped and the pager sizes the page itself.
            View rootView = LayoutInflater.from(context).inflate(R.layout.pop_image_gesture_ui, null);
            CircularProgressBar progressBar = rootView.findViewById(R.id.progressBar);
            GestureImageView imageView = rootView.findViewById(R.id.imgCarPhoto);
            // Entries are relative paths added to a fixed base URL. For example, "a/1.jpg" becomes
            // the base address followed by "a/1.jpg".
            String imgSrcUrl = "https://www.server.example/" + imageUrls.get(position);
            progressBar.setVisibility(View.VISIBLE);
            // The check runs on the raw entry, not on the joined URL. An empty or null entry
            // therefore shows the error drawable at once and makes no request.
            if (TextUtils.isEmpty(imageUrls.get(position))) {
                imageView.setImageResource(errorResId);
                progressBar.stopAnimation();
                progressBar.setVisibility(View.GONE);
            } else {
                // Both callbacks hide the spinner, so it stays visible only while the request is
                // pending.
                GlideHelper.getRequestManager(context).asBitmap()
                        .load(imgSrcUrl)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                imageView.setImageResource(errorResId);
                                progressBar.stopAnimation();
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                imageView.setImageBitmap(resource);
                                progressBar.stopAnimation();
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
            // Tapping the image on any page closes the popup.
            imageView.setOnClickListener(v -> dismiss());
            container.addView(rootView);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page uses its own root view as its key object, so an identity comparison is
            // enough.
            return view == object;
        }
    }
}
