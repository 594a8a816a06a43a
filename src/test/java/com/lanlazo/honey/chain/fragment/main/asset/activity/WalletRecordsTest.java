/*
 * Tests the wallet record screens against TestBackend answers, each started through
 * MerchantSession. A balance detail is loaded by the id from its intent and shows a signed amount
 * and its account. The write-off list is first filtered by asset type through a grid popup. It is
 * then filtered by write-off type and sub-type through a two-list popup whose second list loads
 * its own dictionary. The last test opens a write-off detail from a message whose jump fields
 * point at it.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.popup.DictLinkagePopup;
import com.lanlazo.honey.chain.popup.GridListPopup;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Wallet records: a balance change, the write-off records with their asset-type and write-off-type filters, and a write-off's detail. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {

    /**
     * Prefix of the merchant endpoints answered below.
     */
    private static final String API = "/beeToken/merchant/app/v1/merchant/";
    /**
     * The dictionary endpoint serves every dictType. The sub-type test answers it twice so that a
     * later request gets the sub-types.
     */
    private static final String DICT = "/beeToken/merchant/common/v1/appDict";
    private BackendStandIn backend;

    @Before
    public void login() {
        backend = TestBackend.get();
        AssetTestSupport.login();
    }

    @After
    public void close() {
        MerchantSession.close();
    }

    @Test
    public void balanceDetailShowsTheChangeAndItsAccount() {
        // changeMoney arrives as '12.50' and is shown as "+12.50" for this change type.
        backend.answer("GET " + API + "money/wallet/log/balanceDetail", JsonParser.parseString(
                "{changeMoney:'12.50',changeType:'1',type:'2',typeDict:'Collection',changeTypeDict:'Arrived',"
                        + "transactionAccount:'Ann',transactionTime:'2026-12-15 10:00',transactionNum:'N1',changeSource:'QR code',remark:'ok'}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceDetailsActivity.class).putExtra("details_id", "b7");
        BalanceDetailsActivity screen = MerchantSession.start(BalanceDetailsActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "+12.50"));
        assertTrue(AssetTestSupport.shows(root, "Ann"));
        assertTrue(AssetTestSupport.shows(root, "QR code"));
        // The detail request carries the id given in the "details_id" extra.
        assertTrue(backend.requests().get(0).query.contains("id=b7"));
    }

    @Test
    public void writeOffRecordsFilterByAssetType() {
        // One month group with one child record; its changeCount of 1 is shown as "+1".
        backend.answer("GET " + API + "wallet/log/walletWriteOffLogs", JsonParser.parseString(
                "[{groupTime:'2026-12',transactionNum:1,children:[{assetName:'Tea',type:'2',createTime:'2026-12-15 10:00',assetType:'2',useName:'Ann',changeCount:1,useType:'1'}]}]"));
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(
                "[{dictType:'asset_type',dictList:[{id:'1',value:'积分'},{id:'2',value:'券'}]}]"));
        WriteOffList2Activity screen = MerchantSession.start(WriteOffList2Activity.class, null);
        TestBackend.idleUntil(() -> AssetTestSupport.shows(screen.getWindow().getDecorView(), "Ann"));
        assertTrue(AssetTestSupport.shows(screen.getWindow().getDecorView(), "+1"));

        Windows.click(screen.findViewById(R.id.viewTypeAssets));
        GridListPopup popup = Windows.popup(GridListPopup.class);
        TestBackend.idleUntil(() -> AssetTestSupport.shows(popup.getContentView(), "券"));
        RecyclerView grid = popup.getContentView().findViewById(R.id.recyclerView);
        // Adapter position 2 is expected to be the 券 cell, and its id 2 becomes assetType=2 in the
        // next list request.
        Windows.tap(grid.findViewHolderForAdapterPosition(2).itemView);
        // The null check skips requests sent with no query, such as the unfiltered first load.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("walletWriteOffLogs") && r.query != null && r.query.contains("assetType=2")));
        assertTrue(AssetTestSupport.shows(screen.findViewById(R.id.textTypeAssets), "券"));
    }

    /** Taps a list's row as laid out (it has a size), as a finger on it would. */
    private static void tapRow(ListView list, int position) {
        TestBackend.idleUntil(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        list.performItemClick(row, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writeOffRecordsFilterByWriteOffTypeAndSubType() {
        // An empty list is enough here, because only the filter requests are checked.
        backend.answer("GET " + API + "wallet/log/walletWriteOffLogs", JsonParser.parseString("[]"));
        backend.answer("GET " + DICT, JsonParser.parseString(
                "[{dictType:'merchant_wallet_log_type',dictList:[{id:'1',value:'赠送'},{id:'2',value:'核销'}]}]"));
        WriteOffList2Activity screen = MerchantSession.start(WriteOffList2Activity.class, null);
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("walletWriteOffLogs")));

        Windows.click(screen.findViewById(R.id.viewTypeWriteOff));
        DictLinkagePopup popup = Windows.popup(DictLinkagePopup.class);
        // Registered before the first tap, so the dictionary request made after a left row is
        // chosen gets the sub-type list.
        backend.answer("GET " + DICT, JsonParser.parseString(
                "[{dictType:'merchant_wallet_log_verification_type',dictList:[{id:'21',value:'到店核销'}]}]"));
        // Position 1 in the left list is 核销 (id 2), giving type=2, and position 1 in the linkage
        // list gives useType=21.
        tapRow(popup.getContentView().findViewById(R.id.listViewLeft), 1);
        tapRow(popup.getContentView().findViewById(R.id.listViewLinkage), 1);
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("walletWriteOffLogs")
                && r.query != null && r.query.contains("type=2") && r.query.contains("useType=21")));
        // The filter label joins the type and sub-type with " - ", and choosing the sub-type
        // closes the popup.
        assertTrue(AssetTestSupport.shows(screen.findViewById(R.id.textTypeWriteOff), "核销 - 到店核销"));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void writeOffMessageOpensTheRecordDetail() {
        // The message's jumpType '8' and jumpId 'w9' lead to the write-off detail, whose endpoint
        // has w9 at the end of its path.
        backend.answer("GET " + API + "information/AppListForAndroid", JsonParser.parseString(
                "{records:[{id:'m1',type:'3',typeDict:'Bill',informationDetail:'Points written off',status:'2',jumpType:'8',jumpId:'w9',createTime:'2026-12-15 10:00:00'}]}"));
        backend.answer("GET " + API + "money/wallet/verificationDetail/w9", JsonParser.parseString(
                "{assetType:'1',assetName:'Honey points',assetWorth:5,assetRule:'Any purchase',verficationCount:3,useAccount:'Ann',date:'2026-12-15',validityType:1,validityTypeDict:'Forever'}"));
        AppMsgListActivity messages = MerchantSession.start(AppMsgListActivity.class, null);
        TestBackend.idleUntil(() -> AssetTestSupport.shows(messages.getWindow().getDecorView(), "Points written off"));
        Windows.click(messages.findViewById(R.id.contentO));
        // The start is read from the application's shadow rather than the messages activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WriteOffDetailsActivity.class.getName(), next.getComponent().getClassName());

        WriteOffDetailsActivity screen = MerchantSession.start(WriteOffDetailsActivity.class, next);
        View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "Honey points"));
        // assetWorth 5 is shown as "5.0" after the worth label.
        assertTrue(AssetTestSupport.shows(root, "价值：¥5.0"));
        assertTrue(AssetTestSupport.shows(root, "Ann"));
    }
}
