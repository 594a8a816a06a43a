/*
 * Robolectric tests for the guide screen, which the app starts from nowhere, so each test starts
 * GuideActivity directly. Each test logs in through Screens and scripts the guide answer. Each
 * also saves a cardAdd permission before the screen starts. It then taps a step and checks what
 * follows: a started screen, a popup, or a prompt. The guide answer decides which steps show as
 * done, and cardAdd decides whether the second step opens its screen or shows a popup.
 */
package com.lanlazo.honey.chain.fragment.main.collection;

import static com.lanlazo.honey.chain.fragment.main.collection.Screens.API;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.json;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.PublishTicketActivity;
import com.lanlazo.honey.chain.popup.PublishAssetPopup;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.PermissionBean;
import com.lanlazo.honey.chain.fragment.main.collection.activity.GuideActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreModifyActivityV4;
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentAccountOpenOneV2;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The beginner guide: nothing in the app starts it, so it is started as a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Clears the "user_permission" entry after every test, so that a permission one test saves
     * does not carry into the next test's guide.
     */
    @After
    public void allRightsAgain() {
        UserManager.getInstance().remove("user_permission");
    }

    /** Taps a step as laid out: it must have words, and be on screen with a size. */
    private static void tap(TextView step) {
        // The text check runs before the tap, so a step whose label never arrived fails here with
        // its own message rather than as a click that did nothing.
        assertTrue("a step without words", step.getText().length() > 0);
        Windows.tap(step);
    }

    @Test
    public void doneStepsAreMarkedAndAStepOpensItsScreen() {
        BackendStandIn backend = Screens.loggedIn();
        // Only shop carries 2 in this answer. The test later expects the first step to read 已设置
        // and be disabled, while the second step stays tappable.
        backend.answer("GET " + API + "/merchant/guide", json("{'shop':2,'fundAccount':1,'asset':1}"));
        // With cardAdd true the second step starts its screen; the next test saves false to get
        // the popup instead.
        UserManager.savePermission(new Gson().fromJson("{cardAdd:true}", PermissionBean.class));
        GuideActivity guide = start(GuideActivity.class, null);
        TextView one = guide.findViewById(R.id.tvSetOne);
        // The guide answer lands asynchronously, so the label is polled until it changes rather
        // than read right after the screen starts.
        TestBackend.idleUntil(() -> "已设置".contentEquals(one.getText()));
        // A step shown as done is disabled, so it cannot be opened a second time.
        assertFalse(one.isEnabled());

        // The second step both starts the payment-account screen and finishes the guide, so the
        // guide is not left underneath it.
        tap(guide.findViewById(R.id.tvSetTwo));
        assertEquals(PaymentAccountOpenOneV2.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void staffWithoutCardRightsGetsThePopupInstead() {
        // An empty guide answer marks no step as done, so the second step can still be tapped.
        Screens.loggedIn().answer("GET " + API + "/merchant/guide", json("{}"));
        UserManager.savePermission(new Gson().fromJson("{cardAdd:false}", PermissionBean.class));
        GuideActivity guide = start(GuideActivity.class, null);
        tap(guide.findViewById(R.id.tvSetTwo));
        // No screen is started; the newest popup window on the application is the one the tap
        // opened, and it must be showing.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** Publishing assets before the shop is set: the prompt's 取消 closes it, its 去设置 opens shop setup. */
    @Test
    public void shopNotSetPromptCancelsOrOpensShopSetup() {
        // answer returns the backend, so the result of a chained answer can be kept and given more
        // answers.
        BackendStandIn backend = Screens.loggedIn().answer("GET " + API + "/merchant/guide", json("{}"));
        // isMerchantShop answers false, which is the case where the third step shows the
        // shop-setup prompt instead of its menu.
        backend.answer("GET " + API + "/merchant/shop/isMerchantShop", json("false"));
        UserManager.savePermission(new Gson().fromJson("{cardAdd:true}", PermissionBean.class));
        GuideActivity guide = start(GuideActivity.class, null);
        // The loop reopens the prompt for each button: first the XUI library's cancel button, then
        // the app's btnWrite. Each pass clicks the third step again, since the previous pass
        // closed the prompt.
        for (int id : new int[] {com.xuexiang.xui.R.id.btnCancel, R.id.btnWrite}) {
            guide.findViewById(R.id.tvSetThree).performClick();
            PopupWindow prompt = Windows.popup(PopupWindow.class);
            Windows.tap(prompt.getContentView().findViewById(id));
            assertFalse(prompt.isShowing());
        }
        // Cancel started nothing, so the first queued started screen is the one from btnWrite,
        // shop setup.
        assertEquals(ShopStoreModifyActivityV4.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** From a fresh start (the asset page never shown), the guide's 发布红包 opens the ticket form. */
    @Test
    public void publishMenuOpensTicketFormFromAFreshStart() {
        BackendStandIn backend = Screens.loggedIn().answer("GET " + API + "/merchant/guide", json("{}"));
        // The shop exists and the fund account answers reviewStatus 2, so the third step reaches
        // its publish menu here.
        backend.answer("GET " + API + "/merchant/shop/isMerchantShop", json("true"))
                .answer("GET " + API + "/merchant/fund/account/manage", json("{'reviewStatus':2}"));
        UserManager.savePermission(new Gson().fromJson("{cardAdd:true}", PermissionBean.class));
        // MainActivity is set up, then paused and stopped, so it exists in the background without
        // its asset page ever having been shown; this is the fresh start the test name refers to.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        GuideActivity guide = start(GuideActivity.class, null);
        tap(guide.findViewById(R.id.tvSetThree));
        // The third step shows PublishAssetPopup, found by class; its viewPublishTicket entry is
        // what opens the ticket form.
        Windows.tap(Windows.popup(PublishAssetPopup.class).getContentView().findViewById(R.id.viewPublishTicket));
        Screens.opened(guide, PublishTicketActivity.class);
        // The main screen built above is destroyed so it does not outlive this test.
        main.destroy();
    }
}
