/*
 * Shows one union asset that is waiting to circulate, fetched by the id passed in the launching
 * intent, and lets the user act on it. initView reads the extras and calls loadDetails. On
 * success, loadDetails stores the bean in waitCirculateBean and calls showDetails, which fills the
 * text fields, rebuilds the merchant rows and picks which action bars are visible. A click either
 * opens the modify-record list or the modify screen, or calls submitPay, submitAgree or
 * deleteWaitCirculate with detailsId. Each network call shows the loading dialog first and
 * dismisses it on the UI thread for both outcomes, and every failure goes through handleFailure.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UnionAssetsWaitCirculateBean;
import com.lanlazo.honey.chain.bean.WeixinPayBean;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

public class UnionAssetsWaitCirculateDetailsActivity extends BaseActivity {

    @BindView(R.id.textStatus)
    TextView textStatus;

    @BindView(R.id.textStatusDescribe)
    TextView textStatusDescribe;

    @BindView(R.id.textName)
    TextView textName;

    @BindView(R.id.textWorth)
    TextView textWorth;

    @BindView(R.id.textIssueCount)
    TextView textIssueCount;

    @BindView(R.id.textValidityTime)
    TextView textValidityTime;

    @BindView(R.id.textUseType)
    TextView textUseType;

    @BindView(R.id.textGetType)
    TextView textGetType;

    @BindView(R.id.textSettleAccountsRule)
    TextView textSettleAccountsRule;

    @BindView(R.id.textSettleAccountsDetails)
    TextView textSettleAccountsDetails;

    @BindView(R.id.textSecurityMoney)
    TextView textSecurityMoney;

    @BindView(R.id.textRecord)
    TextView textRecord;

    @BindView(R.id.viewMerchant)
    View viewMerchant;

    @BindView(R.id.viewMerchantList)
    ViewGroup viewMerchantList;

    @BindView(R.id.viewModifyRecord)
    View viewModifyRecord;

    @BindView(R.id.viewModify)
    View viewModify;

    @BindView(R.id.viewPay)
    View viewPay;

    @BindView(R.id.viewAgree)
    View viewAgree;

    @BindView(R.id.viewDelete)
    View viewDelete;

    /**
     * Latest details from the server. It is null until the first load succeeds and is read by
     * showDetails, updateActionButtons and the two modify clicks.
     */
    UnionAssetsWaitCirculateBean waitCirculateBean;

    MyDataRequests apiClient = new MyDataRequests();

    /**
     * Server id taken from the "details_id" extra; every request in this class sends it.
     */
    String detailsId;

    /**
     * Sends an agree (true) or refuse (false) answer. On success the details are fetched again, so
     * the status and buttons reflect the new state.
     */
    private void submitAgree(boolean isAgree) {
        getLoadingDialog().show();
        apiClient.agreeUnionAssets(new OnHttpResponseListener<Object>() {
            @Override
            public void onSuccess(ResponseDataBean<Object> responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    loadDetails();
                });
            }

            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                handleFailure(responseDataBean);
            }
        }, detailsId, isAgree);
    }

    /**
     * Shared failure path for the four requests here. runOnUiThread moves the work onto the UI
     * thread, where the dialog is closed and the error is handed to HttpErrorHandler with the
     * toast built in initData.
     */
    private void handleFailure(ResponseDataBean responseDataBean) {
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, toast);
        });
    }

    /**
     * Sends a pay (true) or refuse-pay (false) answer. On success only the loading dialog is
     * dismissed.
     */
    private void submitPay(boolean isPay) {
        getLoadingDialog().show();
        apiClient.isPayUnionAsset(new OnHttpResponseListener<WeixinPayBean>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                handleFailure(responseDataBean);
            }

            @Override
            public void onSuccess(ResponseDataBean<WeixinPayBean> responseDataBean) {
                runOnUiThread(() -> getLoadingDialog().dismiss());
            }
        }, detailsId, isPay);
    }

    /**
     * On success it shows the delete-success toast and closes the screen, since the item is no
     * longer there to display.
     */
    private void deleteWaitCirculate() {
        getLoadingDialog().show();
        apiClient.deleteUnionAssets(new OnHttpResponseListener<Object>() {
            @Override
            public void onSuccess(ResponseDataBean<Object> responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    ToastUtil.showToastText(toast, MyApp.getAppContext(), R.string.delete_success, null, true);
                    finish();
                });
            }

            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                handleFailure(responseDataBean);
            }
        }, detailsId);
    }

    /**
     * Fetches the details for detailsId. It is called at start, after an agree answer and after a
     * child screen returns RESULT_OK, so it is the only place the bean is replaced.
     */
    private void loadDetails() {
        getLoadingDialog().show();
        apiClient.getUnionAssetsWaitCirculateDetails(new OnHttpResponseListener<UnionAssetsWaitCirculateBean>() {
            @Override
            public void onSuccess(ResponseDataBean<UnionAssetsWaitCirculateBean> responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // The bean must be stored before showDetails runs, because showDetails reads
                    // only this field.
                    waitCirculateBean = responseDataBean.getData();
                    showDetails();
                });
            }

            @Override
            public void onFailure(ResponseDataBean<UnionAssetsWaitCirculateBean> responseDataBean) {
                handleFailure(responseDataBean);
            }
        }, detailsId);
    }

    /**
     * Without an intent or a "details_id" extra there is nothing to load, so the screen finishes
     * at once instead of showing empty fields.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;

        if (bundle != null && bundle.containsKey("details_id")) {
            detailsId = bundle.getString("details_id");
            loadDetails();
        } else {
            finish();
        }
    }

    private void initData() {
        // The toast is created before any request starts, so handleFailure and the delete-success
        // message have one to pass on.
        toast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(), -1, "", 0, R.layout.toast_ui_2);

        readIntentExtras();
    }

    /**
     * Chooses the footer buttons from the bean's flags. isPay wins over isConfirm, and in both
     * cases the bar is shown only when getWaitButton is non-empty. Example: isPay false, isConfirm
     * true and a wait button "x" give the agree bar plus the modify entry. Both flags false with
     * isFailure true give only the delete bar.
     */
    private void updateActionButtons() {
        // The modify-record entry is always shown; only its background changes.
        viewModifyRecord.setVisibility(View.VISIBLE);

        if (waitCirculateBean.isConfirm() && !TextUtils.isEmpty(waitCirculateBean.getWaitButton())) {
            viewModify.setVisibility(View.VISIBLE);
            // When the modify entry sits next to it, the record entry rounds only its bottom-left
            // corner; otherwise both bottom corners are rounded.
            viewModifyRecord.setBackgroundResource(R.drawable.bg_radius_white_20_bottom_left);
        } else {
            viewModify.setVisibility(View.GONE);
            viewModifyRecord.setBackgroundResource(R.drawable.bg_radius_white_20_bottom);
        }

        if (waitCirculateBean.isPay()) {
            viewPay.setVisibility(TextUtils.isEmpty(waitCirculateBean.getWaitButton()) ? View.GONE : View.VISIBLE);
            viewAgree.setVisibility(View.GONE);
            viewDelete.setVisibility(View.GONE);
        } else if (waitCirculateBean.isConfirm()) {
            viewAgree.setVisibility(TextUtils.isEmpty(waitCirculateBean.getWaitButton()) ? View.GONE : View.VISIBLE);
            viewPay.setVisibility(View.GONE);
            viewDelete.setVisibility(View.GONE);
        } else {
            if (waitCirculateBean.isFailure()) {
                viewDelete.setVisibility(View.VISIBLE);
            } else {
                viewDelete.setVisibility(View.GONE);
            }

            viewPay.setVisibility(View.GONE);
            viewAgree.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void fillMerchantList() {
        // Old rows are removed first because this runs after every reload and would otherwise
        // append duplicates.
        viewMerchantList.removeAllViews();

        for (int i = 0; i < waitCirculateBean.getMerchantListCount(); i++) {
            UnionAssetsWaitCirculateBean.UnionAssetMerchantListBean bean = waitCirculateBean.getUnionAssetMerchantList().get(i);

            View view = LayoutInflater.from(this).inflate(R.layout.union_assets_wait_circulate_merchant_item_ui, null);

            TextView textName = view.findViewById(R.id.textName);
            // Rows are numbered from 1, so index 0 with merchant name "A" shows "1.A".
            textName.setText((i + 1) + "." + bean.getMerchantName());

            TextView textStatus = view.findViewById(R.id.textStatus);
            textStatus.setText(bean.getStatusDict());
            // Agreed merchants use textDefault_5, and all others use textDefault_4.
            textStatus.setTextColor(getResources().getColor(bean.isAgree() ? R.color.textDefault_5 : R.color.textDefault_4));

            viewMerchantList.addView(view);
        }
    }

    private void showDetails() {
        textStatus.setText(waitCirculateBean.getUnionMerchantStatusDict());
        textStatusDescribe.setText(waitCirculateBean.getRemark());
        textName.setText(waitCirculateBean.getName());
        // Worth and issue total are shown as raw values, while the two money fields below go
        // through formatWithDecimals with 2 decimals.
        textWorth.setText(String.valueOf(waitCirculateBean.getWorth()));
        textIssueCount.setText(String.valueOf(waitCirculateBean.getIssueTotal()));
        textValidityTime.setText(getString(R.string.date_limit_str, waitCirculateBean.getValidityStartTime(), waitCirculateBean.getValidityEndTime()));
        textUseType.setText(getString(R.string.unionAsset_useCount, waitCirculateBean.getUseCount()));
        textGetType.setText(getString(R.string.unionAsset_payMoney, NumberFormatUtil.formatWithDecimals(waitCirculateBean.getPayMoney(), 2, false)));
        textSettleAccountsRule.setText(waitCirculateBean.getClearingRuleTypeDict());
        textSettleAccountsDetails.setText(waitCirculateBean.getClearingDetail2());
        textSecurityMoney.setText(getString(R.string.money_str, "", NumberFormatUtil.formatWithDecimals(waitCirculateBean.getGuaranteeMoney(), 2, false)));
        textRecord.setText(getString(R.string.unionAssets_modify_count, waitCirculateBean.getUpdateCount()));

        // The merchant section becomes visible only once data has arrived.
        viewMerchant.setVisibility(View.VISIBLE);
        fillMerchantList();

        updateActionButtons();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_assets_wait_circulate_details_ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 状态栏设为白色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.white));
    }

    @Override
    protected void initView() {
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadDetails();
        }
    }

    /**
     * One handler serves all seven bound click targets and tells them apart by view id.
     */
    @OnClick({R.id.viewModifyRecord, R.id.viewModify, R.id.btnPayRefuse, R.id.btnPay,
            R.id.btnAgreeRefuse, R.id.btnAgree, R.id.btnDelete})
    public void onClick(View view) {

        Bundle bundle = null;

        switch (view.getId()) {
            case R.id.viewModifyRecord:
                bundle = new Bundle();
                // The record list is keyed by the bean's own id, not by detailsId. This needs the
                // details to have loaded, because the bean is dereferenced.
                bundle.putString("details_id", waitCirculateBean.getId());
                openActivity(UnionAssetsModifyRecordListActivity.class, bundle);
                break;

            case R.id.viewModify:
                bundle = new Bundle();
                // The whole bean is passed as Serializable so the modify screen can prefill its
                // form. Its result comes back through onActivityResult.
                bundle.putSerializable("data", waitCirculateBean);
                openActivity(PublishOrModifyUnionAssetsActivity.class, bundle, 20481);
                break;

            case R.id.btnPayRefuse:
                submitPay(false);
                break;

            case R.id.btnPay:
                submitPay(true);
                break;

            case R.id.btnAgreeRefuse:
                submitAgree(false);
                break;

            case R.id.btnAgree:
                submitAgree(true);
                break;

            case R.id.btnDelete:
                deleteWaitCirculate();
                break;
        }
    }

}
