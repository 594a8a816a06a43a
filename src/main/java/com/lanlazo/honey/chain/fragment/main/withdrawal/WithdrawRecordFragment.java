/*
 * Shows one tab of withdrawal records as a paged, grouped list under a pull-to-refresh layout.
 * initView reads the status argument, sets up the adapter and the floating group header, then
 * calls lazyLoad. lazyLoad requests page `page` of `pageSize` records for that status and the
 * month of selectedTimeMillis. Page 1 replaces the adapter data, and later pages append to it.
 * Refresh and a new month from the picker reset page to 1, onLoadMore increments it, and a failed
 * request steps it back. A scroll listener keeps the floating header showing the group of the
 * first visible row.
 */
package com.lanlazo.honey.chain.fragment.main.withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.WithdrawDataListBean;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.withdrawal.adapter.WithdrawRecordAdapter;
import com.lanlazo.honey.chain.fragment.main.withdrawal.adapter.holder.WithdrawHeaderHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.http.WithdrawalApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;

import java.util.Calendar;

/**
 * Pull-down refresh arrives through onRefresh, and the adapter's end-of-list callback arrives
 * through onLoadMore.
 */
public class WithdrawRecordFragment extends BaseFragment implements OnRefreshListener, LoadMoreAdapter.LoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.viewDataContent)
    ViewGroup viewDataContent;

    /* 提现头部 */
    private WithdrawHeaderHolder headerHolder;
    private WithdrawRecordAdapter adapter;
    private WithdrawalApi httpRequest = new WithdrawalApi();

    /**
     * Starts at the current time; only the year and month are used, because it is always formatted
     * as yyyy-MM for the request and the picker.
     */
    private long selectedTimeMillis = System.currentTimeMillis();
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * One-based page number; it is reset to 1 on refresh or a month change and incremented by
     * onLoadMore.
     */
    private int page = 1;
    /**
     * Also serves as the load-more threshold: a response with at least this many records enables
     * loading the next page.
     */
    private int pageSize = 10;
    /**
     * Stays 0 until the header's post runnable measures it after layout.
     */
    private int headerHeight;
    private int status;


    /**
     * The status is stored in the arguments bundle, so it is kept if the fragment is recreated;
     * initView reads it back.
     */
    public static WithdrawRecordFragment newInstance(int status) {
        WithdrawRecordFragment fragment = new WithdrawRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_expand_load;
    }

    @Override
    protected void initView() {
        // getArguments() is only populated when the fragment is created through newInstance.
        status = getArguments().getInt("status");
        ((ClassicsHeader) mRefreshLayout.getRefreshHeader()).setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);

        adapter = new WithdrawRecordAdapter(getContext(), new LinearLayoutManager(getContext())) {
            @Override
            public void onGroupTimeClick(long timeMillis) {
                // Keeps the tapped group's time so the picker opens on that month.
                selectedTimeMillis = timeMillis;
                showYearMonthPicker();
            }

            @Override
            public void onRecordClick(String recordId) {
                Intent intent = new Intent(getContext(), WithdrawDetailsActivity.class);
                intent.putExtra("details_id", recordId);
                startActivity(intent);
            }
        };
        // Stays off until a successful response returns a full page.
        adapter.setLoadMoreEnabled(false);
        adapter.setCountFooter(true);
        adapter.setLoadMoreListener(this);
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(adapter.getLayoutManager());
        recyclerView.setAdapter(adapter);
        // Must run after the adapter exists, because initHeader binds through the adapter and
        // reads its layout manager.
        initHeader();
        lazyLoad();
    }


    @BindView(R.id.viewGroupTime)
    View viewGroupTime;
    @BindView(R.id.textGroupTime)
    TextView textGroupTime;
    /**
     * Adapter position of the row used for the pinned header; it starts at 0.
     */
    private int currentGroupPosition;
    /**
     * The group last bound to the header; its group time is compared so the header is only rebound
     * when the group actually changes.
     */
    private WithdrawDataListBean currentGroupBean;

    /**
     * 初始化头部
     */
    private void initHeader() {
        /* 提现头部 */
        headerHolder = new WithdrawHeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.group_item_withdraw, null));
        // Added to viewDataContent rather than to the adapter, so it stays in place while rows
        // scroll under it.
        viewDataContent.addView(headerHolder.rootView);
        // Posted so that it runs after layout, when getHeight returns the real height; the width
        // is also forced to match the parent.
        headerHolder.rootView.post(() -> {
            headerHeight = headerHolder.rootView.getHeight();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerHolder.rootView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headerHolder.rootView.setLayoutParams(layoutParams);
        });
        adapter.bindItemViewHolder(headerHolder, -1);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                {
                    // 执行动画
                    LinearLayoutManager manager = (LinearLayoutManager) adapter.getLayoutManager();
                    // The first row that is even partly visible decides which group the header
                    // shows; getItemPosition maps it to its group index.
                    int oldGroupPosition = manager.findFirstVisibleItemPosition();
                    int firstVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                    // When the first fully visible row is a group row and its top enters the
                    // header's area, the header moves up by the overlap so that row pushes it out.
                    // For example, headerHeight 120 and top 80 give Y -40. Position 0 is skipped.
                    if (firstVisibleItemPosition > 0 && firstVisibleItemPosition < adapter.getItemCount()) {
                        if (adapter.getItemPosition(firstVisibleItemPosition).getViewType() ==
                                adapter.groupType) {
                            View view = manager.findViewByPosition(firstVisibleItemPosition);
                            if (view != null && view.getTop() <= headerHeight) {
                                headerHolder.rootView.setY(view.getTop() - headerHeight);
                            }
                        }
                    }
                    // Runs only when the first visible row changes and there is data. It resets
                    // the header's push offset, then rebinds only if the group time differs;
                    // scrolling between child rows of the same group rebinds nothing.
                    if (adapter.getDataSize() > 0 && currentGroupPosition != oldGroupPosition && oldGroupPosition >= 0) {
                        currentGroupPosition = oldGroupPosition;
                        headerHolder.rootView.setY(0);
                        ExpandablePosition expandablePosition = adapter.getItemPosition(currentGroupPosition);
                        WithdrawDataListBean itemData = adapter.getData().get(expandablePosition.getGroupIndex());
                        if (currentGroupBean == null || !currentGroupBean.getGroupTime().equals(itemData.getGroupTime())) {
                            currentGroupBean = itemData;
                            adapter.bindGroupHeader(headerHolder, selectedTimeMillis, currentGroupPosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * Created on first use and reused afterwards.
     */
    DateTimePopup yearMonthPicker;

    /**
     * 显示年月月选择器
     */
    private void showYearMonthPicker() {
        if (yearMonthPicker == null) {
            yearMonthPicker = new DateTimePopup(getContext(), R.layout.picker_timer_date_year_month_ui, false) {
                @Override
                protected void onResult(String selectedDateTime) {
                    // The picked month is parsed back to millis; the list reloads from page 1 only
                    // if the value differs from the current selection.
                    long select = DateUtil.parseDateToMillis(selectedDateTime, "yyyy-MM");
                    if (select != selectedTimeMillis) {
                        selectedTimeMillis = select;
                        page = 1;
                        lazyLoad();
                    }
                }
            };
            Calendar minSelectDate = Calendar.getInstance();
            minSelectDate.setTimeInMillis(DateUtil.parseDateToMillis("2018-01-01", "yyyy-MM-dd"));
            // The allowed range is set once, when the picker is created, so its upper end is the
            // creation time and does not move forward while this fragment lives.
            Calendar maxSelectDate = Calendar.getInstance();
            maxSelectDate.setTimeInMillis(System.currentTimeMillis());
            yearMonthPicker.setDateRange(minSelectDate, maxSelectDate);
        }
        // Each time the picker opens, it preselects the current month, which may have been set by
        // onGroupTimeClick.
        yearMonthPicker.setSelectedDateTime(DateUtil.formatDateWithPattern(selectedTimeMillis, "yyyy-MM"));
        if (!yearMonthPicker.isShowing()) {
            yearMonthPicker.show((ViewGroup) getActivity().getWindow().getDecorView());
        }
    }


    @Override
    public void onLoadMore() {
        Logger.logError("加载更多");
        // The increment happens before the request; onFailure decrements it again so the same page
        // is retried next time.
        page++;
        lazyLoad();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        lazyLoad();
    }

    /**
     * Sends status, the yyyy-MM month, page and pageSize. Both callbacks switch to the UI thread
     * before touching views or the adapter.
     */
    public void lazyLoad() {
        httpRequest.getWithdrawList(new OnHttpResponseListener<BaseListData<WithdrawDataListBean>>() {
            @Override
            public void onFailure(ResponseDataBean<BaseListData<WithdrawDataListBean>> responseDataBean) {
                Activity activity = getActivity();
                // A fragment that is no longer attached ignores the result.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    // The null check covers a view that has already been unbound when the response
                    // arrives.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    // Undoes onLoadMore's increment; for example, a failed page 3 sets page back
                    // to 2, so the next load-more asks for 3 again. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                });

            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<WithdrawDataListBean>> responseDataBean) {
                // Non-200 codes leave the list and the refresh state as they are.
                Activity activity = getActivity();
                if (responseDataBean.getCode() == 200 && activity != null) {
                    activity.runOnUiThread(() -> {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                        // Missing data clears the list only on page 1; on later pages the shown
                        // records stay. In both cases load-more is turned off.
                        if (responseDataBean.getData() == null) {
                            if (page == 1) {
                                adapter.setData(null);
                            }
                            adapter.setLoadMoreEnabled(false);
                            return;
                        }
                        if (page == 1) {
                            adapter.setData(responseDataBean.getData().getRecords());
                        } else {
                            adapter.addAll(responseDataBean.getData().getRecords());
                        }
                        // The header is rebound after every successful load, so it reflects the
                        // new data for the current group position.
                        adapter.bindGroupHeader(headerHolder, selectedTimeMillis, currentGroupPosition);
                        // A full page, 10 records, means more may follow; a short page, such as 7,
                        // turns load-more off.
                        adapter.setLoadMoreEnabled(responseDataBean.getData().getRecords().size() >= pageSize);
                    });
                }
            }
        }, status, DateUtil.formatDateWithPattern(selectedTimeMillis, "yyyy-MM"), page, pageSize);
    }
}
