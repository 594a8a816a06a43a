package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPhone1Activity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPhone2Activity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPhone3Activity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Change phone: step 1 checks the password, step 2 the phone number. */
@RunWith(RobolectricTestRunner.class)
public class SettingPhoneTest {

    @Test
    public void passwordMustBe6To12ThenChecksItAndOpensStep2() {
        BackendStandIn backend = TestBackend.get();
        Activity a = Robolectric.buildActivity(SettingModifyPhone1Activity.class).setup().get();
        EditText password = a.findViewById(R.id.editPassword);
        password.setText("12345");
        a.findViewById(R.id.btnSave).performClick();
        assertEquals(a.getString(R.string.password_length_6_to_12), Windows.toast());
        password.setText("1234567890123");
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(backend.requests().isEmpty());

        password.setText("123456");
        a.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingModifyPhone2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("POST /beeToken/merchant/app/v1/merchant/checkPassword", backend.requests().get(0).method + " " + backend.requests().get(0).path);
    }

    @Test
    public void phoneMustBe11DigitsThenSendsCodeAndOpensStep3() {
        BackendStandIn backend = TestBackend.get();
        Activity a = Robolectric.buildActivity(SettingModifyPhone2Activity.class).setup().get();
        EditText phone = a.findViewById(R.id.editPhone);
        phone.setText("1380013800");
        a.findViewById(R.id.btnSave).performClick();
        assertEquals(a.getString(R.string.login_mobile_error), Windows.toast());
        assertTrue(backend.requests().isEmpty());

        backend.answer("GET /beeToken/merchant/app/v1/merchant/updatePhoneCode", null);
        phone.setText("13800138000");
        a.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingModifyPhone3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone_num"));
    }
}
