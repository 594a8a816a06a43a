/*
 * Robolectric tests of the shop details screen opened with shop_id s1. signIn saves a token and
 * registers a shop answer with no phone; open grants the location permission the screen asks for
 * and waits until the shop request is sent and shopDetails is set. Tests then add answers for
 * asset lists, certificates, cards and the linkage check, drive taps, tab clicks and touch drags,
 * and check toasts, dialogs, started intents and scroll positions. letLateAnswersLand runs after
 * each test so answers still in flight are handled before the next one starts.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shop details (ShopDetailsActivity) with the shop_id extra its callers put in, location allowed. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsActivityTest {
    /**
     * Path prefix shared by the shop and asset list requests.
     */
    private static final String SHOP = "/beeToken/merchant/app/v1/merchant/shop";
    private BackendStandIn backend;
    private Application app;

    @Before
    public void signIn() {
        TestBackend.allowClicks();
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
        // This default shop answer has no phone field, which the toast test relies on;
        // callOffersTheShopsPhonesAndDialsThePickedOne registers its own answer for the same
        // request afterwards and expects that one to be served.
        backend.answer("GET " + SHOP + "/s1", JsonParser.parseString("{\"id\":\"s1\",\"merchantId\":\"m1\",\"shopName\":\"Tea House\",\"shopImgList\":[\"a.png\"],\"weekTime\":\"1,2\",\"startTime\":\"09:00\",\"endTime\":\"18:00\",\"address\":\"Road 1\",\"locateAddress\":\"Road 1\"}"));
    }

    @After
    public void letLateAnswersLand() throws InterruptedException {
        // The 50 ms pause lets late backend answers be posted; idling the main looper three times
        // then runs those callbacks and any posts they make in turn.
        Thread.sleep(50);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ShopDetailsActivity open() {
        Intent intent = new Intent(app, ShopDetailsActivity.class).putExtra("shop_id", "s1");
        ShopDetailsActivity activity = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        // The user allows location when the screen asks: the system answers onRequestPermissionsResult.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // An int array starts zero-filled and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Waiting for both the shop request and a bound shopDetails lets tests click views that
        // depend on the shop's data.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("/merchant/shop/s1")) && activity.shopDetails != null);
        return activity;
    }

    @Test
    public void loadsTheShopAndCallWithoutPhoneToasts() {
        backend.answer("GET " + SHOP + "/asset/list", JsonParser.parseString("{\"records\":[]}"));
        ShopDetailsActivity activity = open();
        // With the default answer carrying no phone, the call button must show the empty-phone
        // toast instead of a dialog.
        activity.findViewById(R.id.textCall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.text_shop_phone_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callOffersTheShopsPhonesAndDialsThePickedOne() {
        // phone "123,456" must become two dialog entries; clicking position 1 must start
        // ACTION_DIAL with tel:456.
        backend.answer("GET " + SHOP + "/s1", JsonParser.parseString("{\"id\":\"s1\",\"merchantId\":\"m1\",\"shopName\":\"Tea House\",\"phone\":\"123,456\",\"shopImgList\":[],\"weekTime\":\"1\",\"startTime\":\"09:00\",\"endTime\":\"18:00\",\"address\":\"Road 1\",\"locateAddress\":\"Road 1\"}"));
        backend.answer("GET " + SHOP + "/asset/list", JsonParser.parseString("{\"records\":[]}"));
        open().findViewById(R.id.textCall).performClick();
        android.widget.ListView phones = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, phones.getCount());
        phones.performItemClick(null, 1, 1);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:456", dial.getDataString());
    }

    /**
     * In these tests index 0 of the asset tabs is the score list and index 1 the ticket list;
     * clicking the title view is what switches and reloads the list.
     */
    private static void tapAssetTab(ShopDetailsActivity activity, int index) {
        net.lucode.hackware.magicindicator.MagicIndicator tabs = activity.findViewById(R.id.magicIndicatorAsset);
        ((android.view.View) ((net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator) tabs.getNavigator())
                .getPagerTitleView(index)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTicketTabSaysWhenThereAreNoneAndATicketsApplyLinkageOpensTheApplyPage() {
        // An empty list answer makes the ticket tab show its empty-state row with the
        // ticket-specific message.
        backend.answer("GET " + SHOP + "/asset/list", JsonParser.parseString("{\"records\":[],\"current\":1}"));
        ShopDetailsActivity activity = open();
        RecyclerView assets = activity.findViewById(R.id.recyclerViewAsset);
        tapAssetTab(activity, 1);
        TestBackend.idleUntil(() -> assets.getChildCount() > 0 && assets.getChildAt(0).findViewById(R.id.txtEmptyMessage) != null);
        assertEquals(app.getString(R.string.shop_details_ticket_empty),
                ((android.widget.TextView) assets.getChildAt(0).findViewById(R.id.txtEmptyMessage)).getText().toString());

        // One ticket with linkageStatus 1 plus a check result of 200 means its apply button should
        // open LinkageApplyActivity for t1.
        backend.answer("GET " + SHOP + "/asset/list", JsonParser.parseString("{\"records\":[{\"assetId\":\"t1\",\"shopId\":\"s1\","
                + "\"assetName\":\"Tea ticket\",\"assetWorth\":\"5\",\"ticketType\":\"1\",\"deductionMoney\":5,\"expenseLimitMoney\":50,\"receiveRatio\":0.5,"
                + "\"issueTotal\":100,\"validityType\":1,\"validityTypeDict\":\"长期\",\"linkageStatus\":1}],\"current\":1}"));
        backend.answer("GET /beeToken/merchant/app/v1/merchant/linkage/checkLinkageTime", JsonParser.parseString("{\"code\":200}"));
        // The score tab reloads too, and each answer binds its own list: the ticket tab is chosen once the score list is in.
        tapAssetTab(activity, 0);
        TestBackend.idleUntil(() -> ((com.lanlazo.honey.chain.loadmore.LoadMoreAdapter<?>) assets.getAdapter()).getDataSize() > 0);
        tapAssetTab(activity, 1);
        TestBackend.idleUntil(() -> assets.getChildCount() > 0 && assets.getChildAt(0).findViewById(R.id.btnApplyLinkage) != null);
        android.view.View apply = assets.getChildAt(0).findViewById(R.id.btnApplyLinkage);
        Windows.tap(apply);
        Intent[] applyPage = {null};
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // getNextStartedActivity removes each intent it returns, so this loop empties the
            // queue and keeps the LinkageApplyActivity intent even if other screens were started
            // before it.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(
                        com.lanlazo.honey.chain.fragment.main.linkage.LinkageApplyActivity.class.getName())) {
                    applyPage[0] = next;
                }
            }
            return applyPage[0] != null;
        });
        assertEquals("t1", applyPage[0].getStringExtra("assetId"));
    }

    /** Clicks a section of the details and starts the screen it asks for, as the system would. */
    private android.app.Activity follow(int sectionId) {
        // The empty asset list lets the screen finish loading; the clicked section's intent is
        // then taken off the queue and its activity built from that same intent, so it sees the
        // extras it was given. A missing class becomes an AssertionError and fails the test.
        backend.answer("GET " + SHOP + "/asset/list", JsonParser.parseString("{\"records\":[]}"));
        open().findViewById(sectionId).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void certificatesShowTheShopsImages() {
        // Two certificate image URLs must give the photo adapter a data size of exactly 2.
        backend.answer("GET " + SHOP + "/competencyImages/s1", JsonParser.parseString("[\"c1.png\",\"c2.png\"]"));
        android.app.Activity certificates = follow(R.id.viewCertificate);
        assertEquals(CertificateListActivity.class, certificates.getClass());
        RecyclerView photos = certificates.findViewById(R.id.recyclerViewPhoto);
        TestBackend.idleUntil(() -> photos.getAdapter() != null && ((com.lanlazo.honey.chain.loadmore.LoadMoreAdapter<?>) photos.getAdapter()).getDataSize() == 2);
    }

    @Test
    public void moreCardsListTheMerchantsCards() {
        // The card request must carry merchantId=m1, taken from the shop answer's merchantId, and
        // the first row must show the card's name.
        backend.answer("GET /beeToken/merchant/app/v1/asset/cardListByMerchantId", JsonParser.parseString("[{\"assetId\":\"k1\",\"cardName\":\"Tea card\",\"faceWorth\":100,\"usable\":5,\"cardType\":\"2\"}]"));
        android.app.Activity cards = follow(R.id.tvMoreCard);
        assertEquals(ShopDetailsCardListActivity.class, cards.getClass());
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        assertEquals("Tea card", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(backend.requests().toString().contains("cardListByMerchantId?merchantId=m1"));
    }

    @Test
    public void aFullAssetPageLoadsTheNextWhenDraggedAtItsEnd() {
        StringBuilder records = new StringBuilder();
        // Builds records a1 to a10 with a comma before each but the first, one full page of
        // pageSize 10.
        for (int i = 1; i <= 10; i++) {
            records.append(i == 1 ? "" : ",").append("{\"assetId\":\"a").append(i).append("\",\"assetName\":\"Score ").append(i).append("\",\"assetWorth\":\"8.00\"}");
        }
        backend.answer("GET " + SHOP + "/asset/list", JsonParser.parseString("{\"records\":[" + records + "],\"current\":1}"));
        RecyclerView assets = open().findViewById(R.id.recyclerViewAsset);
        // Ten records show as 11 adapter items, one more than the data, so the wait checks for 11.
        TestBackend.idleUntil(() -> assets.getAdapter() != null && assets.getAdapter().getItemCount() == 11);

        long t = SystemClock.uptimeMillis();
        // A drag from y=300 up to y=150 over one second scrolls the list to its end; because the
        // first page was full, the screen must ask for score assets at pageNum=2 with pageSize=10.
        assets.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        assets.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 150, 0));
        assets.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 150, 0));
        TestBackend.idleUntil(() -> backend.requests().toString().contains(SHOP + "/asset/list?assetType=1&shopId=s1&pageNum=2&pageSize=10"));
    }

    @Test
    public void withoutACardTheTabAfterDataScrollsToTheAssetSection() {
        StringBuilder records = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            records.append(i == 1 ? "" : ",").append("{\"assetId\":\"a").append(i).append("\",\"assetName\":\"Score ").append(i).append("\",\"assetWorth\":\"8.00\"}");
        }
        backend.answer("GET " + SHOP + "/asset/list", JsonParser.parseString("{\"records\":[" + records + "],\"current\":1}"));
        ShopDetailsActivity activity = open();
        RecyclerView assets = activity.findViewById(R.id.recyclerViewAsset);
        TestBackend.idleUntil(() -> assets.getAdapter() != null && assets.getAdapter().getItemCount() == 11);
        // One second of idling lets posted layout and scroll work settle before the section tab is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        net.lucode.hackware.magicindicator.MagicIndicator tabs = activity.findViewById(R.id.magicIndicator);
        ((android.view.View) ((net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator) tabs.getNavigator())
                .getPagerTitleView(1)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.nestedScroll.computeScroll(); // no frames are drawn here: this one settles the smooth scroll
        // Requiring a positive top proves the page really moved instead of both sides being 0.
        assertTrue(activity.viewContent.getChildAt(2).getTop() > 0);
        assertEquals(activity.viewContent.getChildAt(2).getTop(), activity.nestedScroll.getScrollY());
        // Scrolling on inside that section keeps its tab.
        activity.nestedScroll.scrollBy(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, activity.selectedTab);
    }
}
