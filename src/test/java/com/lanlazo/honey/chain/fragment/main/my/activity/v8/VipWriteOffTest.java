/*
 * Checks member write-off across two screens. VipHeXiaoActivity loads a customer by the id extra
 * and shows its counts, and its ivDYTG and ivYFK taps each load a list and open a picker popup.
 * Picking an order starts VipCardHeXiaoActivity with the order as bean plus type and size extras.
 * The last test opens VipCardHeXiaoActivity directly, as the scan path does, and submits the
 * write-off. Each test logs in, starts its screen via MerchantSession and waits on rendered text
 * before acting, and tearDown closes the session.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.DyOrderHxBean;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Member write-off: the customer found by VipVerificationActivity, then one Douyin group-buy order. */
@RunWith(RobolectricTestRunner.class)
public class VipWriteOffTest {

    /**
     * Two orders for one customer. The picker tests tap the second, whose orderId is o2, and the
     * list length of 2 is the count expected in the size extra.
     */
    private static final String ORDERS = "[{grouponContent:'Hotpot for two',grouponPrice:99,originalPrice:199,grouponImgUrl:'g.png',"
            + "customerId:'C42',useStartTime:'2024-05-01',avatar:'',orderId:'o1',useEndTime:'2024-06-01'},"
            + "{grouponContent:'Tea set',grouponPrice:29.9,originalPrice:59,grouponImgUrl:'t.png',"
            + "customerId:'C42',useStartTime:'2024-05-01',avatar:'',orderId:'o2',useEndTime:'2024-06-01'}]";

    @After
    public void tearDown() {
        // Pairs with the MerchantSession.start call in each test.
        MerchantSession.close();
    }

    @Test
    public void customerShowsItsCountsAndAPickedOrderOpensItsWriteOff() {
        // grouponOrderNum 2 is the only 2 in this answer and feeds the tvDYTG count; the customer
        // card and shop coupon counts are both 0.
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/app/merchant/groupon/v1/writeOff", JsonParser.parseString(
                        "{merchantId:'m1',customerId:'C42',grouponOrderNum:2,customerCardNum:0,shopCouponNum:0,nickName:'Ann',avatar:'',phone:'13912345678'}"))
                .answer("GET /beeToken/merchant/app/merchant/groupon/v1/grouponOrderList", JsonParser.parseString(ORDERS));
        MyScreens.login();
        // VipVerificationActivity passes the found customer's id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipHeXiaoActivity.class).putExtra("id", "C42");
        VipHeXiaoActivity customer = MerchantSession.start(VipHeXiaoActivity.class, intent);
        TextView name = customer.findViewById(R.id.tvName);
        // The counts below are read only once the nickname shows, which means the lookup answer
        // has been applied.
        TestBackend.idleUntil(() -> "Ann".contentEquals(name.getText()));
        // Counts render as N张可用: 2 for the group-buy orders and 0 for tvYFK.
        assertEquals("2张可用", ((TextView) customer.findViewById(R.id.tvDYTG)).getText().toString());
        assertEquals("0张可用", ((TextView) customer.findViewById(R.id.tvYFK)).getText().toString());
        // The customer lookup must send the id extra as customerId.
        assertTrue(backend.requests().get(0).query, backend.requests().get(0).query.contains("customerId=C42"));

        customer.findViewById(R.id.ivDYTG).performClick();
        // Waits for the popup, because the order list is only fetched after the tap.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        MyScreens.tapPopupRow("Tea set");
        Intent next = shadowOf(customer).getNextStartedActivity();
        assertEquals(VipCardHeXiaoActivity.class.getName(), next.getComponent().getClassName());
        // Tea set is the second row, so the bean must carry orderId o2. Type is 1 on this picked
        // path, against 0 on the scan path below, and size is 2.
        assertEquals("o2", ((DyOrderHxBean) next.getSerializableExtra("bean")).getOrderId());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals(2, next.getIntExtra("size", 0));
    }

    @Test
    public void listsWithNoDataOpenEmptyPickersAndTheOrderPickerFollowsTheNextList() {
        // customerCardNum is 1 here, and both the card list and the order list answer JSON null.
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/app/merchant/groupon/v1/writeOff", JsonParser.parseString(
                        "{merchantId:'m1',customerId:'C42',grouponOrderNum:2,customerCardNum:1,shopCouponNum:0,nickName:'Ann',avatar:'',phone:'13912345678'}"))
                .answer("GET /beeToken/merchant/card/member/v1/memberCardList", JsonNull.INSTANCE)
                .answer("GET /beeToken/merchant/app/merchant/groupon/v1/grouponOrderList", JsonNull.INSTANCE);
        MyScreens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipHeXiaoActivity.class).putExtra("id", "C42");
        VipHeXiaoActivity customer = MerchantSession.start(VipHeXiaoActivity.class, intent);
        TextView name = customer.findViewById(R.id.tvName);
        TestBackend.idleUntil(() -> "Ann".contentEquals(name.getText()));

        // A card list that comes back with no data opens the card picker with no cards.
        customer.findViewById(R.id.ivYFK).performClick();
        // The popup must be showing with its recycler present even though the card list came back
        // with no data.
        TestBackend.idleUntil(() -> latestPopup() != null && latestPopup().isShowing()
                && latestPopup().getContentView().findViewById(R.id.recycler_view) != null);
        // Dismissing this popup keeps it from being mistaken for the order picker that follows.
        latestPopup().dismiss();

        // So does an order list with no data, and the next list sets the title and the count handed on.
        customer.findViewById(R.id.ivDYTG).performClick();
        // With a null order list the title count reads 0.
        TestBackend.idleUntil(() -> "店铺可核销团购订单(0)".equals(orderTitle()));
        latestPopup().dismiss();
        // The next tap now gets two orders, so the title must follow to (2), showing the list is
        // fetched again on each tap.
        backend.answer("GET /beeToken/merchant/app/merchant/groupon/v1/grouponOrderList", JsonParser.parseString(ORDERS));
        customer.findViewById(R.id.ivDYTG).performClick();
        // The order picker holds recyclerView, while the card picker above holds recycler_view.
        TestBackend.idleUntil(() -> latestPopup().isShowing() && ((RecyclerView) latestPopup().getContentView()
                .findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        assertEquals("店铺可核销团购订单(2)", orderTitle());
        MyScreens.tapPopupRow("Tea set");
        Intent next = shadowOf(customer).getNextStartedActivity();
        assertEquals(VipCardHeXiaoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("size", 0));
    }

    /**
     * Most recent popup shown in the application, or null before any popup has been shown.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Reads the order picker's title from its tvBack view. It returns null while there is no popup
     * or no such view, so the wait can poll it before the popup appears.
     */
    private static String orderTitle() {
        PopupWindow popup = latestPopup();
        TextView title = popup == null ? null : popup.getContentView().findViewById(R.id.tvBack);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void scannedOrderIsWrittenOffThenTheScreenCloses() {
        BackendStandIn backend = TestBackend.get();
        MyScreens.login();
        // The scan path (VipVerificationActivity, FragmentHome, FragmentVip) passes the order, type 0 and the count.
        Bundle extras = new Bundle();
        // Bean for order o1 with the group-buy text; the prices and blank fields are not checked
        // here.
        extras.putSerializable("bean", new DyOrderHxBean("Hotpot for two", 99.0, 99.0, "g.png", "C42", "", "", "o1", ""));
        extras.putInt("type", 0);
        // size 3 is the count the title must show; type 0 marks the scan path.
        extras.putInt("size", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipCardHeXiaoActivity.class).putExtras(extras);
        VipCardHeXiaoActivity order = MerchantSession.start(VipCardHeXiaoActivity.class, intent);
        assertEquals("抖音团购(3份可用)", ((TextView) order.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Hotpot for two", ((TextView) order.findViewById(R.id.tvHXTitle)).getText().toString());

        order.findViewById(R.id.btnSubmit).performClick();
        // The screen finishing marks the write-off as done; the success toast is checked only
        // after that.
        TestBackend.idleUntil(order::isFinishing);
        assertEquals("核销成功", Windows.toast());
        BackendStandIn.Request sent = backend.requests().get(0);
        // The write-off must go as a POST to the wallet verification path, with the bean's orderId
        // in the query.
        assertEquals("POST /beeToken/merchant/app/v1/merchant/money/wallet/verification/groupon", sent.method + " " + sent.path);
        assertTrue(sent.query, sent.query.contains("orderId=o1"));
    }
}
