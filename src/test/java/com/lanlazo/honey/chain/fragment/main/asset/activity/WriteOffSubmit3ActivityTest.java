package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Member-card write-off with the "bean" and "merchantId" extras FragmentVip puts: a chain account, a discounted stored-value card. */
@RunWith(RobolectricTestRunner.class)
public class WriteOffSubmit3ActivityTest {

    @After
    public void close() {
        MerchantSession.close();
    }

    @Test
    public void amountIsCappedAtBalanceOverDiscountThenSubmitted() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("POST /beeToken/merchant/app/v1/merchant/money/wallet/verificationCardAsset",
                JsonParser.parseString("{verificationCode:'1',consumeMoney:100}"));
        MerchantSession.login("1", MerchantSession.ALL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteOffSubmit3Activity.class)
                .putExtra("bean", "{cardType:'1',assetName:'Gold card',nickName:'Ann',buyCardName:'',balanceMoney:90,discount:9,useId:'k1'}")
                .putExtra("merchantId", "m1");
        WriteOffSubmit3Activity screen = MerchantSession.start(WriteOffSubmit3Activity.class, intent);
        EditText amount = screen.findViewById(R.id.etCardMoney);
        amount.setText("120");
        assertEquals("超过限制,已自动校正", Windows.toast());
        assertEquals("100.00", amount.getText().toString());

        android.view.View submit = screen.findViewById(R.id.btnSubmit);
        assertTrue(submit.isShown() && submit.getWidth() > 0 && submit.getHeight() > 0);
        submit.performClick();
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(WriteOffSubmit3SuccessActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        String body = backend.requests().get(0).toString();
        assertTrue(body, body.contains("100") && body.contains("m1"));
    }

    @Test
    public void theSuccessScreenShowsBalanceAndSpentThenGoesBack() {
        TestBackend.get();
        MerchantSession.login("1", MerchantSession.ALL);
        com.lanlazo.honey.chain.bean.WriteOffAssetResultBean result = new com.google.gson.Gson().fromJson(
                "{assetType:'3',cardType:'1',balanceMoney:80,consumeMoney:20}", com.lanlazo.honey.chain.bean.WriteOffAssetResultBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteOffSubmit3SuccessActivity.class).putExtra("bean", result);
        WriteOffSubmit3SuccessActivity screen = MerchantSession.start(WriteOffSubmit3SuccessActivity.class, intent);
        android.view.View root = screen.getWindow().getDecorView();
        assertTrue(com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport.shows(root, "80.00元")
                && com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport.shows(root, "20.00元"));
        android.view.View back = screen.findViewById(R.id.viewBack);
        assertTrue(back.isShown() && back.getHeight() > 0);
        Windows.click(back);
        assertTrue(screen.isFinishing());
    }
}
