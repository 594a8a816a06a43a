/*
 * Robolectric tests of the code request in BindPhoneActivity. A bad phone number stops at a toast.
 * A good one calls the login code endpoint and opens VerificationCodeActivity with the WeChat ids
 * passed through. A failed request leaves the screen usable for another try. TestBackend answers
 * each endpoint as the test sets it up, and its requests() list records what the activity sent.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.testing.TestBackend;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone after the first WeChat login, as WXEntryActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private ActivityController<BindPhoneActivity> controller;

    @Before
    public void enableClicks() {
        TestBackend.allowClicks();
    }

    @After
    public void close() {
        // Both tests assign controller, so the activity is torn down after each of them.
        controller.pause().stop().destroy();
    }

    @Test
    public void validPhoneGetsCodeAndKeepsWeChatIds() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/v1/login/code", null);
        Intent intent = new Intent().putExtra("unionId", "u1").putExtra("openId", "o1");
        controller = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().visible();
        BindPhoneActivity bind = controller.get();
        EditText phone = bind.findViewById(R.id.editPhone);
        // This number has eleven digits but is rejected: only the mobile error toast shows and
        // nothing is sent.
        phone.setText("12345678901");
        Screens.tap(bind, R.id.viewLogin);
        assertEquals(bind.getString(R.string.login_mobile_error), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().isEmpty());

        phone.setText("13812345678");
        Screens.tap(bind, R.id.viewLogin);
        ShadowActivity.IntentForResult next = Screens.awaitStarted(bind);
        // The number goes out as the query string of the GET.
        assertEquals("phone=13812345678", backend.requests().get(0).query);
        assertEquals(VerificationCodeActivity.class.getName(), next.intent.getComponent().getClassName());
        // The unionId and openId from the starting intent are copied to the next screen.
        assertEquals("u1", next.intent.getStringExtra("unionId"));
        assertEquals("o1", next.intent.getStringExtra("openId"));
    }

    @Test
    public void failedCodeRequestKeepsScreenForRetry() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/v1/login/code", 500, "busy", null);
        controller = Robolectric.buildActivity(BindPhoneActivity.class, new Intent()).setup().visible();
        BindPhoneActivity bind = controller.get();
        ((EditText) bind.findViewById(R.id.editPhone)).setText("13812345678");
        Screens.tap(bind, R.id.viewLogin);
        View login = bind.findViewById(R.id.viewLogin);
        // Advances the main looper 100 ms at a time until the answer to the failed request
        // re-enables the login view.
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return login.isEnabled();
        });
        assertFalse(bind.isFinishing());
        Screens.tap(bind, R.id.viewLogin);
        // A second tap reaches the backend again, so two requests are recorded.
        TestBackend.idleUntil(() -> backend.requests().size() == 2);
    }
}
