package com.lanlazo.honey.chain.util.glide.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanlazo.honey.chain.util.glide.GlideOptions;

/**
 * <b>Des</b> 加载器的抽象<br>
 */
public interface IMediaLoader {
    /**
     * 清除内存
     *
     * @param context
     */
    void clearMemory(@NonNull Context context);

    /**
     * 停止当前 context 下的请求
     *
     * @param context
     */
    void onStop(@NonNull Context context);

    /**
     * 下载图片,Integer 资源得到 Drawable,其余得到 File
     *
     * @param context
     * @param toLoad
     * @param callback
     */
    void displayDownloadImage(@NonNull Context context, @NonNull Object toLoad, ISimpleTarget callback);

    /**
     * 加载图片为 Drawable,isBackground 为 true 时设为 target 的背景,否则设给 ImageView
     *
     * @param context
     * @param toLoad
     * @param callback
     */
    void displayDownloadImage_drawable(@NonNull Context context, @NonNull Object toLoad, View target, boolean isBackground, ISimpleTarget callback);

    /**
     * 加载Gif 图片
     *
     * @param context
     * @param toLoad
     * @param glideOptions 设置是否需要,central-crop等配置
     * @param callback
     */
    void displayGifImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, GlideOptions glideOptions, ISimpleTarget callback);

    /**
     * 加载Gif 图片,使用默认配置
     *
     * @param context
     * @param toLoad
     * @param callback
     */
    void displayGifImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, ISimpleTarget callback);

    /**
     * 加载普通图片,支持各种设置
     *
     * @param context
     * @param toLoad
     * @param glideOptions 设置是否需要,central-crop等配置
     * @param callback
     */
    void displayImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, GlideOptions glideOptions, ISimpleTarget callback);

    /**
     * 加载普通图片,使用默认配置
     *
     * @param context
     * @param toLoad
     * @param callback
     */
    void displayImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, ISimpleTarget callback);

    /**
     * 加载大图
     *
     * @param context
     * @param toLoad
     * @param target
     */
    void displayLargeImage(@NonNull Context context, @NonNull Object toLoad, SubsamplingScaleImageView target);

}
