/*
 * Shows a paged, pull-to-refresh list of linkage items filtered by a status tab and a search word,
 * and lets the user send an apply-stop or agree-stop action on an item through confirmation
 * popups. One shared request object carries the page number, status and search text for every
 * query. Tab changes and search key presses set needReload and call onVisible, which starts an
 * automatic refresh; the refresh listener resets to page one and calls lazyLoad, while load-more
 * moves to the next page instead. A successful stop action refreshes the list again, and a
 * pending-approval count shows or hides a dot view.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.LinkageAgreeCount;
import com.lanlazo.honey.chain.bean.LinkageMainItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.popup.ActionPopup;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.linkage.adapter.LinkageMainAdapter;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.http.LinkageHttpClient;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryMainLinkageList;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

/**
 * 联动
 */
public class FragmentLinkage extends BaseFragment implements LoadMoreAdapter.LoadMoreListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    @BindView(R.id.editSearch)
    ClearEditText editSearch;
    @BindView(R.id.viewPoint)
    View viewPoint;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewHeader)
    View viewHeader;

    /**
     * Index of the tab currently shown; selectTab compares against it to ignore taps on the active
     * tab.
     */
    private int tabIndex = 0;

    private LinkageHttpClient http = new LinkageHttpClient();

    /**
     * Reused for every list query: refresh, load-more and failure rollback change pageNum, tab
     * selection sets status, and lazyLoad overwrites qryWork from the search box.
     */
    QueryMainLinkageList listRequest = new QueryMainLinkageList();
    private LinkageMainAdapter listAdapter;

    /**
     * Starts true so the first onVisible call loads; onVisible clears it, and only a tab change or
     * a search key press sets it again.
     */
    private boolean needReload = true; // 是否需要重新加载列表

    /**
     * Both popups are built on first use and then reused; each later show only swaps in the
     * clicked item.
     */
    private ActionPopup<LinkageMainItemBean> applyPopup;
    private ActionPopup<LinkageMainItemBean> agreePopup;

    @Override
    public void onLoadMore() {
        // Moves to the next page before fetching; if that fetch fails, lazyLoad steps pageNum back
        // so the next attempt asks for the same page.
        listRequest.pageNum++;


        lazyLoad();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page one, which lazyLoad treats as replacing the list
        // rather than appending to it.
        listRequest.pageNum = 1;
        lazyLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linkage;
    }

    private void submitAgree(LinkageMainItemBean listItemBean) {
        // The dialog is dismissed in the success callback below, or in showError on failure.
        getLoadingDialog().show(getString(R.string.modify_post_api));
        http.agreeStop2(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean errorBean) {
                showError(errorBean);
            }

            @Override
            public void onSuccess(ResponseDataBean<Object> responseDataBean) {
                // After the action succeeds the list is reloaded from page one: a refresh still
                // running is finished first, then autoRefresh starts a new one that reaches
                // onRefresh.
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        mRefreshLayout.finishRefresh();
                    }
                    mRefreshLayout.autoRefresh();
                });
            }
        }, listItemBean.getId());
    }

    private void showAgreePopup(LinkageMainItemBean listItemBean, View view) {
        if (agreePopup == null) {
            // The anchor view passed here is the one from the first click; later clicks only
            // replace the data, and the popup is shown centered on the fragment's root view.
            agreePopup = new ActionPopup<LinkageMainItemBean>(context, view, R.layout.pop_linkage_agree_stop_ui) {
                @Override
                protected void onSubmit(LinkageMainItemBean bean) {
                    submitAgree(bean);
                }
            };
        }
        agreePopup.setData(listItemBean);
        // A popup that is already open is not shown again, so a repeated click only updates its
        // item.
        if (!agreePopup.isShowing()) {
            agreePopup.show(getView(), Gravity.CENTER);
        }
    }

    private void submitApply(LinkageMainItemBean listItemBean) {
        getLoadingDialog().show(getString(R.string.modify_post_api));
        // Same flow as submitAgree, sent to applyStop2 with the item id.
        http.applyStop2(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean errorBean) {
                showError(errorBean);
            }

            @Override
            public void onSuccess(ResponseDataBean<Object> responseDataBean) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        mRefreshLayout.finishRefresh();
                    }
                    mRefreshLayout.autoRefresh();
                });
            }
        }, listItemBean.getId());
    }

    private void showApplyPopup(LinkageMainItemBean listItemBean, View view) {
        if (applyPopup == null) {
            applyPopup = new ActionPopup<LinkageMainItemBean>(context, view, R.layout.pop_linkage_apply_stop_ui) {
                @Override
                protected void onSubmit(LinkageMainItemBean bean) {
                    submitApply(bean);
                }
            };
        }

        applyPopup.setData(listItemBean);
        if (!applyPopup.isShowing()) {
            applyPopup.show(getView(), Gravity.CENTER);
        }
    }

    private void showError(ResponseDataBean error) {
        // Shared failure path of both stop actions: the loading dialog is dismissed before the
        // error is reported.
        handler.post(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(context, error, getToast());
        });
    }

    /**
     * 加载审核数量
     */
    private void loadAgreeCount() {
        // Only drives the dot: a count above zero shows viewPoint and zero hides it; a failure
        // reports the error and leaves the dot as it was.
        http.queryWaitAgreeCount(new OnHttpResponseListener<LinkageAgreeCount>() {
            @Override
            public void onFailure(ResponseDataBean errorBean) {
                handler.post(() -> {
                    HttpErrorHandler.handleError(context, errorBean, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<LinkageAgreeCount> responseDataBean) {
                handler.post(() -> {
                    viewPoint.setVisibility(responseDataBean.getData().getCount() > 0 ? View.VISIBLE : View.GONE);
                });
            }
        });
    }

    private void initViews() {
        // The cast assumes the layout's refresh header is a ClassicsHeader; its last-refresh time
        // line is turned off.
        ClassicsHeader classicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        classicsHeader.setEnableLastTime(false);

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext());
        // Item buttons open the matching popup, passing the clicked view along as its anchor.
        listAdapter = new LinkageMainAdapter(getContext(), linearLayoutManager) {
            @Override
            public void onAgreeStopClick(LinkageMainItemBean info, View view) {
                showAgreePopup(info, view);
            }

            @Override
            public void onApplyStopClick(LinkageMainItemBean info, View view) {
                showApplyPopup(info, view);
            }


        };
        mRefreshLayout.setOnRefreshListener(this);
        // Load-more stays off until lazyLoad receives a full page.
        listAdapter.setLoadMoreEnabled(false);
        listAdapter.setLoadMoreListener(this);
        recyclerView.addOnScrollListener(listAdapter.getScrollListener());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(listAdapter);
        mRefreshLayout.setEnableOverScrollBounce(true);
    }

    @OnClick({R.id.viewAllApply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewAllApply:
                openActivity(LinkageMainActivity.class);
                break;
        }
    }

    private void setupTabs() {
        // Titles and status codes are read by the same index, so linkage_tag_status needs at least
        // as many entries as linkage_tab; tab i sends statusArrays[i] as the list filter.
        String[] tabArrays = MyApp.getAppContext().getResources().getStringArray(R.array.linkage_tab);
        String[] statusArrays = MyApp.getAppContext().getResources().getStringArray(R.array.linkage_tag_status);
        List<TabItem> tabs = new ArrayList<>();

        for (String title : tabArrays) {
            tabs.add(new TabItem(-1, -1, title));
        }

        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator =
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
        DictTabAdapter<TabItem> adapter = new DictTabAdapter<TabItem>(R.layout.linkage_data_dict_tab_item,
                R.drawable.bg_default_tab, null, tabs) {
            @Override
            public void selectTab(int position) {
                // Taps on the current tab, and any tap while a refresh is running, are ignored, so
                // the filter does not change during a request.
                if (tabIndex == position) {
                    return;
                }
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    return;
                }

                magicIndicator.onPageSelected(position);
                tabIndex = position;
                listRequest.status = statusArrays[position];
                needReload = true;
                // needReload is set first so that onVisible takes its refresh path.
                onVisible();
            }

            @Override
            public void onDeselected(CommonPagerTitleView pagerTitleView, TextView tvTab, ImageView iconTab) {
                tvTab.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
            }

            @Override
            public void onSelected(CommonPagerTitleView pagerTitleView, TextView tvTab, ImageView iconTab) {
                tvTab.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault_10));
            }
        };
        adapter.setIconVisible(false);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected void initView() {
        // Runs after the header is laid out so its layout params exist; the header is pushed down
        // by the status bar height and the tab strip is fixed at 40dp.
        viewHeader.post(() -> {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHeader.getLayoutParams();
            layoutParams.topMargin +=
                    StatusBarUtil.getStatusBarHeight(getContext());

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) magicIndicator.getLayoutParams();
            lp.height = DisplayUtil.dpToPx(40.0F);
            lp.bottomMargin = 0;


            // Order matters: the adapter is built before onVisible, whose posted autoRefresh leads
            // to lazyLoad writing into listAdapter.
            setupTabs();
            initViews();
            onVisible();
            loadAgreeCount();
        });


        // Search runs on key-up of the search or enter key; returning false lets the event go on
        // to other handlers.
        editSearch.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                    needReload = true;  // 需要重新加载列表
                    onVisible();
                }
            }
            return false;
        });
    }

    @Override
    public void onVisible() {
        if (!needReload) {
            return;
        }
        needReload = false;  // 防止重复加载

        // Finishes any running refresh and posts autoRefresh, which fires onRefresh and so a
        // page-one lazyLoad; the null check covers calls made before the views are bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.post(() -> {
                mRefreshLayout.autoRefresh();
            });
        }
    }

    protected void lazyLoad() {
        // The search text is read on every request, load-more pages included.
        listRequest.qryWork = editSearch.getText().toString();
        http.queryMainLinkageList(new OnHttpResponseListener<BaseListData<LinkageMainItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean errorBean) {
                handler.post(() -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    HttpErrorHandler.handleError(context, errorBean, getToast());
                    // A failed page one clears the list; a later page rolls pageNum back, e.g.
                    // page 3 failing returns it to 2 so the next load-more asks for page 3 again.
                    if (listRequest.pageNum == 1) {
                        listAdapter.setData(null);
                    } else {
                        listRequest.pageNum--;
                    }
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<LinkageMainItemBean>> responseDataBean) {
                handler.post(() -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    // A null data body ends paging, and the list is cleared only when this was a
                    // page-one request.
                    if (responseDataBean.getData() == null) {
                        // 没有数据了
                        if (listRequest.pageNum == 1) {
                            listAdapter.setData(null);
                        }
                        listAdapter.setLoadMoreEnabled(false);
                        return;
                    }

                    // Load-more stays on only after a full page: with a pageSize of 10, 10 records
                    // keep it on and 7 turn it off.
                    listAdapter.setLoadMoreEnabled(responseDataBean.getData().getRecords().size() >= listRequest.pageSize);
                    // Page one replaces the list; later pages are appended.
                    if (listRequest.pageNum == 1) {
                        listAdapter.setData(responseDataBean.getData().getRecords());
                    } else {
                        listAdapter.addAll(responseDataBean.getData().getRecords());
                    }
                });
            }
        }, listRequest);
    }

    @Override
    public void onAttach(Context context) {
        // Only delegates to the base class.
        super.onAttach(context);
    }

}
