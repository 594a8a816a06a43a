/*
 * Screen where the user types an SMS code for a phone number passed in the intent. initView reads
 * the extras, shows the number with spaces, opens the keyboard and starts the 60-second resend
 * countdown. A full code goes to a password-reset check when type is 2, otherwise to an SMS login,
 * and the get-code label requests a new code from the endpoint chosen by the same type. Network
 * callbacks do their view work inside runOnUiThread, and showResult is the shared failure path. A
 * password screen started with request code 1 reports back through onActivityResult, which passes
 * the phone on to this screen's caller.
 */
package com.lanlazo.honey.chain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.wynsbin.vciv.VerificationCodeInputView;
import com.wynsbin.vciv.SoftInputUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.my.activity.LevelPostSuccessActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingModifyPasswordActivity;
import com.lanlazo.honey.chain.util.ActivityNavigator;
import com.lanlazo.honey.chain.util.DelayedTaskRunner;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.prefs.UserManager;

/**
 * 验证码界面
 */
public class VerificationCodeActivity extends BaseActivity {

    @BindView(R.id.textCodePrompt)
    TextView textCodePrompt;

    @BindView(R.id.textGetCode)
    TextView textGetCode;

    @BindView(R.id.verificationView)
    VerificationCodeInputView verificationView;

    MerchantHttpApi httpApi = new MerchantHttpApi();
    /**
     * One toast inflated once from toast_success_ui_2 and reused for every result; showResult and
     * the code-request successes set its imgResult icon before it is used.
     */
    Toast resultToast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(), -1, "", 0, R.layout.toast_success_ui_2);
    private String phoneNum,unionId;

    /**
     * Read from the "type" extra, and only the value 2 is tested, so any other value, including 0
     * when the extra is absent, takes the login and register-code paths.
     */
    private int codeType;
//    1 是注册，2 是重新设置密码

    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000,1000) {
        // Called once a second during the 60-second countdown; the null check covers ticks that
        // arrive after the views are unbound. Disabling the label here keeps it unclickable for
        // the whole countdown, including the first run started from initView, where nothing else
        // disables it. For example, 45300 ms left shows 45.
        @Override
        public void onTick(long millisUntilFinished) {
            if(textGetCode == null){
                return;
            }
            // seconds holds whole seconds left. The first tick can give 60, which is shown as 59 so
            // the label never reads 60.
            int seconds = (int)(millisUntilFinished / 1000);
            if(seconds == 60){
                seconds = 59;
            }
            textGetCode.setText(getString(R.string.login_get_recode_seconds,seconds));
            if(textGetCode.isEnabled()){
                textGetCode.setEnabled(false);
            }
        }

        // Restores the label and re-enables it so another code can be requested; the countdown
        // only restarts after a later request succeeds.
        @Override
        public void onFinish() {
            if(textGetCode == null){
                return ;
            }
            textGetCode.setText(getString(R.string.login_get_recode));
            textGetCode.setEnabled(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code_ui;
    }

    @Override
    protected void initView() {
        readIntentExtras();
        // phoneNum stays null when readIntentExtras called finish, and also when the phone_num
        // extra exists but holds null; in either case the rest of the setup is skipped.
        if (phoneNum == null) {
            return;
        }
        // The space at index 7 goes in before the one at index 3 so the first insert does not
        // shift the second: 12345678901 becomes 123 4567 8901. The number needs at least 7
        // characters, or insert throws.
        StringBuilder phone = new StringBuilder(phoneNum);
        phone.insert(7," ");
        phone.insert(3," ");
        textCodePrompt.setText(getString(R.string.send_phone_num,phone));
        DelayedTaskRunner.getInstance().postDelayed(500, () -> SoftInputUtils.toggleSoftInput(VerificationCodeActivity.this));//弹出键盘
        verificationView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                SoftInputUtils.hideSoftInput(VerificationCodeActivity.this);
                if (codeType == 2){
                    verifyForPasswordReset(phoneNum,code);
                }else {
                    verifyForLogin(phoneNum,code);
                }
            }

            @Override
            public void onInput() {

            }
        });
        // The countdown starts without any request being made, so the resend label stays locked
        // for the first 60 seconds after the screen opens.
        countDownTimer.start();
    }

    /**
     * unionId and type are read only when phone_num is present. A missing intent, missing extras
     * or missing phone_num finishes the activity and leaves phoneNum null for initView, and getInt
     * returns 0 when type is absent.
     */
    private void readIntentExtras() {
        Bundle extras = (getIntent() != null) ? getIntent().getExtras() : null;
        if (extras != null) {
            if (extras.containsKey("phone_num")) {
                phoneNum = extras.getString("phone_num");
                unionId = extras.getString("unionId");
                codeType = extras.getInt("type");
                return;
            }
        }
        finish();
    }


    /**
     * Failure handler shared by all four requests. clickView is the get-code label to re-enable,
     * or null for the two code checks. On the UI thread it marks the toast icon as failed,
     * dismisses the loading dialog and clears the typed code before looking at the response, so a
     * null response only resets the screen.
     */
    private void showResult(ResponseDataBean responseData, Toast toast, View clickView) {
        runOnUiThread(()->{
            ImageView imgIcon = resultToast.getView().findViewById(R.id.imgResult);
            imgIcon.setImageResource(R.mipmap.icon_correct_no);
            getLoadingDialog().dismiss();
            verificationView.clearCode();//清空
            if (clickView != null){
                clickView.setEnabled(true);
            }
            if(responseData == null){
                return;
            }

            // Code -7003 blanks the stored account value and opens ShopRegisterActivity with the
            // phone and unionId; every other code is handed to HttpErrorHandler along with the
            // reused toast.
            if(responseData.getCode() == -7003){
                UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key,"");
                Bundle bundle = new Bundle();
                bundle.putString("phone",phoneNum);
                bundle.putString("unionId",unionId);
                openActivity(ShopRegisterActivity.class,bundle);
                finish();
            }else{
                HttpErrorHandler.handleError(MyApp.getAppContext(), responseData,toast);
            }
            // This is checked separately from the branch above, so -7014 first goes through
            // HttpErrorHandler and then opens LevelPostSuccessActivity with the title and hint
            // below.
            if (responseData.getCode() == -7014){
                Bundle bundle = new Bundle();
                bundle.putString("title", "等待审核");
                bundle.putString("hint","平台已收到申请，请耐心等待1～3个工作日审核\n我们将以短信的形式告诉您审核结果");
                openActivity(LevelPostSuccessActivity.class,bundle);
                finish();
            }
        });
    }

    /**
     * Checks the code for a password reset. Only a 200 response moves on: its data becomes the
     * ticket string, and SettingModifyPasswordActivity is started with request code 1, whose OK
     * result onActivityResult forwards. Failures go to showResult with no label to re-enable.
     */
    public void verifyForPasswordReset(String phone,String verifyCode) {
        getLoadingDialog().show("验证中");

        httpApi.checkResetPasswordCode(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean responseData) {
                showResult(responseData,resultToast,null);
            }

            @Override
            public void onSuccess(ResponseDataBean<Object> responseData) {

                if(responseData.getCode() == 200){
                    getLoadingDialog().dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("title","设置登录密码");
                    bundle.putString("phone",phone);
                    bundle.putString("ticket",responseData.getData().toString());
                    openActivity(SettingModifyPasswordActivity.class,bundle,1);
                }
            }
        },phone,verifyCode);

    }

    /**
     * Logs in with the code, also sending the JPush registration ID and the unionId and openId
     * extras read directly from the intent.
     */
    public void verifyForLogin(String phone, String verifyCode) {
        getLoadingDialog().show(getString(R.string.login_api_2));

        httpApi.loginBySms(new OnHttpResponseListener<UserBean>() {
            @Override
            public void onFailure(ResponseDataBean<UserBean> responseData) {
                // On every failure a user holding only the phone number is saved and the chain
                // store id and name are blanked before the response code is examined.
                UserBean userBean = new UserBean();
                userBean.setPhone(phoneNum);
                UserManager.setChainStoresId("");
                UserManager.setChainStoresName("");
                UserManager.saveUser(userBean);
                // Code -7015 opens LevelPostSuccessActivity with type 1, the phone, the title, the
                // hint and the response data as a serializable "bean", then finishes this screen;
                // showResult below still runs afterwards.
                if (responseData != null&&responseData.getCode() == -7015){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    bundle.putString("phone",phoneNum);
                    bundle.putString("title", "审核未通过");
                    bundle.putString("hint", "您提交的信息审核未通过，请检查您上传企业营业执照是否清晰");
                    bundle.putSerializable("bean",responseData.getData());
                    openActivity(LevelPostSuccessActivity.class,bundle);
                    VerificationCodeActivity.this.finish();
                }
                showResult(responseData,resultToast,null);
            }

            @Override
            public void onSuccess(ResponseDataBean<UserBean> responseData) {

                handleLoginSuccess(responseData);
            }
        },phone,verifyCode, JPushInterface.getRegistrationID(this),getIntent().getStringExtra("unionId"), getIntent().getStringExtra("openId"));
    }

    /**
     * Requests a new password-reset code. The label is disabled before the call so it cannot be
     * tapped again while waiting. On success the countdown restarts and keeps the label disabled;
     * on failure showResult re-enables it.
     */
    public void requestResetCode() {
        textGetCode.setEnabled(false);
        getLoadingDialog().show(getString(R.string.get_code_api));
        httpApi.requestResetPasswordCode(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean<Object> responseData) {
                showResult(responseData,resultToast,textGetCode);
            }
            @Override
            public void onSuccess(ResponseDataBean<Object> responseData) {
                // The dialog, toast and timer are handled inside runOnUiThread so they run on the
                // main thread whichever thread delivers the callback.
                runOnUiThread(()->{
                    getLoadingDialog().dismiss();
                    ImageView imgIcon = resultToast.getView().findViewById(R.id.imgResult);
                    imgIcon.setImageResource(R.mipmap.icon_correct);
                    ToastUtil.showToastText(resultToast, MyApp.getAppContext(), R.string.get_code_success_prompt,null, true);
                    countDownTimer.start();
                });
            }
        },phoneNum);
    }

    /**
     * Same flow as requestResetCode but through requestPhoneCode; it is used for every codeType
     * other than 2.
     */
    public void requestRegisterCode() {
        textGetCode.setEnabled(false);
        getLoadingDialog().show(getString(R.string.get_code_api));
        httpApi.requestPhoneCode(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean<Object> responseData) {

                showResult(responseData,resultToast,textGetCode);
            }
            @Override
            public void onSuccess(ResponseDataBean<Object> responseData) {
                runOnUiThread(()->{
                    getLoadingDialog().dismiss();
                    ImageView imgIcon = resultToast.getView().findViewById(R.id.imgResult);
                    imgIcon.setImageResource(R.mipmap.icon_correct);
                    ToastUtil.showToastText(resultToast, MyApp.getAppContext(), R.string.get_code_success_prompt,null, true);
                    countDownTimer.start();
                });
            }
        },phoneNum);

    }

    /**
     * Saves the returned user with the phone attached and cancels the countdown. When hasLogin is
     * anything but "1", it first starts the password-change screen with a fixed old password, the
     * returned ticket and type 1. In every case this screen then returns RESULT_OK to its caller
     * and finishes.
     */
    private void handleLoginSuccess(ResponseDataBean<UserBean> responseData) {

        runOnUiThread(()->{
            getLoadingDialog().dismiss();
            UserBean userBean = responseData.getData();
            userBean.setPhone(phoneNum);
            UserManager.saveUser(userBean);
            countDownTimer.cancel();
            if (!responseData.getData().getHasLogin().equals("1")){
                Bundle bundle = new Bundle();
                bundle.putString("title","设置新登录密码");
                bundle.putString("oldPassword","000000");
                bundle.putString("ticket",responseData.getData().getTicket());
                bundle.putInt("type",1);
                ActivityNavigator.startModifyPasswordActivity(this,bundle,1);
            }
            setResult(RESULT_OK);
            finish();
        });
    }

    @OnClick({R.id.textGetCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textGetCode://获取验证码
               // A codeType of 2 requests a reset code; any other value requests a registration
               // code.
               if (codeType==2){
                   requestResetCode();
               }else {
                   requestRegisterCode();
               }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the countdown from ticking on once the screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from verifyForPasswordReset. When that screen returns OK, the phone
        // number is passed back to this screen's caller as "phone" and this screen closes; other
        // results are ignored.
        if (requestCode==1&&resultCode==RESULT_OK){
            setResult(RESULT_OK,new Intent().putExtra("phone",phoneNum));
            VerificationCodeActivity.this.finish();
        }
    }
}
