/*
 * Sends app log lines to Android's Log at info, error or debug level, all under one tag;
 * String.valueOf prints a null message as "null".
 */
package com.lanlazo.honey.chain.util;

import android.util.Log;

/**
 * App log lines, all under one tag.
 */
public class Logger {
    private static final String TAG = "HoneyChain";

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
