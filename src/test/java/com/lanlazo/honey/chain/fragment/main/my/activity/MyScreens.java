package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.robolectric.shadows.ShadowToast;

/** A logged-in merchant as the login screens save it, and the text of the app's custom-view toasts. */
public final class MyScreens {

    private MyScreens() {
    }

    public static void login() {
        UserBean user = new UserBean();
        user.setToken("token-1");
        user.setPhone("13800000000");
        UserManager.saveUser(user);
    }

    /** A view of a popup or dialog window that the activity shows (not of the activity's own window). */
    public static View inPopup(Activity activity, int id) {
        View decor = activity.getWindow().getDecorView();
        for (ViewRootImpl root : WindowManagerGlobal.getInstance().getRootViews(activity.getActivityToken())) {
            View found = root.getView() == decor ? null : root.getView().findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null) {
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
