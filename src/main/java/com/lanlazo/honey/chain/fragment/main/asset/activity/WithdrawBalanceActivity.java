/*
 * Lets the user withdraw part of their balance to the bank card returned by the server. initView
 * attaches the amount watcher and starts loadBalance. A successful load stores balanceData and
 * shows the branch, card number and withdrawable amount, while a failed load shows the error and
 * closes the screen. The watcher trims input to two decimals and, once the balance is known,
 * clears amounts above the withdrawable balance. withdraw sends the typed amount as plain decimal
 * text; on success it opens the review screen and finishes.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BalanceDataBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;

public class WithdrawBalanceActivity extends BaseActivity {

    @BindView(R.id.textBank)
    TextView textBank;

    @BindView(R.id.textWithdraw_able)
    TextView textWithdraw_able;

    @BindView(R.id.editMoney)
    EditText editMoney;

    MyDataRequests apiClient;

    /**
     * Null until loadBalance succeeds; the watcher skips its upper-bound check while it is null.
     */
    BalanceDataBean balanceData;

    TextWatcher moneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String temp = editMoney.getText().toString();

            if (temp.equals("")) {
                return;
            }

            if (temp.equals(".")) {
                return;
            }

            int posDot = temp.indexOf(".");

            // 最多保留两位小数
            if (posDot >= 0 && (temp.length() - posDot - 1) > 2) {
                int selectionEnd = editMoney.getSelectionStart();
                String str = temp.substring(0, posDot + 3);

                // The cursor is clamped to the shorter text, since setSelection past the end
                // throws. A cursor at 6 in "12.345" moves to 5, the end of "12.34".
                if (selectionEnd > (str.length() - 1)) {
                    selectionEnd = str.length();
                }
                editMoney.setText(str);
                editMoney.setSelection(selectionEnd);
                // setText fires the watcher again with the trimmed text, and that second pass does
                // the range check.
                return;
            }

            try {
                // Text that does not parse as a number falls into the empty catch and is kept as
                // typed.
                double value = Double.parseDouble(temp);

                if (balanceData == null) {
                    return;
                }

                // The comparison is done as a double against the server balance. With 100.00
                // withdrawable, typing 100.5 shows the out-of-range toast and empties the field.
                if (value > balanceData.getWithdrawBalance().doubleValue()) {
                    // The returned toast is stored in the shared toast field, which is passed back
                    // in on the next call.
                    toast = ToastUtil.showToastResource(toast, R.layout.toast_ui_3,
                            MyApp.getAppContext(), R.string.withdraw_range_out, null,
                            true);
                    editMoney.setText("");
                }
            } catch (NumberFormatException ignored) {

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void loadBalance() {
        getLoadingDialog().show();
        apiClient.getBalance2(new OnHttpResponseListener<BalanceDataBean>() {
            @Override
            public void onSuccess(ResponseDataBean<BalanceDataBean> responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    balanceData = responseDataBean.getData();
                    showBalance();
                });
            }

            @Override
            public void onFailure(ResponseDataBean<BalanceDataBean> responseDataBean) {
                // A failed balance load closes the screen, because without balanceData the bank
                // line and withdrawable amount cannot be shown.
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, getToast());
                    finish();
                });
            }
        });
    }

    private void initData() {
        apiClient = new MyDataRequests();

        loadBalance();
    }

    private void showBalance() {
        textBank.setText(getString(R.string.str1_str2, balanceData.getAccountOpeningBranch(),
                balanceData.getBankCardNumber()));
        textWithdraw_able.setText(getString(R.string.withdraw_able, balanceData.getWithdrawBalanceStr()));
    }

    /**
     * Only empty text and "." are rejected here. The upper bound was already enforced by the
     * watcher. The amount is sent as plain decimal text.
     */
    private void withdraw() {
        String temp = editMoney.getText().toString();

        if (temp.equals("") || temp.equals(".")) {
            toast = ToastUtil.showToastResource(toast, R.layout.toast_ui_3,
                    MyApp.getAppContext(), R.string.withdraw_input_prompt, null, true);
            return;
        }

        // BigDecimal keeps the text's exact digits, and toPlainString never uses exponent
        // notation; for example, "5." becomes "5".
        String value = new BigDecimal(temp.trim()).toPlainString();

        getLoadingDialog().show(getString(R.string.withdraw_post_api));
        apiClient.withdrawMoney2(new OnHttpResponseListener<Object>() {
            @Override
            public void onSuccess(ResponseDataBean<Object> responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // The review screen replaces this one, so going back does not return to the
                    // form.
                    openActivity(WithdrawReviewedActivity.class, null);
                    finish();
                });
            }

            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // On failure the form stays open with its input, so the user can retry.
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, getToast());
                });
            }
        }, value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_money_ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The watcher is attached before the balance request starts, so while loading, typed input
        // is only trimmed to two decimals and not bounded.
        editMoney.addTextChangedListener(moneyTextWatcher);

        initData();
    }

    @OnClick({R.id.textAll, R.id.btnWithdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textAll:
                // Fills the input with the server's formatted withdrawable amount, which then
                // passes through the watcher like typed text.
                editMoney.setText(balanceData.getWithdrawBalanceStr());
                break;

            case R.id.btnWithdraw:
                withdraw();
                break;
        }
    }

}
