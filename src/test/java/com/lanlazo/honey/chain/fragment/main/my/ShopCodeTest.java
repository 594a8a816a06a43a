package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopCodeActivity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.scan.MyCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Shop QR code: a shop with a code shows it with its staff; one without offers to scan a code to bind. */
@RunWith(RobolectricTestRunner.class)
public class ShopCodeTest {

    @Test
    public void showsTheShopCodeAndStaff() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET /beeToken/merchant/app/v1/merchant/shop/shopCode", JsonParser.parseString(
                "{originalCode:'https://pay.example/c/1',payNo:'P100',shopName:'Honey Tea'}"));
        backend.answer("GET /beeToken/merchant/app/merchant/staff/v1/list", JsonParser.parseString(
                "{records:[{id:'7',userName:'13812345678',nickName:'Ann'}]}"));
        Activity a = Robolectric.buildActivity(ShopCodeActivity.class).setup().get();
        TestBackend.idleUntil(() -> "保存图片".equals(((TextView) a.findViewById(R.id.submit)).getText().toString())
                && ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertEquals("Honey Tea", ((TextView) a.findViewById(R.id.tvShopName)).getText().toString());
        assertEquals("ID：P100", ((TextView) a.findViewById(R.id.tvId)).getText().toString());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.hint2).getVisibility());
    }

    @Test
    public void withoutACodeTheButtonScansOneToBind() {
        TestBackend.get();
        Activity a = Robolectric.buildActivity(ShopCodeActivity.class).setup().get();
        a.findViewById(R.id.submit).performClick();
        assertEquals(MyCaptureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
