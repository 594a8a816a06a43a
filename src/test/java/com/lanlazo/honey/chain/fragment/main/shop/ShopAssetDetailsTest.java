package com.lanlazo.honey.chain.fragment.main.shop;

import android.content.Intent;

import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopAssetDetailsTest {
    @Test
    public void smoke() throws Exception {
        BackendStandIn backend = TestBackend.get();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
        for (Class<?> c : new Class<?>[]{ShopScoreDetailsActivity.class, ShopTicketDetailsActivity.class, ShopUnionAssetsCirculateDetailsActivity.class, ShopDetailsActivity.class}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("shop_id", "s1").putExtra("details_id", "a1");
            try {
                Robolectric.buildActivity((Class<android.app.Activity>) c, intent).setup();
                Thread.sleep(1500);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            } catch (Throwable t) { t.printStackTrace(System.out); }
            System.out.println("REQ " + c.getSimpleName() + " " + backend.requests());
            backend.reset();
        }
    }
}
