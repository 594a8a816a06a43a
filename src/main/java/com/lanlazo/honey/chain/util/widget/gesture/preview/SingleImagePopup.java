/*
 * Shows one remote image full screen in a dimmed popup. It uses the same gesture-capable image
 * view and progress spinner layout as the pager popup. The views are inflated and bound once in
 * the constructor. loadImage then starts a Glide bitmap load and remembers the last URL, so a
 * repeat call with the same address does nothing. Tapping the image dismisses the popup through
 * this class's own click handler.
 */
package com.lanlazo.honey.chain.util.widget.gesture.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.recycle.progressBar.CircularProgressBar;
import com.lanlazo.honey.chain.util.glide.GlideHelper;
import com.lanlazo.honey.chain.util.widget.gesture.GestureImageView;

public class SingleImagePopup extends PopupWindow implements View.OnClickListener {

    protected Context context;
    private CircularProgressBar progressBar;
    private GestureImageView imageView;

    /**
     * Holds the last URL passed to loadImage. The skip check compares new URLs against it, so
     * showing the same image again does not reload it.
     */
    private String imageUrl;

    public SingleImagePopup(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_image_gesture_ui, null);
        bindViews(rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setClippingEnabled(false);
        setAnimationStyle(R.style.animAlpha);
        // 0xB0000000 is black at alpha 176 of 255, about 69% opaque, a little lighter than the
        // pager popup.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    private void bindViews(View root) {
        progressBar = root.findViewById(R.id.progressBar);
        imageView = root.findViewById(R.id.imgCarPhoto);
        // The popup itself is the click listener, so a tap on the image calls dismiss.
        imageView.setOnClickListener(this);
    }

    public void loadImage(String imgSrcUrl, @DrawableRes int errorResId) {
        // A non-empty URL equal to the previous one returns before any view is touched, so a
        // different errorResId passed with it is not applied. Empty URLs never match and always
        // run again.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.equals(imgSrcUrl)) {
            return;
        }
        // The URL is stored before loading starts, so a later call with this URL is skipped
        // whatever the load's outcome.
        imageUrl = imgSrcUrl;
        progressBar.setVisibility(View.VISIBLE);
        // Unlike the pager, the URL is used as given with no base prefix, so callers pass a full
        // address.
        if (TextUtils.isEmpty(imgSrcUrl)) {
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
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
