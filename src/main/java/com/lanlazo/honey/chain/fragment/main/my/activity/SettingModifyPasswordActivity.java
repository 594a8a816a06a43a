/*
 * Password form with two entry fields, each having an eye icon that toggles masking. Setup reads
 * the title, a type, either the old password (type 1) or a phone number, and a ticket from the
 * intent extras. Submitting checks that both fields are filled and equal, shows a loading dialog,
 * then calls `changePassword` for type 1 or `resetPassword` otherwise. Callbacks switch to the UI
 * thread. Success clears the stored user, sets `RESULT_OK` and closes the screen, and type 1 also
 * opens the login screen. Failure goes to `HttpErrorHandler`.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.LoginActivity;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.prefs.UserManager;

/**
 * 修改密码
 */
public class SettingModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.imgPassword)
    ImageView imgPassword;
    @BindView(R.id.editPasswordAgain)
    EditText editPasswordAgain;
    @BindView(R.id.imgPasswordAgain)
    ImageView imgPasswordAgain;
    @BindView(R.id.viewRoot)
    View viewRoot;
    @BindView(com.xuexiang.xui.R.id.tvTitle)
    TextView tvTitle;
    MerchantHttpApi apiClient = new MerchantHttpApi();
    /**
     * 1 selects change-by-old-password. Any other value, including the default 0, selects
     * reset-by-phone.
     */
    private int mode;
    private String oldPassword;
    private String phone;
    /**
     * Sent with either request. It stays null when the intent has no title extra.
     */
    private String ticket;
    /**
     * False means the field is masked. Both fields start masked.
     */
    private boolean passwordVisible = false;
    private boolean passwordAgainVisible = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_password_modify_ui;
    }

    /**
     * Flips the icon and the masking together, so the icon always matches the field. A null
     * transformation shows plain text. The selection is saved before and reapplied after, so the
     * caret stays where the user left it.
     */
    @OnClick({R.id.imgPassword})
    public void changePasswordMode(View view) {
        passwordVisible = !passwordVisible;
        imgPassword.setImageResource((passwordVisible) ? R.mipmap.icon_password_able :
                R.mipmap.icon_password_able_no);

        int start = editPassword.getSelectionStart(), end = editPassword.getSelectionEnd();
        editPassword.setTransformationMethod(passwordVisible ? null :
                PasswordTransformationMethod.getInstance());
        editPassword.setSelection(start, end);

    }

    /**
     * Same toggle as above, applied to the confirmation field and its own flag.
     */
    @OnClick({R.id.imgPasswordAgain})
    public void changePasswordModeAgain(View view) {
        passwordAgainVisible = !passwordAgainVisible;
        imgPasswordAgain.setImageResource((passwordAgainVisible) ? R.mipmap.icon_password_able :
                R.mipmap.icon_password_able_no);

        int start = editPasswordAgain.getSelectionStart(), end = editPasswordAgain.getSelectionEnd();
        editPasswordAgain.setTransformationMethod(passwordAgainVisible ? null :
                PasswordTransformationMethod.getInstance());
        editPasswordAgain.setSelection(start, end);

    }

    /**
     * With no extras, only the default title is set and `mode` stays 0. With extras but an empty
     * or missing title, nothing is read and the title is left as laid out.
     */
    @Override
    protected void initView() {
        if ((getIntent().getExtras() == null)) {
            tvTitle.setText("修改登录密码");
        } else if (!TextUtils.isEmpty(getIntent().getExtras().getString("title"))) {
            tvTitle.setText(getIntent().getExtras().getString("title"));
            mode = getIntent().getExtras().getInt("type");
            if (mode == 1) {
                oldPassword = getIntent().getExtras().getString("oldPassword");
            } else {
                phone = getIntent().getExtras().getString("phone");
            }
            ticket = getIntent().getExtras().getString("ticket");
        }
    }

    /**
     * Checks run in order: first field empty, second field empty, then mismatch. Each failure
     * shows a toast and returns before any request. For example, "abc" and "abd" pass both empty
     * checks and stop at the mismatch toast.
     */
    @OnClick({R.id.btnNext})
    public void modifyPassword(View view) {
        KeyboardUtils.hideKeyboard(this, viewRoot);

        if (TextUtils.isEmpty(editPassword.getText().toString())) {
            ToastUtil.showToastText(getToast(), MyApp.getAppContext(), -1,
                    getString(R.string.please_not_null, getString(R.string.hint_password_new_1)));
            return;
        }

        if (TextUtils.isEmpty(editPasswordAgain.getText().toString())) {
            ToastUtil.showToastText(getToast(), MyApp.getAppContext(), -1,
                    getString(R.string.please_not_null,
                            getString(R.string.hint_password_new_again)));
            return;
        }

        if (!editPassword.getText().toString().equals(editPasswordAgain.getText().toString())) {
            ToastUtil.showToastText(getToast(), MyApp.getAppContext(),
                    R.string.password_difference, null);
            return;
        }

        getLoadingDialog().show(getString(R.string.password_modify_api));

        // 执行修改
        if (mode == 1){
            OnHttpResponseListener<Object> callback = new OnHttpResponseListener<Object>() {
                @Override
                public void onSuccess(ResponseDataBean<Object> bean) {
                    // UI work is posted with `runOnUiThread` so it runs on the main thread, and
                    // the dialog is dismissed before anything else.
                    runOnUiThread(() -> {
                        getLoadingDialog().dismiss();

                        ToastUtil.showToastResource(null, R.layout.toast_success_ui,
                                MyApp.getAppContext(), R.string.modify_success, null,true);

                        // Clearing the stored user ends the session. Only this branch then opens
                        // the login screen after finishing.
                        UserManager.clearUser();
                        setResult(RESULT_OK);
                        finish();

                        openActivity(LoginActivity.class, null);
                    });
                }
                @Override
                public void onFailure(ResponseDataBean<Object> bean) {
                    runOnUiThread(() -> {
                        getLoadingDialog().dismiss();
                        HttpErrorHandler.handleError(MyApp.getAppContext(),bean, getToast());
                    });
                }
            };
            apiClient.changePassword(callback, oldPassword, editPasswordAgain.getText().toString(), ticket);
        }else{
            OnHttpResponseListener<Object> callback = new OnHttpResponseListener<Object>() {
                @Override
                public void onSuccess(ResponseDataBean<Object> bean) {
                    runOnUiThread(() -> {
                        getLoadingDialog().dismiss();

                        ToastUtil.showToastResource(null, R.layout.toast_success_ui,
                                MyApp.getAppContext(), R.string.modify_success, null,true);

                        // The reset branch ends the same way, but does not open the login screen.
                        UserManager.clearUser();
                        setResult(RESULT_OK);
                        finish();
                    });
                }
                @Override
                public void onFailure(ResponseDataBean<Object> bean) {
                    runOnUiThread(() -> {
                        getLoadingDialog().dismiss();
                        HttpErrorHandler.handleError(MyApp.getAppContext(),bean, getToast());
                    });
                }
            };
            // Uses the phone extra and ticket instead of the old password.
            apiClient.resetPassword(callback, phone, editPasswordAgain.getText().toString(), ticket);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 修改状态栏颜色 */
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.white));
    }
}
