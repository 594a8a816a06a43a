package com.lanlazo.honey.chain.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanlazo.honey.chain.testing.TestBackend;

import java.time.Duration;

import org.robolectric.shadows.ShadowActivity;

/** What the screen tests share. */
final class Screens {

    private Screens() {
    }

    /** Taps a view bound by ButterKnife, then lets the main looper run (so the next tap counts). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the screen (main looper time included) until it starts another activity. */
    static ShadowActivity.IntentForResult awaitStarted(Activity activity) {
        ShadowActivity.IntentForResult[] next = {null};
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(activity).getNextStartedActivityForResult();
            return next[0] != null;
        });
        return next[0];
    }
}
