/*
 * Loads one linkage by the id in the intent, shows both sides' assets and the running totals, and
 * offers action buttons that depend on its state. initView reads the id and calls loadDetails. A
 * successful load goes to showDetails, which calls showAsset twice with separate view sets: once
 * for the other side's asset and once for the merchant's own. Button taps go from OnClick to
 * submit, which sends one of four requests and on success calls loadDetails again, so the screen
 * is redrawn from the server's answer instead of being changed locally.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.bean.LinkageDetailsBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.LinkageHttpClient;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

/**
 * 联动详情: both assets of one linkage (details_id), its ratio, times and totals, and the actions
 * its state allows: refuse/agree an application waiting for review (applyStatus 1), apply to stop a
 * running linkage (status 1), agree to stop one the other side stopped (status 5).
 */
public class LinkageDetailsActivity extends BaseActivity {
    /**
     * Views come in pairs: a plain name is for the other side's asset, and a My name is for the
     * merchant's own. showDetails passes each set to showAsset.
     */
    CornersImageView imgIcon, imgMyIcon;
    ImageView ivAssetsIcon, ivMyAssetsIcon, viewBack;
    TextView tvState, tvDesc, tvAssets, tvMyAssets, tvBl, tvTime, tvTimeYXQ;
    TextView tvAssetsTitle, tvAssetsState, tvAssetsName, tvAssetsMoney, tvAssetsMoneyRMB, tvAssetsLJCY;
    TextView textLeft, textRight, textValue, textDescribe, textMyLeft, textMyRight, textMyValue, textMyDescribe;
    TextView tvMyAssetsTitle, tvMyAssetsState, tvMyAssetsName, tvMyAssetsMoney, tvMyAssetsMoneyRMB, tvMyAssetsLJCY;
    TextView tvOne, tvTwo, tvThree, tvFour, tvFive;
    TextView tvTotalOutflow, tvTotalHold, tvTotalCost, tvUserCount, tvUsable, tvTitle;
    View llBtn, viewData, viewMyAsset, viewAsset;
    LinearLayout viewTicket, viewMyTicket;
    AppBarLayout appBarLayout;

    /**
     * One client serves both the details query and the four state-changing requests.
     */
    private final LinkageHttpClient httpClient = new LinkageHttpClient();
    /**
     * Set once in initView and passed to every request this screen sends.
     */
    private String linkageId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_details_ui;
    }

    @Override
    protected void initView() {
        // getIntent() is checked before its extras are read. With no extras, or no details_id key,
        // the activity closes before any request is sent.
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras == null || !extras.containsKey("details_id")) {
            finish();
            return;
        }
        linkageId = extras.getString("details_id");
        loadDetails();
    }

    private void loadDetails() {
        // The dialog is dismissed in both callbacks: inside the posted runnable on success, and
        // through showError on failure.
        getLoadingDialog().show();
        httpClient.queryLinkageDetails(new OnHttpResponseListener<LinkageDetailsBean>() {
            @Override
            public void onSuccess(ResponseDataBean<LinkageDetailsBean> response) {
                // View work is posted with runOnUiThread so it runs on the main thread whichever
                // thread delivers the callback. A success with null data only hides the dialog and
                // leaves the views unchanged.
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    if (response.getData() != null) showDetails(response.getData());
                });
            }

            @Override
            public void onFailure(ResponseDataBean<LinkageDetailsBean> response) {
                showError(response);
            }
        }, linkageId);
    }

    private void showDetails(LinkageDetailsBean details) {
        tvTitle.setText(R.string.linkage_details_title);
        tvState.setText(details.getStatusDict());
        tvDesc.setText(details.getRemark());
        tvBl.setText(details.getRatioDetail());
        tvTime.setText(details.getApplyTime());
        // The validity string takes the start and end times as its two format arguments.
        tvTimeYXQ.setText(getString(R.string.validity_limit_time_2, details.getStartTime(), details.getEndTime()));
        showAsset(details.getLinkageAssetInfo(), imgIcon, ivAssetsIcon, tvAssets, viewAsset, viewTicket,
                tvAssetsTitle, tvAssetsState, tvAssetsName, tvAssetsMoney, tvAssetsMoneyRMB, tvAssetsLJCY,
                textLeft, textRight, textValue, textDescribe);
        showAsset(details.getMyAssetInfo(), imgMyIcon, ivMyAssetsIcon, tvMyAssets, viewMyAsset, viewMyTicket,
                tvMyAssetsTitle, tvMyAssetsState, tvMyAssetsName, tvMyAssetsMoney, tvMyAssetsMoneyRMB, tvMyAssetsLJCY,
                textMyLeft, textMyRight, textMyValue, textMyDescribe);
        tvTotalOutflow.setText(NumberFormatUtil.formatRoundedTwoDecimals(details.getTotalOutflow()));
        tvTotalHold.setText(NumberFormatUtil.formatRoundedTwoDecimals(details.getTotalHold()));
        tvTotalCost.setText(NumberFormatUtil.formatRoundedTwoDecimals(details.getTotalCost()));
        // The user count and usable values are formatted with zero decimals, unlike the money
        // totals above, which are rounded to two.
        tvUserCount.setText(NumberFormatUtil.formatWithDecimals(details.getUserCount(), 0, true));
        tvUsable.setText(NumberFormatUtil.formatWithDecimals(details.getUsable(), 0, true));

        // The flags compare strings, so a null status or applyStatus matches nothing. Example:
        // with applyStatus "1" and status "1", review is true and running is true. Refuse and
        // agree show, and apply-to-stop stays hidden because tvThree also needs !review.
        boolean review = "1".equals(details.getApplyStatus());
        boolean running = "1".equals(details.getStatus());
        boolean stopped = "5".equals(details.getStatus());
        // Totals exist once the linkage has started (not while its application is under review).
        viewData.setVisibility(review ? View.GONE : View.VISIBLE);
        tvOne.setVisibility(review ? View.VISIBLE : View.GONE);
        tvTwo.setVisibility(review ? View.VISIBLE : View.GONE);
        tvThree.setVisibility(!review && running ? View.VISIBLE : View.GONE);
        tvFour.setVisibility(!review && stopped ? View.VISIBLE : View.GONE);
        // tvFive is hidden in every state.
        tvFive.setVisibility(View.GONE);
        // When none of the three flags is set, for example status "2" with applyStatus other than
        // "1", the whole button bar hides.
        llBtn.setVisibility(review || running || stopped ? View.VISIBLE : View.GONE);
    }

    /**
     * Score assets (type 1) show the asset card, other types the ticket card.
     */
    private void showAsset(LinkageDetailsBean.AssetInfoBean asset, CornersImageView shopIcon, ImageView typeIcon,
                           TextView shopName, View assetCard, View ticketCard, TextView title, TextView state,
                           TextView name, TextView money, TextView moneyRmb, TextView userCount,
                           TextView left, TextView right, TextView value, TextView describe) {
        // A missing asset hides both cards. The shop icon and shop name are left as they were.
        if (asset == null) {
            assetCard.setVisibility(View.GONE);
            ticketCard.setVisibility(View.GONE);
            return;
        }
        // A null or empty icon path shows the default avatar. Otherwise the path is appended to a
        // fixed base address and loaded through MediaLoaderHolder.
        if (TextUtils.isEmpty(asset.getShopIcon())) {
            shopIcon.setImageResource(R.drawable.icon_user_default);
        } else {
            MediaLoaderHolder.getInstance().displayImage(this, "https://www.assets-host.example/" + asset.getShopIcon(), shopIcon, null);
        }
        shopName.setText(asset.getShopName());
        // Only asset type "1" counts as a score asset. Any other value, null included, shows the
        // ticket card.
        boolean score = "1".equals(asset.getAssetType());
        assetCard.setVisibility(score ? View.VISIBLE : View.GONE);
        ticketCard.setVisibility(score ? View.GONE : View.VISIBLE);
        // The text of both cards is filled whichever card is visible.
        title.setText(asset.getAssetTypeDict());
        state.setText(asset.getStatusDict());
        name.setText(asset.getAssetName());
        money.setText(NumberFormatUtil.formatRoundedTwoDecimals(asset.getAssetWorth()));
        moneyRmb.setText("元");
        userCount.setText(String.valueOf(asset.getUserCount()));
        value.setText(asset.getAssetName());
        // A zero expense limit switches the description to the no-threshold text. Any other limit
        // fills the full-reduce string, and only the deduction amount is shown.
        if ("1".equals(asset.getTicketType())) { // 1-满减
            left.setText(asset.getDeductionMoneyStr());
            right.setVisibility(View.GONE);
            describe.setText(asset.getExpenseLimitMoney() != 0 ? getString(R.string.ticket_full_reduce, asset.getExpenseLimitMoneyStr()) : getString(R.string.ticket_full_zero));
        } else if ("2".equals(asset.getTicketType())) { // 2-折扣
            left.setText(asset.getDeductionRatioStr());
            right.setVisibility(View.VISIBLE);
            right.setText(R.string.ticket_deductRatio);
            describe.setText(asset.getExpenseLimitMoney() != 0 ? getString(R.string.ticket_full_discount, asset.getExpenseLimitMoneyStr()) : getString(R.string.ticket_full_zero));
        } else { // 其他-兑换
            left.setText(R.string.ticket_exchange_1);
            right.setVisibility(View.VISIBLE);
            right.setText(R.string.ticket_exchange_2);
            describe.setText(asset.getSendTypeDict());
        }
    }

    /**
     * Maps each button id to an action code for submit. viewBack closes the screen, and any other
     * id does nothing.
     */
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.viewBack) {
            finish();
        } else if (id == R.id.tvOne) {
            submit(0);
        } else if (id == R.id.tvTwo) {
            submit(1);
        } else if (id == R.id.tvThree) {
            submit(2);
        } else if (id == R.id.tvFour) {
            submit(3);
        }
    }

    /**
     * 0 refuse, 1 agree, 2 apply to stop, 3 agree to stop; the details reload afterwards.
     */
    private void submit(int action) {
        // The dialog shows a submitting message. On success it is dismissed, and the loadDetails
        // that follows shows it again while the details reload.
        getLoadingDialog().show(getString(R.string.modify_post_api));
        OnHttpResponseListener<Object> listener = new OnHttpResponseListener<Object>() {
            @Override
            public void onSuccess(ResponseDataBean<Object> response) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    loadDetails();
                });
            }

            @Override
            public void onFailure(ResponseDataBean<Object> response) {
                showError(response);
            }
        };
        // Only 0 to 3 come from OnClick. Any value other than 0, 1 or 2 falls to default and is
        // sent as agree-to-stop.
        switch (action) {
            case 0:
                httpClient.refuseLinkage2(listener, linkageId);
                break;
            case 1:
                httpClient.agreeLinkage2(listener, linkageId);
                break;
            case 2:
                httpClient.applyStop2(listener, linkageId);
                break;
            default:
                httpClient.agreeStop2(listener, linkageId);
                break;
        }
    }

    /**
     * Shared failure path: on the UI thread it dismisses the dialog and lets HttpErrorHandler
     * report the response through the activity's toast.
     */
    private void showError(ResponseDataBean<?> response) {
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(this, response, getToast());
        });
    }
}
