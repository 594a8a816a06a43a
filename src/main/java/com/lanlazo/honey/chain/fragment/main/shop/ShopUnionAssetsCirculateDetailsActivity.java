/*
 * Shows the details of a union asset on top of ShopAssetBaseDetailsActivity. initContent sets
 * source to "3", reads the intent extras, sets pendingRequests to two and starts two loads, asset
 * details and introduce data; unlike the ticket screen there is no linked-shop request, and
 * initHeader prepares nothing. onAssetLoaded fills the name, issue count, send type, worth, title
 * span and market text. onIntroduceLoaded shows the intro text and photo strip, or an empty view,
 * and then always rebuilds the merchant list with tappable rows and dividers between them.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.IntroduceAssetsBean;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.ISimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 联售资产流通详情
 */
public class ShopUnionAssetsCirculateDetailsActivity extends ShopAssetBaseDetailsActivity {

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
    // 基础参数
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
    @BindView(R.id.viewMerchantList)
    ViewGroup viewMerchantList;

    /** 商家列表 */
    @SuppressLint("InflateParams")
    private void showMerchantList(List<IntroduceAssetsBean.MerchantInfo> merchantInfoList) {
        // Cleared first so a repeated introduce load replaces the list. The list must be
        // non-null; an empty list adds nothing.
        viewMerchantList.removeAllViews();
        // Each merchant gets one inflated row, added in list order.
        for (int i = 0; i < merchantInfoList.size(); i++) {
            IntroduceAssetsBean.MerchantInfo merchantInfo = merchantInfoList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.union_assets_details_merchant_item, null);
            CornersImageView imgShopIcon = view.findViewById(R.id.imgShopIcon);
            // With no icon path the default avatar is set and the animation is stopped at once,
            // since no load will run to stop it.
            if (TextUtils.isEmpty(merchantInfo.getShopIcon())) {
                imgShopIcon.setImageResource(R.drawable.icon_user_default);
                imgShopIcon.stopStarAnim();
            } else {
                // The icon value is a relative path appended to a fixed host prefix; both
                // callbacks stop the loading animation.
                MediaLoaderHolder.getInstance().displayImage(this,
                        "https://www.image-host.example/" + merchantInfo.getShopIcon(), imgShopIcon, new ISimpleTarget() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                imgShopIcon.stopStarAnim();
                            }

                            @Override
                            public void onResourceReady(Object resource, Object model) {
                                imgShopIcon.stopStarAnim();
                            }
                        });
            }
            ((TextView)view.findViewById(R.id.textShopName)).setText(merchantInfo.getShopName());
            ((TextView)view.findViewById(R.id.textMerchantName)).setText(merchantInfo.getMerchantName());

            // The tap passes this row's merchant shop id under the "shop_id" key to
            // ShopDetailsActivity.
            view.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", merchantInfo.getMerchantShopId());
                openActivity(ShopDetailsActivity.class, bundle, new int[0]);
            });
            viewMerchantList.addView(view);

            // 添加分割线
            if (i < merchantInfoList.size() - 1) {
                View viewSplit = new View(this);
                // Each divider is full width minus the horizontal margin on both sides and 0.5 dp
                // tall, converted to pixels.
                ViewGroup.MarginLayoutParams splitParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(.5f));
                splitParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.myMarginHor);
                splitParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.myMarginHor);
                viewSplit.setLayoutParams(splitParams);
                viewSplit.setBackgroundColor(getResources().getColor(R.color.lineDefault_4));
                viewMerchantList.addView(viewSplit);
            }
        }
    }

    /** 图片集展示 */
    private void showIntroducePhotos() {
        // Cleared first so a repeated introduce load replaces the strip rather than adding to it.
        viewIntroducePhotos.removeAllViews();

        // 给图片设置圆角
        float radius = DisplayUtil.dpToPx(4f);
        // 图片间隙
        int marginHorizontal = DisplayUtil.dpToPx(6f);
        // 图片大小
        int imgSize = (int) getResources().getDimension(R.dimen.details_imgSize);
        // Images come from getAssetImgHttp, while the empty check in onIntroduceLoaded uses
        // getAssetImg.
        ArrayList<String> imageUrls = introduceAssets.getAssetImgHttp();
        for (int i = 0; i < imageUrls.size(); i++) {
            String imageUrl = imageUrls.get(i);
            CornersImageView imageView = new CornersImageView(this);
            imageView.setTag(imageUrl);
            imageView.setRadius(radius);
            imageView.setImageResource(R.drawable.icon_img_default);
            imageView.setColorArray(R.array.imgGranColors);
            imageView.startStarAnim();

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imgSize, imgSize);
            // Only images after the first get the 6 dp left margin, so n images have n minus one
            // gaps.
            if (i != 0) {
                imageParams.leftMargin = marginHorizontal;
            }
            // 动态加载图片
            MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(),
                    imageUrl, imageView, new GenericSimpleTarget() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            imageView.stopStarAnim();
                        }

                        @Override
                        public void onResourceReady(Object resource, Object model) {
                            imageView.stopStarAnim();
                        }
                    });

            // A tap opens a centred popup that loads the same URL, with a fallback image.
            imageView.setOnClickListener(viewClick -> {
                SingleImagePopup singleImagePopup = new SingleImagePopup(ShopUnionAssetsCirculateDetailsActivity.this);
                singleImagePopup.loadImage(imageUrl, R.mipmap.ic_default_img);
                singleImagePopup.showAtLocation(viewClick, Gravity.CENTER, 0, 0);
            });
            viewIntroducePhotos.addView(imageView, imageParams);
        }
    }

    /**
     * Nothing to prepare: this screen sets up no list adapter.
     */
    @Override
    public void initHeader(Context mContext) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_details_union_assets_ui;
    }

    @Override
    public void initContent() {
        // Source is set before the loads start, alongside the detailsId read from the extras.
        source = "3";
        readIntentExtras();
        // Two matches the two loads started below; each callback lowers the count, so changing the
        // loads means changing this number.
        pendingRequests = 2;
        //请求详情数据
        loadAssetDetails();
        //加载商品信息
        loadIntroduce();
    }

    /**
     * The merchant list is rebuilt whichever branch runs, so an asset with no text and no images
     * still lists its shops; getUnionShopList must not return null.
     */
    @Override
    public void onIntroduceLoaded() {
        // The empty view shows only when the intro text is empty and there are no images; either
        // one alone takes the content branch.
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

        // 商家列表信息
        showMerchantList(introduceAssets.getUnionShopList());
    }

    @Override
    @SuppressLint({"SetTextI18n", "InflateParams"})
    public void onAssetLoaded() {

        textName.setText(assetDetails.getAssetName());
        //发行数量
        String issueNumUnit = getString(R.string.ticket_issueCountUnit, assetDetails.getIssueTotal());
        // Here the issue count shows the unit string directly, without the outer issue-count
        // string the ticket screen wraps it in.
        textIssueCount.setText(issueNumUnit);
        textGetType.setText(assetDetails.getUnionSendTypeDict());
        textWorth.setText(getString(R.string.detailsWorth_2, assetDetails.getAssetWorth()));
        textLastTime.setText(assetDetails.getUpdateTime());
        // The title span is built from the worth text set just above, so this call must stay after
        // textWorth.setText.
        setAssetTitleSpan(textWorth.getText().toString());
        // 市场说明
        textIntroduceContent.setText(getString(R.string.main_data_details_union_asset_market_content,
                assetDetails.getStartTime(), assetDetails.getEndTime(),
                assetDetails.getIssueRules(), assetDetails.getRule(), assetDetails.getCreateTime(),
                assetDetails.getUnionTimeDict(), assetDetails.getUsable()));
    }
}
