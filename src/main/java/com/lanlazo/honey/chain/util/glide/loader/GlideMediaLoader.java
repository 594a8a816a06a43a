/*
 * Loads images through a Glide request manager obtained for each Context and hands results to
 * views or to an ISimpleTarget callback. A request ends in one of three places. It can go into a
 * CustomTarget that forwards the downloaded File or Drawable. It can go into an ImageView with a
 * RequestListener that reports to the callback and lets Glide still set the view. Or it becomes a
 * File whose size decides how a SubsamplingScaleImageView shows it. The overloads without
 * GlideOptions reuse the options field built at construction. The callback may be null and is
 * checked before each use.
 */
package com.lanlazo.honey.chain.util.glide.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.glide.GlideHelper;
import com.lanlazo.honey.chain.util.glide.GlideOptions;

import java.io.File;

/**
 * <b>Des</b> 基于glide的实现图片加载器<br>
 */
public class GlideMediaLoader implements IMediaLoader {

    /**
     * Options used by the overloads that take no GlideOptions; assigned only in the constructor.
     */
    private GlideOptions options;


    /**
     * Package-private, so only code in this package, such as MediaLoaderHolder, creates instances.
     * The defaults are centre crop, R.drawable.icon_user_default as the error image, high
     * priority, and disk caching of the source data only.
     */
    GlideMediaLoader() {
        this(new GlideOptions().centerCrop().placeholder(-1).error(R.drawable.icon_user_default).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.DATA));
    }

    private GlideMediaLoader(GlideOptions options) {
        this.options = options;
    }

    @Override
    public void clearMemory(@NonNull Context context) {
        GlideHelper.getGlide(context).clearMemory();
    }

    /**
     * Integer 资源以 Drawable 加载,其余以 File 加载
     *
     * @param context
     * @param toLoad
     * @param callback
     */
    @SuppressLint("CheckResult")
    @Override
    public void displayDownloadImage(@NonNull Context context, @NonNull Object toLoad, final ISimpleTarget callback) {
        RequestManager glideRequests = GlideHelper.getRequestManager(context);
        // Raw RequestBuilder and CustomTarget types let both branches share the single into call
        // at the end, though one branch yields Drawable and the other File.
        RequestBuilder builder;
        CustomTarget customTarget;
        // An Integer is loaded as a Drawable; any other model is fetched as a File in Glide's
        // cache.
        if (toLoad instanceof Integer) {
            builder = glideRequests.asDrawable().load(toLoad);
            customTarget = new CustomTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The callback gets whatever error drawable Glide passes, which may be null
                    // because no options are applied to this request.
                    super.onLoadFailed(errorDrawable);
                    if (null != callback) {
                        callback.onLoadFailed(errorDrawable);
                    }
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (null != callback) {
                        // The callback receives the model toLoad as its second argument next to
                        // the loaded Drawable.
                        callback.onResourceReady(resource, toLoad);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            };
        } else {
            builder = glideRequests.asFile().load(toLoad);
            customTarget = new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    if (null != callback) {
                        // Here the resource is a File, so a callback typed for Drawable only fits
                        // the Integer branch.
                        callback.onResourceReady(resource, toLoad);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (null != callback) {
                        callback.onLoadFailed(errorDrawable);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            };
        }
        // CustomTarget built without sizes asks Glide for the original size; the load runs
        // asynchronously and this method returns at once.
        builder.into(customTarget);

    }

    @Override
    public void displayDownloadImage_drawable(@NonNull Context context, @NonNull Object toLoad, View target, boolean isBackground, ISimpleTarget callback) {
        // No GlideOptions are applied, so the options field has no effect on this load.
        GlideHelper.getRequestManager(context).asDrawable().load(toLoad).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // When isBackground is true, any View gets the drawable as its background.
                // Otherwise only an ImageView receives it, and other view types stay unchanged
                // while the callback still fires.
                if (isBackground) {
                    target.setBackground(resource);
                } else {
                    if (target instanceof ImageView) {
                        ((ImageView) target).setImageDrawable(resource);
                    }
                }
                if (null != callback) {
                    callback.onResourceReady(resource, toLoad);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (null != callback) {
                    callback.onLoadFailed(errorDrawable);
                }
            }
        });

    }

    /**
     * 加载Gif 图片
     *
     * @param context
     * @param toLoad
     * @param glideOptions 设置是否需要,central-crop等配置
     * @param callback
     */
    @Override
    public void displayGifImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, GlideOptions glideOptions, final ISimpleTarget callback) {
        // apply comes before load, so the glideOptions argument, not the options field, drives
        // this request; asGif decodes the source as an animated GifDrawable.
        GlideHelper.getRequestManager(context).asGif().apply(glideOptions).load(toLoad).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                if (null != callback) {
                    // The GlideException is dropped; the callback receives null here on every
                    // failure.
                    callback.onLoadFailed(null);
                }
                // Returning false lets Glide continue its own failure handling, so an error image
                // from the options still reaches the ImageView.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (null != callback) {
                    callback.onResourceReady(resource, toLoad);
                }
                // Returning false lets Glide still put the GifDrawable into the ImageView after
                // the callback has run.
                return false;
            }
        }).into(target);
    }

    @Override
    public void displayGifImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, ISimpleTarget callback) {
        // Uses the options field: centre crop, error icon, high priority, source-data disk cache.
        displayGifImage(context, toLoad, target, options, callback);
    }


    /**
     * 加载普通图片,使用指定配置
     *
     * @param context
     * @param toLoad
     * @param callback
     */
    @Override
    public void displayImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, GlideOptions glideOptions, final ISimpleTarget callback) {
        // asBitmap yields a single still image even for an animated source; the listener returns
        // false, as in displayGifImage, so the ImageView is still set.
        GlideHelper.getRequestManager(context).asBitmap().apply(glideOptions).load(toLoad).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (null != callback) {
                    callback.onLoadFailed(null);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (null != callback) {
                    callback.onResourceReady(resource, toLoad);
                }
                return false;
            }
        }).into(target);

    }

    @Override
    public void displayImage(@NonNull Context context, @NonNull Object toLoad, ImageView target, ISimpleTarget callback) {
        // Uses the options field, as the short displayGifImage overload does.
        displayImage(context, toLoad, target, options, callback);
    }

    @SuppressLint("CheckResult")
    @Override
    public void displayLargeImage(@NonNull Context context, @NonNull Object toLoad, final SubsamplingScaleImageView target) {
        // A scale type is set before the download starts and set again once the image size is
        // known.
        target.setMinimumScaleType(3);
        GlideHelper.getRequestManager(context).asFile().load(toLoad).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // Width and height come from decoding the downloaded file with BitmapFactory.
                final int width = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
                final int height = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
                Point point = DisplayUtil.getScreenSize(context);
                // The normal display is used when the image is shorter than the screen or its
                // height/width ratio is under 3, using integer division. Example: with a screen
                // height of 1920, a 1000x4000 image gives 4000 ≥ 1920 and 4000/1000 = 4, so it
                // takes the long-image branch. A 1000x2999 image gives 2999/1000 = 2 and stays
                // normal.
                if (height < point.y || height / width < 3) {
                    //说明这个高宽比例在合理范围内
                    target.setMinimumScaleType(3);
                    target.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    target.setDoubleTapZoomStyle(3);
                } else {
                    //长图:从左上角开始显示
                    target.setMinimumScaleType(2);
                    // The ImageViewState arguments are scale 0.5, centre at source point (0,0) and
                    // orientation 0, so the image opens at half scale on its top-left corner.
                    target.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0.5f, new PointF(0, 0), 0));
                }

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }

    @Override
    public void onStop(@NonNull Context context) {
        // Calls the RequestManager's onStop, which pauses its running requests; nothing in this
        // class resumes them.
        GlideHelper.getRequestManager(context).onStop();
    }
}
