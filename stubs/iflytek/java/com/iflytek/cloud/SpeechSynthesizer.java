// Stands in for iFlytek's SpeechSynthesizer (com.iflytek.cloud, not served). Cloud speech is a service
// this build has no access to, so nothing is heard: the engine reports init as a success, keeps its
// parameters, and a started text completes at once with no error (after the caller's turn, as the
// real engine answers asynchronously).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, String> parameters = new HashMap<>();
    private boolean destroyed;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) MAIN.post(() -> listener.onInit(ErrorCode.SUCCESS));
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (destroyed) return ErrorCode.ERROR_ENGINE_INIT_FAIL;
        if (listener != null) MAIN.post(() -> listener.onCompleted(null));
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        destroyed = true;
        return true;
    }
}
