/*
 * Builds and shows toasts with custom inflated layouts, optionally centred on the screen. The make
 * methods only build a toast. The show methods set text and gravity on a given or new toast and
 * then show it, and showToastResource and showToastText return the toast so it can be reused.
 * Centring is decided by the first isCenter argument only.
 */
package com.lanlazo.honey.chain.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;

/**
 * 类描述：Toast吐司
 * 支持自定义布局及居中显示 <br>
 */
@SuppressLint("ShowToast")
public class ToastUtil {

    // 自定义toast布局
    public static Toast makeToast(Context ctx, int resId, CharSequence txt, int duration) {
        return makeToastWithLayout(ctx, resId, txt, duration, R.layout.toast_ui_2);
    }

    public static Toast makeToastWithLayout(Context ctx, int resId, CharSequence txt, int duration, int layoutId) {
        Toast toast;
        // A resId above 0 chooses the string resource; otherwise txt is used. The inflated layout
        // then replaces the toast's view.
        if (resId > 0) {
            toast = Toast.makeText(ctx, resId, duration);
        } else {
            toast = Toast.makeText(ctx, txt, duration);
        }
        View v = LayoutInflater.from(ctx).inflate(layoutId, null);
        toast.setView(v);
        return toast;
    }

    public static Toast makeGravityToast(Context ctx, CharSequence txt, int duration, boolean... isCenter) {
        Toast toast = makeToast(ctx, -1, txt, duration);
        // Centring needs at least one isCenter argument, and the first one must be true. Otherwise
        // the toast keeps its default gravity.
        if (isCenter != null && isCenter.length > 0 && isCenter[0]) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }

    /**
     * When toast is null, a new one is built with duration Toast.LENGTH_SHORT. A resId
     * of -1 means txt is used, and an empty txt keeps the previous text. The toast is returned so
     * the caller can pass it back in and reuse it.
     */
    public static Toast showToastResource(Toast toast, int layoutId, Context ctx, int resId, String txt, boolean... isCenter) {
        if (toast == null) {
            toast = makeToastWithLayout(ctx, -1, "", Toast.LENGTH_SHORT, layoutId);
        }
        if (isCenter != null && isCenter.length > 0 && isCenter[0]) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        if (-1 != resId) {
            toast.setText(resId);
        } else if (!TextUtils.isEmpty(txt)) {
            toast.setText(txt);
        }
        toast.show();
        return toast;
    }

    public static Toast showToastText(Toast toast, Context ctx, int resId, String text, boolean... isCenter) {
        // Same as showToastResource, using the layout toast_ui.
        return showToastResource(toast, R.layout.toast_ui, ctx, resId, text, isCenter);
    }

    public static void showToastValue(Toast toast, Context ctx, Object value, int duration, boolean... isCenter) {
        if (toast == null) {
            toast = makeToast(ctx, -1, "", Toast.LENGTH_SHORT);
        }

        // An Integer is treated as a string resource id and a String as the text itself. Any other
        // type returns without showing anything.
        if (value instanceof Integer) {
            toast.setText((int) value);
        } else if (value instanceof String) {
            toast.setText((String) value);
        } else {
            return;
        }

        if (isCenter != null && isCenter.length > 0 && isCenter[0]) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        toast.show();
    }

    /**
     * Uses the application context and the default toast view. A null or empty message shows
     * nothing.
     */
    public static void showCenterToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(MyApp.getAppContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Works like makeGravityToast but shows the toast at once and does not return it.
     */
    public static void showGravityToast(Context ctx, CharSequence txt, int duration, boolean... isCenter) {
        Toast toast = makeToast(ctx, -1, txt, duration);
        if (isCenter != null && isCenter.length > 0 && isCenter[0]) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }


}
