/*
 * Drives the two record list screens, with the backend answering one grouped record each. Each
 * test waits until the row text is rendered, then checks the formatted amounts, the commission
 * line and the customer details. Each test logs in through MyScreens and then opens its screen via
 * MerchantSession, and tearDown closes that session afterwards.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two record lists TikTokMainActivity opens with no extras: balance changes and promotions. */
@RunWith(RobolectricTestRunner.class)
public class DouyinRecordsTest {

    /**
     * Shared path prefix: balance records come from its finance endpoint and promotion records
     * from its order endpoint.
     */
    private static final String MONEY = "/beeToken/merchant/app/merchant/groupon/money/v1/";

    @After
    public void tearDown() {
        // Pairs with the MerchantSession.start call that each test makes.
        MerchantSession.close();
    }

    @Test
    public void balanceRecordsShowTheCommissionOfASettledOrder() {
        // One settled record: money 100 minus commission 6 (ratio 6) gives changeMoney 94. The
        // screen must show that as ¥94.00 with two decimals, while the commission keeps its
        // whole-number form ¥6.
        BackendStandIn backend = TestBackend.get().answer("GET " + MONEY + "finance", JsonParser.parseString(
                "{records:[{groupTime:'2024-05',transactionNum:1,income:'10',withdraw:'0',children:[{id:'f1',billType:'5',"
                        + "billTypeDict:'结算',money:100,commission:6,commissionRatio:6,changeMoney:94,"
                        + "transactionTime:'2024-05-02 10:00',settlementStatus:'2'}]}]}"));
        MyScreens.login();
        TikTokTxYEListActivity list = MerchantSession.start(TikTokTxYEListActivity.class, null);
        View screen = list.getWindow().getDecorView();
        // Waiting on the signed amount first means the list has been filled before the commission
        // line is checked.
        TestBackend.idleUntil(() -> AssetTestSupport.shows(screen, "+¥100.00"));
        assertTrue(AssetTestSupport.shows(screen, "佣金¥6(6%)，到账金额：¥94.00"));
        // The first page must be requested with pageNum=1.
        assertTrue(backend.requests().get(0).query.contains("pageNum=1"));
    }

    @Test
    public void promotionRecordsShowTheCustomerAndOrder() {
        TestBackend.get().answer("GET " + MONEY + "order", JsonParser.parseString(
                "{records:[{groupTime:'2024-05',transactionNum:1,children:[{id:'o1',billType:'1',billTypeDict:'核销',"
                        + "customerName:'Ann',customerPhone:'138****0000',grouponName:'双人套餐',relevancyNo:'NO-77',"
                        + "transactionTime:'2024-05-02 10:00'}]}]}"));
        MyScreens.login();
        TikTokTxTgJLListActivity list = MerchantSession.start(TikTokTxTgJLListActivity.class, null);
        View screen = list.getWindow().getDecorView();
        // The group-buy name, the customer nickname and the relevancy number from the one child
        // record must all appear as row text.
        TestBackend.idleUntil(() -> AssetTestSupport.shows(screen, "双人套餐"));
        assertTrue(AssetTestSupport.shows(screen, "Ann"));
        assertTrue(AssetTestSupport.shows(screen, "NO-77"));
    }
}
