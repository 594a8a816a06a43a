/*
 * A Robolectric test for FinancialManagementActivity. It gives a canned financeInfo answer and
 * saves permissions with finance and depositAccount true, then waits for the totals to be
 * formatted. Finally it checks that the balance-detail entry starts BalanceListActivity.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.PermissionBean;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinancialManagementActivityTest {

    @Test
    public void showsTheTotalsAndOpensTheBalanceList() {
        TestBackend.get().answer("GET /beeToken/merchant/app/v1/merchant/bill/financeInfo",
                JsonParser.parseString("{withdrawBalance:1234.5,totalMoney:88,freezeBalance:10.125,superviseRatio:'20'}"));
        MyScreens.login();
        // With depositAccount true, tvYFMoney shows an amount; FinanceMoreScreensTest sets it
        // false and sees a status label instead.
        UserManager.savePermission(new Gson().fromJson("{finance:true,depositAccount:true}", PermissionBean.class));
        FinancialManagementActivity activity = Robolectric.buildActivity(FinancialManagementActivity.class).setup().get();

        TextView total = activity.findViewById(R.id.tvTotalMoney);
        // withdrawBalance 1234.5 becomes '¥ 1234.50', with a yen sign, a space and two decimals.
        // The wait covers the asynchronous answer.
        TestBackend.idleUntil(() -> total.getText().toString().equals("¥ 1234.50"));
        assertEquals("88.00", ((TextView) activity.findViewById(R.id.tvTodayMoney)).getText().toString());
        // totalMoney 88 shows as '88.00' with no sign, and freezeBalance 10.125 is rounded to
        // '10.13'.
        assertEquals("10.13", ((TextView) activity.findViewById(R.id.tvYFMoney)).getText().toString());

        activity.findViewById(R.id.tvYEMX).performClick();
        assertEquals(BalanceListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
