/*
 * Shows a card's usage records in a load-more list, with one placeholder row when the list is
 * empty. setData turns the header slot on for a null or empty list, and createItemViewHolder then
 * builds a TextHolder for it. Every other row gets a CardUseHolder. bindItemViewHolder skips the
 * placeholder and formats each record's time and signed change by its card type and record type.
 * The constructor passes false to the base class and then sets footerEnabled from its showHeader
 * argument.
 */
package com.lanlazo.honey.chain.fragment.main.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

import java.util.List;

/**
 * 会员卡使用记录列表
 */

public class ActiveCardUseAdapter extends LoadMoreAdapter<ActiveCardItemBean> {

    public ActiveCardUseAdapter(Context context, RecyclerView.LayoutManager manager,boolean showHeader) {
        super(context, manager, false);
        footerEnabled = showHeader;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 空列表占位
        if (viewType == headerViewType) {
            // The placeholder reuses the shared empty layout and shows the card-usage empty
            // message.
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false),-1, R.string.card_main_empty_use);
        } else {
            return new CardUseHolder(inflater.inflate(R.layout.adapter_vip_details_use, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has no record behind it, so it has nothing to bind.
        if(holder instanceof TextHolder){
            return;
        }
        final ActiveCardUseAdapter.CardUseHolder cardItem = (ActiveCardUseAdapter.CardUseHolder) holder;
        final ActiveCardItemBean data = getData().get(position);
        cardItem.useTimeText.setText(data.getUseTime());
        // Holders are recycled, so the type label, arrow and value colour are reset to their
        // defaults before each bind. Without this reset a row could keep the label or highlight of
        // a record bound earlier.
        cardItem.typeText.setVisibility(View.GONE);
        cardItem.arrowImage.setVisibility(View.GONE);
        cardItem.valueText.setTextColor(ResourceUtil.getColor(R.color.textDefault222));
        // Only card types "1", "3" and "6" show the type label and a signed value, and "2", "5"
        // and "8" show the arrow with a count. "4" shows class hours, and any other type gets only
        // the time and the default colours.
        switch (data.getCardType()) {
            case "1":
            case "3":
            case "6":
                cardItem.typeText.setVisibility(View.VISIBLE);
                cardItem.typeText.setText(data.getTypeDict());
                String sign = "";
                // Record types "1" to "4" get "+" and the highlight colour, types "5", "9" and
                // "11" get "-", and any other type gets no sign. For example, type "2" with change
                // "30" shows "+30".
                if(data.getType().equals("1")||data.getType().equals("2")||data.getType().equals("3")||data.getType().equals("4")){
                    sign = "+";
                    cardItem.valueText.setTextColor(ResourceUtil.getColor(R.color.colorMain4));
                } else if(data.getType().equals("5")||data.getType().equals("9")||data.getType().equals("11")){
                    sign = "-";
                }
                cardItem.valueText.setText(sign + data.getChangValue());
                break;
            case "2":
            case "5":
            case "8":
                cardItem.arrowImage.setVisibility(View.VISIBLE);
                // The change value goes through trimTrailingZeros before the leading "-" and the
                // count suffix are added.
                cardItem.valueText.setText("-"+ NumberFormatUtil.trimTrailingZeros(data.getChangValue())+"次");
                cardItem.itemView.setOnClickListener(v -> { });
                break;
            case "4":
                cardItem.valueText.setText("-"+ NumberFormatUtil.trimTrailingZeros(data.getChangValue())+"课时");
                break;
        }
        // This listener is set on every bind, so it replaces any listener set above and captures
        // the current row's record. Clicks do nothing until itemListener is assigned.
        cardItem.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.accept(data);
            }
        });
    }

    @Override
    public void setData(List<ActiveCardItemBean> data_) {
        // This is computed before super.setData, so the placeholder slot matches the new list when
        // the base adapter lays it out.
        headerEnabled = data_ == null || data_.size() == 0;
        super.setData(data_);
    }

    private class CardUseHolder extends RecyclerView.ViewHolder {
        TextView useTimeText;
        TextView typeText;
        TextView valueText;
        ImageView arrowImage;

        CardUseHolder(View view) {
            super(view);
            useTimeText = (TextView) view.findViewById(R.id.useTimeText);
            typeText = (TextView) view.findViewById(com.xuexiang.xui.R.id.tvTitle);
            valueText = (TextView) view.findViewById(R.id.tvUse);
            arrowImage = (ImageView) view.findViewById(R.id.ivRight);
        }
    }
}
