/*
 * Helpers shared by the screen tests in this package. login saves a user with a token and phone
 * through UserManager. inPopup looks a view up in the activity's windows other than its own.
 * tapPopupRow finds a row of the latest popup's list by its text and taps it through Windows.tap.
 * rowText flattens a row into one string for that match.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.util.prefs.UserManager;

/** A logged-in merchant as the login screens save it, and the popups a screen shows. */
public final class MyScreens {

    private MyScreens() {
    }

    public static void login() {
        UserBean user = new UserBean();
        user.setToken("token-1");
        user.setPhone("13800000000");
        // Tests call this before building screens that read the saved user.
        UserManager.saveUser(user);
    }

    /** A view of a popup or dialog window that the activity shows (not of the activity's own window). */
    public static View inPopup(Activity activity, int id) {
        View decor = activity.getWindow().getDecorView();
        for (ViewRootImpl root : WindowManagerGlobal.getInstance().getRootViews(activity.getActivityToken())) {
            // The activity's own decor view is skipped, so a view with the same id in the main
            // layout is never returned; the first match in root order wins, and null means no
            // popup has it.
            View found = root.getView() == decor ? null : root.getView().findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row with this text in the list popup that is showing. */
    public static void tapPopupRow(String text) {
        // Runs the looper first so the popup is showing and its list has laid out its rows.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        androidx.recyclerview.widget.RecyclerView list = popup.getContentView().findViewById(com.lanlazo.honey.chain.R.id.recyclerView);
        // Only rows that exist as children are searched, and the first row whose text contains the
        // given text is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (rowText(row).contains(text)) {
                com.lanlazo.honey.chain.fragment.main.my.Windows.tap(row);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String rowText(View row) {
        // A TextView row gives its own text; any other view group gives each child's text followed
        // by '|', so two text children "A" and "B" give "A|B|", and any other view gives "".
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(rowText(group.getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
