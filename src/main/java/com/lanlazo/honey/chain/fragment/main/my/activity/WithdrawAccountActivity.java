/*
 * Screen that shows the merchant's payout bank account. When the view is set up, it shows a
 * loading dialog and requests the bank info. On the UI thread, it then either fills three text
 * views or reports the error and closes itself. The fetched record is kept in a field, and the
 * display step reads it from there.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.AccountBankInfo;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

public class WithdrawAccountActivity extends BaseActivity {
    AccountBankInfo accountBankInfo;

    /**
     * Request helper owned by this activity and used by loadAccountInfo.
     */
    MerchantHttpApi httpRequest = new MerchantHttpApi();

    @BindView(R.id.textBankCard)
    TextView textBankCard;
    @BindView(R.id.textBankName)
    TextView textBankName;
    @BindView(R.id.textBankOpeningBranch)
    TextView textBankOpeningBranch;

    @OnClick(R.id.btnCustomer)
    public void ContactCustomer(View view) {
    }

    private void loadAccountInfo() {
        getLoadingDialog().show();
        httpRequest.loadBankInfo(new OnHttpResponseListener<AccountBankInfo>() {
            @Override
            public void onFailure(ResponseDataBean<AccountBankInfo> listResponseDataBean) {
                // The response is handled inside runOnUiThread, so dialog, toast and finish calls
                // run on the main thread whichever thread delivers it.
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    HttpErrorHandler.handleError(MyApp.getAppContext(), listResponseDataBean, getToast());
                    // Closing on failure means the screen is never left showing empty account
                    // fields.
                    finish();
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<AccountBankInfo> listResponseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    // Stored before showAccountInfo because that method reads the field rather
                    // than taking a parameter.
                    accountBankInfo = listResponseDataBean.getData();
                    showAccountInfo();
                });
            }
        });

    }

    /**
     * Requires accountBankInfo to be set; the only caller is the success path of loadAccountInfo.
     */
    private void showAccountInfo() {
        textBankName.setText(accountBankInfo.getBankCardUserName());
        textBankCard.setText(accountBankInfo.getBankCardNumber());
        textBankOpeningBranch.setText(accountBankInfo.getAccountOpeningBranch());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_account_ui;
    }

    @Override
    protected void initView() {
        // The account load starts here; onCreate below only defers to the base class.
        loadAccountInfo();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
