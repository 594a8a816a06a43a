package com.lanlazo.honey.chain.fragment.main.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shop details (ShopDetailsActivity) with the shop_id extra its callers put in, location allowed. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsActivityTest {
    @Test
    public void loadsTheShopAndCallWithoutPhoneToasts() {
        TestBackend.allowClicks();
        BackendStandIn backend = TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
        backend.answer("GET /beeToken/merchant/app/v1/merchant/shop/s1", JsonParser.parseString("{\"id\":\"s1\",\"merchantId\":\"m1\",\"shopName\":\"Tea House\",\"shopImgList\":[\"a.png\"],\"weekTime\":\"1,2\",\"startTime\":\"09:00\",\"endTime\":\"18:00\",\"address\":\"Road 1\",\"locateAddress\":\"Road 1\"}"));
        backend.answer("GET /beeToken/merchant/app/v1/merchant/shop/asset/list", JsonParser.parseString("{\"records\":[]}"));
        Intent intent = new Intent(app, ShopDetailsActivity.class).putExtra("shop_id", "s1");
        ShopDetailsActivity activity = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        // The user allows location when the screen asks: the system answers onRequestPermissionsResult.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("/merchant/shop/s1")) && activity.shopDetails != null);
        activity.findViewById(R.id.textCall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.text_shop_phone_empty), ShadowToast.getTextOfLatestToast());
    }
}
