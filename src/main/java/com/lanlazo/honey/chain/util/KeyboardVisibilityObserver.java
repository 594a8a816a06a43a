package com.lanlazo.honey.chain.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells a listener when the soft keyboard opens or closes, from the visible height of the
 * activity's window.
 */
public class KeyboardVisibilityObserver {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        View root = activity.getWindow().getDecorView();
        final int[] lastHeight = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight() - visible.bottom;
            // A covered strip of more than a sixth of the screen is taken as the keyboard.
            boolean shown = height > root.getRootView().getHeight() / 6;
            boolean wasShown = lastHeight[0] > root.getRootView().getHeight() / 6;
            if (shown != wasShown) {
                if (shown) {
                    listener.onKeyboardShown(height);
                } else {
                    listener.onKeyboardHidden(lastHeight[0]);
                }
            }
            lastHeight[0] = height;
        });
    }
}
