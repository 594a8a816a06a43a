/*
 * Shows the details of a ticket asset on top of ShopAssetBaseDetailsActivity, which supplies the
 * shared state used here (assetDetails, introduceAssets, detailsId, source, pendingRequests,
 * httpClient) and whose onAssetLoaded and onIntroduceLoaded hooks are overridden below.
 * initContent sets source, reads the intent extras, sets the pending count to three and starts
 * three loads: asset details, introduce data and linked shops. onAssetLoaded fills the status
 * badge, the ticket rule text, the market text and the linkage button. onIntroduceLoaded binds the
 * merchant card and its labels, then either the intro text and photo strip or an empty view. Each
 * finished request lowers pendingRequests before it calls showContentWhenReady.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.CompanyInfoBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopLinkageDataBean;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.fragment.helper.LabelViews;
import com.lanlazo.honey.chain.fragment.main.shop.adapter.ShopLinkageAdapter;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup;

import java.util.ArrayList;

public class ShopTicketDetailsActivity extends ShopAssetBaseDetailsActivity {

    @BindView(R.id.textStatus)
    TextView textStatus;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textIssueCount)
    TextView textIssueCount;
    @BindView(R.id.textGetType)
    TextView textGetType;
    @BindView(R.id.textWorth)
    TextView textWorth;
    @BindView(R.id.textLastTime)
    TextView textLastTime;
    @BindView(R.id.textIssueManagerContent)
    TextView textIssueManagerContent;
    // 基础参数
    @BindView(R.id.textTicketTypeIntroduce)
    TextView textTicketTypeIntroduce;
    @BindView(R.id.textIntroduceContent)
    TextView textIntroduceContent;
    // 商品信息
    @BindView(R.id.emptyView_IntroduceRelevant)
    View emptyView_IntroduceRelevant;
    @BindView(R.id.viewIntroduceRelevantContent)
    View viewIntroduceRelevantContent;
    @BindView(R.id.textRuleIntroduce)
    TextView textRuleIntroduce;
    @BindView(R.id.viewIntroducePhotos)
    LinearLayout viewIntroducePhotos;
    // 商家信息
    @BindView(R.id.imgCompany)
    CornersImageView imgCompany;
    @BindView(R.id.textCompanyName)
    TextView textCompanyName;
    @BindView(R.id.viewLabels)
    LinearLayout viewLabels;
    // 店铺列表
    @BindView(R.id.recyclerViewLinkage)
    RecyclerView recyclerViewLinkage;
    /**
     * Created in initHeader; the linked-shop success callback writes into it, so initHeader must
     * have run before that response arrives.
     */
    ShopLinkageAdapter linkageAdapter;

    /**
     * Fills the merchant card from the introduce data: the icon, the merchant name, the label row
     * and a tap target that opens the shop page.
     */
    private void bindCompany(CompanyInfoBean companyInfoBean) {
        // With no icon path the default avatar is set and the loading animation is stopped at
        // once, because no load callback will arrive to stop it.
        if (TextUtils.isEmpty(companyInfoBean.getShopIcon())) {
            imgCompany.setImageResource(R.drawable.icon_user_default);
            imgCompany.stopStarAnim();
        } else {
            // The icon value is a relative path appended to a fixed host prefix; both the failure
            // and the success callbacks stop the animation, so it ends either way.
            MediaLoaderHolder.getInstance().displayImage(this,
                    "https://www.image-host.example/" + companyInfoBean.getShopIcon(), imgCompany, new GenericSimpleTarget() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            imgCompany.stopStarAnim();
                        }

                        @Override
                        public void onResourceReady(Object resource, Object model) {
                            imgCompany.stopStarAnim();
                        }
                    });
        }
        textCompanyName.setText(companyInfoBean.getMerchantName());

        // 标签
        viewLabels.removeAllViews();
        // The row was emptied just above, so binding again does not stack duplicates; labels go in
        // a fixed order: integral label, then ticket label, then each text label.
        if (companyInfoBean.isHasIntegral()) {
            LabelViews.addDefaultLabel(viewLabels);
        }
        if (companyInfoBean.isHasTicket()) {
            LabelViews.addTicketLabel(viewLabels);
        }
        // getShopLabels must not return null; an empty list adds no text labels.
        for (int i = 0; i < companyInfoBean.getShopLabels().size(); i++) {
            LabelViews.addTextLabel(viewLabels, companyInfoBean.getShopLabels().get(i));
        }

        // The click passes the company id under the "shop_id" key to ShopDetailsActivity.
        findViewById(R.id.viewCompany).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", companyInfoBean.getId());
            openActivity(ShopDetailsActivity.class, bundle, new int[0]);
        });
    }

    /** 加载同联售店铺 */
    private void loadLinkageShops() {
        // Third counted request; getShopLinkage sends detailsId and source. Both callbacks
        // decrement pendingRequests before showContentWhenReady, so a failure also counts as an
        // answer.
        httpClient.getShopLinkage(new OnHttpResponseListener<ShopLinkageDataBean>() {
            @Override
            public void onFailure(ResponseDataBean errorBean) {
                pendingRequests--;
                showRequestError(errorBean);
                showContentWhenReady();
            }

            @Override
            public void onSuccess(ResponseDataBean<ShopLinkageDataBean> responseDataBean) {
                pendingRequests--;
                // The adapter data and the readiness check are posted to the UI thread together,
                // so the list is filled before showContentWhenReady runs.
                runOnUiThread(() -> {
                    linkageAdapter.setData(responseDataBean.getData().getLinkageExchangeList());
                    showContentWhenReady();
                });
            }
        }, detailsId, source);
    }

    /** 图片集展示 */
    private void showIntroducePhotos() {
        // Cleared first so that a second introduce load replaces the strip instead of appending to
        // it.
        viewIntroducePhotos.removeAllViews();

        // 给图片设置圆角
        float radius = DisplayUtil.dpToPx(4f);
        // 图片间隙
        int marginHorizontal = DisplayUtil.dpToPx(6f);
        // 图片大小
        int imgSize = (int) getResources().getDimension(R.dimen.details_imgSize);
        // The strip is built from getAssetImgHttp, while the empty check in onIntroduceLoaded
        // looks at getAssetImg.
        ArrayList<String> imageUrls = introduceAssets.getAssetImgHttp();
        for (int i = 0; i < imageUrls.size(); i++) {
            String imageUrl = imageUrls.get(i);
            CornersImageView imageView = new CornersImageView(this);
            imageView.setTag(imageUrl);
            imageView.setRadius(radius);
            imageView.setImageResource(R.drawable.icon_img_default);
            imageView.setColorArray(R.array.imgGranColors);
            // Each image starts with a placeholder and a running animation; the load callbacks
            // below stop the animation when the image arrives or fails.
            imageView.startStarAnim();

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imgSize, imgSize);
            // Only images after the first get a left margin, so gaps fall between images: three
            // images give two 6 dp gaps and no leading gap.
            if (i != 0) {
                imageParams.leftMargin = marginHorizontal;
            }
            // 动态加载图片
            MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), imageUrl,
                    imageView, new GenericSimpleTarget() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            imageView.stopStarAnim();
                        }

                        @Override
                        public void onResourceReady(Object resource, Object model) {
                            imageView.stopStarAnim();
                        }
                    });
            // Tapping an image opens a popup centred on the tapped view that loads the same URL,
            // with a fallback image.
            imageView.setOnClickListener(viewClick -> {
                SingleImagePopup singleImagePopup = new SingleImagePopup(ShopTicketDetailsActivity.this);
                singleImagePopup.loadImage(imageUrl, R.mipmap.ic_default_img);
                singleImagePopup.showAtLocation(viewClick, Gravity.CENTER, 0, 0);
            });
            // The view is added with the square size and margin params built above.
            viewIntroducePhotos.addView(imageView, imageParams);
        }
    }

    @Override
    public void initHeader(Context mContext) {
        // The same layout manager is handed to the adapter and to the RecyclerView, so the
        // adapter's scroll listener works with the manager that lays out the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linkageAdapter = new ShopLinkageAdapter(mContext, linearLayoutManager);
        // The spacing decoration sets only its fourth value, 10, and leaves the other three at
        // zero.
        recyclerViewLinkage.addItemDecoration(new SpaceItemDecoration(0f, 0f, 0f, 10f));
        recyclerViewLinkage.addOnScrollListener(linkageAdapter.getScrollListener());
        recyclerViewLinkage.setLayoutManager(linearLayoutManager);
        recyclerViewLinkage.setAdapter(linkageAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_details_ticket_ui;
    }

    @Override
    public void initContent() {
        // source is set before the loads start; getShopLinkage sends it with detailsId.
        source = "2";
        readIntentExtras();
        // The count must equal the number of loads started below, three here; each callback lowers
        // it, so adding or removing a load means changing this number.
        pendingRequests = 3;
        //请求详情数据
        loadAssetDetails();
        //加载商品信息
        loadIntroduce();
        //加载同联售店铺
        loadLinkageShops();
    }

    @Override
    public void onIntroduceLoaded() {
        // The merchant card is bound before the empty check, so it is filled even when the
        // introduce text and images are both missing.
        bindCompany(introduceAssets.getCompanyInfo());
        // The empty view shows only when both parts are missing: for example, no text with one
        // image, or text with no images, still takes the content branch.
        if (TextUtils.isEmpty(introduceAssets.getAssetIntroduce())
                && (introduceAssets.getAssetImg() == null || introduceAssets.getAssetImg().size() == 0)) {
            emptyView_IntroduceRelevant.setVisibility(View.VISIBLE);
            TextView textEmpty = emptyView_IntroduceRelevant.findViewById(R.id.textEmpty);
            textEmpty.setText(R.string.main_data_introduce_relevant_empty);
            viewIntroduceRelevantContent.setVisibility(View.GONE);
        } else {
            emptyView_IntroduceRelevant.setVisibility(View.GONE);
            viewIntroduceRelevantContent.setVisibility(View.VISIBLE);
            // 资产介绍
            textRuleIntroduce.setText(introduceAssets.getAssetIntroduce());

            // 图片集
            showIntroducePhotos();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onAssetLoaded() {

        // The status badge gets a fresh rounded background with 1 dp corners, filled with the
        // color that comes from the asset data.
        int radius = DisplayUtil.dpToPx(1f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(assetDetails.getStatusColor());
        gradientDrawable.setCornerRadius(radius);
        textStatus.setBackground(gradientDrawable);
        textStatus.setText(assetDetails.getStatusDict());
        textName.setText(assetDetails.getAssetName());
        //发行数量
        String issueNumUnit = getString(R.string.ticket_issueCountUnit, assetDetails.getIssueTotal());
        // Two-step formatting: the issue total is first put into the unit string, and that result
        // is then put into the issue-count string.
        textIssueCount.setText(getString(R.string.issue_count_value, issueNumUnit));
        textGetType.setText(assetDetails.getSendTypeDict());
        textWorth.setText(getString(R.string.detailsWorth_2, assetDetails.getAssetWorth()));
        textLastTime.setText(assetDetails.getUpdateTime());
        // 活动描述说明
        String ruleContent = "";
        // The ticket type picks both the type caption and the rule text: "1" is full-reduce, "2"
        // is discount, and any other value is exchange, which uses the raw rule.
        switch (assetDetails.getTicketType()) {
            case "1":
                textTicketTypeIntroduce.setText(getString(R.string.main_data_ticket_type_introduce,
                        getString(R.string.publish_ticket_full_reduce)));
                // A zero spending threshold selects the no-threshold string with just the
                // deduction money; for example, a limit of 0 gives that one-argument string, and
                // any other limit gives the string that takes both limit and deduction.
                if (assetDetails.getExpenseLimitMoney().doubleValue() == 0.0) {
                    ruleContent = getString(R.string.ticket_full_zero_reduce, assetDetails.getDeductionMoneyStr());
                } else {
                    ruleContent = getString(R.string.ticket_full_reduce_2, assetDetails.getExpenseLimitMoneyStr(),
                            assetDetails.getDeductionMoneyStr());
                }
                break;
            case "2":
                textTicketTypeIntroduce.setText(getString(R.string.main_data_ticket_type_introduce,
                        getString(R.string.publish_ticket_discount)));
                // Same threshold split as the full-reduce case, but it formats the deduction ratio
                // instead of the deduction money.
                if (assetDetails.getExpenseLimitMoney().doubleValue() == 0.0) {
                    ruleContent = getString(R.string.ticket_full_zero_discount, assetDetails.getDeductionRatioStr());
                } else {
                    ruleContent = getString(R.string.ticket_full_discount_2, assetDetails.getExpenseLimitMoneyStr(),
                            assetDetails.getDeductionRatioStr());
                }
                break;
            default:
                textTicketTypeIntroduce.setText(getString(R.string.main_data_ticket_type_introduce,
                        getString(R.string.publish_ticket_exchange)));
                ruleContent = assetDetails.getRule();
                break;
        }
        // The title span uses the rule text chosen by the switch, so this call must stay after it;
        // for exchange tickets that text is getRule.
        setAssetTitleSpan(ruleContent);
        // 发行主体
        textIssueManagerContent.setText(getString(R.string.main_data_details_ticket_issue_manager_content,
                assetDetails.getIssueRulesOrDefault(R.string.item_null), assetDetails.getReceiveLimitRuleOrDefault(R.string.item_null)));
        // 市场说明
        textIntroduceContent.setText(getString(R.string.main_data_details_ticket_market_content,
                assetDetails.getStartTime(), assetDetails.getEndTime(),
                "", assetDetails.getRule(), assetDetails.getCreateTime(),
                assetDetails.getTimeDict(), assetDetails.getUsable(), ""));

        // The linkage button looks up its view here rather than through a bound field; its look
        // and its action follow assetDetails.isLinkage.
        TextView textApplyLinkage = findViewById(R.id.textApplyLinkage);
        View.OnClickListener onLinkageClickListener = null;
        // When linkage is off the button shows the ended text in grey with a grey background, and
        // the listener stays null.
        if (!assetDetails.isLinkage()) {
            textApplyLinkage.setText(R.string.linkage_end);
            textApplyLinkage.setTextColor(ResourceUtil.getColor(R.color.textColor_8d8e8f));
            textApplyLinkage.setBackgroundResource(R.drawable.btn_radius_f0f1f3_4);
        } else {
            textApplyLinkage.setText(R.string.apply_linkage);
            textApplyLinkage.setTextColor(Color.WHITE);
            textApplyLinkage.setBackgroundResource(R.drawable.btn_radius_submit_4);
            // When linkage is on, taps are routed to this activity's onClick method.
            onLinkageClickListener = ShopTicketDetailsActivity.this::onClick;
        }
        // Passing null removes any listener left from an earlier load, so a button that has
        // switched to ended no longer runs onClick.
        textApplyLinkage.setOnClickListener(onLinkageClickListener);
    }
}
