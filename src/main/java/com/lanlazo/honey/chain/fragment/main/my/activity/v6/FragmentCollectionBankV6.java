/*
 * Shows one type of collection bill as a month-grouped list with pull-to-refresh, load-more paging
 * and a group header pinned above the RecyclerView. requestBody holds the query: type comes from
 * the arguments, pageNum is reset to 1 by a refresh or a newly picked month and advanced by
 * load-more, and queryDate comes from the month picker. lazyLoad sends the query through the
 * listener's HTTP helper, then on the handler replaces or appends the adapter data and rebinds the
 * pinned header. A scroll listener keeps that header on the group of the first visible row and
 * pushes it up as the next group arrives.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BalanceItemBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.fragment.main.listener.OnCollectionBillsListener;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 托收流水列表
 **/
public class FragmentCollectionBankV6 extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, OnRefreshListener {

    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewDataContent)
    ViewGroup viewDataContent;

    /**
     * Pinned header placed in viewDataContent, outside the RecyclerView rows.
     */
    private GroupHeaderHolder headerHolder;
    /**
     * Read after the first layout; 0 until then.
     */
    private int headerHeight;
    /**
     * Adapter position whose group the pinned header last followed.
     */
    private int headerPosition;
    /**
     * Group shown in the pinned header; rebinding is skipped while the first visible row stays in
     * a group with the same groupTime.
     */
    private BalanceItemBean currentHeaderBean;
    private BalanceAdapter adapter;
    private DateTimePopup datePicker;

    // 数据查询bean
    private QueryCollectionBillsList requestBody = new QueryCollectionBillsList();
    private OnCollectionBillsListener listener;

    /**
     * Month currently queried; it starts at now and seeds the picker and the empty-data header.
     */
    private long lastQueryTime = System.currentTimeMillis();

    /**
     * lazyLoad dereferences the listener on every query, so a page the system recreates without
     * this factory takes its host activity as the listener. The type travels in the arguments,
     * which initView puts into the query; only the page and month change later.
     */
    public static FragmentCollectionBankV6 newInstance(final OnCollectionBillsListener listener, String type) {
        FragmentCollectionBankV6 fragment = new FragmentCollectionBankV6();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycle_smart_refresh_2;
    }

    @Override
    protected void initView() {
        // The host activity must then implement OnCollectionBillsListener, or this cast fails.
        if (listener == null) {
            listener = (OnCollectionBillsListener) requireActivity();
        }
        requestBody.type = requireArguments().getString("type");
        ((ClassicsHeader) mRefreshLayout.getRefreshHeader()).setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);

        // A click on a group's date remembers that group's time so the picker opens on it.
        adapter = new BalanceAdapter(getContext(), new LinearLayoutManager(getContext())) {
            @Override
            public void onGroupClick(long time) {
                lastQueryTime = time;
                showDatePicker();
            }
        };
        // Load-more stays off until a page returns at least pageSize records.
        adapter.setLoadMoreEnabled(false);
        adapter.setLoadMoreListener(this);

        recyclerView.addItemDecoration(new SpaceItemDecoration(0.0F, 0.0F, 0.0F, 1.0F));
        // The adapter supplies its own scroll listener; the header tracker from initHeader is
        // added after it.
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(adapter.getLayoutManager());
        recyclerView.setAdapter(adapter);

        // initHeader needs the adapter built above, and onVisible starts the first load.
        initHeader();
        onVisible();
    }

    private void initHeader() {
        // Inflated with no parent, so its layout params come from viewDataContent when the view is
        // added.
        headerHolder = new GroupHeaderHolder(LayoutInflater
                .from(getContext()).inflate(R.layout.collection_bill_statistics_group_item_ui_v2, null));
        viewDataContent.addView(headerHolder.rootView);
        // Height is only known after layout, so it is read in a posted runnable; the params cast
        // expects viewDataContent to supply margin params.
        headerHolder.rootView.post(() -> {
            headerHeight = headerHolder.rootView.getHeight();

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    headerHolder.rootView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headerHolder.rootView.setLayoutParams(params);
        });
        // Starts in the no-data state for the current month.
        adapter.bindItemViewHolder(headerHolder, -1);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager)
                        adapter.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                int firstCompetelyVisibleItemPosition =
                        manager.findFirstCompletelyVisibleItemPosition();

                // Only a completely visible row after the first one, within the item count, is
                // checked.
                if (firstCompetelyVisibleItemPosition > 0 &&
                        firstCompetelyVisibleItemPosition < adapter.getItemCount()) {// 必须是合法的可视条数
                    int type =
                            adapter.getItemPosition(firstCompetelyVisibleItemPosition).getViewType();
                    if (type == adapter.groupType) {// 如果是GroupItem
                        View itemView =
                                manager.findViewByPosition(firstCompetelyVisibleItemPosition);//获取第一个可视滚动的ItemView
                        // Push-up effect: with headerHeight 120 and the next group's top at 80,
                        // the header's Y becomes -40, so it slides up as that group approaches.
                        if (itemView != null && itemView.getTop() <= headerHeight) {
                            headerHolder.rootView.setY(itemView.getTop() - headerHeight);
                        }
                    }
                }

                // findFirstVisibleItemPosition gives -1 when nothing is visible, hence the lower
                // bound; when the first visible row changes, Y is reset to 0, which overrides any
                // push-up set above in the same callback.
                if (adapter.getDataSize() > 0 && headerPosition != firstVisibleItemPosition
                        && firstVisibleItemPosition >= 0) {
                    headerPosition = firstVisibleItemPosition;
                    headerHolder.rootView.setY(0);

                    ExpandablePosition position =
                            adapter.getItemPosition(headerPosition);
                    BalanceItemBean bean = adapter.getData().get(position.getGroupIndex());
                    // Rebinding only on a different groupTime avoids redrawing while scrolling
                    // inside one group.
                    if (currentHeaderBean == null || !currentHeaderBean.getGroupTime()
                            .equals(bean.getGroupTime())) {
                        currentHeaderBean = bean;
                        adapter.bindItemViewHolder(headerHolder, headerPosition);
                    }
                }
            }
        });
    }

    @Override
    public void onVisible() {
        // When logged out, posts the "refresh_login" event and clears the list instead of
        // querying.
        if (!UserManager.isLoggedIn()) {// 判断当前有木有登录
            EventBus.getDefault().post("refresh_login");

            if (adapter != null) {
                adapter.setData((List<BalanceItemBean>) null);
            }
            return;
        }
        // Data already present is kept, so returning to the page does not reload it.
        if (adapter != null && adapter.getDataSize() > 0) {
            return;
        }

        if (mRefreshLayout != null) {
            // Any running refresh is ended, the refresh animation is played on a later frame, and
            // page 1 is requested directly through onRefresh.
            mRefreshLayout.finishRefresh();

            mRefreshLayout.post(() -> mRefreshLayout.autoRefreshAnimationOnly());

            onRefresh(mRefreshLayout);
        }
    }

    protected void lazyLoad() {
        // Both callbacks post to handler before touching views or adapter data.
        listener.getCollectionBillsHttpHelper().financeDepositoryBill2
                (new OnHttpResponseListener<BaseListData<BalanceItemBean>>() {
                    @Override
                    public void onFailure(final ResponseDataBean responseData) {
                        handler.post(() -> {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }

                            // A failed first page clears the list; a failed later page rolls
                            // pageNum back, e.g. from 3 to 2, so the next load-more asks for page
                            // 3 again.
                            if (requestBody.pageNum == 1) {
                                adapter.setData((List<BalanceItemBean>) null);
                            } else {
                                requestBody.pageNum -= 1;
                            }

                            adapter.bindGroupHeader(headerHolder, lastQueryTime, headerPosition);
                            HttpErrorHandler.handleError(MyApp.getAppContext(), responseData, getToast());
                        });
                    }

                    @Override
                    public void onSuccess(final ResponseDataBean<BaseListData<BalanceItemBean>> responseData) {
                        handler.post(() -> {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }

                            if (responseData != null && responseData.getData() != null && responseData.getData().getRecords() != null) {
                                // A full page means more may exist: with pageSize 20, 20 records
                                // keep load-more on and 7 records turn it off.
                                adapter.setLoadMoreEnabled(responseData.getData().getRecords().size() >= requestBody.pageSize);

                                // Page 1 replaces the data and later pages append to it; either
                                // way the pinned header is rebound afterwards.
                                if (requestBody.pageNum == 1) {
                                    adapter.setData(responseData.getData().getRecords());
                                } else {
                                    adapter.addAll(responseData.getData().getRecords());
                                }
                                adapter.bindGroupHeader(headerHolder, lastQueryTime, headerPosition);
                            } else {
                                // With no records, a first page clears the list, a later page
                                // keeps what is shown, and paging stops.
                                if (requestBody.pageNum == 1) {
                                    adapter.setData((List<BalanceItemBean>) null);
                                }
                                adapter.setLoadMoreEnabled(false);
                            }
                        });
                    }
                }, requestBody);

    }

    private void showDatePicker() {
        // The picker is built once and reused; the end of its range is set to the moment it is
        // built.
        if (datePicker == null) {
            datePicker = new DateTimePopup(getContext(), R.layout.picker_timer_date_year_month_ui, false) {
                @Override
                protected void onResult(final String dateTime) {
                    // The chosen month is parsed with "yyyy-MM", and nothing is queried when the
                    // result equals lastQueryTime.
                    long queryTime = DateUtil.parseDateToMillis(dateTime, "yyyy-MM");
                    if (queryTime != lastQueryTime) {
                        lastQueryTime = queryTime;
                        requestBody.queryDate = dateTime;
                        // a new month starts again from the first page
                        requestBody.pageNum = 1;
                        lazyLoad();
                    }
                }
            };
            Calendar endDate = Calendar.getInstance();
            endDate.setTimeInMillis(System.currentTimeMillis());
            datePicker.setDateRange(null, endDate);
        }
        // Each opening preselects the month of lastQueryTime.
        datePicker.setSelectedDateTime(DateUtil.formatDateWithPattern(lastQueryTime, "yyyy-MM"));
        if (!datePicker.isShowing()) {
            // Shown over the activity's decor view, and only when it is not already open.
            datePicker.show((ViewGroup) getActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onLoadMore() {
        // lazyLoad rolls this back if the request fails.
        requestBody.pageNum += 1;
        lazyLoad();
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        // Refresh keeps type and queryDate and restarts at page 1.
        requestBody.pageNum = 1;
        lazyLoad();
    }
}
