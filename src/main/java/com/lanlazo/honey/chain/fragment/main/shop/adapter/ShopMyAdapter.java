/*
 * Shows a list of shops in a load-more list. setData turns the header slot on only for null or
 * empty data, and createItemViewHolder maps that header type to a single empty-state text instead
 * of a row. Each shop row is filled from one ShopMyDataItemBean: the icon, a business badge tinted
 * by level, name, address, distance, publish counts, label chips and up to two rule texts. Tapping
 * a row hands its bean to itemListener. The constructor turns the footer on.
 */
package com.lanlazo.honey.chain.fragment.main.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ShopMyDataItemBean;
import com.lanlazo.honey.chain.bean.ShopRuleBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.helper.ColorMapper;
import com.lanlazo.honey.chain.fragment.helper.LabelViews;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

import java.util.List;

public class ShopMyAdapter extends LoadMoreAdapter<ShopMyDataItemBean> {

    /**
     * Passes false as the base class's third argument and then enables the footer; headerEnabled
     * is left for setData to decide.
     */
    public ShopMyAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        footerEnabled = true;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type headerViewType gets the empty-list placeholder from item_empty with shop_main_empty_1;
        // every other type gets a shop row.
        if (viewType == headerViewType) {
            final View view = inflater.inflate(R.layout.item_empty, parent, false);
            return new TextHolder(view, -1, R.string.shop_main_empty_1);
        }
        View v = inflater.inflate(R.layout.shop_my_item, parent, false);
        return new ShopMyViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        // The empty-state holder gets its text when it is built, so there is nothing to bind here.
        if (h instanceof TextHolder) {
            return;
        }
        final ShopMyDataItemBean bean = data.get(position);
        final ShopMyViewHolder vh = (ShopMyViewHolder) h;
        // Without an icon path the default image is shown and the star animation stops at once.
        // With a path, the image loads from a fixed base address plus the path, and the animation
        // stops whether the load succeeds or fails.
        if (TextUtils.isEmpty(bean.getShopIcon())) {
            vh.icon.setImageResource(R.drawable.icon_user_default);
            vh.icon.stopStarAnim();
        } else {
            MediaLoaderHolder.getInstance().displayImage(context, "https://www.app-server.example/" + bean.getShopIcon(), vh.icon, new GenericSimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    vh.icon.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object transition) {
                    vh.icon.stopStarAnim();
                }
            });
        }
        // An empty business code hides the badge and clears its text so a recycled row keeps no
        // old value. Otherwise the background is mutated before tinting, so the
        // ColorMapper.colorForLevel tint does not spread to other views that share the same
        // drawable.
        if (TextUtils.isEmpty(bean.getShopBusiness())) {
            vh.business.setVisibility(View.GONE);
            vh.business.setText("");
        } else {
            vh.business.setVisibility(View.VISIBLE);
            vh.business.setText(bean.getShopBusinessDict());
            Drawable drawable = vh.business.getBackground().mutate();
            DrawableCompat.setTint(drawable, ColorMapper.colorForLevel(bean.getShopBusiness()));
        }
        vh.name.setText(MyApp.getAppContext().getString(R.string.str1_str2, bean.getShopName(), bean.getMerchantName()));
        // The area and street address are joined directly, with no separator.
        vh.location.setText(bean.getLocateAddress() + bean.getAddress());
        // Three cases: 99999999 or more clears the field, zero or negative shows the
        // shop_main_distance_less_than_50 text, and any other value goes through
        // NumberFormatUtil.formatWithDecimals with 2 and true into shop_main_distance.
        if (bean.getDistance() >= 99999999D) {
            vh.distance.setText(null);
        } else if (bean.getDistance() <= 0) {
            vh.distance.setText(R.string.shop_main_distance_less_than_50);
        } else {
            vh.distance.setText(MyApp.getAppContext().getString(R.string.shop_main_distance, NumberFormatUtil.formatWithDecimals(bean.getDistance(), 2L, true)));
        }
        vh.publishCount.setText(context.getString(R.string.shop_my_publish_count, bean.getAssetCount(), bean.getLinkageCount()));
        // Holders are recycled, so the labels are rebuilt on every bind. The order is the score
        // label, then the ticket label, then each text label in list order.
        vh.labels.removeAllViews();
        if (bean.isHasIntegral()) {
            LabelViews.addScoreLabel(vh.labels, R.layout.shop_label_item_ui);
        }
        if (bean.isHasTicket()) {
            LabelViews.addTicketLabel(vh.labels, R.layout.shop_label_item_ui);
        }
        for (int i = 0, size = bean.getShopLabelsSize(); i < size; i++) {
            LabelViews.addTextLabel(vh.labels, bean.getShopLabels().get(i));
        }
        // One pass over the rules: type-one rules fill scoreText and type-two rules fill
        // ticketText, so if several rules share a type the last one's text wins, and rules of
        // neither type are skipped. For example, two type-one rules plus one other give activities
        // 2 and show only scoreText.
        boolean hasTypeOne = false;
        boolean hasTypeTwo = false;
        int activities = 0;
        for (int i = 0, size = bean.getShopRuleListSize(); i < size; i++) {
            final ShopRuleBean ruleBean = bean.getShopRuleList().get(i);
            if (ruleBean.isRuleTypeOne()) {
                hasTypeOne = true;
                vh.scoreText.setText(ruleBean.getRuleStr());
                activities++;
            } else if (ruleBean.isRuleTypeTwo()) {
                hasTypeTwo = true;
                vh.ticketText.setText(ruleBean.getRuleStr());
                activities++;
            }
        }
        vh.scoreText.setVisibility(hasTypeOne ? View.VISIBLE : View.GONE);
        vh.ticketText.setVisibility(hasTypeTwo ? View.VISIBLE : View.GONE);
        // With no matched rules the asset block is hidden and its bottom padding set to dp_12;
        // otherwise it is shown with dp_8. Only the bottom padding changes.
        if (activities == 0) {
            vh.assetView.setVisibility(View.GONE);
            vh.assetView.setPadding(vh.assetView.getPaddingStart(), vh.assetView.getPaddingTop(), vh.assetView.getPaddingEnd(),
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_12));
        } else {
            vh.assetView.setVisibility(View.VISIBLE);
            vh.assetView.setPadding(vh.assetView.getPaddingStart(), vh.assetView.getPaddingTop(), vh.assetView.getPaddingEnd(),
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_8));
        }
        // itemListener is read at click time, so a listener set after binding still receives the
        // tap; the bean passed is the one captured by this bind.
        vh.rootView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.accept(bean);
            }
        });
    }

    @Override
    public void setData(List<ShopMyDataItemBean> data) {
        // For example, an empty list sets headerEnabled true, which enables the header view type
        // that createItemViewHolder maps to the shop_main_empty_1 placeholder.
        headerEnabled = null == data || data.size() == 0;
        super.setData(data);
    }

    /**
     * Looks up each row's child views once per inflated row. rootView is the whole row and carries
     * the click listener.
     */
    private class ShopMyViewHolder extends RecyclerView.ViewHolder {

        CornersImageView icon;
        TextView business;
        TextView name;
        TextView location;
        TextView distance;
        TextView publishCount;
        ViewGroup labels;
        View assetView;
        TextView scoreText;
        TextView ticketText;

        private View rootView;

        ShopMyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img);
            business = itemView.findViewById(R.id.textBusiness);
            name = itemView.findViewById(R.id.textName);
            location = itemView.findViewById(R.id.textLocation);
            distance = itemView.findViewById(R.id.textDistance);
            publishCount = itemView.findViewById(R.id.textPublishCount);
            labels = itemView.findViewById(R.id.viewLabels);
            assetView = itemView.findViewById(R.id.viewShopAsset);
            scoreText = itemView.findViewById(R.id.textShopScore);
            ticketText = itemView.findViewById(R.id.textShopTicket);
            rootView = itemView;
        }
    }
}
