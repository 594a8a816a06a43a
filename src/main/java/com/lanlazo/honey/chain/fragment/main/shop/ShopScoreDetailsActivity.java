/*
 * Shows the details of a score asset: basic asset data, an introduction with company info and
 * photos, and a list of business linkage entries. initContent sets pendingRequests to the number
 * of loads it starts. Each load's completion, whether success or failure, lowers that count and
 * calls showContentWhenReady. onAssetLoaded and onIntroduceLoaded fill views from the inherited
 * assetDetails and introduceAssets, while loadLinkage handles its own response here. initHeader
 * creates linkageAdapter, so it has to run before a linkage response arrives.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup;

import java.util.ArrayList;

public class ShopScoreDetailsActivity extends ShopAssetBaseDetailsActivity {

    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textShortName)
    TextView textShortName;
    @BindView(R.id.textGetType)
    TextView textGetType;
    @BindView(R.id.textWorth)
    TextView textWorth;
    @BindView(R.id.textLastTime)
    TextView textLastTime;
    @BindView(R.id.textIntroduceContent)
    TextView textIntroduceContent;
    //Relevant content
    @BindView(R.id.emptyView_IntroduceRelevant)
    View emptyView_IntroduceRelevant;
    @BindView(R.id.viewIntroduceRelevantContent)
    View viewIntroduceRelevantContent;
    @BindView(R.id.textRuleIntroduce)
    TextView textRuleIntroduce;    //Rule description
    @BindView(R.id.viewIntroducePhotos)
    LinearLayout viewIntroducePhotos;    //Icon picture display area
    //Company information
    @BindView(R.id.imgCompany)
    CornersImageView imgCompany;
    @BindView(R.id.textCompanyName)
    TextView textCompanyName;
    @BindView(R.id.viewLabels)
    LinearLayout viewLabels;
    // Business linkage data
    @BindView(R.id.recyclerViewLinkage)
    RecyclerView recyclerViewLinkage;
    /**
     * Created in initHeader and filled by the linkage response; it is null until initHeader has
     * run.
     */
    ShopLinkageAdapter linkageAdapter;

    @Override
    public void initHeader(Context context) {
        // One layout manager instance is shared: the adapter gets the same object that the
        // RecyclerView is given below, and the adapter's own scroll listener is attached to the
        // list.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linkageAdapter = new ShopLinkageAdapter(context, linearLayoutManager);
        recyclerViewLinkage.addItemDecoration(new SpaceItemDecoration(0f, 0f, 0f, 10f));
        recyclerViewLinkage.addOnScrollListener(linkageAdapter.getScrollListener());
        recyclerViewLinkage.setLayoutManager(linearLayoutManager);
        recyclerViewLinkage.setAdapter(linkageAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_details_score_ui;
    }

    @Override
    public void initContent() {
        // The value "1" is sent as source with the linkage request, so it is assigned before any
        // load starts.
        source = "1";
        readIntentExtras();
        /*
         * Number of sources to be loaded
         * Basic information 1, companyInfo: 1, business linkage
         */
        pendingRequests = 3;
        // The count must equal the number of load calls here and be set before them, because every
        // completion decrements it; adding or removing a load means changing this count.
        loadAssetDetails();
        loadIntroduce();
        loadLinkage();
    }


    @Override
    public void onIntroduceLoaded() {
        // Company info is bound first, whichever branch the introduction part takes below.
        CompanyInfoBean companyInfo = introduceAssets.getCompanyInfo();
        bindCompanyInfo(companyInfo);
        //According to the situation: "Introduction" to display different information
        if (TextUtils.isEmpty(introduceAssets.getAssetIntroduce())
                && (introduceAssets.getAssetImg() == null
                || introduceAssets.getAssetImg().size() == 0)) {
            // The empty hint is chosen only when the intro text is empty and the image list is
            // null or empty. For example, empty text with one image still shows the content area,
            // with blank rule text.
            emptyView_IntroduceRelevant.setVisibility(View.VISIBLE);
            ((TextView) emptyView_IntroduceRelevant.findViewById(R.id.textHint))
                    .setText(R.string.main_data_introduce_relevant_empty);
            viewIntroduceRelevantContent.setVisibility(View.GONE);
        } else {
            emptyView_IntroduceRelevant.setVisibility(View.GONE);
            viewIntroduceRelevantContent.setVisibility(View.VISIBLE);
            // The content branch sets the rule text and then rebuilds the photo strip; the photos
            // come from getAssetImgHttp, while the check above uses getAssetImg.
            textRuleIntroduce.setText(introduceAssets.getAssetIntroduce());
            // Show introduction photos
            showIntroducePhotos();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onAssetLoaded() {
        textName.setText(assetDetails.getAssetName());
        textShortName.setText(assetDetails.getShortName());
        textGetType.setText(assetDetails.getConsumptionObtain());
        textWorth.setText(getString(R.string.detailsWorth_1, assetDetails.getAssetWorth()));
        textLastTime.setText(assetDetails.getUpdateTime());

        // setAssetTitleSpan receives the worth exactly as formatted into textWorth, so it has to
        // run after that setText.
        setAssetTitleSpan(textWorth.getText().toString());

        // The five values fill the resource's placeholders in argument order: start, end, issue
        // rules, create time, time dict. Reordering them changes which value appears where.
        textIntroduceContent.setText(getString(R.string.main_data_details_score_market_content
                , assetDetails.getStartTime(), assetDetails.getEndTime()
                , assetDetails.getIssueRules(), assetDetails.getCreateTime(), assetDetails.getTimeDict()));
    }

    private void bindCompanyInfo(CompanyInfoBean companyInfo) {
        // With no icon path, the default image is shown and the loading animation stops at once.
        // Otherwise the icon is loaded by appending its path to the asset server prefix, and the
        // animation stops on either outcome of that load.
        if (TextUtils.isEmpty(companyInfo.getShopIcon())) {
            imgCompany.setImageResource(R.drawable.icon_user_default);
            imgCompany.stopStarAnim();
        } else {
            MediaLoaderHolder.getInstance().displayImage(this, "https://www.assets-server.example/" + companyInfo.getShopIcon(), imgCompany, new GenericSimpleTarget() {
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
        textCompanyName.setText(companyInfo.getMerchantName());
        // Show label
        viewLabels.removeAllViews();
        // The strip was just cleared, so binding again does not duplicate labels. Labels then
        // appear in a fixed order: the integral label, the ticket label, then each shop label in
        // list order.
        if (companyInfo.isHasIntegral()) {
            LabelViews.addDefaultLabel(viewLabels);
        }
        if (companyInfo.isHasTicket()) {
            LabelViews.addTicketLabel(viewLabels);
        }
        // getShopLabels must be non-null.
        for (int i = 0; i < companyInfo.getShopLabels().size(); i++) {
            LabelViews.addTextLabel(viewLabels, companyInfo.getShopLabels().get(i));
        }
        /* Enterprise information part */
        findViewById(R.id.viewCompany).setOnClickListener(view -> {
            // The company id is passed under "shop_id" to ShopDetailsActivity; each bind replaces
            // the previous click listener with one capturing the new companyInfo.
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", companyInfo.getId());
            openActivity(ShopDetailsActivity.class, bundle);
        });
    }

    /**
     * Load business linkage
     */
    private void loadLinkage() {
        // Both outcomes count as one finished request, so a failed linkage load still lets the
        // screen show once the other loads are done.
        OnHttpResponseListener<ShopLinkageDataBean> onHttpResponseListener = new OnHttpResponseListener<ShopLinkageDataBean>() {
            @Override
            public void onSuccess(ResponseDataBean<ShopLinkageDataBean> dataBean) {
                pendingRequests--;
                runOnUiThread(() -> {
                    linkageAdapter.setData(dataBean.getData().getLinkageExchangeList());
                    showContentWhenReady();
                });
            }

            @Override
            public void onFailure(ResponseDataBean dataBean) {
                pendingRequests--;
                showRequestError(dataBean);
                showContentWhenReady();
            }
        };
        // Sends detailsId and the source set in initContent.
        httpClient.getShopLinkage(onHttpResponseListener, detailsId, source);
    }

    private void showIntroducePhotos() {
        // The strip is rebuilt from scratch on each call, so a repeated introduction load replaces
        // the photos instead of appending them.
        viewIntroducePhotos.removeAllViews();
        // The 4dp corner radius and 6dp gap are converted to pixels once for all images, and each
        // image is a square whose side is the details_imgSize dimension.
        float radius = DisplayUtil.dpToPx(4f);
        final int margin = DisplayUtil.dpToPx(6f);
        int imgSize = (int) getResources().getDimension(R.dimen.details_imgSize);
        ArrayList<String> listImg = introduceAssets.getAssetImgHttp();
        for (int i = 0; i < listImg.size(); i++) {
            String url = listImg.get(i);
            final CornersImageView imageView = new CornersImageView(this);
            imageView.setTag(url);
            imageView.setRadius(radius);
            // Each view starts with a placeholder image and a running animation, which the load
            // callbacks below stop on success or failure.
            imageView.setImageResource(R.drawable.icon_img_default);
            imageView.setColorArray(R.array.imgGranColors);
            imageView.startStarAnim();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
            // Only images after the first get a left margin, so three images get margins of 0, 6dp
            // and 6dp, and the gaps fall only between images.
            if (i != 0) {
                layoutParams.leftMargin = margin;
            }
            //Load corresponding image
            MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), url, imageView, new GenericSimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    imageView.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object model) {
                    imageView.stopStarAnim();
                }
            });
            // Tapping an image opens a popup centred on that image, which loads the same url and
            // is given ic_default_img alongside it.
            imageView.setOnClickListener(view -> {
                SingleImagePopup popup = new SingleImagePopup(this);
                popup.loadImage(url, R.mipmap.ic_default_img);
                popup.showAtLocation(view, Gravity.CENTER, 0, 0);
            });
            // Views are added in list order, with the square layout params built above.
            viewIntroducePhotos.addView(imageView, layoutParams);
        }
    }

}
