/*
 * Gives the app's fragments a shared lifecycle. The context stored by onAttach feeds the
 * activity-launch helpers. A visible flag follows hide and show, and it calls the onVisible hook
 * when the fragment returns to view after being hidden. The login check, progress controller and
 * toast are created or used on demand. The EventBus subscription is paired across
 * onActivityCreated and onDestroyView, so a fragment whose view is rebuilt registers again.
 */
package com.lanlazo.honey.chain.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlazo.honey.chain.activity.GuideActivity;
import com.lanlazo.honey.chain.activity.LoginActivity;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.activity.WelcomeActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.progress.ProgressController;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inflates getLayoutId(), binds ButterKnife, then calls initView(). Registers with EventBus after
 * activity creation and unregisters when the view is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    public View rootView;
    private Unbinder unbinder;
    private boolean hidden;
    /**
     * Simple class name, passed to the progress controller as its tag.
     */
    private String tag = getClass().getSimpleName();
    protected Context context;
    protected Toast toast;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    protected Handler handler = new Handler();
    private ProgressController loadingDialog;
    private boolean firstLoad = true;
    /**
     * Set on first load and on unhide; cleared by a hide and by onInvisible.
     */
    private boolean visible = false;

    /**
     * firstLoad is never reset, so the flags change only on the first onActivityCreated of the
     * instance; EventBus registration is renewed on each, as onDestroyView removes it.
     */
    private void lazyLoad() {
        if (firstLoad) {
            firstLoad = false;
            visible = true;
        }
        registerEventBus();
    }

    protected void openActivityWithBundle(Class activity, Bundle data, int... requestCode) {
        Intent intent = new Intent(context, activity);
        // These three screens are started with FLAG_ACTIVITY_NEW_TASK; all others use a plain
        // intent.
        if (activity == MainActivity.class || activity == WelcomeActivity.class || activity == GuideActivity.class)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (data != null)
            intent.putExtras(data);
        // Only the first request code is used. openActivity(X.class, 5) starts X for a result with
        // code 5, while openActivity(X.class) starts it without expecting a result.
        if (requestCode.length == 0)
            startActivity(intent);
        else {
            startActivityForResult(intent, requestCode[0]);
        }
    }

    public void openActivity(Class<?> activity, int... requestCode) {
        openActivityWithBundle(activity, null, requestCode);
    }

    /**
     * The root view under the name the Kotlin fragments read (mRootView).
     */
    public View getMRootView() {
        return rootView;
    }

    public ProgressController getLoadingDialog() {
        // Built on the first call from the current activity and the tag, then reused.
        if (null == loadingDialog) {
            loadingDialog = new ProgressController(getActivity(), tag);
        }
        return loadingDialog;
    }

    protected abstract int getLayoutId();

    public Toast getToast() {
        if (null == toast) {
            // Made once and then returned on every later call.
            toast = ToastUtil.makeToast(MyApp.getAppContext(), -1, "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    /**
     * 初始化布局
     */
    protected abstract void initView();

    /**
     * 判断是否登陆，如果没登陆则跳转登陆界面
     */
    public boolean checkLogin() {
        if (!UserManager.isLoggedIn()) {
            // Returns false after starting the login screen, so a caller should stop its own
            // action when it gets false.
            openActivity(LoginActivity.class);
            return false;
        }
        return true;
    }

    protected void registerEventBus() {
        // EventBus rejects registering the same subscriber twice, so this check lets lazyLoad run
        // on every onActivityCreated. The onEvent method below gives each subclass at least one
        // subscriber method, which register requires.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onVisible() {
    }

    public void onInvisible() {
        // Clearing the flag lets the next unhide in onHiddenChanged call onVisible again.
        visible = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding runs before initView, so the bound views are ready inside it.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a repeated onDestroyView does not unbind a second time.
            unbinder = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * EventBus回调方法
     *
     * @param msg EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (this.hidden) {
            visible = false;
        } else {
            // Example: a hide sets visible to false, and the next show sets it to true and calls
            // onVisible once. After the first load visible is already true, so onVisible waits for
            // a hide followed by a show.
            if (!visible) {
                visible = true;
                onVisible();
            }
        }
    }
}
