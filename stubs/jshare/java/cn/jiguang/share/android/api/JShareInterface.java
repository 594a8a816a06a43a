// Stands in for JShare's JShareInterface (cn.jiguang.share, not served). Sharing goes through a service
// and a platform app this build has neither of, so every share answers its listener with an error.
package cn.jiguang.share.android.api;

import android.content.Context;

public class JShareInterface {

    private static boolean debugMode;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void share(String platName, ShareParams params, PlatActionListener listener) {
        if (listener != null) {
            listener.onError(new Platform(platName), Platform.ACTION_SHARE, -1,
                    new UnsupportedOperationException(platName + " is not available"));
        }
    }
}
