/*
 * Robolectric tests for two bill lists that are started with no extras: prepaid-card bills and
 * deposit bills. Each test registers a canned GET answer, logs in through MyScreens, starts the
 * screen and idles until the expected text appears. The last test recreates the deposit screen to
 * check that the restored page asks again for its own type. tearDown closes the MerchantSession.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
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

/** The lists FinancialManagementActivity opens with no extras: prepaid-card bills and deposit bills. */
@RunWith(RobolectricTestRunner.class)
public class FinanceListsTest {

    private static final String API = "/beeToken/merchant/app/v1/merchant";

    @After
    public void tearDown() {
        MerchantSession.close();
    }

    @Test
    public void prepaidCardBillsShowTheMemberAndOpenTheirDetail() {
        // One month group holds one bill. surplusCardMoney is the number 30, so it prints as a
        // double ('余30.0元'), while giveCardMoney is the string '5' and prints as given ('赠送+5').
        TestBackend.get().answer("GET " + API + "/card/bill/list", JsonParser.parseString(
                "{records:[{groupTime:'2024-05',transactionNum:1,children:[{id:'p1',billType:'2',billTypeDict:'卡消费',"
                        + "customerCardType:'1',surplusCardMoney:30,useCardMoney:10,orderMoney:'10',giveCardMoney:'5',"
                        + "nickName:'Ann',name:'An',transactionTime:'2024-05-02 10:00'}]}]}"));
        MyScreens.login();
        PrepaidCardListActivity list = MerchantSession.start(PrepaidCardListActivity.class, null);
        View screen = list.getWindow().getDecorView();
        // The member is shown as nickName followed by name in parentheses.
        TestBackend.idleUntil(() -> AssetTestSupport.shows(screen, "Ann(An)"));
        assertTrue(AssetTestSupport.shows(screen, "余30.0元"));
        assertTrue(AssetTestSupport.shows(screen, "赠送+5"));

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The bill row sits at adapter position 1, after the month group's row at position 0.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MXDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("details_id"));
        // Prepaid-card bills open the shared detail screen with type 3.
        assertEquals(3, detail.getIntExtra("type", 0));
    }

    @Test
    public void depositBillsShowTheFrozenChangeUnderEveryTypeTab() {
        // freezeMoney '12.5' is expected as '-¥12.50', with two decimals and a minus sign, and
        // changeFreezeMoney '100' as the balance line '余额：¥100.00'.
        TestBackend.get().answer("GET " + API + "/bill/financeDepositoryBill", JsonParser.parseString(
                "{records:[{groupTime:'2024-05',transactionNum:1,children:[{id:'d1',billType:'7',billTypeDict:'存管释放',"
                        + "freezeMoney:'12.5',changeFreezeMoney:'100',withdrawStatus:'3',transactionTime:'2024-05-02 10:00'}]}]}"));
        MyScreens.login();
        CollectionBankMainListActivityV6 list = MerchantSession.start(CollectionBankMainListActivityV6.class, null);
        View screen = list.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(screen, "-¥12.50"));
        assertTrue(AssetTestSupport.shows(screen, "余额：¥100.00"));
        // This is one of the type-tab titles, so the tabs are laid out along with the list.
        assertTrue(AssetTestSupport.shows(screen, "卡充值"));
    }

    @Test
    public void aRecreatedDepositBillsScreenReloadsThePageOfTheTypeItShowed() {
        // An empty record list is enough here, because only the requests the screen makes are
        // checked.
        BackendStandIn backend = TestBackend.get().answer("GET " + API + "/bill/financeDepositoryBill", JsonParser.parseString("{records:[]}"));
        MyScreens.login();
        ActivityController<CollectionBankMainListActivityV6> controller = Robolectric.buildActivity(CollectionBankMainListActivityV6.class).setup();
        ((ViewPager2) controller.get().findViewById(R.id.viewPager2)).setCurrentItem(1, false);
        // Page 1 asks for its bills with type=3, and waiting for that request makes sure it
        // happened before the recreate.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.toString().contains("type=3")));

        // A rotation restores the pages through the no-argument constructor; the "售卡" page asks again for its type.
        int before = backend.requests().size();
        controller.recreate();
        // Only requests made after the recreate are counted, so the earlier type=3 request cannot
        // satisfy this wait.
        TestBackend.idleUntil(() -> backend.requests().stream().skip(before).anyMatch(r -> r.toString().contains("type=3")));
        // This controller was built directly, so the test tears the activity down itself.
        controller.pause().stop().destroy();
    }
}
