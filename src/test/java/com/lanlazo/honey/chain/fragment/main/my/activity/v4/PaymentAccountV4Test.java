/*
 * Robolectric tests that start PaymentAccountV4 with a payment-account bean and a merchant id in
 * the intent. They check the labels the screen derives from the bean, then drive the bind button
 * through a scan to PaymentCodeBinding. Backend answers are registered before the activity starts,
 * because both the bind check and the QR parsing are served by TestBackend. tearDown closes the
 * MerchantSession each test opened with login.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentCodeBinding;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merchant's payment account as the success screen and the finance title bar open it, and its scan-to-bind entry. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAccountV4Test {

    @After
    public void tearDown() {
        MerchantSession.close();
    }

    @Test
    public void showsTheCompanyAccountAndBindsAScannedReceiptCode() {
        // isBind answers 1, and parseQrCode answers jumpType '2' with qrCodeNo Q100; together
        // these decide that the screen continues to the binding screen carrying Q100.
        TestBackend.get()
                .answer("GET /beeToken/merchant/app/merchant/pay/code/isBind", new JsonPrimitive(1))
                .answer("GET /beeToken/merchant/app/v1/merchant/money/wallet/parseQrCode", JsonParser.parseString("{jumpType:'2',qrCodeNo:'Q100'}"));
        MerchantSession.login("0", MerchantSession.ALL);
        PaymentAccountDataBeanV3 account = new Gson().fromJson("{legalPerson:'李雷',legalPersonId:'330100199001011234',bankName:'工商银行',"
                + "accountName:'蜂蜜小店',accountNo:'6222000011112222',settleBankType:'1',fee:'0.38'}", PaymentAccountDataBeanV3.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAccountV4.class)
                .putExtra("bean", account).putExtra("merchantId", "M9");
        PaymentAccountV4 activity = MerchantSession.start(PaymentAccountV4.class, intent);

        assertEquals("李雷", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        // settleBankType '1' is expected to show as the corporate-account label, not as the raw
        // code.
        assertEquals("对公", ((TextView) activity.findViewById(R.id.tvShopType)).getText().toString());
        // For this account type, the third label names the bank-licence document rather than a
        // phone number.
        assertEquals("开户行许可证", ((TextView) activity.findViewById(R.id.tvPhone)).getText().toString());
        // fee '0.38' is shown with a percent sign appended and is not rescaled.
        assertEquals("0.38%", ((TextView) activity.findViewById(R.id.tvFeeValue)).getText().toString());

        TextView bind = activity.findViewById(R.id.btnSubmit);
        // The bind button becomes visible only after the isBind answer is handled, so the looper
        // is idled until then.
        TestBackend.idleUntil(() -> bind.getVisibility() == View.VISIBLE);
        // Size and text are checked as well, so a button that is visible but empty or zero-sized
        // still fails.
        assertTrue(bind.getWidth() > 0 && bind.getHeight() > 0 && bind.getText().length() > 0);
        bind.performClick();
        // The scanned text goes back to the activity as a scan result; the binding screen gets
        // what parseQrCode returned, not this raw value.
        MerchantSession.scanned(activity, "QR-9");
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent binding = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentCodeBinding.class.getName(), binding.getComponent().getClassName());
        assertEquals("M9", binding.getStringExtra("merchantId"));
        // The bean extra arrives as a string, and Q100 inside it shows that it came from the
        // parseQrCode answer.
        assertTrue(binding.getStringExtra("bean").contains("Q100"));
    }
}
