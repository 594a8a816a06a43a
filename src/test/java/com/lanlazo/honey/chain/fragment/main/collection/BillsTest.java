/*
 * Runs the collection bill screens under Robolectric against the test backend through the Screens
 * helpers. loggedIn gives a signed-in backend, start opens a screen with optional extras, and
 * await waits for a request and returns it. row and opened reach into lists and into started
 * intents. Each test registers the answers it needs, opens one or more screens, and checks the
 * path and query of each request, the rows shown and where a row or button leads. The last test
 * recreates each pager screen to check that its restored page asks again with its own query.
 */
package com.lanlazo.honey.chain.fragment.main.collection;

import static com.lanlazo.honey.chain.fragment.main.collection.Screens.API;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.await;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.json;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsItemDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsItemDetailsActivityV2;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsMainListActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsMainListActivityV2;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsStatisticsMainActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionDayMainListActivityV2;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionMonthMainListActivityV2;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionSubsidiesMainListActivity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /**
     * One month group holding a single bill, b1. The row-to-detail test expects that id as
     * details_id.
     */
    private static final String MONTH = "{'records':[{'groupTime':'2024-05','transactionNum':1,'income':10,'outlay':0,'children':[{'id':'b1','practicalReceivedMoney':10,'receivedMoney':10,'money':10,'type':'1','payType':'1','fundFlow':'1','payAccount':'微信','createTime':'2024-05-01 10:00:00'}]}]}";

    @Test
    public void billListLoadsAndOpensStatistics() {
        BackendStandIn backend = Screens.loggedIn();
        // Registered before start, so the screen's first load gets this page.
        backend.answer("GET " + API + "/merchant/bill/billList", json(MONTH));
        CollectionBillsMainListActivity list = start(CollectionBillsMainListActivity.class, null);
        // The list request must be seen before the statistics button is pressed.
        await(backend, "GET " + API + "/merchant/bill/billList");

        Screens.clickBound(list.findViewById(R.id.viewStatistics));
        assertEquals(CollectionBillsStatisticsMainActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statisticsAsksForTheDayAndShowsTheSums() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + API + "/merchant/bill/billStatistics", json(
                "{'receiptCount':3,'receiptMoney':12.5,'disbursementCount':1,'disbursementMoney':2,'maxReceiptMoney':12.5,'minReceiptMoney':12.5,'maxDisbursementMoney':2,'minDisbursementMoney':2,"
                        + "'inValues':[{'time':'2024-05-01','money':12.5}],'outValues':[{'time':'2024-05-01','money':2}]}"));
        CollectionBillsStatisticsMainActivity screen = start(CollectionBillsStatisticsMainActivity.class, null);
        BackendStandIn.Request r = await(backend, "GET " + API + "/merchant/bill/billStatistics");
        // The statistics request must carry a dateType parameter; its value is not checked here.
        assertTrue(r.query, r.query.contains("dateType="));
        // The sums are filled only after the answer is parsed, so the test idles until textMoney
        // has text before looking for the 12.5 receipt total.
        TestBackend.idleUntil(() -> ((TextView) screen.findViewById(R.id.textMoney)).length() > 0);
        assertTrue(((TextView) screen.findViewById(R.id.textMoney)).getText().toString().contains("12.5"));
    }

    @Test
    public void billDetailV1AndV2RequestTheirId() {
        BackendStandIn backend = Screens.loggedIn();
        Bundle extras = new Bundle();
        extras.putString("details_id", "77");
        // V1 puts the details_id into the path, as billDetail/77.
        start(CollectionBillsItemDetailsActivity.class, extras);
        await(backend, "GET " + API + "/merchant/bill/billDetail/77");

        // The same bundle, now with type 3, sends V2 to freezeBillDetail, a path that does not
        // contain the id.
        extras.putInt("type", 3);
        start(CollectionBillsItemDetailsActivityV2.class, extras);
        await(backend, "GET " + API + "/merchant/money/wallet/log/freezeBillDetail");
    }

    @Test
    public void billDetailV2WithoutDataKeepsTheScreen() throws InterruptedException {
        BackendStandIn backend = Screens.loggedIn();
        // A null answer gives this request a reply with no data.
        backend.answer("GET " + API + "/merchant/money/wallet/log/freezeBillDetail", null);
        Bundle extras = new Bundle();
        extras.putString("details_id", "77");
        extras.putInt("type", 3);
        CollectionBillsItemDetailsActivityV2 screen = start(CollectionBillsItemDetailsActivityV2.class, extras);
        await(backend, "GET " + API + "/merchant/money/wallet/log/freezeBillDetail");
        // Late answers are drained first, so the empty textType is checked after any reply has
        // been handled.
        TestBackend.drainLateAnswers();
        assertEquals("", ((TextView) screen.findViewById(R.id.textType)).getText().toString());
    }

    @Test
    public void balanceChangeListV2Loads() {
        BackendStandIn backend = Screens.loggedIn();
        start(CollectionBillsMainListActivityV2.class, null);
        // Only the path prefix is checked, so any of the wallet log lists satisfies the wait.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.startsWith(API + "/merchant/money/wallet/log/")));
    }

    @Test
    public void dayAndMonthBillsAskForTheirDay() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + API + "/merchant/bill/billCount", json("{'type':'','income':100,'cardMoney':20,'subsideMoney':5,'transactionNum':3}"));
        Bundle extras = new Bundle();
        // The day screen takes its day from the "time" extra, given in milliseconds.
        extras.putLong("time", 1714521600000L);
        start(CollectionDayMainListActivityV2.class, extras);
        // The day screen asks with dateType=1, and the month screen below asks with dateType=2.
        await(backend, "GET " + API + "/merchant/bill/billsByDateType", "dateType=1");
        await(backend, "GET " + API + "/merchant/bill/billCount");

        // After reset, billCount is answered again before the month screen opens with the same
        // extras.
        backend.reset().answer("GET " + API + "/merchant/bill/billCount", json("{'type':'','income':100,'cardMoney':20,'subsideMoney':5,'transactionNum':3}"));
        start(CollectionMonthMainListActivityV2.class, extras);
        await(backend, "GET " + API + "/merchant/bill/billsByDateType", "dateType=2");
    }

    @Test
    public void subsidyListShowsItsRows() {
        BackendStandIn backend = Screens.loggedIn();
        // One group with two subsidies. The first child's title must appear in the first row.
        backend.answer("GET " + API + "/merchant/shop/subsidyList", json("{'records':[{'groupTime':'2024-05','timestamp':1714521600000,'transactionNum':2,'income':'15',"
                + "'children':[{'updateTime':'2024-05-02 10:00:00','subsidyMoney':'+10.00','title':'平台补贴'},{'updateTime':'2024-05-01 10:00:00','subsidyMoney':'+5.00','title':'活动补贴'}]}]}"));
        CollectionSubsidiesMainListActivity screen = start(CollectionSubsidiesMainListActivity.class, null);
        await(backend, "GET " + API + "/merchant/shop/subsidyList");
        TextView title = Screens.row(screen, R.id.recyclerView, R.id.textTitle).findViewById(R.id.textTitle);
        assertEquals("平台补贴", title.getText().toString());
        // The title must be laid out with a non-zero height, not only set as text.
        assertTrue(title.isShown() && title.getHeight() > 0);
    }

    @Test
    public void billRowOpensItsDetail() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + API + "/merchant/bill/billList", json(MONTH));
        CollectionBillsMainListActivity list = start(CollectionBillsMainListActivity.class, null);
        ((View) Screens.row(list, R.id.recyclerView, R.id.imgType).getParent()).performClick();
        Intent detail = Screens.opened(list, CollectionBillsItemDetailsActivity.class);
        // The detail receives the id of MONTH's only bill.
        assertEquals("b1", detail.getStringExtra("details_id"));
    }

    @Test
    public void dayBillRowOpensItsDetail() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + API + "/merchant/bill/billCount", json("{'type':'','income':30,'cardMoney':20,'subsideMoney':0,'transactionNum':2}"));
        // Two bills for the day; the first, d1 at 总店, is the row that gets clicked.
        backend.answer("GET " + API + "/merchant/bill/billsByDateType", json("{'records':["
                + "{'billId':'d1','customerType':'2','billType':'1','billTypeDict':'日常收款','payChannel':'1','shopName':'总店','transactionTime':'2024-05-01 10:00:00','practicalReceivedMoney':10},"
                + "{'billId':'d2','customerType':'1','billType':'3','billTypeDict':'售卡','payChannel':'2','shopName':'分店','transactionTime':'2024-05-01 11:00:00','practicalReceivedMoney':20}]}"));
        Bundle extras = new Bundle();
        extras.putLong("time", 1714521600000L);
        CollectionDayMainListActivityV2 day = start(CollectionDayMainListActivityV2.class, extras);
        View row = Screens.row(day, R.id.recyclerView, R.id.ll_content);
        assertEquals("总店", ((TextView) row.findViewById(R.id.tvShopName)).getText().toString());
        row.performClick();
        Intent detail = Screens.opened(day, CollectionBillsItemDetailsActivityV2.class);
        // The day list opens V2, passing the first record's billId as details_id.
        assertEquals("d1", detail.getStringExtra("details_id"));
    }

    @Test
    public void dayBillsOfAChainFilterByAStore() {
        BackendStandIn backend = Screens.loggedIn();
        // A saved user with isChain '1' gives the day screen the store filter used below.
        UserManager.saveUser(new Gson().fromJson("{token:'token-1',phone:'13800000000',isChain:'1'}", UserBean.class));
        // The store picker's choices: s1 and s2.
        backend.answer("GET /beeToken/merchant/common/v1/chain/merchant/select", json("[{'id':'s1','label':'北店'},{'id':'s2','label':'南店'}]"));
        backend.answer("GET " + API + "/merchant/bill/billCount", json("{'type':'','income':0,'cardMoney':0,'subsideMoney':0,'transactionNum':0}"));
        Bundle extras = new Bundle();
        extras.putLong("time", 1714521600000L);
        CollectionDayMainListActivityV2 day = start(CollectionDayMainListActivityV2.class, extras);
        await(backend, "GET " + API + "/merchant/bill/billsByDateType");

        day.findViewById(R.id.view_screening).performClick();
        // Tapping the second row and then tvSubmit chooses s2, so the next day list carries
        // merchantId=s2.
        Windows.tap(Screens.popupList(R.id.rv_medicine_label_one_list, 2).getChildAt(1));
        Windows.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvSubmit));
        await(backend, "GET " + API + "/merchant/bill/billsByDateType", "merchantId=s2");
    }

    @Test
    public void recreatedBillScreensReloadTheirPagesOwnQueries() {
        BackendStandIn backend = Screens.loggedIn();
        // Each screen, the list its pages ask for, and what page 1 (the first type) puts in its query.
        Object[][] screens = {
                {CollectionBillsMainListActivity.class, "/merchant/bill/billList", "payType=1"},
                {CollectionBillsMainListActivityV2.class, "/merchant/money/wallet/log/withdrawChangeDetail", "type=1"},
                {CollectionDayMainListActivityV2.class, "/merchant/bill/billsByDateType", "type=1", "dayQuery=2024-05-01"},
                {CollectionMonthMainListActivityV2.class, "/merchant/bill/billsByDateType", "type=1", "monthQuery=2024-05"}};
        // Each screen goes through the same steps. The backend is reset and the screen opens with
        // the time extra on page 1. The test waits for that page's query, recreates the screen and
        // waits for the query again.
        for (Object[] screen : screens) {
            backend.reset().answer("GET " + API + "/merchant/bill/billCount", json("{'type':'','income':0,'cardMoney':0,'subsideMoney':0,'transactionNum':0}"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[0]).putExtra("time", 1714564800000L);
            // The class comes from the Object table, so building it needs an unchecked cast.
            @SuppressWarnings("unchecked") ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen[0], intent).setup();
            ((ViewPager2) controller.get().findViewById(R.id.viewPager2)).setCurrentItem(1, false);
            // askedSince(from) skips the first from requests. It then looks for one on this
            // screen's path whose query holds every part from the table's third column on.
            IntPredicate askedSince = from -> backend.requests().stream().skip(from).anyMatch(r -> r.path.equals(API + screen[1])
                    && Arrays.stream(screen, 2, screen.length).allMatch(part -> r.query.contains((String) part)));
            // From index 0, any request since the reset counts.
            TestBackend.idleUntil(() -> askedSince.test(0));

            // A rotation restores the pages through the no-argument constructor; page 1 asks again with its own query.
            int before = backend.requests().size();
            controller.recreate();
            // Counting from before, the request made before recreate cannot pass the check, so
            // only one sent by the restored page does.
            TestBackend.idleUntil(() -> askedSince.test(before));
            // Each controller is torn down before the next screen, so no screen from an earlier
            // pass stays alive.
            controller.pause().stop().destroy();
        }
    }
}
