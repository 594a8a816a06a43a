package com.lanlazo.honey.chain.fragment.main.asset;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.util.prefs.UserManager;

/** A logged-in merchant as the login screens save it, and what a screen shows. */
public final class AssetTestSupport {

    private AssetTestSupport() {
    }

    public static void login() {
        UserBean user = new UserBean();
        user.setToken("t");
        UserManager.saveUser(user);
    }

    /** True when a visible TextView under root shows exactly text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
