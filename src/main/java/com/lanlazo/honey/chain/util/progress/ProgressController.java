/*
 * Wraps a ProgressDialogHelper bound to one activity so callers can show and dismiss a loading
 * dialog without subclassing the helper; each call forwards to it.
 */
package com.lanlazo.honey.chain.util.progress;

import android.app.Activity;

public class ProgressController {
    private ProgressDialogHelper helper;
    private Activity activity;
    public ProgressController(Activity activity, String mCurrentClassName) {
        // The anonymous subclass hands the helper this activity, which it checks before showing or
        // dismissing.
        this.helper = new ProgressDialogHelper() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        };
        this.activity = activity;
    }

    /**
     * Shows the dialog with the default loading text.
     */
    public final void show() {
        helper.showDefault();
    }

    public final void show(CharSequence msg) {
        show(false, msg);
    }

    public final void show(boolean cancelable, CharSequence msg) {
        helper.show(cancelable, msg);
    }

    /**
     * Only the first delay counts: dismiss(500, 1000) waits 500 ms, and calling it with no
     * argument closes at once.
     */
    public final void dismiss(int... delayMillis) {
        if (helper != null) {
            if (null != delayMillis && delayMillis.length > 0) {
                helper.dismiss(delayMillis[0]);

            } else {
                helper.dismiss(0);
            }
        }
    }

    public boolean isShowing(){
        return helper.isShowing();
    }

    public final void cancel() {
        if (helper != null) {
            helper.dismiss(0);
        }
    }
}
