/*
 * Checks that a WheelView over the items 0 to 99, with looping off, settles after a long drag and
 * reports the item it lands on once. Touch events are fed in by hand. computeScroll is called in a
 * loop with real sleeps to step the settle animation, because no window draws the view. Native
 * graphics mode lets the wheel measure its text.
 */
package com.lanlazo.honey.chain.util.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanlazo.honey.chain.util.widget.wheel.adapter.RangeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

// The wheel needs no app state.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelViewTest {

    @Test
    public void aDragFarDownTheWheelSettlesOnAnItemAndReportsIt() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setLoop(false);
        wheel.setAdapter(new RangeAdapter(0, 99));
        List<Integer> picked = new ArrayList<>();
        wheel.setOnItemSelectedListener(picked::add);

        // A slow drag up by 1000 px, then letting go: the wheel turns to the nearest item.
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 1500, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, 500, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, 500, 0));
        // Fifty steps of 20 ms give the wheel about a second to settle. The listener must then
        // have fired exactly once, with the item the wheel ends on.
        for (int i = 0; i < 50; i++) {
            SystemClock.sleep(20);
            wheel.computeScroll();
        }

        assertEquals(1, picked.size());
        // A result above 5 shows the 1000 px drag turned the wheel well past the first items, not
        // just one step.
        assertTrue(picked.get(0) > 5);
        assertEquals((int) picked.get(0), wheel.getCurrentItem());
    }
}
