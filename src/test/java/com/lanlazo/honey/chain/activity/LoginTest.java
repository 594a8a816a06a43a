/*
 * Robolectric tests of LoginActivity for both sign-in modes. Each test loads TestBackend with
 * answers per endpoint and opens the screen through open. It then drives the screen with taps and
 * typed text and checks the recorded requests, the toasts, the popups and the intent of the next
 * activity started. btnSwitch changes to password mode, so it is tapped before a password is
 * entered. The stored user is cleared on open and again on teardown, so no test starts signed in.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPasswordActivity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in by SMS code and by password (LoginActivity) and its input checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13812345678";
    private ActivityController<LoginActivity> controller;

    /**
     * Clears the stored user before building the activity, then fills the phone field and sets the
     * agreement box. The activity stays in controller so close can tear it down.
     */
    private LoginActivity open(String phone, boolean agreed) {
        UserManager.clearUser();
        controller = Robolectric.buildActivity(LoginActivity.class).setup().visible();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.editPhone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.checkAgree)).setChecked(agreed);
        return login;
    }

    @Before
    public void enableClicks() {
        TestBackend.allowClicks();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        // Clearing the user again after destroy stops a signed-in user from carrying over into the
        // next test.
        UserManager.clearUser();
    }

    /** The code request reaches the stand-in, and its answer opens the code screen. */
    @Test
    public void codeRequestOpensCodeEntry() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/v1/login/code", null);
        LoginActivity login = open(PHONE, true);
        Screens.tap(login, R.id.viewLogin);
        ShadowActivity.IntentForResult next = Screens.awaitStarted(login);

        BackendStandIn.Request sent = backend.requests().get(0);
        // The code is fetched with a GET whose only query is the phone number.
        assertEquals("GET /beeToken/merchant/app/v1/login/code", sent.method + " " + sent.path);
        assertEquals("phone=" + PHONE, sent.query);
        assertEquals(VerificationCodeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(PHONE, next.intent.getStringExtra("phone_num"));
        // The code screen is started for a result with request code 0x9001, and it carries the
        // number as phone_num.
        assertEquals(0x9001, next.requestCode);
    }

    /** A tap on the phone field focuses it; the keyboard's text lands there and is sent. */
    @Test
    public void tappedPhoneFieldTakesTypedPhone() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/app/v1/login/code", null);
        LoginActivity login = open("", true);
        View phone = login.findViewById(R.id.editPhone);
        // Touching the field gives it focus, so the input connection below belongs to the phone
        // field.
        Windows.touch(phone);
        assertTrue(phone.isFocused());
        // Committing text through the input connection of the focused view enters the number the
        // way a keyboard does, rather than through setText.
        login.getWindow().getDecorView().findFocus().onCreateInputConnection(new EditorInfo()).commitText(PHONE, 1);
        Screens.tap(login, R.id.viewLogin);
        Screens.awaitStarted(login);
        assertEquals("phone=" + PHONE, backend.requests().get(0).query);
    }

    @Test
    public void phoneLengthAndAgreementChecks() {
        BackendStandIn backend = TestBackend.get();
        // With ten digits and the agreement unchecked, login stays disabled until an eleventh
        // digit is appended.
        LoginActivity login = open("1381234567", false);
        assertFalse(login.findViewById(R.id.viewLogin).isEnabled());
        ((EditText) login.findViewById(R.id.editPhone)).append("8");
        assertTrue(login.findViewById(R.id.viewLogin).isEnabled());

        // With the agreement unchecked, the tap opens a popup instead of sending. Idling the main
        // looper then shows that no request follows.
        Screens.tap(login, R.id.viewLogin);
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(agreement.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void passwordLoginEmptyPasswordThenForcedChange() {
        JsonObject user = new JsonObject();
        user.addProperty("token", "t1");
        // hasLogin "0" sends the user to SettingModifyPasswordActivity with the ticket instead of
        // into the app.
        user.addProperty("hasLogin", "0");
        user.addProperty("ticket", "tk1");
        BackendStandIn backend = TestBackend.get().answer("POST /beeToken/merchant/app/v1/login/AppLogin", user);
        LoginActivity login = open(PHONE, true);
        Screens.tap(login, R.id.btnSwitch);
        Screens.tap(login, R.id.viewLogin);
        // An empty password only shows the password hint as a toast, and no request is made.
        assertEquals(login.getString(R.string.hint_password), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().isEmpty());

        ((EditText) login.findViewById(R.id.editPassword)).setText("abc123");
        Screens.tap(login, R.id.viewLogin);
        ShadowActivity.IntentForResult next = Screens.awaitStarted(login);
        // userName and an empty pushId go in the query, and the password goes in the POST body.
        assertEquals("userName=" + PHONE + "&pushId=", backend.requests().get(0).query);
        assertEquals("password=abc123", backend.requests().get(0).body);
        assertEquals(SettingModifyPasswordActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("tk1", next.intent.getStringExtra("ticket"));
        assertEquals(1, next.requestCode);
    }

    /** The permission load after a password login fails: its error shows and the merchant can try again, still signed out. */
    @Test
    public void failedPermissionLoadLetsTheUserSignInAgain() {
        JsonObject user = new JsonObject();
        user.addProperty("token", "t1");
        // hasLogin "1" leads on to the permission load, which is answered with code -1 and an
        // error message.
        user.addProperty("hasLogin", "1");
        TestBackend.get().answer("POST /beeToken/merchant/app/v1/login/AppLogin", user)
                .answer("GET /beeToken/merchant/app/merchant/staff/v1/permission", -1, "权限加载失败", null);
        LoginActivity login = open(PHONE, true);
        Screens.tap(login, R.id.btnSwitch);
        ((EditText) login.findViewById(R.id.editPassword)).setText("abc123");
        Screens.tap(login, R.id.viewLogin);
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "权限加载失败".equals(ShadowToast.getTextOfLatestToast());
        });
        // After the failure the login view is enabled again and no user is stored as logged in.
        assertTrue(login.findViewById(R.id.viewLogin).isEnabled());
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void unregisteredMerchantGoesToRegistration() {
        // The login POST fails with code -7003, and the activity opens ShopRegisterActivity
        // carrying the typed phone number.
        TestBackend.get().answer("POST /beeToken/merchant/app/v1/login/AppLogin", -7003, "未注册", null);
        LoginActivity login = open(PHONE, true);
        Screens.tap(login, R.id.btnSwitch);
        ((EditText) login.findViewById(R.id.editPassword)).setText("abc123");
        Screens.tap(login, R.id.viewLogin);
        Intent next = Screens.awaitStarted(login).intent;
        assertEquals(ShopRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
    }
}
