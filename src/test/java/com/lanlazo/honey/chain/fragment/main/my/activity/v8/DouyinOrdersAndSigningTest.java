/*
 * Robolectric tests for the group-buy signing terms and the group-buy order list. The signing test
 * checks how the ratios and the bank card are shown, and that submitting opens the
 * customer-service screen. The order-list tests count requests, because the list screen makes five
 * order requests on opening, one per status. They also follow searching, the detail popup, a
 * failed refresh, recreation, and a detail answer that arrives after the screen is destroyed.
 * tearDown closes the MerchantSession.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.fragment.main.my.activity.v6.ContactServiceActivity;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Douyin group-buy: the signing terms (from TikTokMainActivity) and the order list (nothing starts it). */
@RunWith(RobolectricTestRunner.class)
public class DouyinOrdersAndSigningTest {

    /**
     * Listing and searching use this same endpoint and differ only in their query.
     */
    private static final String ORDERS = "GET /beeToken/merchant/groupon/v1/order";

    @After
    public void tearDown() {
        MerchantSession.close();
    }

    @Test
    public void signingShowsTheAccountAndCommissionsThenOffersTheService() {
        // commissionRatio '8' is shown as '8%', and the other two ratios share a single hint line.
        TestBackend.get().answer("GET /beeToken/merchant/app/merchant/groupon/money/v1/sign", JsonParser.parseString(
                "{bank:'ICBC',cardNo:'6222 **** 0001',commissionRatio:'8',douyinRatio:'2.5',platformRatio:'5.50'}"));
        MyScreens.login();
        TikTokMainSignActivity sign = MerchantSession.start(TikTokMainSignActivity.class, null);
        TextView ratio = sign.findViewById(R.id.tvCX);
        // Any text in the ratio view means the sign answer has been applied.
        TestBackend.idleUntil(() -> ratio.length() > 0);
        assertEquals("8%", ratio.getText().toString());
        // Trailing zeros are dropped, so '5.50' is shown as '5.5'.
        assertEquals("抖音提现佣金2.5%；平台佣金5.5%", ((TextView) sign.findViewById(R.id.tvCXHint)).getText().toString());
        assertEquals("6222 **** 0001", ((TextView) sign.findViewById(R.id.tvBankNo)).getText().toString());

        // Submitting starts the customer-service screen directly, with no request awaited.
        sign.findViewById(R.id.tvSubmit).performClick();
        assertEquals(ContactServiceActivity.class.getName(),
                shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ordersListEveryStatusSearchAndShowAnOrdersDetail() {
        // One order answer serves every status request, and the snapshot path carries the order id
        // o1.
        BackendStandIn backend = TestBackend.get()
                .answer(ORDERS, JsonParser.parseString("{records:[{id:'o1',customerName:'Ann',customerPhone:'13912345678',status:'1',"
                        + "statusDict:'待使用',grouponName:'Hotpot for two',grouponPrice:'99',originalPrice:'199',orderNo:'N1',"
                        + "useEndTime:'2024-06-01',createTime:'2024-05-02 10:00'}]}"))
                .answer("GET /beeToken/merchant/groupon/v1/snapshoot/o1", JsonParser.parseString(
                        "{grouponName:'Hotpot for two',productDetail:'[]',useStartTime:'2024-05-01',useEndTime:'2024-06-01',"
                                + "weekTime:'Mon-Fri',startTime:'10:00',endTime:'22:00',useType:'1',useRule:'One per table',detailList:[]}"));
        MyScreens.login();
        TikTokOrderListActivity orders = MerchantSession.start(TikTokOrderListActivity.class, null);
        View screen = orders.getWindow().getDecorView();
        // Opening makes five order requests, one per status, and status=5 is among them.
        TestBackend.idleUntil(() -> backend.requests().size() == 5 && AssetTestSupport.shows(screen, "单号：N1"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.query.contains("status=5")));

        ((EditText) orders.findViewById(R.id.etSearch)).setText("Ann");
        orders.findViewById(R.id.tvSearch).performClick();
        // Searching asks again for all five statuses, each with query=Ann.
        TestBackend.idleUntil(() -> backend.requests().stream().filter(r -> r.query.contains("query=Ann")).count() == 5);

        // The decor view search returns the first order row found.
        View row = screen.findViewById(R.id.viewContent);
        row.performClick();
        // The detail opens as a popup window only after the snapshot answer arrives.
        TestBackend.idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        View detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // weekTime comes first, then two spaces, then startTime and endTime joined by a hyphen.
        assertEquals("Mon-Fri  10:00-22:00", ((TextView) detail.findViewById(R.id.tvYeTime)).getText().toString());
        // useType '1' is shown as the in-store redemption label.
        assertEquals("到店核销", ((TextView) detail.findViewById(R.id.tvUseType)).getText().toString());
    }

    @Test
    public void aFailedPullStopsRefreshingAndRecreatedOrderListsKeepTheirStatus() {
        // Nothing is registered, so the order requests get no data, which gives the failed pull.
        BackendStandIn backend = TestBackend.get();
        MyScreens.login();
        ActivityController<TikTokOrderListActivity> controller = Robolectric.buildActivity(TikTokOrderListActivity.class).setup();
        TestBackend.idleUntil(() -> backend.requests().size() == 5);
        // The first fragment is one of the order lists, and its view holds the swipe layout.
        TikTokOrderListFragment list = (TikTokOrderListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        SwipeRefreshLayout swipe = list.getView().findViewById(R.id.viewSwipe);
        // Refreshing is switched on first, so only the failure handling can switch it off.
        swipe.setRefreshing(true);
        list.onRefresh();
        // The sixth request is the refresh, and the spinner must stop even though it failed.
        TestBackend.idleUntil(() -> backend.requests().size() == 6 && !swipe.isRefreshing());

        // The restored lists load beside the pager's new ones, each with its own status.
        controller.recreate();
        // The recreate adds ten requests: five from the restored lists and five from the pager's
        // new ones.
        TestBackend.idleUntil(() -> backend.requests().size() == 16);
        // status=5 appears exactly twice among those ten, once restored and once new, so no
        // restored list fell back to another status.
        assertEquals(2, backend.requests().subList(6, 16).stream().filter(r -> r.query.contains("status=5")).count());
    }

    @Test
    public void anOrdersDetailArrivingAfterTheScreenIsLeftOpensNothing() throws InterruptedException {
        // Minimal order and snapshot answers are enough, because only the timing of the detail
        // matters here.
        BackendStandIn backend = TestBackend.get()
                .answer(ORDERS, JsonParser.parseString("{records:[{id:'o1',grouponPrice:'99',orderNo:'N1'}]}"))
                .answer("GET /beeToken/merchant/groupon/v1/snapshoot/o1", JsonParser.parseString("{grouponName:'Hotpot for two'}"));
        MyScreens.login();
        ActivityController<TikTokOrderListActivity> controller = Robolectric.buildActivity(TikTokOrderListActivity.class).setup();
        View screen = controller.get().getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(screen, "单号：N1"));
        screen.findViewById(R.id.viewContent).performClick();
        // The activity is destroyed right after the click, before the snapshot answer is
        // delivered.
        controller.pause().stop().destroy();
        // The wait is only for the snapshot request to exist.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("/snapshoot/o1")));
        // The held answers are delivered to the destroyed screen, and handling them must not fail
        // the test.
        TestBackend.drainLateAnswers();
    }
}
