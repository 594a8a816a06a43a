/*
 * Covers the deposit account details screen and its bill list. The details screen fills its text
 * views from two GET answers, the frozen balance and the supervision ratios, and tvDetails opens
 * CollectionBankMainListActivityV4. The bill list loads freezeBalanceList for each page of a
 * ViewPager2, and the first page sends no type. The last test checks that after recreate, the page
 * that was showing asks again for its own type.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The deposit (escrow) account: its frozen balance and limits, then its bills by type. */
@RunWith(RobolectricTestRunner.class)
public class BankPaymentAccountDetailsV4Test {

    /**
     * Prefix shared by the wallet and supervision paths used below.
     */
    private static final String API = "/beeToken/merchant/app/v1";

    @After
    public void tearDown() {
        MerchantSession.close();
    }

    @Test
    public void showsTheFrozenBalanceAndLimitsThenOpensTheBills() {
        TestBackend.get()
                .answer("GET " + API + "/merchant/money/wallet/freezeBalance", JsonParser.parseString("1234.5"))
                .answer("GET " + API + "/supervise/merchantSupervise", JsonParser.parseString("{superviseRatio:20,maxReleaseRatio:80,initReleaseRatio:0}"));
        MyScreens.login();
        // FragmentMy's viewBankAccountName opens it with no extras.
        BankPaymentAccountDetailsV4 details = MerchantSession.start(BankPaymentAccountDetailsV4.class, null);
        TextView money = details.findViewById(R.id.tvMoney);
        // The balance 1234.5 is shown with two decimals as 1234.50; the ratios come from a
        // separate request, so each one is waited on.
        TestBackend.idleUntil(() -> "1234.50".contentEquals(money.getText()));
        TextView ratio = details.findViewById(R.id.tvSuperviseRatio);
        TestBackend.idleUntil(() -> ratio.length() > 0);
        // superviseRatio 20 fills the first rule line and maxReleaseRatio 80 fills the third.
        assertEquals("1、每张卡 存管比例: 20%", ratio.getText().toString());
        assertEquals("3、每张卡 消耗达80%，该卡存管资金全部释放",
                ((TextView) details.findViewById(R.id.tvMaxReleaseRatio)).getText().toString());

        details.findViewById(R.id.tvDetails).performClick();
        Intent bills = shadowOf(details).getNextStartedActivity();
        assertEquals(CollectionBankMainListActivityV4.class.getName(), bills.getComponent().getClassName());
    }

    @Test
    public void depositBillsListEveryTypeAndShowTheSignedChange() {
        BackendStandIn backend = TestBackend.get().answer("GET " + API + "/merchant/money/wallet/log/freezeBalanceList", JsonParser.parseString(
                "{records:[{groupTime:'2024-05',transactionNum:1,children:[{id:'f1',type:'12',changeMoney:3.456,money:100,createTime:'2024-05-02 10:00'}]}]}"));
        MyScreens.login();
        CollectionBankMainListActivityV4 list = MerchantSession.start(CollectionBankMainListActivityV4.class, null);
        // For type '12', changeMoney 3.456 shows as -3.46, rounded to two places with a minus
        // sign, while money 100 shows as the balance 100.00.
        TestBackend.idleUntil(() -> AssetTestSupport.shows(list.getWindow().getDecorView(), "-3.46"));
        assertTrue(AssetTestSupport.shows(list.getWindow().getDecorView(), "存管余额：100.00"));
        // Type '12' is shown by its name, 退卡释放, rather than its code.
        assertTrue(AssetTestSupport.shows(list.getWindow().getDecorView(), "退卡释放"));
        // The first page is "all": no type goes with its request.
        BackendStandIn.Request first = backend.requests().get(0);
        assertTrue(first.query, !first.query.contains("type="));
    }

    @Test
    public void aRecreatedBillsScreenReloadsThePageOfTheTypeItShowed() {
        BackendStandIn backend = TestBackend.get().answer("GET " + API + "/merchant/money/wallet/log/freezeBalanceList", JsonParser.parseString("{records:[]}"));
        MyScreens.login();
        ActivityController<CollectionBankMainListActivityV4> controller = Robolectric.buildActivity(CollectionBankMainListActivityV4.class).setup();
        ((ViewPager2) controller.get().findViewById(R.id.viewPager2)).setCurrentItem(1, false);
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.toString().contains("type=10")));

        // A rotation restores the pages through the no-argument constructor; the "售卡存管" page asks again for its type.
        int before = backend.requests().size();
        controller.recreate();
        TestBackend.idleUntil(() -> backend.requests().stream().skip(before).anyMatch(r -> r.toString().contains("type=10")));
        // Takes the recreated activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }
}
