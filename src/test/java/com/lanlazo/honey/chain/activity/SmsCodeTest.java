/*
 * Robolectric tests for VerificationCodeActivity. One test starts it with no phone extra and
 * expects it to finish. The other starts it with a phone number, types a code, and checks the
 * login request, the OK result and the saved user. The after hook destroys the controller the test
 * built and clears the stored user, so a login does not carry into the next test.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Sign-in by SMS code: the code screen as LoginActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest {

    /**
     * Each test assigns this, and the after hook closes it, so a test has to set it before
     * anything can fail.
     */
    private ActivityController<VerificationCodeActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        UserManager.clearUser();
    }

    /** Without the phone number the code screen closes instead of crashing. */
    @Test
    public void withoutAPhoneNumberTheScreenCloses() {
        controller = Robolectric.buildActivity(VerificationCodeActivity.class, new Intent()).setup();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void enteredCodeSignsIn() {
        JsonObject user = new JsonObject();
        user.addProperty("token", "t2");
        user.addProperty("hasLogin", "1");
        // The login call is answered with a token and hasLogin "1". The user is cleared before the
        // screen starts, so isLoggedIn can become true only through this login.
        BackendStandIn backend = TestBackend.get().answer("POST /beeToken/merchant/app/v1/login/sms/AppLogin", user);
        UserManager.clearUser();
        // The extra key is phone_num; starting without it is the case the first test covers.
        Intent intent = new Intent().putExtra("phone_num", "13812345678");
        controller = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().visible();
        VerificationCodeActivity screen = controller.get();
        ViewGroup codeView = screen.findViewById(R.id.verificationView);
        ((EditText) codeView.getChildAt(0)).setText("1234");

        TestBackend.idleUntil(screen::isFinishing);
        BackendStandIn.Request sent = backend.requests().get(0);
        assertEquals("POST /beeToken/merchant/app/v1/login/sms/AppLogin", sent.method + " " + sent.path);
        // The body is compared as an exact string, so the key order code, pushId, phone and the
        // empty pushId are all part of the check.
        assertEquals("{\"code\":\"1234\",\"pushId\":\"\",\"phone\":\"13812345678\"}", sent.body);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(UserManager.isLoggedIn());
        assertEquals("13812345678", UserManager.getUserPhone());
    }
}
