/*
 * Shows how far a merchant's accumulated consumption has come toward the amount needed for the
 * next level, and submits the upgrade. initView reads levelId, the current level and the required
 * amount from the launching intent, closing the screen if any of them is missing, then fetches
 * consumption for levelId+1 and shows the level icons. A successful fetch enables submit when an
 * upgrade may be applied and animates two bars sized as fractions of viewGrad. Submitting posts
 * the upgrade for levelId+1; on success it opens the success screen and closes this one.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.MerchantConsumeBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

/**
 * 3转级
 */
public class LevelQualityUpgradeLevelOnThreeActivity extends BaseActivity {

    @BindView(R.id.imgCur)
    ImageView imgCur;
    @BindView(R.id.imgNext)
    ImageView imgNext;
    @BindView(R.id.textConsumeMoney)
    TextView textConsumeMoney;
    @BindView(R.id.textCompany)
    TextView textCompany;
    @BindView(R.id.viewGrad)
    View viewGrad;
    @BindView(R.id.textStandard)
    TextView textStandard;
    @BindView(R.id.viewStandardRect)
    View viewStandardRect;
    @BindView(R.id.textNow)
    TextView textNow;
    @BindView(R.id.viewNowRect)
    View viewNowRect;
    @BindView(R.id.textUpgradeMoney)
    TextView textUpgradeMoney;
    @BindView(R.id.textMonthConsume)
    TextView textMonthConsume;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;

    MerchantHttpApi httpRequester = new MerchantHttpApi();

    /**
     * Set from the consumption response before the UI update is queued; animateProgress reads it.
     */
    MerchantConsumeBean consumeBean;
    private int curLevel;
    private int levelId;
    private double needMoney;

    /**
     * Smallest height fraction given to the current bar when progress is not positive, so the bar
     * stays visible.
     */
    private float minPercent = 0.05f;
    /**
     * Upper cap on the current bar's fraction, computed once viewGrad has been measured.
     */
    private float maxRatio;

    /**
     * Error path shared by both requests: on the UI thread it dismisses the loading dialog and
     * reports the error, passes no toast and leaves the screen open.
     */
    private void showError(ResponseDataBean responseData) {
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), responseData, null);
        });
    }

    private void requestConsumeInfo() {
        getLoadingDialog().show();
        httpRequester.loadMerchantConsumeTotal(new OnHttpResponseListener<MerchantConsumeBean>() {
            @Override
            public void onFailure(ResponseDataBean<MerchantConsumeBean> responseData) {
                showError(responseData);
            }

            @Override
            public void onSuccess(ResponseDataBean<MerchantConsumeBean> responseData) {
                consumeBean = responseData.getData();
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    btnSubmit.setEnabled(consumeBean.canApplyUpgrade());
                    animateProgress();
                });
            }
        }, levelId + 1);
    }

    /**
     * Each of the three extras is required. A missing bundle or key finishes the activity and
     * returns before any request is sent; consumption info is requested only after all three have
     * been read.
     */
    private void readIntentExtras() {
        Bundle extras = (getIntent() != null) ? getIntent().getExtras() : null;
        if (extras == null) {
            finish();
            return;
        }
        if (!extras.containsKey("levelId")) {
            finish();
            return;
        }
        levelId = extras.getInt("levelId");

        if (!extras.containsKey("level_cur")) {
            finish();
            return;
        }
        curLevel = extras.getInt("level_cur");

        if (!extras.containsKey("need_money")) {
            finish();
            return;
        }
        needMoney = extras.getDouble("need_money");

        requestConsumeInfo();
    }

    /**
     * Icon names are built from curLevel: for curLevel 2 the current icon is icon_level_circle_2
     * and the next is icon_level_circle_gray_3.
     */
    private void showLevelIcons() {
        int curLevelResId = getResources().getIdentifier("icon_level_circle_" + (curLevel), "mipmap", getPackageName());
        imgCur.setImageResource(curLevelResId);
        int nextLevelResId = getResources().getIdentifier("icon_level_circle_gray_" + (curLevel + 1), "mipmap", getPackageName());
        imgNext.setImageResource(nextLevelResId);
        textConsumeMoney.setText(getString(R.string.level_consume_money, NumberFormatUtil.formatWithSeparators(needMoney, true)));
    }

    /**
     * The submit button is the only id handled here.
     */
    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                submitUpgrade();
                break;
        }
    }

    private void submitUpgrade() {
        getLoadingDialog().show(getString(R.string.submit_post_api));
        httpRequester.upgradeLevel2(new OnHttpResponseListener<Object>() {
            @Override
            public void onFailure(ResponseDataBean<Object> responseData) {
                showError(responseData);
            }

            @Override
            public void onSuccess(ResponseDataBean<Object> responseData) {
                openActivity(LevelPostSuccessActivity.class, null);
                finish();
            }
        }, levelId + 1);
    }

    /**
     * Posted to viewGrad so that heights have been measured before any ratio is derived. The
     * standard bar always grows to half of viewGrad, so needMoney maps to 0.5 and consumption maps
     * to accumulated/(2*needMoney). Example: viewGrad 400px with textStandard 40px gives maxRatio
     * 0.9. Accumulated 3000 against needMoney 2000 gives 0.75, while 5000 gives 1.25, which is
     * capped to 0.9 so the bar leaves room for the label.
     */
    private void animateProgress() {
        viewGrad.post(() -> {
            textCompany.setText(consumeBean.getMerchantName());
            textUpgradeMoney.setText(getString(R.string.level_upgrade_money, NumberFormatUtil.formatWithSeparators(needMoney, true)));
            textMonthConsume.setText(R.string.level_month_cur_consume);

            maxRatio = 1.0f - textStandard.getHeight() * 1.0f / viewGrad.getHeight();

            final float ratio50 = (float) (consumeBean.getAccumulatedConsumptionAmount() / (2 * needMoney));

            float targetRatio = ((ratio50 > maxRatio) ? maxRatio : ratio50);
            ConstraintLayout.LayoutParams standardParams = (ConstraintLayout.LayoutParams) viewStandardRect.getLayoutParams();
            ConstraintLayout.LayoutParams nowParams = (ConstraintLayout.LayoutParams) viewNowRect.getLayoutParams();

            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(animation -> {
                float value = ((float) animation.getAnimatedValue());
                /*当前消费*/
                float ratioCur = targetRatio * value;
                // With a zero or negative target the bar would collapse, so its height is held at
                // minPercent instead.
                if (targetRatio > 0) {
                    nowParams.matchConstraintPercentHeight = ratioCur;
                } else {
                    nowParams.matchConstraintPercentHeight = ((ratioCur < minPercent) ? minPercent : ratioCur);
                }
                viewNowRect.setLayoutParams(nowParams);
                // Both amount labels count up with the animation fraction and end at the real
                // values.
                textNow.setText(NumberFormatUtil.formatWithSeparators((consumeBean.getAccumulatedConsumptionAmount() * value), false));
                // True on every frame before the last. The final frame pins the standard bar to
                // exactly 0.5 and shows needMoney in full; the inequality check then skips
                // repeated layout updates.
                if (value * 0.5 < 0.5) {
                    standardParams.matchConstraintPercentHeight = (value * 0.5f);
                    viewStandardRect.setLayoutParams(standardParams);
                    textStandard.setText(NumberFormatUtil.formatWithSeparators(needMoney * value, false));
                } else if (standardParams.matchConstraintPercentHeight != 0.5) {
                    standardParams.matchConstraintPercentHeight = 0.5f;
                    viewStandardRect.setLayoutParams(standardParams);
                    textStandard.setText(NumberFormatUtil.formatWithSeparators(needMoney, false));
                }
            });
            animator.start();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_level_upgrade_on_2_ui;
    }

    @Override
    protected void initView() {
        readIntentExtras();
        showLevelIcons();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
