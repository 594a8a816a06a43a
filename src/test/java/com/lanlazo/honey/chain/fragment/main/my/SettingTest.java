/*
 * Exercises the settings screens under Robolectric. Each test builds or starts one screen, taps
 * its views, and checks the toast, the next started Intent, the recorded backend requests or the
 * UserManager login state. Several screens are reached through open(), which starts
 * SettingActivity, taps an entry and starts the screen that entry's Intent names. The phone change
 * steps are started directly with the extras the step before them passes. Every test that saves a
 * user ends with that user logged out or cleared.
 */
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

import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanlazo.honey.chain.activity.PrivacyPolicyActivity;
import com.lanlazo.honey.chain.activity.ServicePolicyActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingAboutActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPasswordActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPhone4Activity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingMsgActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingXYActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SwitchUserLoginActivity;

import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: cache, account, logout, cancel account (no server call); change phone: step 1 checks the password, step 2 the phone number,
 * step 3 the SMS code, step 4 sends the merchant to login; new password (reset or change); messages,
 * agreements, about.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * No preference keys are removed here, unlike the wizard tests, so tests that save a user end
     * logged out or clear the user themselves.
     */
    @After
    public void close() {
        MerchantSession.close();
    }

    @Test
    public void clearsCacheAndOpensAccountThenChangePhone() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvClearCache).performClick();
        // Clearing the cache confirms with the cache_clear string.
        assertEquals(settings.getString(R.string.cache_clear), Windows.toast());
        settings.findViewById(R.id.tvAccountManager).performClick();
        Intent account = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingAccountActivity.class.getName(), account.getComponent().getClassName());
        // The account screen is built from the Intent settings produced, as the system would start
        // it.
        Activity accountScreen = Robolectric.buildActivity(SettingAccountActivity.class, account).setup().get();
        accountScreen.findViewById(R.id.tvModifyPhone).performClick();
        assertEquals(SettingModifyPhone1Activity.class.getName(), shadowOf(accountScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A stored phone shorter than eleven digits still shows, its middle masked. */
    @Test
    public void accountShowsAShortPhoneMasked() {
        // '12345678' has eight digits: the first three and the last stay and the four between
        // become stars, giving 123****8.
        UserManager.saveUser(GsonHelper.getInstance().fromJson("{token:'t',phone:'12345678'}", UserBean.class));
        Activity accountScreen = Robolectric.buildActivity(SettingAccountActivity.class).setup().get();
        assertEquals("123****8", ((TextView) accountScreen.findViewById(R.id.tvPhone)).getText().toString());
        // Cleared by hand, because this screen leaves the user logged in.
        UserManager.clearUser();
    }

    @Test
    public void logoutAsksThenClearsTheUserAndOpensLogin() {
        UserManager.saveUser(GsonHelper.getInstance().fromJson("{token:'t'}", UserBean.class));
        UserManager.savePermission(GsonHelper.getInstance().fromJson("{cardAdd:false}", PermissionBean.class));
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.viewExit).performClick();
        // Tapping exit only opens a confirmation dialog; nothing is cleared until its submit
        // button is pressed.
        assertTrue(UserManager.isLoggedIn());
        Windows.top(settings).findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        assertFalse(UserManager.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // After confirming, the user is gone, login is started and settings finishes.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancelAccountAsksThenTellsTheRequestIsUnderReviewAndLogsOut() {
        BackendStandIn backend = TestBackend.get();
        UserManager.saveUser(GsonHelper.getInstance().fromJson("{token:'t'}", UserBean.class));
        Activity settings = MerchantSession.start(SettingActivity.class, null);
        // Cancel opens a confirmation first; the notice only follows once it is submitted.
        settings.findViewById(R.id.viewCancel).performClick();
        android.view.View ask = Windows.top(settings);
        assertEquals("是否确定注销当前账号？", ((TextView) ask.findViewById(com.xuexiang.xui.R.id.tvTitle)).getText().toString());
        ask.findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        // Idles the main looper for 500 ms so the notice dialog that follows the confirmation is
        // showing before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        android.view.View notice = Windows.top(settings);
        assertEquals("您的注销申请已提交平台审核，审核结果会通过短信告知您",
                ((TextView) notice.findViewById(com.xuexiang.xui.R.id.tvTitle)).getText().toString());
        notice.findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        assertFalse(UserManager.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Cancelling makes no request at all: the backend records nothing, yet the user is logged
        // out and sent to login.
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void passwordMustBe6To12ThenChecksItAndOpensStep2() {
        BackendStandIn backend = TestBackend.get();
        Activity a = Robolectric.buildActivity(SettingModifyPhone1Activity.class).setup().get();
        EditText password = a.findViewById(R.id.editPassword);
        // Five characters fall below the 6 to 12 range and are refused with a toast before any
        // request.
        password.setText("12345");
        a.findViewById(R.id.btnSave).performClick();
        assertEquals(a.getString(R.string.password_length_6_to_12), Windows.toast());
        password.setText("1234567890123");
        a.findViewById(R.id.btnSave).performClick();
        // Thirteen characters are refused as well; only the absence of any request is asserted for
        // that case.
        assertTrue(backend.requests().isEmpty());

        password.setText("123456");
        a.findViewById(R.id.btnSave).performClick();
        // Six characters pass the length check and go to POST checkPassword; step two starts only
        // after it answers.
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
        // Ten digits are refused locally with the mobile error toast and no request.
        phone.setText("1380013800");
        a.findViewById(R.id.btnSave).performClick();
        assertEquals(a.getString(R.string.login_mobile_error), Windows.toast());
        assertTrue(backend.requests().isEmpty());

        // Registered before the eleven-digit tap so the code request gets an answer, after which
        // step three starts with the number as phone_num.
        backend.answer("GET /beeToken/merchant/app/v1/merchant/updatePhoneCode", null);
        phone.setText("13800138000");
        a.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingModifyPhone3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone_num"));
    }

    @Test
    public void smsCodeChangesThePhoneThenOpensStep4() {
        BackendStandIn backend = TestBackend.get();
        Activity a = MerchantSession.start(SettingModifyPhone3Activity.class,
                new Intent().putExtra("phone_num", "13800138000"));
        // The prompt shows the number grouped 3-4-4: 13800138000 becomes '138 0013 8000'.
        assertEquals(a.getString(R.string.send_phone_num, "138 0013 8000"),
                ((TextView) a.findViewById(R.id.textCodePrompt)).getText().toString());
        ((EditText) ((ViewGroup) a.findViewById(R.id.verificationView)).getChildAt(0)).setText("5678");
        TestBackend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingModifyPhone4Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone_num"));
        BackendStandIn.Request put = backend.requests().get(0);
        assertEquals("PUT /beeToken/merchant/app/v1/merchant/updatePhone", put.method + " " + put.path);
        // Phone and code travel in the PUT's query string, not its body.
        assertTrue(put.query, put.query.contains("phone=13800138000") && put.query.contains("code=5678"));
    }

    @Test
    public void step4KeepsOnlyTheNewPhoneAndOpensLogin() {
        // The saved phone differs from the new one so the test shows step four replaces it.
        UserManager.saveUser(GsonHelper.getInstance().fromJson("{token:'t',phone:'13900000000'}", UserBean.class));
        Activity a = MerchantSession.start(SettingModifyPhone4Activity.class,
                new Intent().putExtra("phone_num", "13800138000"));
        a.findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        assertFalse(UserManager.isLoggedIn());
        // The user is logged out, yet the stored phone is now the new number.
        assertEquals("13800138000", UserManager.getUserPhone());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The screen sets RESULT_OK for whatever started it and finishes after opening login.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void newPasswordMustBeFilledAndRepeatedThenIsReset() {
        BackendStandIn backend = TestBackend.get();
        // As VerificationCodeActivity starts it after the reset code was checked.
        Activity a = MerchantSession.start(SettingModifyPasswordActivity.class, new Intent()
                .putExtra("title", "设置登录密码").putExtra("phone", "13800138000").putExtra("ticket", "tk1"));
        Windows.click(a.findViewById(R.id.btnNext));
        // With both fields empty the toast names the first new-password hint.
        assertEquals(a.getString(R.string.please_not_null, a.getString(R.string.hint_password_new_1)), Windows.toast());
        ((EditText) a.findViewById(R.id.editPassword)).setText("abc123");
        ((EditText) a.findViewById(R.id.editPasswordAgain)).setText("abc124");
        Windows.click(a.findViewById(R.id.btnNext));
        // Mismatched entries are refused locally, so no request has been made yet.
        assertEquals(a.getString(R.string.password_difference), Windows.toast());
        assertTrue(backend.requests().isEmpty());

        ((EditText) a.findViewById(R.id.editPasswordAgain)).setText("abc123");
        Windows.click(a.findViewById(R.id.btnNext));
        // The screen finishes once the reset answer arrives, with RESULT_OK and the body checked
        // below.
        TestBackend.idleUntil(a::isFinishing);
        BackendStandIn.Request put = backend.requests().get(0);
        assertEquals("PUT /beeToken/merchant/app/v1/login/resetPassword", put.method + " " + put.path);
        assertTrue(put.body, put.body.contains("13800138000") && put.body.contains("tk1"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void changedPasswordIsSentWithTheOldOneThenLoginOpens() {
        BackendStandIn backend = TestBackend.get();
        UserManager.saveUser(GsonHelper.getInstance().fromJson("{token:'t',phone:'13800138000'}", UserBean.class));
        // As OldPasswordActivity starts it once the old password was checked.
        Activity a = MerchantSession.start(SettingModifyPasswordActivity.class, new Intent().putExtra("title", "设置新登录密码")
                .putExtra("oldPassword", "abc123").putExtra("ticket", "").putExtra("type", 1));
        ((EditText) a.findViewById(R.id.editPassword)).setText("xyz789");
        ((EditText) a.findViewById(R.id.editPasswordAgain)).setText("xyz789");
        Windows.click(a.findViewById(R.id.btnNext));
        TestBackend.idleUntil(a::isFinishing);
        BackendStandIn.Request put = backend.requests().get(0);
        assertEquals("PUT /beeToken/merchant/app/v1/merchant/account/changePassword", put.method + " " + put.path);
        assertTrue(put.body, put.body.contains("abc123") && put.body.contains("xyz789"));
        assertFalse(UserManager.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagesSwitchIsSavedAndOpensTheSystemSettings() {
        Activity a = open(R.id.tvMsgSetting, SettingMsgActivity.class);
        CompoundButton toggle = a.findViewById(R.id.switchBtn);
        // The switch starts on; its new state is stored under msg_true.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // true is the default handed to getValue, so reading false shows the toggle was written.
        assertEquals(false, UserManager.getInstance().getValue("msg_true", true));
        a.findViewById(R.id.viewMsg).performClick();
        // viewMsg opens the system notification settings page.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void agreementsOpenTheServiceAndPrivacyTexts() {
        Activity a = open(R.id.tvXY, SettingXYActivity.class);
        a.findViewById(R.id.tvServiceXY).performClick();
        assertEquals(ServicePolicyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tvYSXY).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersion() {
        MyApp.getInstance().initProcess();   // as WelcomeActivity does at the app's start
        Activity a = open(R.id.tvAbout, SettingAboutActivity.class);
        // The label is the prefix text followed by the version name, 1.0.
        assertEquals("当前版本：1.0", ((TextView) a.findViewById(R.id.tvVersionName)).getText().toString());
    }

    @Test
    public void leavingTheShopAsksThenLogsOut() {
        BackendStandIn backend = TestBackend.get();
        UserManager.saveUser(GsonHelper.getInstance().fromJson("{token:'t'}", UserBean.class));
        UserManager.savePermission(GsonHelper.getInstance().fromJson("{cardAdd:false}", PermissionBean.class));
        Activity a = MerchantSession.start(SwitchUserLoginActivity.class, null);
        Windows.click(a.findViewById(R.id.viewShopExit));
        Windows.click(Windows.top(a).findViewById(com.xuexiang.xui.R.id.btnSubmit));
        // Leaving asks first; after the submit, DELETE exitMerchant is sent and the screen
        // finishes.
        TestBackend.idleUntil(a::isFinishing);
        BackendStandIn.Request exit = backend.requests().get(0);
        assertEquals("DELETE /beeToken/merchant/app/merchant/staff/v1/exitMerchant", exit.method + " " + exit.path);
        // After the exit answer the user is logged out and login is started.
        assertFalse(UserManager.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps an entry of the settings screen and starts the screen it asks for. */
    private static Activity open(int entry, Class<? extends Activity> screen) {
        Activity settings = MerchantSession.start(SettingActivity.class, null);
        settings.findViewById(entry).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Fails if the tapped entry starts any other screen than the one named.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is started from the Intent settings built, so any extras settings puts in it
        // reach that screen.
        return MerchantSession.start(screen, next);
    }
}
