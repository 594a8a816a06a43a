/*
 * Shows the result screen after a linkage application has been submitted, filled from a
 * LinkageApplySuccessDataBean passed in the "data" intent extra. initView runs initData, which
 * first reads the extra and only then renders the header and the two asset panels. If the extra is
 * missing or null, the activity calls finish() and renders nothing. Tapping the close view
 * finishes the activity.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.bean.LinkageApplySuccessDataBean;

/**
 * 申请联动
 * 申请提交成功
 */
public class LinkageApplySuccessActivity extends BaseActivity {

    @BindView(R.id.textHandleCompany)
    TextView textHandleCompany;
    @BindView(R.id.viewMyAsset)
    View viewMyAsset;
    @BindView(R.id.textMyName)
    TextView textMyName;
    @BindView(R.id.textMyWorth)
    TextView textMyWorth;
    @BindView(R.id.textMyTime)
    TextView textMyTime;
    @BindView(R.id.viewOtherAsset)
    View viewOtherAsset;
    @BindView(R.id.textOtherName)
    TextView textOtherName;
    @BindView(R.id.textOtherWorth)
    TextView textOtherWorth;
    @BindView(R.id.textOtherTime)
    TextView textOtherTime;
    /**
     * Null until readIntentData finds the extra; it stays null whenever the activity is finishing,
     * and initData relies on that.
     */
    private LinkageApplySuccessDataBean data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_apply_success_ui;
    }

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {
        readIntentData();
        // Without data the activity is already finishing
        if (this.data != null) {
            showDetails();
        }
    }

    /**
     * finish() only schedules closing and returns, so the caller must still check data before
     * using it.
     */
    private void readIntentData() {
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;

        if (extras != null && extras.containsKey("data")) {
            // A present key holding null leaves data null, which initData's check also covers; a
            // value of another Serializable type makes this cast throw.
            this.data = ((LinkageApplySuccessDataBean) extras.getSerializable("data"));
        } else {
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDetails() {
        // The alliance merchant name is formatted into the string resource so that it can then be
        // styled in place.
        String text = getString(R.string.apply_linkage_success_wait, this.data.getAllianceMerchantName());
        SpannableString content = new SpannableString(text);
        // The first occurrence of the name marks the span; for example, if the text were "Waiting
        // for ABC" with name "ABC", start is 12 and the span covers 12 to 15.
        int start = text.indexOf(this.data.getAllianceMerchantName());
        // 0xff3674d7 is an opaque ARGB color; both spans cover the same range, and
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of them.
        content.setSpan(new ForegroundColorSpan(0xff3674d7), start, start + this.data.getAllianceMerchantName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new UnderlineSpan(), start, start + this.data.getAllianceMerchantName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textHandleCompany.setText(content);

        // The "my" panel reads the sponsor merchant fields and the "other" panel reads the
        // alliance merchant fields.
        textMyName.setText(data.getSponsorMerchantAssetName());
        textMyWorth.setText(data.getSponsorMerchantWorth());
        textMyTime.setText(data.getMyTimeDict());

        textOtherName.setText(data.getAllianceMerchantAssetName());
        textOtherWorth.setText(data.getAllianceMerchantWorth());
        textOtherTime.setText(data.getOtherTimeDict());
    }

    @OnClick(R.id.viewClose)
    public void onClick(View v) {
        finish();
    }
}
