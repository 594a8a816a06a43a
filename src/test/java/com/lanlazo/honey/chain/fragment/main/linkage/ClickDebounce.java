package com.lanlazo.honey.chain.fragment.main.linkage;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife's click debouncer is one static flag, set again by a runnable on the main looper.
 * Robolectric drops that runnable when a test ends, so a test's last click would block the clicks of
 * the tests after it; each test that clicks bound views lets clicks through first.
 */
public final class ClickDebounce {
    private ClickDebounce() {
    }

    public static void reset() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
