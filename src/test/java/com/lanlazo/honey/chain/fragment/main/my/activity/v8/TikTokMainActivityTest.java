/*
 * Loads the balance summary from the count endpoint and checks how its fields land on the screen,
 * then taps the help and withdraw views. The total and the settle-able amount get a ¥ prefix while
 * today's revenue is shown bare. So 500.00 becomes ¥500.00, 300.00 becomes ¥300.00, and 30.00
 * stays 30.00.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TikTokMainActivityTest {

    @Test
    public void showsTheDouyinBalancesAndOpensTheWithdrawal() {
        TestBackend.get().answer("GET /beeToken/merchant/groupon/money/v1/count", JsonParser.parseString(
                "{totalBalance:'500.00',settleBalance:'200.00',todayRevenueMoney:'30.00',todayReturnMoney:'5.00',"
                        + "balance:'100.00',waitSettleBalance:'50.00',canSettleBalance:'300.00'}"));
        MyScreens.login();
        TikTokMainActivity activity = Robolectric.buildActivity(TikTokMainActivity.class).setup().get();

        TextView total = activity.findViewById(R.id.tvMoney);
        // The count answer arrives asynchronously, so the test waits on the total and reads the
        // other fields only after it.
        TestBackend.idleUntil(() -> total.getText().toString().equals("¥500.00"));
        assertEquals("30.00", ((TextView) activity.findViewById(R.id.tvMoneySK)).getText().toString());
        assertEquals("¥300.00", ((TextView) activity.findViewById(R.id.tvMoneyYJS)).getText().toString());

        activity.findViewById(R.id.tvWH).performClick();
        // The tvWH tap must open a window whose content holds a tvContent view.
        assertTrue(com.lanlazo.honey.chain.fragment.main.my.Windows.top(activity).findViewById(R.id.tvContent) != null);

        // The tvTX tap must start TikTokWithdrawalActivity.
        activity.findViewById(R.id.tvTX).performClick();
        assertEquals(TikTokWithdrawalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
