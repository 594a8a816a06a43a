/*
 * Write-off form for an asset identified by a scanned QR code URL, which arrives as the qrCodeUrl
 * extra. initView reads the extra and starts loading the asset's details; when they arrive,
 * assetBean is set and the labels and count field are filled. The count field is watched so the
 * entered amount never stays above the usable amount. The submit button sends the asset's use id,
 * type and count, and moves to WriteOffSubmit2SuccessActivity on success. Network callbacks hand
 * their work to the UI thread before touching views.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.WriteOffAssetBean;
import com.lanlazo.honey.chain.bean.WriteOffAssetResultBean;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;

public class WriteOffSubmitJCKActivity extends BaseActivity implements TextWatcher {
    /**
     * 二维码URL
     */
    private String qrCode;

    private MyDataRequests httpService = new MyDataRequests();

    @BindView(R.id.editCount)
    AppCompatEditText editCount;

    @BindView(R.id.textCustomerName)
    TextView textCustomerName;

    @BindView(R.id.textAssetName)
    TextView textAssetName;

    @BindView(R.id.tvNumber)
    TextView tvNumber;

    @BindView(R.id.tvAssetsMoney)
    TextView tvAssetsMoney;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.btnSubmit)
    TextView btnSubmit;

    @BindView(R.id.viewRoot)
    LinearLayout viewRoot;

    /**
     * Stays null until the detail request succeeds; the text watcher and submit both do nothing
     * while it is null.
     */
    private WriteOffAssetBean assetBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_off_submit_ui_jck;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    /**
     * Shared failure path. The load request passes finish=true, so the screen closes when it has
     * no asset data. The submit request passes false, so the button is enabled again for another
     * try. The body goes through runOnUiThread because the callback thread is not assumed.
     */
    private void handleSubmitResult(ResponseDataBean bean, boolean finish) {
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), bean, getToast());
            if (finish) {
                finish();
            } else {
                btnSubmit.setEnabled(true);
            }
        });
    }


    private void loadAssetDetail() {
        getLoadingDialog().show();
        // The request is keyed by qrCode, which readExtras sets before calling here.
        httpService.getVerificationAssetInfo2(new OnHttpResponseListener<WriteOffAssetBean>() {
            @Override
            public void onFailure(ResponseDataBean<WriteOffAssetBean> bean) {
                handleSubmitResult(bean, true);
            }

            @Override
            public void onSuccess(ResponseDataBean<WriteOffAssetBean> bean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    assetBean = bean.getData();
                    refreshAssetViews();
                });
            }
        }, qrCode);
    }


    @Override
    protected void initView() {
        readExtras();
        // The watcher is added after the load starts, but it ignores input until assetBean is
        // filled in.
        editCount.addTextChangedListener(this);
    }


    private void readExtras() {
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        // Without the qrCodeUrl extra there is nothing to load, so the activity finishes at once.
        if (bundle != null && bundle.containsKey("qrCodeUrl")) {
            this.qrCode = bundle.getString("qrCodeUrl");
            loadAssetDetail();
        } else {
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshAssetViews() {
        textCustomerName.setText(assetBean.getCustomerName());
        tvNumber.setText(NumberFormatUtil.formatRoundedTwoDecimals(assetBean.getAccountAsset()));
        tvAssetsMoney.setText("\u00A5" + NumberFormatUtil.formatRoundedTwoDecimals(assetBean.getWorth()));
        tvTime.setText(assetBean.getTimeDict());
        // For asset type "2" the count field is disabled and set to 1. That setText also runs the
        // text watcher, so with a usable amount of 0.5 the field would be rewritten to the
        // formatted 0.5.
        if (assetBean.getAssetType().equals("2")) {
            textAssetName.setText("券 - " + assetBean.getAssetName());
            editCount.setEnabled(false);
            editCount.setText("1");
        } else {
            textAssetName.setText("积分 - " + assetBean.getAssetName());
            editCount.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Clamps input to the usable amount. With usable 5, typing 7 shows a toast with the limit,
        // replaces the text with the formatted 5, and moves the cursor to the end. Replacing the
        // text calls this method again with the new value.
        if (assetBean != null) {
            if (!editCount.getText().toString().isEmpty()) {
                if (Double.parseDouble(editCount.getText().toString()) > assetBean.getUsable()) {
                    ToastUtil.showCenterToast("超出持有量" + assetBean.getUsable() + "，请重新输入");
                    editCount.setText(NumberFormatUtil.formatRoundedTwoDecimals(assetBean.getUsable()));
                    editCount.setSelection(editCount.getText().toString().length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.btnSubmit)
    public void postSubmit(View anchorView) {
        if (assetBean == null) {
            return;
        }
        // The button is disabled at once to block repeat submits. Every later path that does not
        // leave the screen enables it again.
        btnSubmit.setEnabled(false);
        if (TextUtils.isEmpty(editCount.getText().toString())) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(),
                    R.string.hint_input_count_prompt, null, true);
            btnSubmit.setEnabled(true);
            return;
        }

        getLoadingDialog().show();
        httpService.postVerificationAsset(new OnHttpResponseListener<WriteOffAssetResultBean>() {
            @Override
            public void onFailure(ResponseDataBean<WriteOffAssetResultBean> bean) {
                handleSubmitResult(bean, false);
            }

            @Override
            public void onSuccess(ResponseDataBean<WriteOffAssetResultBean> bean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // A response that reaches onSuccess can still report a rejected write-off
                    // through isSuccess; in that case its verification message is shown instead.
                    if (bean.getData().isSuccess()) {
                        ToastUtil.showToastResource(null, R.layout.toast_success_ui, MyApp.getAppContext(),
                                R.string.writeOff_success, null, true);
                        // The result carries the asset name taken from the label, including its
                        // type prefix, so the next screen can show it.
                        bean.getData().setAssetName(textAssetName.getText().toString());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean",bean.getData());
                        openActivity(WriteOffSubmit2SuccessActivity.class,bundle);
                        finish();
                    } else {
                        ToastUtil.showToastText(getToast(), MyApp.getAppContext(), -1,
                                bean.getData().getVerificationMessage(), true);
                        btnSubmit.setEnabled(true);
                    }

                });
            }
        }, assetBean.getUseId(), assetBean.getAssetType(), editCount.getText().toString(), null);
    }
}
