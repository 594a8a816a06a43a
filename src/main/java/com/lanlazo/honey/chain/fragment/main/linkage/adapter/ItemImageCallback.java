/*
 * Image-load callback for an application row that stops the row image's star animation once
 * loading ends, whether it succeeded or failed.
 */
package com.lanlazo.honey.chain.fragment.main.linkage.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;

class ItemImageCallback extends GenericSimpleTarget {
    /**
     * Row whose image view this callback controls.
     */
    final LinkageMyApplyAdapter.MyApplyViewHolder holder;
    ItemImageCallback(LinkageMyApplyAdapter linkageMyApplyAdapter, LinkageMyApplyAdapter.MyApplyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        holder.imageView.stopStarAnim();
    }

    @Override
    public void onResourceReady(Object resource, Object transition) {
        holder.imageView.stopStarAnim();
    }
}
