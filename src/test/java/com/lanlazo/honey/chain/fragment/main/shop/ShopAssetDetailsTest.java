/*
 * Robolectric tests that open the shop's public asset screens with shop_id s1 and details_id a1,
 * then check the requests each screen sends and the linkage gate behind the ticket's apply button.
 * signIn saves a user with a token before each test. open builds a screen and waits until the
 * asset query for its queryType reaches the backend. The gate tests register a checkLinkageTime
 * answer, tap the button, then advance the main looper in 100 ms steps until the resulting
 * activity or popup appears.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.linkage.LinkageApplyActivity;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Public asset details (score, ticket, union asset) opened with shop_id and details_id as the shop
 * adapters and SearchItemBean open them, and the linkage gate (ShopLinkageHelper) behind their
 * "apply linkage" button.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAssetDetailsTest {
    /**
     * Path prefix of the shop asset requests that the tests search for in backend.requests().
     */
    private static final String SHOP = "/beeToken/merchant/app/v1/merchant/shop";
    private BackendStandIn backend;
    private Application app;

    /**
     * Saving a user with a token lets the screens act as signed in; gateSendsTheLoggedOutToLogin
     * clears it to reach the logged-out branch.
     */
    @Before
    public void signIn() {
        TestBackend.allowClicks();
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
    }

    /**
     * Returns only once the asset query for these extras has been sent, so callers can wait on
     * later requests or views; here queryType is "1" for score, "2" for ticket and "3" for union
     * assets.
     */
    private <T extends android.app.Activity> T open(Class<T> type, String queryType) {
        Intent intent = new Intent(app, type).putExtra("shop_id", "s1").putExtra("details_id", "a1");
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestBackend.idleUntil(() -> backend.requests().toString().contains(SHOP + "/asset?shopId=s1&assetId=a1&queryType=" + queryType));
        return activity;
    }

    @Test
    public void eachKindAsksForItsAsset() {
        // The score screen must also ask for the bazaar list with assetType 1, and the union
        // screen for its introduction with queryType 3.
        open(ShopScoreDetailsActivity.class, "1");
        TestBackend.idleUntil(() -> backend.requests().toString().contains(SHOP + "/asset/bazaar?assetId=a1&assetType=1"));
        open(ShopUnionAssetsCirculateDetailsActivity.class, "3");
        TestBackend.idleUntil(() -> backend.requests().toString().contains(SHOP + "/assetIntroduced?assetId=a1&queryType=3"));
    }

    @Test
    public void scoreDetailsListTheLinkedShopsAssets() {
        // Registered before the screen opens, so the bazaar request made during setup gets two
        // linked assets; both shop names and both asset names must then be shown.
        backend.answer("GET " + SHOP + "/asset/bazaar", JsonParser.parseString("{linkageExchangeList:[{name:'Tea ticket',shopName:'North shop',"
                + "ratio:'1:1',worth:'12.50',endTime:'2027-12-01'},{name:'Coffee ticket',shopName:'South shop',ratio:'2:1',worth:'8',endTime:'2027-12-01'}]}"));
        ShopScoreDetailsActivity screen = open(ShopScoreDetailsActivity.class, "1");
        android.view.View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "North shop") && AssetTestSupport.shows(root, "South shop"));
        assertTrue(AssetTestSupport.shows(root, "Tea ticket") && AssetTestSupport.shows(root, "Coffee ticket"));
    }

    /** The phone row tapped while the asset has not loaded (its request failed) does nothing. */
    @Test
    public void phoneBeforeTheAssetLoadsDoesNothing() throws InterruptedException {
        // No asset answer is registered, so the asset request fails; drainLateAnswers lets that
        // failure land before the tap, and no activity may start.
        ShopTicketDetailsActivity activity = open(ShopTicketDetailsActivity.class, "2");
        TestBackend.drainLateAnswers();
        activity.findViewById(R.id.viewPhone).performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private void applyLinkage(String checkResult) {
        // The answer must exist before the tap that sends checkLinkageTime; its code chooses the
        // branch of the gate under test.
        backend.answer("GET /beeToken/merchant/app/v1/merchant/linkage/checkLinkageTime", JsonParser.parseString(checkResult));
        Windows.tap(openTicket());
    }

    /** The ticket details' "apply linkage" button, live once the asset says it can be linked. */
    private TextView openTicket() {
        // isLinkage true makes the apply button live; waiting for hasOnClickListeners holds the
        // tap until this answer is bound.
        backend.answer("GET " + SHOP + "/asset", JsonParser.parseString("{\"id\":\"a1\",\"assetName\":\"Tea ticket\",\"isLinkage\":true,"
                + "\"status\":\"1\",\"ticketType\":\"1\",\"deductionMoney\":5,\"deductionRatio\":0,\"expenseLimitMoney\":50,"
                + "\"assetWorth\":\"5\",\"validityType\":1,\"validityTypeDict\":\"long\"}"));
        ShopTicketDetailsActivity activity = open(ShopTicketDetailsActivity.class, "2");
        TextView button = activity.findViewById(R.id.textApplyLinkage);
        TestBackend.idleUntil(() -> button.hasOnClickListeners());
        return button;
    }

    @Test
    public void gateOpensTheApplyPageForThisAsset() {
        applyLinkage("{\"code\":200}");
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // peek leaves the intent queued, so the assertion after the wait can still take it and
            // read its assetId.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && LinkageApplyActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("a1", shadowOf(app).getNextStartedActivity().getStringExtra("assetId"));
        assertTrue(backend.requests().toString().contains("checkLinkageTime?assetId=a1"));
    }

    @Test
    public void gateShowsTheCountLowPopup() {
        applyLinkage("{\"code\":-12022}");
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.textMsg) != null;
        });
        assertEquals(app.getString(R.string.pop_linkage_asset_count_not_msg),
                ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.textMsg)).getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The newest popup once it shows a view with this id. */
    private PopupWindow popupWith(int id) {
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(id) != null;
        });
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void gateCountsDownARefusal() {
        // waitTime is now plus 3,630,000 ms, that is 1 h 0 min 30 s, so the countdown begins with
        // zero days and 01：00： and the seconds are left unchecked.
        applyLinkage("{\"code\":-12001,\"waitTime\":" + (System.currentTimeMillis() + 3_630_000L) + "}");
        TextView time = popupWith(R.id.textTime).getContentView().findViewById(R.id.textTime);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("0天 01：00："));
    }

    @Test
    public void gateWithoutAnAssetOffersToPublishOne() {
        // Code -12023 shows the no-asset message; its submit button must then open a second popup
        // holding the publish-score view.
        applyLinkage("{\"code\":-12023}");
        PopupWindow popup = popupWith(R.id.textMsg);
        assertEquals(app.getString(R.string.pop_linkage_asset_count_null_msg),
                ((TextView) popup.getContentView().findViewById(R.id.textMsg)).getText().toString());
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
        popupWith(R.id.viewPublishScore);
    }

    @Test
    public void gateSendsTheLoggedOutToLogin() {
        TextView button = openTicket();
        // The user is cleared only after the button is live, so the tap must go to LoginActivity
        // without sending checkLinkageTime.
        UserManager.clearUser();
        Windows.tap(button);
        assertEquals("com.lanlazo.honey.chain.activity.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.endsWith("checkLinkageTime")));
    }
}
