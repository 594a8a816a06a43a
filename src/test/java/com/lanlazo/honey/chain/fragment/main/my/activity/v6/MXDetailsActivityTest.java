/*
 * A Robolectric test for the refund on the bill detail screen. It loads a bill by id, waits for
 * the refund view, confirms in the popup, checks that the PUT request carries the bill's
 * relevancyNo, and then waits for the success toast.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MXDetailsActivityTest {

    @Test
    public void refundIsSentByRelevancyNoAfterConfirming() {
        // The bill is marked isReturn true and carries relevancyNo R-7. orderMoney 60, not
        // practicalReceivedMoney 50, is the amount expected in amount_pay.
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/v1/merchant/bill/financeBillDetail/88",
                JsonParser.parseString("{billType:'1',billTypeDict:'收款',practicalReceivedMoney:50,orderMoney:60,discount:10,"
                        + "platformProcedureFee:0.3,cardPayMoney:0,payMoney:0,payType:'1',isReturn:true,relevancyNo:'R-7',transactionTime:'2024-05-01 10:00'}"));
        // The refund PUT is answered with no data.
        backend.answer("PUT /beeToken/merchant/app/v1/merchant/bill/returnMoney", null);
        MyScreens.login();
        // BalanceAdapter opens the details with the bill id and type 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MXDetailsActivity.class)
                .putExtra("details_id", "88").putExtra("type", 2);
        MXDetailsActivity activity = Robolectric.buildActivity(MXDetailsActivity.class, intent).setup().get();

        View refund = activity.findViewById(R.id.returnMoney);
        // The refund view shows only once the detail answer has been handled.
        TestBackend.idleUntil(() -> refund.getVisibility() == View.VISIBLE);
        assertEquals("¥60.00", ((TextView) activity.findViewById(R.id.amount_pay)).getText().toString());

        refund.performClick();
        // The click only opens a confirmation popup. Its submit button, with an id from the XUI
        // library, is what sends the refund.
        MyScreens.inPopup(activity, com.xuexiang.xui.R.id.btnSubmit).performClick();
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.method.equals("PUT")));
        BackendStandIn.Request put = backend.requests().stream().filter(r -> r.method.equals("PUT")).findFirst().get();
        // The refund is keyed by relevancyNo R-7, not by the details_id 88 used to load the bill.
        assertTrue(put.query.contains("relevancyNo=R-7"));
        // The toast follows the PUT answer, so the test waits for it.
        TestBackend.idleUntil(() -> "退款成功".equals(Windows.toast()));
    }
}
