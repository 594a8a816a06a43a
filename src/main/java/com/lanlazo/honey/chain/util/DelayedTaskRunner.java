/*
 * One shared instance owns a Handler on the main looper; postDelayed wraps the callback in a
 * Runnable and posts it, so the callback runs on the main thread from whatever thread called.
 */
package com.lanlazo.honey.chain.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread after a delay.
 */
public class DelayedTaskRunner {
    private static final DelayedTaskRunner INSTANCE = new DelayedTaskRunner();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onDelayElapsed();
    }

    public static DelayedTaskRunner getInstance() {
        return INSTANCE;
    }

    public void postDelayed(long delayMillis, Callback callback) {
        // Nothing is returned or kept for a posted task, so this class offers no way to cancel it.
        handler.postDelayed(callback::onDelayElapsed, delayMillis);
    }
}
