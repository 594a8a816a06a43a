/*
 * Binds shop list rows in a load-more list: each ShopDataItemBean fills one row with icon,
 * business tag, name, address, distance, labels and rule texts, and a tap hands the bean to
 * itemListener. A null or empty list from setData turns on the header slot, which becomes a
 * TextHolder placeholder that also shows the dictionary text given to setDictInfo. Holders are
 * recycled, so each bind resets every view it may have changed before, setting visibility and
 * padding in both branches.
 */
package com.lanlazo.honey.chain.fragment.main.shop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.ShopDataItemBean;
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

public class ShopListAdapter extends LoadMoreAdapter<ShopDataItemBean> {
    /**
     * Read only when binding the empty placeholder; setDictInfo just stores it, so a placeholder
     * that is already bound keeps its old text until it is bound again.
     */
    private DictInfoBean dictInfo;

    public ShopListAdapter(Context context, RecyclerView.LayoutManager manager) {
        super(context, manager, false);
        // Keeps the base class's footer slot on, separate from the header flag that setData
        // toggles.
        this.footerEnabled = true;
    }

    private class ShopViewHolder extends RecyclerView.ViewHolder {
        CornersImageView imgShopIcon;
        TextView textBusiness, textShopName, textLocation, textDistance;
        ViewGroup viewLabels;
        View viewShopAsset;
        TextView textShopScore, textShopTicket;
        private View root;


        ShopViewHolder(View itemView) {
            super(itemView);

            imgShopIcon = itemView.findViewById(R.id.imgShopIcon);
            textBusiness = itemView.findViewById(R.id.textBusiness);
            textShopName = itemView.findViewById(R.id.textShopName);
            textLocation = itemView.findViewById(R.id.textLocation);
            textDistance = itemView.findViewById(R.id.textDistance);
            viewLabels = itemView.findViewById(R.id.viewLabels);
            viewShopAsset = itemView.findViewById(R.id.viewShopAsset);
            textShopScore = itemView.findViewById(R.id.textShopScore);
            textShopTicket = itemView.findViewById(R.id.textShopTicket);

            root = itemView;
        }
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // setData enables the header only for a null or empty list, so this view type becomes the
        // empty placeholder with a fixed first string, and every other type is a shop row.
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty, parent, false), -1, R.string.shop_main_empty_1);
        } else {
            return new ShopViewHolder(inflater.inflate(R.layout.shop_main_item, parent, false));
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder gets the second string plus dictInfo and needs none of the row binding
        // below.
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).bindDict(dictInfo, R.string.shop_main_empty_2);
            return;
        }

        final ShopDataItemBean bean = data.get(position);
        final ShopViewHolder shopViewHolder = ((ShopViewHolder) holder);


        //店家头像
        if (TextUtils.isEmpty(bean.getShopIcon())) {
            // With no icon path the default picture is set and the loading animation stopped, so a
            // recycled view does not keep another shop's image.
            shopViewHolder.imgShopIcon.setImageResource(R.drawable.icon_user_default);

            shopViewHolder.imgShopIcon.stopStarAnim();
        } else {
            // The stored icon is a relative path joined to the media host; both callbacks stop the
            // animation, so it ends whether the load succeeds or fails.
            MediaLoaderHolder.getInstance().displayImage(context, "https://www.media-host.example/" + bean.getShopIcon(),
                    shopViewHolder.imgShopIcon, new GenericSimpleTarget() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            shopViewHolder.imgShopIcon.stopStarAnim();
                        }

                        @Override
                        public void onResourceReady(Object resource, Object model) {
                            shopViewHolder.imgShopIcon.stopStarAnim();
                        }
                    });
        }

        //店家业务类型
        if (TextUtils.isEmpty(bean.getShopBusiness())) {
            // With no business code the tag is hidden and emptied, so a recycled row shows no
            // stale text.
            shopViewHolder.textBusiness.setVisibility(View.GONE);
            shopViewHolder.textBusiness.setText("");
        } else {
            shopViewHolder.textBusiness.setVisibility(View.VISIBLE);
            shopViewHolder.textBusiness.setText(bean.getShopBusinessDict());
            // The tint comes from ColorMapper for the raw code while the text uses the dictionary
            // label; mutate gives this row its own background, so the tint does not spread to
            // other views sharing that drawable.
            DrawableCompat.setTint(shopViewHolder.textBusiness.getBackground().mutate(),
                    ColorMapper.colorForLevel(bean.getShopBusiness()));
        }

        //店家名称
        shopViewHolder.textShopName.setText(MyApp.getAppContext().getString(R.string.str1_str2, bean.getShopName(),
                bean.getMerchantName()));

        shopViewHolder.textLocation.setText(bean.getLocateAddress() + bean.getAddress());

        //店家距离我的距离
        if (bean.getDistance() >= 99999999) {
            // Values of 99999999 or more leave the distance blank, zero or below show the fixed
            // short-distance text, and anything else is passed to formatWithDecimals with two
            // decimals.
            shopViewHolder.textDistance.setText(null);
        } else if (bean.getDistance() <= 0) {
            shopViewHolder.textDistance.setText(R.string.shop_main_distance_less_than_50);
        } else {
            shopViewHolder.textDistance.setText(MyApp.getAppContext().getString(R.string.shop_main_distance,
                    NumberFormatUtil.formatWithDecimals(bean.getDistance(), 2L, true)));
        }

        //标签层
        shopViewHolder.viewLabels.removeAllViews();
        // The container was just cleared because holders are recycled; labels are then added in a
        // fixed order: score, ticket, then one text label per entry of getShopLabels.
        if (bean.isHasIntegral()) {
            LabelViews.addScoreLabel(shopViewHolder.viewLabels, R.layout.shop_label_item_ui);
        }
        if (bean.isHasTicket()) {
            LabelViews.addTicketLabel(shopViewHolder.viewLabels, R.layout.shop_label_item_ui);
        }
        for (int i = 0; i < bean.getShopLabelsSize(); i++) {
            LabelViews.addTextLabel(shopViewHolder.viewLabels, bean.getShopLabels().get(i));
        }

        //店家资产
        boolean isHasShopQrCode = false;
        boolean isHasShopTicket = false;
        int showRuleCount = 0;
        // Only rules of type one or type two raise the count and set text; any other rule is
        // skipped.
        for (int i = 0; i < bean.getShopRuleListSize(); i++) {
            ShopRuleBean ruleBean = bean.getShopRuleList().get(i);
            if (ruleBean.isRuleTypeOne()) {
                isHasShopQrCode = true;
                showRuleCount++;
                // When several rules share a type, each overwrites the text, so the last matching
                // rule is the one shown.
                shopViewHolder.textShopScore.setText(ruleBean.getRuleStr());
            } else if (ruleBean.isRuleTypeTwo()) {
                isHasShopTicket = true;
                showRuleCount++;
                shopViewHolder.textShopTicket.setText(ruleBean.getRuleStr());
            }
        }

        shopViewHolder.textShopScore.setVisibility(isHasShopQrCode ? View.VISIBLE : View.GONE);
        shopViewHolder.textShopTicket.setVisibility(isHasShopTicket ? View.VISIBLE : View.GONE);
        // Bottom padding is set in both branches so a recycled row never keeps the other case's
        // value: dp_12 when no rule is shown, dp_8 when at least one is.
        if (showRuleCount == 0) {
            shopViewHolder.viewShopAsset.setVisibility(View.GONE);
            shopViewHolder.viewShopAsset.setPadding(shopViewHolder.viewShopAsset.getPaddingStart(),
                    shopViewHolder.viewShopAsset.getPaddingTop(),
                    shopViewHolder.viewShopAsset.getPaddingEnd(),
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_12));
        } else {
            shopViewHolder.viewShopAsset.setVisibility(View.VISIBLE);
            shopViewHolder.viewShopAsset.setPadding(shopViewHolder.viewShopAsset.getPaddingStart(),
                    shopViewHolder.viewShopAsset.getPaddingTop(),
                    shopViewHolder.viewShopAsset.getPaddingEnd(),
                    ResourceUtil.getDimensionPixelSize(R.dimen.dp_8));
        }

        // itemListener is checked when the tap happens, so a listener set after binding still
        // receives the bean captured here.
        shopViewHolder.root.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.accept(bean);
            }
        });
    }

    public void setDictInfo(DictInfoBean dictInfo) {
        this.dictInfo = dictInfo;
    }

    @Override
    public void setData(List<ShopDataItemBean> list) {
        // Set before super.setData so the header flag already matches the new list when the base
        // class takes it.
        headerEnabled = list == null || list.size() == 0;
        super.setData(list);
    }
}
