/*
 * Takes a phone number, asks the server to send it a code, and moves on to the next screen based
 * on the reply. The number is entered in editPhone, and viewLogin becomes enabled only at 11
 * characters. A click runs submitPhone, which validates the number and calls sendVerificationCode.
 * The reply comes back through onCodeResult, which keeps the spinner up for at least 600 ms. It
 * then opens VerificationCodeActivity, ShopRegisterActivity (error -7003) or MainActivity, or
 * shows the error. unionId and openId come from the launching intent and are forwarded in each
 * outgoing bundle, and isGetCodeMode chooses the labels and the success path.
 */
package com.lanlazo.honey.chain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.PhoneValidator;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.widget.ClearEditText;
import com.lanlazo.honey.chain.util.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editPhone)
    ClearEditText editPhone;
    @BindView(R.id.viewGetLoading)
    ProgressBar viewGetLoading;
    @BindView(R.id.textLogin)
    TextView textLogin;
    @BindView(R.id.viewLogin)
    LinearLayout viewLogin;
    @BindView(R.id.viewRoot)
    LinearLayout viewRoot;

    /**
     * When false, the text listener no longer enables viewLogin at 11 characters, submitPhone
     * sends no request, and a successful result opens MainActivity instead of the verification
     * screen.
     */
    private boolean isGetCodeMode = true; //true：获取验证码模式；false：登录模式
    /**
     * One instance is reused for each code request.
     */
    MerchantHttpApi smsRequest = new MerchantHttpApi();

    /**
     * Read from the intent extras in initView and passed on unchanged, so it stays null if the
     * launcher did not supply it; openId below works the same way.
     */
    String unionId;
    String openId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        unionId = getIntent().getStringExtra("unionId");
        openId = getIntent().getStringExtra("openId");

        //监听手机号输入，满11位时启用按钮
        editPhone.setOnTextChangedListener(textChangedListener);
    }


    /**
     * Checks only the length: 10 or 12 characters disable the button and exactly 11 enables it.
     * The digit and format check is left to PhoneValidator in submitPhone.
     */
    ClearEditText.OnTextChangedListener textChangedListener = new ClearEditText.OnTextChangedListener() {

        @Override
        public void onTextChanged(EditText view) {
            String mobile = editPhone.getText().toString();
            if (mobile.length() == 11) {
                if (!isGetCodeMode)
                    return;
                viewLogin.setEnabled(true);
            } else {
                viewLogin.setEnabled(false);
            }
        }
    };

    //发送验证码
    public void sendVerificationCode() {
        // The label is switched to its in-progress text and the spinner is shown before the
        // request; onCodeResult undoes both.
        textLogin.setText(R.string.get_code_api);
        viewGetLoading.setVisibility(View.VISIBLE);
        // 执行网络请求
        final long startTime = System.currentTimeMillis();
        // Both callbacks pass the start time and viewLogin, so onCodeResult can measure the
        // elapsed time and re-enable the button.
        smsRequest.requestPhoneCode(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean<Object> error) {
                onCodeResult(startTime, false, error, viewLogin);
            }

            @Override
            public void onSuccess(ResponseDataBean<Object> data) {
                onCodeResult(startTime, true, null, viewLogin);
            }

        }, editPhone.getText().toString());

    }

    /**
     * The delay tops the wait up to 600 ms. A reply after 250 ms gives 600 - 250 = 350 ms more,
     * and a reply after 900 ms gives -300, clamped to 0 below.
     */
    private void onCodeResult(long startTime, boolean success, ResponseDataBean error, View view) {

        // 加载提示至少显示600毫秒
        long delay = 600 - (System.currentTimeMillis() - startTime);
        if (delay < 0) {
            delay = 0;
        }
        // postDelayed on the spinner runs the block on the UI thread after the delay, whichever
        // thread the listener was called on.
        viewGetLoading.postDelayed(() -> {
            viewGetLoading.setVisibility(View.GONE);
            // The label goes back to the text for the current mode, replacing the in-progress text
            // set in sendVerificationCode.
            textLogin.setText(isGetCodeMode ? R.string.login_get_code : R.string.phone_login_str);

            if (!success) {
                // Error code -7003 opens ShopRegisterActivity with the phone and ids and closes this
                // screen. The general error handler still runs afterwards.
                if (error != null && error.getCode() == -7003) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", editPhone.getText().toString());
                    bundle.putString("unionId", unionId);
                    bundle.putString("openId", openId);
                    openActivity(ShopRegisterActivity.class, bundle);
                    finish();
                }

                HttpErrorHandler.handleError(MyApp.getAppContext(), error, null);
            } else {
                // Login-mode success posts "refresh_login_init" to EventBus subscribers and opens
                // MainActivity. The return skips the button restore below.
                if (!isGetCodeMode) {
                    finish();
                    EventBus.getDefault().post("refresh_login_init");
                    openActivity(MainActivity.class, null);
                    finish();
                    return;
                }

                // The verification screen receives the number under "phone_num", while the
                // registration path above uses the key "phone".
                Bundle bundle = new Bundle();
                bundle.putString("phone_num", editPhone.getText().toString());
                bundle.putString("unionId", unionId);
                bundle.putString("openId", openId);
                openActivity(VerificationCodeActivity.class, bundle, 36865);
                finish();
            }

            // An ordinary failure keeps this screen open, so the user can correct the number and
            // try again.
            if (view != null) {
                // Reached after every failure and after a code-mode success. It puts back the
                // enabled background that submitPhone replaced with the submitting one.
                viewLogin.setBackgroundResource(R.drawable.btn_enable_2_80);
                view.setEnabled(true);
            }
        }, delay);
    }


    //校验手机号并获取验证码
    public void submitPhone() {
        // Disabling first stops repeated taps from starting parallel requests. The button is
        // re-enabled when validation fails, or later in onCodeResult.
        viewLogin.setEnabled(false);

        // 收起软键盘
        KeyboardUtils.hideKeyboard(this, getWindow().getDecorView());

        // 校验手机号
        String mobile = editPhone.getText().toString();
        // An invalid number shows a toast and re-enables the button without any network call.
        if (!PhoneValidator.isPhoneNumber(mobile)) {
            ToastUtil.showToastText(getToast(), MyApp.getAppContext(), R.string.login_mobile_error, null, true);
            viewLogin.setEnabled(true);
            return;
        }

        if (isGetCodeMode) {
            // The submitting background stays in place until onCodeResult restores
            // btn_enable_2_80.
            viewLogin.setBackgroundResource(R.drawable.btn_round_submit_2);
            sendVerificationCode();
        }
    }


    /**
     * Clicks reach this method through the binding class's debouncing listener.
     */
    @OnClick({R.id.viewLogin})
    public void onClick(View view) {
        submitPhone();
    }
}
