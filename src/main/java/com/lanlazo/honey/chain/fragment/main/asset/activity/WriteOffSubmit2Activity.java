/*
 * Lets the user write off an amount of one asset passed in as JSON, submits it, and opens a
 * success screen. initView parses the intent's "bean" extra into assetBean and fills the views
 * before registering the text watcher, so text set during binding is not checked. onTextChanged
 * caps the input at the usable amount. postSubmit sends the amount and keeps the button disabled
 * until the request fails or is refused.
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

import com.google.gson.Gson;
import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.WriteOffAssetBean;
import com.lanlazo.honey.chain.bean.WriteOffAssetResultBean;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

public class WriteOffSubmit2Activity extends BaseActivity implements TextWatcher {

    @BindView(com.lanlazo.honey.chain.R.id.textCustomerName)
    TextView textCustomerName;
    @BindView(com.lanlazo.honey.chain.R.id.textAssetName)
    TextView textAssetName;
    @BindView(com.lanlazo.honey.chain.R.id.tvNumber)
    TextView tvNumber;
    @BindView(com.lanlazo.honey.chain.R.id.tvAssetsMoney)
    TextView tvAssetsMoney;
    @BindView(com.lanlazo.honey.chain.R.id.tvTime)
    TextView tvTime;
    @BindView(com.lanlazo.honey.chain.R.id.editCount)
    AppCompatEditText editCount;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(com.lanlazo.honey.chain.R.id.tvHint)
    TextView tvHint;
    @BindView(com.lanlazo.honey.chain.R.id.viewRoot)
    LinearLayout viewRoot;

    @BindView(com.lanlazo.honey.chain.R.id.viewYHCY)
    LinearLayout viewYHCY;
    @BindView(com.lanlazo.honey.chain.R.id.viewJZDJ)
    LinearLayout viewJZDJ;
    @BindView(com.lanlazo.honey.chain.R.id.viewSYQX)
    LinearLayout viewSYQX;
    @BindView(com.lanlazo.honey.chain.R.id.viewSYCS)
    LinearLayout viewSYCS;
    @BindView(com.lanlazo.honey.chain.R.id.tvCount)
    TextView tvCount;


    private MyDataRequests submitRequest = new MyDataRequests();
    private WriteOffAssetBean assetBean;
    private String assetJson;

    /**
     * Used on failure: dismisses the loading dialog and reports the error. With error true it
     * re-enables submit for a retry; otherwise it closes the screen.
     */
    private void showSubmitResult(ResponseDataBean<?> result, boolean error) {
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), result, getToast());
            if (error)
                btnSubmit.setEnabled(true);
            else
                finish();
        });
    }

    private void loadAssetFromIntent() {
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        // Without the "bean" extra there is nothing to write off, so the screen closes.
        if (extras == null || !extras.containsKey("bean")) {
            finish();
            return;
        }

        assetJson = extras.getString("bean");
        // The parsed assetBean is what bindAssetInfo, onTextChanged and postSubmit read.
        assetBean = new Gson().fromJson(assetJson, WriteOffAssetBean.class);
        bindAssetInfo();
    }

    @SuppressLint("SetTextI18n")
    private void bindAssetInfo() {
        textCustomerName.setText(assetBean.getCustomerName());
        // The layout depends on asset type. "2" fixes the count at 1 and locks the field, and "1"
        // leaves it editable. "3" relabels the input as a count, hides three rows and shows the
        // usable count instead. Any other type keeps the layout's defaults.
        if (assetBean.getAssetType().equals("2")) {
            textAssetName.setText("券 - " + assetBean.getAssetName());
            editCount.setEnabled(false);
            // Type "2" writes off exactly one; this text is set before initView attaches the
            // watcher, so onTextChanged does not see it.
            editCount.setText("1");
            tvNumber.setText(NumberFormatUtil.formatRoundedTwoDecimals(assetBean.getAccountAsset()));
            tvAssetsMoney.setText("¥" + NumberFormatUtil.formatRoundedTwoDecimals(assetBean.getWorth()));
            tvTime.setText(assetBean.getTimeDict());
        } else if (assetBean.getAssetType().equals("1")) {
            textAssetName.setText("积分 - " + assetBean.getAssetName());
            editCount.setEnabled(true);
            tvNumber.setText(NumberFormatUtil.formatRoundedTwoDecimals(assetBean.getAccountAsset()));
            tvAssetsMoney.setText("¥" + NumberFormatUtil.formatRoundedTwoDecimals(assetBean.getWorth()));
            tvTime.setText(assetBean.getTimeDict());
        } else if (assetBean.getAssetType().equals("3")) {
            textAssetName.setText("卡 - " + assetBean.getAssetName());
            tvHint.setText("核销次数");
            editCount.setHint("输入核销次数");
            viewYHCY.setVisibility(View.GONE);
            viewJZDJ.setVisibility(View.GONE);
            viewSYQX.setVisibility(View.GONE);
            viewSYCS.setVisibility(View.VISIBLE);
            tvCount.setText(NumberFormatUtil.formatRoundedTwoDecimals(assetBean.getUsable()) + "次");
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Caps the entered amount at what is still usable
        if (assetBean != null && !editCount.getText().toString().isEmpty() &&
                Double.parseDouble(editCount.getText().toString()) > assetBean.getUsable()) {
            // Type "3" counts uses, so its message leaves out the amount, while other types quote
            // getUsable(). Example: getUsable() is 5 and the user types 7; since 7 > 5, the field
            // is replaced by 5 as formatted by formatRoundedTwoDecimals.
            String hintText;
            if (assetBean.getAssetType().equals("3")) {
                hintText = "超出剩余次数，请重新输入";
            } else {
                hintText = "超出持有量" + assetBean.getUsable() + "，请重新输入";
            }
            ToastUtil.showCenterToast(hintText);
            // The watcher is detached around this setText so it does not re-enter onTextChanged,
            // and the cursor is then moved to the end of the new text.
            editCount.removeTextChangedListener(this);
            editCount.setText(NumberFormatUtil.formatRoundedTwoDecimals(assetBean.getUsable()));
            editCount.addTextChangedListener(this);
            editCount.setSelection(editCount.getText().toString().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @OnClick(R.id.btnSubmit)
    public void postSubmit(View v) {
        if (assetBean == null)
            return;
        // Disabled first so a second tap can't send a duplicate request; every path that doesn't
        // leave the screen re-enables it.
        btnSubmit.setEnabled(false);
        if (TextUtils.isEmpty(editCount.getText().toString())) {
            ToastUtil.showToastResource(toast, com.lanlazo.honey.chain.R.layout.toast_ui_2, MyApp.getAppContext(),
                    com.lanlazo.honey.chain.R.string.hint_input_count_prompt, null, true);
            btnSubmit.setEnabled(true);
            return;
        }
        getLoadingDialog().show();
        // The amount is sent as the raw field text, already capped by onTextChanged.
        submitRequest.postVerificationAsset(new OnHttpResponseListener<WriteOffAssetResultBean>() {
            @Override
            public void onFailure(ResponseDataBean<WriteOffAssetResultBean> result) {
                showSubmitResult(result, true);
            }

            @Override
            public void onSuccess(ResponseDataBean<WriteOffAssetResultBean> result) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // A response without error can still be refused. isSuccess chooses between the
                    // success screen and showing getVerificationMessage.
                    if (result.getData().isSuccess()) {
                        ToastUtil.showToastResource(null, com.lanlazo.honey.chain.R.layout.toast_success_ui, MyApp.getAppContext(),
                                com.lanlazo.honey.chain.R.string.writeOff_success, null, true);
                        WriteOffAssetResultBean resultBean = result.getData();
                        // Fills the result with what the success screen shows: the label with its
                        // type prefix, the asset type, and the amount parsed from the field.
                        resultBean.setAssetName(textAssetName.getText().toString());
                        resultBean.setAssetType(assetBean.getAssetType());
                        resultBean.setVerificationNum(Double.parseDouble(editCount.getText().toString()));
                        Bundle bundle = new Bundle();
                        // The result is passed as Serializable under "bean", and this screen then
                        // finishes so going back does not return to a submit that is already done.
                        bundle.putSerializable("bean", result.getData());
                        openActivity(WriteOffSubmit2SuccessActivity.class, bundle
                        );
                        finish();
                    } else {
                        ToastUtil.showToastText(getToast(), MyApp.getAppContext(), -1,
                                result.getData().getVerificationMessage(), true);
                        btnSubmit.setEnabled(true);
                    }
                });


            }
        }, assetBean.getUseId(), assetBean.getAssetType(), editCount.getText().toString(), null);
    }


    @Override
    protected int getLayoutId() {
        return com.lanlazo.honey.chain.R.layout.activity_write_off_submit_ui_2;
    }

    @Override
    protected void initView() {
        loadAssetFromIntent();
        // Attached only after loadAssetFromIntent has filled the views.
        editCount.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume, so the status bar style is set again each time the screen returns to
        // the foreground.
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
