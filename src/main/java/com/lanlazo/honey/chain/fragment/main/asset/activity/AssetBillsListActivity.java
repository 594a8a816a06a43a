/*
 * Lists asset bills in ViewPager2 pages under a tab indicator, and lets the user filter them by a
 * two-level type choice from a popup. setupViewPager first fetches the "asset_type" dictionary,
 * then runs again once dictList is set. Fragments are remembered by position in fragmentMap. Each
 * gets the current typeId and useTypeId filter when it is created, when its page is selected, and
 * when the popup selection changes.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.DictTypeBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.main.asset.activity.fragment.FragmentAssetBills;
import com.lanlazo.honey.chain.fragment.main.listener.OnAssetBillsListener;
import com.lanlazo.honey.chain.popup.DictAssetBillsLinkagePopup;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.http.AssetBillsHttpHelper;
import com.lanlazo.honey.chain.util.http.PublicDataApi;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.view.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 资产账单
 */
public class AssetBillsListActivity extends BaseActivity implements OnAssetBillsListener {
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    /**
     * Filled as pages are created; each position keeps the last fragment made for it.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, FragmentAssetBills> fragmentMap = new HashMap<>();
    private AssetBillsHttpHelper httpHelper = new AssetBillsHttpHelper();
    /**
     * Null until the dictionary request succeeds; setupViewPager uses the null check to decide
     * whether to fetch first.
     */
    List<DictInfoBean> dictList;
    /**
     * Both stay null until the popup reports a selection, and are then applied to every fragment
     * that is created or selected.
     */
    String typeId = null, useTypeId = null;
    DictAssetBillsLinkagePopup dictPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_bills_list_ui;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setupViewPager();
    }

    private void loadDictTypes() {
        getLoadingDialog().show();
        // On failure the dialog closes, the error is shown, and no pager is built. On success only
        // the first returned type's list is used; a null or empty result is logged and leaves the
        // pager empty.
        PublicDataApi.queryAppDict(httpHelper, new OnHttpResponseListener<List<DictTypeBean>>() {
            @Override
            public void onFailure(ResponseDataBean<List<DictTypeBean>> bean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), bean, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<List<DictTypeBean>> bean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    if (null != bean.getData() && bean.getData().size() != 0) {
                        dictList = bean.getData().get(0).getDictList();
                        // dictList is now non-null, so this second call builds the pager instead
                        // of fetching again.
                        setupViewPager();
                    } else {
                        Logger.logInfo("list exception");
                    }
                });
            }
        }, "asset_type");
    }

    /**
     * 填充ViewPager
     */
    private synchronized void setupViewPager() {
        // On the first call there is no dictionary yet, so loading starts and setup resumes from
        // the success callback.
        if (null == dictList) {
            loadDictTypes();
            return;
        }

        // The fetched list is emptied and given one fixed entry with id "2", so the pager has
        // exactly one tab whatever the server returned.
        dictList.clear();
        dictList.add(new DictInfoBean("2", "券"));
        List<TabItem> tabItems = new ArrayList<>();

        for (DictInfoBean item : dictList) {
            tabItems.add(new TabItem(-1, -1, item.getValue()));
        }

        viewPager2.setAdapter(new FragmentStateAdapter(AssetBillsListActivity.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each new fragment gets its dictionary id and the filter current at creation
                // time, so a page built after a popup selection starts already filtered.
                fragmentMap.put(position, FragmentAssetBills
                        .newInstance(AssetBillsListActivity.this, dictList.get(position).getId()));
                fragmentMap.get(position).updateFilter(typeId, useTypeId);
                return fragmentMap.get(position);
            }

            @Override
            public int getItemCount() {
                return tabItems.size();
            }
        });

        /// 绑定ViewPager事件
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Forwards scroll events to the indicator so the tab marker follows the swipe.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // 设置指示器滚动
                magicIndicator.onPageSelected(position);

                // 查找缓存的fragment
                if (fragmentMap.containsKey(position)) {
                    // A page already in the map is filtered again on selection, because the filter
                    // may have changed while it was off screen.
                    fragmentMap.get(position).updateFilter(typeId, useTypeId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        // 执行填充
        CommonNavigator navigator = new CommonNavigator(AssetBillsListActivity.this);
        // Tab titles use 15sp text: grey when deselected and dark when selected, with an indicator
        // height of 2 and adjust mode off.
        DictTabAdapter tabAdapter = new DictTabAdapter(R.layout.linkage_data_dict_tab_item, R.drawable.bg_default_tab,
                viewPager2, tabItems) {
            @Override
            protected void initTitleView(TextView textView) {
                DisplayUtil.setTextSizeFromRes(MyApp.getAppContext(), textView, R.dimen.sp_15);
            }

            @Override
            public void onDeselected(CommonPagerTitleView pagerTitleView, TextView textView, ImageView imageView) {
                textView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
            }

            @Override
            public void onSelected(CommonPagerTitleView pagerTitleView, TextView textView, ImageView imageView) {
                textView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault_10));
            }
        };
        tabAdapter.setIndicatorHeight(2F);
        tabAdapter.setAdjustMode(false);
        navigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(navigator);
        tabAdapter.selectTab(0);
    }

    /**
     * The popup is built, and its parent dictionary loaded, only on the first tap; later taps
     * reuse it. Every tap calls submit first, and the popup is shown on the window's decor view
     * only when it is not already visible.
     */
    private void showDictPopup() {
        if (null == dictPopup) {
            dictPopup = new DictAssetBillsLinkagePopup(this) {
                @Override
                protected void onParentSelected(DictInfoBean parent) {
                    // Parent ids "1" and "6" map to their child dictionary names; any other parent
                    // leaves dictType null.
                    String dictType = null;
                    switch (parent.getId()) {
                        case "1":
                            dictType = "merchant_wallet_log_give_type";
                            break;
                        case "6":
                            dictType = "merchant_wallet_log_recycle_type";
                            break;
                    }
                    loadItems(false, dictType, false);
                }

                @Override
                protected void onSelectionChanged(DictInfoBean parent, DictInfoBean child) {
                    // The selection is stored before anything else, so pages created or selected
                    // later use it. Only the current page's fragment is updated at once, and
                    // nothing happens if that page has not been created.
                    typeId = parent.getId();
                    useTypeId = child.getId();
                    FragmentAssetBills current = fragmentMap.get(viewPager2.getCurrentItem());
                    if (null != current) {
                        current.updateFilter(typeId, useTypeId);
                    }
                }

                @Override
                protected void onSubmitted(DictInfoBean parent) {
                    // Uses the same mapping as onParentSelected, but an unmatched parent yields an
                    // empty string instead of null, and the load passes true as its last flag.
                    String dictType = "";
                    switch (parent.getId()) {
                        case "1":
                            dictType = "merchant_wallet_log_give_type";
                            break;
                        case "6":
                            dictType = "merchant_wallet_log_recycle_type";
                            break;
                    }
                    loadItems(false, dictType, true);
                }
            };
            dictPopup.setupAdapters(3, 10, 17, R.layout.pop_grid_dict_item);
            dictPopup.load(httpHelper, getLoadingDialog(), "merchant_wallet_log_type");
        }

        dictPopup.submit();
        if (!dictPopup.isShowing()) {
            dictPopup.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    @OnClick({R.id.tvType, R.id.tvBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvType:
                showDictPopup();
                break;
            case R.id.tvBtn:
                openActivity(AssetBillsStatisticsMainActivity.class, null);
                break;
        }
    }

    @Override
    public AssetBillsHttpHelper getAssetBillsHttpHelper() {
        return httpHelper;
    }
}
