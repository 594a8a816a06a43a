/*
 * Static shortcuts for reading colours, dimensions, strings and drawables. The colour, dimension
 * and string reads use the application context from MyApp, so MyApp.getAppContext must already
 * return a context. The drawable reads take the caller's context.
 */
package com.lanlazo.honey.chain.util.widget.banner.recycle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanlazo.honey.chain.base.MyApp;

/**
 * App resources read through the application context.
 */
public class ResourceUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MyApp.getAppContext(), colorRes);
    }

    public static float getDimension(int dimenRes) {
        // getDimension gives the raw pixel value as a float, while getDimensionPixelSize gives a
        // whole pixel size for the same resource.
        return MyApp.getAppContext().getResources().getDimension(dimenRes);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return MyApp.getAppContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static String getString(int stringRes) {
        return MyApp.getAppContext().getString(stringRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * The drawable set for the attribute at index, or null when none is set.
     */
    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        // 0 is the default returned when the attribute holds no resource reference, and 0 is never
        // a valid resource id.
        int resId = typedArray.getResourceId(index, 0);
        return resId != 0 ? ContextCompat.getDrawable(context, resId) : null;
    }
}
