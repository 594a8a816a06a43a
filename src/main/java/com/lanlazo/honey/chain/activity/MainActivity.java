/*
 * Hosts the app's main tab screen: a bottom bar of four tabs plus a center gap. Each tab's TabType
 * id keys a fragment in a FragmentSwitcher, and an asset fragment with no tab is reached only
 * through a jump event. On resume it builds the fragments once and refreshes the login overlays.
 * For logged-in users it also reloads merchant info and permissions and asks the server whether
 * the shop is set up; a false answer brings up a shop-setup popup after a short delay. String
 * events and EventBusJumpInfo posts switch tabs or reset this state, and a one-off TextToSpeech
 * probe records whether Chinese speech is available.
 */
package com.lanlazo.honey.chain.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.xuexiang.xutil.common.ObjectUtils;
import com.lanlazo.honey.chain.AppConfig;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.MerchantBean;
import com.lanlazo.honey.chain.bean.PermissionBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.bean.event.EventBusJumpInfo;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.manager.FragmentSwitcher;
import com.lanlazo.honey.chain.popup.MerchantSettingPopup;
import com.lanlazo.honey.chain.popup.MerchantSettingPublishPopup;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.active.FragmentActive;
import com.lanlazo.honey.chain.fragment.main.home.FragmentHome;
import com.lanlazo.honey.chain.fragment.main.listener.OnMerchantSettingListener;
import com.lanlazo.honey.chain.fragment.main.my.FragmentMy;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreModifyActivityV4;
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.VipVerificationActivity;
import com.lanlazo.honey.chain.fragment.main.vip.FragmentVip;
import com.lanlazo.honey.chain.util.DelayedTaskRunner;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.IntentUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.TtsHolder;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.view.StatusBarUtil;

import app.speech.SpeechManager;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewRoot)
    View viewRoot;
    @BindView(R.id.viewTabs)
    LinearLayout viewTabs;
    @BindView(R.id.viewNoLoginBottom)
    View viewNoLoginBottom;
    @BindView(R.id.viewNoLoginContent)
    View viewNoLoginContent;
    @BindView(R.id.textNoLoginContent)
    TextView textNoLoginContent;
    @BindView(R.id.ivHX)
    ImageView ivHX;

    /**
     * Layout returned by getLayoutId; onCreate changes it to -1 when another main screen is
     * already on the activity stack.
     */
    int layoutId = R.layout.activity_main;

    /**
     * Holds the five fragments keyed by TabType id; it stays null until the first onResume calls
     * initFragments.
     */
    FragmentSwitcher fragmentSwitcher;


    MerchantHttpApi api = new MerchantHttpApi();


    private TextToSpeech tts;	//语音合成对象
    /**
     * Result of the TTS probe, stored in UserManager under tts_location; it stays false unless the
     * Chinese language check reports LANG_AVAILABLE.
     */
    private boolean ttsSupported = false; //语音离线 本地语音是否可用

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void initView() {

        //文本转语音（TTS）
        tts = new TextToSpeech(MyApp.getAppContext(), new TtsInitListener());
        SpeechManager.getSynthesizer();



        setupTabs();

        // Outside debug builds, asks Bugly for an upgrade check 2.5 seconds after the screen is
        // built.
        DelayedTaskRunner.getInstance().postDelayed(2500L, () -> {
            if (!AppConfig.DEBUG) {
                //检测版本更新
                Beta.checkUpgrade(false, false);
            }
        });

        // The verification entry needs a logged-in user, and chain accounts must also have chosen
        // a chain store id; otherwise a toast is shown and nothing opens.
        ivHX.setOnClickListener(view -> {
            if (!checkLogin()) return;
            if (UserManager.getUser().getIsChain() && TextUtils.isEmpty(UserManager.getChainStoresId())) {
                ToastUtil.showCenterToast("未选择店铺，请先选择店铺");
                return;
            }
            openActivity(VipVerificationActivity.class);
        });

    }

    @Override
    protected void onResumed() {
        // Runs only after initFragments; it tells the fragment at the current index that it is
        // visible again.
        if (fragmentSwitcher != null) {
            BaseFragment fragment = (BaseFragment) fragmentSwitcher.getFragment(fragmentSwitcher.getCurrentIndex());
            fragment.onVisible();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When another main screen is already on the stack, this instance gets layout -1, and the
        // change is made before super.onCreate runs.
        if (ActivityStack.getInstance().hasMainActivity(getApplication())) {
            layoutId = -1;
        }
        super.onCreate(savedInstanceState);
        // Sends the launch intent through the same jump handling used when the activity is reused,
        // so a jump_activity extra works on both paths.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest intent.
        setIntent(intent);
        if (intent.hasExtra("jump_activity")) {
            // Copies every extra of this intent onto an intent for the screen named by
            // jump_activity, built by IntentUtil.
            startActivity(IntentUtil.createIntentWithExtras(this, intent.getStringExtra("jump_activity"), intent.getExtras()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initFragments();
        // Queued on the root view so it runs after this resume returns; checkMerchantSetting
        // itself returns early when logged out.
        viewRoot.post(this::checkMerchantSetting);
        updateLoginVisibility();
        // Merchant info and permissions are reloaded on every resume while logged in.
        if (UserManager.isLoggedIn()) {
            fetchMerchantInfo();
            fetchPermission();
        }
    }

    public void initFragments() {
        if (fragmentSwitcher == null) {
            fragmentSwitcher = new FragmentSwitcher(this, R.id.viewContent, getSupportFragmentManager());
            // Fragments are keyed by TabType id (home 6, post 7, vip 8, shop 4, asset 3), the same
            // ids that jump events carry.
            fragmentSwitcher.addFragment(TabType.home.id, new FragmentHome(), 512);
            fragmentSwitcher.addFragment(TabType.post.id, new FragmentActive(), 512);
            fragmentSwitcher.addFragment(TabType.vip.id, new FragmentVip(), 512);
            fragmentSwitcher.addFragment(TabType.shop.id, new FragmentMy(), 512);
            fragmentSwitcher.addFragment(TabType.asset.id, new com.lanlazo.honey.chain.fragment.main.asset.FragmentAsset(), 512);
            // Added now (tab 0's selection hides it again), so its onEvent opens the publish screens from the start.
            fragmentSwitcher.showFragment(TabType.asset.id, fragmentSwitcher.getFragment(TabType.asset.id));
            // Selects the first bar child, the home tab, through the normal click path, so the
            // status bar and login overlays update too.
            tabClickListener.onClick(viewTabs.getChildAt(0));
        }
    }

    /**
     * Switches to the tab whose TabType id equals the jump value; the center gap has no tag, so
     * the instanceof check skips it. For example, value 4 selects the shop tab, value 3 goes to
     * the tab-less asset fragment, and value 0 matches nothing and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpFragment(EventBusJumpInfo jumpInfo) {
        View jumpTab = null;
        for (int i = 0; i < viewTabs.getChildCount(); i++) {
            if (viewTabs.getChildAt(i).getTag() instanceof TabType && ((TabType) viewTabs.getChildAt(i).getTag()).id == jumpInfo.getJumpValue()) jumpTab = viewTabs.getChildAt(i);
        }
        boolean asset = jumpInfo.getJumpValue() == TabType.asset.id;
        if (jumpTab == null && !asset) return;
        if (jumpInfo.isEventFinish()) {
            // With the finish flag set, every activity above the root is closed before the tab
            // changes.
            ActivityStack.getInstance().finishAllExceptRoot();
        }
        // Asset has no bar entry, so the current tab is cleared instead of a new one being
        // selected; the next tab click then finds no previous selection.
        if (asset) { if (selectedTab != null) selectedTab.setSelected(false); selectedTab = null; fragmentSwitcher.selectFragment(TabType.asset.id); return; }
        tabClickListener.onClick(jumpTab);
    }

    @OnClick({R.id.btnLoginBottom, R.id.btnLoginContent})
    public void loginClick() {
        openActivity(LoginActivity.class);
    }

    @Override
    public void onEvent(String eventStr) {
        // refresh_login_init forgets the last merchant answer and asks again, and
        // refresh_merchant_change marks the shop as set so no setup popup is queued. main_active
        // and main_user select bar children 1 (post) and 4 (shop).
        switch (eventStr) {
            case "refresh_login_init":
                merchantSetting = null;
                viewRoot.post(this::checkMerchantSetting);
                break;
            case "refresh_login":
                updateLoginVisibility();
                break;
            case "refresh_merchant_change":
                merchantSetting = true;
                break;
            case "main_active":
                selectTab(1);
                break;
            case "main_user":
                selectTab(4);
                break;
            default:
                break;
        }
    }

    /**
     * Tab view currently marked selected; it is null before the first selection and after an asset
     * jump.
     */
    View selectedTab;


    @SuppressLint("InflateParams")
    private void addTab(int textRes, int iconRes, TabType type) {
        // Inflated without a parent, so its size comes only from the weighted params below.
        View tabItem = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView text1 = tabItem.findViewById(android.R.id.text1);
        ImageView icon = tabItem.findViewById(android.R.id.icon);
        text1.setText(textRes);
        DisplayUtil.setTextSizeFromRes(this, text1, R.dimen.sp_10);
        icon.setImageResource(iconRes);
        tabItem.setTag(type);
        tabItem.setOnClickListener(tabClickListener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Each tab has weight 1 and the center gap 0.8, so with four tabs each takes 1/4.8 (about
        // 21%) of the bar and the gap about 17%.
        lp.weight = 1f;
        viewTabs.addView(tabItem, lp);
    }

    /**
     * Bar order is home 0, post 1, center gap 2, vip 3, shop 4; selectTab and onEvent rely on
     * these child positions.
     */
    private void setupTabs() {
        viewTabs.removeAllViews();
        addTab(R.string.tab_main, R.drawable.tabbar_collection, TabType.home);
        addTab(R.string.tab_post, R.drawable.tabbar_card, TabType.post);
        // 中间占位
        View placeholder = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        lp.weight = 0.8f;
        viewTabs.addView(placeholder, lp);
        addTab(R.string.tab_vip, R.drawable.tabbar_vip, TabType.vip);
        addTab(R.string.tab_shop, R.drawable.tabbar_shop, TabType.shop);
    }

    /**
     * Works like the click listener but by child position, without the same-tab check or the login
     * overlay update. Position 2 is the untagged gap, and its requireNonNull tag check throws.
     */
    private void selectTab(int position) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
            BaseFragment fragment = (BaseFragment) fragmentSwitcher.getFragment(((TabType) Objects.requireNonNull(selectedTab.getTag())).id);
            fragment.onInvisible();
        }
        selectedTab = viewTabs.getChildAt(position);
        selectedTab.setSelected(true);
        TabType tabType = (TabType) Objects.requireNonNull(selectedTab.getTag());
        fragmentSwitcher.selectFragment(tabType.id);
        viewRoot.post(() -> {
            boolean isTint = true;
            // home and shop clear isTint and fall through to break, while vip and post keep it
            // true; any other type returns and leaves the status bar unchanged.
            switch (tabType) {
                case home:
                case shop:
                    isTint = false;
                case vip:
                case post:
                    break;
                default:
                    return;
            }
            StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, isTint);
        });
    }

    private void fetchMerchantInfo() {
        // Chain accounts without a chosen store skip the request.
        if (UserManager.getUser().getIsChain() && TextUtils.isEmpty(UserManager.getChainStoresId())) return;
        api.loadUserData(new OnHttpResponseListener<MerchantBean>() {
            @Override
            public void onFailure(ResponseDataBean<MerchantBean> dataBean) {
            }

            @Override
            public void onSuccess(ResponseDataBean<MerchantBean> dataBean) {
                UserBean userBean = UserManager.getUser();
                // Only a non-empty reply overwrites the stored user's phone (taken from userName)
                // and type; a failure changes nothing.
                if (ObjectUtils.isNotEmpty(dataBean.getData())) {
                    userBean.setPhone(dataBean.getData().getUserName());
                    userBean.setType(dataBean.getData().getType());
                    UserManager.saveUser(userBean);
                }
            }
        });
    }

    private void fetchPermission() {
        api.loadUserPermission(new OnHttpResponseListener<PermissionBean>() {
            @Override
            public void onFailure(ResponseDataBean<PermissionBean> dataBean) {
            }

            @Override
            public void onSuccess(ResponseDataBean<PermissionBean> dataBean) {
                UserManager.savePermission(dataBean.getData());
                // Broadcast so other subscribers can react to the newly saved permissions.
                EventBus.getDefault().post("refresh_user_permission");
            }
        });
    }

    /**
     * Tab the logged-out overlays were last laid out for; it is reset on login so the next logout
     * lays them out again.
     */
    View lastTab = null;

    private void updateLoginVisibility() {
        if (UserManager.isLoggedIn()) {
            lastTab = null;
            viewNoLoginBottom.setVisibility(View.GONE);
            viewNoLoginContent.setVisibility(View.GONE);
        } else {
            if (selectedTab == null) {
                return;
            }
            // Skips the work when the logged-out layout for this tab is already in place.
            if (lastTab != null && lastTab == selectedTab) {
                return;
            }
            lastTab = selectedTab;
            TabType tabType = (TabType) Objects.requireNonNull(lastTab.getTag());
            // home and collection show the bottom login bar, and shop hides both overlays. Any
            // other tab hides the bar and shows the full login prompt with a tab-specific text;
            // for example, the post tab gets the default text.
            switch (tabType) {
                case home:
                case collection:
                    viewNoLoginBottom.setVisibility(View.VISIBLE);
                    viewNoLoginContent.setVisibility(View.GONE);
                    break;
                case shop:
                    viewNoLoginBottom.setVisibility(View.GONE);
                    break;
                default:
                    viewNoLoginBottom.setVisibility(View.GONE);
                    viewNoLoginContent.setVisibility(View.VISIBLE);
                    int strId;
                    if (tabType == TabType.asset) {
                        strId = R.string.fragment_asset_noLogin;
                    } else if (tabType == TabType.message) {
                        strId = R.string.fragment_message_noLogin;
                    } else {
                        strId = R.string.fragment_default_noLogin;
                    }
                    textNoLoginContent.setText(strId);
                    return;
            }
            viewNoLoginContent.setVisibility(View.GONE);
        }
    }

    /**
     * Ids 0 to 8 key the fragments and are compared with jump values; only home, post, vip and
     * shop have bar entries.
     */
    public enum TabType {
        collection(0), active(1),
        my(2), asset(3), shop(4), message(5),
        home(6), post(7), vip(8);

        TabType(int id) {
            this.id = id;
        }

        int id;

        public int getId() {
            return id;
        }
    }

    /**
     * 选项卡点击事件
     */
    View.OnClickListener tabClickListener = t -> {
        // A click on the already selected tab does nothing.
        if (selectedTab != null && selectedTab == t) {
            return;
        }
        if (selectedTab != null) {
            selectedTab.setSelected(false);
            BaseFragment fragment = (BaseFragment) fragmentSwitcher.getFragment(((TabType) Objects.requireNonNull(selectedTab.getTag())).id);
            // The old fragment is told it is hidden before the new one is selected.
            fragment.onInvisible();
        }
        selectedTab = t;
        selectedTab.setSelected(true);
        TabType tabType = (TabType) Objects.requireNonNull(selectedTab.getTag());
        fragmentSwitcher.selectFragment(tabType.id);
        viewRoot.post(() -> {
            boolean isTint = true;
            // collection, home, shop and active clear isTint and fall through, while vip and post
            // keep it true; other types leave the status bar unchanged.
            switch (tabType) {
                case collection:
                case home:
                case shop:
                case active:
                    isTint = false;
                case vip:
                case post:
                    break;
                default:
                    return;
            }
            StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, isTint);
        });
        // Runs after the selection so the logged-out overlays match the new tab.
        updateLoginVisibility();
    };

    /**
     * Checks the Chinese TTS voice once, stores the result in UserManager under tts_location, then
     * releases the probe engine. Results other than the three checked keep the flag's earlier
     * value.
     */
    private class TtsInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                int result = tts.setLanguage(Locale.CHINESE);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Logger.logDebug("不支持");
                    ttsSupported = false;
                } else if (result == TextToSpeech.LANG_AVAILABLE) {
                    Logger.logDebug("支持");
                    ttsSupported = true;
                    TtsHolder.getTts();
                }
            } else {
                ttsSupported = false;
            }
            UserManager.getInstance().putValue("tts_location", ttsSupported);
            if (tts != null) {
                tts.shutdown();
                tts.stop();
                tts = null;
            }
        }
    }


    private MerchantSettingPublishPopup shopModifyDialog;
    private MerchantSettingPopup shopModifyPopup;

    /**
     * Server answer to whether the shop is set up: null when unknown, true when set, false when
     * not.
     */
    private Boolean merchantSetting;
    /**
     * Bound to the looper of the thread that constructs the activity; it runs the delayed popup.
     */
    private Handler handler = new Handler();
    private boolean popupFlag = false;
    Runnable popupRunnable = () -> {
        showShopPopup();
    };
    /**
     * Queues the popup 300 ms later only for a known false answer, first removing any pending one
     * so repeated calls collapse into one. It returns whether the shop is set.
     */
    private OnMerchantSettingListener merchantSettingListener = () -> {
        boolean isSet = merchantSetting != null && merchantSetting;
        if (!isSet && merchantSetting != null) {
            handler.removeCallbacks(popupRunnable);
            handler.postDelayed(popupRunnable, 300L);
        } else if (popupFlag) {
            popupFlag = false;
        }
        return isSet;
    };

    /**
     * 显示店铺设置弹窗
     */
    private synchronized void showShopPopup() {
        // popupFlag chooses the publish popup over the plain settings popup. Both paths need shop
        // permission for logged-in users and a chosen store for chain accounts.
        if (popupFlag) {
            Logger.logDebug("11");
            if (UserManager.isLoggedIn()) {
                if (!UserManager.getPermission().isShop()) {
                    return;
                }
            }

            synchronized (MerchantSettingPublishPopup.class) {
                if (UserManager.isLoggedIn() && UserManager.getUser().getIsChain() && TextUtils.isEmpty(UserManager.getChainStoresId())) return;
                // Each popup is built once and reused, and it is shown on the top activity's
                // window, which may not be this one.
                if (shopModifyDialog == null) {
                    shopModifyDialog = new MerchantSettingPublishPopup(this) {
                        @Override
                        protected void onAction() {
                            MainActivity.this.openActivity(ShopStoreModifyActivityV4.class);
                        }
                    };
                }
            }
            if (!shopModifyDialog.isShowing()) {
                shopModifyDialog.show(ActivityStack.getInstance().getTop().getWindow().getDecorView(), Gravity.CENTER);
            }
        } else {
            //店铺设置弹框
            Logger.logDebug("22");
            if (UserManager.isLoggedIn()) {
                if (!UserManager.getPermission().isShop()) {
                    return;
                }
            }
            synchronized (MerchantSettingPopup.class) {
                if (UserManager.isLoggedIn() && UserManager.getUser().getIsChain() && TextUtils.isEmpty(UserManager.getChainStoresId())) return;

                if (shopModifyPopup == null) {
                    shopModifyPopup = new MerchantSettingPopup(this) {
                        @Override
                        protected void onAction() {
                            MainActivity.this.openActivity(ShopStoreModifyActivityV4.class);
                        }
                    };
                }
            }
            if (!shopModifyPopup.isShowing()) {
                shopModifyPopup.show(ActivityStack.getInstance().getTop().getWindow().getDecorView(), Gravity.CENTER);
            }
        }
        // Cleared when a popup path completes; the early returns leave it unchanged.
        popupFlag = false;
    }

    private void checkMerchantSetting() {
        if (!UserManager.isLoggedIn())
            return;
        // Chain accounts without a chosen store are not checked.
        if (UserManager.getUser().getIsChain() && TextUtils.isEmpty(UserManager.getChainStoresId())) return;
        // The loading dialog is dismissed on both success and failure.
        getLoadingDialog().show();


        api.checkSettingMerchant(new OnHttpResponseListener<Boolean>() {
            @Override
            public void onFailure(ResponseDataBean<Boolean> dataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), dataBean, getToast(), false);
                });

            }

            @Override
            public void onSuccess(ResponseDataBean<Boolean> dataBean) {

                // Stored on the callback thread before switching to the UI thread, where the
                // listener reads it.
                merchantSetting = dataBean.getData();
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    merchantSettingListener.isSettingMerchant();
                });

            }
        }, UserManager.getChainStoresId());
    }
}
