package com.lanlazo.honey.chain.util.glide.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * <b>Des</b> 这里使用简单的回调接口<br>
 */
public interface ISimpleTarget<Z> {
    /**
     * 加载成功回调
     *
     * @param resource
     * @param object
     */
    void onResourceReady(Z resource, Object object);

    /**
     * 加载失败回调
     *
     * @param errorDrawable
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

}
