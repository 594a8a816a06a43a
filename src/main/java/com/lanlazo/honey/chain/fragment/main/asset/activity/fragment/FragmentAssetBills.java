/*
 * Shows a paged, pull-to-refresh list of asset bill records grouped by time, with a copy of the
 * group row laid over the top of the list as a pinned header. Refresh and load-more change the
 * page number in one shared query object and call lazyLoad, which hands that object to the
 * listener's HTTP helper. The callback posts back through the handler to replace or append adapter
 * data and rebind the pinned header. A month tap in the list opens a year-month picker whose new
 * choice sets the query date and reloads, and updateFilter changes type and useType and then
 * refreshes through onVisible. The listener is only set in newInstance, and lazyLoad dereferences
 * it.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.AssetBillsListItemBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.AssetBillsAdapter;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.GroupTimeViewHolder;
import com.lanlazo.honey.chain.fragment.main.listener.OnAssetBillsListener;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryAssetBillsList;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 资产账单
 */
public class FragmentAssetBills extends BaseFragment
        implements LoadMoreAdapter.LoadMoreListener, OnRefreshListener {

    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Parent that also holds the pinned group header view added in initGroupHeader.
     */
    @BindView(R.id.viewDataContent)
    ViewGroup viewDataContent;

    private OnAssetBillsListener listener;

    private AssetBillsAdapter adapter;

    /**
     * Shared request state: refresh, load-more, the failure rollback, the picker and updateFilter
     * all change it, and every request sends this same object.
     */
    private QueryAssetBillsList queryParams = new QueryAssetBillsList();

    /**
     * Standalone group-row view holder drawn above the list rather than inside it.
     */
    private GroupTimeViewHolder groupHeader;
    /**
     * Measured after layout; it stays 0 until the posted measurement in initGroupHeader runs.
     */
    private int groupHeaderHeight;
    /**
     * Last first-visible adapter position the pinned header was checked against.
     */
    private int groupPosition;
    /**
     * Group currently shown in the pinned header, so the header is rebound only when the groupTime
     * changes.
     */
    private AssetBillsListItemBean currentGroupBean;

    @Override
    protected int getLayoutId() {
        return R.layout.recycle_smart_refresh_2;
    }

    public static FragmentAssetBills newInstance(OnAssetBillsListener listener, String type) {
        FragmentAssetBills fragment = new FragmentAssetBills();
        fragment.listener = listener;
        fragment.queryParams.type = type;
        // queryType is fixed to "2" for every instance created here.
        fragment.queryParams.queryType = "2";
        return fragment;
    }

    @Override
    protected void initView() {
        ((ClassicsHeader) mRefreshLayout.getRefreshHeader()).setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);

        adapter = new AssetBillsAdapter(getContext(),
                new LinearLayoutManager(getContext())) {
            // Stores the tapped row's time so the picker opens preselected on that month.
            @Override
            public void onMonthClick(long queryTime) {
                FragmentAssetBills.this.queryTime = queryTime;
                showDatePicker();
            }
        };

        // Stays off until a successful response returns a full page.
        adapter.setLoadMoreEnabled(false);
        adapter.setLoadMoreListener(this);

        recyclerView.addItemDecoration(new SpaceItemDecoration(0f, 0f, 0f, 1f));
        // The adapter supplies its own scroll listener and layout manager; the header scroll code
        // later casts that same manager to LinearLayoutManager.
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(adapter.getLayoutManager());
        recyclerView.setAdapter(adapter);

        initGroupHeader();

        // 自动刷新
        onVisible();
    }

    /**
     * Builds the pinned header and the scroll logic that pushes it up and rebinds it as groups
     * scroll past.
     */
    private void initGroupHeader() {

        View groupHeaderView = LayoutInflater.from(getContext())
                .inflate(R.layout.asset_bill_list_group_item_ui, null);
        groupHeader = new GroupTimeViewHolder(groupHeaderView);
        viewDataContent.addView(groupHeader.rootView);

        // Height is only known after layout, so it is read in a posted runnable.
        groupHeader.rootView.post(() -> {
            groupHeaderHeight = groupHeader.rootView.getHeight();

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) groupHeader.rootView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            groupHeader.rootView.setLayoutParams(params);
        });
        // Position -1 binds the header before any data is loaded.
        adapter.bindItemViewHolder(groupHeader, -1);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)
                        ((FragmentAssetBills.this.adapter)
                                .getLayoutManager());

                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int firstCompletelyVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition();

                // Push-up effect: when the first fully visible row is a group row whose top is
                // within the header height, the header moves up by the overlap. With height 40 and
                // row top 25, setY(-15).
                if (firstCompletelyVisibleItemPosition > 0
                        && firstCompletelyVisibleItemPosition
                        < FragmentAssetBills.this.adapter.getItemCount()) {
                    int viewType =
                            FragmentAssetBills.this.adapter.getItemPosition(
                                    firstCompletelyVisibleItemPosition)
                                    .getViewType();
                    // group header item
                    if (viewType == FragmentAssetBills.this.adapter.groupType) {
                        View groupRowView =
                                layoutManager.findViewByPosition(
                                        firstCompletelyVisibleItemPosition);
                        if (groupRowView != null) {
                            if (groupRowView.getTop() <= groupHeaderHeight) {
                                groupHeader
                                        .rootView
                                        .setY(
                                                groupRowView.getTop() - groupHeaderHeight);
                            }
                        }
                    }
                }

                // Runs after the push-up step, so a change of first visible position resets the
                // header to y 0 in the same frame.
                if (FragmentAssetBills.this.adapter.getDataSize() > 0
                        && groupPosition != firstVisiblePosition
                        && firstVisiblePosition >= 0) {
                    groupPosition = firstVisiblePosition;
                    groupHeader.rootView.setY(0);
                    ExpandablePosition expandablePosition =
                            FragmentAssetBills.this.adapter
                                    .getItemPosition(groupPosition);
                    AssetBillsListItemBean groupItem =
                                    FragmentAssetBills.this.adapter
                                            .getData()
                                            .get(expandablePosition.getGroupIndex());
                    // Rebinds only for a new group: scrolling from position 3 to 4 within the same
                    // groupTime only resets Y.
                    if (currentGroupBean == null
                            || !currentGroupBean.getGroupTime().equals(groupItem.getGroupTime())) {
                        currentGroupBean = groupItem;
                        adapter.bindItemViewHolder(groupHeader, groupPosition);
                    }
                }
            }
        });
    }

    private DateTimePopup datePicker;
    /**
     * Preselects the picker and is passed to bindGroupHeader; set from a month tap or a new picker
     * choice.
     */
    private long queryTime = System.currentTimeMillis(); // 纪录上次选择时间数据

    private void showDatePicker() {

        // Created once and reused; the selectable range has no lower bound and ends at the current
        // time.
        if (datePicker == null) {
            datePicker =
                    new DateTimePopup(
                            getContext(), R.layout.picker_timer_date_year_month_ui, false) {
                        @Override
                        protected void onResult(String startTime) {
                            long millis = DateUtil
                                    .parseDateToMillis(startTime,
                                            "yyyy-MM");
                            // Reloads only when the chosen month differs from queryTime; pageNum
                            // is left as it is.
                            if (millis != queryTime) {
                                queryTime = millis;
                                queryParams.queryDate = startTime;
                                lazyLoad();
                            }
                        }
                    };
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            datePicker.setDateRange(null, c);
        }

        datePicker.setSelectedDateTime(
                DateUtil.formatDateWithPattern(queryTime, "yyyy-MM"));

        // Shown over the activity's decor view, and only if not already visible.
        if (!datePicker.isShowing()) {
            ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
            datePicker.show(rootView);
        }
    }


    @Override
    public void onVisible() {
        // Logged out: posts the "refresh_login" event and clears the list. Logged in: loads only
        // when the list is empty or the adapter is not built yet.
        if (!UserManager.isLoggedIn()) {
            EventBus.getDefault().post("refresh_login");
            if (adapter != null) {
                adapter.setData(null);
            }
        } else {
            if (adapter == null || adapter.getDataSize() <= 0) {
                if (mRefreshLayout != null) {
                    // Stops any running refresh, then plays only the header animation, and starts
                    // the page-1 load directly through onRefresh.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.post(() -> mRefreshLayout.autoRefreshAnimationOnly());
                    onRefresh(mRefreshLayout);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Paired with onFailure, which steps pageNum back so the next load-more asks for the same
        // page again.
        queryParams.pageNum++;
        lazyLoad();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes a successful response replace the list instead of appending to it.
        queryParams.pageNum = 1;
        lazyLoad();
    }

    /**
     * Results are posted through the fragment's handler before they touch the adapter or views.
     */
    class OnHttpNetDataCallback
            implements OnHttpResponseListener<BaseListData<AssetBillsListItemBean>> {

        @Override
        public void onFailure(ResponseDataBean responseBean) {
            handler.post(() -> {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }

                // A failed first page empties the list; a failed later page keeps the loaded rows
                // and rolls the page back.
                if (queryParams.pageNum == 1) {
                    adapter.setData(null);
                } else {
                    queryParams.pageNum--;
                }
                adapter.bindGroupHeader(groupHeader, queryTime, groupPosition);
            });
        }

        @Override
        public void onSuccess(ResponseDataBean<BaseListData<AssetBillsListItemBean>> data) {
            handler.post(() -> {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }

                if (data != null && data.getData() != null) {
                    // Load-more stays on only for a full page: if pageSize is 10, a page of 7
                    // records turns it off.
                    adapter.setLoadMoreEnabled(
                            data.getData().getRecords().size() >= queryParams.pageSize);
                    if (queryParams.pageNum == 1) {
                        adapter.setData(data.getData().getRecords());
                    } else {
                        adapter.addAll(data.getData().getRecords());
                    }

                    adapter.bindGroupHeader(groupHeader, queryTime, groupPosition);
                } else {
                    // An empty response clears the list only on page 1 and always ends paging; the
                    // header is not rebound here.
                    if (queryParams.pageNum == 1) {
                        adapter.setData(null);
                    }
                    adapter.setLoadMoreEnabled(false);
                }
            });
        }
    }

    protected void lazyLoad() {
        // Sends queryParams as it stands, so any earlier change to page, type, useType or date
        // goes with this request.
        listener.getAssetBillsHttpHelper().getAssetBillsList(new OnHttpNetDataCallback(), queryParams);
    }

    public void updateFilter(String assetType, String businessType) {
        // 类型
        boolean updateType = false;
        // True when exactly one of the old and new values is empty, or both are non-empty and
        // differ. So "1" to "" updates, but null to "" counts as unchanged.
        if (!TextUtils.isEmpty(queryParams.type)
                && TextUtils.isEmpty(assetType)
                || TextUtils.isEmpty(queryParams.type)
                && !TextUtils.isEmpty(assetType)
                || !TextUtils.isEmpty(queryParams.type)
                && !TextUtils.isEmpty(assetType)
                && !queryParams.type.equals(assetType)) {

            updateType = true;
            queryParams.type = assetType;
        }

        // 业务类型
        boolean updateUseType = false;
        // Same change test as for type, applied to useType.
        if (!TextUtils.isEmpty(queryParams.useType)
                && TextUtils.isEmpty(businessType)
                || TextUtils.isEmpty(queryParams.useType)
                && !TextUtils.isEmpty(businessType)
                || !TextUtils.isEmpty(queryParams.useType)
                && !TextUtils.isEmpty(businessType)
                && !queryParams.useType.equals(businessType)) {
            updateUseType = true;
            queryParams.useType = businessType;
        }

        // Clearing the data makes onVisible see an empty list and reload from page 1; nothing
        // happens before the adapter exists.
        if (updateType || updateUseType) {
            if (adapter != null) {
                adapter.setData(null);
                onVisible();
            }
        }
    }
}
