/*
 * Drives the Mine tab of MainActivity through MerchantSession, with canned answers for the
 * account, the fund review and the groupon balance. It checks what the tab shows and which screens
 * or dialogs its entries open. openMineTab registers those answers, logs in as a chain or single
 * store with the given staff permission, taps tab 4 and returns the fragment's root view. Tests
 * register any extra answers before calling it. request and started search what the backend
 * received and what was launched, and close ends the session after every test.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.LoginActivity;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.PermissionBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.active.activity.VipListMainActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ManagerStaffActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v10.CouponMxListActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.BankPaymentAccountDetailsV4;
import com.lanlazo.honey.chain.fragment.main.my.activity.v6.ContactServiceActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.MarketingManagementActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.VipVerificationActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreInfoActivity;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.json.GsonHelper;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.recycler.MaxRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Mine tab of MainActivity: the merchant's profile and balances, the permission-gated staff entry,
 * the store picker of a chain account, and sharing the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyTest {

    /**
     * Prefix for merchant GET keys; request compares method and path joined with one space in the
     * same way.
     */
    private static final String API = "GET /beeToken/merchant/app/v1/merchant/";

    @After
    public void close() {
        // Ends the session so the next test logs in afresh.
        MerchantSession.close();
    }

    private View openMineTab(boolean staffPermission) {
        // Single-store login, using the shared backend.
        return openMineTab(TestBackend.get(), "0", staffPermission);
    }

    private View openMineTab(BackendStandIn backend, String isChain, boolean staffPermission) {
        // Name, role and phone that the profile header shows.
        backend.answer(API + "account/details", JsonParser.parseString(
                "{merchantName:'Honey Tea',roleName:'店长',userName:'13800138000'}"));
        // reviewStatus 3 makes the account-money line show the 未开通 label instead of an amount.
        backend.answer(API + "fund/account/manage", JsonParser.parseString("{reviewStatus:3}"));
        // The groupon balance arrives as a bare number; the tab shows it with two decimals, so
        // 12.5 appears as 12.50.
        backend.answer("GET /beeToken/merchant/app/merchant/groupon/money/v1/balance", JsonParser.parseString("12.5"));
        // isChain "1" makes login ask for a store first; the permission flag controls the staff
        // entry.
        MerchantSession.login(isChain, "{finance:true,permission:" + staffPermission + "}");
        MainActivity main = MerchantSession.main();
        // Index 4 is the Mine tab.
        MerchantSession.tapTab(main, 4);
        return MerchantSession.fragment(main, FragmentMy.class).rootView;
    }

    @Test
    public void showsProfileRoleAndBalances() {
        View main = openMineTab(true);
        TextView user = main.findViewById(R.id.textUser);
        // Waits until the name, the balance and the account line are all filled, since they come
        // from three separate answers that can arrive in any order.
        TestBackend.idleUntil(() -> "Honey Tea".equals(user.getText().toString())
                && ((TextView) main.findViewById(R.id.tvDouYinMoney)).getText().toString().contains("12.50")
                && !((TextView) main.findViewById(R.id.tvAccountMoney)).getText().toString().trim().isEmpty());
        assertEquals("店长", ((TextView) main.findViewById(R.id.tvTypeDict)).getText().toString());
        assertEquals("未开通", ((TextView) main.findViewById(R.id.tvAccountMoney)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewUser).getVisibility());
    }

    @Test
    public void staffEntryExplainsMissingPermissionElseOpensStaff() {
        View mine = openMineTab(false);
        Activity main = (Activity) mine.getContext();
        // Without staff permission, the tap opens a dialog titled with the missing-permission text
        // and starts no activity.
        Windows.click(mine.findViewById(R.id.btnUserSwitch));
        TextView title = Windows.top(main).findViewById(com.xuexiang.xui.R.id.tvTitle);
        assertEquals(main.getString(R.string.meiyouciquanxian), title.getText().toString());
        assertNull(started(main, ManagerStaffActivity.class));

        // Permission is read at tap time, so saving it now changes the next tap's outcome without
        // reopening the tab.
        UserManager.savePermission(GsonHelper.getInstance().fromJson("{permission:true}", PermissionBean.class));
        Windows.click(mine.findViewById(R.id.btnUserSwitch));
        assertNotNull(started(main, ManagerStaffActivity.class));
    }

    @Test
    public void chainAccountPicksAStoreBeforeItsDataLoads() {
        BackendStandIn backend = TestBackend.get();
        // The store list is answered before login, since a chain login asks for it at once.
        backend.answer("GET /beeToken/merchant/common/v1/chain/merchant/select", JsonParser.parseString(MerchantSession.STORES));
        View mine = openMineTab(backend, "1", true);
        // A one-element array lets the polling lambda keep the picker it finds, which a plain
        // local could not do.
        RecyclerView[] picker = {null};
        // The picker is the top window's MaxRecyclerView, and it counts only once both stores are
        // listed.
        TestBackend.idleUntil(() -> (picker[0] = Windows.top((Activity) mine.getContext()).findViewById(R.id.recyclerView))
                instanceof MaxRecyclerView && picker[0].getChildCount() == 2);
        RecyclerView stores = picker[0];
        // No account request has been sent yet: chain data waits until a store is chosen.
        assertNull(request(backend, API + "account/details"));

        // Tapping the second row's content picks store s2, saving its id and name and showing the
        // name in the user line.
        Windows.tap(stores.getChildAt(1).findViewById(R.id.viewContent));
        assertEquals("s2", UserManager.getChainStoresId());
        assertEquals("South", UserManager.getChainStoresName());
        assertEquals("South", ((TextView) mine.findViewById(R.id.textUser)).getText().toString());
        TestBackend.idleUntil(() -> request(backend, API + "account/details") != null);
        // The account request then targets the picked store through merchantId=s2.
        assertTrue(request(backend, API + "account/details").query.contains("merchantId=s2"));
    }

    @Test
    public void shareShopOpensTheSheetThatSendsToWeChat() {
        View mine = openMineTab(false);
        Activity main = (Activity) mine.getContext();
        Windows.click(mine.findViewById(R.id.btnFriend));
        View sheet = Windows.top(main);
        // The share sheet hides the QQ option.
        assertEquals(View.GONE, sheet.findViewById(R.id.viewQQ).getVisibility());
        // With WeChat absent from the test device, this option only shows the toast asserted
        // below.
        sheet.findViewById(R.id.viewWeiXin).performClick();
        // Idle so the toast is posted before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("微信未安装", Windows.toast());
    }

    @Test
    public void shopEntryShowsTheShopInfoWhereTheShopCanBeLeft() {
        BackendStandIn backend = TestBackend.get();
        // Shop id 9 from this info answer is the id that the image requests must use.
        backend.answer(API + "shop/info", JsonParser.parseString("{shopId:'9',merchantId:'m1',shopName:'Honey Tea',"
                + "weekTime:'周一至周五',startTime:'09:00',endTime:'22:00',phone:'0571-8888'}"));
        backend.answer(API + "shop/shopImg", JsonParser.parseString("['a.png','b.png']"));
        backend.answer(API + "shop/merchantCompetencyImg", JsonParser.parseString("['c.png']"));
        View mine = openMineTab(backend, "0", true);
        Windows.click(mine.findViewById(R.id.btnShop));
        // started takes the intent that the shop entry launched, and MerchantSession.start builds
        // the screen from it.
        Activity shop = MerchantSession.start(ShopStoreInfoActivity.class, started((Activity) mine.getContext(), ShopStoreInfoActivity.class));
        RecyclerView photos = shop.findViewById(R.id.recyclerViewShopImage);
        RecyclerView licences = shop.findViewById(R.id.recyclerViewShopZZ);
        // Both image lists get adapters only after their answers arrive.
        TestBackend.idleUntil(() -> photos.getAdapter() != null && licences.getAdapter() != null);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals("Honey Tea", ((TextView) shop.findViewById(R.id.tvStoreName)).getText().toString());
        // The week days, two spaces, then the start and end times joined by " - ".
        assertEquals("周一至周五  09:00 - 22:00", ((TextView) shop.findViewById(R.id.tvTime)).getText().toString());
        // The image requests follow the info answer and carry its shopId.
        assertTrue(request(backend, API + "shop/shopImg").query.contains("shopId=9"));

        // Leaving the shop asks for confirmation; submitting the dialog sends DELETE exitMerchant,
        // logs out and opens login.
        shop.findViewById(R.id.viewExit).performClick();
        Windows.top(shop).findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        TestBackend.idleUntil(shop::isFinishing);
        assertNotNull(request(backend, "DELETE /beeToken/merchant/app/merchant/staff/v1/exitMerchant"));
        assertFalse(UserManager.isLoggedIn());
        assertNotNull(started(shop, LoginActivity.class));
    }

    @Test
    public void creditScoreExplainsTheLevelsAndReportSaysItIsComing() {
        BackendStandIn backend = TestBackend.get();
        backend.answer(API + "account/credit", JsonParser.parseString("{merchantCreditGrade:'AA',merchantCreditScore:'520'}"));
        View mine = openMineTab(backend, "0", true);
        Activity main = (Activity) mine.getContext();
        TextView score = mine.findViewById(R.id.tvLevelValue);
        // The score text is built from merchantCreditScore, 520 here.
        TestBackend.idleUntil(() -> "综合评分：520分".equals(score.getText().toString()));
        Windows.click(score);
        View levels = Windows.top(main);
        assertEquals("综合评分说明", ((TextView) levels.findViewById(com.xuexiang.xui.R.id.tvTitle)).getText().toString());
        // Closing detaches the levels dialog's view from its window.
        Windows.click(levels.findViewById(R.id.ivClose));
        assertFalse(levels.isAttachedToWindow());

        // The report entry shows a dialog with the coming-soon title instead of opening a screen.
        Windows.click(mine.findViewById(R.id.btnReport));
        assertEquals("功能开发中，敬请期待",
                ((TextView) Windows.top(main).findViewById(com.xuexiang.xui.R.id.tvTitle)).getText().toString());
    }

    @Test
    public void entriesOpenTheirScreens() {
        View mine = openMineTab(false);
        Activity main = (Activity) mine.getContext();
        // Each pair is an entry's view id and the activity its tap must start; every entry here
        // opens without staff permission.
        Object[][] entries = {{R.id.btnSetting, SettingActivity.class}, {R.id.btnService, ContactServiceActivity.class},
                {R.id.btnHYHS, VipVerificationActivity.class}, {R.id.btnMyVip, VipListMainActivity.class},
                {R.id.btnCouponMx, CouponMxListActivity.class}, {R.id.btnYXGL, MarketingManagementActivity.class},
                {R.id.viewBankAccountName, BankPaymentAccountDetailsV4.class}};
        for (Object[] entry : entries) {
            View tap = mine.findViewById((Integer) entry[0]);
            // The entry must be visible with a real size, so the tap reaches something a user
            // could tap.
            assertTrue(tap.isShown() && tap.getWidth() > 0 && tap.getHeight() > 0);
            Windows.click(tap);
            // started drains launches up to the match, so earlier leftovers cannot satisfy the
            // next entry.
            assertNotNull(started(main, (Class<?>) entry[1]));
        }
    }

    /**
     * Returns the first request whose method and path equal the key, ignoring the query; returns
     * null when none matches.
     */
    private static BackendStandIn.Request request(BackendStandIn backend, String methodAndPath) {
        for (BackendStandIn.Request r : backend.requests()) {
            if ((r.method + " " + r.path).equals(methodAndPath)) {
                return r;
            }
        }
        return null;
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // Pops started intents until one names screen; the skipped ones are consumed, and null
        // means none matched.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
