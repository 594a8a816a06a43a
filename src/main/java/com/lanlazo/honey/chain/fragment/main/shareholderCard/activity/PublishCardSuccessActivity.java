/*
 * Shows the outcome of issuing a card. On start it reads a PublishCardSuccessBean from the launch
 * extras and fills the name, price, issue count, type and, for one card type, the class hours. It
 * then stores a flag in user preferences and posts a status event. If the extras are missing, the
 * screen simply finishes. Each button first closes this screen; the recharge-activity and details
 * buttons also open their screen with the card's asset and merchant ids. The flow runs initView,
 * then loadData, then loadIntentData, then showCardInfo.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.bean.PublishCardSuccessBean;
import com.lanlazo.honey.chain.bean.event.EventStatusInfo;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 发卡成功页
 */
public class PublishCardSuccessActivity extends BaseActivity {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.textName)
    TextView textName;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.textMoney)
    TextView textMoney;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.textType)
    TextView textType;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btnSettingRechargeActive)
    TextView btnSettingRechargeActive;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.textIssueCount)
    TextView textIssueCount;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.textKs)
    TextView textKs;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.viewKs)
    View viewKs;
    /**
     * Stays null until loadIntentData finds "publish_data"; showCardInfo and startNextActivity
     * both read it.
     */
    PublishCardSuccessBean publishData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_success_card_ui;
    }

    @Override
    protected void initView() {
        loadData();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.imgClose, R.id.btnSettingRechargeActive, R.id.btnDetails})
    public void onClick(View v) {
        // finish() only asks for this screen to close, so the chosen next screen is still started
        // from it, and the user does not come back here.
        finish();
        Class nextClass = null;
        switch (v.getId()) {
            // Close leaves nextClass null, so nothing else opens.
            case R.id.imgClose:
                break;
            case R.id.btnSettingRechargeActive:
                nextClass = RechargeActiveActivity.class;
                break;
            case R.id.btnDetails:
                nextClass = ShareholderDetailsActivity.class;
                break;
            default:
                break;
        }
        if (nextClass != null) {
            startNextActivity(nextClass);
        }
    }

    /**
     * Both next screens receive the same two keys, "assetId" and "merchantId", taken from the
     * loaded card data.
     */
    private void startNextActivity(Class nextClass) {
        Bundle bundle = new Bundle();
        bundle.putString("assetId", publishData.getAssetId());
        bundle.putString("merchantId", publishData.getMerchantId());
        openActivity(nextClass, bundle);
    }

    private void loadIntentData() {
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        // With no extras or no "publish_data" key, the screen finishes and publishData stays null,
        // which stops loadData before any view is touched.
        if (null != bundle && bundle.containsKey("publish_data")) {
            publishData = (PublishCardSuccessBean) bundle.getSerializable("publish_data");
        } else {
            finish();
        }
    }

    private void loadData() {
        loadIntentData();
        // Guards the missing-extras case, so nothing is shown or saved and no event is posted.
        if (publishData == null) {
            return;
        }
        showCardInfo();
        // Stores the current user's phone under "user_is_card", then posts an EventStatusInfo
        // whose last value is "3" to EventBus subscribers.
        UserManager.getInstance().saveDict("user_is_card", UserManager.getUserPhone());
        EventBus.getDefault().post(new EventStatusInfo(null, null, null, "3"));
    }

    @SuppressLint("SetTextI18n")
    private void showCardInfo() {
        textName.setText(publishData.getName());
        // buyMoney and issueTotal arrive as strings; a value that is not numeric makes parseDouble
        // throw NumberFormatException here.
        double money = Double.parseDouble(publishData.getBuyMoney());
        textMoney.setText(NumberFormatUtil.formatHalfUpTwoDecimals(money) + "元");
        double issueTotal = Double.parseDouble(publishData.getIssueTotal());
        textIssueCount.setText(NumberFormatUtil.formatRoundedTwoDecimals(issueTotal));
        textType.setText(publishData.getCardTypeString());
        // Card types "2" and "4" hide the recharge-activity button, and only "4" also shows the
        // class-hours row. For example, type "4" with usable count 10 shows "10课时". All other
        // types show the button.
        if (publishData.getCardType().equals("2") || publishData.getCardType().equals("4")) {
            if (publishData.getCardType().equals("4")) {
                viewKs.setVisibility(View.VISIBLE);
                textKs.setText(publishData.getUsableCount() + "课时");
            }
            btnSettingRechargeActive.setVisibility(View.GONE);
        } else {
            btnSettingRechargeActive.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only defers to the base class; the layout and initView are not touched here.
        super.onCreate(savedInstanceState);
    }
}
