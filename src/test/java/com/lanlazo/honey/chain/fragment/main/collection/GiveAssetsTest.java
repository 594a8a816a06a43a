/*
 * Covers the asset-gift screens. These are the hub that routes by which rules exist, the screen
 * for setting, editing, viewing and stopping the shop's own gift rule, and the screens for asking
 * another store to give an asset or cancelling that request. Every test signs in through
 * Screens.loggedIn, answers the endpoints it needs and opens a screen with Screens.start. It then
 * checks which buttons are enabled, what the screen shows, and the method, path, query and body of
 * each request. Pickers are reached through Robolectric's latest popup window and the
 * Screens.popupList helper.
 */
package com.lanlazo.honey.chain.fragment.main.collection;

import static com.lanlazo.honey.chain.fragment.main.collection.Screens.API;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.await;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.json;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSeeActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSetActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSetMyActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSetMySubmitSuccessActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSetOtherActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSetOtherDetailsAgreeActivity;
import com.lanlazo.honey.chain.popup.VoucherPopup;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiveAssetsTest {

    /**
     * Base of the rule endpoints; each request path below is appended to it.
     */
    private static final String RULE = API + "/asset/give/rule";

    @Test
    public void hubRoutesByWhatIsSet() {
        BackendStandIn backend = Screens.loggedIn();
        // No rules of the shop's own (inStores is empty) and an other-store entry with showType
        // '1' and assistId a9.
        backend.answer("GET " + RULE + "/giveAssetRules", json("{'inStores':[],"
                + "'otherStore':{'showType':'1','assetName':'满100减10','assistId':'a9','assetType':'1','ticketType':'1','deductionMoney':10,'expenseLimitMoney':100}}"));
        PresentAssetsSetActivity hub = start(PresentAssetsSetActivity.class, null);
        TextView other = hub.findViewById(R.id.tvOtherSee);
        // tvOtherSee shows a label awaiting the other party's confirmation once the rules load, so
        // the test idles until it appears.
        TestBackend.idleUntil(() -> "待对方确认".contentEquals(other.getText()));
        // With no rule of its own, tvMySee offers to set one.
        assertEquals("去设置", ((TextView) hub.findViewById(R.id.tvMySee)).getText().toString());

        hub.findViewById(R.id.viewMy).performClick();
        assertEquals(PresentAssetsSetMyActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.viewOther).performClick();
        // The other-store row opens the agree-details screen with assistId a9 as details_id.
        Intent pending = shadowOf(hub).getNextStartedActivity();
        assertEquals(PresentAssetsSetOtherDetailsAgreeActivity.class.getName(), pending.getComponent().getClassName());
        assertEquals("a9", pending.getStringExtra("details_id"));
    }

    @Test
    public void myRuleNeedsSpendThresholdAndCount() {
        BackendStandIn backend = Screens.loggedIn();
        // circulatingIntegral names the shop's points asset s1. The score option is shown once
        // this answer arrives.
        backend.answer("GET " + RULE + "/circulatingIntegral", json("{'assetId':'s1','assetName':'店铺积分','assetType':'1'}"));
        PresentAssetsSetMyActivity screen = start(PresentAssetsSetMyActivity.class, null);
        View score = screen.findViewById(R.id.viewScore);
        TestBackend.idleUntil(() -> score.getVisibility() == View.VISIBLE);
        View enter = screen.findViewById(R.id.btnEnter);

        // After picking score, a threshold of 100 with an empty count leaves btnEnter disabled. A
        // count of 2 enables it, so both fields are needed.
        score.performClick();
        ((EditText) screen.findViewById(R.id.etScoreMoney)).setText("100");
        ((EditText) screen.findViewById(R.id.etScoreNumber)).setText("");
        assertFalse(enter.isEnabled());
        ((EditText) screen.findViewById(R.id.etScoreNumber)).setText("2");
        assertTrue(enter.isEnabled());

        enter.performClick();
        BackendStandIn.Request add = await(backend, "POST " + RULE + "/addGiveRule");
        // The posted rule carries limitMoney 100 and giveCount 2 as JSON numbers.
        assertTrue(add.body, add.body.contains("\"limitMoney\":100") && add.body.contains("\"giveCount\":2"));
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PresentAssetsSetMySubmitSuccessActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editedRuleKeepsItsDecimalSpendThreshold() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + RULE + "/circulatingIntegral", json("{'assetId':'s1','assetName':'店铺积分','assetType':'1'}"));
        backend.answer("GET " + RULE + "/giveAssetRules", json("{'inStores':[{'assetId':'s1','assetName':'店铺积分',"
                + "'assetType':'1','ruleId':'r1','limitMoney':99.5,'giveCount':2}],'otherStore':{'showType':'3','assetName':''}}"));
        android.os.Bundle extras = new android.os.Bundle();
        // With type 1, the screen edits the existing rule r1 loaded from giveAssetRules.
        extras.putInt("type", 1);
        PresentAssetsSetMyActivity screen = start(PresentAssetsSetMyActivity.class, extras);
        EditText money = screen.findViewById(R.id.etScoreMoney);
        // The test idles until the loaded rule fills etScoreMoney, which must keep the decimal
        // 99.5.
        TestBackend.idleUntil(() -> "99.5".contentEquals(money.getText()));

        screen.findViewById(R.id.btnEnter).performClick();
        // Editing sends a PUT to updateGiveAssetRules, and the body keeps 99.5 unrounded.
        BackendStandIn.Request update = await(backend, "PUT " + RULE + "/updateGiveAssetRules");
        assertTrue(update.body, update.body.contains("\"limitMoney\":99.5") && update.body.contains("\"giveCount\":2"));
    }

    @Test
    public void seeMyRulesAndStopOne() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + RULE + "/giveAssetRules", json("{'inStores':[{'assetId':'s1','assetName':'店铺积分',"
                + "'assetType':'1','ruleId':'r1','limitMoney':100,'giveCount':2}],'otherStore':{'showType':'3','assetName':''}}"));
        PresentAssetsSeeActivity screen = start(PresentAssetsSeeActivity.class, null);
        TextView title = screen.findViewById(R.id.tvTitle);
        // The title is filled from the loaded rule, so the test waits before pressing stop.
        TestBackend.idleUntil(() -> title.length() > 0);

        screen.findViewById(R.id.tvStop).performClick();
        // The stop confirmation is an xui popup, and its btnSubmit confirms.
        Windows.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.xuexiang.xui.R.id.btnSubmit));
        // The DELETE names the rule's ruleId, r1, in its path.
        await(backend, "DELETE " + RULE + "/stop/r1");
    }

    @Test
    public void askOtherStoreNeedsAStoreFirstAndEveryField() {
        Screens.loggedIn();
        PresentAssetsSetOtherActivity screen = start(PresentAssetsSetOtherActivity.class, null);
        View asset = screen.findViewById(R.id.textOtherAssetName);
        // Before any store is picked, tapping the asset field toasts that a store must be chosen
        // first.
        Windows.tap(asset);
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先选择门店", ShadowToast.getTextOfLatestToast());

        // Fields are set directly. With everything but the end time and the viewYes confirmation
        // filled in, btnEnter stays disabled.
        View enter = screen.findViewById(R.id.btnEnter);
        ((TextView) screen.findViewById(R.id.textOtherShopName)).setText("隔壁店");
        ((TextView) screen.findViewById(R.id.textOtherAssetName)).setText("满100减10");
        ((TextView) screen.findViewById(R.id.tvStartTime)).setText("2024-05-01");
        ((EditText) screen.findViewById(R.id.etMoney)).setText("100");
        ((TextView) screen.findViewById(R.id.etNumber)).setText("1");
        assertFalse(enter.isEnabled());
        ((TextView) screen.findViewById(R.id.tvEndTime)).setText("2024-05-31");
        screen.findViewById(R.id.viewYes).performClick();
        // The end time plus a click on viewYes enables it, so every field and viewYes are all
        // needed.
        assertTrue(enter.isEnabled());
    }

    @Test
    public void myPendingRequestCanBeCancelled() {
        BackendStandIn backend = Screens.loggedIn();
        // The detail for a9 that the agree screen loads; tvState is filled from it.
        backend.answer("GET " + API + "/merchant/asset/assist/detail/a9", json("{'id':'a9','owner':'1','applyStatus':'1',"
                + "'assistAssetId':'as1','assistAssetName':'满100减10','ticketType':'1','ticketTypeDict':'抵用券',"
                + "'worth':10,'limitMoney':100,'deductionMoney':10,'expenseLimitMoney':100,'validityType':'1','validityTypeDict':'7天','time':0}"));
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("details_id", "a9");
        PresentAssetsSetOtherDetailsAgreeActivity screen = start(PresentAssetsSetOtherDetailsAgreeActivity.class, extras);
        TextView state = screen.findViewById(R.id.tvState);
        TestBackend.idleUntil(() -> state.length() > 0);

        // btnEnter and then the popup's confirm send the cancel as a PUT naming a9.
        screen.findViewById(R.id.btnEnter).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        await(backend, "PUT " + API + "/merchant/asset/assist/apply/cancel/a9");
    }

    @Test
    public void myRuleGivesAVoucherPickedFromTheShopsList() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + RULE + "/circulatingIntegral", json("{'assetId':'s1','assetName':'店铺积分','assetType':'1'}"));
        // Two shop tickets: t1 with a deduction of 10, and t2 with deductionRatio 9.
        backend.answer("GET " + RULE + "/tickets", json("{'records':[{'id':'t1','assetId':'t1','assetName':'满100减10','assetType':'2',"
                + "'ticketType':'1','deductionMoney':10,'expenseLimitMoney':100,'usable':'20','validityType':1,'validityTypeDict':'长期'},"
                + "{'id':'t2','assetId':'t2','assetName':'九折券','assetType':'2','ticketType':'2','deductionRatio':9,'expenseLimitMoney':0,"
                + "'usable':'5','validityType':1,'validityTypeDict':'长期'}]}"));
        PresentAssetsSetMyActivity screen = start(PresentAssetsSetMyActivity.class, null);
        TestBackend.idleUntil(() -> screen.findViewById(R.id.viewScore).isShown());

        // viewTicket is picked before tvCoupon is clicked, and that click loads the shop's
        // tickets.
        screen.findViewById(R.id.viewTicket).performClick();
        TextView coupon = screen.findViewById(R.id.tvCoupon);
        coupon.performClick();
        await(backend, "GET " + RULE + "/tickets");
        // Tapping the second row of the two-row list picks t2, and its name fills tvCoupon.
        Windows.tap(Screens.popupList(R.id.recycler_view, 2).getChildAt(1));
        assertEquals("九折券", coupon.getText().toString());

        ((EditText) screen.findViewById(R.id.etTicketMoney)).setText("50");
        ((EditText) screen.findViewById(R.id.etTicketNumber)).setText("1");
        screen.findViewById(R.id.btnEnter).performClick();
        BackendStandIn.Request add = await(backend, "POST " + RULE + "/addGiveRule");
        // The rule sent names t2, with assetType "2" as a string.
        assertTrue(add.body, add.body.contains("\"assetId\":\"t2\"") && add.body.contains("\"assetType\":\"2\""));
    }

    @Test
    public void askOtherStoreWithAPickedStoreVoucherAndDates() {
        BackendStandIn backend = Screens.loggedIn();
        // Two stores; the first, with shopId sh1, is the one picked.
        backend.answer("GET " + API + "/merchant/asset/assist/merchantList", json("{'records':[{'id':'n1','shopId':'sh1','merchantName':'隔壁店',"
                + "'shopName':'隔壁店总店'},{'id':'n2','shopId':'sh2','merchantName':'对面店','shopName':'对面店总店'}]}"));
        backend.answer("GET " + RULE + "/tickets", json("{'records':[{'id':'t1','assetId':'t1','assetName':'满100减10','assetType':'2',"
                + "'ticketType':'1','deductionMoney':10,'expenseLimitMoney':100,'usable':'20','validityType':1,'validityTypeDict':'长期'},"
                + "{'id':'t2','assetId':'t2','assetName':'兑换券','assetType':'2','ticketType':'3','sendTypeDict':'领取','usable':'',"
                + "'validityType':1,'validityTypeDict':'长期'}]}"));
        PresentAssetsSetOtherActivity screen = start(PresentAssetsSetOtherActivity.class, null);
        TextView shop = screen.findViewById(R.id.textOtherShopName);
        shop.performClick();
        RecyclerView shops = Screens.popupList(R.id.recycler_view, 2);
        Windows.tap(shops.getChildAt(0));
        // After the pick, the shop field shows merchantName and not shopName.
        TestBackend.idleUntil(() -> "隔壁店".contentEquals(shop.getText()));

        View asset = screen.findViewById(R.id.textOtherAssetName);
        Windows.tap(asset);
        BackendStandIn.Request tickets = await(backend, "GET " + RULE + "/tickets");
        // The tickets query is limited to the picked store's shopId, sh1.
        assertTrue(tickets.query, tickets.query.contains("shopId=sh1"));
        // The test waits until the latest popup is the VoucherPopup and not the earlier store
        // list.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof VoucherPopup);
        Windows.tap(Screens.popupList(R.id.recycler_view, 2).getChildAt(0));
        assertEquals("满100减10", ((TextView) screen.findViewById(R.id.textOtherAssetName)).getText().toString());
        // Picking t1 fills the asset field and shows tvRule.
        assertTrue(screen.findViewById(R.id.tvRule).isShown());

        // Each date field opens a picker, and its confirm is pressed right away for the start
        // field and then the end field.
        for (int field : new int[]{R.id.tvStartTime, R.id.tvEndTime}) {
            screen.findViewById(field).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        }
        ((EditText) screen.findViewById(R.id.etMoney)).setText("100");
        screen.findViewById(R.id.viewYes).performClick();
        screen.findViewById(R.id.btnEnter).performClick();
        BackendStandIn.Request apply = await(backend, "POST " + API + "/merchant/asset/assist/insertAssistApply");
        // The application body carries the store sh1, the ticket t1 and the confirmation text,
        // sent after viewYes was clicked.
        assertTrue(apply.body, apply.body.contains("sh1") && apply.body.contains("t1") && apply.body.contains("已沟通过"));
    }
}
