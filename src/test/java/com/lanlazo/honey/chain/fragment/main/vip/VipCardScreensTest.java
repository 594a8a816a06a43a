/*
 * Robolectric tests for the two list screens opened from a member's details and for the card
 * refund screen, each run against answers registered through TestBackend before the screen starts.
 * Each test registers its answers, logs in through MerchantSession and starts the screen with the
 * extras it reads. It then waits until the list or popup holds the answered data, and checks both
 * the UI and the exact query string found in backend.requests(). The After hook closes the session
 * so no login or screen carries into the next test.
 */
package com.lanlazo.honey.chain.fragment.main.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveVipDetailsCardActivity;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The screens VipDetailsActivity and the card detail open: cards by status, referred members, card refund. */
@RunWith(RobolectricTestRunner.class)
public class VipCardScreensTest {

    /**
     * Runs after every test, failing ones included, so screens opened through MerchantSession do
     * not outlive the test.
     */
    @After
    public void closeScreens() {
        MerchantSession.close();
    }

    /**
     * Method and path prefix of the member endpoints; appending an endpoint name, as in MEMBER +
     * "memberCardList", gives the first argument passed to answer().
     */
    private static final String MEMBER = "GET /beeToken/merchant/card/member/v1/";

    /** The extras VipDetailsActivity passes to both lists. */
    private static Intent fromDetails() {
        return new Intent().putExtra("details_id", "cc1").putExtra("customerId", "c1").putExtra("merchantId", "m1");
    }

    @Test
    public void cardsByStatusListTheFirstTabAndOpenACard() {
        // Two cards with status 3, the status the first tab asks for; only k1 carries assetName
        // and balanceMoney.
        BackendStandIn backend = TestBackend.get().answer(MEMBER + "memberCardList", JsonParser.parseString(
                "[{customerCardId:'k1',assetName:'Gold',cardType:'1',status:'3',balanceMoney:5},{customerCardId:'k2',cardType:'4',status:'3'}]"));
        MerchantSession.login("0", MerchantSession.ALL);
        VipDetailsOverdueCardActivity activity =
                MerchantSession.start(VipDetailsOverdueCardActivity.class, fromDetails());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertTrue(backend.requests().toString().contains("memberCardList?customerId=c1&status=3&merchantId=m1"));
        // A RecyclerView makes no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition(0) returns null; measure(0, 0) passes
        // UNSPECIFIED specs and layout gives a 1000 by 2000 px frame.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click on k1 starts the card detail with its customerCardId as details_id and its
        // cardType '1' as the int extra type; because getIntExtra defaults to 0, a missing or
        // string-typed extra fails the check.
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActiveVipDetailsCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("k1", card.getStringExtra("details_id"));
        assertEquals(1, card.getIntExtra("type", 0));
    }

    @Test
    public void cardsByStatusReloadForTheSameMemberAfterTheScreenIsRecreated() {
        BackendStandIn backend = TestBackend.get().answer(MEMBER + "memberCardList", JsonParser.parseString(
                "[{customerCardId:'k1',assetName:'Gold',cardType:'1',status:'3',balanceMoney:5}]"));
        MerchantSession.login("0", MerchantSession.ALL);
        // Built with a controller instead of MerchantSession.start so that recreate() and the
        // explicit teardown below are available.
        ActivityController<VipDetailsOverdueCardActivity> controller =
                Robolectric.buildActivity(VipDetailsOverdueCardActivity.class, fromDetails()).setup();
        // Every status tab is kept alive, so each loads once.
        TestBackend.idleUntil(() -> cardLists(backend).size() == 3);
        // A rotation rebuilds the restored pages through the no-argument constructor.
        controller.recreate();
        // The restored tabs must each ask again, so three more card-list requests follow; requests
        // 3 to 5 belong to the new screen.
        TestBackend.idleUntil(() -> cardLists(backend).size() == 6);
        // subList(3, 6) takes only the reload requests, so a status=3 match from the first load
        // cannot pass the check.
        String reloaded = cardLists(backend).subList(3, 6).toString();
        // Torn down before asserting so the activity is destroyed even if the assertion fails; the
        // captured request list is the failure message.
        controller.pause().stop().destroy();
        assertTrue(reloaded, reloaded.contains("memberCardList?customerId=c1&status=3&merchantId=m1"));
    }

    /**
     * Keeps the requests whose path ends in /memberCardList, in the order backend.requests() gives
     * them, so the counts above ignore any other call the screen makes.
     */
    private static java.util.List<BackendStandIn.Request> cardLists(BackendStandIn backend) {
        java.util.List<BackendStandIn.Request> cardLists = new java.util.ArrayList<>();
        for (BackendStandIn.Request r : backend.requests()) {
            if (r.path.endsWith("/memberCardList")) {
                cardLists.add(r);
            }
        }
        return cardLists;
    }

    @Test
    public void referredMembersAreListed() {
        // One page with two records; the wait below needs both rows in the adapter.
        BackendStandIn backend = TestBackend.get().answer(MEMBER + "memberPullNews",
                JsonParser.parseString("{total:1,current:1,records:[{nickName:'Ann',phone:'139',count:2},{nickName:'Bo',phone:'137',count:0}]}"));
        MerchantSession.login("0", MerchantSession.ALL);
        VipPullListActivity activity = MerchantSession.start(VipPullListActivity.class, fromDetails());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        // The first page is asked for as pageNum=1 for customer c1.
        assertTrue(backend.requests().toString().contains("memberPullNews?customerId=c1&pageNum=1"));
    }

    @Test
    public void refundAmountMustBeANumberThenShowsTheQrCode() {
        // The test checks the popup's amount and the request, not the image in qrBaseCode.
        BackendStandIn backend = TestBackend.get().answer(
                "GET /beeToken/merchant/app/v1/merchant/card/refund/createCardRefundQrCode", JsonParser.parseString("{qrBaseCode:'data:image/png;base64,AAAA'}"));
        MerchantSession.login("0", MerchantSession.ALL);
        Intent intent = new Intent().putExtra("details_id", "k1").putExtra("refundRule", "Refund within 7 days");
        VipReturnCardActivity activity = MerchantSession.start(VipReturnCardActivity.class, intent);
        assertEquals("Refund within 7 days", ((TextView) activity.findViewById(R.id.tvReturnInfo)).getText().toString());
        EditText money = activity.findViewById(R.id.etMoney);
        // A trailing dot, a leading dot and an empty field each leave submit disabled; the input
        // is the assertion message so a failure names it.
        for (String bad : new String[] {"12.", ".5", ""}) {
            money.setText(bad);
            assertFalse(bad, activity.findViewById(R.id.btnSubmit).isEnabled());
        }
        money.setText("12.5");
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());
        activity.findViewById(R.id.btnSubmit).performClick();
        // The popup is found through the application's shadow as the latest popup window; the wait
        // ends once it exists and is showing.
        TestBackend.idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tvMoney)).getText().toString().contains("12.5"));
        // The amount reaches the request exactly as typed, next to the card id k1 taken from
        // details_id.
        assertTrue(backend.requests().toString().contains("createCardRefundQrCode?customerCardId=k1&refundMoney=12.5"));
    }
}
