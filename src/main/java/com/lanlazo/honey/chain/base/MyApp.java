/*
 * Application class. It keeps a static context, and in onCreate it sets up XUI and NetworkMonitor.
 * initProcess is called separately and does the rest: it registers activity lifecycle callbacks
 * and starts the push, share, crash/upgrade and speech SDKs, but only in the main process. The
 * lifecycle callbacks count started activities and store in UserManager whether the app is in the
 * background.
 */
package com.lanlazo.honey.chain.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.xuexiang.xui.XUI;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.netState.NetworkMonitor;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.util.List;

/**
 * 应用入口
 */

public class MyApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate and null before then; getInstance and getAppContext depend on it.
     */
    private static Context appContext;
    /**
     * Started-minus-stopped count; counting only begins once initProcess has registered the
     * callbacks.
     */
    private int activityCount;

    /**
     * Looks up the name of the process with the given pid among running app processes, returning
     * null when the list is unavailable or has no match.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static MyApp getInstance() {
        return (MyApp) appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // XUI's utilities colour the consent popup, which the splash shows before initProcess.
        XUI.init(this);

        NetworkMonitor.getInstance().init(this);
    }

    public void initProcess() {
        // 注册Activity生命周期回调
        registerActivityLifecycleCallbacks(this);

        String processName = getProcessName(this, android.os.Process.myPid());
        // 只在主进程中初始化第三方应用
        if (processName != null && processName.equals(getPackageName())) {
            initThirdParty();
        }
    }

    public void initThirdParty() {
        // 初始化 XUI
        XUI.init(this);
        com.xuexiang.xutil.XUtil.init(this);
        // 开启动画
        AnimUtil.enableAnimations();
        // Bugly 升级配置
        Beta.initDelay = 1000;
        Beta.autoCheckUpgrade = false;
        Beta.upgradeDialogLayoutId = R.layout.version_bugly_upgrade_ui;
        Beta.strUpgradeDialogCancelBtn = getResources().getString(R.string.version_CancelStr);
        Beta.strUpgradeDialogUpgradeBtn = getResources().getString(R.string.version_updateStr);
        Beta.strUpgradeDialogInstallBtn = getResources().getString(R.string.version_InstallStr);
        Beta.strUpgradeDialogContinueBtn = getResources().getString(R.string.version_Continue);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // 加载极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(MyApp.this);
        Logger.logError("=== " + JPushInterface.getRegistrationID(MyApp.this));
        JShareInterface.init(MyApp.this);
        JShareInterface.setDebugMode(false);

        // 加载第三方语音合成服务
        StringBuilder builder = new StringBuilder("appid");
        builder.append("=");
        builder.append(MyApp.this.getString(R.string.app_id));
        SpeechUtility.createUtility(this, builder.toString());
    }

    // BEGIN: 监听应用的生命周期
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // 当前监听Activity停留时，则判定处于前台
        ++activityCount;
        // An empty value means at least one activity is visible.
        UserManager.getInstance().putValue("is_activity", "");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        --activityCount;
        // 没有处于启动状态的Activity时，应用处于后台
        UserManager.getInstance().putValue("is_activity", activityCount == 0 ? "1" : "");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
    // END: 监听应用的生命周期
}
