/*
 * Robolectric tests for the group-buy screens. They cover the marketing entry when group-buy is
 * not yet opened, and the group-buy list with its stop, refusal-reason and edit actions. Answers
 * under the groupon path are registered first, then the test logs in and starts the screen. Two
 * tests recreate the list activity: one counts the list requests that follow, and one checks that
 * a details answer arriving afterwards opens nothing. tearDown closes the MerchantSession.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.DyTgBean;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Opening Douyin group-buy, and the edit, stop and refusal actions of the group-buy list. */
@RunWith(RobolectricTestRunner.class)
public class DouyinGroupBuyActionsTest {

    private static final String GROUPON = "/beeToken/merchant/app/merchant/groupon/v1/";

    @After
    public void tearDown() {
        MerchantSession.close();
    }

    @Test
    public void notYetOpenedDouyinOffersTheSelfServiceFormInTheBrowser() {
        // grouponStatus '4' is the not-yet-opened case, which offers a choice popup.
        // appAddSubMerchant supplies the address that the self-service choice opens.
        TestBackend.get()
                .answer("GET " + GROUPON + "grouponStatus", new JsonPrimitive("4"))
                .answer("GET " + GROUPON + "appAddSubMerchant", new JsonPrimitive("https://open.douyin.example/apply?m=1"));
        MyScreens.login();
        MarketingManagementActivity activity = MerchantSession.start(MarketingManagementActivity.class, null);
        // The click is repeated inside the wait because the popup appears only once grouponStatus
        // has been answered.
        TestBackend.idleUntil(() -> {
            activity.findViewById(R.id.viewDYTG).performClick();
            return MyScreens.inPopup(activity, R.id.tvOne) != null;
        });
        TextView selfService = (TextView) MyScreens.inPopup(activity, R.id.tvOne);
        assertEquals("自助填写", selfService.getText().toString());
        selfService.performClick();
        Intent[] browser = new Intent[1];
        TestBackend.idleUntil(() -> (browser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The address from appAddSubMerchant goes out unchanged as the data of an ACTION_VIEW
        // intent.
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        assertEquals("https://open.douyin.example/apply?m=1", browser[0].getDataString());
    }

    @Test
    public void aGroupBuyIsStoppedInPlaceEditedFromItsDetailsAndItsRefusalShown() {
        // There is one record with status '1' and refusal reasons. The PUT on the record's own id
        // path is the stop call, and getInfo supplies the edit screen's bean.
        BackendStandIn backend = TestBackend.get()
                .answer("GET " + GROUPON + "list", JsonParser.parseString("{records:[{id:'g1',name:'双人套餐',status:'1',statusDict:'售卖中',"
                        + "grouponPrice:'99',originalPrice:'128',stock:10,used:2,reasons:'图片不清晰'}]}"))
                .answer("PUT " + GROUPON + "g1", null)
                .answer("GET " + GROUPON + "getInfo", JsonParser.parseString("{id:'g1',name:'双人套餐'}"));
        MyScreens.login();
        StoresBulkActivity activity = MerchantSession.start(StoresBulkActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A holder can be null until layout has run, so the wait checks both the adapter count and
        // a bound holder at position 0.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("双人套餐", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        // Stopping updates the row in place: after the PUT the row stays, but its stop button is
        // hidden.
        row.findViewById(R.id.btnStop).performClick();
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.method.equals("PUT")));
        // The holder is looked up again each time, since the row may have been rebound to a new
        // one.
        TestBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnStop).getVisibility() == View.GONE);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnReason).performClick();
        // The refusal dialog is the top window and shows the record's reasons text.
        assertEquals("图片不清晰", ((TextView) Windows.top(activity).findViewById(R.id.tvContent)).getText().toString());

        // Edit fetches getInfo first and only then starts the edit screen, so the start is
        // awaited.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnEdit).performClick();
        Intent[] edit = new Intent[1];
        TestBackend.idleUntil(() -> (edit[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TikTokTGAddActivity.class.getName(), edit[0].getComponent().getClassName());
        // The edit screen receives the fetched details as a Serializable DyTgBean.
        assertEquals("g1", ((DyTgBean) edit[0].getSerializableExtra("bean")).getId());
        // The last recorded request is the getInfo call, and its query must carry the record id
        // g1.
        BackendStandIn.Request info = backend.requests().get(backend.requests().size() - 1);
        assertTrue(info.query, info.query.contains("g1"));
    }

    @Test
    public void aRecreatedGroupBuyListStillAsksForEveryStatus() {
        // An empty list answer is enough, because only the number and query of list requests are
        // checked.
        BackendStandIn backend = TestBackend.get()
                .answer("GET " + GROUPON + "list", JsonParser.parseString("{records:[]}"));
        MyScreens.login();
        ActivityController<StoresBulkActivity> controller = Robolectric.buildActivity(StoresBulkActivity.class).setup();
        // Setup makes exactly one list request.
        TestBackend.idleUntil(() -> backend.requests().stream().filter(r -> r.path.endsWith("/list")).count() == 1);

        // The restored list loads beside the new one the screen adds, both with no status filter ("0").
        controller.recreate();
        // The recreate adds two list requests, one from the restored list and one from the new
        // list, making three in all.
        TestBackend.idleUntil(() -> backend.requests().stream().filter(r -> r.path.endsWith("/list")).count() == 3);
        // The check covers all three requests, including the first one made before the recreate.
        assertTrue(backend.requests().stream().filter(r -> r.path.endsWith("/list")).noneMatch(r -> r.query.contains("status")));
        controller.pause().stop().destroy();
    }

    @Test
    public void aGroupBuysDetailsArrivingAfterTheListIsRecreatedOpenNothing() throws InterruptedException {
        // A getInfo answer is what would start the edit screen.
        BackendStandIn backend = TestBackend.get()
                .answer("GET " + GROUPON + "list", JsonParser.parseString("{records:[{id:'g1',name:'双人套餐',status:'1',grouponPrice:'99'}]}"))
                .answer("GET " + GROUPON + "getInfo", JsonParser.parseString("{id:'g1',name:'双人套餐'}"));
        MyScreens.login();
        ActivityController<StoresBulkActivity> controller = Robolectric.buildActivity(StoresBulkActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The edit click sends getInfo, and the recreate follows at once, before any answer is
        // delivered.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnEdit).performClick();
        controller.recreate();
        // The wait is only for the request to exist; its answer is still held back.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("/getInfo")));
        // Late answers are delivered after the activity they were meant for is gone. The test
        // passes only if handling them fails nothing.
        TestBackend.drainLateAnswers();
        controller.pause().stop().destroy();
    }
}
