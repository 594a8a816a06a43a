/*
 * Singleton over the "user_info" preferences file holding first-run flags. It shares that file
 * with UserManager, so its keys must not clash with theirs.
 */
package com.lanlazo.honey.chain.util.prefs;

import android.content.Context;

import com.lanlazo.honey.chain.base.MyApp;

public class PrefsUtils extends PreferenceEditor {
    private static PrefsUtils instance;

    private PrefsUtils(Context context) {
        this.preferences = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
    }

    public static PrefsUtils getInstance() {
        if (instance == null) {
            synchronized (PrefsUtils.class) {
                if (instance == null) {
                    instance = new PrefsUtils(MyApp.getAppContext());
                }
            }
        }
        return instance;
    }

    public void setYxFirst(boolean first) {
        // Each setter and getter goes through getInstance, even the instance ones.
        PrefsUtils.getInstance().putValue("YXFirst02", first);
    }

    public boolean isYxFirst() {
        // It reads true until the flag is first saved; the cast works because a Boolean default
        // selects getBoolean.
        return (boolean) PrefsUtils.getInstance()
                .getValue("YXFirst02", true);
    }

    public static void setGuideFirst(boolean first) {
        PrefsUtils.getInstance().putValue("GuideFirst", first);
    }

    public static boolean isGuideFirst() {
        return (boolean) PrefsUtils.getInstance()
                .getValue("GuideFirst", true);
    }
}
