/*
 * No-op ISimpleTarget whose two callbacks do nothing, so a subclass can override only the callback
 * it needs.
 */
package com.lanlazo.honey.chain.util.glide.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * <b>Des</b> ISimpleTarget 的空实现<br>
 */
public class GenericSimpleTarget<T> implements ISimpleTarget<T> {

    @Override
    public void onResourceReady(T resource, Object object) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }
}
