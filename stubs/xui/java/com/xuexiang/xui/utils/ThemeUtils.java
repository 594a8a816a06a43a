// Stand-in for XUI's utils.ThemeUtils: a colour attribute resolved in a context's theme.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;

public final class ThemeUtils {

    public static int resolveColor(Context context, @AttrRes int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }
}
