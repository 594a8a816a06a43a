/*
 * Robolectric tests for the member details screen. open() registers the member info and card list
 * answers, logs in, starts the screen with the extras a member row sends and waits until the name
 * is shown. The tests check the shown fields and sent queries, the screens and toast each entry
 * gives, the remark edit dialog with its ten-character cut, and that the screen finishes without
 * details_id.
 */
package com.lanlazo.honey.chain.fragment.main.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.testing.TestBackend;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipDetailsActivityTest {

    @After
    public void closeScreens() {
        MerchantSession.close();
    }

    private static final String MEMBER = "GET /beeToken/merchant/card/member/v1/";

    /** As vip/adapter/ActiveVipAdapter starts it from a member row. */
    private static Intent fromRow() {
        return new Intent().putExtra("details_id", "cc1").putExtra("customerId", "c1").putExtra("merchantId", "m1");
    }

    /**
     * Shared by the tests that need a loaded screen; waiting for tvName to show the answer's name
     * field, not nickName, ensures the info answer is applied before any assertion.
     */
    private VipDetailsActivity open(BackendStandIn backend) {
        backend.answer(MEMBER + "memberCustomerInfo", JsonParser.parseString(
                        "{id:'v1',name:'Li',nickName:'Lee',phone:'138',remark:'regular',consumeMoneyCount:88}"))
                .answer(MEMBER + "memberCardList", JsonParser.parseString("[{customerCardId:'k1',assetName:'Gold',status:'1'}]"));
        MerchantSession.login("0", MerchantSession.ALL);
        VipDetailsActivity activity = MerchantSession.start(VipDetailsActivity.class, fromRow());
        TestBackend.idleUntil(() -> "Li".equals(text(activity, R.id.tvName)));
        return activity;
    }

    @Test
    public void showsMemberAndOpensItsLists() {
        BackendStandIn backend = TestBackend.get();
        VipDetailsActivity activity = open(backend);
        assertEquals("regular", text(activity, R.id.textRemark));
        // consumeMoneyCount 88 is shown with two decimals, as 88.00.
        assertEquals("88.00", text(activity, R.id.textTotalConsume));
        assertTrue(backend.requests().toString().contains("memberCustomerInfo?customerId=c1&customerCardId=cc1&merchantId=m1"));
        // This screen asks for status 1 cards, while the card list screen's first tab asks for
        // status 3.
        assertTrue(backend.requests().toString().contains("memberCardList?customerId=c1&status=1&merchantId=m1"));

        activity.findViewById(R.id.tvSeeCard).performClick();
        Intent cards = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipDetailsOverdueCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("cc1", cards.getStringExtra("details_id"));
        // Each click is checked right after it, so getNextStartedActivity reads only the intent
        // that click started.
        activity.findViewById(R.id.viewLXRS).performClick();
        assertEquals(VipPullListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.viewCoupon).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remarkIsCutToTenCharactersAndSaved() {
        BackendStandIn backend = TestBackend.get();
        VipDetailsActivity activity = open(backend);
        activity.findViewById(R.id.ivRemarkEdit).performClick();
        // Advances the main looper 400 ms so work posted by the click has run before the latest
        // dialog is looked up; the dialog opens holding the current remark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.etCount);
        assertEquals("regular", input.getText().toString());

        // Twelve characters are cut to the first ten, and a toast with the fixed text below
        // reports it.
        input.setText("abcdefghijkl");
        assertEquals("abcdefghij", input.getText().toString());
        assertEquals("不能输入超过10个字", ShadowToast.getTextOfLatestToast());
        // Submit sends a PUT with customerId c1, the id v1 from the info answer and the cut
        // remark; the screen then shows the new remark.
        Windows.tap(dialog.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        TestBackend.idleUntil(() -> "abcdefghij".equals(text(activity, R.id.textRemark)));
        assertTrue(backend.requests().toString().contains("PUT /beeToken/merchant/card/member/v1/remark?customerId=c1&id=v1&remark=abcdefghij"));
    }

    @Test
    public void withoutDetailsIdTheScreenCloses() {
        // No login and no extras: the screen finishes itself during start-up.
        VipDetailsActivity activity = MerchantSession.start(VipDetailsActivity.class, new Intent());
        assertTrue(activity.isFinishing());
    }

    private static String text(VipDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
