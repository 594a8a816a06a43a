package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreModifyActivityV4;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Shop edit: loads the shop, refuses empty fields with a toast, and saves the edited shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopStoreModifyTest {

    private static final String SHOP = "/beeToken/merchant/app/v1/merchant/shop/";

    @Test
    public void checksFieldsThenSavesTheShop() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET " + SHOP + "info", JsonParser.parseString("{merchantId:'m1',shopId:'s1',shopName:'Honey Tea',"
                + "shopIcon:'a/icon.png',shopTypeName:'茶饮',locateAddress:'西湖区',address:'文三路 1 号',"
                + "startTime:'09:00',endTime:'21:00',weekTime:'周一至周日',phone:'0571-1234',shopLat:30.2,shopLnt:120.1}"));
        backend.answer("GET " + SHOP + "shopImg", JsonParser.parseString("[]"));
        backend.answer("GET " + SHOP + "merchantCompetencyImg", JsonParser.parseString("[]"));
        Activity a = Robolectric.buildActivity(ShopStoreModifyActivityV4.class).setup().get();
        EditText name = a.findViewById(R.id.editName);
        TestBackend.idleUntil(() -> "Honey Tea".equals(name.getText().toString()));
        assertEquals("周一至周日 09:00-21:00", ((TextView) a.findViewById(R.id.textStartTime)).getText().toString());

        name.setText("");
        Windows.click(a.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(a.getString(R.string.hint_shopName), Windows.toast());
        ((EditText) a.findViewById(R.id.editAddress)).setText("");
        name.setText("Honey Tea 2");
        Windows.click(a.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(a.getString(R.string.hint_address), Windows.toast());

        ((EditText) a.findViewById(R.id.editAddress)).setText("文三路 2 号");
        Windows.click(a.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        TestBackend.idleUntil(a::isFinishing);
        BackendStandIn.Request put = backend.requests().get(backend.requests().size() - 1);
        assertEquals("PUT " + SHOP + "changeStoresInfo", put.method + " " + put.path);
        assertTrue(put.body, put.body.contains("Honey Tea 2") && put.body.contains("文三路 2 号") && put.body.contains("0571-1234"));
    }
}
