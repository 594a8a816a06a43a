/*
 * Renders a list of stored-value cards, with a footer end text and an empty-state header. setData
 * turns the header on only for a null or empty list, and createItemViewHolder then supplies an
 * empty view with its own image and strings. Every other row is bound in full from its bean, with
 * no name check: both amounts, counts and shop text, a fixed status background, and a per-type
 * label, image and detail line keyed on the card type code. Only the row's top area reacts to
 * taps, and it passes its bean to itemListener when one is set.
 */
package com.lanlazo.honey.chain.fragment.mydata.adapter;

import android.content.Context;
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
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.util.List;

public class ShareholdersCardAdapter extends LoadMoreAdapter<CardShareholdersBean> {
    public ShareholdersCardAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        // The footer is on for every list and its end text is fixed here, while the header flag is
        // left to setData.
        footerEnabled = true;
        setEndText("没有更多储值卡");
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // headerViewType (256): 空数据视图类型
        if (viewType == headerViewType) {
            // The empty view is built with an image and one string, then setTextRes gives it a
            // second string resource.
            TextHolder textHolder = new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), R.mipmap.ic_empty_3, R.string.empty_shareholders_card);
            textHolder.setTextRes(R.string.empty_shareholders_card_no_more);
            return textHolder;
        }
        return new CardViewHolder(inflater.inflate(R.layout.adapter_history_shareholders, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header rows hold no bean, so they are skipped before data is indexed.
        if (viewHolder instanceof TextHolder) {
            return;
        }

        CardViewHolder holder = (CardViewHolder) viewHolder;
        CardShareholdersBean data = this.data.get(position);
        holder.nameText.setText(data.getName());

        SpanUtils spanUtils = new SpanUtils();

        // Both the struck-through worth and the bold purchase price use formatRoundedTwoDecimals
        // here; only the span sizes and styles set them apart.
        spanUtils.append("¥" + NumberFormatUtil.formatRoundedTwoDecimals(data.getWorth())).setFontSize(12, true).setForegroundColor(ResUtils.getColor(R.color.textDefault666)).setStrikethrough();

        spanUtils.append(" ");

        spanUtils.append("¥ ").setFontSize(14, true);
        spanUtils.append(NumberFormatUtil.formatRoundedTwoDecimals(data.getBuyMoney())).setFontSize(20, true).setBold();

        holder.moneyText.setText(spanUtils.create());

        holder.totalNumText.setText(data.getAllCount());
        holder.shopNameText.setText(data.getShopName());
        holder.usableSaleCountText.setText(data.getUsableSaleCount());
        holder.statusText.setVisibility(View.VISIBLE);
        holder.statusText.setText(data.getStatusDict());
        // Cleared first because types 1, 3 and 6 fill it only when a discount is present, so a
        // recycled row never keeps an earlier card's count or discount.
        holder.usableCountText.setText("");

        holder.validityTypeText.setText(data.getValidityTypeDict());

        // Only codes 1 to 6 set the type label, and cardTypeText gets no default beforehand; for
        // any other code it keeps the text, background and colour this view last had.
        if (data.getCardType().equals("1")) {
            holder.cardTypeText.setText("股东卡");
            // The discount suffix "折" is appended only when com.xuexiang.xutil.common.ObjectUtils.isNotEmpty passes for
            // the discount. Otherwise the text stays cleared.
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(data.getDiscount())) {
                holder.usableCountText.setText(data.getDiscount() + "折");
            }
            holder.cardBgImage.setImageResource(R.drawable.ic_bg_card_new_gdk);
            holder.cardTypeText.setBackgroundResource(R.drawable.sp_gudongka);
            holder.cardTypeText.setTextColor(ResUtils.getColor(R.color.text_color_2E2E2E));
        } else if (data.getCardType().equals("2")) {
            holder.cardTypeText.setText("计次卡");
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

        // Every row gets the same status background drawable, set after the type branches; the
        // status text colour is never set here.
        holder.statusText.setBackgroundResource(R.drawable.ic_shareholders_status_2);
        // Made visible on each bind; nothing in this class ever hides it.
        holder.bottomView.setVisibility(View.VISIBLE);

        if (data.getIsInsurance().equals("1")) {
            holder.advanceBaoImage.setVisibility(View.VISIBLE);
        } else {
            holder.advanceBaoImage.setVisibility(View.GONE);
        }

        // The listener sits on topView alone, so taps elsewhere in the row never reach
        // itemListener; it captures this bind's bean.
        holder.topView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.accept(data);
            }
        });
    }

    @Override
    public void setData(List<CardShareholdersBean> data) {
        // Example: null or an empty list sets headerEnabled true so the empty view can appear,
        // while a list of three beans sets it false. The flag is set before super.setData so it
        // already matches the new list when the base class takes it.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    /**
     * Looks up each child view once; the click target topView and the always-shown bottomView are
     * kept as plain views.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        TextView usableSaleCountText;
        TextView usableCountText;
        TextView nameText;
        TextView statusText;
        TextView moneyText;
        TextView totalNumText;
        TextView cardTypeText;
        TextView shopNameText;
        TextView validityTypeText;
        ImageView cardBgImage;
        ImageView advanceBaoImage;
        private View topView;
        private View bottomView;

        CardViewHolder(View itemView) {
            super(itemView);
            usableSaleCountText = itemView.findViewById(R.id.tvUseNum);
            usableCountText = itemView.findViewById(R.id.tvUseCount);
            nameText = itemView.findViewById(R.id.tvGDKName);
            statusText = itemView.findViewById(R.id.tvStatus);
            moneyText = itemView.findViewById(R.id.tvGDKMoney);
            totalNumText = itemView.findViewById(R.id.tvTotalNum);
            cardTypeText = itemView.findViewById(R.id.tvCardType);
            validityTypeText = itemView.findViewById(R.id.tvValidityType);
            cardBgImage = itemView.findViewById(R.id.ivBg);
            advanceBaoImage = itemView.findViewById(R.id.ivAdvanceBao);
            shopNameText = itemView.findViewById(R.id.tvShopName);
            topView = itemView.findViewById(R.id.viewTop);
            bottomView = itemView.findViewById(R.id.viewBottom);
        }
    }
}
