/*
 * Checks the payment-code binding screen, which gets a merchant id and, optionally, a code as JSON
 * under "bean". It asks isBind, and an answer of 1 shows the viewBind section. After submit it
 * sends a PUT to bind with qrCodeNo and merchantId in the query. With isBind now answering 2, it
 * then shows the success hint. The second test only needs the bind section to appear when no code
 * is given.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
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
public class PaymentCodeBindingTest {

    @Test
    public void bindsAFreeCodeToTheMerchantAndShowsSuccess() {
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/app/merchant/pay/code/isBind", new JsonPrimitive(1))
                .answer("PUT /beeToken/merchant/app/merchant/pay/code/bind", null);
        MyScreens.login();
        // PaymentAccountV4 passes the parsed code as JSON under "bean" and the merchant id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCodeBinding.class)
                .putExtra("bean", "{\"qrCodeNo\":\"Q100\",\"jumpType\":\"2\",\"merchantName\":\"蜂蜜店\"}")
                .putExtra("merchantId", "M9");
        PaymentCodeBinding activity = Robolectric.buildActivity(PaymentCodeBinding.class, intent).setup().get();

        TestBackend.idleUntil(() -> activity.findViewById(R.id.viewBind).getVisibility() == View.VISIBLE);
        // The id line is built as "ID:" followed by the qrCodeNo taken from the bean JSON.
        assertEquals("ID:Q100", ((TextView) activity.findViewById(R.id.tvBindId)).getText().toString());

        // Registers isBind again with 2 for the calls after submit; the success hint waited on
        // below depends on that answer.
        backend.answer("GET /beeToken/merchant/app/merchant/pay/code/isBind", new JsonPrimitive(2));
        activity.findViewById(R.id.btnSubmit).performClick();
        TextView hint = activity.findViewById(R.id.tvHint);
        TestBackend.idleUntil(() -> hint.getText().toString().equals("恭喜您！资金账户与收款码ID绑定成功"));
        // Takes the first PUT recorded; the bind parameters travel in its query string, not in the
        // body.
        BackendStandIn.Request put = backend.requests().stream().filter(r -> r.method.equals("PUT")).findFirst().get();
        assertTrue(put.query.contains("qrCodeNo=Q100") && put.query.contains("merchantId=M9"));
    }

    @Test
    public void opensWithAMerchantIdAndNoCode() {
        TestBackend.get().answer("GET /beeToken/merchant/app/merchant/pay/code/isBind", new JsonPrimitive(1));
        MyScreens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCodeBinding.class)
                .putExtra("merchantId", "M9");
        PaymentCodeBinding activity = Robolectric.buildActivity(PaymentCodeBinding.class, intent).setup().get();

        // Without a bean the screen must still query isBind and show the bind section, instead of
        // failing on the missing code.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.viewBind).getVisibility() == View.VISIBLE);
    }
}
