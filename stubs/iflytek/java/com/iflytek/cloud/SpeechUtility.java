// Stands in for iFlytek's SpeechUtility (com.iflytek.cloud, not served): keeps the app's parameters
// ("appid=..."); the cloud speech service is not reachable from this build.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
