/*
 * Shows pages of collection bills for one type and a chosen month in a pull-to-refresh grouped
 * list, fetched through the host helper's withdrawChangeDetail2 request. initView wires the V2
 * adapter, layout manager and scroll listeners, and adds a floating header view to
 * viewDataContent. It then calls onVisible, which loads page 1 only for a logged-in user with an
 * empty adapter. Refresh, load-more and the month picker all change the one shared query (pageNum,
 * queryDate) before calling lazyLoad, whose handler-posted callback replaces rows on page 1 and
 * appends them later. A scroll listener tracks the top row and its group to rebind or offset the
 * floating header.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.fragment;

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
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.BillsStatisticsItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.listener.OnCollectionBillsListener;
import com.lanlazo.honey.chain.fragment.mydata.adapter.CollectionBillsStatisticsV2Adapter;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Grouped list of collection bills, filtered by type and a chosen month, with a floating group
 * header over the list. The header is swapped as groups scroll by and is pushed up by the next
 * group row (type groupType, 513).
 */
public class FragmentCollectionBillsV2 extends BaseFragment implements LoadMoreAdapter.LoadMoreListener , OnRefreshListener {

    /**
     * Filled by FragmentCollectionBillsV2_ViewBinding, and set back to null by its unbind, which
     * is why onVisible and the response callbacks test mRefreshLayout for null.
     */
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Receives the inflated sticky header in setupStickyHeader; setY on that header moves it
     * within this container, not within the list.
     */
    @BindView(R.id.viewDataContent)
    ViewGroup viewDataContent;

    /**
     * Supplies the HTTP helper for every lazyLoad call. It is set by newInstance or, when still
     * null, cast from the host activity in initView, so that activity must implement
     * OnCollectionBillsListener or the cast throws.
     */
    private OnCollectionBillsListener listener;

    // 查询条件
    private QueryCollectionBillsList query = new QueryCollectionBillsList();

    /**
     * Anonymous subclass built in initView whose onDateClick opens the month picker; it stays null
     * until initView runs, which onVisible checks.
     */
    private CollectionBillsStatisticsV2Adapter billsAdapter;

    /**
     * Adapter position of the top visible row last handled by the scroll listener. It starts at 0,
     * so a scroll that leaves row 0 on top does not rebind the header; it is also passed to
     * bindEmptyHeader after each load.
     */
    private int stickyPosition;

    /**
     * Group whose header is currently shown; a new top row is compared to it by getGroupTime to
     * skip rebinding within one group.
     */
    private BillsStatisticsItemBean currentGroup;

    private GroupHeaderHolder stickyHeader;
    /**
     * Created on the first showMonthPicker call and reused, so its callback and date range are set
     * only once.
     */
    private DateTimePopup datePicker;
    /**
     * Millis of the chosen month, starting at the current time; set by onDateClick and by a picker
     * result, and compared with the parsed picker value to skip reloading the same month.
     */
    private long selectedMonth = System.currentTimeMillis();

    /**
     * Measured in a posted runnable after layout; until then it is 0, and the push-up offset
     * reduces to min(0, top).
     */
    private int stickyHeaderHeight; // 悬浮分组标签高度

    /**
     * lazyLoad uses the listener for every request, so a page the system recreates without this
     * factory takes its host activity as the listener. type travels in the arguments; initView
     * keeps it on the query, which sends it with each page.
     */
    public static FragmentCollectionBillsV2 newInstance(OnCollectionBillsListener listener, String type) {
        FragmentCollectionBillsV2 fragment = new FragmentCollectionBillsV2();
        fragment.listener = listener;
        Bundle args = new Bundle();
        // The key must match the one read back in initView.
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain mRefreshLayout, recyclerView and viewDataContent, since the
        // binding looks each one up as required.
        return R.layout.recycle_smart_refresh_2;
    }

    @Override
    protected void initView() {
        if (listener == null) {
            listener = (OnCollectionBillsListener) requireActivity();
        }
        // requireArguments throws if the fragment has no arguments; a missing key leaves type null
        // in the query.
        query.type = requireArguments().getString("type");
        ((ClassicsHeader) mRefreshLayout.getRefreshHeader()).setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);

        // This LinearLayoutManager is later set on the RecyclerView through getLayoutManager, and
        // the scroll listener casts it back to LinearLayoutManager.
        billsAdapter = new CollectionBillsStatisticsV2Adapter(getContext(), new LinearLayoutManager(getContext())) {
            @Override
            public void onDateClick(long timeInMillis) {
                // Seeds the picker's initial selection with the tapped group's time before it
                // opens.
                selectedMonth = timeInMillis;
                showMonthPicker();
            }
        };
        // Load-more stays off until a page comes back with at least pageSize records.
        billsAdapter.setLoadMoreEnabled(false);
        billsAdapter.setLoadMoreListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0f,0f,0f,1.0f));
        // Added before the sticky-header listener, so RecyclerView calls it first on each scroll.
        recyclerView.addOnScrollListener(billsAdapter.getScrollListener());
        recyclerView.setLayoutManager(billsAdapter.getLayoutManager());
        recyclerView.setAdapter(billsAdapter);

        // Needs billsAdapter and recyclerView to be ready, because it binds through the adapter
        // and adds a scroll listener.
        setupStickyHeader();
        // Called directly so the first load starts once the views and adapter exist.
        onVisible();
    }

    private void setupStickyHeader() { // 设置分组悬浮标签
        // Uses the V2 group row layout. It is inflated without a parent, so addView gives it the
        // container's default layout params, which the posted runnable casts to
        // MarginLayoutParams.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.collection_bill_statistics_group_item_ui_v2, null);
        stickyHeader = new GroupHeaderHolder(headView);
        viewDataContent.addView(stickyHeader.rootView);
        // Posted so that getHeight reads the size from a completed layout pass rather than 0.
        stickyHeader.rootView.post(()->{    // 记录悬浮标签高度并设置宽度
            stickyHeaderHeight = stickyHeader.rootView.getHeight();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) stickyHeader.rootView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            stickyHeader.rootView.setLayoutParams(lp);
        });
        // Binds the header once with position -1, before any data has loaded.
        billsAdapter.bindItemViewHolder(stickyHeader, -1);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) billsAdapter.getLayoutManager();
                // May be a partly hidden row; it is -1 (NO_POSITION) when nothing is laid out,
                // which the later check rejects.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int secondPosition = layoutManager.findFirstCompletelyVisibleItemPosition(); // 获取界面当前第一条完整可见的条目

                // Push-up: when the first fully visible item is a group row and its top reaches
                // the header's bottom, the header moves up by the overlap. Example: height 40 and
                // top 25 give Y = -15.
                if(secondPosition > 0 && secondPosition < billsAdapter.getItemCount()){ // 如果下一条消息是groupType，就把自己挤出去
                    ExpandablePosition position2 = billsAdapter.getItemPosition(secondPosition);
                    if(position2.getViewType() == billsAdapter.groupType){
                        View view = layoutManager.findViewByPosition(secondPosition);
                        if(view != null){
                            stickyHeader.rootView.setY(Math.min(0, view.getTop() - stickyHeaderHeight));
                        }
                    }
                }

                // This runs after the push-up step in the same callback, so when the top row
                // changes, the offset set above is reset to 0 before the group check. A new top
                // row within the same group therefore still clears the offset.
                if(billsAdapter.getDataSize() > 0 && stickyPosition != firstPosition && firstPosition >= 0) {
                    stickyPosition = firstPosition;
                    stickyHeader.rootView.setY(0);
                    ExpandablePosition position1 = billsAdapter.getItemPosition(stickyPosition);
                    // getGroupIndex maps the flat adapter position to an index in getData(), so a
                    // child row resolves to its parent group.
                    BillsStatisticsItemBean group = billsAdapter.getData().get(position1.getGroupIndex());
                    // Comparing groupTime rather than position avoids rebinding while child rows
                    // of one group scroll past; currentGroup's groupTime must be non-null for
                    // equals to be called.
                    if(currentGroup != null && currentGroup.getGroupTime().equals(group.getGroupTime())){
                        return;
                    }
                    currentGroup = group;
                    billsAdapter.bindItemViewHolder(stickyHeader, stickyPosition);
                }
            }
        });
    }

    private void showMonthPicker() {
        if (datePicker == null) {
            datePicker = new DateTimePopup(getContext(), R.layout.picker_timer_date_year_month_ui, false) {
                @Override
                protected void onResult(@NonNull String day) { // 选中时间和当前时间不一致再请求接口

                    // The picker hands back a yyyy-MM string, and the reload is skipped when its
                    // parsed millis equal selectedMonth.
                    long realTime = DateUtil.parseDateToMillis(day,"yyyy-MM");
                    if(realTime != selectedMonth){
                        selectedMonth = realTime;
                        // queryDate keeps the picker string as sent, and pageNum returns to 1 so
                        // the response replaces the list instead of appending.
                        query.queryDate = day;
                        query.pageNum = 1;
                        lazyLoad();
                    }
                }
            };
            // The end bound is the time when the picker is first built, because later opens reuse
            // the same picker.
            Calendar endDate = Calendar.getInstance();
            endDate.setTimeInMillis(System.currentTimeMillis());
            datePicker.setDateRange(null, endDate);
        }
        // Re-seeded on every open so the wheel starts at selectedMonth.
        datePicker.setSelectedDateTime(DateUtil.formatDateWithPattern(selectedMonth,"yyyy-MM"));
        // Shown over the activity's decor view; an already visible picker is not shown again.
        if (!datePicker.isShowing()) {
            datePicker.show((ViewGroup) getActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request, and onFailure steps it back if that page
        // fails.
        query.pageNum++;
        lazyLoad();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 makes the response replace the adapter data instead of appending to it.
        query.pageNum = 1;
        lazyLoad();
    }

    @Override
    public void onVisible() { // Fragment可见 刷新
        // A logged-out user triggers an app-wide "refresh_login" event and an emptied list, and no
        // request is sent.
        if (!UserManager.isLoggedIn()) {
            EventBus.getDefault().post("refresh_login");
            if(billsAdapter != null){
                billsAdapter.setData(null);
            }
            return;
        }
        // An adapter that already holds rows is not reloaded on becoming visible; pull-to-refresh
        // still reloads it.
        if(billsAdapter != null && billsAdapter.getDataSize() > 0){
            return;
        }
        if(mRefreshLayout != null){
            // A running refresh is finished first. The header animation is posted to play, while
            // onRefresh sends the request right away.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.post(()->mRefreshLayout.autoRefreshAnimationOnly());
            onRefresh(mRefreshLayout);
        }
    }

    protected void lazyLoad() {
        // Each call sends the shared query as it stands, so pageNum, queryDate and type must
        // already be set by the caller.
        listener.getCollectionBillsHttpHelper().withdrawChangeDetail2(new OnHttpResponseListener<BaseListData<BillsStatisticsItemBean>>() {
            @Override
            public void onSuccess(ResponseDataBean<BaseListData<BillsStatisticsItemBean>> responseDataBean) {
                // Adapter and view updates run inside handler.post instead of directly in the HTTP
                // callback.
                handler.post(()->{
                    if(mRefreshLayout != null){
                        mRefreshLayout.finishRefresh();
                    }
                    if (responseDataBean != null && responseDataBean.getData() != null && responseDataBean.getData().getRecords() != null) {
                        // A short page ends paging: with pageSize 20, a page of 20 keeps load-more
                        // on, while 12 turns it off.
                        billsAdapter.setLoadMoreEnabled(responseDataBean.getData().getRecords().size() >= query.pageSize);
                        if(query.pageNum == 1){
                            billsAdapter.setData(responseDataBean.getData().getRecords());
                        } else {
                            billsAdapter.addAll(responseDataBean.getData().getRecords());
                        }
                        // Rebinds the header for selectedMonth after the rows change, using the
                        // last stickyPosition.
                        billsAdapter.bindEmptyHeader(stickyHeader, selectedMonth, stickyPosition);
                    }
                    else {
                        // A missing record list clears the rows only on page 1; later pages keep
                        // what is loaded, and paging stops without stepping pageNum back.
                        if(query.pageNum == 1){
                            billsAdapter.setData(null);
                        }
                        billsAdapter.setLoadMoreEnabled(false);
                    }
                });
            }

            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                handler.post(()->{
                    if(mRefreshLayout != null){
                        mRefreshLayout.finishRefresh();
                    }
                    // A failure on page 1 empties the list. On later pages it keeps the loaded
                    // rows, steps the page back and shows the error.
                    if(query.pageNum == 1){
                        billsAdapter.setData(null);
                    } else {
                        query.pageNum--;
                    }
                    // The header is rebound even after a failure, so an emptied page 1 still shows
                    // selectedMonth.
                    billsAdapter.bindEmptyHeader(stickyHeader, selectedMonth, stickyPosition);
                    // Error reporting uses the application context instead of the fragment's
                    // context.
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, getToast());
                });
            }
        }, query);
    }
}
