package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Merchant registration step 1, as sign-in opens it for an unregistered phone. */
@RunWith(RobolectricTestRunner.class)
public class ShopRegisterTest {

    @Test
    public void requiredFieldsThenDraftKept() {
        BackendStandIn backend = TestBackend.get();
        ActivityController<ShopRegisterActivity> controller = Robolectric
                .buildActivity(ShopRegisterActivity.class, new Intent().putExtra("phone", "13812345678")).setup().visible();
        ShopRegisterActivity screen = controller.get();
        assertFalse(screen.findViewById(R.id.viewBtn).isEnabled());
        int[] fields = {R.id.etNo, R.id.etMerchantName, R.id.etShopName, R.id.etName, R.id.etPhone, R.id.etAddress};
        for (int id : fields) {
            ((EditText) screen.findViewById(id)).setText("x" + id);
        }
        assertTrue(screen.findViewById(R.id.viewBtn).isEnabled());
        screen.findViewById(R.id.viewBtn).performClick();
        assertEquals("未添加营业执照图片", ShadowToast.getTextOfLatestToast());

        controller.pause().stop();
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.method.equals("POST")));
        BackendStandIn.Request draft = backend.requests().stream().filter(r -> r.method.equals("POST")).findFirst().get();
        assertEquals("/beeToken/merchant/app/v1/merchant/cacheMerchantRegistered", draft.path);
        assertTrue(draft.body.contains("x" + R.id.etShopName));
        controller.destroy();
    }

    @Test
    public void foundingDateCanBePickedAgain() {
        TestBackend.get();
        ActivityController<ShopRegisterActivity> controller = Robolectric
                .buildActivity(ShopRegisterActivity.class, new Intent().putExtra("phone", "13812345678")).setup().visible();
        ShopRegisterActivity screen = controller.get();
        TextView founded = screen.findViewById(R.id.tvCreateTime);
        assertTrue(founded.isShown() && founded.getWidth() > 0 && founded.getHeight() > 0);
        Windows.click(founded);
        Windows.click(Windows.top(screen).findViewById(com.xuexiang.xui.R.id.btnSubmit));
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date());
        assertEquals(today, founded.getText().toString());

        Windows.click(founded);
        Windows.click(Windows.top(screen).findViewById(com.xuexiang.xui.R.id.btnSubmit));
        assertEquals(today, founded.getText().toString());
        controller.pause().stop().destroy();
    }
}
