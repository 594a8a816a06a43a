/*
 * Checks the member lookup. Tapping tvOne with no phone shows a toast and sends nothing. With a
 * phone, it queries the write-off endpoint and opens VipHeXiaoActivity with the found customerId,
 * C42, as its id extra.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipVerificationActivityTest {

    @Test
    public void phoneIsRequiredAndTheFoundCustomerOpensWriteOff() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/merchant/groupon/v1/writeOff",
                JsonParser.parseString("{customerId:'C42'}"));
        MyScreens.login();
        VipVerificationActivity activity = Robolectric.buildActivity(VipVerificationActivity.class).setup().get();

        activity.findViewById(R.id.tvOne).performClick();
        assertEquals("请输入手机号", Windows.toast());
        // No request may be sent while the phone field is empty.
        assertTrue(backend.requests().isEmpty());

        ((EditText) activity.findViewById(R.id.editPhone)).setText("13912345678");
        activity.findViewById(R.id.tvOne).performClick();
        // peek waits without consuming, so the intent is still queued when it is taken and
        // checked.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipHeXiaoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C42", next.getStringExtra("id"));
        // The typed phone must go into the query unchanged.
        assertTrue(backend.requests().get(0).query.contains("phone=13912345678"));
    }
}
