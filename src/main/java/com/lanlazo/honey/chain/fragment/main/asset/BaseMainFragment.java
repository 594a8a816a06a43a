/*
 * Shows a list that is filtered by dictionary-backed tabs and paged through a refresh layout. Each
 * resume calls onVisible. onVisible stops if no user is logged in, fetches the dictionary while no
 * tabs exist, and otherwise starts a page-1 refresh when flagged or off page 1. Building the tabs
 * selects "all". Each tab change sets selectedDict and routes through onVisible into onRefresh.
 * onRefresh and onLoadMore adjust pageIndex and delegate to the subclass's loadData.
 */
package com.lanlazo.honey.chain.fragment.main.asset;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.DictTypeBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.PublicDataApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

/**
 * This is the base for lists filtered by dictionary tabs. The first visible pass fetches the
 * dictionary for getDictType() and builds the tabs. Later passes reload page 1 when needed.
 * Subclasses must assign adapter before initRecycler and read pageIndex and selectedDictId() in
 * loadData.
 */
public abstract class BaseMainFragment<T extends LoadMoreAdapter> extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, OnRefreshListener {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Tab i shows dictList.get(i - 1), because tab 0 is the added "all" tab.
     */
    List<DictInfoBean> dictList;
    protected T adapter;
    protected MyDataRequests httpClient = new MyDataRequests();
    /**
     * -1 is not 1, so the first onVisible after the tabs exist always reloads. After more pages
     * have been loaded (pageIndex 3, say), returning to the fragment also reloads page 1.
     */
    int pageIndex = -1;//初始页
    boolean pendingReset;
    DictInfoBean selectedDict;
    /**
     * Starting at -1 keeps the equality check in selectTab from skipping the first selectTab(0).
     */
    int selectedTabIndex = -1;//tab中selected index
    boolean needsRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }

    @Override
    public void onVisible() {
        // Without a login nothing is fetched, and only the re-login event is posted.
        if(!UserManager.isLoggedIn()){
            //重新登录
            EventBus.getDefault().post("refresh_login");
            return;
        }
        // No navigator means the tabs have never been built. The index is reset so the coming
        // selectTab(0) is not ignored.
        if(magicIndicator.getNavigator() == null){
            selectedTabIndex = -1;
            loadDictTypes(getDictType());
        } else if(needsRefresh || pageIndex!=1){
            needsRefresh = false;
            if(mRefreshLayout != null){
                // onRefresh(...) below resets pageIndex to 1 and calls loadData.
                mRefreshLayout.post(() -> {
                    // This shows only the header animation, so onRefresh is called directly to do
                    // the actual reload.
                    mRefreshLayout.autoRefreshAnimationOnly();
                    onRefresh(mRefreshLayout);
                });
            }
        }
    }

    /**
     * 加载数据 字典类型
     * @param dictType t
     */
    private void loadDictTypes(String dictType) {
        // With no login or no dictionary type, no request is sent and no loading dialog is shown.
        if (!UserManager.isLoggedIn() || TextUtils.isEmpty(dictType)) return;
        getLoadingDialog().show();
        PublicDataApi.queryAppDict(httpClient, new OnHttpResponseListener<List<DictTypeBean>>(){
            @Override
            public void onSuccess(ResponseDataBean<List<DictTypeBean>> data) {
                // Results are posted to the fragment's handler before the dialog and views are
                // touched.
                BaseMainFragment.this.handler.post(() -> {
                    getLoadingDialog().dismiss();
                    // An empty response leaves the navigator unset, so the next onVisible tries
                    // the dictionary fetch again.
                    if (data.getData() == null || data.getData().size() == 0) {
                        Logger.logInfo("list exception");
                        return;
                    }
                    // Only the first returned type's entries become tabs.
                    setupDictTabs(data.getData().get(0).getDictList());
                    // The flag forces onVisible, which now finds the navigator, into the reload
                    // branch.
                    needsRefresh = true;
                    onVisible();
                });
            }
            @Override
            public void onFailure(ResponseDataBean<List<DictTypeBean>> reason) {
                BaseMainFragment.this.handler.post(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(),reason,getToast());
                });
            }
        },dictType);
    }

    /**
     * 分类 tabs
     * @param dicts
     */
    private void setupDictTabs(List<DictInfoBean> dicts) {
        // The hook runs before dictList is replaced, so an override still sees the previous list
        // in the field. dicts must not be null.
        onDictsLoaded(dicts);
        dictList = dicts;
        // 分类 tabs
        final List<TabItem> tabItems = new ArrayList<>();
        // Tab 0 is the unfiltered "all" entry from a string resource. Each dictionary entry
        // follows it as a text tab.
        tabItems.add(new TabItem(-1, R.string.item_all_str, null));
        for (int i = 0; i < dicts.size(); i++) {
            DictInfoBean bean = dicts.get(i);
            tabItems.add(new TabItem(-1, -1, bean.getValue()));
        }
        final net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
        final DictTabAdapter tabAdapter = new DictTabAdapter(R.layout.my_data_dict_tab_item, -1, null, tabItems) {
            @Override
            public void selectTab(int index) {
                // Taps are ignored while a refresh is running, so the filter cannot change under a
                // load in progress.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    return;
                }
                // Tapping the tab that is already selected does nothing.
                if(selectedTabIndex != index){
                    magicIndicator.onPageSelected(index);
                    // Index 0 clears the filter. A null selectedDict makes selectedDictId() return "".
                    selectedDict = (index == 0 ? null : dictList.get(index-1));
                    selectedTabIndex = index;
                    needsRefresh = true;
                    onVisible();
                }
            }

            @Override
            public void onDeselected(CommonPagerTitleView ele, TextView tvText, ImageView ivImg) {
                ele.setSelected(false);
            }

            @Override
            public void onSelected(CommonPagerTitleView ele, TextView tvText, ImageView ivImg) {
                ele.setSelected(true);
            }

            @Override
            public FrameLayout.LayoutParams getItemLayoutParams() {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.leftMargin = DisplayUtil.dpToPx(12.0F);
                return lp;
            }
        };
        tabAdapter.setAdjustMode(false);
        navigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(navigator);

        // Selecting "all" on new tabs clears the filter and triggers the first page load through
        // onVisible.
        tabAdapter.selectTab(0);
    }

    /**
     * This hook does nothing by default. Subclasses can override it to react to new dictionary
     * entries.
     */
    protected void onDictsLoaded(List<DictInfoBean> dicts) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // For example, after page 2 this asks loadData for page 3. Nothing here prevents requests
        // past the last page.
        pageIndex++;
        loadData();
    }

    /**
     * 设置列表
     * @param layoutManager m
     */
    protected void initRecycler(RecyclerView.LayoutManager layoutManager){
        ((ClassicsHeader)mRefreshLayout.getRefreshHeader()).setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        adapter.setLoadMoreEnabled(false);//关闭自动分页
        adapter.setLoadMoreListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10.0F,0.0F,0.0F,8.0F));
        // The adapter's scroll listener must be attached here, or it never sees the RecyclerView
        // scrolling.
        recyclerView.addOnScrollListener(adapter.getScrollListener());//添加滚动监听
        recyclerView.setLayoutManager(layoutManager);
        // adapter must already be assigned, because it is dereferenced above before the
        // RecyclerView receives it.
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setEnableOverScrollBounce(true);
    }

    String selectedDictId() {
        // With no tab filter (the "all" tab or before any selection) this returns an empty id.
        return selectedDict == null ? "" : selectedDict.getId();
    }

    /**
     * 筛选字典类型
     * @return String
     */
    protected abstract String getDictType();
    /**
     * 加载数据
     */
    protected abstract void loadData();
}
