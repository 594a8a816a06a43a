package com.lanlazo.honey.chain.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlazo.honey.chain.backend.BackendStandIn;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * One backend stand-in for the whole test run: the app's HTTP helpers keep the base URL they were
 * built with, so every test talks to the same server. {@link #get()} clears its answers and requests.
 */
public final class TestBackend {

    private static BackendStandIn backend;

    private TestBackend() {
    }

    public static synchronized BackendStandIn get() {
        if (backend == null) {
            backend = new BackendStandIn();
            try {
                System.setProperty(BackendStandIn.BASE_URL_PROPERTY, backend.start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        allowClicks();
        return backend.reset();
    }

    /**
     * ButterKnife's click debounce is a static flag re-armed by a posted runnable, which Robolectric
     * drops between tests: a click at the end of one test would mute the next. This sets it again.
     */
    public static void allowClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits half a second for late answers and runs them on the main looper, so they reach this test's screen. */
    public static void drainLateAnswers() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads), at most 15 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
