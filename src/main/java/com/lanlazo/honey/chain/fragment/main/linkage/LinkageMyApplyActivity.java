/*
 * Shows linkage applications as a paged, pull-to-refresh list filtered by two choices: a
 * receive/send type toggle and a status tab. Both choices write into the shared query object and
 * then call refreshList, which ends any running refresh and posts autoRefresh; the refresh layout
 * then calls onRefresh, which resets the query to page 1 and runs loadData. The adapter's scroll
 * listener calls onLoadMore, which advances the page before loading. loadData's callbacks switch
 * to the UI thread, drop answers whose page no longer matches the query, and either replace or
 * append the adapter's rows.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.LinkageMyItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.main.linkage.adapter.LinkageMyApplyAdapter;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.http.LinkageHttpClient;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryMyLinkageList;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 我的申请
 */
public class LinkageMyApplyActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, OnRefreshListener {

    @BindView(R.id.textReceive)
    TextView textReceive;
    @BindView(R.id.textSend)
    TextView textSend;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * List adapter, created in initRecyclerView; loadData's success path needs that to have run
     * first.
     */
    private LinkageMyApplyAdapter adapter;
    private LinkageHttpClient httpRequest = new LinkageHttpClient();
    /**
     * Request state shared by every load: applyType, applyStatus and pageNum are written by the
     * toggles, tabs and paging methods and read when loadData sends the request.
     */
    private QueryMyLinkageList query = new QueryMyLinkageList();
    /**
     * Index of the active status tab; starts at 0 and lets selectTab ignore taps on the tab
     * already shown.
     */
    int selectedTabIndex = 0;
    /**
     * The type toggle view now highlighted; null until initView's first switchType call.
     */
    TextView selectedType;

    /**
     * 结束刷新并处理错误响应
     */
    private void showResponse(final ResponseDataBean data, final boolean stopRefresh) {
        // View work runs on the UI thread because the HTTP callbacks may arrive on another thread.
        runOnUiThread(() -> {
            if (stopRefresh) {
                // The refresh is finished only if it is still running.
                if (mRefreshLayout != null && mRefreshLayout.getState() == RefreshState.Refreshing)
                    mRefreshLayout.finishRefresh();
            }
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(LinkageMyApplyActivity.this, data, getToast());
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Page number captured when the request is sent; the callbacks compare it with the live
        // query to spot answers made stale by a later refresh or load-more.
        final int requestPageNum = query.pageNum;
        httpRequest.queryMyLinkageList(new OnHttpResponseListener<BaseListData<LinkageMyItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean data) {
                runOnUiThread(() -> {
                    // Rolls back a failed later page so the next onLoadMore asks for it again:
                    // page 3 fails, pageNum returns to 2, and the next load-more requests 3. Page
                    // 1 is never rolled back, and nothing changes if pageNum has already moved on.
                    if (requestPageNum > 1 && query.pageNum == requestPageNum)
                        query.pageNum--;
                });
                showResponse(data, true);
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<LinkageMyItemBean>> data) {
                runOnUiThread(() -> {
                    // A refresh or further load-more while this request was in flight changes
                    // pageNum, so this result is dropped without touching the list.
                    if (requestPageNum != query.pageNum)
                        return;
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishRefresh();
                    // No payload: on page 1 the list is emptied, which makes the adapter show its
                    // empty row; load-more stops either way.
                    if (data.getData() == null) {
                        if (query.pageNum == 1)
                            adapter.setData(null);
                        adapter.setLoadMoreEnabled(false);
                    } else {
                        // A full page keeps load-more on: with pageSize 10, 10 records leave it
                        // enabled, while 7 turn it off.
                        adapter.setLoadMoreEnabled(data.getData().getRecords().size() >= query.pageSize);
                        // Page 1 replaces the rows and scrolls to the top; later pages append.
                        if (query.pageNum == 1) {
                            adapter.setData(data.getData().getRecords());
                            recyclerView.smoothScrollToPosition(0);
                        } else
                            adapter.addAll(data.getData().getRecords());
                    }
                });
            }
        }, query);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The layout's refresh header must be a ClassicsHeader or this cast fails.
        ClassicsHeader header = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        header.setEnableLastTime(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new LinkageMyApplyAdapter(this, layoutManager);
        mRefreshLayout.setOnRefreshListener(this);
        // Load-more stays off until the first page arrives and onSuccess decides from its size.
        adapter.setLoadMoreEnabled(false);
        adapter.setLoadMoreListener(this);
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setEnableOverScrollBounce(true);
    }

    /**
     * 初始化选项
     */
    private void initTabs() {
        // The two arrays are parallel: tab i shows tabs[i] and filters by tabs_dictCode[i], so
        // they need the same length and order.
        final String[] tabs = MyApp.getAppContext().getResources().getStringArray(R.array.linkage_apply_my_tab);
        final String[] tabs_dictCode = MyApp.getAppContext().getResources().getStringArray(R.array.linkage_apply_my_tab_status);
        List<TabItem> tabItems = new ArrayList<>();

        for (String tab : tabs) {
            tabItems.add(new TabItem(-1, -1, tab));
        }
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        // Local tab adapter, separate from the list adapter field.
        DictTabAdapter adapter = new DictTabAdapter(R.layout.linkage_data_dict_tab_item, R.drawable.bg_default_tab, null, tabItems) {
            @Override
            public void onSelected(CommonPagerTitleView pagerTitleView, TextView titleView, ImageView indicatorView) {
                titleView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault_10));
            }

            @Override
            public void onDeselected(CommonPagerTitleView pagerTitleView, TextView titleView, ImageView indicatorView) {
                titleView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
            }

            @Override
            public void selectTab(int index) {
                // Reselecting the current tab does nothing, and a switch is ignored while a
                // refresh runs; otherwise the indicator, index and status filter change together
                // before reloading.
                if (selectedTabIndex != index) {
                    if (mRefreshLayout.getState() == RefreshState.Refreshing)
                        return;
                    magicIndicator.onPageSelected(index);
                    selectedTabIndex = index;
                    query.applyStatus = tabs_dictCode[index];
                    refreshList();
                }
            }
        };
        adapter.setIconVisible(false);
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_my_apply_ui;
    }

    @Override
    protected void initView() {
        // Order matters: switchType starts the first refresh, which needs the refresh listener and
        // adapter set up by initRecyclerView.
        initTabs();
        initRecyclerView();
        switchType(textReceive);
    }

    /**
     * 开启刷新
     */
    public void refreshList() {
        // Ending any running refresh and posting autoRefresh to the next loop pass lets a new
        // refresh begin even mid-refresh; autoRefresh then reaches onRefresh through the listener.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.post(() -> mRefreshLayout.autoRefresh());
        }
    }

    @OnClick({R.id.textReceive, R.id.textSend})
    public void switchType(TextView textView) {
        // Tapping the type already selected does nothing.
        if (selectedType != null && selectedType == textView)
            return;
        if (selectedType != null) {
            selectedType.setTypeface(Typeface.create(selectedType.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            selectedType.setAlpha(0.7f);
            selectedType.invalidate();
        }
        textView.getPaint().setFakeBoldText(true);
        textView.setAlpha(1f);
        selectedType = textView;
        // Each toggle view must carry a tag in the layout; its string becomes the request's
        // applyType.
        query.applyType = textView.getTag().toString();
        refreshList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before loading; loadData undoes this if that page fails.
        query.pageNum++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, which loadData treats as a replace.
        query.pageNum = 1;
        loadData();
    }
}
