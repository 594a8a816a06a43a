/*
 * Robolectric tests for the assist screens: the management list with its status tabs and waiting
 * badge, the list of applications, the detail where an application is agreed or refused, the
 * undertake detail that can be stopped, and the statistics. Each test logs in and scripts answers
 * under ASSIST. Where a screen needs one, the test starts it with a details_id extra. It then
 * waits for the request a click sends and checks the screen that opens. The dictionary answer from
 * appDict supplies the status values the list screens show. After each test, late answers are
 * drained so they reach no later screen.
 */
package com.lanlazo.honey.chain.fragment.main.collection;

import static com.lanlazo.honey.chain.fragment.main.collection.Screens.API;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.await;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.json;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSetOtherDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.UndertakesApplyActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.UndertakesDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.UndertakesManagementActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.UndertakesStatisticsActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.UndertakesStatisticsDetailsActivity;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UndertakesTest {

    /**
     * Path prefix shared by every assist request, so the detail, list, apply and statistics paths
     * read as suffixes.
     */
    private static final String ASSIST = API + "/merchant/asset/assist";
    /**
     * One detail answer for d1, shared by the agree, refuse and stop tests. applyStatus is 1, and
     * assistAssetId as1 is the asset whose count caps an agree.
     */
    private static final String DETAILS = "{'id':'d1','owner':'0','applyStatus':'1','applyStatusDict':'待处理',"
            + "'assistAssetId':'as1','assistAssetName':'满100减10','status':'1','statusDict':'进行中','time':0,"
            + "'worth':10,'limitMoney':100,'giveCount':1,'validityType':'1','validityTypeDict':'领取后7天有效','validityDay':7,'ticketTypeDict':'抵用券',"
            + "'startTime':'2024-05-01','endTime':'2024-05-31','statisticsBean':{'todayCount':'1','surplusCount':'9'}}";

    /** Lets the answers of this test's requests land here, not in the next test's screen. */
    @org.junit.After
    public void drain() throws InterruptedException {
        // JUnit runs @After methods even when the test fails, so a failed test still drains its
        // answers.
        TestBackend.drainLateAnswers();
    }

    /**
     * Builds the extras the detail screens read; details_id is the only key set.
     */
    private static Bundle details(String id) {
        Bundle b = new Bundle();
        b.putString("details_id", id);
        return b;
    }

    @Test
    public void managementShowsTabsAndWaitingBadgeAndOpensApplications() {
        BackendStandIn backend = Screens.loggedIn();
        // The status dictionary with two values, 进行中 and 已结束, from which the management screen
        // builds its tabs.
        backend.answer("GET /beeToken/merchant/common/v1/appDict", json("[{'dictType':'merchant_asset_assist_status',"
                + "'dictList':[{'id':'1','value':'进行中'},{'id':'2','value':'已结束'}]}]"));
        // The waiting-count answer, 3, is what the badge on the apply button must show.
        backend.answer("GET " + ASSIST + "/apply/waitCount", json("3"));
        UndertakesManagementActivity screen = start(UndertakesManagementActivity.class, null);
        // The screen queries the list on start; the test waits for that request before it checks
        // the badge.
        await(backend, "GET " + ASSIST + "/list");
        TextView badge = screen.findViewById(R.id.textMsgCount);
        TestBackend.idleUntil(() -> "3".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // the badge shows whole inside the button it marks (the button clips what lies outside)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View button = screen.findViewById(R.id.btnApply);
        // The bounds are read in the button's coordinates, so the badge is whole inside only when
        // left and top are at least 0 and right and bottom stay within the button's width and
        // height.
        assertTrue(badge.getWidth() > 0 && badge.getHeight() > 0 && badge.getLeft() >= 0 && badge.getTop() >= 0
                && badge.getRight() <= button.getWidth() && badge.getBottom() <= button.getHeight());

        screen.findViewById(R.id.btnApply).performClick();
        // getNextStartedActivity takes the intent off the queue, so the statistics check below
        // sees only the second click's screen.
        assertEquals(UndertakesApplyActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btnStatistics).performClick();
        assertEquals(UndertakesStatisticsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void waitingApplicationOpensTheRequest() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET /beeToken/merchant/common/v1/appDict", json("[{'dictType':'merchant_asset_assist_apply_status',"
                + "'dictList':[{'id':'1','value':'待处理'}]}]"));
        // Two applications, p1 waiting and p2 refused; p1 comes first and is the row clicked.
        backend.answer("GET " + ASSIST + "/apply/list", json("{'records':[{'id':'p1','assistAssetName':'满100减10','merchantShopName':'隔壁店',"
                + "'applyStatus':'1','applyStatusDict':'待处理'},{'id':'p2','assistAssetName':'九折券','merchantShopName':'对面店',"
                + "'applyStatus':'3','applyStatusDict':'已拒绝'}]}"));
        UndertakesApplyActivity screen = start(UndertakesApplyActivity.class, null);
        await(backend, "GET " + ASSIST + "/apply/list");
        Screens.row(screen, R.id.recyclerView, 0).performClick();
        android.content.Intent open = Screens.opened(screen, PresentAssetsSetOtherDetailsActivity.class);
        // An application opens the same detail screen that a message opens, keyed by the
        // application's id, p1.
        assertEquals("p1", open.getStringExtra("details_id"));
    }

    @Test
    public void undertakeRowOpensItsDetail() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET /beeToken/merchant/common/v1/appDict", json("[{'dictType':'merchant_asset_assist_status',"
                + "'dictList':[{'id':'1','value':'进行中'}]}]"));
        // Two undertakes in different statuses; u1 is first and its id must reach the detail.
        backend.answer("GET " + ASSIST + "/list", json("{'records':[{'id':'u1','assistAssetName':'满100减10','merchantShopName':'隔壁店',"
                + "'status':'1','statusDict':'进行中','startTime':'2024-05-01'},{'id':'u2','assistAssetName':'九折券','merchantShopName':'对面店',"
                + "'status':'2','statusDict':'已结束','startTime':'2024-04-01'}]}"));
        UndertakesManagementActivity screen = start(UndertakesManagementActivity.class, null);
        await(backend, "GET " + ASSIST + "/list");
        Screens.row(screen, R.id.recyclerView, 0).performClick();
        android.content.Intent open = Screens.opened(screen, UndertakesDetailsActivity.class);
        assertEquals("u1", open.getStringExtra("details_id"));
    }

    @Test
    public void agreeCountIsCappedByTheAssetCount() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + ASSIST + "/detail/d1", json(DETAILS));
        // The asset count for as1 is 5, the cap for the agree below.
        backend.answer("GET " + ASSIST + "/assetCount/as1", json("5"));
        PresentAssetsSetOtherDetailsActivity screen = start(PresentAssetsSetOtherDetailsActivity.class, details("d1"));
        View bar = screen.findViewById(R.id.viewBottomDeal);
        // The decision bar shows once the detail answer has been bound, so the test waits for it
        // before clicking.
        TestBackend.idleUntil(() -> bar.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.btnAgree).performClick();
        // Agree first fetches the asset count, and only then shows the input popup.
        await(backend, "GET " + ASSIST + "/assetCount/as1");
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.editInput)).setText("12");
        popup.getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        BackendStandIn.Request agree = await(backend, "PUT " + ASSIST + "/apply/agree");
        // The agree request must carry 5 in its query or body, the count the entered 12 is capped
        // to.
        assertTrue(agree.query + agree.body, (agree.query + agree.body).contains("5"));
        // The next screen opens only after the agree answer arrives; peek leaves the intent queued
        // for the check below.
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(UndertakesDetailsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refuseHidesTheDecisionBar() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + ASSIST + "/detail/d1", json(DETAILS));
        PresentAssetsSetOtherDetailsActivity screen = start(PresentAssetsSetOtherDetailsActivity.class, details("d1"));
        View bar = screen.findViewById(R.id.viewBottomDeal);
        TestBackend.idleUntil(() -> bar.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btnRefuse).performClick();
        await(backend, "PUT " + ASSIST + "/apply/refuse");
        // After refuse the bar is hidden, so the application cannot be decided twice.
        TestBackend.idleUntil(() -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void undertakeDetailStops() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + ASSIST + "/detail/d1", json(DETAILS));
        UndertakesDetailsActivity screen = start(UndertakesDetailsActivity.class, details("d1"));
        View stop = screen.findViewById(R.id.btnEnter);
        // The stop button shows only after the detail has loaded.
        TestBackend.idleUntil(() -> stop.getVisibility() == View.VISIBLE);
        stop.performClick();
        // Stopping asks for confirmation in a popup, and only its submit button sends the stop
        // request for d1.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        await(backend, "PUT " + ASSIST + "/stop/d1");
    }

    @Test
    public void statisticsRowOpensItsAsset() {
        BackendStandIn backend = Screens.loggedIn();
        // Two statistics rows, as1 first; the click must reach the detail for as1.
        backend.answer("GET " + ASSIST + "/statistics/list", json("{'records':[{'assetId':'as1','name':'满100减10','ticketType':'1',"
                + "'deductionMoney':10,'expenseLimitMoney':100,'status':'1','statusDict':'进行中','validityType':'1','validityTypeDict':'长期'},"
                + "{'assetId':'as2','name':'兑换券','ticketType':'3','deductionMoney':0,'status':'2','statusDict':'已结束','validityType':'1',"
                + "'validityTypeDict':'长期','sendTypeDict':'赠送'}]}"));
        UndertakesStatisticsActivity list = start(UndertakesStatisticsActivity.class, null);
        await(backend, "GET " + ASSIST + "/statistics/list");
        Screens.row(list, R.id.recyclerView, 0).performClick();
        android.content.Intent open = Screens.opened(list, UndertakesStatisticsDetailsActivity.class);

        // The statistics detail is started with the extras the list put on its intent, and its
        // request path must end in as1.
        start(UndertakesStatisticsDetailsActivity.class, open.getExtras());
        await(backend, "GET " + ASSIST + "/statistics/detail/as1");
    }
}
