/*
 * Shows collection statistics (amount, customer count, receipt count, average) for one day.
 * initView sets today's date in yyyy-MM-dd form and loads. Choosing a date in CalendarSinglePopup
 * updates the label and reloads, and every response is rendered by bindStatistics on the UI
 * thread.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.CollectionBillStatisticsBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.popup.CalendarSinglePopup;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;

public class CollectionBillStatisticsActivity extends BaseActivity {

    /**
     * Passed as it is to getBillStatistics2 on each load.
     */
    private String selectedDate;

    @BindView(R.id.textDate)
    TextView textDate;
    @BindView(R.id.textMoney)
    TextView textMoney;
    @BindView(R.id.textCustomerCount)
    TextView textCustomerCount;
    @BindView(R.id.textBillCount)
    TextView textBillCount;
    @BindView(R.id.textAverage)
    TextView textAverage;

    MyDataRequests statisticsRequest;
    CalendarSinglePopup datePicker;
    /**
     * Last result received. It is replaced only on success and kept across later requests.
     */
    CollectionBillStatisticsBean statistics;

    private void loadStatistics() {
        getLoadingDialog().show();
        statisticsRequest.getBillStatistics2(
                new OnHttpResponseListener<CollectionBillStatisticsBean>() {
                    @Override
                    public void onFailure(ResponseDataBean<CollectionBillStatisticsBean> data) {
                        runOnUiThread(() -> {
                            getLoadingDialog().dismiss(new int[0]);
                            HttpErrorHandler.handleError(MyApp.getAppContext(), data, getToast());
                            // statistics is not cleared here, so the figures from the last success
                            // are drawn again; "---" shows only if no success has arrived yet.
                            bindStatistics();
                        });
                    }

                    @Override
                    public void onSuccess(ResponseDataBean<CollectionBillStatisticsBean> data) {
                        runOnUiThread(() -> {
                            getLoadingDialog().dismiss(new int[0]);
                            // A null data payload from a successful response also renders as
                            // "---".
                            statistics = data.getData();
                            bindStatistics();
                        });
                    }
                }, selectedDate);
    }


    private void initStatisticsRequest() {
        statisticsRequest = new MyDataRequests();
        loadStatistics();
    }

    private void showDatePicker() {
        if (datePicker == null) {
            // Built on the first click and reused; a picked date updates the label before the
            // reload starts.
            datePicker = new CalendarSinglePopup(this) {
                @Override
                protected void onDateSelected(String date) {
                    selectedDate = date;
                    textDate.setText(date);
                    loadStatistics();
                }
            };
        }

        if (!datePicker.isShowing()) {
            datePicker.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * Counts are converted with String.valueOf. The average goes through the money_str format with
     * an empty first argument.
     */
    private void bindStatistics() {
        if (statistics == null) {
            textMoney.setText("---");
            textCustomerCount.setText("---");
            textBillCount.setText("---");
            textAverage.setText("---");
        } else {
            textMoney.setText(statistics.getMoneyCount());
            textCustomerCount.setText(String.valueOf(statistics.getCustomerCount()));
            textBillCount.setText(String.valueOf(statistics.getReceiptCount()));
            textAverage.setText(getString(R.string.money_str, "",
                    statistics.getOrderAveragePriceStr()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_collection_statistics;
    }

    @Override
    protected void initView() {
        // Today's date is both the label text and the first request's parameter.
        selectedDate = DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd");
        textDate.setText(selectedDate);
        initStatisticsRequest();
    }

    @OnClick({R.id.textDate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textDate:
                showDatePicker();
                break;
        }
    }
}
