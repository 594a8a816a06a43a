/*
 * Covers the password screens: the forgotten-password flow from phone entry, through the reset
 * code request and the code check, to the new-password screen, plus the old-password check. Each
 * test stubs one backend GET, opens the screen through open, and uses Screens.awaitStarted to run
 * the looper until the next screen is started. It then checks the recorded request's query or path
 * and the extras passed forward. close tears down whichever screen was opened last and clears the
 * user.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonPrimitive;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPasswordActivity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Forgot password (reset code, code check, new password) and the old-password check. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Holds whatever screen open built most recently; the wildcard type lets one field serve every
     * screen class.
     */
    private ActivityController<? extends Activity> controller;

    /**
     * Builds, sets up and shows the screen from the given intent, and records its controller for
     * close.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup().visible();
        controller = c;
        return c.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        UserManager.clearUser();
    }

    @Test
    public void forgotPasswordSendsResetCode() {
        // The reset code endpoint answers with a null body; the test needs only the request and
        // the screen that follows it.
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/v1/login/resetPassword/code", null);
        // The phone extra has 10 digits, and with it the get-code button stays disabled.
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, new Intent().putExtra("phone", "1381234567"));
        assertFalse(forgot.findViewById(R.id.viewGetCode).isEnabled());
        ((EditText) forgot.findViewById(R.id.editPhone)).append("8");
        // Appending "8" makes the 11-digit 13812345678, which enables the button.
        assertTrue(forgot.findViewById(R.id.viewGetCode).isEnabled());
        forgot.findViewById(R.id.viewGetCode).performClick();

        ShadowActivity.IntentForResult next = Screens.awaitStarted(forgot);
        // The full 11-digit number is sent as the phone query parameter.
        assertEquals("phone=13812345678", backend.requests().get(0).query);
        assertEquals(VerificationCodeActivity.class.getName(), next.intent.getComponent().getClassName());
        // The code screen gets type 2, the same value the next test uses to open it.
        assertEquals(2, next.intent.getIntExtra("type", 0));
        assertEquals("13812345678", next.intent.getStringExtra("phone_num"));
    }

    @Test
    public void checkedResetCodeOpensNewPassword() {
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/app/v1/login/resetPassword/checkCode", new JsonPrimitive("ticket-9"));
        Intent intent = new Intent().putExtra("phone_num", "13812345678").putExtra("type", 2);
        VerificationCodeActivity code = open(VerificationCodeActivity.class, intent);
        ((EditText) ((ViewGroup) code.findViewById(R.id.verificationView)).getChildAt(0)).setText("5678");

        ShadowActivity.IntentForResult next = Screens.awaitStarted(code);
        // Joining the method and path rebuilds the key format the stub was registered under.
        assertEquals("GET /beeToken/merchant/app/v1/login/resetPassword/checkCode", backend.requests().get(0).method + " " + backend.requests().get(0).path);
        assertEquals(SettingModifyPasswordActivity.class.getName(), next.intent.getComponent().getClassName());
        // The ticket the check returned is passed to the new-password screen together with the
        // phone number.
        assertEquals("ticket-9", next.intent.getStringExtra("ticket"));
        assertEquals("13812345678", next.intent.getStringExtra("phone"));
    }

    @Test
    public void oldPasswordLengthThenServerCheck() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/merchant/account/v1/checkPassword", null);
        UserBean user = new UserBean();
        user.setToken("t3");
        // A token is saved before the screen opens so the check runs for a logged-in user.
        UserManager.saveUser(user);
        OldPasswordActivity old = open(OldPasswordActivity.class, new Intent());
        EditText password = old.findViewById(R.id.editPassword);
        password.setText("12345");
        old.findViewById(R.id.btnSave).performClick();
        // Five characters are turned away on the device with the length toast.
        assertEquals(old.getString(R.string.password_length_6_to_12), ShadowToast.getTextOfLatestToast());
        // No request is recorded, so the backend is only contacted once the length passes.
        assertTrue(backend.requests().isEmpty());

        // Six characters pass the local check, and the request sends them as oldPassword.
        password.setText("123456");
        old.findViewById(R.id.btnSave).performClick();
        ShadowActivity.IntentForResult next = Screens.awaitStarted(old);
        assertEquals("oldPassword=123456", backend.requests().get(0).query);
        assertEquals(SettingModifyPasswordActivity.class.getName(), next.intent.getComponent().getClassName());
        // The old password entered is passed on to the new-password screen.
        assertEquals("123456", next.intent.getStringExtra("oldPassword"));
    }
}
