/*
 * Drives MainActivity's asset tab under Robolectric against answered backend requests. It checks
 * the ticket list, the header buttons, the publish popup, a scan result that leads to write-off by
 * code, the ticket shelf toggle and the linkage apply flow. Each test starts from openAssetTab,
 * which answers the dictionary and ticket-list requests, saves a login, starts MainActivity and
 * posts the jump to the asset tab. Most tests then wait for "Ten off" from the ticket list before
 * acting. The same backend object records every request, so tests check both what is shown and
 * what was sent.
 */
package com.lanlazo.honey.chain.fragment.main.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.event.EventBusJumpInfo;
import com.lanlazo.honey.chain.fragment.main.asset.activity.AssetBillsListActivityV2;
import com.lanlazo.honey.chain.fragment.main.asset.activity.PublishTicketActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.SearchActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmitJCKActivity;
import com.lanlazo.honey.chain.fragment.main.linkage.LinkageApplyActivity;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The asset tab as MainActivity reaches it: the asset jump, the ticket page and the header actions. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAssetTest {

    private BackendStandIn backend;
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    /**
     * The answers and the login are put in place before setup(), so requests made while
     * MainActivity starts already find them.
     */
    @Before
    public void openAssetTab() {
        backend = TestBackend.get();
        // The status dictionary holds ids 2, 3 and 4. The ticket-page test expects tabs for 'Live'
        // (2) and 'Paused' (4) but none for 'Gone' (3).
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(
                "[{dictType:'asset_status',dictList:[{id:'2',value:'Live'},{id:'3',value:'Gone'},{id:'4',value:'Paused'}]}]"));
        // One ticket, assetId '7' with shopStatus '1', feeds both the list checks and the shelf
        // toggle, which expects the other value '2' to be sent.
        backend.answer("GET /beeToken/merchant/app/v1/asset/ticket/list", JsonParser.parseString(
                "{isPublish:true,page:{records:[{assetId:'7',name:'Ten off',ticketType:'3',status:'2',statusDict:'Live',shopStatus:'1',validityType:'1',validityTypeDict:'Forever',issueTotal:100,usable:90,worth:5,sendTypeDict:'Free',startTime:'2026-12-01',endTime:'2026-12-31'}]}}"));
        AssetTestSupport.login();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Posted with 3 and no payload after setup; the tests then look for FragmentAsset among
        // MainActivity's fragments.
        EventBus.getDefault().post(new EventBusJumpInfo(3, null));
    }

    @After
    public void close() {
        // Queued main-looper work runs first, so work posted by the test body runs while the
        // activity is still alive, before pause, stop and destroy.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    /**
     * findFirst().get() throws NoSuchElementException when no FragmentAsset is attached, so the
     * test fails there rather than on a null view.
     */
    private View assetView() {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentAsset).findFirst().get().getView();
    }

    @Test
    public void ticketPageShowsKeptStatusTabsAndTickets() {
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root(), "Ten off"));
        assertTrue(AssetTestSupport.shows(root(), "Live"));
        assertTrue(AssetTestSupport.shows(root(), "Paused"));
        // Written as a negated assertTrue: no visible TextView may read 'Gone'.
        assertTrue(!AssetTestSupport.shows(root(), "Gone"));
    }

    @Test
    public void headerActionsOpenSearchAndBills() {
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root(), "Ten off"));
        Windows.tap(assetView().findViewById(R.id.btnSearch));
        // getNextStartedActivity removes the start it returns, so the following check sees only
        // the start made by the bills tap.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Windows.tap(assetView().findViewById(R.id.viewBills));
        assertEquals(AssetBillsListActivityV2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishPopupOpensPublishTicket() {
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root(), "Ten off"));
        Windows.tap(assetView().findViewById(R.id.viewPublish));
        // The publish button opens a popup, found through the application shadow's latest popup;
        // its viewPublishTicket item starts PublishTicketActivity.
        Windows.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.viewPublishTicket));
        assertEquals(PublishTicketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedCodeOpensWriteOffByCodeWhichLoadsTheAsset() {
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root(), "Ten off"));
        // Answered after the list has loaded and before the scan result, so the write-off screen
        // finds it when it loads.
        backend.answer("GET /beeToken/merchant/app/v1/merchant/money/wallet/appVerificationAssetInfoForAndroid", JsonParser.parseString(
                "{customerName:'Ann',assetType:'2',assetName:'Tea',usable:1,worth:3,validityType:'1'}"));
        androidx.fragment.app.Fragment asset = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentAsset).findFirst().get();
        // Calls onActivityResult directly with the request code and the extras result_type 1 and
        // result_string "code-42". The fragment must start WriteOffSubmitJCKActivity without any
        // idling.
        asset.onActivityResult(12291, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("result_type", 1).putExtra("result_string", "code-42"));
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WriteOffSubmitJCKActivity.class.getName(), next.getComponent().getClassName());
        // The write-off screen is built from the started intent, so it gets the same extras; its
        // heading joins a type label and the assetName "Tea".
        WriteOffSubmitJCKActivity screen = Robolectric.buildActivity(WriteOffSubmitJCKActivity.class, next).setup().get();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(screen.getWindow().getDecorView(), "券 - Tea"));
        // The scanned code must reach the server in the query of
        // appVerificationAssetInfoForAndroid.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("appVerificationAssetInfoForAndroid") && r.query.contains("code-42")));
    }

    @Test
    public void ticketToggleSendsTheOtherShopStatus() {
        // Waits for the offline label rather than "Ten off", because the toggle on a ticket with
        // shopStatus '1' must carry this text before it is clicked.
        String toOffline = main.getString(R.string.moment_goods_to_offline);
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root(), toOffline));
        backend.answer("PUT /beeToken/merchant/app/v1/asset/ticket/shopStatus", new com.google.gson.JsonPrimitive("2"));
        assetView().findViewById(R.id.btnDeal).performClick();
        // The request body is checked for the ticket's id and the opposite status as "assetId=7"
        // and "shopStatus=2".
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("ticket/shopStatus")
                && r.body.contains("assetId=7") && r.body.contains("shopStatus=2")));
    }

    /** The header's linkage apply: a partner shop, then one of its assets picked from the asset-type popup. */
    @Test
    public void linkageApplyPicksAPartnerAsset() {
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root(), "Ten off"));
        String linkage = "GET /beeToken/merchant/app/v1/merchant/linkage/";
        // answer returns the backend, so the three linkage answers chain; checkLinkageTime answers
        // code 200.
        backend.answer(linkage + "checkLinkageTime", JsonParser.parseString("{code:200}"))
                .answer(linkage + "linkageMerchantList", JsonParser.parseString("{records:[{id:'m2',merchantName:'Bee B',shopName:'Shop B'}]}"))
                .answer(linkage + "merchantAssetList", JsonParser.parseString("{integralAssetList:[],ticketAssetList:["
                        + "{id:'t1',value:'Tea ticket',assetInfo:{assetType:'2',assetWorth:5,validityType:'1'}},"
                        + "{id:'t2',value:'Cake ticket',assetInfo:{assetType:'2',assetWorth:8,validityType:'1'}}]}"));
        Windows.tap(assetView().findViewById(R.id.viewLinkageApply));
        // A one-element array lets the lambda hand the found intent out, since locals captured by
        // a lambda must be effectively final.
        Intent[] next = {null};
        TestBackend.idleUntil(() -> {
            // Each check advances the main looper clock by 100 ms so delayed posts can run.
            // Because getNextStartedActivity removes what it returns, the intent is kept once
            // found.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(main).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(LinkageApplyActivity.class.getName(), next[0].getComponent().getClassName());
        // The apply screen has its own controller, destroyed at the end of this test; close only
        // tears down MainActivity.
        ActivityController<LinkageApplyActivity> applyController = Robolectric.buildActivity(LinkageApplyActivity.class, next[0]).setup();
        LinkageApplyActivity apply = applyController.get();

        Windows.tap(apply.findViewById(R.id.viewOtherShopName));
        // The merchant picker is a popup whose rows come from linkageMerchantList, so the test
        // waits for a child before tapping the first row, 'Shop B'.
        RecyclerView merchants = popupView(R.id.recycler_view);
        TestBackend.idleUntil(() -> merchants.getChildCount() > 0);
        Windows.tap(merchants.getChildAt(0));
        assertEquals("Shop B", ((TextView) apply.findViewById(R.id.textOtherShopName)).getText().toString());

        Windows.tap(apply.findViewById(R.id.viewOtherAsset));
        ListView assets = popupView(R.id.listView);
        // Both ticketAssetList entries must be bound as rows: index 0 is 'Tea ticket' and index 1
        // is 'Cake ticket'.
        TestBackend.idleUntil(() -> assets.getChildCount() == 2);
        View cake = assets.getChildAt(1);
        // The row must be shown and measured with a non-zero size, so the click below acts on a
        // row a user could reach.
        assertTrue(cake.isShown() && cake.getWidth() > 0 && cake.getHeight() > 0);
        // Position 1 and id 1 pick the second entry, after which the apply screen's asset name
        // must read 'Cake ticket'.
        assets.performItemClick(cake, 1, 1);
        assertEquals("Cake ticket", ((TextView) apply.findViewById(R.id.textOtherAssetName)).getText().toString());
        applyController.pause().stop().destroy();
    }

    /** A view of the popup window showing now, once it is laid out. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T popupView(int id) {
        // Polls until the latest popup is showing and holds the id, so a popup that exists but is
        // not yet shown is never used.
        TestBackend.idleUntil(() -> {
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null;
        });
        // Looks the view up again after the wait. The unchecked cast means a view of the wrong
        // type fails at the caller with ClassCastException.
        return (T) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }
}
