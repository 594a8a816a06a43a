package com.lanlazo.honey.chain.util.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide工具类
 */

public final class GlideHelper {

  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    return Glide.get(context);
  }

  @NonNull
  public static GlideRequests getRequestManager(@NonNull Context context) {
    // The cast holds only when Glide builds its requests through the generated GlideRequests
    // factory; otherwise it throws ClassCastException.
    return (GlideRequests) Glide.with(context);
  }
}
