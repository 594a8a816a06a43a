/*
 * Robolectric tests for three screens in the finance area: the balance bill list, the result
 * screen for a refused deposit account, and the customer-service page that saves a QR image.
 * Backend answers are registered first, then the test logs in, then each screen is started and
 * driven. Results are read from views, from recorded backend requests, from started intents or
 * from the last toast. tearDown closes the MerchantSession.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.fragment.main.my.activity.v7.OpenAccountSuccessActivity;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The balance list, the deposit-account result page and the customer-service page. */
@RunWith(RobolectricTestRunner.class)
public class FinanceMoreScreensTest {

    private static final String API = "/beeToken/merchant/app/v1/merchant";

    @After
    public void tearDown() {
        MerchantSession.close();
    }

    @Test
    public void balanceListShowsTheBillsAndOpensTheirDetail() {
        // withdrawMoney '12.5' is expected as '-¥12.50' and changeWithdrawMoney '100' as
        // '余额：¥100.00'. income and withdraw belong to the month group, not to the bill.
        BackendStandIn backend = TestBackend.get().answer("GET " + API + "/bill/financeBill", JsonParser.parseString(
                "{records:[{groupTime:'2024-05',transactionNum:1,income:'10',withdraw:'0',children:[{id:'b1',billType:'2',"
                        + "billTypeDict:'提现',withdrawMoney:'12.5',changeWithdrawMoney:'100',withdrawStatus:'3',"
                        + "transactionTime:'2024-05-02 10:00'}]}]}"));
        MyScreens.login();
        // FinancialManagementActivity's tvYEMX opens it with no extras.
        BalanceListActivity list = MerchantSession.start(BalanceListActivity.class, null);
        View screen = list.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(screen, "-¥12.50"));
        assertTrue(AssetTestSupport.shows(screen, "余额：¥100.00"));
        // Paging starts at 1, so the first request must carry pageNum=1.
        assertTrue(backend.requests().get(0).query.contains("pageNum=1"));

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Position 1 is the bill row, after the month group's row at position 0.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MXDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1", detail.getStringExtra("details_id"));
    }

    @Test
    public void refusedDepositAccountShowsTheReason() {
        // financeInfo fills the finance screen. deposit/info reports depositStatus 3 with a
        // remark, which the test expects to be treated as refused.
        TestBackend.get()
                .answer("GET " + API + "/bill/financeInfo", JsonParser.parseString("{withdrawBalance:1,totalMoney:2,freezeBalance:3,superviseRatio:'20'}"))
                .answer("GET " + API + "/fund/account/manage/deposit/info", JsonParser.parseString("{depositStatus:3,depositRemark:'资料不全'}"));
        // depositAccount is false but editDepositAccount is true. So the deposit label shows a
        // status instead of an amount, and clicking it still leads into the account flow.
        MerchantSession.login("0", "{finance:true,depositAccount:false,editDepositAccount:true}");
        FinancialManagementActivity finance = MerchantSession.start(FinancialManagementActivity.class, null);
        TextView deposit = finance.findViewById(R.id.tvYFMoney);
        // The click waits until the label has its final text, which comes from the deposit answer.
        TestBackend.idleUntil(() -> deposit.getText().toString().equals("未开通"));
        deposit.performClick();
        Intent[] next = new Intent[1];
        // The next start happens only after the deposit answer is handled. The one-element array
        // lets the lambda keep the intent it found.
        TestBackend.idleUntil(() -> (next[0] = shadowOf(finance).getNextStartedActivity()) != null);
        assertEquals(OpenAccountSuccessActivity.class.getName(), next[0].getComponent().getClassName());

        // The captured intent is reused, so the extras the finance screen chose are the ones the
        // result screen reads.
        OpenAccountSuccessActivity result = MerchantSession.start(OpenAccountSuccessActivity.class, next[0]);
        // Status 3 shows the failure title, and depositRemark becomes the reason.
        assertEquals("创建失败", ((TextView) result.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("资料不全", ((TextView) result.findViewById(R.id.tvSbYY)).getText().toString());
    }

    @Test
    public void contactServiceSavesTheQrCode() {
        // Only the backend setup is needed, because this screen is given no answers.
        TestBackend.get();
        MyScreens.login();
        // Saving the image to storage needs these permissions, so they are granted beforehand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // FragmentMy opens it with no extras.
        ContactServiceActivity contact = Robolectric.buildActivity(ContactServiceActivity.class).setup().visible().get();
        // Queued main-looper work from setup runs before the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        contact.findViewById(R.id.btnSubmit).performClick();
        // Success is read from the last toast and compared with the app's own string resource.
        assertEquals(contact.getString(R.string.pic_save_to_file_success), Windows.toast());
    }
}
