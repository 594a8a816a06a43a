/*
 * Shows the user's collection bills in a list fetched for an optional date range. initView builds
 * the adapter and list, then loads once with both dates null. Picking a range in
 * CalendarRangePopup stores the dates and reloads, and the statistics button opens
 * CollectionBillStatisticsActivity.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.CollectionBillBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.CollectionBillsAdapter;
import com.lanlazo.honey.chain.popup.CalendarRangePopup;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;

import java.util.List;

public class CollectionBillListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    CollectionBillsAdapter billAdapter;
    MyDataRequests billRequest;

    CalendarRangePopup customizeDialog;

    /**
     * Both stay null until a range is picked and are passed as they are to getCollectionBill2.
     */
    private String startDate = null;
    private String endDate = null;

    /**
     * Both callbacks switch to the UI thread before touching the dialog or adapter. On failure the
     * error is reported and setData(null) empties the list, so bills from an earlier range do not
     * stay on screen.
     */
    private void loadBills() {
        getLoadingDialog().show();
        billRequest.getCollectionBill2(
                new OnHttpResponseListener<List<CollectionBillBean>>() {
                    @Override
                    public void onFailure(ResponseDataBean<List<CollectionBillBean>> data) {
                        runOnUiThread(() -> {
                            getLoadingDialog().dismiss(new int[0]);
                            HttpErrorHandler.handleError(MyApp.getAppContext(), data, getToast());
                            billAdapter.setData(null);
                        });
                    }

                    @Override
                    public void onSuccess(ResponseDataBean<List<CollectionBillBean>> data) {
                        runOnUiThread(() -> {
                            getLoadingDialog().dismiss(new int[0]);
                            billAdapter.setData(data.getData());
                        });
                    }
                }, startDate, endDate);
    }


    private void initBillList() {
        billRequest = new MyDataRequests();
        loadBills();
    }

    /**
     * The popup is built on the first click and reused after that. show2 is skipped while it is
     * already visible, so it is not shown twice on the decor view.
     */
    private void showCustomizeDialog() {
        if (customizeDialog == null) {
            customizeDialog = new CalendarRangePopup(this) {
                @Override
                protected void onDateRangeSelected(String start, String end) {
                    startDate = start;
                    endDate = end;
                    loadBills();
                }
            };
        }

        if (!customizeDialog.isShowing()) {
            customizeDialog.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_collection_bill_list_ui;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        billAdapter = new CollectionBillsAdapter(this, linearLayoutManager);
        // With load-more off, each request replaces the whole list.
        billAdapter.setLoadMoreEnabled(false);

        recyclerView.addOnScrollListener(billAdapter.getScrollListener());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(billAdapter);

        // Must run after the adapter exists, because loadBills writes into billAdapter from its
        // callbacks.
        initBillList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar to white after super.onCreate has run.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.white));
    }

    @OnClick({R.id.textStatistics, R.id.textCustomize})
    public void onClick(View v) {
        // Routes the two bound click ids; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.textCustomize:
                showCustomizeDialog();
                break;
            case R.id.textStatistics:
                openActivity(CollectionBillStatisticsActivity.class, null);
                break;
        }
    }
}
