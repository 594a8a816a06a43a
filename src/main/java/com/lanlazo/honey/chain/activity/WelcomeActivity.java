/*
 * Splash screen that waits half a second and then either shows a policy consent popup or goes
 * straight on. jumpToNext runs the app's process setup, opens GuideActivity or MainActivity
 * depending on a stored flag, and finishes with a fade. Accepting the popup grants collection
 * consent, clears the first-launch flag and continues; declining denies consent and closes the
 * splash. The back key is consumed so the splash cannot be left that way.
 */
package com.lanlazo.honey.chain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.api.utils.JCollectionAuth;

import com.xuexiang.xui.utils.SpanUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.popup.WebPopup;
import com.lanlazo.honey.chain.util.DelayedTaskRunner;
import com.lanlazo.honey.chain.util.prefs.PrefsUtils;
import com.lanlazo.honey.chain.view.StatusBarUtil;

/**
 * <pre>
 *     desc  : 启动页面
 * </pre>
 */
public class WelcomeActivity extends AppCompatActivity{

    /**
     * Created on the first showPolicyDialog call and reused afterwards, so its spans and listener
     * are set up only once.
     */
    private WebPopup policyDialog;

    /**
     * Messages with what equal to 1 trigger jumpToNext; onDestroy removes pending ones so none run
     * after the activity is gone.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                jumpToNext();
            }
        }
    };

    /**
     * Reached both after consent and on launches where the popup is no longer needed, so
     * initProcess runs before either next screen opens.
     */
    private void jumpToNext() {

        MyApp.getInstance().initProcess();

        if (PrefsUtils.isGuideFirst()) {//引导页面
            launchActivity(GuideActivity.class);
        }else {
            launchActivity(MainActivity.class);
        }
        finish();
        // Called after finish so the fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.popup_alpha_enter, R.anim.popup_alpha_exit);//淡入淡出
    }

    private void showPolicyDialog(){
        if (policyDialog == null){
            policyDialog = new WebPopup(WelcomeActivity.this,R.layout.pop_qidongye_danchuang);

            // LinkMovementMethod lets the ClickableSpans below receive taps on the text.
            policyDialog.getTitleView().setMovementMethod(LinkMovementMethod.getInstance());//设置可点击.
            TextView dialogContent = policyDialog.getTitleView();

            // SpanUtils applies each set call to the text appended just before it, so the color
            // and click span after each title belong to that title.
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(getString(R.string.guide_1));
            spanUtils.append("《服务协议》");
            spanUtils.setForegroundColor(ResUtils.getColor(R.color.colorMain4));
            spanUtils.setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    launchActivity(ServicePolicyActivity.class);
                }
                // An empty updateDrawState leaves the paint as it is, so the link gets no default
                // underline or link color and keeps the foreground color set on it.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                }
            });
            spanUtils.append("和");
            spanUtils.append("《隐私政策》");
            spanUtils.setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    launchActivity(PrivacyPolicyActivity.class);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                }
            });
            spanUtils.setForegroundColor(ResUtils.getColor(R.color.colorMain4));
            spanUtils.append(getString(R.string.guide_2));

            dialogContent.setText(spanUtils.create());

            policyDialog.setListener(new WebPopup.OnActionListener() {
                @Override
                public void onConfirm() {
                    // Consent is recorded and the flag is cleared before moving on, so later
                    // launches skip the popup.
                    JCollectionAuth.setAuth(WelcomeActivity.this, true);
                    PrefsUtils.getInstance().setYxFirst(false);
                    jumpToNext();
                }

                @Override
                public void cancel() {
                    // Declining denies consent and closes the splash without clearing the flag, so
                    // the popup comes back on the next launch.
                    JCollectionAuth.setAuth(WelcomeActivity.this, false);
                    WelcomeActivity.this.finish();
                }
            });
        }

        // Prevents a second show while the popup is already up.
        if (!policyDialog.isShowing()){
            policyDialog.show(getWindow().getDecorView(), Gravity.CENTER);
        }

    }


    /**
     * Starts targetClass with the optional extras. If request codes are given, only the first is
     * used, and it turns the launch into startActivityForResult; any further codes are ignored.
     */
    public void launchActivityWithExtras(Class<?> targetClass,Bundle bundle,int... requestCodes) {
        Intent intent = new Intent(this, targetClass);
        if (targetClass ==  MainActivity.class ||targetClass ==  WelcomeActivity.class || targetClass ==  GuideActivity.class ) {
            // 设置了该标志位后，如果启动Task已存在，则无需新建，而是直接将该Task移至前台
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCodes == null || requestCodes.length == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCodes[0]);
        }
    }

    /**
     * Launch without extras; the request codes pass through unchanged.
     */
    public void launchActivity(Class<?> targetClass, int... requestCodes) {
        launchActivityWithExtras(targetClass,null,requestCodes);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_ui);
        StatusBarUtil.setStatusBarDarkTheme(this,false);

        ActivityStack.getInstance().finishAllExceptTop();

        // Waits 500 ms before showing the policy dialog or moving on, unless destroyed by then
        // (a recreated splash, e.g. after rotation, posts its own).
        DelayedTaskRunner.getInstance().postDelayed(500,()->{
            if (isDestroyed()) return;
            // isYxFirst chooses between the popup and jumpToNext; setYxFirst(false) in onConfirm
            // is what switches later launches to jumpToNext.
            if (PrefsUtils.getInstance().isYxFirst()){
                showPolicyDialog();
            }else {
                jumpToNext();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //禁止系统返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){//屏蔽系统返回键
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
