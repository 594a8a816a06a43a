/*
 * Creates one shared TextToSpeech on the application context the first time it is asked for, and
 * hands out that same instance on every later call.
 */
package com.lanlazo.honey.chain.util;

import android.speech.tts.TextToSpeech;

import com.lanlazo.honey.chain.base.MyApp;

public class TtsHolder {
    private static TextToSpeech tts;

    public static TextToSpeech getTts() {
        if (tts == null) {
            // Created with a null init listener, so this class gives no signal when the engine is
            // ready.
            tts = new TextToSpeech(MyApp.getAppContext(), null);
        }
        return tts;
    }
}
