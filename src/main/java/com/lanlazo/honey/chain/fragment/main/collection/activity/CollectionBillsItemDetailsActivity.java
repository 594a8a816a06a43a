/*
 * Shows the details of one bill entry by fetching it through CollectionBillRequest.detail2 and
 * filling a layout of labelled rows. The entry id comes from the launching intent's "details_id"
 * extra. initView calls loadData, which reads the id and then starts the request behind a loading
 * dialog. Both response callbacks move to the UI thread: on failure the error is reported and the
 * screen closes, and on success the bean is stored and rendered. Rendering shows either the
 * withdrawal section or the payment section, and hides any row whose value is empty.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BillsStatisticsItemDetailsBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.CollectionBillRequest;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

public class CollectionBillsItemDetailsActivity extends BaseActivity {

	@BindView(R.id.textType)
	TextView textType;
	@BindView(R.id.textMoney)
	TextView textMoney;
	@BindView(R.id.viewArrive)
	View viewArrive;
	@BindView(R.id.textArriveType)
	TextView textArriveType;
	@BindView(R.id.textArriveAccount)
	TextView textArriveAccount;
	@BindView(R.id.textArriveServiceMoney)
	TextView textArriveServiceMoney;
	@BindView(R.id.textArriveApplyMoney)
	TextView textArriveApplyMoney;
	@BindView(R.id.viewPay)
	View viewPay;
	@BindView(R.id.textPayType)
	TextView textPayType;
	@BindView(R.id.textPayAccount)
	TextView textPayAccount;
	@BindView(R.id.textPayCostPrice)
	TextView textPayCostPrice;
	@BindView(R.id.textPayService)
	TextView textPayService;
	@BindView(R.id.textPayDiscount)
	TextView textPayDiscount;
	@BindView(R.id.textPayMoney)
	TextView textPayMoney;
	@BindView(R.id.textPayUseAsset)
	TextView textPayUseAsset;
	@BindView(R.id.textTradeTime)
	TextView textTradeTime;
	@BindView(R.id.textTradeNum)
	TextView textTradeNum;

	private CollectionBillRequest httpHelper = new CollectionBillRequest();
	private String detailsId;
	/**
	 * Set in onSuccess before the post to the UI thread, so showDetails, which is called only from
	 * there, reads the response that triggered it.
	 */
	private BillsStatisticsItemDetailsBean detailsBean;

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so a missing value hides the whole
	 * parent row, label included. A present value makes the row visible again, which matters if
	 * the row was hidden before.
	 */
	private void setTextOrHide(TextView textView, String text) {
		if (TextUtils.isEmpty(text)) {
			((View) textView.getParent()).setVisibility(View.GONE);
		} else {
			((View) textView.getParent()).setVisibility(View.VISIBLE);
			textView.setText(text);
		}
	}

	private void loadDetails() {
		getLoadingDialog().show();
		httpHelper.detail2(new OnHttpResponseListener<BillsStatisticsItemDetailsBean>() {
			@Override
			public void onFailure(ResponseDataBean responseDataBean) {
				// The loading dialog and the toast are UI objects, so failure handling runs on the
				// main thread; finish closes the screen because there is nothing to show.
				runOnUiThread(() -> {
					getLoadingDialog().dismiss();
					HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, getToast());
					finish();
				});
			}

			@Override
			public void onSuccess(ResponseDataBean<BillsStatisticsItemDetailsBean> responseDataBean) {
				detailsBean = responseDataBean.getData();
				runOnUiThread(() -> {
					getLoadingDialog().dismiss();
					showDetails();
				});
			}
		}, detailsId);
	}

	private void readDetailsId() {
		Bundle bundle = null;
		if (getIntent() != null) {
			bundle = getIntent().getExtras();
		}
		// Without the extra the screen closes. getString is reached only when the key exists,
		// though the value it returns can still be null.
		if (bundle == null || !bundle.containsKey("details_id")) {
			finish();
		} else {
			detailsId = bundle.getString("details_id");
		}
	}

	private void loadData() {
		readDetailsId();
		loadDetails();
	}

	@SuppressLint("SetTextI18n")
	private void showDetails() {
		setTextOrHide(textType, detailsBean.getTextType());
		setTextOrHide(textMoney, detailsBean.getPracticalReceivedMoneyStr());

		// Exactly one of the two sections is visible: the withdrawal rows when isWithdrawScene is
		// true, the payment rows otherwise. Both branches set both visibilities explicitly.
		if (detailsBean.isWithdrawScene()) {
			viewArrive.setVisibility(View.VISIBLE);
			viewPay.setVisibility(View.GONE);
			setTextOrHide(textArriveType, detailsBean.getArriveType());
			setTextOrHide(textArriveAccount, detailsBean.getMerchantName());
			setTextOrHide(textArriveServiceMoney, detailsBean.getServiceFeeStr());
			setTextOrHide(textArriveApplyMoney, detailsBean.getWithdrawMoneyStr());
		} else {
			viewArrive.setVisibility(View.GONE);
			viewPay.setVisibility(View.VISIBLE);
			setTextOrHide(textPayType, detailsBean.getPayTypeDict());
			setTextOrHide(textPayAccount, detailsBean.getPayAccount());
			setTextOrHide(textPayCostPrice, detailsBean.getOrderMoneyStr());
			setTextOrHide(textPayService, detailsBean.getPlatFormProcedureFeeStr());
			setTextOrHide(textPayDiscount, detailsBean.getDiscountMoneyStr());
			setTextOrHide(textPayMoney, detailsBean.getPayMoneyStr());
			setTextOrHide(textPayUseAsset, detailsBean.getAssetNames());
		}
		// The time and serial-number rows belong to neither section and are filled in both cases.
		setTextOrHide(textTradeTime, detailsBean.getTransactionTime());
		setTextOrHide(textTradeNum, detailsBean.getRelevancySerialNo());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_collection_bills_item_detailed_ui;
	}

	@Override
	protected void initView() {
		loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
