// Stand-in for XUI's utils.ResUtils: resources read through the context given to XUI.init.
package com.xuexiang.xui.utils;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.xuexiang.xui.XUI;

public final class ResUtils {

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(XUI.getContext(), id);
    }

    public static float getDimens(@DimenRes int id) {
        return XUI.getContext().getResources().getDimension(id);
    }
}
