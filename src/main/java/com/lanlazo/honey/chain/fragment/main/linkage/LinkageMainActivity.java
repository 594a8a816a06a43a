/*
 * Shows a searchable, paged list screen with two modes: tab 0 lists items through mainAdapter and
 * mainQuery, and every other tab lists the user's applications through myAdapter and myQuery. Tab
 * changes, search keys, filter choices and completed stop actions all lead into a pull-to-refresh.
 * Its listener (onRefresh), or the adapters' load-more callback (onLoadMore), picks the query by
 * the adapter currently installed on recyclerView. Each query object keeps its own page number and
 * filters between requests, and HTTP callbacks switch to the UI thread before touching views or
 * page state.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.LinkageMainItemBean;
import com.lanlazo.honey.chain.bean.LinkageMyItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.popup.ActionPopup;
import com.lanlazo.honey.chain.popup.DictGridPopup;
import com.lanlazo.honey.chain.fragment.main.linkage.adapter.LinkageMyApplyAdapter;
import com.lanlazo.honey.chain.fragment.main.linkage.adapter.LinkageMainAdapter;
import com.lanlazo.honey.chain.util.http.LinkageHttpClient;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryMainLinkageList;
import com.lanlazo.honey.chain.util.http.requestBody.QueryMyLinkageList;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class LinkageMainActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, OnRefreshListener {
    @BindView(R.id.editSearch)
    ClearEditText editSearch;
    @BindView(R.id.viewTopLine)
    View viewTopLine;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Index of the selected tab; 0 means the main list is shown, and any other value means the
     * application list is shown.
     */
    int tabIndex = 0;
    private LinkageHttpClient httpHelper = new LinkageHttpClient();
    /**
     * Reused across requests, so the search text, status filter and page number persist until
     * something changes them.
     */
    QueryMainLinkageList mainQuery = new QueryMainLinkageList();
    private QueryMyLinkageList myQuery = new QueryMyLinkageList();
    private LinkageMainAdapter mainAdapter;
    private LinkageMyApplyAdapter myAdapter;
    /**
     * Filter choices for the dictionary popup, one list per mode, filled in initDictData.
     */
    List<DictInfoBean> mainTabs, myTabs;
    private DictGridPopup dictPopup;
    /**
     * Each popup is created on first use and then reused.
     */
    private ActionPopup<LinkageMainItemBean> applyStopPopup, agreeStopPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_main_ui;
    }

    @Override
    protected void initView() {
        // Tabs and filter data are set up before the adapters. The first load starts only after
        // the main adapter is installed, because onRefresh chooses what to load from the adapter
        // on recyclerView.
        initTabs();
        initDictData();
        // Search or Enter, on key release, reloads from page 1 with the current text; returning
        // false leaves the key event to the field's normal handling.
        editSearch.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                    refreshList();
            }
            return false;
        });

        // Assumes the layout's refresh header is a ClassicsHeader; the cast fails otherwise.
        ClassicsHeader header = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        header.setEnableLastTime(false);
        // This activity is the refresh listener, so every autoRefresh ends in onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);

        // Stop buttons in main-list rows open confirmation popups bound to that row's item.
        mainAdapter = new LinkageMainAdapter(this, new LinearLayoutManager(this)) {
            @Override
            public void onApplyStopClick(LinkageMainItemBean bean, View v) {
                showApplyStopPopup(bean, v);
            }

            @Override
            public void onAgreeStopClick(LinkageMainItemBean bean, View v) {
                showAgreeStopPopup(bean, v);
            }
        };
        myAdapter = new LinkageMyApplyAdapter(this, new LinearLayoutManager(this));
        setupAdapter(mainAdapter);
        refreshList();
    }

    /**
     * Sends mainQuery with the current search text; on success, page 1 replaces the list and later
     * pages are appended.
     */
    protected void loadMainList() {
        mainQuery.qryWork = editSearch.getText().toString();

        httpHelper.queryMainLinkageList(new OnHttpResponseListener<BaseListData<LinkageMainItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                runOnUiThread(() -> {
                    // Undoes the increment made by onLoadMore so the next load-more asks for the
                    // same page again, e.g. a failed request for pageNum 3 sets it back to 2; page
                    // 1 is never lowered.
                    if (mainQuery.pageNum > 1) mainQuery.pageNum--;
                });
                showResponseError(responseDataBean, true);
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<LinkageMainItemBean>> responseDataBean) {
                runOnUiThread(() -> {
                    // The pull animation is stopped whether or not the page held data.
                    if (null != mRefreshLayout) mRefreshLayout.finishRefresh();
                    // With no data, page 1 empties the list and later pages keep what is shown;
                    // either way paging stops.
                    if (responseDataBean.getData() == null) {
                        if (mainQuery.pageNum == 1) mainAdapter.setData(null);
                        mainAdapter.setLoadMoreEnabled(false);
                    } else {
                        // A full page suggests more may follow: with pageSize 10, 10 records keep
                        // load-more on, while 7 turn it off.
                        mainAdapter.setLoadMoreEnabled(responseDataBean.getData().getRecords().size() >= mainQuery.pageSize);
                        if (mainQuery.pageNum == 1)
                            mainAdapter.setData(responseDataBean.getData().getRecords());
                        else mainAdapter.addAll(responseDataBean.getData().getRecords());
                    }
                });
            }
        }, mainQuery);
    }

    /**
     * Same flow as loadMainList but for myQuery and myAdapter, except that page 1 also scrolls
     * back to the top.
     */
    private void loadMyList() {
        myQuery.qryWork = editSearch.getText().toString();

        httpHelper.queryMyLinkageList(new OnHttpResponseListener<BaseListData<LinkageMyItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                runOnUiThread(() -> {
                    if (myQuery.pageNum > 1) myQuery.pageNum--;
                });
                showResponseError(responseDataBean, true);
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<LinkageMyItemBean>> responseDataBean) {
                runOnUiThread(() -> {
                    if (null != mRefreshLayout) mRefreshLayout.finishRefresh();
                    if (responseDataBean.getData() == null) {
                        if (myQuery.pageNum == 1) myAdapter.setData(null);
                        myAdapter.setLoadMoreEnabled(false);
                    } else {
                        myAdapter.setLoadMoreEnabled(responseDataBean.getData().getRecords().size() >= myQuery.pageSize);
                        if (myQuery.pageNum == 1) {
                            myAdapter.setData(responseDataBean.getData().getRecords());
                            // Scrolling to the top means a new tab or filter does not leave the
                            // view in the middle of the replaced list.
                            recyclerView.smoothScrollToPosition(0);
                        } else myAdapter.addAll(responseDataBean.getData().getRecords());
                    }
                });
            }
        }, myQuery);
    }

    /**
     * Builds the filter entries from paired string arrays, skipping entry 0 of each. Ids are the
     * array index as text, so the first entry kept has id "1". Each status array must be at least
     * as long as its tab array.
     */
    private void initDictData() {
        String[] tags = MyApp.getAppContext().getResources().getStringArray(R.array.linkage_tab);
        String[] status = MyApp.getAppContext().getResources().getStringArray(R.array.linkage_tag_status);
        mainTabs = new ArrayList<>();
        for (int i = 1; i < tags.length; i++)
            mainTabs.add(new DictInfoBean(status[i], tags[i], i + ""));

        // In both loops the first argument comes from the *_status array and the second from the
        // tab array.
        tags = MyApp.getAppContext().getResources().getStringArray(R.array.linkage_apply_my_tab);
        status = MyApp.getAppContext().getResources().getStringArray(R.array.linkage_apply_my_tab_status);
        myTabs = new ArrayList<>();
        for (int i = 1; i < tags.length; i++)
            myTabs.add(new DictInfoBean(status[i], tags[i], i + ""));
    }

    /**
     * Builds one tab per entry of the linkage_type array; index 0 maps to the main list, and
     * indexes 1 and above map to the application list.
     */
    private void initTabs() {
        String[] mTitleList = MyApp.getAppContext().getResources().getStringArray(R.array.linkage_type);
        List<TabItem> mTabList = new ArrayList<>();
        for (String str : mTitleList) mTabList.add(new TabItem(-1, -1, str));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        DictTabAdapter tabAdapter = new DictTabAdapter(R.layout.linkage_data_dict_tab_item,
                R.drawable.bg_default_tab, null, mTabList) {
            @Override
            protected void initTitleView(TextView textView) {
                DisplayUtil.setTextSizeFromRes(MyApp.getAppContext(), textView, R.dimen.sp_15);
            }

            @Override
            public void onDeselected(net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView pagerTitleView, TextView
                    textView, ImageView indicator) {
                textView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
            }

            @Override
            public void onSelected(net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView pagerTitleView, TextView
                    textView, ImageView indicator) {
                int selColor = MyApp.getAppContext().getResources().getColor(R.color.textDefault_10);
                textView.setTextColor(selColor);
            }

            @Override
            public void selectTab(int index) {
                // Reselecting the current tab does nothing, and a switch is ignored while a
                // refresh is running.
                if (tabIndex != index) {
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) return;

                    magicIndicator.onPageSelected(index);

                    if (index == 0) setupAdapter(mainAdapter);
                    else {
                        // Tab 1 queries applyType "2" and any later tab queries "1". The adapter
                        // is swapped only when leaving tab 0, since tabs 1 and above share
                        // myAdapter.
                        myQuery.applyType = index == 1 ? "2" : "1";
                        if (tabIndex == 0) setupAdapter(myAdapter);
                    }
                    tabIndex = index;
                    // Only the refresh animation is shown here; the load itself is started by
                    // calling onRefresh directly, after tabIndex and the adapter have been
                    // updated.
                    mRefreshLayout.autoRefreshAnimationOnly();
                    LinkageMainActivity.this.onRefresh(mRefreshLayout);
                    hideKeyboard();
                }
            }
        };
        tabAdapter.setIndicatorHeight(2.0F);
        tabAdapter.setAdjustMode(false);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onLoadMore() {
        // The installed adapter decides which query moves forward a page.
        if (recyclerView.getAdapter() instanceof LinkageMainAdapter) {
            mainQuery.pageNum++;
            loadMainList();
        } else if (recyclerView.getAdapter() instanceof LinkageMyApplyAdapter) {
            myQuery.pageNum++;
            loadMyList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (recyclerView.getAdapter() instanceof LinkageMainAdapter) {
            // A refresh always restarts at page 1 and keeps the search text and filters.
            mainQuery.pageNum = 1;
            loadMainList();
        } else if (recyclerView.getAdapter() instanceof LinkageMyApplyAdapter) {
            myQuery.pageNum = 1;
            loadMyList();
        }
    }

    @OnClick({R.id.backLayout, R.id.dictButton})
    public void onClick(View view) {
        int i = view.getId();
        // Only the filter button and the back area are wired to this handler.
        if (i == R.id.dictButton)
            showDictPopup((ViewGroup) view);
        else if (i == R.id.backLayout)
            LinkageMainActivity.this.finish();
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, editSearch);
        editSearch.clearFocus();
        editSearch.setHasFocus(false);
    }

    private void showDictPopup(ViewGroup anchor) {
        hideKeyboard();

        // Built once, so the rotate animations use the anchor from the first call, turning its
        // second child 180 degrees on show and back on dismiss.
        if (dictPopup == null) {
            dictPopup = new DictGridPopup(this, R.layout.pop_recycle) {
                @Override
                public void onViewReady() {
                    Animation rotateAnimation = AnimUtil.createRotateAnimation(0, 180, 0, 200);
                    anchor.getChildAt(1).startAnimation(rotateAnimation);
                }

                @Override
                public void onItemSelected(DictInfoBean item) {
                    // The chosen id becomes the status filter of whichever list is showing, and
                    // then the list reloads from page 1.
                    if (recyclerView.getAdapter() instanceof LinkageMainAdapter)
                        mainQuery.status = item.getId();
                    else if (recyclerView.getAdapter() instanceof LinkageMyApplyAdapter)
                        myQuery.applyStatus = item.getId();

                    refreshList();
                }
            };
            dictPopup.setDimColor(0x99171515);
            dictPopup.setupGrid(4, 10, 10, R.layout.pop_grid_dict_item);
            dictPopup.setOnDismissListener(() -> {
                viewTopLine.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                anchor.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180, 0, 0, 200));
            });
        }
        dictPopup.setAllText(getString(R.string.item_all_str));
        // Group 1 shows main-list statuses and group 2 shows application statuses, matching the
        // current adapter.
        if (recyclerView.getAdapter() instanceof LinkageMainAdapter)
            dictPopup.setGroup(1, mainTabs);
        else if (recyclerView.getAdapter() instanceof LinkageMyApplyAdapter)
            dictPopup.setGroup(2, myTabs);
        if (!dictPopup.isShowing()) {
            // The top line is tinted while the popup is open and reset to transparent by the
            // dismiss listener.
            viewTopLine.setBackgroundColor(getResources().getColor(R.color.bgDefault_5));
            dictPopup.showAtOffset(anchor, (ViewGroup) getWindow().getDecorView(), 0, DisplayUtil.dpToPx(2.0F));
        }
    }

    private void showApplyStopPopup(LinkageMainItemBean bean, View v) {
        // Created on the first click and reused; each call only swaps in the row item that
        // confirming will stop.
        if (applyStopPopup == null) applyStopPopup = new ActionPopup<LinkageMainItemBean>(this, v, R.layout.pop_linkage_apply_stop_ui) {
            @Override
            protected void onSubmit(LinkageMainItemBean item) {
                stopApply(item);
            }
        };
        applyStopPopup.setData(bean);
        if (!applyStopPopup.isShowing())
            applyStopPopup.show(getWindow().getDecorView(), Gravity.CENTER);
    }

    private void showAgreeStopPopup(LinkageMainItemBean bean, View v) {
        // Same pattern as showApplyStopPopup, except that confirming calls stopAgree.
        if (agreeStopPopup == null) agreeStopPopup = new ActionPopup<LinkageMainItemBean>(this, v, R.layout.pop_linkage_agree_stop_ui) {
            @Override
            protected void onSubmit(LinkageMainItemBean item) {
                stopAgree(item);
            }
        };
        agreeStopPopup.setData(bean);
        if (!agreeStopPopup.isShowing())
            agreeStopPopup.show(getWindow().getDecorView(), Gravity.CENTER);
    }

    /**
     * Installs an adapter together with its own layout manager and scroll listener. Load-more
     * starts disabled until the first response decides it. The previous adapter's scroll listener
     * is removed so a hidden list cannot trigger paging, and this adapter's listener is removed
     * before being added so setting the same adapter again leaves no duplicate.
     */
    private void setupAdapter(LoadMoreAdapter mAdapter) {
        mAdapter.setLoadMoreEnabled(false);
        mAdapter.setLoadMoreListener(this);
        if (recyclerView.getAdapter() instanceof LoadMoreAdapter)
            recyclerView.removeOnScrollListener(((LoadMoreAdapter) recyclerView.getAdapter()).getScrollListener());
        recyclerView.removeOnScrollListener(mAdapter.getScrollListener());
        recyclerView.addOnScrollListener(mAdapter.getScrollListener());
        recyclerView.setLayoutManager(mAdapter.getLayoutManager());
        recyclerView.setAdapter(mAdapter);
    }

    private void stopApply(LinkageMainItemBean bean) {
        // The loading dialog is dismissed by the success handler here, or by showResponseError on
        // failure.
        getLoadingDialog().show(getString(R.string.modify_post_api));

        httpHelper.applyStop2(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                showResponseError(responseDataBean, false);
            }

            @Override
            public void onSuccess(ResponseDataBean<Object> responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // Any running refresh is ended first, so autoRefresh starts a fresh reload of
                    // the current list from page 1.
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) mRefreshLayout.finishRefresh();
                    mRefreshLayout.autoRefresh();
                });
            }
        }, bean.getId());
    }

    private void stopAgree(LinkageMainItemBean bean) {
        getLoadingDialog().show(getString(R.string.modify_post_api));

        httpHelper.agreeStop2(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                // Passing false leaves any running pull-to-refresh alone, since this request is
                // not a list load.
                showResponseError(responseDataBean, false);
            }

            @Override
            public void onSuccess(ResponseDataBean<Object> responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) mRefreshLayout.finishRefresh();
                    mRefreshLayout.autoRefresh();
                });
            }
        }, bean.getId());
    }

    /**
     * Shared failure path. On the UI thread it dismisses the loading dialog and passes the
     * response to HttpErrorHandler with the activity's toast; when stopRefresh is true, it also
     * ends a running pull-to-refresh.
     */
    private void showResponseError(ResponseDataBean resp, boolean stopRefresh) {
        runOnUiThread(() -> {
            if (stopRefresh && null != mRefreshLayout)
                if (mRefreshLayout.getState() == RefreshState.Refreshing)
                    mRefreshLayout.finishRefresh();
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(this, resp, getToast());
        });
    }

    /**
     * Reloads the current list from page 1. Any running refresh is ended, then autoRefresh is
     * posted so it runs afterwards and triggers onRefresh.
     */
    public void refreshList() {
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.post(() -> mRefreshLayout.autoRefresh());
        }
    }
}
