/*
 * Checks that the used-coupon list, with a merchant logged in, requests page 1 of the use list and
 * shows the coupon name from the single answered record in the title of its first row.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponMxListActivityTest {

    @Test
    public void listsUsedCoupons() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/customer/platform/coupon/useList",
                JsonParser.parseString("{records:[{couponName:'满100减10',couponCode:'C-1',useTime:'2024-06-01',nickName:'小王',"
                        + "phoneNumber:'139',orderMoney:'100',discountsMoney:'10',payMoney:'90'}]}"));
        MyScreens.login();
        CouponMxListActivity activity = Robolectric.buildActivity(CouponMxListActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for the adapter to hold the record and also for the RecyclerView to lay out a
        // child, since getChildAt(0) below needs a bound row view, not just a count.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertTrue(backend.requests().get(0).query.contains("pageNum=1"));
        android.widget.TextView title = list.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("满100减10", title.getText().toString());
    }
}
