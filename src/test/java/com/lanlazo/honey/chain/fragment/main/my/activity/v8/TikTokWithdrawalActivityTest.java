/*
 * Checks the withdrawal form. Submitting with no amount is refused by toast, and a typed amount is
 * sent in the apply query exactly as entered. After that the screen finishes and opens
 * TikTokWithdrawalSuccessActivity. The second test covers the withdraw-info request answered with
 * no data, which leaves the card name blank, and not answered at all, which shows the network
 * error toast.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TikTokWithdrawalActivityTest {

    @Test
    public void emptyAmountIsRefusedAndADecimalAmountIsSentAsTyped() {
        // Two answers: the account info loaded when the screen opens, and the apply call answered
        // with no data.
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/groupon/money/v1/withdraw/info", JsonParser.parseString(
                        "{settleName:'张三',accountName:'工商银行',accountNo:'1234',canSettleBalance:'300.00'}"))
                .answer("POST /beeToken/merchant/groupon/money/v1/withdraw/apply", null);
        MyScreens.login();
        TikTokWithdrawalActivity activity = Robolectric.buildActivity(TikTokWithdrawalActivity.class).setup().get();

        activity.findViewById(R.id.tvSubmit).performClick();
        // The toast is asserted straight after the click, with no wait for the backend.
        assertEquals("提现金额不能为空", Windows.toast());

        ((EditText) activity.findViewById(R.id.etMoney)).setText("12.50");
        activity.findViewById(R.id.tvSubmit).performClick();
        // The screen finishing marks the end of the apply round trip.
        TestBackend.idleUntil(activity::isFinishing);
        BackendStandIn.Request apply = backend.requests().stream().filter(r -> r.method.equals("POST")).findFirst().get();
        // 12.50 must reach the server as 12.50, keeping its trailing zero rather than being
        // reformatted.
        assertTrue(apply.query, apply.query.contains("withdrawMoney=12.50"));
        android.content.Intent done = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TikTokWithdrawalSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The success screen is built from the started intent so its confirmation text can be
        // checked.
        TikTokWithdrawalSuccessActivity success = Robolectric.buildActivity(TikTokWithdrawalSuccessActivity.class, done).setup().get();
        assertTrue(com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport.shows(success.getWindow().getDecorView(), "提现申请已提交"));
    }

    @Test
    public void withdrawInfoWithNoDataOrNoAnswerLeavesTheFormEmpty() throws InterruptedException {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/groupon/money/v1/withdraw/info", null);
        MyScreens.login();
        TikTokWithdrawalActivity noData = Robolectric.buildActivity(TikTokWithdrawalActivity.class).setup().get();
        // Only the info request is expected, so a count of 1 shows that it was sent.
        TestBackend.idleUntil(() -> backend.requests().size() == 1);
        TestBackend.drainLateAnswers();
        // The card name must stay empty when the info answer carries no data.
        assertEquals("", ((TextView) noData.findViewById(R.id.cardName)).getText().toString());

        // A second screen is opened after this call. The wait below expects the network-error
        // toast, so withdraw info must go unanswered from here on.
        TestBackend.get();
        Robolectric.buildActivity(TikTokWithdrawalActivity.class).setup();
        TestBackend.idleUntil(() -> "网络异常，请稍后重试".equals(Windows.toast()));
    }
}
