/*
 * Paged list adapter for a shop's score assets, sent as list type "1". When the data is null or
 * empty, an empty-state row is shown instead. Each row shows an avatar loaded from the media host,
 * or a default image when none is set, and the star animation stops on either load result. The row
 * also shows the asset name, issued count, time text and a worth whose fraction is drawn smaller.
 * Tapping the row opens the score details screen for that shop and asset.
 */
package com.lanlazo.honey.chain.fragment.main.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.shop.ShopScoreDetailsActivity;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.LineRadiusProgressView;

import java.util.List;

public class ShopScoreAdapter extends ShopPagedAdapter<ShopDetailsItemBean> {

    public ShopScoreAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        // Type code that getType gives to callers building the request for this list.
        this.type = "1";
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // View type headerViewType is the empty-state row.
        if (type == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_details_empty, parent, false), -1, R.string.shop_details_score_empty);
        } else {
            return new ScoreViewHolder(inflater.inflate(R.layout.shop_details_score_item, parent, false));
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            return;
        }
        ShopDetailsItemBean itemBean = data.get(position);
        ScoreViewHolder viewHolder = (ScoreViewHolder) holder;
        // An empty avatar path shows the default image and stops the star animation without a
        // network load. A non-empty path is put after the media host, and both callbacks stop the
        // animation.
        if (TextUtils.isEmpty(itemBean.getAvatar())) {
            viewHolder.avatar.setImageResource(R.drawable.icon_user_default);
            viewHolder.avatar.stopStarAnim();
        } else {
            MediaLoaderHolder.getInstance().displayImage(context, "https://www.media-host.example/" + itemBean.getAvatar(), viewHolder.avatar, new GenericSimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    viewHolder.avatar.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object model) {
                    viewHolder.avatar.stopStarAnim();
                }
            });
        }
        viewHolder.assetName.setText(itemBean.getAssetName());
        viewHolder.issuedCount.setText(context.getString(R.string.shop_item_issued_count, itemBean.getIssuedCount()));
        viewHolder.validityTime.setText(itemBean.getTimeDict());
        String itemValue = itemBean.getAssetWorth();
        // A dot after the first character shrinks the dot and fraction to 90% size. For example,
        // "8.00" has its dot at 1, so ".00" is smaller. A value with no dot, or a leading dot, is
        // shown as is.
        if (itemValue.indexOf(".") > 0) {
            SpannableString span = new SpannableString(itemValue);
            span.setSpan(new RelativeSizeSpan(0.9f), itemValue.indexOf("."), itemValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.assetWorth.setText(span);
        } else {
            viewHolder.assetWorth.setText(itemValue);
        }
        // The listener is set again on each bind so a recycled row opens the details of its
        // current item. It passes shop_id and the asset id as details_id.
        viewHolder.detailsButton.setOnClickListener(v -> {
            Intent intent = new Intent(context, ShopScoreDetailsActivity.class);
            intent.putExtra("shop_id", itemBean.getShopId());
            intent.putExtra("details_id", itemBean.getAssetId());
            context.startActivity(intent);
        });
    }

    @Override
    public void setData(List<ShopDetailsItemBean> data) {
        // Shows the empty-state row for null or empty data; it must be set before super.setData
        // refreshes the list.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    private class ScoreViewHolder extends RecyclerView.ViewHolder {
        CornersImageView avatar;
        TextView assetName, issuedCount, validityTime, assetWorth;
        private View detailsButton;

        ScoreViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            assetName = view.findViewById(R.id.textName);
            LineRadiusProgressView progressBar = view.findViewById(R.id.progressBar);
            issuedCount = view.findViewById(R.id.textIssuedCount);
            validityTime = view.findViewById(R.id.textValidityTime);
            assetWorth = view.findViewById(R.id.value);
            // The whole row view acts as the details button, so a tap anywhere on the row opens
            // the details.
            detailsButton = view;
        }
    }
}
