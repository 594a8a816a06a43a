/*
 * Robolectric tests that fill the two-step union asset publisher as a brand-new asset and check
 * the settlement rules on step 2. reachStepTwo() answers the sponsor, merchant list, dictionary
 * and publish requests, adds one partner through the merchant popup, fills step 1 with a paid
 * give-out, and then sets the write-off limit and the settle time on step 2. The small helpers
 * share the screen field that reachStepTwo() assigns, so they work only after it has run. Each
 * test then picks a settle rule, types one value per merchant row and taps next.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.widget.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Publish a union asset as the asset tab's "main_publish_unionAssets" opens it (no extras): step 1 with a
 * partner merchant, then step 2 where the settle ratios must add up to 100 and signed amounts to 0.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishOrModifyUnionAssetsActivityTest {

    /**
     * Base path of the union asset endpoints; the publish itself is a POST to this exact path.
     */
    private static final String API = "/beeToken/merchant/app/v1/unionAsset";
    private BackendStandIn backend;
    /**
     * Assigned in reachStepTwo(); pick, type and settleValues all read it.
     */
    private PublishOrModifyUnionAssetsActivity screen;

    @After
    public void close() {
        MerchantSession.close();
    }

    /**
     * Polls until the latest popup exists and is showing, then returns it; the one-slot array lets
     * the lambda hand the popup out.
     */
    private PopupWindow popup() {
        PopupWindow[] shown = {null};
        TestBackend.idleUntil(() -> {
            shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown[0] != null && shown[0].isShowing();
        });
        return shown[0];
    }

    /** Opens a wheel picker with the view's click and submits the item at this position. */
    private void pick(int viewId, int position) {
        Windows.click(screen.findViewById(viewId));
        View content = popup().getContentView();
        ((WheelView) content.findViewWithTag("whee_item1")).setCurrentItem(position);
        content.findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        // Runs the main looper's pending work so that whatever the submit posts is applied before
        // the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void type(int viewId, String text) {
        ((EditText) screen.findViewById(viewId)).setText(text);
    }

    /**
     * Sets the i-th settle row's "itemValue" field; there are as many rows as union merchants, two
     * after reachStepTwo(), so at most two values fit.
     */
    private void settleValues(String... values) {
        ViewGroup rows = screen.findViewById(R.id.viewSettleAccountsType);
        for (int i = 0; i < values.length; i++) {
            ((EditText) rows.getChildAt(i).findViewWithTag("itemValue")).setText(values[i]);
        }
    }

    /** Step 1 filled with a paid give-out and one partner, step 2 with a write-off type and settle time. */
    private void reachStepTwo() {
        // The backend is set up here rather than in a @Before, so each test gets the answers only
        // when it calls reachStepTwo().
        backend = TestBackend.get();
        backend.answer("GET " + API + "/unionSponsorMerchant", JsonParser.parseString("{id:'m0',merchantName:'Sponsor',shopName:'Main shop'}"));
        backend.answer("GET " + API + "/unionMerchantList", JsonParser.parseString("{records:[{id:'m1',merchantName:'Partner',shopName:'Side shop'}]}"));
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString("["
                + "{dictType:'union_asset_ticket_send_type',dictList:[{id:'1',value:'免费'},{id:'2',value:'付费'}]},"
                + "{dictType:'union_asset_ticket_use_type',dictList:[{id:'1',value:'通用'},{id:'2',value:'单张'}]},"
                + "{dictType:'union_asset_ticket_clearing_type',dictList:[{id:'1',value:'无需结算'},{id:'2',value:'按占比'},{id:'3',value:'按金额'}]},"
                + "{dictType:'union_asset_ticket_clearing_time_type',dictList:[{id:'1',value:'无需结算'},{id:'2',value:'每月'}]}]"));
        backend.answer("POST " + API, JsonParser.parseString("'u1'"));
        AssetTestSupport.login();
        screen = MerchantSession.start(PublishOrModifyUnionAssetsActivity.class, null);
        RadioGroup giveOut = screen.findViewById(R.id.radioGroupGiveOut);
        ViewGroup merchants = screen.findViewById(R.id.viewUnionMerchantContent);
        // Two give-out radios mean the dictionary has loaded, and one merchant row means the
        // sponsor has loaded.
        TestBackend.idleUntil(() -> giveOut.getChildCount() == 2 && merchants.getChildCount() == 1);

        Windows.click(screen.findViewById(R.id.viewUnionAssetsMerchant));
        PopupWindow merchantPopup = popup();
        RecyclerView list = merchantPopup.getContentView().findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && AssetTestSupport.shows(list, "Partner"));
        // Tapping the partner's row and then submitting adds a second merchant row.
        Windows.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Windows.tap(merchantPopup.getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit));
        assertEquals(2, merchants.getChildCount());

        type(R.id.editName, "Joint tea");
        type(R.id.editWorth, "10");
        type(R.id.editIssueCount, "100");
        Windows.tap(screen.findViewById(R.id.textValidityTime));
        // The date picker is submitted with whatever date it shows by default.
        popup().getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        ((RadioButton) giveOut.getChildAt(1)).setChecked(true);
        type(R.id.editPay, "5");
        type(R.id.editLimitBuy, "2");
        Windows.tap(screen.findViewById(R.id.btnNext));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewStep2).getVisibility());

        ((RadioButton) ((ViewGroup) screen.findViewById(R.id.viewWriteOffLimit)).getChildAt(0)).setChecked(true);
        type(R.id.editWriteOffCount, "1");
        // Position 1 of the settle time wheel is picked, the second time entry.
        pick(R.id.textSettleAccountsTime, 1);
    }

    @Test
    public void settleRatiosMustAddUpToHundred() {
        reachStepTwo();
        // Position 0 of the rule wheel is the ratio rule, so the two rows must add up to 100:
        // 50+40=90 is rejected with a toast, while 50+50=100 goes through.
        pick(R.id.textSettleAccountsRule, 0);
        settleValues("50", "40");
        Windows.tap(screen.findViewById(R.id.btnNext));
        assertEquals(screen.getString(R.string.settleAccounts_ratio_no_to_100), Windows.toast());

        settleValues("50", "50");
        Windows.tap(screen.findViewById(R.id.btnNext));
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublishSuccessUnionAssetsActivity.class.getName(), next.getComponent().getClassName());
        // "u1" is the id the POST answer returned, passed on to the success screen.
        assertEquals("u1", next.getStringExtra("details_id"));
        String body = backend.requests().stream().filter(r -> r.method.equals("POST")).findFirst().get().body;
        assertTrue(body, body.contains("Joint tea") && body.contains("m1"));
    }

    @Test
    public void settleAmountsMustBalance() {
        reachStepTwo();
        // Position 1 of the rule wheel is the amount rule; with 30 and 20 typed and radioNo
        // checked, tapping next gives the toast asking for the settle pay amount.
        pick(R.id.textSettleAccountsRule, 1);
        settleValues("30", "20");
        ((RadioButton) screen.findViewById(R.id.radioNo)).setChecked(true);
        Windows.tap(screen.findViewById(R.id.btnNext));
        assertEquals(screen.getString(R.string.please_input_settleAccounts_pay), Windows.toast());
    }
}
