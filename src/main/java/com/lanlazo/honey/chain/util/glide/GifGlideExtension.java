/*
 * Adds a GIF request type to Glide's generated API: one shared options object that forces decoding
 * to GifDrawable is built once, and each GifDrawable request builder handed to the extension gets
 * it together with default drawable transition options.
 */
package com.lanlazo.honey.chain.util.glide;

import android.annotation.SuppressLint;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideType;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

@GlideExtension
@SuppressLint("CheckResult")
public class GifGlideExtension {
    /**
     * Locked so the single instance can be applied to many builders without any of them changing
     * it.
     */
    private static final RequestOptions DEFAULT_OPTIONS =
            RequestOptions.decodeTypeOf(GifDrawable.class).lock();

    @GlideType(GifDrawable.class)
    public static RequestBuilder<GifDrawable> applyGifDefaults(RequestBuilder<GifDrawable> requestBuilder) {
        // This changes the passed builder in place and ignores the returned value, which is why
        // the CheckResult lint warning is suppressed on the class.
        requestBuilder.transition(new DrawableTransitionOptions())
                .apply(DEFAULT_OPTIONS);

        return requestBuilder;
    }
}
