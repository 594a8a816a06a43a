/*
 * Shows the detail of one asset-bill entry, fetched by the id passed in the launch intent.
 * initView reads the "details_id" extra, shows a loading dialog and requests the detail. On
 * success the bean is kept in detailsBean, and bindDetails fills the header (a score avatar or a
 * ticket card), the common rows, and either the give-out or the recycle block. A failed request,
 * or one that returns no data, shows what it can and closes the screen.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.AssetBillsListItemDetailsBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.main.asset.util.TicketStyleUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.AssetBillsHttpHelper;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

/**
 * 资产账单-条目的详情
 */
public class AssetBillsItemDetailsActivity extends BaseActivity {
    @BindView(R.id.imgIcon)
    CornersImageView imgIcon;
    @BindView(R.id.viewTicket)
    LinearLayout viewTicket;
    @BindView(R.id.textValue)
    TextView textValue;
    @BindView(R.id.textRight)
    TextView textRight;
    @BindView(R.id.textDescribe)
    TextView textDescribe;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textTime)
    TextView textTime;
    @BindView(R.id.textTypeContent)
    TextView textTypeContent;
    @BindView(R.id.textCount)
    TextView textCount;
    @BindView(R.id.textState)
    TextView textState;
    @BindView(R.id.viewGiveOut)
    View viewGiveOut;
    @BindView(R.id.textGiveOutAsset)
    TextView textGiveOutAsset;
    @BindView(R.id.textGiveOutRule)
    TextView textGiveOutRule;
    @BindView(R.id.textGiveOutType)
    TextView textGiveOutType;
    @BindView(R.id.textGiveOutTime)
    TextView textGiveOutTime;
    @BindView(R.id.viewRecycle)
    View viewRecycle;
    @BindView(R.id.textUseAsset)
    TextView textUseAsset;
    @BindView(R.id.textAssetRule)
    TextView textAssetRule;
    @BindView(R.id.textDiscountMoney)
    TextView textDiscountMoney;
    @BindView(R.id.textRecycleType)
    TextView textRecycleType;
    @BindView(R.id.textRecycleTime)
    TextView textRecycleTime;
    @BindView(R.id.textRecycleUser)
    TextView textRecycleUser;
    @BindView(R.id.textMerchantNum)
    TextView textMerchantNum;
    @BindView(R.id.textAssistShopName)
    TextView textAssistShopName;
    private AssetBillsHttpHelper httpHelper = new AssetBillsHttpHelper();

    /**
     * Read from the intent before the request is sent, and passed as the request's only argument.
     */
    private String detailsId;
    /**
     * Null until a successful response arrives; bindDetails, showWorth and the count click all
     * dereference it.
     */
    private AssetBillsListItemDetailsBean detailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_bills_details;
    }

    @Override
    protected void initView() {
        // Reads the intent first and loads second, so the id is set before the request uses it.
        initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Toggles the text view's parent, so the whole row, including any label beside the text,
     * appears or disappears. Null and empty text both count as missing. The parent is cast without
     * a check, so it must be a View. The row is made visible again explicitly, so each call sets
     * the final state on its own.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            ((View) textView.getParent()).setVisibility(View.GONE);
            return;
        }
        ((View) textView.getParent()).setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    private void loadDetails() {
        // The dialog is dismissed in both the failure and the success blocks.
        getLoadingDialog().show();
        httpHelper.getAssetBillDetail(new OnHttpResponseListener<AssetBillsListItemDetailsBean>() {
            @Override
            public void onFailure(ResponseDataBean<AssetBillsListItemDetailsBean> bean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), bean, getToast());
                    // With no detail there is nothing to show, so the screen closes after the
                    // error message.
                    AssetBillsItemDetailsActivity.this.finish();
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<AssetBillsListItemDetailsBean> bean) {
                // Stored before posting, so the posted block and any later clicks see the same
                // bean.
                detailsBean = bean.getData();
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // A successful response without a data payload closes the screen instead of
                    // binding empty views.
                    if (null == detailsBean) {
                        AssetBillsItemDetailsActivity.this.finish();
                        return;
                    }
                    bindDetails();
                });
            }
        }, detailsId);
    }

    /**
     * Sets detailsId only when the intent carries a "details_id" extra; otherwise it asks the
     * activity to finish. A missing intent or missing extras is treated the same as a missing key.
     */
    private void readIntentExtras() {
        Bundle extras = null;
        if (null != getIntent()) {
            extras = getIntent().getExtras();
        }
        if (null != extras && extras.containsKey("details_id")) {
            detailsId = extras.getString("details_id");
            return;
        }
        finish();
    }

    private void initData() {
        readIntentExtras();
        loadDetails();
    }

    private void showWorth() {
        textTypeContent.setTextColor(getResources().getColor(R.color.textDefault_10));
        // The span covers everything before the first dot of the whole formatted text. Example: if
        // the result were "35.80", indexOf(".") is 2, so "35" is drawn at 1.54 times normal size
        // and ".80" at normal size. With no dot, or a dot at index 0, the text is set without a
        // span.
        String content = getString(R.string.detailsWorth_1, detailsBean.getWorthStr());
        if (content.indexOf(".") > 0) {
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new RelativeSizeSpan(1.54F), 0, content.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textTypeContent.setText(spannableString);
        } else {
            textTypeContent.setText(content);
        }
    }

    @OnClick({R.id.textCount})
    public void openDetails(View view) {
        detailsBean.openShopDetails(this);
    }

    /**
     * Needs a non-null detailsBean. Score entries show an avatar and the worth line; all other
     * entries show a ticket card styled by ticket type. The lower part then shows the give-out
     * block for type "1" and the recycle block for anything else, hiding each row whose value is
     * empty.
     */
    @SuppressLint("SetTextI18n")
    private void bindDetails() {
        // 上半部
        if (detailsBean.isShopScore()) {
            imgIcon.setVisibility(View.VISIBLE);
            viewTicket.setVisibility(View.GONE);

            /// 执行加载
            if (TextUtils.isEmpty(detailsBean.getIntegralAvatar())) {
                // With no avatar path, no load will end the star animation, so it is stopped here
                // at once.
                imgIcon.setImageResource(R.drawable.icon_user_default);
                imgIcon.stopStarAnim();
            } else {
                // The avatar path is appended to a fixed server base URL. Both load callbacks stop
                // the star animation, so it ends whether the image arrives or fails.
                MediaLoaderHolder.getInstance().displayImage(
                        this, "https://www.app-server.example/" + detailsBean.getIntegralAvatar(), imgIcon, new GenericSimpleTarget() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                imgIcon.stopStarAnim();
                            }

                            @Override
                            public void onResourceReady(Object resource, Object transition) {
                                imgIcon.stopStarAnim();
                            }
                        });
            }
            showWorth();
            textCount.setText(getString(R.string.score_issueCountUnit, detailsBean.getChangeCount()));
        } else {
            imgIcon.setVisibility(View.GONE);
            viewTicket.setVisibility(View.VISIBLE);

            // The card style is applied before the branches below set their texts.
            TicketStyleUtil.applyTicketStyleAndSize(viewTicket, textValue, detailsBean.getTicketType(), detailsBean.getDeductionMoney());
            // 满减
            if (detailsBean.getTicketType().equals("1")) {
                // Ticket type "1" shows a money amount as the big value, so the right-hand unit
                // text is hidden and the description quotes the spending threshold.
                textRight.setVisibility(View.GONE);
                textValue.setText(detailsBean.getDeductionMoney());
                textDescribe.setText(getString(R.string.ticket_full_reduce,
                        detailsBean.getExpenseLimitMoneyStr()));

                textTypeContent.setTextColor(getResources().getColor(R.color.textDefault999));
                textTypeContent.setText(getString(R.string.ticket_full_reduce_2,
                        detailsBean.getExpenseLimitMoneyStr(),
                        detailsBean.getDeductionMoney()));
            }
            // 满折
            else if (detailsBean.getTicketType().equals("2")) {
                // Ticket type "2" shows a ratio with a unit label on the right; both texts quote
                // the threshold together with the ratio.
                textRight.setVisibility(View.VISIBLE);
                textRight.setText(R.string.ticket_deductRatio);
                textValue.setText(detailsBean.getDeductionRatioStr());
                textDescribe.setText(getString(R.string.ticket_full_discount,
                        detailsBean.getExpenseLimitMoneyStr()));

                textTypeContent.setTextColor(getResources().getColor(R.color.textDefault999));
                textTypeContent.setText(getString(R.string.ticket_full_discount_2,
                        detailsBean.getExpenseLimitMoneyStr(),
                        detailsBean.getDeductionRatioStr()));
            } else {
                // Any other ticket type uses fixed exchange labels, takes its description from the
                // send-type text, and shows the worth line as a score entry does.
                textRight.setVisibility(View.VISIBLE);
                textRight.setText(R.string.ticket_exchange_2);
                textValue.setText(R.string.ticket_exchange_1);
                textDescribe.setText(detailsBean.getSendTypeDict());

                showWorth();
            }

            textCount.setText(getString(R.string.ticket_issueCountUnit, detailsBean.getChangeCount()));
        }

        // 通用
        textTitle.setText(detailsBean.getAssetName());
        textTime.setText(detailsBean.getTimeDict());
        textState.setText(detailsBean.getStatus());
        // 发券
        if (detailsBean.getType().equals("1")) {
            // Only type "1" selects the give-out block; every other value falls to the recycle
            // block. The type is compared with equals, so a null type throws.
            viewGiveOut.setVisibility(View.VISIBLE);
            viewRecycle.setVisibility(View.GONE);

            setTextOrHide(textGiveOutAsset, detailsBean.getAssetTypeDict());
            setTextOrHide(textGiveOutRule, detailsBean.getRule());
            setTextOrHide(textGiveOutType, detailsBean.getVerificationType());
            setTextOrHide(textGiveOutTime, detailsBean.getCreateTime());
        } else {
            viewGiveOut.setVisibility(View.GONE);
            viewRecycle.setVisibility(View.VISIBLE);

            // The recycle block adds rows that the give-out block lacks: discount, shop name and
            // order id.
            setTextOrHide(textUseAsset, detailsBean.getAssetTypeDict());
            setTextOrHide(textAssetRule, detailsBean.getRule());
            setTextOrHide(textDiscountMoney, detailsBean.getDiscountsMoney());
            setTextOrHide(textRecycleType, detailsBean.getVerificationType());
            setTextOrHide(textRecycleTime, detailsBean.getCreateTime());
            setTextOrHide(textRecycleUser, detailsBean.getShopName());
            setTextOrHide(textMerchantNum, detailsBean.getOrderId());
        }
        // The assist-shop row sits outside both blocks and is set for every entry.
        setTextOrHide(textAssistShopName, detailsBean.getAssistShopName());
    }
}
