/*
 * Exercises the card detail screen and the screens it opens: the recharge-activity editor and its
 * success screen, and the introduction and refund-rule editors, all against scripted backend
 * answers. details fills in full permissions; shown queues the detail answer, signs in through
 * MerchantSession with the given permission string, starts the activity for asset 9 and merchant
 * 3, and waits for getCard to become non-null. card builds one detail body in which status is the
 * only variable part. MerchantSession.close after each test shuts what was started.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.CardIntroduceActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.RechargeActiveActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.RechargeActiveSuccessActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ReturnRuleActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ShareholderDetailsActivity;
import com.lanlazo.honey.chain.popup.SharePopup;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Card detail and management as the publish success screen opens it, and the recharge editor. */
@RunWith(RobolectricTestRunner.class)
public class ShareholderDetailsTest {

    /**
     * Prefix shared by the detail, stop and reset routes; a route key is the method, a space, then
     * the path.
     */
    private static final String CARD = "GET /beeToken/merchant/asset/card/v1/";

    @After
    public void closeScreens() {
        // Runs after every test, failed ones included, so screens started through MerchantSession
        // do not carry over into the next test.
        MerchantSession.close();
    }

    /**
     * Gson's JsonParser.parseString is lenient, so it accepts this single-quoted text with
     * unquoted keys. statusDict is "s" plus the status, for example "s2" for "2", so the button
     * texts asserted later cannot be statusDict copied as is.
     */
    private static String card(String status) {
        return "{assetId:'9',assetName:'金卡',cardType:'1',status:'" + status + "',statusDict:'s" + status
                + "',worth:100,buyMoney:90,issueTotal:10,saleTotal:3,assetIntroduce:'旧说明',refundRule:'旧规则',"
                + "basePowers:[{type:'1',typeDict:'消费享折扣',value:'9'},{type:'2',typeDict:'营业分红',value:'5'}],"
                + "activitys:[{rechargeMoney:'500',giveMoney:'50',ticketPackages:[{assetId:'t1',assetName:'满100减10',giveCount:'2'}]}]}";
    }

    /** The detail screen as the publish success screen starts it, once its card is shown. */
    private static ShareholderDetailsActivity details(BackendStandIn backend, String status) {
        // MerchantSession.ALL is the permission string used whenever a test is not about staff
        // limits.
        return details(backend, status, MerchantSession.ALL);
    }

    private static ShareholderDetailsActivity details(BackendStandIn backend, String status, String permissions) {
        return shown(backend, card(status), permissions);
    }

    private static ShareholderDetailsActivity shown(BackendStandIn backend, String card, String permissions) {
        // Queued before the screen starts, so its first detail request gets this card; the delist
        // test queues another detail answer for the reload that follows.
        backend.answer(CARD + "detail", JsonParser.parseString(card));
        MerchantSession.login("0", permissions);
        ShareholderDetailsActivity a = MerchantSession.start(ShareholderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareholderDetailsActivity.class)
                        .putExtra("assetId", "9").putExtra("merchantId", "3"));
        // Waits until the activity holds a card, so views filled from it can be read as soon as
        // the helper returns.
        TestBackend.idleUntil(() -> a.getCard() != null);
        return a;
    }

    private static PopupWindow latestPopup() {
        // Robolectric's shadow application records the most recently shown PopupWindow, so callers
        // read it right after the tap that opens the popup they expect.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void awaitRequest(BackendStandIn backend, String method, String pathEnd) {
        // Matches on the path suffix only, so the prefix and the query string do not matter; tests
        // that care about the query check it on their own.
        TestBackend.idleUntil(() -> backend.requests().stream()
                .anyMatch(r -> r.method.equals(method) && r.path.endsWith(pathEnd)));
    }

    @Test
    public void detailOpensRechargeEditorWhichAllowsFiveBlocks() {
        // Starts the activity with Robolectric directly rather than through MerchantSession, with
        // a saved user that has only a token; the wait then demands a detail request whose query
        // carries assetId=9.
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/asset/card/v1/detail", JsonParser.parseString(
                "{assetId:'9',assetName:'金卡',cardType:'1',status:'2',statusDict:'已上架',worth:100,faceWorth:100,issueTotal:10}"));
        UserBean user = new UserBean();
        user.setToken("t");
        UserManager.saveUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareholderDetailsActivity.class)
                .putExtra("assetId", "9").putExtra("merchantId", "3");
        ShareholderDetailsActivity details = Robolectric.buildActivity(ShareholderDetailsActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/asset/card/v1/detail") && r.query.contains("assetId=9")));

        // the editor as the detail screen's recharge-activities entry starts it
        Intent editor = new Intent(RuntimeEnvironment.getApplication(), RechargeActiveActivity.class)
                .putExtra("assetId", "9").putExtra("merchantId", "3");
        RechargeActiveActivity a = Robolectric.buildActivity(RechargeActiveActivity.class, editor).setup().get();
        View add = a.findViewById(R.id.tvAddActive);
        // Four taps end with block five visible, so the editor opens with one block; isShown also
        // requires every parent of the view to be visible.
        for (int i = 0; i < 4; i++) {
            Windows.tap(add);
        }
        assertTrue(a.findViewById(R.id.viewActive_5).isShown());
        // One more add past five gives the limit toast instead of a sixth block.
        add.performClick();
        assertEquals("最多可设置五个充值活动", Windows.toast());
    }

    @Test
    public void rechargeEditorSavesABlockWithAPickedTicketThenShowsSuccess() {
        // The activity list answers empty, so the editor starts with no saved blocks, and the
        // ticket list holds one ticket with usable 5.
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/asset/card/activity/v1/", JsonParser.parseString("[]"))
                .answer("GET /beeToken/merchant/asset/ticket/package/v1/ticketList", JsonParser.parseString(
                        "{records:[{assetId:'t1',assetName:'满100减10',ticketType:'1',validityType:'1',validityTypeDict:'长期',expenseLimitMoney:100,deductionMoney:10,usable:5}]}"));
        // Status "2" is the listed state, the one whose button reads as delist in the delist test.
        ShareholderDetailsActivity details = details(backend, "2");
        Windows.tap(details.findViewById(R.id.tvEditRechargeActive));
        // The tap only records the intent; the editor is launched from that intent, so it gets the
        // extras the detail screen set.
        RechargeActiveActivity a = MerchantSession.start(RechargeActiveActivity.class, shadowOf(details).getNextStartedActivity());
        // Fields are typed only after the editor has fetched the existing activities.
        awaitRequest(backend, "GET", "/asset/card/activity/v1/");
        ((EditText) a.findViewById(R.id.etRecharge_1)).setText("500");
        ((EditText) a.findViewById(R.id.etGive_1)).setText("50");

        View pick = a.findViewById(R.id.tvTicket_1);
        Windows.tap(pick);
        TestBackend.idleUntil(() -> latestPopup() != null && latestPopup().isShowing());
        androidx.recyclerview.widget.RecyclerView tickets = latestPopup().getContentView().findViewById(R.id.recyclerView);
        // The picker list fills from the ticketList answer, which has a single record, so one row
        // is expected.
        TestBackend.idleUntil(() -> tickets.getChildCount() == 1);
        View ticket = tickets.getChildAt(0);
        // Tapping the row selects it; then +1, +1 and -1 give 2, so the count right after
        // selection is 1 (1 + 1 + 1 - 1 = 2).
        Windows.tap(ticket);
        Windows.tap(ticket.findViewById(R.id.viewIncrease));
        Windows.tap(ticket.findViewById(R.id.viewIncrease));
        Windows.tap(ticket.findViewById(R.id.viewReduce));
        assertEquals("2", ((TextView) ticket.findViewById(R.id.textCount)).getText().toString());
        // Submitting the popup copies the chosen ticket and its count into block 1's ticket rows.
        Windows.tap(latestPopup().getContentView().findViewById(R.id.btnSubmit));
        android.view.ViewGroup rows = a.findViewById(R.id.viewTicketList_1);
        assertEquals("满100减10", ((TextView) rows.getChildAt(0).findViewById(R.id.textName)).getText().toString());
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.textCount)).getText().toString());

        View submit = a.findViewById(R.id.btnSubmit);
        Windows.tap(submit);
        awaitRequest(backend, "POST", "/asset/card/activity/v1");
        TestBackend.idleUntil(a::isFinishing);
        // In the request body rechargeMoney appears as the number 500 although it was typed as
        // text, and merchantId appears as the string "3" taken from the extra.
        assertTrue(backend.requests().stream().anyMatch(r -> r.method.equals("POST") && r.body.contains("\"rechargeMoney\":500")
                && r.body.contains("\"assetId\":\"t1\"") && r.body.contains("\"merchantId\":\"3\"")));
        // The editor both returns RESULT_OK and starts the success screen; the success screen's
        // enter button finishes it.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeActiveSuccessActivity.class.getName(), success.getComponent().getClassName());
        RechargeActiveSuccessActivity done = MerchantSession.start(RechargeActiveSuccessActivity.class, success);
        done.findViewById(R.id.btnEnter).performClick();
        assertTrue(done.isFinishing());
    }

    /** The rights lists of the count card (projects) and the billing card (discount and gift rows). */
    @Test
    public void countAndBillingCardsListTheirRights() {
        BackendStandIn backend = TestBackend.get();
        // Both usableCount and projectNumber are 3, so the "可用3次" check does not show which of the
        // two the row reads; projectWorth 60 feeds the worth text.
        ShareholderDetailsActivity count = shown(backend, "{assetId:'9',assetName:'洗车卡',cardType:'2',status:'2',usableCount:3,"
                + "assetCardNumberDetailDTOList:[{projectName:'精洗',projectNumber:3,projectWorth:60}]}", MerchantSession.ALL);
        androidx.recyclerview.widget.RecyclerView projects = count.findViewById(R.id.recyclerViewPermissions);
        TestBackend.idleUntil(() -> projects.getChildCount() == 1);
        assertEquals("可用3次", ((TextView) projects.getChildAt(0).findViewById(R.id.tv_project_number)).getText().toString());
        assertEquals("价值60元", ((TextView) projects.getChildAt(0).findViewById(R.id.tvWorth)).getText().toString());

        // Card type 3 splits its rights into a discount list and a gift list; shown queues this
        // body before the second activity starts, so the second screen loads it.
        ShareholderDetailsActivity billing = shown(backend, "{assetId:'9',assetName:'储值卡',cardType:'3',status:'2',"
                + "chargeDiscountDTOList:[{powerName:'洗车',powerDescribe:'8折'}],"
                + "chargeGiveDTOList:[{powerName:'赠送金额',powerDescribe:'20'},{powerName:'毛巾',powerDescribe:'1条'}]}", MerchantSession.ALL);
        androidx.recyclerview.widget.RecyclerView discounts = billing.findViewById(R.id.recyclerViewJFK_Discount);
        androidx.recyclerview.widget.RecyclerView gifts = billing.findViewById(R.id.recyclerViewJFK_Give);
        TestBackend.idleUntil(() -> discounts.getChildCount() == 1 && gifts.getChildCount() == 2);
        // A discount row joins powerName and powerDescribe with two spaces.
        assertEquals("洗车  8折", ((TextView) discounts.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // The first gift, the money gift, shows its describe 20 in the price view; the second, an
        // item, is written as the item prefix, then name, two spaces and describe.
        assertEquals("20", ((TextView) gifts.getChildAt(0).findViewById(R.id.tv_num_of_gift_price)).getText().toString());
        assertEquals("赠送物品：毛巾  1条", ((TextView) gifts.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void delistAfterConfirmThenRelist() {
        // stop and reset answer with null bodies; the test checks only the requests and the button
        // change.
        BackendStandIn backend = TestBackend.get().answer(CARD + "stop", null).answer(CARD + "reset", null);
        ShareholderDetailsActivity a = details(backend, "2");
        androidx.recyclerview.widget.RecyclerView activities = a.findViewById(R.id.recyclerViewActivity);
        // The card's single recharge activity has a nested list with two rows, one for giveMoney
        // 50 and one for the ticket package; the package row is the package name, " x" and its
        // giveCount.
        TestBackend.idleUntil(() -> activities.getChildCount() == 1);
        androidx.recyclerview.widget.RecyclerView gifts = activities.getChildAt(0).findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> gifts.getChildCount() == 2);
        assertEquals("满100减10 x2", ((TextView) gifts.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        TextView enter = a.findViewById(R.id.btnEnter);
        assertEquals("下架", enter.getText().toString());
        Windows.tap(enter);
        backend.answer(CARD + "detail", JsonParser.parseString(card("4")));   // for the reload after the stop
        // The tap opened a confirm popup; submitting that popup is what sends stop.
        latestPopup().getContentView().findViewById(R.id.btnSubmit).performClick();
        awaitRequest(backend, "GET", "/asset/card/v1/stop");
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/stop") && r.query.contains("assetId=9")));

        // The reload returns status "4", the button reads as relist, and tapping it sends reset
        // with no confirm step before the toast.
        TestBackend.idleUntil(() -> "上架".equals(enter.getText().toString()));
        Windows.tap(enter);
        awaitRequest(backend, "GET", "/asset/card/v1/reset");
        TestBackend.idleUntil(() -> "已开启发卡并上架".equals(Windows.toast()));
    }

    @Test
    public void addIssueCountIsCappedAtOneHundredThousand() {
        BackendStandIn backend = TestBackend.get();
        ShareholderDetailsActivity a = details(backend, "2");
        Windows.tap(a.findViewById(R.id.btnAdd));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.etCount);
        // The field corrects itself on input: 150000 becomes 100000 with a toast, and submit then
        // sends the corrected value as the string "100000" in a PUT.
        count.setText("150000");
        assertEquals("100000", count.getText().toString());
        assertEquals("单次增发不超过10万张，已自动校正", Windows.toast());
        Windows.tap(dialog.findViewById(R.id.btnSubmit));
        awaitRequest(backend, "PUT", "/asset/card/v1/addIssueTotal");
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/addIssueTotal")
                && r.body.contains("\"addCount\":\"100000\"") && r.body.contains("\"assetId\":\"9\"")));
    }

    @Test
    public void shareMenuOpensTheShareSheetOrSharesTheCardPicture() {
        ShareholderDetailsActivity a = details(TestBackend.get(), "2");
        // The invitation menu is a popup whose content is a ListView; item 0 opens the share sheet
        // and item 1 draws the share card.
        a.findViewById(R.id.viewInvitation).performClick();
        ListView menu = (ListView) latestPopup().getContentView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        PopupWindow sheet = latestPopup();
        assertTrue(sheet instanceof SharePopup && sheet.isShowing());
        // Choosing WeChat dismisses the sheet; what the share itself does is not checked.
        sheet.getContentView().findViewById(R.id.viewWeiXin).performClick();
        assertTrue(!sheet.isShowing());

        // to customers: the share card is drawn a second after it is laid out, then hidden again
        a.findViewById(R.id.viewInvitation).performClick();
        menu = (ListView) latestPopup().getContentView();
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewShare).getVisibility());
        // Advancing the main looper 1100 ms passes the one-second drawing delay, after which
        // viewShare must return to GONE.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        TestBackend.idleUntil(() -> a.findViewById(R.id.viewShare).getVisibility() == View.GONE);
    }

    @Test
    public void introAndRefundRuleEditorsSaveAndReturnOk() {
        BackendStandIn backend = TestBackend.get();
        ShareholderDetailsActivity a = details(backend, "2");

        // The intro editor receives the old text in the "content" extra; for the rule editor only
        // the prefilled field is checked.
        Windows.tap(a.findViewById(R.id.tvEditCardInfo));
        Intent intro = shadowOf(a).getNextStartedActivity();
        assertEquals(CardIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("旧说明", intro.getStringExtra("content"));
        CardIntroduceActivity introScreen = MerchantSession.start(CardIntroduceActivity.class, intro);
        ((EditText) introScreen.findViewById(R.id.editExplain)).setText("新说明");
        introScreen.findViewById(R.id.btnSubmit).performClick();
        awaitRequest(backend, "PUT", "/asset/introduced");
        TestBackend.idleUntil(introScreen::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(introScreen).getResultCode());
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/introduced") && r.body.contains("新说明")));

        Windows.tap(a.findViewById(R.id.tvEditReturn));
        Intent rule = shadowOf(a).getNextStartedActivity();
        assertEquals(ReturnRuleActivity.class.getName(), rule.getComponent().getClassName());
        ReturnRuleActivity ruleScreen = MerchantSession.start(ReturnRuleActivity.class, rule);
        assertEquals("旧规则", ((EditText) ruleScreen.findViewById(R.id.edit)).getText().toString());
        ((EditText) ruleScreen.findViewById(R.id.edit)).setText("七天内可退");
        ruleScreen.findViewById(R.id.btnSubmit).performClick();
        awaitRequest(backend, "PUT", "/asset/refundRule");
        TestBackend.idleUntil(ruleScreen::isFinishing);
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/refundRule") && r.body.contains("七天内可退")));
    }

    @Test
    public void staffWithoutCardRightsGetAnExplanationInstead() {
        // The permission string grants only cardList, so the add-count and edit-intro taps bring
        // up a popup explaining the staff limit instead.
        ShareholderDetailsActivity a = details(TestBackend.get(), "2", "{cardList:true}");
        Windows.tap(a.findViewById(R.id.btnAdd));
        TextView title = latestPopup().getContentView().findViewById(R.id.tvTitle);
        assertEquals("您的身份为员工，不可增加发卡数量！如需增加请联系店长", title.getText().toString());
        Windows.tap(a.findViewById(R.id.tvEditCardInfo));
        // The title view found for the first message is read again and now holds the second, so
        // both taps update one popup.
        assertEquals("您的身份为员工，不可修改卡说明！如需修改请联系店长", title.getText().toString());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
