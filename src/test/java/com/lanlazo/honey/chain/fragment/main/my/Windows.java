package com.lanlazo.honey.chain.fragment.main.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** What the screens under test show on top: their newest popup window, and the newest toast's text. */
final class Windows {

    private Windows() {
    }

    static View top(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<ViewRootImpl> roots = WindowManagerGlobal.getInstance().getRootViews(activity.getActivityToken());
        return roots.get(roots.size() - 1).getView();
    }

    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null || text.isEmpty()) {
            text = ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
        }
        return text;
    }
}
