package com.lanlazo.honey.chain.fragment.main.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** What the screens under test show on top: their newest popup window, and the newest toast's text. */
public final class Windows {

    private Windows() {
    }

    public static View top(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<ViewRootImpl> roots = WindowManagerGlobal.getInstance().getRootViews(activity.getActivityToken());
        return roots.get(roots.size() - 1).getView();
    }

    /**
     * Clicks a view bound by ButterKnife. Its debouncing listener ignores clicks until a re-enable
     * it posted to the main looper has run; Robolectric drops that post when a test ends right
     * after a click, so the flag is set back first, as the posted runnable would, and the looper
     * runs right after the click so that no later test inherits a disabled flag.
     */
    public static void click(View view) {
        com.lanlazo.honey.chain.testing.TestBackend.allowClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a control as a user could: the looper runs first (so windows are laid out), and the view must
     * be shown with a width and height before it is clicked as {@link #click} does.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue("not tappable: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        click(view);
    }

    /** A finger's touch on the middle of a view: ACTION_DOWN then ACTION_UP, sent to its window's root view. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
    }

    /** The newest popup window once it is a showing T (popups open after the looper or an answer runs). */
    public static <T extends android.widget.PopupWindow> T popup(Class<T> type) {
        android.widget.PopupWindow[] popup = {null};
        com.lanlazo.honey.chain.testing.TestBackend.idleUntil(() -> {
            popup[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return type.isInstance(popup[0]) && popup[0].isShowing();
        });
        return type.cast(popup[0]);
    }

    /**
     * The text of the latest toast (null when none was shown): the text it was made or set with, else,
     * for a custom-view toast, the text of its @android:id/message.
     */
    public static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (latest == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && latest.getView() != null) {
            TextView message = latest.getView().findViewById(android.R.id.message);
            if (message != null) {
                text = message.getText().toString();
            }
        }
        return text;
    }
}
