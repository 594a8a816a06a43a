/*
 * Shows a paged, searchable list of acceptance applications for one status inside a
 * swipe-to-refresh RecyclerView. initView wires the adapter, scroll listener and refresh listener,
 * then calls onVisible, which reloads page 1 unless the search text is unchanged since an earlier
 * load. onRefresh resets pageNumber to 1 and onLoadMore increments it, and both call lazyLoad.
 * lazyLoad requests that page of 10 and applies the answer through handler, replacing the list for
 * page 1 and appending for later pages.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UndertakesDataBean;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.collection.activity.adapter.UndertakesAdapter2;
import com.lanlazo.honey.chain.fragment.main.listener.OnSearchListener;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.UndertakesApi;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

/**
 * @ClassName UndertakesManagementFragment
 * Tips 承兑管理
 */
public class UndertakesManagementFragment extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.viewSwipe)
    SwipeRefreshLayout viewSwipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Held only as a field, not in the arguments Bundle, so a fragment recreated from saved state
     * has it null and skips the search text.
     */
    private OnSearchListener searchListener;

    //访问服务器entry
    private UndertakesApi request = new UndertakesApi();

    private int status;
    private String searchText = "";
    //首次进来为1， 下拉为1， 上拉递增
    private int pageNumber = 0;
    private UndertakesAdapter2 adapter;

    public static UndertakesManagementFragment newInstance(int status, OnSearchListener listener) {
        UndertakesManagementFragment fragment = new UndertakesManagementFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        fragment.searchListener = listener;
        return fragment;
    }

    @Override
    public void onLoadMore() {
        // Increments before loading, so lazyLoad requests the next page; a failure on that page
        // steps the number back.
        pageNumber++;
        lazyLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycle_swipe_refresh;
    }

    @Override
    protected void initView() {
        status = getArguments().getInt("status");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new UndertakesAdapter2(getContext(), layoutManager);
        // Load-more stays off until a page returns at least 10 records.
        adapter.setLoadMoreEnabled(false); // 设置是否可加载更多
        adapter.setLoadMoreListener(this);

        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        viewSwipe.setOnRefreshListener(this);
        viewSwipe.setColorSchemeColors(getResources().getColor(R.color.cpb_progress_color));
        viewSwipe.setEnabled(true);

        // Triggers the first load; pageNumber is still 0 here, so the search check is skipped.
        onVisible();
    }

    @Override
    public void onVisible() {
        //视图尚未绑定时直接返回
        if (viewSwipe == null) {
            return;
        }
        // Once something has loaded, an unchanged search text keeps the current list and no
        // request is made.
        if (pageNumber != 0 && searchListener != null) {
            if (searchListener.getSearchText().equals(searchText)) {
                return;
            }
        }
        if (searchListener != null) {
            searchText = searchListener.getSearchText();
        }
        // The spinner is shown before the request, and lazyLoad's callbacks stop it.
        viewSwipe.setRefreshing(true);
        onRefresh();
    }

    /**
     * 加载数据的
     */
    public void lazyLoad() {
        // Captures the page at call time, so the callbacks can tell whether their response still
        // belongs to the current pageNumber. For example, page 2 is in flight and a pull to
        // refresh sets pageNumber to 1; the page 2 success then arrives with requestPage 2 and is
        // dropped.
        final int requestPage = pageNumber;
        request.getUndertakesList2(new OnHttpResponseListener<BaseListData<UndertakesDataBean>>() {
            @Override
            public void onFailure(final ResponseDataBean<BaseListData<UndertakesDataBean>> bean) {
                // On failure the spinner stops, the error is reported and the list is emptied
                // when page 1 was requested. A failed later page steps the page number back.
                handler.post(() -> {
                    if (viewSwipe != null) {
                        viewSwipe.setRefreshing(false);
                    }
                    HttpErrorHandler.handleError(context, bean, getToast());
                    // For example, if page 3 fails while it is still current, pageNumber goes from
                    // 3 to 2 and the next onLoadMore requests page 3 again.
                    if (requestPage == 1) {
                        adapter.setData(null);
                    } else if (requestPage == pageNumber) {
                        pageNumber--;
                    }
                });
            }

            @Override
            public void onSuccess(final ResponseDataBean<BaseListData<UndertakesDataBean>> bean) {
                // Only code 200 updates the list. Any other code stops the spinner and reports the error.
                if (bean.getCode() == 200) {
                    handler.post(() -> {
                        // A late response for a page no longer current is dropped.
                        if (requestPage != pageNumber) {
                            return;
                        }
                        if (viewSwipe != null) {
                            viewSwipe.setRefreshing(false);
                        }
                        if (bean.getData() != null && bean.getData().getRecords() != null) {
                            // The page size is 10, so a full page keeps load-more on, while 7
                            // records turn it off. Null data or null records also turn it off and
                            // leave the list as it was.
                            adapter.setLoadMoreEnabled(bean.getData().getRecords().size() >= 10);
                            if (requestPage == 1) {
                                adapter.setData(bean.getData().getRecords());
                            } else {
                                adapter.addAll(bean.getData().getRecords());
                            }
                        } else {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    handler.post(() -> {
                        if (viewSwipe != null) {
                            viewSwipe.setRefreshing(false);
                        }
                        HttpErrorHandler.handleError(context, bean, getToast());
                    });
                }
            }
        }, status, pageNumber, 10, searchText);
    }

    /**
     * 手动刷新，正在刷新时给出提示
     */
    public void retryRefresh() {
        // A refresh that is already running is not restarted; the user gets a toast instead.
        if (!viewSwipe.isRefreshing()) {
            viewSwipe.setRefreshing(true);
            if (searchListener != null) {
                searchText = searchListener.getSearchText();
            }
            onRefresh();
        } else {
            ToastUtil.showToastText(toast, MyApp.getAppContext(), R.string.search_api_more_error, null, new boolean[]{true});
        }
    }

    @Override
    public void onEvent(String event) {
        switch (event) {
            case "refresh_undertakes":
                if (searchListener != null) {
                    // Appending 1 makes the stored text differ from a listener text that matched
                    // it, so the next onVisible no longer takes the unchanged-search shortcut and
                    // reloads. Without a search listener nothing changes.
                    searchText = searchText + "1";
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh always restarts from page 1, which lazyLoad treats as a full replace.
        pageNumber = 1;
        lazyLoad();
    }
}
