// Stand-in for XUI's XUI (com.xuexiang.xui.XUI), which no registry serves: keeps the application context that
// the XUI utilities read.
package com.xuexiang.xui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public final class XUI {
    private static Application sContext;

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * XUI's theme only styles XUI's own widgets; the stand-in widgets read no theme attributes, so the
     * activity keeps its own theme.
     */
    public static void initTheme(Activity activity) {
    }
}
