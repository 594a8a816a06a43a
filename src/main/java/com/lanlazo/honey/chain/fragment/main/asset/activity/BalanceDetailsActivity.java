/*
 * Shows one balance change record. initView reads the record id from the launching intent, asks
 * the server for its details, and on success fills the labels on the UI thread. A loading dialog
 * covers the request and is dismissed on both outcomes; a failed request reports the error and
 * closes the screen. The fetched bean is kept in a field between the network callback and
 * showDetails, so showDetails runs only after onSuccess has stored it.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BalanceDetailBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.widget.TitleBar;

public class BalanceDetailsActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.textType)
    TextView textType;
    @BindView(R.id.textMoney)
    TextView textMoney;
    @BindView(R.id.textChangeStatus)
    TextView textChangeStatus;
    @BindView(R.id.viewAccount)
    View viewAccount;
    @BindView(R.id.textAccount)
    TextView textAccount;
    @BindView(R.id.textTime)
    TextView textTime;
    @BindView(R.id.textNum)
    TextView textNum;
    @BindView(R.id.textMoneyType)
    TextView textMoneyType;
    @BindView(R.id.textMoneyTypeValue)
    TextView textMoneyTypeValue;
    @BindView(R.id.textRemark)
    TextView textRemark;

    /**
     * Written in the network callback, then read on the UI thread by showDetails.
     */
    private BalanceDetailBean detailBean;
    private String detailsId;
    private MyDataRequests balanceApi = new MyDataRequests();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_detailed_ui;
    }

    @Override
    protected void initView() {
        loadData();
    }

    //==============================================================================================
    //
    //            系统回调方法
    //
    //==============================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //==============================================================================================
    //
    //            自定义或其它 回调方法
    //
    //==============================================================================================
    private void loadData() {
        // Order matters: loadDetails sends whatever id readDetailsId left, which stays null if the
        // intent lacked it.
        readDetailsId();
        loadDetails();
    }

    //==============================================================================================
    //
    //            自定义或其它 回调方法
    //
    //==============================================================================================
    private void readDetailsId() {
        Bundle extras = null;
        if (getIntent() != null)
            extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("details_id")) {
            detailsId = extras.getString("details_id");
        } else {
            // Closes the screen when there is no details_id. finish does not return from loadData,
            // so loadDetails still runs afterwards with a null id.
            finish();
        }
    }

    private void loadDetails() {
        getLoadingDialog().show();
        balanceApi.getBalanceDetails2(new OnHttpResponseListener<BalanceDetailBean>() {
            @Override
            public void onFailure(ResponseDataBean<BalanceDetailBean> bean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // The server error is reported through the activity's toast, then the screen
                    // closes because there is no record to show.
                    HttpErrorHandler.handleError(MyApp.getAppContext(), bean, getToast());
                    finish();
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<BalanceDetailBean> bean) {
                // The bean is stored before the UI work is posted, so showDetails always sees this
                // assignment.
                detailBean = bean.getData();
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    showDetails();
                });
            }
        }, detailsId);
    }

    @SuppressLint("SetTextI18n")
    private void showDetails() {
        String moneyStatus = detailBean.getMoneyStatus();
        textType.setText(detailBean.getTypeDict());
        // The sign string is placed in front of the amount, so "+" and 12.50 show as "+12.50".
        textMoney.setText(moneyStatus + detailBean.getChangeMoney());
        textChangeStatus.setText(detailBean.getChangeTypeDict());
        // Only incoming changes marked "+" reveal and fill the account row; for any other sign the
        // row keeps its layout visibility. moneyStatus must be non-null here, or equals throws.
        if (moneyStatus.equals("+")) {
            viewAccount.setVisibility(View.VISIBLE);
            textAccount.setText(detailBean.getTransactionAccount());
        }

        textTime.setText(detailBean.getTransactionTime());
        textNum.setText(detailBean.getTransactionNum());
        // 有去向时显示去向，否则显示来源
        if (!TextUtils.isEmpty(detailBean.getChangeWhereabouts())) {
            textMoneyType.setText(R.string.details_where_abouts);
            textMoneyTypeValue.setText(detailBean.getChangeWhereabouts());
        } else {
            textMoneyType.setText(R.string.details_source);
            textMoneyTypeValue.setText(detailBean.getChangeSource());
        }
        // The remark is parsed as HTML, so tags in it become styled text instead of showing
        // literally.
        textRemark.setText(Html.fromHtml(detailBean.getRemark()));
    }
}
