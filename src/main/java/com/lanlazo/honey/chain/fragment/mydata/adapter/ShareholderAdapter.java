/*
 * Renders shareholder card rows for a load-more list. The header view type gets an empty-data
 * layout, and the flag that enables it is switched on once in the constructor.
 * createItemViewHolder picks that empty layout or the card layout, and bindItemViewHolder leaves
 * the empty view alone. For card rows it hides any bean without a name, then fills a
 * struck-through worth beside the purchase price, count and shop text, and a type-specific label,
 * background and detail line keyed on the card type code. A row click hands its bean to
 * itemListener when one is set; the class is abstract but declares no abstract method of its own.
 */
package com.lanlazo.honey.chain.fragment.mydata.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.SpanUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.CardShareholdersBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.SimpleLoadMoreAdapter;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

public abstract class ShareholderAdapter extends SimpleLoadMoreAdapter<CardShareholdersBean> {

    protected ShareholderAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        // headerEnabled can only be set once super() has returned, and nothing in this class turns
        // it off again, so it stays on whatever list is bound.
        super(context, layoutManager, false);

        headerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // headerViewType (256): 空数据视图类型
        if (viewType == headerViewType) {
            // The header row is a bare TextHolder, and bindItemViewHolder recognises it by type
            // and returns before touching data.
            return new TextHolder(inflater.inflate(R.layout.item_my_data_empty_2, parent, false));
        }
        return new ShareholderViewHolder(inflater.inflate(R.layout.home_data_shareholder_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TextHolder) {
            return;
        }

        CardShareholdersBean data = this.data.get(position);
        // TextUtils.isEmpty treats null and "" alike, so a bean with either name gets a hidden,
        // unclickable row and no other binding.
        if (TextUtils.isEmpty(data.getName())) {
            viewHolder.itemView.setVisibility(View.INVISIBLE);
            viewHolder.itemView.setOnClickListener(null);
            return;
        }
        // A recycled holder may still be INVISIBLE from an earlier nameless bean, so visibility is
        // restored before anything else is bound.
        viewHolder.itemView.setVisibility(View.VISIBLE);

        ShareholderViewHolder holder = (ShareholderViewHolder) viewHolder;
        holder.gdkNameText.setText(data.getName());

        SpanUtils spanUtils = new SpanUtils();

        // One spanned string: the worth small, grey and struck through, then a space, a 14 dp
        // currency sign and the purchase price in 20 dp bold; the two amounts go through different
        // NumberFormatUtil methods.
        spanUtils.append("¥" + NumberFormatUtil.formatRoundedTwoDecimals(data.getWorth())).setFontSize(12, true).setForegroundColor(ResUtils.getColor(R.color.textDefault666)).setStrikethrough();

        spanUtils.append(" ");

        spanUtils.append("¥ ").setFontSize(14, true);
        spanUtils.append(NumberFormatUtil.formatHalfUpTwoDecimals(data.getBuyMoney())).setFontSize(20, true).setBold();

        holder.moneyText.setText(spanUtils.create());

        holder.totalNumText.setText(data.getAllCount());
        holder.shopNameText.setText(data.getShopName());
        holder.useNumText.setText(data.getUsableSaleCount());
        // The dictionary label is a default that the branches below replace for codes 1 to 6; for
        // any other code it stays, and the background image and label styling are left as this
        // view last had them.
        holder.cardTypeText.setText(data.getCardTypeDict());
        // Cleared on every bind because types 1, 3 and 6 write it only when a discount is present,
        // and a recycled row would otherwise show the previous card's text.
        holder.usableCountText.setText("");
        holder.validityTypeText.setText(data.getValidityTypeDict());

        // Types "3" and "6" share one style and differ only in label. The "折" discount text
        // appears only when com.xuexiang.xutil.common.ObjectUtils.isNotEmpty passes for the discount.
        if (data.getCardType().equals("1")) {
            holder.cardTypeText.setText("股东卡");
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(data.getDiscount())) {
                holder.usableCountText.setText(data.getDiscount() + "折");
            }
            holder.cardBgImage.setImageResource(R.drawable.ic_bg_card_new_gdk);
            holder.cardTypeText.setBackgroundResource(R.drawable.sp_gudongka);
            holder.cardTypeText.setTextColor(ResUtils.getColor(R.color.text_color_2E2E2E));
        } else if (data.getCardType().equals("2")) {
            holder.cardTypeText.setText("计次卡");
            // Count-based types show the usable count inside the "可用…次" wording; type 4 below uses
            // a "课时" suffix instead.
            holder.usableCountText.setText("可用" + data.getUsableCount() + "次");
            holder.cardBgImage.setImageResource(R.drawable.ic_bg_card_new_jck);
            holder.cardTypeText.setBackgroundResource(R.drawable.sp_jicika);
            holder.cardTypeText.setTextColor(ResUtils.getColor(R.color.text_color_892F1B));
        } else if (data.getCardType().equals("3") || data.getCardType().equals("6")) {

            if (data.getCardType().equals("3")) {
                holder.cardTypeText.setText("计费卡");
            }

            if (data.getCardType().equals("6")) {
                holder.cardTypeText.setText("通用卡");
            }

            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(data.getDiscount())) {
                holder.usableCountText.setText(data.getDiscount() + "折");
            }

            holder.cardBgImage.setImageResource(R.drawable.ic_bg_card_new_jfk);
            holder.cardTypeText.setBackgroundResource(R.drawable.sp_jifeika);
            holder.cardTypeText.setTextColor(ResUtils.getColor(R.color.text_color_163C89));
        } else if (data.getCardType().equals("4")) {
            holder.cardTypeText.setText("课时卡");
            holder.usableCountText.setText(data.getUsableCount() + "课时");
            holder.cardBgImage.setImageResource(R.drawable.ic_bg_card_new_ksk);
            holder.cardTypeText.setBackgroundResource(R.drawable.sp_keshika);
            holder.cardTypeText.setTextColor(ResUtils.getColor(R.color.text_color_2E2E2E));
        } else if (data.getCardType().equals("5")) {
            holder.cardTypeText.setText("体验卡");
            holder.usableCountText.setText("可用" + data.getUsableCount() + "次");
            holder.cardBgImage.setImageResource(R.drawable.ic_bg_card_new_tyk);
            holder.cardTypeText.setBackgroundResource(R.drawable.sp_tiyanka);
            holder.cardTypeText.setTextColor(ResUtils.getColor(R.color.text_color_462f86));
        }

        // Unlike the type styling, the status pill is rebuilt on every bind from the bean's own
        // background resource and text, always in white.
        holder.statusText.setVisibility(View.VISIBLE);
        holder.statusText.setBackgroundResource(data.getStatusBg());
        holder.statusText.setText(data.getStatusDict());
        holder.statusText.setTextColor(ResUtils.getColor(R.color.white));

        // The insurance badge uses GONE rather than INVISIBLE, so rows without insurance give up
        // its space.
        if (data.getIsInsurance().equals("1")) {
            holder.advanceBaoImage.setVisibility(View.VISIBLE);
        } else {
            holder.advanceBaoImage.setVisibility(View.GONE);
        }

        // The lambda captures this bind's bean and replaces any earlier listener, so a recycled
        // row never reports an old bean; itemListener is read at click time, so setting it after
        // binding still works.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.accept(data);
            }
        });
    }

    /**
     * Caches every child view once at creation so binding does no lookups.
     */
    private class ShareholderViewHolder extends RecyclerView.ViewHolder {
        TextView useNumText;
        TextView gdkNameText;
        TextView statusText;
        TextView moneyText;
        TextView totalNumText;
        TextView cardTypeText;
        TextView usableCountText;
        TextView shopNameText;
        TextView validityTypeText;
        ImageView cardBgImage;
        ImageView advanceBaoImage;
        /**
         * Shadows the inherited itemView, but the constructor stores the same view passed to
         * super, so both names reach the same row.
         */
        private View itemView;

        ShareholderViewHolder(View itemView) {
            super(itemView);
            useNumText = itemView.findViewById(R.id.tvUseNum);
            gdkNameText = itemView.findViewById(R.id.tvGDKName);
            statusText = itemView.findViewById(R.id.tvStatus);
            moneyText = itemView.findViewById(R.id.tvGDKMoney);
            totalNumText = itemView.findViewById(R.id.tvTotalNum);
            cardTypeText = itemView.findViewById(R.id.tvCardType);
            usableCountText = itemView.findViewById(R.id.tvUseCount);
            shopNameText = itemView.findViewById(R.id.tvShopName);
            validityTypeText = itemView.findViewById(R.id.tvValidityType);
            cardBgImage = itemView.findViewById(R.id.ivBg);
            advanceBaoImage = itemView.findViewById(R.id.ivAdvanceBao);
            this.itemView = itemView;
        }
    }
}
