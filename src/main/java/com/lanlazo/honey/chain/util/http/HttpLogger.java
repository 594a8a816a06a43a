/*
 * Writes every line from an OkHttp HttpLoggingInterceptor to Android's log at error level, tagged
 * HttpLogInfo.
 */
package com.lanlazo.honey.chain.util.http;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.e("HttpLogInfo", message);
    }
}
