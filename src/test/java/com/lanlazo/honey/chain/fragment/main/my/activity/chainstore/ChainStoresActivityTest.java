/*
 * Drives the chain-store list screen and the add-store form that it opens, using answers
 * registered on TestBackend, with a merchant logged in through MyScreens.login before any screen
 * is built. The first test checks two things: the list asks for page 1, and the add button opens
 * the form with type 2. The second test follows a rejected store through its detail request and
 * the prefilled form with type 3. It then continues to the V4 account form, which gets flag 3 and
 * the store data in a serialized bean.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.chainstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV4;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChainStoresActivityTest {

    @After
    public void tearDown() {
        // Runs after each test, including the first one, which builds its screen with Robolectric
        // directly instead of through MerchantSession.start.
        MerchantSession.close();
    }

    @Test
    public void listsStoresAndAddOpensTheFormAsType2() {
        // The list answers two records, with status '1' and '3'; this test only needs the adapter
        // to reach two items, not their content.
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/chain/shop/apply/v1/list",
                JsonParser.parseString("{records:[{shopName:'东门店',status:'1',statusDict:'审核中',applyTime:'2024-01-02'},"
                        + "{shopName:'西门店',status:'3',statusDict:'已驳回',applyTime:'2024-01-03'}]}"));
        MyScreens.login();
        ChainStoresActivity activity = Robolectric.buildActivity(ChainStoresActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Loading is asynchronous, so the test idles until the adapter holds both records;
        // checking the request right after setup could see an empty list.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        // The first request the list makes must carry pageNum=1 in its query string.
        assertTrue(backend.requests().get(0).query.contains("pageNum=1"));

        activity.findViewById(R.id.viewAdd).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddChinaStoresActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a form started without any type fails this check
        // instead of passing by default.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void aRejectedStoreOpensPrefilledAndGoesOnToTheAccountFormAsFlag3() {
        // The list answer holds one rejected record with merchantId m7, and the detail path ends
        // in that id, so a tap on the row has to fetch the detail by merchantId before the form
        // can open.
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/app/chain/shop/apply/v1/list", JsonParser.parseString(
                        "{records:[{merchantId:'m7',shopName:'西门店',status:'3',statusDict:'已驳回',applyTime:'2024-01-03'}]}"))
                .answer("GET /beeToken/merchant/app/chain/shop/apply/v1/m7", JsonParser.parseString(
                        "{businessLicenseNumber:'91330100',merchantName:'蜜蜂公司',shopName:'西门店',address:'文三路 1 号',name:'张三',"
                                + "legalPersonPhone:'13800000001',merchantType:'1',shopType:'11',shopTypeName:'茶饮',"
                                + "businessLicenseImg:'up/lic.jpg',shopTopImg:'up/top.jpg',businessLicenseStartDate:'2020.01.01',"
                                + "businessLicenseEndDate:'长期'}"));
        MyScreens.login();
        ChainStoresActivity stores = MerchantSession.start(ChainStoresActivity.class, null);
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        // Waits for both the item count and a bound view holder at position 0; the count can
        // arrive before layout, and the click below needs the holder's itemView.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() >= 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewContent).performClick();
        // A one-element array lets the lambda below store the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] edit = new Intent[1];
        // The form starts only after the detail answer arrives, so the test polls
        // getNextStartedActivity; each call consumes the intent it returns, hence the store into
        // edit[0].
        TestBackend.idleUntil(() -> (edit[0] = shadowOf(stores).getNextStartedActivity()) != null);
        assertEquals(AddChinaStoresActivity.class.getName(), edit[0].getComponent().getClassName());
        // Type 3 here sets the rejected-store path apart from the type 2 the add button uses.
        assertEquals(3, edit[0].getIntExtra("type", 0));

        // Starting the form with the very intent the list produced checks that its extras carry
        // the fetched detail, shown here by the merchant name field.
        AddChinaStoresActivity form = MerchantSession.start(AddChinaStoresActivity.class, edit[0]);
        assertEquals("蜜蜂公司", ((EditText) form.findViewById(R.id.etMerchantName)).getText().toString());
        // With every field of the detail already filled, the submit button is enabled at once,
        // without any typing.
        assertTrue(form.findViewById(R.id.viewBtn).isEnabled());
        form.findViewById(R.id.viewBtn).performClick();
        Intent account = shadowOf(form).getNextStartedActivity();
        assertEquals(PaymentAccountOpenOneV4.class.getName(), account.getComponent().getClassName());
        assertEquals(3, account.getIntExtra("flag", 0));
        // The bean must carry the shop type code '11' and the end date 长期 from the detail answer
        // on to the account form unchanged.
        com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3 bean =
                (com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3) account.getSerializableExtra("bean");
        assertEquals("11", bean.getShopType());
        assertEquals("长期", bean.getBusinessLicenseEndDate());
        // The account form answers 2 once the store is saved, which closes this form too.
        shadowOf(form).receiveResult(account, 2, null);
        assertTrue(form.isFinishing());
    }
}
