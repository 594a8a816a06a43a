/*
 * Shows one day's collection bills as a summary of amounts and a transaction count above a paged,
 * pull-to-refresh list of day statistics. initView copies the type and day from the arguments into
 * the shared queryParams and then calls loadDayStatistics, whose success callback calls onVisible,
 * which starts the first list page through onRefresh and lazyLoad. Refresh, search and picking a
 * new date reset pageNum to 1, load-more raises it, and a failed later page lowers it again. Every
 * HTTP callback posts its work through handler before touching views, and both requests are sent
 * the same queryParams object and filterKey.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.lanlazo.honey.chain.bean.DayStatisticsItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.collection.activity.adapter.DayStatisticsAdapter;
import com.lanlazo.honey.chain.fragment.main.listener.OnCollectionBillsListener;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own load-more listener, refresh listener and item callback, so list paging,
 * pull-to-refresh and item events all come back into this class.
 */
public class FragmentCollectionDysV2 extends BaseFragment implements LoadMoreAdapter.LoadMoreListener,
        OnRefreshListener, LoadMoreAdapter.ItemCallback {

    /**
     * Shared request state: type, dateType, dayQuery, pageSize and pageNum are changed here and
     * read by both the summary and list requests, and pageNum is the only paging cursor.
     */
    private QueryCollectionBillsList queryParams = new QueryCollectionBillsList();
    /**
     * Set only by search, so it stays null until search is called, and it is passed unchanged to
     * both requests.
     */
    private String filterKey;
    private DayStatisticsAdapter collectionAdapter;
    private DateTimePopup datePicker;
    private OnCollectionBillsListener listener;
    /**
     * initView replaces the construction-time value with the argument, and the picker compares
     * against it so that choosing the same day does not reload.
     */
    private long selectedTime = System.currentTimeMillis();

    @BindView(R.id.viewTime)
    View viewTime;
    @BindView(R.id.textGroupTime)
    TextView textGroupTime;
    @BindView(R.id.textIncomeAmount)
    TextView textIncomeAmount;
    @BindView(R.id.textCardAmount)
    TextView textCardAmount;
    @BindView(R.id.textSubsidiesAmount)
    TextView textSubsidiesAmount;
    @BindView(R.id.textCount)
    TextView textCount;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewDataContent)
    ViewGroup viewDataContent;

    /**
     * type and the day travel in the arguments, which initView puts into the query; a page the
     * system recreates without this factory takes its host activity as the listener. pageSize 20
     * is also the threshold for enabling load-more: a page of 20 or more rows allows another page.
     */
    public static FragmentCollectionDysV2 newInstance(OnCollectionBillsListener listener,
                                                      String type, long selectedTime) {
        FragmentCollectionDysV2 fragment = new FragmentCollectionDysV2();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putLong("selectedTime", selectedTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * collectionAdapter and mRefreshLayout are assigned in initView, so this must only be called
     * after the view is built; clearing first stops the old rows from showing while page 1 loads.
     */
    public void search(String keyword) {
        this.filterKey = keyword;
        collectionAdapter.clear();
        onRefresh(mRefreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_day_v2;
    }

    @Override
    protected void initView() {
        // Fallback for a fragment recreated without the factory; the cast throws
        // ClassCastException if the host activity does not implement OnCollectionBillsListener.
        if (listener == null) {
            listener = (OnCollectionBillsListener) requireActivity();
        }
        queryParams.type = requireArguments().getString("type");
        queryParams.dateType = "1";
        selectedTime = requireArguments().getLong("selectedTime");
        // dayQuery is kept as a string of a four-digit year, two-digit month and two-digit day
        // joined by hyphens, the same form the picker returns.
        queryParams.dayQuery = DateUtil.formatDateWithPattern(selectedTime, "yyyy-MM-dd");
        queryParams.pageSize = 20;
        ((ClassicsHeader) mRefreshLayout.getRefreshHeader()).setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        collectionAdapter = new DayStatisticsAdapter(getContext(), layoutManager);
        collectionAdapter.setSearchKeyword(queryParams.dayQuery);
        // Load-more stays off until a successful page turns it on in lazyLoad.
        collectionAdapter.setLoadMoreEnabled(false);
        collectionAdapter.setLoadMoreListener(this);
        collectionAdapter.itemListener = this;

        recyclerView.addItemDecoration(new SpaceItemDecoration(0.0F, 0.0F, 0.0F, 1.0F));
        // The scroll listener and layout manager both come from the adapter, which was given
        // layoutManager when it was built.
        recyclerView.addOnScrollListener(collectionAdapter.getScrollListener());
        recyclerView.setLayoutManager(collectionAdapter.getLayoutManager());
        recyclerView.setAdapter(collectionAdapter);
        // accept ignores its argument, so null is passed.
        viewTime.setOnClickListener(view -> accept(null));

        // Only the summary request starts here; the list's first page is requested later, from
        // that request's success callback through onVisible.
        loadDayStatistics();
    }

    @Override
    public void onVisible() {
        // A logged-out user gets an event asking for login and an empty list, and no request is
        // sent.
        if (!UserManager.isLoggedIn()) {
            EventBus.getDefault().post("refresh_login");
            if (collectionAdapter != null) {
                collectionAdapter.setData(null);
            }
            return;
        }

        // Skips loading when rows are already shown, so coming back to the page keeps its list.
        if (collectionAdapter != null && collectionAdapter.getDataSize() > 0) {
            return;
        }

        if (mRefreshLayout != null) {
            // finishRefresh first ends any refresh still running; the animation-only refresh is
            // posted to the view's queue, while onRefresh starts the real request at once without
            // waiting for it.
            mRefreshLayout.finishRefresh();

            mRefreshLayout.post(() -> {
                mRefreshLayout.autoRefreshAnimationOnly();
            });

            onRefresh(mRefreshLayout);
        }
    }

    protected void lazyLoad() {
        // Remembers which page this request is for, and both callbacks drop a reply once pageNum
        // has moved on; for example, load-more raises pageNum to 2, a refresh sets it to 1 before
        // page 2 returns, and page 2's reply sees 2 != 1 and is ignored.
        final int requestPage = queryParams.pageNum;
        listener.getCollectionBillsHttpHelper().billsByDateType2(new OnHttpResponseListener<BaseListData<DayStatisticsItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean error) {
                handler.post(() -> {
                    if (requestPage != queryParams.pageNum) {
                        return;
                    }
                    getLoadingDialog().dismiss();

                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }

                    // A failed first page empties the list, while a failed later page steps
                    // pageNum back so the next load-more asks for that page again; failing page 3
                    // leaves pageNum at 2.
                    if (queryParams.pageNum == 1) {
                        collectionAdapter.setData(null);
                    } else {
                        queryParams.pageNum--;
                    }

                    HttpErrorHandler.handleError(MyApp.getAppContext(), error, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<DayStatisticsItemBean>> response) {
                handler.post(() -> {
                    if (requestPage != queryParams.pageNum) {
                        return;
                    }
                    getLoadingDialog().dismiss();

                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }

                    // The adapter's keyword is the day string, not filterKey.
                    collectionAdapter.setSearchKeyword(queryParams.dayQuery);

                    // A missing or empty record list ends paging; on page 1 it also clears the
                    // list and hides the time header, while on later pages the rows already shown
                    // stay.
                    if (response == null || response.getData() == null
                            || response.getData().getRecords() == null
                            || response.getData().getRecords().size() == 0) {
                        if (queryParams.pageNum == 1) {
                            collectionAdapter.setData(null);
                            viewTime.setVisibility(View.GONE);
                        }

                        collectionAdapter.setLoadMoreEnabled(false);
                        return;
                    }

                    viewTime.setVisibility(View.VISIBLE);

                    // A full page keeps paging open even if the server has no more rows; the next,
                    // empty page then turns it off in the branch above.
                    collectionAdapter.setLoadMoreEnabled(response.getData().getRecords().size() >= queryParams.pageSize);

                    // Page 1 replaces all rows, so a refresh or a new day never mixes with old
                    // rows; later pages append.
                    if (queryParams.pageNum == 1) {
                        collectionAdapter.setData(response.getData().getRecords());
                    } else {
                        collectionAdapter.addAll(response.getData().getRecords());
                    }
                });
            }
        }, queryParams, filterKey);
    }

    private void loadDayStatistics() {
        // Closes any loading dialog still open before the summary request is sent.
        getLoadingDialog().cancel();

        // The header label uses a year-month-day pattern with literal characters between the
        // fields, unlike the hyphenated dayQuery.
        textGroupTime.setText(DateUtil.formatDateWithPattern(selectedTime, "yyyy年MM月dd"));

        listener.getCollectionBillsHttpHelper().billCount2(new OnHttpResponseListener<DayStatisticsItemBean>() {
            @Override
            public void onFailure(ResponseDataBean error) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), error, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<DayStatisticsItemBean> response) {
                handler.post(() -> {
                    // An empty type shows all three amounts; types 1 to 6 each choose a fixed
                    // subset, and any other non-empty type leaves the current visibilities
                    // unchanged.
                    if(!response.getData().getType().equals("")){

                        if (response.getData().getType().equals("1")){
                            textIncomeAmount.setVisibility(View.VISIBLE);
                            textCardAmount.setVisibility(View.VISIBLE);
                            textSubsidiesAmount.setVisibility(View.GONE);

                        }else if (response.getData().getType().equals("2")){
                            textIncomeAmount.setVisibility(View.VISIBLE);
                            textCardAmount.setVisibility(View.VISIBLE);
                            textSubsidiesAmount.setVisibility(View.VISIBLE);

                        }else if (response.getData().getType().equals("3")||response.getData().getType().equals("4")){
                            textIncomeAmount.setVisibility(View.VISIBLE);
                            textCardAmount.setVisibility(View.GONE);
                            textSubsidiesAmount.setVisibility(View.GONE);

                        }else if (response.getData().getType().equals("5")){
                            textIncomeAmount.setVisibility(View.GONE);
                            textCardAmount.setVisibility(View.GONE);
                            textSubsidiesAmount.setVisibility(View.GONE);


                        }else if (response.getData().getType().equals("6")){
                            textIncomeAmount.setVisibility(View.GONE);
                            textCardAmount.setVisibility(View.GONE);
                            textSubsidiesAmount.setVisibility(View.VISIBLE);

                        }
                    }else{
                        textIncomeAmount.setVisibility(View.VISIBLE);
                        textCardAmount.setVisibility(View.VISIBLE);
                        textSubsidiesAmount.setVisibility(View.VISIBLE);

                    }
                    // All three amount texts are set whether or not they are visible.
                    textIncomeAmount.setText("营收：" + response.getData().getIncomeStr());
                    textCardAmount.setText("卡内消费：" + response.getData().getCardMoneyStr());
                    textSubsidiesAmount.setText("补贴：" + response.getData().getSubsideMoneyStr());
                    textCount.setText(MyApp.getAppContext().getString(R.string.money_count, response.getData().getTransactionNum()));

                    // Chains the first list load after the summary arrives; onVisible returns
                    // early if rows are already present.
                    onVisible();
                });
            }
        }, queryParams, filterKey);
    }

    private void showDatePicker() {
        if (datePicker == null) {
            // Built once and reused on later opens; onResult reads and writes this fragment's
            // fields directly.
            datePicker = new DateTimePopup(getContext(), R.layout.picker_timer_date_ui, false) {
                @Override
                protected void onResult(String dateText) {
                    long newTime = DateUtil.parseDateToMillis(dateText, "yyyy-MM-dd");
                    // Choosing a new day reloads the summary and then page 1 of the list; dayQuery
                    // is updated first because both requests read it from queryParams.
                    if (newTime != selectedTime) {
                        selectedTime = newTime;
                        queryParams.dayQuery = dateText;
                        loadDayStatistics();

                        queryParams.pageNum = 1;
                        lazyLoad();
                    }
                }
            };

            // Only an upper bound is set, fixed at the moment the picker is first built, and no
            // lower bound is given.
            Calendar max = Calendar.getInstance();
            max.setTimeInMillis(System.currentTimeMillis());
            datePicker.setDateRange(null, max);
        }

        // Preselects the currently shown day each time the picker opens.
        datePicker.setSelectedDateTime(DateUtil.formatDateWithPattern(selectedTime, "yyyy-MM-dd"));
        //判断弹框是否已经存在
        if (!datePicker.isShowing()) {
            datePicker.show((ViewGroup) getActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onLoadMore() {
        // Raises the cursor before the request; lazyLoad's failure path undoes this on error.
        queryParams.pageNum++;
        lazyLoad();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, and a page-1 success replaces every row.
        queryParams.pageNum = 1;
        lazyLoad();
    }

    @Override
    public void accept(Object object) {
        showDatePicker();
    }

}
