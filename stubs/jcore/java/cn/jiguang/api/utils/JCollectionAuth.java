// Stands in for JCore's JCollectionAuth (cn.jiguang, not served): keeps the user's consent to data
// collection; no JiGuang service runs here to read it.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
