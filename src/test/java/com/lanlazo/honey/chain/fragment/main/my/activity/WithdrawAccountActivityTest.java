/*
 * Checks that the withdrawal account screen shows the holder name, card number and opening branch
 * from the bankInfo answer once a user is saved.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawAccountActivityTest {

    @Test
    public void showsTheWithdrawalBankAccount() {
        TestBackend.get().answer("GET /beeToken/merchant/app/v1/merchant/shop/bankInfo", JsonParser.parseString(
                "{bankCardUserName:'张三',bankCardNumber:'6222 0000 1111',accountOpeningBranch:'海口支行'}"));
        // The user is saved before the screen is built.
        MyScreens.login();
        WithdrawAccountActivity activity = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();

        TextView card = activity.findViewById(R.id.textBankCard);
        // The answer arrives asynchronously, so the test waits for the card number first; the
        // other two fields are then checked directly.
        TestBackend.idleUntil(() -> card.getText().toString().equals("6222 0000 1111"));
        assertEquals("张三", ((TextView) activity.findViewById(R.id.textBankName)).getText().toString());
        assertEquals("海口支行", ((TextView) activity.findViewById(R.id.textBankOpeningBranch)).getText().toString());
    }
}
