/*
 * Shows one day's collection records as swipeable pages: a leading page for all bill types, then
 * one page per type, with a tab strip that follows the pager. initView builds the pager and tabs
 * first, then wires the two filter buttons. Choosing the merchant filter loads the merchant list
 * over HTTP, shows a reusable popup, and on confirm pushes the chosen filter into every page
 * fragment through search. selectedFilter and filterApplied are shared by the click handlers, the
 * popup's confirm and its dismiss listener, and together decide which filter button stays
 * highlighted. Each page reads the day from the launching intent's "time" long extra, so the
 * intent must carry extras.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

import butterknife.BindView;

import com.xuexiang.xui.utils.ResUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.MerchantBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.popup.BalanceScreeningPopup;
import com.lanlazo.honey.chain.fragment.main.collection.activity.fragment.FragmentCollectionDysV2;
import com.lanlazo.honey.chain.fragment.main.listener.OnCollectionBillsListener;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.CollectionBillRequest;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 资金收款每日列表
 */
public class CollectionDayMainListActivityV2 extends BaseActivity
        implements OnCollectionBillsListener {
    /**
     * Tab strip above the pager; it is driven by the page change callback and the DictTabAdapter
     * set up in initViewPager.
     */
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;         //顶部条目
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    /**
     * Tapping it clears the merchant filter and highlights itself in the main colour.
     */
    @BindView(R.id.tv_all)
    TextView tv_all;                        //全部筛选
    /**
     * Highlighted together with ivScreening while the merchant filter is the active choice.
     */
    @BindView(R.id.tv_screening)
    TextView tvScreening;                       //商户筛选
    @BindView(R.id.iv_screening)
    ImageView ivScreening;                      //商户筛选icon
    /**
     * Click target that starts a merchant load, and the anchor view for the filter popup.
     */
    @BindView(R.id.view_screening)
    View viewScreening;                         //商户筛选
    /**
     * Shown only for logged-in chain users; see updateScreeningVisibility.
     */
    @BindView(R.id.view_all_screening)
    View viewAllScreening;                    //全部筛选

    /**
     * Last fragment created for each pager position, keyed by position; filtering goes through the
     * fragment manager, so this map only supplies createFragment's return value and the size that
     * gets logged.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, FragmentCollectionDysV2> fragmentMap = new HashMap<>();

    /**
     * Bill types parsed from the string array in array order; index i backs pager position i + 1,
     * because position 0 is the all-types page.
     */
    private List<DictInfoBean> billsTypes = new ArrayList<>();
    /**
     * One request helper per activity, returned by getCollectionBillsHttpHelper so that every
     * caller shares the same instance.
     */
    private CollectionBillRequest httpHelper = new CollectionBillRequest();

    /**
     * Created on the first successful merchant load and reused on later loads.
     */
    private BalanceScreeningPopup filterPopup = null;
    /**
     * Merchant filter last passed to the fragments; null until a filter button or a confirm sets
     * it, and "" means all merchants.
     */
    private String selectedFilter;               //筛选参数
    /**
     * True only after a non-empty filter is confirmed and until the all button is tapped; the
     * dismiss listener reads it to decide whether to fall back to the all highlight.
     */
    private boolean filterApplied = false;          //是否点击确定筛选

    /**
     * Fills the popup with the loaded merchants and shows it at viewScreening; the popup and its
     * listeners are built only on the first call.
     */
    private void showFilterPopup(List<MerchantBean> list) {
        if (filterPopup == null) {
            filterPopup = new BalanceScreeningPopup(CollectionDayMainListActivityV2.this) {
                @Override
                public void onConfirm(@NonNull String filterName) {
                    // Store the filter before notifying, because notifyFragmentsFilterChanged
                    // reads selectedFilter rather than taking a parameter.
                    selectedFilter = filterName;
                    notifyFragmentsFilterChanged();
                    filterApplied = true;
                    // An empty name means all merchants: restore the all highlight and clear the
                    // confirmed flag, so a later dismiss keeps the all look too.
                    if (filterName.equals("")) {
                        tv_all.setTextColor(ResUtils.getColor(R.color.colorMain4));
                        tvScreening.setTextColor(ResUtils.getColor(R.color.textDefault333));
                        ivScreening.setImageResource(R.drawable.ic_shaixuan_n);
                        filterApplied = false;
                    }
                }
            };
            // Closing the popup without a confirmed filter undoes the highlight set by the
            // screening click. For example, with no earlier filter, open and then dismiss, and the
            // all button is highlighted again.
            filterPopup.setOnDismissListener(() -> {
                if (!filterApplied) {
                    tv_all.setTextColor(ResUtils.getColor(R.color.colorMain4));
                    tvScreening.setTextColor(ResUtils.getColor(R.color.textDefault333));
                    ivScreening.setImageResource(R.drawable.ic_shaixuan_n);
                }
            });
        }
        // The merchant list is refreshed on every call; if the popup is already showing it is not
        // shown a second time.
        filterPopup.loadMerchants(list);
        if (!filterPopup.isShowing()) {
            filterPopup.showAtOffset(viewScreening, (ViewGroup) getWindow().getDecorView(), 0, 0);
        }
    }

    private void loadMerchants() {
        // Each callback moves to the UI thread before it dismisses this dialog or touches views.
        getLoadingDialog().show();
        new MerchantHttpApi().loadMerchantList(new OnHttpResponseListener<List<MerchantBean>>() {
            @Override
            public void onFailure(ResponseDataBean<List<MerchantBean>> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // A null response still dismisses the dialog but shows no message.
                    if (data != null) ToastUtil.showCenterToast(data.getMsg());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<List<MerchantBean>> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // The popup opens only on success with a non-null response; the inner list is
                    // passed on as it is.
                    if (data != null) showFilterPopup(data.getData());
                });
            }
        });
    }

    /**
     * 初始化 ViewPager
     */
    private void initViewPager() {
        List<TabItem> tabItems = new ArrayList<>();
        String[] typeArray = MyApp.getAppContext().getResources().getStringArray(R.array.billsType_day_v2);
        // Each array entry must read "id,label": the id goes into billsTypes and the label becomes
        // a tab, and an entry without a comma makes types[1] throw. With three entries, tabItems
        // ends with four items, the first being the all tab inserted below.
        for (int i = 0; i < typeArray.length; i++) {
            String[] types = typeArray[i].split(",");
            // The third argument is the entry's index written as a string.
            billsTypes.add(new DictInfoBean(types[0], types[1], "" + i));
            tabItems.add(new TabItem(-1, -1, types[1]));
        }
        //tab默认第一个item显示所有
        tabItems.add(0, new TabItem(-1, -1, getString(R.string.item_all_str)));

        //Fragment加载适配器
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Stays null for position 0, which selects all types; other positions step back by
                // one into billsTypes, so position 2 uses billsTypes.get(1).
                String billsType = null;
                // 根据position获取对应的Fragment
                if (position == 0) {
                    //传null，类型将显示全部
                    fragmentMap.put(position,
                            FragmentCollectionDysV2.newInstance(CollectionDayMainListActivityV2.this,
                                    billsType, getIntent().getExtras().getLong("time")));
                } else {
                    //传对应类型的id
                    billsType = billsTypes.get(position - 1).getId();
                    fragmentMap.put(position,
                            FragmentCollectionDysV2.newInstance(CollectionDayMainListActivityV2.this,
                                    billsType, getIntent().getExtras().getLong("time")));
                }
                // Returns the fragment just stored, which replaces any earlier instance for this
                // position in the map.
                return fragmentMap.get(position);
            }

            @Override
            public int getItemCount() {
                // Page count and tab count both come from tabItems, so they stay equal.
                return tabItems.size();
            }
        });

        // Forwards pager scrolls and selections to the tab strip so it tracks swipes.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });


        //设置 magicIndicator适配器
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator =
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        // Tab styling: 15sp titles, grey when deselected and the highlight colour when selected;
        // the adapter is given viewPager2 and tabItems.
        DictTabAdapter dictTabAdapter =
                new DictTabAdapter(R.layout.linkage_data_dict_tab_item, R.drawable.bg_default_tab, viewPager2, tabItems) {
                    @Override
                    protected void initTitleView(TextView titleTextView) {
                        DisplayUtil.setTextSizeFromRes(
                                MyApp.getAppContext(), titleTextView, R.dimen.sp_15);
                    }

                    @Override
                    public void onDeselected(CommonPagerTitleView view, TextView titleTextView, ImageView iconImageView) {
                        titleTextView.setTextColor(MyApp.getAppContext().getResources()
                                .getColor(R.color.textDefault999));
                    }

                    @Override
                    public void onSelected(CommonPagerTitleView view, TextView titleTextView, ImageView iconImageView) {
                        titleTextView.setTextColor(MyApp.getAppContext().getResources()
                                .getColor(R.color.textDefault_10));
                    }
                };
        // Icons are hidden because every TabItem here is built with -1 icon values.
        dictTabAdapter.setIndicatorHeight(2.0f);
        dictTabAdapter.setIconVisible(false);
        navigator.setAdapter(dictTabAdapter);
        magicIndicator.setNavigator(navigator);

        // Starts with the all tab selected, matching the pager's first page.
        dictTabAdapter.selectTab(0);
        //预加载并保留所有页面
        viewPager2.setOffscreenPageLimit(tabItems.size());
    }

    /*********************** 筛选********************************/
    private void updateScreeningVisibility() {
        // isLoggedIn is checked first, so getUser is called only for a logged-in user.
        int visibility = (UserManager.isLoggedIn() && UserManager.getUser().getIsChain()) ? View.VISIBLE : View.GONE;
        viewAllScreening.setVisibility(visibility);
    }

    private void notifyFragmentsFilterChanged() {
        // Logs how many positions createFragment has filled, and nothing else.
        Logger.logError("mapFragment:" + fragmentMap.size());
        // Reaches every page fragment the fragment manager holds, including pages restored
        // without createFragment after the activity is recreated.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only page fragments of this type receive the filter; other fragments held by the
            // manager are skipped.
            if (fragment instanceof FragmentCollectionDysV2) {
                ((FragmentCollectionDysV2) fragment).search(selectedFilter);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The month screen uses this same layout.
        return R.layout.activity_collection_day_list_main_ui_v2;
    }

    @Override
    protected void initView() {
        //初始化ViewPager
        initViewPager();
        // All button: resets to all merchants, clears the confirmed flag and refreshes every page
        // at once, without opening the popup.
        tv_all.setOnClickListener(v -> {
            tv_all.setTextColor(ResUtils.getColor(R.color.colorMain4));
            tvScreening.setTextColor(ResUtils.getColor(R.color.textDefault333));
            ivScreening.setImageResource(R.drawable.ic_shaixuan_n);
            selectedFilter = ""; // 选择全部
            filterApplied = false;
            notifyFragmentsFilterChanged();
        });

        // Screening button: highlights itself before the merchant request starts, and the popup's
        // listeners later decide whether that highlight stays.
        viewScreening.setOnClickListener(v -> {
            tv_all.setTextColor(ResUtils.getColor(R.color.textDefault333));
            tvScreening.setTextColor(ResUtils.getColor(R.color.colorMain4));
            ivScreening.setImageResource(R.drawable.ic_shaixuan_p);
            // With a confirmed non-empty filter the flag stays true, so dismissing the popup
            // without confirming keeps the screening highlight.
            if (TextUtils.isEmpty(selectedFilter)) {
                // 设置未点击确定标识
                filterApplied = false;
            }
            // Each click fetches the merchant list again; the popup opens only after the request
            // succeeds.
            loadMerchants();
        });

    }

    @Override
    public CollectionBillRequest getCollectionBillsHttpHelper() {
        return httpHelper;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once in initView, so visibility follows the current login
        // state.
        updateScreeningVisibility();
    }
}
