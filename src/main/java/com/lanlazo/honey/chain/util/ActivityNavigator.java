/*
 * Three public starters share one private helper that builds an intent for a screen's class name
 * with the given extras and starts it for a result on the caller activity, so the result comes
 * back to that activity with the same requestCode.
 */
package com.lanlazo.honey.chain.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the password, verification-code and phone screens for a result. The screens are named
 * by class name so this class does not depend on them.
 */
public class ActivityNavigator {
    /**
     * Fully qualified names must match the activity classes exactly; the compiler does not check
     * them, so renaming or moving an activity needs this string changed too.
     */
    private static final String MODIFY_PASSWORD =
            "com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPasswordActivity";
    private static final String VERIFICATION_CODE =
            "com.lanlazo.honey.chain.activity.VerificationCodeActivity";
    private static final String MODIFY_PHONE =
            "com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPhone2Activity";

    private static void start(Activity activity, String className, Bundle bundle, int requestCode) {
        // IntentUtil turns the class name and bundle into the intent.
        activity.startActivityForResult(IntentUtil.createIntentWithExtras(activity, className, bundle), requestCode);
    }

    public static void startModifyPasswordActivity(Activity activity, Bundle bundle, int requestCode) {
        start(activity, MODIFY_PASSWORD, bundle, requestCode);
    }

    public static void startVerificationCodeActivity(Activity activity, Bundle bundle, int requestCode) {
        start(activity, VERIFICATION_CODE, bundle, requestCode);
    }

    public static void startModifyPhoneActivity(Activity activity, Bundle bundle, int requestCode) {
        start(activity, MODIFY_PHONE, bundle, requestCode);
    }
}
