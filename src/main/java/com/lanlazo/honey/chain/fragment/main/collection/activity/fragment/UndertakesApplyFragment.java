/*
 * Shows a paged list of records for one status and a search text, with swipe-to-refresh and
 * load-more in pages of 10. pageNum starts at 0, meaning nothing has been loaded yet. onRefresh
 * sets it to 1 and onLoadMore increments it. lazyLoad captures the page at call time and drops
 * success responses whose page no longer matches. onVisible reloads when nothing has loaded, when
 * there is no search listener, or when the listener's text differs from the last one used.
 * refreshOrWarn and the "refresh_undertakes" event both act through that check.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UndertakesDataBean;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.collection.activity.adapter.UndertakesAdapter;
import com.lanlazo.honey.chain.fragment.main.listener.OnSearchListener;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.UndertakesApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

public class UndertakesApplyFragment extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.viewSwipe)
    SwipeRefreshLayout viewSwipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private UndertakesAdapter applyAdapter;
    private UndertakesApi request = new UndertakesApi();
    private int status;

    private OnSearchListener searchListener;
    private String searchText = "";
    private int pageNum = 0;

    /**
     * The listener lives only in a field. A fragment recreated without this factory has no
     * listener, so onVisible reloads it every time.
     */
    public static UndertakesApplyFragment newInstance(int status, OnSearchListener searchListener) {
        UndertakesApplyFragment fragment = new UndertakesApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        fragment.searchListener = searchListener;
        return fragment;
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        lazyLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycle_swipe_refresh;
    }

    @Override
    protected void initView() {
        // getArguments must be non-null here, otherwise this line throws.
        status = getArguments().getInt("status");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        applyAdapter = new UndertakesAdapter(getContext(), layoutManager);
        // Load-more stays off until a page returns 10 or more rows.
        applyAdapter.setLoadMoreEnabled(false);
        applyAdapter.setLoadMoreListener(this);

        recyclerView.addOnScrollListener(applyAdapter.getScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(applyAdapter);

        viewSwipe.setOnRefreshListener(this);
        viewSwipe.setColorSchemeColors(getResources().getColor(R.color.cpb_progress_color));
        viewSwipe.setEnabled(true);
        // pageNum is still 0 here, so this call always starts the first load.
        onVisible();
    }

    @Override
    public void onVisible() {
        // Calls that arrive before the views are bound do nothing.
        if (viewSwipe == null) {
            return;
        }
        // For example, if the last load used "ab" and the listener now returns "abc", the list
        // reloads with "abc".
        if (pageNum == 0 || searchListener == null || !searchListener.getSearchText().equals(searchText)) {
            // Without a listener, the stored text is kept.
            searchText = searchListener != null ? searchListener.getSearchText() : searchText;
            viewSwipe.setRefreshing(true);
            onRefresh();
        }
    }

    public void lazyLoad() {
        // The page is captured so that later callbacks can tell whether pageNum moved on during
        // the request.
        final int page = pageNum;
        request.getUndertakesApplyList2(new OnHttpResponseListener<BaseListData<UndertakesDataBean>>() {
            @Override
            public void onFailure(ResponseDataBean<BaseListData<UndertakesDataBean>> bean) {
                handler.post(() -> {
                    if (viewSwipe != null) {
                        viewSwipe.setRefreshing(false);
                    }
                    HttpErrorHandler.handleError(context, bean, getToast());
                    // A failure on page 1 empties the list. A failed later page keeps the rows
                    // and steps the page back, so the next load-more asks for it again.
                    if (page == 1) {
                        applyAdapter.setData(null);
                    } else if (page == pageNum) {
                        pageNum--;
                    }
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<UndertakesDataBean>> bean) {
                // Only a 200 code updates the list.
                if (bean.getCode() == 200) {
                    handler.post(() -> {
                        // A stale response is dropped without stopping the spinner. For example, a
                        // page 3 reply that arrives after a pull-to-refresh has reset pageNum to 1
                        // is ignored.
                        if (page != pageNum) {
                            return;
                        }
                        if (viewSwipe != null) {
                            viewSwipe.setRefreshing(false);
                        }
                        if (bean.getData() != null && bean.getData().getRecords() != null) {
                            // Ten rows matches the page size sent below. A page of 10 enables
                            // load-more, and a page of 7 disables it.
                            applyAdapter.setLoadMoreEnabled(bean.getData().getRecords().size() >= 10);
                            if (pageNum == 1) {
                                applyAdapter.setData(bean.getData().getRecords());
                            } else {
                                applyAdapter.addAll(bean.getData().getRecords());
                            }
                        } else {
                            // A reply without records keeps the current rows and only stops
                            // load-more.
                            applyAdapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    handler.post(() -> {
                        // A non-200 reply only stops the spinner and leaves the list unchanged.
                        if (viewSwipe != null) {
                            viewSwipe.setRefreshing(false);
                        }
                    });
                }
            }
        }, status, pageNum, 10, searchText);
    }

    /**
     * While a load is shown as running, the user gets a toast instead of a second request.
     * Otherwise onVisible decides whether to reload.
     */
    public void refreshOrWarn() {
        if (viewSwipe.isRefreshing()) {
            ToastUtil.showToastText(toast, MyApp.getAppContext(), R.string.search_api_more_error, null, new boolean[]{true});
        } else {
            onVisible();
        }
    }

    @Override
    public void onEvent(String event) {
        switch (event) {
            case "refresh_undertakes":
                // Appending to searchText makes it differ from the listener's text, so the next
                // onVisible reloads. Without a listener onVisible always reloads, so the text is
                // left as it is.
                if (searchListener != null) {
                    searchText = searchText  + "1";
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts at page 1, so the response replaces the list through setData.
        pageNum = 1;
        lazyLoad();
    }

}
