/*
 * Static pass-throughs that return Glide's shared instance for a context, or a request manager
 * bound to the given context.
 */
package com.lanlazo.honey.chain.util.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide工具类
 */

public final class GlideHelper {

  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    return Glide.get(context);
  }

  @NonNull
  public static RequestManager getRequestManager(@NonNull Context context) {
    return Glide.with(context);
  }
}
