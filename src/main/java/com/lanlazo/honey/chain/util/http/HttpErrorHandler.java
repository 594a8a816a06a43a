package com.lanlazo.honey.chain.util.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.prefs.UserManager;

/**
 * What a screen does with a failed request: shows the server's message (or a network error
 * when there was no response), and when the server says the session has ended, clears the
 * stored user and opens the login screen.
 */
public class HttpErrorHandler {
    /** Code the server sends when the token is no longer valid. */
    public static final int CODE_LOGGED_OUT = -9998;
    static final String NETWORK_ERROR = "网络异常，请稍后重试";
    private static final String LOGIN_ACTIVITY = "com.lanlazo.honey.chain.activity.LoginActivity";

    public static void handleError(Context context, ResponseDataBean<?> bean, Toast toast) {
        handleError(context, bean, toast, true);
    }

    /**
     * toLogin false keeps the user on the screen when the session has ended (the main tabs show
     * their own logged-out state); the stored user is cleared either way.
     */
    public static void handleError(Context context, ResponseDataBean<?> bean, Toast toast, boolean toLogin) {
        if (bean == null) {
            show(context, toast, NETWORK_ERROR);
            return;
        }
        show(context, toast, bean.getMsg());
        if (bean.getCode() == CODE_LOGGED_OUT) {
            UserManager.clearUser();
            if (toLogin) {
                redirectToLogin(context);
            }
        }
    }

    /**
     * Opens the login screen.
     */
    public static void redirectToLogin(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void show(Context context, Toast toast, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast == null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            toast.setText(msg);
            toast.show();
        }
    }
}
