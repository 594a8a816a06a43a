package com.lanlazo.honey.chain.fragment.main.collection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test glue for this part: a logged-in merchant, screens started with their caller's extras. */
final class Screens {
    static final String API = "/beeToken/merchant/app/v1";

    private Screens() {
    }

    static BackendStandIn loggedIn() {
        BackendStandIn backend = TestBackend.get();
        UserBean user = new UserBean();
        user.setToken("token-1");
        user.setPhone("13800000000");
        UserManager.saveUser(user);
        return backend;
    }

    static JsonElement json(String text) {
        return JsonParser.parseString(text.replace('\'', '"'));
    }

    static <T extends Activity> T start(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicks a view bound by a ButterKnife @OnClick. Its debouncing flag is static and is set again
     * only by a main-looper post, which a test that ends right after a click never runs; so the
     * flag is set here and the post is run after the click.
     */
    static void clickBound(View view) {
        TestBackend.allowClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the first request "METHOD path" whose query holds the given text. */
    static BackendStandIn.Request await(BackendStandIn backend, String methodAndPath, String queryPart) {
        BackendStandIn.Request[] found = new BackendStandIn.Request[1];
        TestBackend.idleUntil(() -> {
            for (BackendStandIn.Request r : backend.requests()) {
                if ((r.method + " " + r.path).equals(methodAndPath) && r.query != null && r.query.contains(queryPart)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the request "METHOD path" (path without query) and returns it. */
    static BackendStandIn.Request await(BackendStandIn backend, String methodAndPath) {
        BackendStandIn.Request[] found = new BackendStandIn.Request[1];
        TestBackend.idleUntil(() -> {
            for (BackendStandIn.Request r : backend.requests()) {
                if ((r.method + " " + r.path).equals(methodAndPath)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The first row of the given RecyclerView's adapter that has the view id, once it is laid out. */
    static View row(Activity activity, int recyclerId, int viewId) {
        View[] found = new View[1];
        TestBackend.idleUntil(() -> {
            RecyclerView list = activity.findViewById(recyclerId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View v = viewId == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(viewId);
                if (v != null) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The screen that the activity started last, checked to be of the expected class. */
    static Intent opened(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The list of the newest popup window, once it shows the given number of rows. */
    static RecyclerView popupList(int id, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.idleUntil(() -> {
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            list[0] = popup == null ? null : popup.getContentView().findViewById(id);
            return list[0] != null && list[0].getChildCount() >= rows && list[0].getChildAt(0).getHeight() > 0;
        });
        return list[0];
    }
}
