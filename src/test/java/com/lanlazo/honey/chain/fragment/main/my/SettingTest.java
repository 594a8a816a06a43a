package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.LoginActivity;
import com.lanlazo.honey.chain.bean.PermissionBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingAccountActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPhone1Activity;
import com.lanlazo.honey.chain.util.json.GsonHelper;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPhone2Activity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPhone3Activity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings: cache, account, logout; change phone: step 1 checks the password, step 2 the phone number. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void clearsCacheAndOpensAccountThenChangePhone() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvClearCache).performClick();
        assertEquals(settings.getString(R.string.cache_clear), Windows.toast());
        settings.findViewById(R.id.tvAccountManager).performClick();
        Intent account = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingAccountActivity.class.getName(), account.getComponent().getClassName());
        Activity accountScreen = Robolectric.buildActivity(SettingAccountActivity.class, account).setup().get();
        accountScreen.findViewById(R.id.tvModifyPhone).performClick();
        assertEquals(SettingModifyPhone1Activity.class.getName(), shadowOf(accountScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenClearsTheUserAndOpensLogin() {
        UserManager.saveUser(GsonHelper.getInstance().fromJson("{token:'t'}", UserBean.class));
        UserManager.savePermission(GsonHelper.getInstance().fromJson("{cardAdd:false}", PermissionBean.class));
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.viewExit).performClick();
        assertTrue(UserManager.isLoggedIn());
        Windows.top(settings).findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        assertFalse(UserManager.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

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
