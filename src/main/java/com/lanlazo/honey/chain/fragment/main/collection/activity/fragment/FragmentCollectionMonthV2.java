/*
 * Shows one month's collection summary above a paged list of that month's records. initView copies
 * the arguments into the shared query, wires the refresh header and adapter, and calls
 * loadStatistics. That summary request fills the header texts, then calls onVisible, which starts
 * page 1 through onRefresh and lazyLoad when the list is empty. Picking another month in the popup
 * rewrites timeMillis and query.monthQuery, then reloads both the summary and page 1. Both
 * requests send the same query and searchText. Both network callbacks post to handler before
 * touching any view.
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

public class FragmentCollectionMonthV2 extends BaseFragment
        implements LoadMoreAdapter.LoadMoreListener, OnRefreshListener, LoadMoreAdapter.ItemCallback {
    @BindView(R.id.viewDataContent)
    ViewGroup viewDataContent;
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

    private DayStatisticsAdapter billAdapter;

    private QueryCollectionBillsList query = new QueryCollectionBillsList();
    private String searchText;

    private DateTimePopup monthPicker;
    private long timeMillis = System.currentTimeMillis();

    private OnCollectionBillsListener billsListener;

    /**
     * type and the month travel in the arguments, which initView writes into the fields; a page
     * the system recreates without this factory takes its host activity as the listener. dateType
     * is fixed to "2" for this screen, and the month is sent as "yyyy-MM", so a March timestamp
     * gives a value ending in "-03". Pages hold 20 rows.
     */
    public static FragmentCollectionMonthV2 newInstance(OnCollectionBillsListener listener, String type, long timeMillis) {
        FragmentCollectionMonthV2 fragment = new FragmentCollectionMonthV2();
        fragment.billsListener = listener;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putLong("timeMillis", timeMillis);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadStatistics() {
        // The dialog is cancelled before the request starts. The summary's failure path dismisses
        // it again.
        getLoadingDialog().cancel();

        // The header label changes to the new month before the response arrives, so it shows the
        // month even if the request fails.
        textGroupTime.setText(DateUtil.formatDateWithPattern(timeMillis, "yyyy年MM月"));

        // The summary takes the same query and searchText as the list, so both follow one month
        // and one search.
        billsListener.getCollectionBillsHttpHelper().billCount2(new OnHttpResponseListener<DayStatisticsItemBean>() {
            @Override
            public void onFailure(ResponseDataBean bean) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), bean, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<DayStatisticsItemBean> bean) {
                handler.post(() -> {
                    // The type code picks which amount lines show. Empty and "2" show all three,
                    // "1" hides subsidies, "3" and "4" show income only, "5" hides all, and "6"
                    // shows subsidies only. Any other code leaves visibility as it was.
                    if (bean.getData().getType().equals("")) {
                        textIncomeAmount.setVisibility(View.VISIBLE);
                        textCardAmount.setVisibility(View.VISIBLE);
                        textSubsidiesAmount.setVisibility(View.VISIBLE);
                    } else {
                        if (bean.getData().getType().equals("1")) {
                            textIncomeAmount.setVisibility(View.VISIBLE);
                            textCardAmount.setVisibility(View.VISIBLE);
                            textSubsidiesAmount.setVisibility(View.GONE);
                        } else if (bean.getData().getType().equals("2")) {
                            textIncomeAmount.setVisibility(View.VISIBLE);
                            textCardAmount.setVisibility(View.VISIBLE);
                            textSubsidiesAmount.setVisibility(View.VISIBLE);
                        } else if (bean.getData().getType().equals("3") || bean.getData().getType().equals("4")) {
                            textIncomeAmount.setVisibility(View.VISIBLE);
                            textCardAmount.setVisibility(View.GONE);
                            textSubsidiesAmount.setVisibility(View.GONE);
                        } else if (bean.getData().getType().equals("5")) {
                            textIncomeAmount.setVisibility(View.GONE);
                            textCardAmount.setVisibility(View.GONE);
                            textSubsidiesAmount.setVisibility(View.GONE);
                        } else if (bean.getData().getType().equals("6")) {
                            textIncomeAmount.setVisibility(View.GONE);
                            textCardAmount.setVisibility(View.GONE);
                            textSubsidiesAmount.setVisibility(View.VISIBLE);
                        }
                    }
                    // All three texts are set even when hidden, so a later visibility change shows
                    // current values.
                    textIncomeAmount.setText("营收：" + bean.getData().getIncomeStr());
                    textCardAmount.setText("卡内消费：" + bean.getData().getCardMoneyStr());
                    textSubsidiesAmount.setText("补贴：" + bean.getData().getSubsideMoneyStr());
                    // The transaction count is formatted through the money_count string resource.
                    textCount.setText(MyApp.getAppContext().getString(R.string.money_count, bean.getData().getTransactionNum()));
                    textCount.setText(MyApp.getAppContext().getString(R.string.money_count, bean.getData().getTransactionNum()));
                    // The list load is chained here only after a successful summary. onVisible
                    // skips it if rows are already shown.
                    onVisible();
                });
            }
        }, query, searchText);
    }

    /**
     * The popup is built once and kept. Later calls only move its selection to the current month
     * and show it if hidden.
     */
    private void showMonthPicker() {
        if (monthPicker == null) {
            monthPicker = new DateTimePopup(getContext(), R.layout.picker_timer_date_year_month_ui, false) {

                @Override
                protected void onResult(String selectedDate) {
                    // The picker string is parsed back to millis. Once a month is picked, choosing
                    // that same month again skips the reload.
                    long sel = DateUtil.parseDateToMillis(selectedDate, "yyyy-MM");
                    if (sel != timeMillis) {
                        timeMillis = sel;
                        // The picker string goes straight into the query in the same "yyyy-MM"
                        // form initView uses.
                        query.monthQuery = selectedDate;
                        loadStatistics();
                        // The page is reset before loading, so the response replaces the list
                        // through setData instead of being appended.
                        query.pageNum = 1;
                        lazyLoad();
                    }
                }
            };
            // The range has no start and ends at the current time, so future months cannot be
            // picked.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            monthPicker.setDateRange(null, c);
        }
        monthPicker.setSelectedDateTime(DateUtil.formatDateWithPattern(timeMillis, "yyyy-MM"));
        if (!monthPicker.isShowing()) {
            monthPicker.show((ViewGroup) getActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request. lazyLoad's failure path steps it back so
        // the same page is asked for again.
        query.pageNum++;
        lazyLoad();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down refresh always restarts at page 1.
        query.pageNum = 1;
        lazyLoad();
    }

    @Override
    public void accept(Object o) {
        // Item callbacks and taps on viewTime both land here and open the month picker.
        showMonthPicker();
    }

    /**
     * The new text is kept for both requests. The list is cleared and reloaded from page 1, but
     * the summary is not reloaded here.
     */
    public void search(String text) {
        searchText = text;
        billAdapter.clear();
        onRefresh(mRefreshLayout);
    }

    @Override
    protected int getLayoutId() {
        // This screen reuses the day-statistics layout.
        return R.layout.fragment_collection_day_v2;
    }

    @Override
    protected void initView() {
        if (billsListener == null) {
            billsListener = (OnCollectionBillsListener) requireActivity();
        }
        // requireArguments throws if the fragment was created without arguments.
        query.type = requireArguments().getString("type");
        query.dateType = "2";
        timeMillis = requireArguments().getLong("timeMillis");
        query.monthQuery = DateUtil.formatDateWithPattern(timeMillis, "yyyy-MM");
        query.pageSize = 20;
        // The cast needs the layout's refresh header to be a ClassicsHeader. Any other header type
        // throws here.
        ClassicsHeader rfHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        rfHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        billAdapter = new DayStatisticsAdapter(getContext(), layoutManager);
        // The month string is given to the adapter as its keyword. lazyLoad sets it again on every
        // successful response.
        billAdapter.setSearchKeyword(query.monthQuery);
        // Load-more stays off until a page comes back with at least pageSize rows.
        billAdapter.setLoadMoreEnabled(false);
        billAdapter.setLoadMoreListener(this);
        billAdapter.itemListener = this;
        recyclerView.addItemDecoration(new SpaceItemDecoration(0f, 0f, 0f, 1f));
        recyclerView.addOnScrollListener(billAdapter.getScrollListener());
        // This is the same layout manager that was handed to the adapter's constructor.
        recyclerView.setLayoutManager(billAdapter.getLayoutManager());
        recyclerView.setAdapter(billAdapter);

        viewTime.setOnClickListener(v -> {
            accept(null);
        });

        // Only the summary starts here. The first list page follows from onVisible once the
        // summary succeeds.
        loadStatistics();
    }

    @Override
    public void onVisible() {
        // When logged out, a "refresh_login" event is posted on the EventBus, the list is cleared,
        // and nothing is requested.
        if (!UserManager.isLoggedIn()) {
            EventBus.getDefault().post("refresh_login");
            if (billAdapter != null)
                billAdapter.setData(null);
            return;
        }
        // A list that already has rows is kept as it is, so coming back to the screen does not
        // reload it.
        if (billAdapter != null && billAdapter.getDataSize() > 0) {
            return;
        }
        if (mRefreshLayout != null) {
            // finishRefresh clears any earlier state. autoRefreshAnimationOnly then shows the
            // spinner without firing the listener, and onRefresh makes the actual request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.post(() -> {
                mRefreshLayout.autoRefreshAnimationOnly();
            });
            onRefresh(mRefreshLayout);
        }
    }

    protected void lazyLoad() {
        // lazyLoad reads query.pageNum both when sending and inside the callbacks. It must
        // therefore still hold the requested page when the response arrives.
        billsListener.getCollectionBillsHttpHelper().billsByDateType2(new OnHttpResponseListener<BaseListData<DayStatisticsItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean bean) {
                handler.post(()->{
                    getLoadingDialog().dismiss();
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    // A failed first page empties the list. A failed later page keeps the rows and
                    // steps the page back.
                    if (query.pageNum == 1) {
                        billAdapter.setData(null);
                    } else {
                        query.pageNum--;
                    }
                    HttpErrorHandler.handleError(MyApp.getAppContext(), bean, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<DayStatisticsItemBean>> bean) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    billAdapter.setSearchKeyword(query.monthQuery);
                    // A null body, null records or an empty page all count as no data.
                    if (bean == null || bean.getData() == null || bean.getData().getRecords() == null
                            || bean.getData().getRecords().size() == 0) {
                        // An empty first page clears the list and hides the month bar. An empty
                        // later page keeps the rows and only stops load-more.
                        if (query.pageNum == 1) {
                            billAdapter.setData(null);
                            viewTime.setVisibility(View.GONE);
                        }
                        billAdapter.setLoadMoreEnabled(false);
                    } else {
                        viewTime.setVisibility(View.VISIBLE);
                        // A full page means more may follow. With pageSize 20, a page of 20 rows
                        // enables load-more and a page of 13 disables it.
                        billAdapter.setLoadMoreEnabled(bean.getData().getRecords().size() >= query.pageSize);
                        if (query.pageNum == 1) {
                            billAdapter.setData(bean.getData().getRecords());
                        } else {
                            billAdapter.addAll(bean.getData().getRecords());
                        }
                    }
                });
            }
        }, query, searchText);
    }
}
