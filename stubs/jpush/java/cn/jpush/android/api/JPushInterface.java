// Stands in for JPush's JPushInterface (cn.jpush, not served). Push is a service this build has no
// access to: init registers nothing, so there is never a registration id ("" as before registration).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
