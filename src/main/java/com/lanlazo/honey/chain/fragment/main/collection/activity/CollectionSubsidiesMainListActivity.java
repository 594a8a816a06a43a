/*
 * Shows the signed-in user's subsidy statistics as a paged, grouped list with pull-to-refresh,
 * load-more and a year-month picker. A floating group header sits over the list and tracks the
 * first visible group. Refresh, load-more and the picker all change the shared queryParams (page
 * number and month) and then call requestBillList. That request's callbacks switch to the UI
 * thread, where they either replace or append rows and rebind the floating header. On launch,
 * initView builds the adapter before setupHeader, because the header is bound through the adapter,
 * and only then loads the first page.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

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
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.SubsidiesStatisticsItemBean;
import com.lanlazo.honey.chain.fragment.mydata.adapter.SubsidiesStatisticsAdapter;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.http.CollectionBillRequest;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class CollectionSubsidiesMainListActivity extends BaseActivity implements OnRefreshListener, LoadMoreAdapter.LoadMoreListener {

    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_data_content)
    ViewGroup viewDataContent;
    private SubsidiesStatisticsAdapter adapter;

    /**
     * Request state shared by every caller: pageNum is 1 for a fresh load and goes up by one per
     * load-more, queryDate holds the chosen "yyyy-MM" month, and pageSize decides whether more
     * pages are expected.
     */
    private QueryCollectionBillsList queryParams = new QueryCollectionBillsList();
    /**
     * Adapter position last used to bind the floating header; it starts at 0, so the header is
     * first rebound once the first visible position moves away from 0.
     */
    private int stickyPosition;
    private GroupHeaderHolder headerHolder;
    /**
     * Group currently shown in the floating header; the header is rebound only when a new first
     * visible row belongs to a group with a different group time.
     */
    private SubsidiesStatisticsItemBean stickyBean;
    private int headerHeight;
    private DateTimePopup datePicker;
    /**
     * Month being queried, starting at the current time; the picker compares its result against
     * this to skip reloading the same month.
     */
    private long queryMonthMillis = System.currentTimeMillis();

    /**
     * Adds a separate header view over the list content and keeps it in step with scrolling; it
     * needs adapter to exist, so initView calls it only after the adapter is set up.
     */
    private void setupHeader() {
        headerHolder = new GroupHeaderHolder(
                LayoutInflater.from(this).inflate(R.layout.collection_bill_statistics_group_item_ui, null));
        viewDataContent.addView(headerHolder.rootView);
        // The height is only known after layout, so it is read in a posted runnable. The width is
        // set to MATCH_PARENT.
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
                LinearLayoutManager layoutManager = (LinearLayoutManager) adapter.getLayoutManager();
                // pos, the first partly visible row, decides which group the header shows;
                // adapterPos, the first fully visible row, is used to find a group row that should
                // push the header.
                int pos = layoutManager.findFirstVisibleItemPosition();
                int adapterPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Excludes position 0 and the -1 returned when nothing is fully visible, so a
                // lookup is never made outside the adapter.
                if (adapterPos > 0 && adapterPos < adapter.getItemCount()) {
                    int itemType = adapter.getItemPosition(adapterPos).getViewType();
                    // groupType (513): group header row, pushes the sticky header up
                    if (itemType == adapter.groupType) {
                        View view = layoutManager.findViewByPosition(adapterPos);
                        if (view != null){
                            // When the next group row comes within headerHeight of the top, the
                            // header shifts up by the overlap so that row pushes it out. For
                            // example, a top of 30 with a height of 80 gives Y = -50. Scrolling
                            // back moves it down again, at most to 0.
                            headerHolder.rootView.setY(Math.min(0, view.getTop() - headerHeight));
                        }
                    }
                }
                // Runs after the push offset above, so when the first visible position changes,
                // the offset is reset to 0 and the header shows the new group without any shift.
                if (adapter.getDataSize() > 0) {
                    if (stickyPosition != pos && pos >= 0) {
                        stickyPosition = pos;
                        headerHolder.rootView.setY(0);
                        ExpandablePosition itemPosition = adapter.getItemPosition(stickyPosition);
                        // Maps the flat adapter position to its group, so a child row still shows
                        // its parent group's header.
                        SubsidiesStatisticsItemBean bean = adapter.getData().get(itemPosition.getGroupIndex());
                        if (stickyBean == null || !stickyBean.getGroupTime().equals(bean.getGroupTime())) {
                            stickyBean = bean;
                            adapter.bindItemViewHolder(headerHolder, stickyPosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates the picker once and reuses it, with no lower bound and the current time as the
     * latest month; each call preselects queryMonthMillis.
     */
    private void showDatePicker() {
        if (datePicker == null) {
            datePicker = new DateTimePopup(this, R.layout.picker_timer_date_year_month_ui,
                    false) {
                @Override
                protected void onResult(String selectedDateTime) {
                    long time = DateUtil.parseDateToMillis(selectedDateTime
                            , "yyyy-MM");
                    // Picking the month already queried does nothing; any other month restarts at
                    // page 1 for that month.
                    if (time == queryMonthMillis) {
                        return;
                    }

                    queryMonthMillis = time;
                    queryParams.queryDate = selectedDateTime;
                    queryParams.pageNum = 1;
                    requestBillList();

                }
            };
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(System.currentTimeMillis());
            datePicker.setDateRange(null, last);

        }
        datePicker.setSelectedDateTime(DateUtil.formatDateWithPattern(queryMonthMillis
                , "yyyy-MM"));
        if (!datePicker.isShowing()) {
            datePicker.show((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * The page number is raised before the request; if the request fails, it is lowered again so
     * the next load-more asks for the same page.
     */
    @Override
    public void onLoadMore() {
        queryParams.pageNum++;
        requestBillList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        queryParams.pageNum = 1;
        requestBillList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_subsidies_list_main_ui;
    }

    @Override
    protected void initView() {
        ClassicsHeader header = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        header.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);

        // Sets queryMonthMillis to the tapped month before opening the picker, so the picker opens
        // on that month.
        adapter = new SubsidiesStatisticsAdapter(this, new LinearLayoutManager(this)) {
            @Override
            public void openMonthDetail(long month) {
                queryMonthMillis = month;
                showDatePicker();
            }
        };
        // Load-more stays off until a response returns a full page.
        adapter.setLoadMoreEnabled(false);
        adapter.setLoadMoreListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0f, 0f, 0f, 1f));
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(adapter.getLayoutManager());
        recyclerView.setAdapter(adapter);
        setupHeader();
        refreshIfLoggedIn();
    }

    /**
     * Sends queryParams and handles the result on the UI thread; both callbacks stop the refresh
     * animation and check the layout for null first.
     */
    protected void requestBillList() {
        new CollectionBillRequest().subsidyList2(new OnHttpResponseListener<BaseListData<SubsidiesStatisticsItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                runOnUiThread(() -> {
                    SmartRefreshLayout refreshLayout = mRefreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    // A failed first page clears the list, while a failed later page keeps the
                    // existing rows and rolls back pageNum.
                    if(queryParams.pageNum == 1){
                        adapter.setData(null);
                    } else {
                        queryParams.pageNum--;
                    }
                    adapter.bindGroupHeader(headerHolder, queryMonthMillis, stickyPosition);
                    HttpErrorHandler.handleError(MyApp.getAppContext()
                            , responseDataBean, getToast());
                });

            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<SubsidiesStatisticsItemBean>> responseDataBean) {
                runOnUiThread(() -> {
                    SmartRefreshLayout refreshLayout = mRefreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    if (responseDataBean != null && responseDataBean.getData() != null
                            && responseDataBean.getData().getRecords() != null) {
                        // More pages are assumed only when this page is full: with a pageSize of
                        // 20, 20 records turns load-more on and 7 turns it off.
                        adapter.setLoadMoreEnabled(responseDataBean.getData().getRecords().size()
                                >= queryParams.pageSize);
                        // Page 1 replaces the rows and later pages are appended; the header is
                        // rebound afterwards because the group at stickyPosition may have changed.
                        if (queryParams.pageNum == 1) {
                            adapter.setData(responseDataBean.getData().getRecords());
                        } else {
                            adapter.addAll(responseDataBean.getData().getRecords());
                        }
                        adapter.bindGroupHeader(headerHolder, queryMonthMillis, stickyPosition);
                    } else {
                        // When no records come back, only a first-page request clears the list; in
                        // every case load-more is turned off.
                        if(queryParams.pageNum == 1){
                            adapter.setData(null);
                        }
                        adapter.setLoadMoreEnabled(false);

                    }
                });

            }
        }, queryParams);
    }

    /**
     * A signed-out user gets a "refresh_login" event and an empty list, a signed-in user who
     * already has rows gets no reload, and otherwise page 1 is loaded.
     */
    public void refreshIfLoggedIn() {
        if (!UserManager.isLoggedIn()) {
            EventBus.getDefault().post("refresh_login");
            if (adapter != null) {
                adapter.setData(null);
            }
            return;
        } else if (adapter != null && adapter.getDataSize() > 0) {
            return;
        }
        if (mRefreshLayout != null) {
            // Stops any refresh in progress and then plays the refresh animation on the next
            // frame, while onRefresh is called directly to start the actual request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.post(() -> mRefreshLayout.autoRefreshAnimationOnly());
            // 执行刷新
            onRefresh(mRefreshLayout);
        }
    }

}
