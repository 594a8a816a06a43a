/*
 * Shows the result page for a published union asset, using only a "details_id" passed in the
 * intent. initView checks for that id, then fetches the union summary; on success, the name, rule,
 * worth, issue total and validity end time are written into the text views on the UI thread.
 * Confirm closes the page, and preview opens the union details page and then closes this one.
 * Every finish also posts an event asking the main screen to move to the asset tab.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.PublishSuccessUnionDataBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventBusJumpInfo;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import org.greenrobot.eventbus.EventBus;

public class PublishSuccessUnionAssetsActivity extends BaseActivity {
    @BindView(R.id.textName)
    TextView textName;

    @BindView(R.id.textGetRule)
    TextView textGetRule;

    @BindView(R.id.textWorth)
    TextView textWorth;

    @BindView(R.id.textIssueCount)
    TextView textIssueCount;

    @BindView(R.id.textTime)
    TextView textTime;


    /**
     * Used only for the union summary request keyed by detailsId.
     */
    private MyDataRequests request = new MyDataRequests();
    //data
    private String detailsId;
    /**
     * Stays null until the request succeeds; it is read only in showSuccessData, which runs only
     * from the success callback.
     */
    private PublishSuccessUnionDataBean successData;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_success_union_ticket_ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initViews();
    }

    /**
     * The jump event is posted after super.finish(), on every close path, including the early
     * finish when the intent lacks "details_id".
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new EventBusJumpInfo(MainActivity.TabType.asset.getId(), "eventBackMain"));
    }

    /**
     * Confirm and preview both end in finish(); any other id returns without closing.
     */
    @OnClick({R.id.btn_confirm, R.id.textPreview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                break;
            case R.id.textPreview:
                openPreview();
                break;
            default:
                return;
        }
        finish();
    }


    /**
     * The loading dialog is closed on both outcomes. UI work is posted to the main thread because
     * the callbacks may arrive on another thread.
     */
    private void requestSuccessData() {
        getLoadingDialog().show();
        request.getPublishUnionAssetData(new OnHttpResponseListener<PublishSuccessUnionDataBean>() {
            @Override
            public void onFailure(ResponseDataBean response) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<PublishSuccessUnionDataBean> response) {
                successData = response.getData();
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    showSuccessData();
                });
            }
        }, detailsId);
    }

    /**
     * The "details_id" extra is required; without it the page finishes before any request is made.
     */
    private void readIntentExtras() {
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle == null || !bundle.containsKey("details_id")) {
            finish();
            return;
        }
        detailsId = bundle.getString("details_id");
        bundle.getBoolean("isModify", false);
    }

    private void initViews() {
        readIntentExtras();
        // Stops the request when readIntentExtras has already finished the page.
        if (isFinishing()) {
            return;
        }
        requestSuccessData();
    }


    /**
     * Passes the same id on to the details page as "details_id".
     */
    private void openPreview() {
        Bundle bundle = new Bundle();
        bundle.putString("details_id", detailsId);
        openActivity(UnionAssetsWaitCirculateDetailsActivity.class, bundle);
    }

    @SuppressLint("SetTextI18n")
    private void showSuccessData() {
        // Worth arrives already formatted as a string and is put into the money template; the
        // issue total is turned into text by concatenation.
        textName.setText(successData.getName());
        textGetRule.setText(successData.getSendTypeDict());
        textWorth.setText(getString(R.string.publish_success_money,
                successData.getWorthStr()));
        textIssueCount.setText(successData.getIssueTotal() + "");
        textTime.setText(successData.getValidityEndTime());
    }
}
