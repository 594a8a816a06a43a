/*
 * Process-wide singleton that implements IMediaLoader by passing each call unchanged to a
 * GlideMediaLoader created along with it. Callers reach image loading through getInstance, and
 * every request uses that loader's default options unless a method takes its own GlideOptions. The
 * holder has no logic of its own.
 */
package com.lanlazo.honey.chain.util.glide.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanlazo.honey.chain.util.glide.GlideOptions;

/**
 * <b>Des</b> 代理加载<br>
 */
public class MediaLoaderHolder implements IMediaLoader {

    /**
     * Set once in the constructor; each interface method below forwards to it with the same
     * arguments, including a null callback, which the Glide loader checks.
     */
    private volatile IMediaLoader delegate;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built holder to
     * other threads.
     */
    private static volatile MediaLoaderHolder instance;

    /**
     * Private, so getInstance is the only way to obtain a holder; it creates the package-private
     * GlideMediaLoader with its default options.
     */
    private MediaLoaderHolder() {
        delegate = new GlideMediaLoader();
    }

    public static MediaLoaderHolder getInstance() {
        // The first check skips the lock once the holder exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two holders.
        if (null == instance) {
            synchronized (MediaLoaderHolder.class) {
                if (null == instance) {
                    instance = new MediaLoaderHolder();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearMemory(@NonNull Context context) {
        delegate.clearMemory(context);
    }

    @Override
    public void displayDownloadImage(@NonNull Context context, @NonNull Object toLoad, ISimpleTarget callback) {
        delegate.displayDownloadImage(context, toLoad, callback);
    }

    @Override
    public void displayDownloadImage_drawable(@NonNull Context context, @NonNull Object toLoad, View target, boolean isBackground, ISimpleTarget callback) {
        delegate.displayDownloadImage_drawable(context, toLoad, target, isBackground, callback);
    }

    @Override
    public void displayGifImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, GlideOptions glideOptions, ISimpleTarget callback) {
        delegate.displayGifImage(context, toLoad, target, glideOptions, callback);
    }

    @Override
    public void displayGifImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, ISimpleTarget callback) {
        delegate.displayGifImage(context, toLoad, target, callback);
    }

    /**
     * 加载普通图片,使用指定配置
     *
     * @param context
     * @param toLoad
     * @param callback
     */
    @Override
    public void displayImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, GlideOptions glideOptions, ISimpleTarget callback) {
        delegate.displayImage(context, toLoad, target, glideOptions, callback);
    }

    @Override
    public void displayImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, ISimpleTarget callback) {
        delegate.displayImage(context, toLoad, target, callback);
    }


    @Override
    public void displayLargeImage(@NonNull Context context, @NonNull Object toLoad, SubsamplingScaleImageView target) {
        delegate.displayLargeImage(context, toLoad, target);
    }

    @Override
    public void onStop(@NonNull Context context) {
        delegate.onStop(context);
    }

}
