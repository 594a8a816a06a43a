/*
 * Runs the login screen, which has two modes sharing one button: in verification-code mode the
 * button asks the server to send a code to the typed phone number and then opens the code entry
 * screen, and in password mode it logs in with phone and password. Each request shows a spinner,
 * and restoreLoginButton keeps it up for at least 600 ms before resetting the button and choosing
 * where to go next. A finished login ends in loadPermissionAndEnter, which fetches permissions,
 * posts refresh events and opens MainActivity. A request is sent only after the agreement box is
 * ticked or the agreement dialog is confirmed.
 */
package com.lanlazo.honey.chain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.xuexiang.xui.utils.SpanUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.PermissionBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.bean.event.EventWxLoginInfo;
import com.lanlazo.honey.chain.popup.WebPopup;
import com.lanlazo.honey.chain.util.ActivityNavigator;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.json.GsonHelper;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

import wechat.WxApiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.btnSwitch)
    TextView btnSwitch;
    @BindView(R.id.editPhone)
    ClearEditText editPhone;
    @BindView(R.id.textLoginType)
    TextView textLoginType;
    @BindView(R.id.textCodePrompt)
    TextView textCodePrompt;
    @BindView(R.id.viewPassword)
    View viewPassword;
    @BindView(R.id.editPassword)
    ClearEditText editPassword;
    @BindView(R.id.imgPassword)
    ImageView imgPassword;
    @BindView(R.id.viewGetLoading)
    ProgressBar viewGetLoading;
    @BindView(R.id.viewLogin)
    View viewLogin;
    @BindView(R.id.textLogin)
    TextView textLogin;
    @BindView(R.id.viewAgree)
    View viewAgree;
    @BindView(R.id.textForgot)
    View textForgot;
    @BindView(R.id.textRegister)
    TextView textRegister;
    @BindView(R.id.viewOtherLogin)
    View viewOtherLogin;
    @BindView(R.id.checkAgree)
    CheckBox checkAgree;
    /**
     * Whether the password shows as plain text; togglePasswordVisibility flips it, and it starts
     * hidden.
     */
    private boolean passwordVisible = false;
    /**
     * Built on first use by showAgreementDialog and reused afterwards, so its text and listener
     * are set up once.
     */
    private WebPopup policyDialog;
    /**
     * True for verification-code login, false for password login; switchLoginMode flips it, and
     * the button label, the request chosen and the enable rule all read it.
     */
    private boolean codeLoginMode = true;
    /**
     * One API client shared by every request this screen makes.
     */
    MerchantHttpApi loginApi = new MerchantHttpApi();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_ui;
    }

    @Override
    protected void initView() {
        // Both fields share one listener, so any edit re-checks whether the login button may be
        // enabled.
        editPhone.setOnTextChangedListener(textWatcher);
        editPassword.setOnTextChangedListener(textWatcher);
        // Prefills the last stored phone and puts the cursor after it.
        editPhone.setText(UserManager.getUserPhone());
        editPhone.setSelection(editPhone.getText().length());
        // Ticking or unticking the agreement re-runs the enable check, though the rule itself
        // never reads the checkbox.
        checkAgree.setOnCheckedChangeListener((buttonView, isChecked) -> updateLoginButtonState());
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Only RESULT_OK answers act, and each clears the password field. Request code 1 is used by
     * both the forgot-password and the set-new-password screens, so the user stays here to log in
     * again; any other code, such as 0x9001 from the code entry screen, means a login finished and
     * permissions are loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            editPassword.setText("");
            if (requestCode == 1) {
                return;
            }
            loadPermissionAndEnter();
        }
    }

    /**
     * Both outcomes go through restoreLoginButton with viewLogin, so the button comes back
     * enabled; on success, with codeLoginMode true, it opens VerificationCodeActivity.
     */
    public void requestVerificationCode() {
        textLogin.setText(R.string.get_code_api);
        viewGetLoading.setVisibility(View.VISIBLE);
        // The start time lets restoreLoginButton hold the spinner for at least 600 ms.
        long startTime = System.currentTimeMillis();

        loginApi.requestPhoneCode(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean<Object> responseDataBean) {
                restoreLoginButton(startTime, false, responseDataBean, viewLogin);
            }

            @Override
            public void onSuccess(ResponseDataBean<Object> responseDataBean) {
                restoreLoginButton(startTime, true, null, viewLogin);
            }

        }, editPhone.getText().toString());
    }

    /**
     * Logs in with phone and password and passes the push registration id along.
     */
    public void loginWithPassword(String account, String password) {
        textLogin.setText(R.string.login_api);
        viewGetLoading.setVisibility(View.VISIBLE);
        long startTime = System.currentTimeMillis();
        loginApi.loginByUser(new OnHttpResponseListener<UserBean>() {
            @Override
            public void onFailure(ResponseDataBean<UserBean> responseDataBean) {
                restoreLoginButton(startTime, false, responseDataBean, viewLogin);
            }

            @Override
            public void onSuccess(ResponseDataBean<UserBean> responseDataBean) {
                // Stores the user with the typed phone and clears the stored chain store id and
                // name before deciding the next step.
                UserBean userBean = responseDataBean.getData();
                userBean.setPhone(editPhone.getText().toString());
                UserManager.setChainStoresId("");
                UserManager.setChainStoresName("");
                UserManager.saveUser(userBean);
                // Any hasLogin other than "1" sends the user to set a new password with request
                // code 1. The button is reset here after 500 ms, because in password mode
                // restoreLoginButton would load permissions on success.
                if (!responseDataBean.getData().getHasLogin().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "设置新登录密码");
                    bundle.putString("oldPassword", "000000");
                    bundle.putString("ticket", responseDataBean.getData().getTicket());
                    bundle.putInt("type", 1);
                    ActivityNavigator.startModifyPasswordActivity(LoginActivity.this, bundle, 1);
                    viewGetLoading.postDelayed(() -> {
                        viewGetLoading.setVisibility(View.GONE);
                        textLogin.setText(codeLoginMode ? R.string.login_get_code : R.string.phone_login_str);
                        viewLogin.setBackgroundResource(R.drawable.btn_enable_2_80);
                        viewLogin.setEnabled(true);
                    }, 500);
                } else {
                    // Passes no view; in password mode restoreLoginButton goes straight into
                    // loadPermissionAndEnter, and the button stays disabled until that load fails.
                    restoreLoginButton(startTime, true, null, null);
                }

            }
        }, account, password, JPushInterface.getRegistrationID(this));
    }

    /**
     * Ends a request after at least 600 ms of spinner. Example: an answer after 250 ms waits 350
     * ms more; one after 900 ms gives -300, clamped to 0, so the reset runs on the next pass.
     * Success in password mode enters through loadPermissionAndEnter; success in code mode opens
     * the code screen with request code 0x9001. On failure, code -7003 clears the stored account
     * data and opens shop registration with the phone, and the error is shown in every failure
     * case.
     */
    private void restoreLoginButton(long startTime, boolean isSuccess, ResponseDataBean<?> responseDataBean, View viewGoto) {
        long elapsedTime = System.currentTimeMillis() - startTime;
        long remainingTime = 600 - elapsedTime;
        if (remainingTime < 0) remainingTime = 0;

        viewGetLoading.postDelayed(() -> {
            viewGetLoading.setVisibility(View.GONE);
            textLogin.setText(codeLoginMode ? R.string.login_get_code : R.string.phone_login_str);
            if (isSuccess) {
                if (!codeLoginMode) {
                    loadPermissionAndEnter();
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone_num", editPhone.getText().toString());
                    openActivity(VerificationCodeActivity.class, bundle, 0x9001);
                }
            } else {
                if (responseDataBean != null && responseDataBean.getCode() == -7003) {
                    UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, "");

                    Bundle bundle = new Bundle();
                    bundle.putString("phone", editPhone.getText().toString());
                    openActivity(ShopRegisterActivity.class, bundle, new int[0]);
                }
                HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, null);
            }
            // The password-mode success branch has already returned here; for other paths the
            // button is re-enabled with its normal background only when a view is passed.
            if (viewGoto != null) {
                viewLogin.setBackgroundResource(R.drawable.btn_enable_2_80);
                viewGoto.setEnabled(true);
            }
        }, remainingTime);
    }

    /**
     * One handler for all eight clickable views. The textRegister case has no break, so after
     * setting codeLoginMode to false it falls through into switchLoginMode.
     */
    @OnClick({R.id.btnSwitch, R.id.imgPassword, R.id.textForgot, R.id.textRegister, R.id.imgWeiXin, R.id.viewLogin, R.id.textService, R.id.textPrivacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgPassword:
                togglePasswordVisibility();
                break;
            case R.id.textForgot:
                Bundle bundle = new Bundle();
                bundle.putString("phone", editPhone.getText().toString().trim());
                // Request code 1, so a successful reset only clears the password field on return.
                openActivity(ForgotPasswordActivity.class, bundle, 1);
                break;
            case R.id.textRegister:
                codeLoginMode = false;
            case R.id.btnSwitch:
                switchLoginMode();
                break;
            case R.id.viewLogin:
                onLoginClick();
                break;
            case R.id.imgWeiXin:
                WxApiHelper.sendLoginRequest();
                break;
            case R.id.textService:
                openActivity(ServicePolicyActivity.class, null);
                break;
            case R.id.textPrivacy:
                openActivity(PrivacyPolicyActivity.class, null);
                break;
        }
    }

    /**
     * EventBus subscriber for the social login result. Only "onComplete_login" acts: it posts
     * "refresh_login_init" and closes this screen; the other outcomes are only logged with their
     * response as JSON.
     */
    @Subscribe
    public void onEvent(EventWxLoginInfo eventWxLoginInfo) {
        switch (eventWxLoginInfo.getEvent()) {
            case "onComplete_login":
                EventBus.getDefault().post("refresh_login_init");
                finish();
                break;
            case "onComplete_other":
                Logger.logInfo("ON_COMPLETE_OTHER.ON_COMPLETE_LOGIN:" + GsonHelper.getInstance().toJson(eventWxLoginInfo.getBaseResp()));
                break;
            case "onCancel":
                Logger.logInfo("EventWxLoginInfo.ON_CANCEL" + GsonHelper.getInstance().toJson(eventWxLoginInfo.getBaseResp()));
                break;
            case "onError":
                Logger.logInfo("EventWxLoginInfo.ON_ERROR" + GsonHelper.getInstance().toJson(eventWxLoginInfo.getBaseResp()));
                break;
        }
    }

    /**
     * Flips plain-text display and its icon. The selection is read before and restored after the
     * transformation change so the cursor stays where it was.
     */
    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        imgPassword.setImageResource(passwordVisible ? R.mipmap.icon_password_able : R.mipmap.icon_password_able_no);
        int selectionStart = editPassword.getSelectionStart();
        int selectionEnd = editPassword.getSelectionEnd();
        editPassword.setTransformationMethod(passwordVisible ? null : PasswordTransformationMethod.getInstance());
        editPassword.setSelection(selectionStart, selectionEnd);
    }

    /**
     * Code mode hides the password row and the forgot and register links and shows the code prompt
     * and other login options; password mode does the reverse and pins the agreement row to the
     * parent's bottom. The layout params are edited in place and then set back so the rule change
     * takes effect.
     */
    public void switchLoginMode() {
        codeLoginMode = !codeLoginMode;
        RelativeLayout.LayoutParams layoutParams;
        if (codeLoginMode) {
            viewPassword.setVisibility(View.GONE);
            textLoginType.setText(R.string.login_welcome_str);
            textCodePrompt.setVisibility(View.VISIBLE);
            btnSwitch.setText(R.string.password_login);
            textLogin.setText(R.string.login_get_code);
            textForgot.setVisibility(View.GONE);
            textRegister.setVisibility(View.GONE);
            viewOtherLogin.setVisibility(View.VISIBLE);
            layoutParams = (RelativeLayout.LayoutParams) viewAgree.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            viewPassword.setVisibility(View.VISIBLE);
            textLoginType.setText(R.string.password_login);
            textCodePrompt.setVisibility(View.GONE);
            btnSwitch.setText(R.string.code_login);
            textLogin.setText(R.string.phone_login_str);
            textForgot.setVisibility(View.VISIBLE);
            textRegister.setVisibility(View.VISIBLE);
            viewOtherLogin.setVisibility(View.GONE);
            layoutParams = (RelativeLayout.LayoutParams) viewAgree.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        viewAgree.setLayoutParams(layoutParams);
        // The enable rule depends on the mode, so it is re-run; the listener ignores its argument,
        // so null is accepted.
        textWatcher.onTextChanged(null);
    }

    /**
     * Disables the button first so repeated taps cannot start a second request, and re-enables it
     * on every early exit. An unticked agreement shows the dialog instead, and an empty password
     * in password mode shows a toast.
     */
    public void onLoginClick() {
        viewLogin.setEnabled(false);
        KeyboardUtils.hideKeyboard(this, getWindow().getDecorView());
        if (!checkAgree.isChecked()) {
            viewLogin.setEnabled(true);
            showAgreementDialog();
            return;
        }
        if (codeLoginMode) {
            viewLogin.setBackgroundResource(R.drawable.btn_round_submit_2);
            requestVerificationCode();
        } else {
            if (TextUtils.isEmpty(editPassword.getText().toString())) {
                ToastUtil.showToastText(getToast(), MyApp.getAppContext(), R.string.hint_password, null, true);
                viewLogin.setEnabled(true);
                return;
            }
            viewLogin.setBackgroundResource(R.drawable.btn_round_submit_2);
            loginWithPassword(editPhone.getText().toString(), editPassword.getText().toString());
        }
    }

    /**
     * Leaves at once whenever a stored login exists when this screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserManager.isLoggedIn()) {
            finish();
        }
    }

    /**
     * Permissions are saved before the events are posted, so subscribers read the new data. On
     * failure the error is shown, the half-done login is cleared (so a resume does not leave as
     * logged in), the login button is re-enabled and the user stays here.
     */
    private void loadPermissionAndEnter() {
        loginApi.loadUserPermission(new OnHttpResponseListener<PermissionBean>() {
            @Override
            public void onFailure(ResponseDataBean<PermissionBean> responseDataBean) {
                // Answers arrive on the HTTP callback thread; the toast and the button need the UI
                // thread.
                runOnUiThread(() -> {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, null);
                    UserManager.clearUser();
                    viewLogin.setBackgroundResource(R.drawable.btn_enable_2_80);
                    viewLogin.setEnabled(true);
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<PermissionBean> responseDataBean) {
                UserManager.savePermission(responseDataBean.getData());
                EventBus.getDefault().post("refresh_user_permission");
                EventBus.getDefault().post("refresh_login_init");
                openActivity(MainActivity.class, null);
                finish();
            }
        });
    }

    /**
     * Shared by both fields; it ignores the text it receives and re-reads both fields.
     */
    ClearEditText.OnTextChangedListener textWatcher = text -> updateLoginButtonState();

    /**
     * Enabled only for a phone of exactly 11 characters plus, in password mode, a non-empty
     * password. Example: 10 characters keeps it disabled in either mode; 11 characters with an
     * empty password enables it in code mode only. The agreement is checked later, in
     * onLoginClick.
     */
    private void updateLoginButtonState() {
        viewLogin.setEnabled(editPhone.getText().toString().length() == 11 && (codeLoginMode || !TextUtils.isEmpty(editPassword.getText().toString())));
    }

    /**
     * Its confirm action repeats onLoginClick's code-or-password branch without the checkbox test,
     * so confirming sends the request even while the box is unticked.
     */
    private void showAgreementDialog() {
        if (policyDialog == null) {
            policyDialog = new WebPopup(this, R.layout.pop_qidongye_danchuang2);
            // LinkMovementMethod lets the clickable spans receive taps.
            policyDialog.getTitleView().setMovementMethod(LinkMovementMethod.getInstance());
            TextView dialogContent = policyDialog.getTitleView();
            SpanUtils spannableBuilder = new SpanUtils();

            spannableBuilder.append("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供发预付卡、会员营销等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n你可阅读");

            spannableBuilder.append("《服务协议》");

            // Each styling call applies to the text appended just before it, so this colour and
            // the click span below both go to the service agreement title.
            spannableBuilder.setForegroundColor(ResUtils.getColor(R.color.colorMain4));
            spannableBuilder.setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    LoginActivity.this.openActivity(ServicePolicyActivity.class);
                }

                // The empty override keeps the span from applying the default link colour and
                // underline, leaving the colour set on the builder.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // 不进行额外操作
                }
            });
            spannableBuilder.append("和");
            spannableBuilder.append("《隐私政策》");
            spannableBuilder.setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View v) {
                    LoginActivity.this.openActivity(PrivacyPolicyActivity.class);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // 不进行额外操作
                }
            });
            // Colours the privacy policy title, which already got its click span above.
            spannableBuilder.setForegroundColor(ResUtils.getColor(R.color.colorMain4));

            spannableBuilder.append("了解详细信息。");

            dialogContent.setText(spannableBuilder.create());

            policyDialog.setListener(new WebPopup.OnActionListener() {
                @Override
                public void onConfirm() {
                    if (codeLoginMode) {
                        viewLogin.setBackgroundResource(R.drawable.btn_round_submit_2);
                        requestVerificationCode();
                    } else {
                        if (TextUtils.isEmpty(editPassword.getText().toString())) {
                            ToastUtil.showToastText(getToast(), MyApp.getAppContext(), R.string.hint_password, null, true);
                            viewLogin.setEnabled(true);
                            return;
                        }
                        viewLogin.setBackgroundResource(R.drawable.btn_round_submit_2);
                        loginWithPassword(editPhone.getText().toString(), editPassword.getText().toString());
                    }
                }

                @Override
                public void cancel() {
                }
            });

        }

        // Keeps the popup from being shown twice.
        if (!policyDialog.isShowing()) {
            policyDialog.show(getWindow().getDecorView(), Gravity.CENTER);
        }
    }

}
