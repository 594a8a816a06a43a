/*
 * Common base for app activities. Its onCreate sets portrait mode, registers with EventBus,
 * inflates the subclass layout, binds views, pushes onto ActivityStack, styles the status bar and
 * calls initView. onStart registers with NetworkMonitor, and onDestroy undoes the registrations
 * and the stack entry. onResume splits into a first-time hook and later hooks. It also offers lazy
 * loading and toast helpers, activity navigation, a login gate and a fixed font scale.
 */
package com.lanlazo.honey.chain.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlazo.honey.chain.activity.GuideActivity;
import com.lanlazo.honey.chain.activity.LoginActivity;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.activity.WelcomeActivity;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.util.PermissionUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.netState.NetworkMonitor;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.progress.ProgressController;
import com.lanlazo.honey.chain.view.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Simple class name, also passed as the loading controller's tag.
     */
    protected String tag = getClass().getSimpleName();
    protected Unbinder unbinder;
    protected Toast toast;
    private ProgressController loadingDialog;
    /**
     * Lets onResume tell the first resume from later ones.
     */
    private boolean firstResume = true;
    /**
     * 设置权限申请回调
     */
    public boolean permissionCallbackEnabled = false;
    /**
     * 是否显示顶部状态栏
     */
    public boolean statusBarEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A layout id of 0 or less finishes the activity without pushing it on the stack or
        // calling initView.
        if (getLayoutId() > 0) {
            // 设置布局
            setContentView(getLayoutId());
            ActivityStack.getInstance().push(this);
            unbinder = ButterKnife.bind(this);
            //沉浸式状态栏
            if (statusBarEnabled) {
                //使StatusBar透明
                StatusBarUtil.setTranslucentStatus(this);

                // Falls back to a translucent black status bar when dark status-bar icons cannot
                // be set.
                if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                    StatusBarUtil.setStatusBarColor(this, 0x55000000);
                }
            }
            // 初始化界面
            initView();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {

    }

    @Override
    protected void onDestroy() {
        // 反注册事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 反注册ButterKnife
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        // Pairs with the register in onStart.
        NetworkMonitor.getInstance().unregister(this);
        // 从堆栈中移除 Activity
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 第一次进入Activity
        if (firstResume) {
            firstResume = false;
            onFirstResume();
        } else {
            onResumed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        NetworkMonitor.getInstance().register(this);
    }

    protected void onNetworkDisconnected() {
    }

    protected void onNetworkConnected() {

    }

    /**
     * 第一次初始化函数
     */
    protected void onFirstResume() {
    }

    protected void onResumed() {
    }

    public ProgressController getLoadingDialog() {
        // Created lazily on first use, so activities that never show loading build nothing.
        if (loadingDialog == null) {
            loadingDialog = new ProgressController(this, tag);
        }
        return loadingDialog;
    }

    public Toast getToast() {
        if (toast == null) {
            toast = ToastUtil.makeGravityToast(this, "", Toast.LENGTH_SHORT, true);
        }
        return toast;
    }

    /**
     * 跳转页面
     *
     * @param clazz       所跳转的目的Activity类
     * @param requestCode 请求码
     */
    public void openActivity(Class<?> clazz, int... requestCode) {
        openActivity(clazz, null, requestCode);
    }

    /**
     * 跳转页面(源码)
     *
     * @param clazz       所跳转的目的Activity类
     * @param bundle      跳转所携带的信息
     * @param requestCode 请求码
     */
    public void openActivity(Class<?> clazz, Bundle bundle, int... requestCode) {
        Intent intent = new Intent(this, clazz);
        boolean isSpecial = false;
        // Main, welcome and guide screens are started with FLAG_ACTIVITY_NEW_TASK.
        if (clazz == MainActivity.class ||
                clazz == WelcomeActivity.class ||
                clazz == GuideActivity.class) {
            isSpecial = true;
        }
        if (isSpecial) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode == null || requestCode.length == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode[0]);
        }
    }

    /**
     * 如果没有登录则跳转至登录页，如果已经登录，则返回true
     *
     * @return (是否已登录)
     */
    public boolean checkLogin() {
        if (!UserManager.isLoggedIn()) {
            // The int[] cast selects the overload without a bundle, and the null array means a
            // plain startActivity.
            openActivity(LoginActivity.class, (int[]) null);
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // 从堆栈中移除 Activity
        ActivityStack.getInstance().remove(this);
    }

    // 字体不随系统缩放，保持默认大小
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // When the system font scale is not 1, a default Configuration is applied, so fontScale
        // goes back to 1 and text ignores the user's size setting.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // Reapplies the default scale before the base class handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 加载数据对应的视图Id
     *
     * @return (数据对应的视图Id)
     */
    protected abstract int getLayoutId();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallbackEnabled) {
            PermissionUtil.handlePermissionResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView call also binds ButterKnife views.
        ButterKnife.bind(this);
    }
}
