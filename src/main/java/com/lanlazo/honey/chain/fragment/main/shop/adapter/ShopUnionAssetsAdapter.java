/*
 * Binds a shop's union asset rows: up to five member avatars, the asset name, a status badge with
 * an optional joined waiting tag, issue progress, validity and either a free label or a price. A
 * null or empty list enables the header slot, which becomes a text placeholder. Tapping a row
 * calls openDetails, which opens one of two detail activities depending on whether the asset waits
 * for circulation, passing the shop id and union id in a Bundle.
 */
package com.lanlazo.honey.chain.fragment.main.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import com.lanlazo.honey.chain.fragment.main.asset.activity.UnionAssetsWaitCirculateDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.shop.ShopUnionAssetsCirculateDetailsActivity;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.LineRadiusProgressView;

import java.util.ArrayList;
import java.util.List;

public class ShopUnionAssetsAdapter extends ShopPagedAdapter<ShopDetailsItemBean> {
    public ShopUnionAssetsAdapter(Context context, RecyclerView.LayoutManager manager) {
        super(context, manager);
        // Union asset lists set the inherited type field to "3".
        type = "3";
    }

    @Override
    public void setData(List<ShopDetailsItemBean> list) {
        headerEnabled = list == null || list.size() == 0;
        super.setData(list);
    }

    private class UnionAssetsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Five avatar slots in layout order; each bind fills them by index from the bean's image
         * list.
         */
        List<CornersImageView> imageViews = new ArrayList<>();
        TextView textAssetName;
        TextView textStatus;
        TextView textTypeWaitHandle;
        LineRadiusProgressView progressBar;
        TextView textIssuedCount;
        TextView textValidityTime, textPayMoney, textFree;
        View viewDivider;
        private View root;

        UnionAssetsViewHolder(View itemView) {
            super(itemView);
            imageViews.add(itemView.findViewById(R.id.imgUser1));
            imageViews.add(itemView.findViewById(R.id.imgUser2));
            imageViews.add(itemView.findViewById(R.id.imgUser3));
            imageViews.add(itemView.findViewById(R.id.imgUser4));
            imageViews.add(itemView.findViewById(R.id.imgUser5));
            textAssetName = itemView.findViewById(R.id.textAssetName);
            textStatus = itemView.findViewById(R.id.textStatus);
            textTypeWaitHandle = itemView.findViewById(R.id.textTypeWaitHandle);
            progressBar = itemView.findViewById(R.id.progressBar);
            textIssuedCount = itemView.findViewById(R.id.textIssuedCount);
            textValidityTime = itemView.findViewById(R.id.textValidityTime);
            viewDivider = itemView.findViewById(R.id.viewDivider);
            textPayMoney = itemView.findViewById(R.id.textPayMoney);
            textFree = itemView.findViewById(R.id.textFree);
            root = itemView;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_details_empty, parent, false), -1, R.string.shop_details_unionAsset_empty);
        } else {
            return new UnionAssetsViewHolder(inflater.inflate(R.layout.shop_details_union_assets_item, parent, false));
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            return;
        }

        final ShopDetailsItemBean bean = data.get(position);
        final UnionAssetsViewHolder viewHolder = (UnionAssetsViewHolder) holder;


        List<String> imgList = bean.getImgList();
        for (int i = 0; i < viewHolder.imageViews.size(); i++) {
            CornersImageView imageView = viewHolder.imageViews.get(i);
            // Slots past the end of the image list are hidden: with 3 images, slots 0 to 2 show
            // and 3 and 4 are hidden; images past the fifth are never shown.
            if (i < imgList.size()) {
                imageView.setVisibility(View.VISIBLE);
                // An empty path shows the default avatar and stops the animation at once.
                if (TextUtils.isEmpty(imgList.get(i))) {
                    imageView.setImageResource(R.drawable.icon_user_default);

                    imageView.stopStarAnim();
                } else {
                    // The animation starts before the remote load and is stopped by both
                    // callbacks, on success or failure.
                    imageView.startStarAnim();

                    MediaLoaderHolder.getInstance().displayImage(context, "https://www.media-host.example/" + imgList.get(i), imageView,
                            new GenericSimpleTarget() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    imageView.stopStarAnim();
                                }

                                @Override
                                public void onResourceReady(Object resource, Object model) {
                                    imageView.stopStarAnim();
                                }
                            });
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }


        viewHolder.textAssetName.setText(bean.getAssetName());
        viewHolder.textStatus.setText(bean.getUnionAssetStatusDict());

        // One dp of corner radius in pixels, shared by the status badge and the waiting tag.
        int radius = DisplayUtil.dpToPx(1f);
        GradientDrawable statusBackground = new GradientDrawable();
        // The bean receives the new badge drawable and returns a color that is reused as the
        // waiting tag's border.
        int borderColor = bean.setUnionStatusColor(statusBackground);
        if (bean.isUnionWaitCirculation()) {
            // GradientDrawable radii run top-left, top-right, bottom-right, bottom-left as x,y
            // pairs, so the badge is round only on its left and the tag only on its right; side by
            // side they read as one pill.
            statusBackground.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});

            GradientDrawable typeDrawable = new GradientDrawable();
            typeDrawable.setStroke(DisplayUtil.dpToPx(0.5f), borderColor);
            typeDrawable.setColor(Color.WHITE);
            typeDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
            viewHolder.textTypeWaitHandle.setBackground(typeDrawable);
            viewHolder.textTypeWaitHandle.setVisibility(View.VISIBLE);
        } else {
            // Without the tag the badge is rounded on all four corners.
            statusBackground.setCornerRadius(radius);
            viewHolder.textTypeWaitHandle.setVisibility(View.GONE);
        }
        viewHolder.textStatus.setBackground(statusBackground);

        // Truncated to a whole percent, as in 0.456 to 45.
        int ratio = (int) (bean.getReceiveRatio() * 100);
        // A waiting asset with nothing received shows the waiting text instead of a bar at zero; a
        // non-waiting asset at 0 still shows the bar.
        if (ratio == 0 && bean.isUnionWaitCirculation()) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.textIssuedCount.setText(R.string.union_asset_net_start_wait);
        } else {
            // Only exactly 100 hides the bar and shows the total issued count; any other value
            // animates the bar to ratio/100.
            if (ratio != 100) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progressBar.animateProgress(ratio / 100f, 400);
                viewHolder.textIssuedCount.setText(context.getString(R.string.issuedCount_str_2, ratio));
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.textIssuedCount.setText(context.getString(R.string.ticket_count_over, bean.getIssueTotal()));
            }
        }

        viewHolder.textValidityTime.setText(bean.getUnionTimeDict());

        // Send type one shows the send-type label as the free tag and hides the divider; every
        // other type shows the divider and the price.
        if (bean.isSendTypeOne()) {
            viewHolder.viewDivider.setVisibility(View.GONE);
            viewHolder.textFree.setVisibility(View.VISIBLE);
            viewHolder.textFree.setText(bean.getSendTypeDict());
        } else {
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
            viewHolder.textFree.setVisibility(View.GONE);
            String money = bean.getPayMoney();
            // A dot after the first character shrinks the decimal part: for "12.50" the span
            // covers ".50" at 77.8% size; a string with no dot or starting with one is shown
            // unchanged.
            if (money.indexOf(".") > 0) {
                SpannableString str = new SpannableString(money);
                str.setSpan(new RelativeSizeSpan(0.778f), money.indexOf("."), money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.textPayMoney.setText(str);
            } else {
                viewHolder.textPayMoney.setText(money);
            }
        }

        viewHolder.root.setOnClickListener(v -> {
            Class<?> cls;
            // The detail activity is chosen at tap time from the bean's waiting-circulation state.
            if (bean.isUnionWaitCirculation()) {
                cls = UnionAssetsWaitCirculateDetailsActivity.class;
            } else {
                cls = ShopUnionAssetsCirculateDetailsActivity.class;
            }
            openDetails(cls, bean);
        });
    }

    /**
     * Sends the union id, not the asset id, as details_id along with shop_id in a Bundle added to
     * the intent, and starts cls from the adapter's context.
     */
    public void openDetails(Class<?> cls, ShopDetailsItemBean bean) {
        Intent it;
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", bean.getShopId());
        bundle.putString("details_id", bean.getUnionId());
        it = new Intent(context, cls);
        it.putExtras(bundle);
        context.startActivity(it);
    }
}
