/*
 * Drives the main activity's shell in Robolectric: tab selection, the logged-out overlays that
 * send taps to the login screen, and the shop-setting prompt for a logged-in user. Each test
 * builds its own MainActivity through the shared controller field, and closeMain tears it down and
 * clears the saved user. The main looper is idled by hand, because clicks, EventBus posts and the
 * delayed popup only take effect once posted work runs. Started activities are read back one at a
 * time from the application's shadow through nextStarted.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.bean.event.EventBusJumpInfo;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreModifyActivityV4;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main shell: bottom tabs, the centre write-off button, logged-out overlays, the shop-setting prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Application whose shadow records started activities and shown popup windows for every
     * assertion in the class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned by each test when it builds MainActivity, then driven through pause, stop and
     * destroy in closeMain.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void enableClicks() {
        TestBackend.allowClicks();
    }

    @After
    public void closeMain() {
        // Runs the remaining lifecycle steps in the order a real activity passes through them.
        controller.pause().stop().destroy();
        // Both tests change the saved user, so clearing it here keeps one test's login out of the
        // next.
        UserManager.clearUser();
    }

    private String nextStarted() {
        // Each call takes the next queued start off the application's shadow, so repeated calls
        // walk forward through the starts.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutTabsLeadToLogin() {
        // The reply object is not used here; the test needs only the logged-out state that
        // follows.
        TestBackend.get();
        UserManager.clearUser();
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();
        // Lets posted work from setup run before the tab strip and overlay are checked.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout tabs = main.findViewById(R.id.viewTabs);
        // Five tab children, with the first one selected when the shell opens.
        assertEquals(5, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewNoLoginBottom).getVisibility());

        // Logged out, tab 3 still becomes selected, but it shows the no-login content overlay in
        // place of its page.
        tabs.getChildAt(3).performClick();
        assertTrue(tabs.getChildAt(3).isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewNoLoginContent).getVisibility());
        assertEquals(main.getString(R.string.fragment_default_noLogin), ((TextView) main.findViewById(R.id.textNoLoginContent)).getText().toString());
        main.findViewById(R.id.btnLoginContent).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());

        // ivHX is also guarded: a tap while logged out starts LoginActivity, just as the overlay
        // button does.
        main.findViewById(R.id.ivHX).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());

        // a posted tab id selects that tab (the shop tab here)
        EventBus.getDefault().post(new EventBusJumpInfo(MainActivity.TabType.shop.getId(), null));
        // Index 4 in the tab strip is the shop tab, so the post has to change the selection from
        // tab 3 to tab 4.
        assertTrue(tabs.getChildAt(4).isSelected());
    }

    @Test
    public void loggedInShopWithoutSettingsIsPrompted() {
        // Permission reports shop access while isMerchantShop answers false, which is the case
        // that should bring up the shop-setting prompt.
        BackendStandIn backend = TestBackend.get();
        JsonObject permission = new JsonObject();
        permission.addProperty("shop", true);
        backend.answer("GET /beeToken/merchant/app/merchant/staff/v1/permission", permission)
                .answer("GET /beeToken/merchant/app/v1/merchant/shop/isMerchantShop", new JsonPrimitive(false));
        // The user has only a token, saved before the activity is built so the shell starts logged
        // in.
        UserBean user = new UserBean();
        user.setToken("t1");
        UserManager.setChainStoresId("");
        UserManager.saveUser(user);

        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();
        // Advances looper time in 100 ms steps until the latest popup exists and is showing.
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the prompt waits 300 ms
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        // The logged-out bottom overlay is hidden once a token is present.
        assertEquals(View.GONE, main.findViewById(R.id.viewNoLoginBottom).getVisibility());
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/shop/isMerchantShop")));
        // The account details request is made too, although the test registers no reply for it.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/merchant/account/details")));
        // btnWrite on the prompt's content view is the button that should lead to the shop edit
        // screen.
        Windows.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnWrite));
        // Lets the click's posted work run before the queued starts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String started;
        // Other screens may have been started first, so it skips queued starts until the shop edit
        // screen appears; if the queue runs out first, the test ends with an exception.
        do {
            started = nextStarted();
        } while (!started.equals(ShopStoreModifyActivityV4.class.getName()));
    }
}
