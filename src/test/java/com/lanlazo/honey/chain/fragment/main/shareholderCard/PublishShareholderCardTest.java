/*
 * Walks the three-step card publish form and the screens it opens. Each test builds the form from
 * publishIntentFromCardTab, which also saves a user with a token. Most tests drive the form
 * through taps and typed text and expect a toast for each refused Next. Each Next stops at the
 * first missing or bad field, so fields are filled one at a time to reach the next message. Other
 * tests cover switching steps, the card type explanation, the validity picker, the bonus
 * calculator and the success screen.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.bean.PublishCardSuccessBean;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.PublishCardSuccessActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.PublishShareholderCardActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ShareholderCardRecommendBonusRebateActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ShareholderDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ShareholderCardPolicyActivity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** Publishing a card from the card tab: the step checks of the three-step form. */
@RunWith(RobolectricTestRunner.class)
public class PublishShareholderCardTest {

    /** As FragmentActive opens it on its main_publish_shareholder event (FragmentActiveTest clicks that). */
    private static Intent publishIntentFromCardTab() {
        // Starts the test backend before the user is saved; callers that need answers register
        // them after this call returns.
        TestBackend.get();
        UserBean user = new UserBean();
        user.setToken("t");
        UserManager.saveUser(user);
        return new Intent(RuntimeEnvironment.getApplication(), PublishShareholderCardActivity.class);
    }

    /**
     * Taps a button and asserts the toast it produces, which names the check that stopped the
     * step.
     */
    private static void next(Activity a, int button, String expectedToast) {
        Windows.tap(a.findViewById(button));
        assertEquals(expectedToast, Windows.toast());
    }

    /** Fills step 1 as a user would (a shareholder card) and taps its Next. */
    private static void fillStepOneAndGoOn(Activity a) {
        // The card type comes from a popup, and tvCardType1 is the shareholder card, shown as 股东卡.
        Windows.tap(a.findViewById(R.id.tvCardType));
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.tvCardType1).performClick();
        type(a, R.id.editName, "金卡");
        type(a, R.id.editMoney, "100");
        type(a, R.id.editIssueCount, "50");
        // imgVipBg1 sets the cover, which is one of the required step-one fields.
        Windows.tap(a.findViewById(R.id.imgVipBg1));
        ((CheckBox) a.findViewById(R.id.cbAgree)).setChecked(true);
        Windows.tap(a.findViewById(R.id.btnNext_1));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void stepChecksFromCardTab() {
        Intent intent = publishIntentFromCardTab();
        assertEquals(PublishShareholderCardActivity.class.getName(), intent.getComponent().getClassName());
        PublishShareholderCardActivity a = Robolectric.buildActivity(PublishShareholderCardActivity.class, intent).setup().get();

        // With nothing filled in, the card type is the first check to fail.
        next(a, R.id.btnNext_1, "请选择卡类型");
        Windows.tap(a.findViewById(R.id.tvCardType));
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.tvCardType1).performClick();
        assertEquals("股东卡", ((TextView) a.findViewById(R.id.tvCardType)).getText().toString());
        next(a, R.id.btnNext_1, "请输入卡名称");
        type(a, R.id.editName, "金卡");
        // A trailing dot is refused before the issue count is checked at all.
        type(a, R.id.editMoney, "100.");
        next(a, R.id.btnNext_1, "购卡金额尾数不能为.");
        type(a, R.id.editMoney, "100");
        next(a, R.id.btnNext_1, "请输入发行数量");
        type(a, R.id.editIssueCount, "50");
        // The cover is checked after the issue count and before the agreement.
        next(a, R.id.btnNext_1, "请设置卡封面");
        Windows.tap(a.findViewById(R.id.imgVipBg1));
        next(a, R.id.btnNext_1, "请同意发卡协议");

        // The agreement link must open ShareholderCardPolicyActivity, whose web view loads the
        // card policy page.
        Windows.tap(a.findViewById(R.id.textService));
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareholderCardPolicyActivity.class.getName(), agreement.getComponent().getClassName());
        ShareholderCardPolicyActivity page = Robolectric.buildActivity(ShareholderCardPolicyActivity.class, agreement).setup().get();
        assertEquals("https://www.cardpolicy.example/card/",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        ((CheckBox) a.findViewById(R.id.cbAgree)).setChecked(true);
        Windows.tap(a.findViewById(R.id.btnNext_1));
        // Once every step-one check passes, Next shows step 2.
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewStep2).getVisibility());

        // step 2: at least one of discount or gift, discount 1 to 10 and not starting with 0
        ((CheckBox) a.findViewById(R.id.cbConsumeDiscount)).setChecked(false);
        ((CheckBox) a.findViewById(R.id.cbBuyGive)).setChecked(false);
        // With both benefit boxes cleared, Next gives the at-least-one message.
        next(a, R.id.btnNext_2, "基础权益至少选一项");
        ((CheckBox) a.findViewById(R.id.cbConsumeDiscount)).setChecked(true);
        type(a, R.id.editDiscount, "11");
        // 11 is above the allowed range of 1 to 10.
        next(a, R.id.btnNext_2, "请填写1~10的折扣");
        type(a, R.id.editDiscount, "05");
        // 05 lies inside the range but starts with 0, so it gets its own message.
        next(a, R.id.btnNext_2, "折扣不能以0开头");
    }

    /** A sale amount of 0, outside the 1 to 100000 its hint gives, stops Next on step 1. */
    @Test
    public void zeroSaleAmountStaysOnStepOne() {
        PublishShareholderCardActivity a = Robolectric.buildActivity(PublishShareholderCardActivity.class, publishIntentFromCardTab()).setup().get();
        fillStepOneAndGoOn(a);
        // btnPre_2 returns to step 1, where only the amount is changed before Next is tapped
        // again.
        Windows.tap(a.findViewById(R.id.btnPre_2));
        type(a, R.id.editMoney, "0");
        next(a, R.id.btnNext_1, "请填写1～100000之间的数字");
        // isShown also checks the parent views, so step 2 must be hidden as a whole.
        assertFalse(a.findViewById(R.id.viewStep2).isShown());
    }

    /** The form shows one step at a time: Next leaves step 1's fields for step 2's, Previous goes back. */
    @Test
    public void publishFormShowsOneStepAtATime() {
        PublishShareholderCardActivity a = Robolectric.buildActivity(PublishShareholderCardActivity.class, publishIntentFromCardTab()).setup().get();
        View name = a.findViewById(R.id.editName);
        View discount = a.findViewById(R.id.cbConsumeDiscount);
        assertTrue(name.isShown());
        // On opening, neither step 2's fields nor its Next button are visible.
        assertFalse(discount.isShown() || a.findViewById(R.id.btnNext_2).isShown());

        fillStepOneAndGoOn(a);
        assertFalse(name.isShown() || a.findViewById(R.id.btnNext_1).isShown());
        // A height above zero shows the step was actually laid out, not just marked visible.
        assertTrue(discount.isShown() && discount.getHeight() > 0);

        Windows.tap(a.findViewById(R.id.btnPre_2));
        assertTrue(name.isShown() && name.getHeight() > 0);
        assertFalse(discount.isShown());
    }

    /** Choosing 股东卡 opens the explanation, which brings its own words (the form sets none). */
    @Test
    public void theShareholderCardIsExplainedWhenChosen() {
        Intent intent = publishIntentFromCardTab();
        // Sets a phone so the user is signed in with no card published yet, the state in which the
        // explanation appears.
        UserManager.setUserPhone("13800000000");   // signed in, no card published yet
        PublishShareholderCardActivity a = Robolectric.buildActivity(PublishShareholderCardActivity.class, intent).setup().get();
        Windows.tap(a.findViewById(R.id.tvCardType));
        Windows.tap(Windows.popup(PopupWindow.class).getContentView().findViewById(R.id.tvCardType1));
        View explain = Windows.popup(com.lanlazo.honey.chain.popup.ConfirmPopup2.class).getContentView();
        // The explanation title comes from the popup itself and must start with its fixed wording.
        assertTrue(((TextView) explain.findViewById(com.xuexiang.xui.R.id.tvTitle)).getText().toString().startsWith("股东卡需顾客本人实名购买"));
        TextView ok = explain.findViewById(com.xuexiang.xui.R.id.btnSubmit);
        assertEquals("我知道了", ok.getText().toString());
        Windows.tap(ok);
        // The confirm button must detach the explanation from its window.
        assertFalse(explain.isAttachedToWindow());
    }

    @Test
    public void aCountCardsExpiryIsPickedFromTheValidityPicker() {
        Intent intent = publishIntentFromCardTab();
        // The validity choices come from appDict under asset_card_validity_type, and their order
        // decides which entry is preselected in the picker.
        TestBackend.get().answer("GET /beeToken/merchant/common/v1/appDict", com.google.gson.JsonParser.parseString(
                "[{dictType:'asset_card_validity_type',dictList:[{id:'1',value:'一年'},{id:'2',value:'两年'}]}]"));
        PublishShareholderCardActivity a = Robolectric.buildActivity(PublishShareholderCardActivity.class, intent).setup().visible().get();
        a.findViewById(R.id.tvCardType).performClick();
        // tvCardType2 picks the count card, which has an expiry field.
        Windows.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvCardType2));
        TextView expiry = a.findViewById(R.id.tvEndTime);
        // The expiry field stays blank until a value is picked.
        assertEquals("", expiry.getText().toString());

        Windows.click(expiry);
        PopupWindow picker = Windows.popup(com.lanlazo.honey.chain.popup.DictPickerPopup.class);
        View ok = picker.getContentView().findViewById(R.id.btnSubmit);
        // Confirming without moving the picker takes the first entry, 一年, and closes the picker.
        Windows.tap(ok);
        assertEquals("一年", expiry.getText().toString());
        assertTrue(!picker.isShowing());
    }

    @Test
    public void bonusCalculatorFromTheFormAsksTheServerAndListsRows() {
        Intent fromCardTab = publishIntentFromCardTab();
        // Two preDividend rows come back, and the first row's dayDividendShop of 15 is what the
        // first list row must show.
        com.lanlazo.honey.chain.backend.BackendStandIn backend = TestBackend.get().answer(
                "POST /beeToken/merchant/asset/card/v1/preDividend", com.google.gson.JsonParser.parseString(
                        "[{saleRatio:'10%',dayDividendPerson:'1.5',dayDividendShop:'15'},{saleRatio:'20%',dayDividendPerson:'3',dayDividendShop:'30'}]"));
        PublishShareholderCardActivity form = Robolectric.buildActivity(PublishShareholderCardActivity.class, fromCardTab).setup().get();
        fillStepOneAndGoOn(form);
        // viewBonusSystem opens the calculator as a new activity.
        Windows.tap(form.findViewById(R.id.viewBonusSystem));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ShareholderCardRecommendBonusRebateActivity.class.getName(), next.getComponent().getClassName());

        ShareholderCardRecommendBonusRebateActivity a = Robolectric.buildActivity(ShareholderCardRecommendBonusRebateActivity.class, next).setup().get();
        View button = a.findViewById(R.id.btnBonus);
        type(a, R.id.editCount, "100");
        type(a, R.id.editMoney, "5000");
        // With count and money typed but no ratio, the button stays disabled; typing the ratio
        // enables it.
        assertEquals(false, button.isEnabled());
        type(a, R.id.editRatio, "10");
        assertTrue(button.isEnabled());
        button.performClick();
        ViewGroup rows = a.findViewById(R.id.viewBonusList);
        TestBackend.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("15", ((TextView) rows.getChildAt(0).findViewById(R.id.textBonusGiveOut)).getText().toString());
        // The typed money 5000 must be sent as the string field dayRevenue in the last request
        // body.
        assertTrue(backend.requests().get(backend.requests().size() - 1).body.contains("\"dayRevenue\":\"5000\""));
    }

    @Test
    public void publishSuccessShowsTheCardAndOpensItsDetail() {
        PublishCardSuccessBean data = new com.google.gson.Gson().fromJson(
                "{assetId:'9',buyMoney:'88',issueTotal:'50',merchantId:'3',name:'金卡',usableCount:'0'}", PublishCardSuccessBean.class);
        // cardType 1 is what this screen must show as 股东卡.
        data.setCardType("1");   // as the form attaches it before opening this screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishCardSuccessActivity.class)
                .putExtra("publish_data", data);
        TestBackend.get();
        PublishCardSuccessActivity a = Robolectric.buildActivity(PublishCardSuccessActivity.class, intent).setup().get();
        assertEquals("金卡", ((TextView) a.findViewById(R.id.textName)).getText().toString());
        assertEquals("股东卡", ((TextView) a.findViewById(R.id.textType)).getText().toString());
        // The recharge setting button must be visible for this card.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnSettingRechargeActive).getVisibility());
        TestBackend.allowClicks();
        a.findViewById(R.id.btnDetails).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareholderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen must receive the assetId and merchantId from the published data.
        assertEquals("9", next.getStringExtra("assetId"));
        assertEquals("3", next.getStringExtra("merchantId"));
    }
}
