/*
 * Shows an asset bill list as a tabbed pager: an "all" tab plus one tab per bill type, each page a
 * FragmentAssetBills that is given a type id. initView calls setupTabs, which first fetches the
 * "asset_type" dictionary through loadDictTypes while dictInfos is still null and then builds the
 * tabs on the next pass. The pager and the MagicIndicator are kept in step through a page-change
 * callback and the tab adapter. The activity also serves each page its shared
 * AssetBillsHttpHelper.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.view.View;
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
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.http.AssetBillsHttpHelper;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.PublicDataApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.view.StatusBarUtil;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class AssetBillsListActivityV2 extends BaseActivity implements OnAssetBillsListener {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;

    /**
     * Keyed by pager position; holds the last fragment the adapter created for each page.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, FragmentAssetBills> fragmentMap = new HashMap<>();
    /**
     * One helper instance, used here for the dictionary query and handed to pages through
     * getAssetBillsHttpHelper.
     */
    private AssetBillsHttpHelper assetBillsHttpHelper = new AssetBillsHttpHelper();

    /**
     * Stays null until the dictionary request succeeds with data; setupTabs uses null to mean "not
     * loaded yet".
     */
    List<DictInfoBean> dictInfos;

    /**
     * Shows the loading dialog, queries the "asset_type" dictionary, and on success calls
     * setupTabs again on the UI thread.
     */
    private void loadDictTypes() {
        getLoadingDialog().show();
        PublicDataApi.queryAppDict(assetBillsHttpHelper,
                new OnHttpResponseListener<List<DictTypeBean>>() {

                    @Override
                    public void onFailure(ResponseDataBean<List<DictTypeBean>> bean) {
                        // The callback may arrive off the UI thread, so dialog and toast work is
                        // posted with runOnUiThread.
                        runOnUiThread(() -> {
                            getLoadingDialog().dismiss(new int[]{});
                            // dictInfos stays null here, so no tabs are built after a failed
                            // request.
                            HttpErrorHandler.handleError(MyApp.getAppContext(), bean, getToast());
                        });
                    }

                    @Override
                    public void onSuccess(ResponseDataBean<List<DictTypeBean>> bean) {
                        runOnUiThread(() -> {
                            getLoadingDialog().dismiss(new int[]{});
                            // An empty or null result also leaves dictInfos null and the pager
                            // without an adapter.
                            if (bean.getData() == null || bean.getData().size() == 0) { // 列表出现异常
                                Logger.logInfo("list exception");
                                return;
                            }
                            List<DictInfoBean> dictList = bean.getData().get(0).getDictList();
                            // A missing dictList becomes an empty list, so the next setupTabs call
                            // takes the build path instead of requesting again.
                            dictInfos = dictList != null ? dictList : new ArrayList<>();
                            setupTabs();
                        });
                    }

                }, new String[]{"asset_type"});
    }

    /**
     * Runs twice on a normal start: first from initView with dictInfos null, which only starts the
     * request, then from the success callback, which builds the tabs.
     */
    private synchronized void setupTabs() {
        if (dictInfos == null) {
            loadDictTypes();
            return;
        }
        // the loaded list is replaced by the two fixed bill types
        dictInfos.clear();
        dictInfos.add(new DictInfoBean("1", "发放"));
        dictInfos.add(new DictInfoBean("6", "回收"));
        List<TabItem> tabs = new ArrayList<>();
        // Tab 0 is the unfiltered "all" tab, so page p maps to dictInfos entry p - 1.
        tabs.add(new TabItem(-1, -1, getString(R.string.item_all_str)));
        for (DictInfoBean bean : dictInfos) {
            tabs.add(new TabItem(-1, -1, bean.getValue()));
        }
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // For example, position 0 gets an empty id, position 1 gets "1" and position 2
                // gets "6".
                fragmentMap.put(position, FragmentAssetBills.newInstance(AssetBillsListActivityV2.this,
                        position == 0 ? "" : dictInfos.get(position - 1).getId())); // 传递不同逻辑参数
                return fragmentMap.get(position);
            }

            @Override
            public int getItemCount() {
                // Counted from tabs, which has one more entry than dictInfos.
                return tabs.size();
            }
        });
        // Forwards every pager scroll and selection state to the indicator so the tab highlight
        // follows swipes.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        // The tab adapter also receives viewPager2, which gives it access to the pager.
        DictTabAdapter tabAdapter = new DictTabAdapter(R.layout.linkage_data_dict_tab_item, R.drawable.bg_default_tab, viewPager2, tabs) {
            @Override
            protected void initTitleView(TextView view) {
                DisplayUtil.setTextSizeFromRes(MyApp.getAppContext(), view, R.dimen.sp_15);
            }

            @Override
            public void onDeselected(CommonPagerTitleView titleView, final TextView view, final ImageView imageView) {
                view.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
            }

            @Override
            public void onSelected(CommonPagerTitleView titleView, final TextView view, final ImageView imageView) {
                view.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault_10));
            }
        };
        tabAdapter.setIndicatorHeight(2.0f);
        tabAdapter.setAdjustMode(false);
        navigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(navigator);
        // Opens on the "all" tab.
        tabAdapter.selectTab(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_bills_list_ui_v2;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setupTabs();
    }

    /**
     * The OnAssetBillsListener hook; FragmentAssetBills pages receive this activity in
     * newInstance.
     */
    @Override
    public AssetBillsHttpHelper getAssetBillsHttpHelper() {
        return this.assetBillsHttpHelper;
    }

    @OnClick({R.id.tvBtn, R.id.viewStatistics})
    public void onClick(View view) {
        // Only the statistics view starts another screen; a tvBtn click reaches here but matches
        // no branch.
        if (view.getId() == R.id.viewStatistics) {
            openActivity(AssetBillsStatisticsMainActivity.class, null);
        }
    }
}
