/*
 * Robolectric tests of the VIP tab (FragmentVip) inside MainActivity. vipTab logs into a
 * MerchantSession with a chain flag and a permissions JSON, opens the main screen and taps tab 3.
 * Tests register member, card, deposit and QR answers, then check the requests the fragment sends,
 * the layouts its permissions show and the intents started from rows, popups and the scan button.
 * loadedList and awaitStart wait on the backend before rows are touched or intents read, and
 * closeScreens ends the session after each test.
 */
package com.lanlazo.honey.chain.fragment.main.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3;
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmit3Activity;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV44;
import com.lanlazo.honey.chain.fragment.main.my.activity.v7.OpenAccountActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v7.OpenAccountSuccessActivity;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentVipTest {

    /**
     * Closing the merchant session after each test keeps its login and screens from carrying into
     * the next test.
     */
    @After
    public void closeScreens() {
        MerchantSession.close();
    }

    /**
     * Prefix of the member-card requests; tests append members, memberCardList or
     * customerCardInfo/verification.
     */
    private static final String MEMBER = "GET /beeToken/merchant/card/member/v1/";
    /**
     * Two records with total 1: the first carries card and merchant data (cc1, m1) for the details
     * and write-off tests, the second only customerId c2 and merchantId m2 for the per-row
     * merchant test. loadedList waits for the count view to read "1", the total, while the adapter
     * holds two rows.
     */
    private static final String MEMBERS = "{total:1,current:1,records:[{customerId:'c1',customerCardId:'cc1',"
            + "merchantId:'m1',name:'Li',nickName:'Lee',phone:'138',allBalanceMoney:20},{customerId:'c2',merchantId:'m2'}]}";

    /**
     * isChain "1" is the chain account that shows the store filter; permissions is a JSON of flags
     * such as member and editDepositAccount, or MerchantSession.ALL.
     */
    private MainActivity vipTab(String isChain, String permissions) {
        MerchantSession.login(isChain, permissions);
        MainActivity activity = MerchantSession.main();
        MerchantSession.tapTab(activity, 3);
        return activity;
    }

    private static View root(MainActivity activity) {
        return MerchantSession.fragment(activity, FragmentVip.class).rootView;
    }

    /**
     * Waits for both rows and the total, then measures and lays the list out at 1000 by 2000 px so
     * findViewHolderForAdapterPosition has holders for the rows the tests click.
     */
    private static RecyclerView loadedList(MainActivity activity) {
        RecyclerView list = root(activity).findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() >= 2
                && "1".equals(((TextView) root(activity).findViewById(R.id.tvNumber)).getText().toString()));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * The one-element array lets the lambda keep the intent it pulls; getNextStartedActivity
     * removes it from the queue, so a second call waits for the next start.
     */
    private static Intent awaitStart(MainActivity activity) {
        Intent[] next = {null};
        TestBackend.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void memberListSearchesAndOpensDetails() {
        BackendStandIn backend = TestBackend.get().answer(MEMBER + "members", JsonParser.parseString(MEMBERS));
        MainActivity activity = vipTab("0", MerchantSession.ALL);
        RecyclerView list = loadedList(activity);

        EditText search = root(activity).findViewById(R.id.editSearch);
        // setText followed by an ENTER key-up sends the search; the request must restart at
        // pageNum 1 with likeKey Li.
        search.setText("Li");
        long now = SystemClock.uptimeMillis();
        search.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0));
        TestBackend.idleUntil(() -> backend.requests().toString().contains("likeKey=Li&pageNum=1&pageSize=10"));

        // Row 0 must open VipDetailsActivity with details_id cc1, the record's customerCardId, and
        // merchantId m1.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("cc1", details.getStringExtra("details_id"));
        assertEquals("m1", details.getStringExtra("merchantId"));
    }

    @Test
    public void chainAccountFiltersMembersByStore() {
        BackendStandIn backend = TestBackend.get().answer(MEMBER + "members", JsonParser.parseString(MEMBERS))
                .answer("GET /beeToken/merchant/common/v1/chain/merchant/select", JsonParser.parseString(MerchantSession.STORES));
        // The store id s1 is saved before the tab opens; picking the first store in the filter
        // must then send merchantId=s1 with the member query.
        UserManager.setChainStoresId("s1");
        MainActivity activity = vipTab("1", MerchantSession.ALL);
        assertEquals(View.VISIBLE, root(activity).findViewById(R.id.viewAllScreening).getVisibility());
        root(activity).findViewById(R.id.viewScreening).performClick();
        MerchantSession.pickStore(0);
        TestBackend.idleUntil(() -> backend.requests().toString().contains("pageSize=10&merchantId=s1"));
    }

    @Test
    public void permissionsGateTheList() {
        BackendStandIn backend = TestBackend.get();
        // With editDepositAccount false the open-account layout shows and its button raises a
        // popup instead of the form.
        MainActivity noAccount = vipTab("0", "{member:true,editDepositAccount:false}");
        assertEquals(View.VISIBLE, root(noAccount).findViewById(R.id.layout_open_account).getVisibility());
        root(noAccount).findViewById(R.id.openAccount).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // With member false the no-permission layout shows, and after idling neither the member
        // list nor the deposit info may have been requested.
        MainActivity noMember = vipTab("0", "{depositAccount:true,member:false}");
        assertEquals(View.VISIBLE, root(noMember).findViewById(R.id.layout_no_permission).getVisibility());
        assertEquals("您没有查看会员的权限", ((TextView) root(noMember).findViewById(R.id.textPermission)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(backend.requests().toString().contains("/members") || backend.requests().toString().contains("deposit/info"));
    }

    @Test
    public void openDepositAccountSubmitsAndShowsReview() {
        // depositStatus 1 with account data: the open button must start OpenAccountActivity
        // carrying that data as its bean extra.
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/v1/merchant/fund/account/manage/deposit/info",
                JsonParser.parseString("{depositStatus:1,merchantName:'Bee Shop',accountName:'Bee Ltd',accountNo:'6222'}"));
        MainActivity activity = vipTab("0", "{member:true,editDepositAccount:true}");
        root(activity).findViewById(R.id.openAccount).performClick();
        Intent open = awaitStart(activity);
        assertEquals(OpenAccountActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Bee Ltd", ((PaymentAccountDataBeanV3) open.getSerializableExtra("bean")).getAccountName());

        OpenAccountActivity form = MerchantSession.start(OpenAccountActivity.class, open);
        assertEquals("6222", ((TextView) form.findViewById(R.id.tvAccountNo)).getText().toString());
        // Submitting must send a PUT to deposit/info and start OpenAccountSuccessActivity with
        // index 2.
        form.findViewById(R.id.btnSubmit).performClick();
        Intent[] next = {null};
        TestBackend.idleUntil(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(OpenAccountSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("index", 0));
        assertTrue(backend.requests().toString().contains("PUT /beeToken/merchant/app/v1/merchant/fund/account/manage/deposit/info"));
    }

    @Test
    public void seeWithOneCardOpensWriteOffAndWithSeveralThePicker() {
        // A single card skips the picker: the verification for k1 is fetched and
        // WriteOffSubmit3Activity starts with merchantId m1; the card list query carries status 3
        // and the row's customer and merchant.
        BackendStandIn backend = TestBackend.get().answer(MEMBER + "members", JsonParser.parseString(MEMBERS))
                .answer(MEMBER + "memberCardList", JsonParser.parseString("[{customerCardId:'k1',assetName:'Gold'}]"))
                .answer(MEMBER + "customerCardInfo/verification", JsonParser.parseString("{assetName:'Gold',assetType:'3'}"));
        MainActivity activity = vipTab("0", MerchantSession.ALL);
        RecyclerView list = loadedList(activity);
        View see = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSee);
        Windows.tap(see);
        Intent writeOff = awaitStart(activity);
        assertEquals(WriteOffSubmit3Activity.class.getName(), writeOff.getComponent().getClassName());
        assertEquals("m1", writeOff.getStringExtra("merchantId"));
        assertTrue(backend.requests().toString().contains("memberCardList?customerId=c1&status=3&merchantId=m1"));
        assertTrue(backend.requests().toString().contains("verification?customerCardId=k1&merchantId=m1"));

        // Two cards must show the picker popup and start nothing until the second card, k2, is
        // tapped.
        backend.answer(MEMBER + "memberCardList", JsonParser.parseString(
                "[{customerCardId:'k1',cardName:'Gold',cardType:'1'},{customerCardId:'k2',cardName:'Ten visits',cardType:'2'}]"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSee).performClick();
        TestBackend.idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        assertNull(shadowOf(activity).getNextStartedActivity());
        RecyclerView cards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> cards.getChildCount() == 2);
        Windows.tap(cards.getChildAt(1).findViewById(R.id.viewRoot));
        assertEquals(WriteOffSubmit3Activity.class.getName(), awaitStart(activity).getComponent().getClassName());
        assertTrue(backend.requests().toString().contains("verification?customerCardId=k2&merchantId=m1"));
    }

    @Test
    public void cardsWithNoDataOpenAnEmptyPickerAndTheNextRowsPickUsesItsMerchant() {
        // A null card list must still open the picker, with an empty adapter.
        BackendStandIn backend = TestBackend.get().answer(MEMBER + "members", JsonParser.parseString(MEMBERS))
                .answer(MEMBER + "memberCardList", JsonNull.INSTANCE)
                .answer(MEMBER + "customerCardInfo/verification", JsonParser.parseString("{assetName:'Gold',assetType:'3'}"));
        MainActivity activity = vipTab("0", MerchantSession.ALL);
        RecyclerView list = loadedList(activity);
        Windows.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSee));
        TestBackend.idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cards = picker.getContentView().findViewById(R.id.recycler_view);
        assertTrue(((LoadMoreAdapter<?>) cards.getAdapter()).getData().isEmpty());
        picker.dismiss();

        // The second row belongs to merchant m2; the reused picker writes its card off there.
        backend.answer(MEMBER + "memberCardList", JsonParser.parseString(
                "[{customerCardId:'k1',cardName:'Gold',cardType:'1'},{customerCardId:'k2',cardName:'Ten visits',cardType:'2'}]"));
        Windows.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvSee));
        // Waiting on the same picker and list objects checks that the picker is reused and
        // refilled for row 1, whose merchant is m2.
        TestBackend.idleUntil(() -> picker.isShowing() && cards.getChildCount() == 2);
        Windows.tap(cards.getChildAt(1).findViewById(R.id.viewRoot));
        Intent writeOff = awaitStart(activity);
        assertEquals(WriteOffSubmit3Activity.class.getName(), writeOff.getComponent().getClassName());
        assertEquals("m2", writeOff.getStringExtra("merchantId"));
        assertTrue(backend.requests().toString().contains("memberCardList?customerId=c2&status=3&merchantId=m2"));
        assertTrue(backend.requests().toString().contains("verification?customerCardId=k2&merchantId=m2"));
    }

    @Test
    public void aFailedMemberListStopsTheSpinnerAndSaysSo() {
        TestBackend.get();   // no answer: the list request ends with an HTTP error
        MainActivity activity = vipTab("0", MerchantSession.ALL);
        SwipeRefreshLayout swipe = root(activity).findViewById(R.id.viewSwipe);
        // The spinner must stop even though the request fails, and the network-error toast must be
        // the latest one shown.
        TestBackend.idleUntil(() -> !swipe.isRefreshing());
        assertEquals("网络异常，请稍后重试", Windows.toast());
    }

    @Test
    public void scanNeedsAStoreThenRoutesPaymentCode() {
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/app/v1/merchant/money/wallet/parseQrCode", JsonParser.parseString("{jumpType:'2',qrCodeNo:'N7'}"))
                .answer("GET /beeToken/merchant/app/v1/merchant/fund/account/manage", JsonParser.parseString("{reviewStatus:3}"));
        // With a chain account and no store chosen, the scan button only toasts; after storing s9,
        // the scan result QR-7 is parsed and jumpType 2 with reviewStatus 3 leads to
        // PaymentAccountOpenOneV44 carrying qrCodeNo N7.
        UserManager.setChainStoresId("");
        MainActivity activity = vipTab("1", MerchantSession.ALL);
        View scan = root(activity).findViewById(R.id.ivScan);
        Windows.tap(scan);
        assertEquals("未选择店铺，请先选择店铺", ShadowToast.getTextOfLatestToast());

        UserManager.setChainStoresId("s9");
        scan.performClick();
        MerchantSession.scanned(activity, "QR-7");
        Intent next = awaitStart(activity);
        assertEquals(PaymentAccountOpenOneV44.class.getName(), next.getComponent().getClassName());
        assertEquals("N7", next.getStringExtra("qrCodeNo"));
    }
}
