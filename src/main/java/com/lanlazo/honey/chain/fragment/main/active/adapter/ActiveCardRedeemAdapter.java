/*
 * Lists the projects redeemed from a card, one row per project with its name, how many times it
 * was redeemed and how many uses remain, over the shared LoadMoreAdapter. An empty or null list
 * turns on the header slot, which createItemViewHolder fills with a fixed empty-state message.
 */
package com.lanlazo.honey.chain.fragment.main.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.utils.SpanUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ActiveCardItemUseBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

public class ActiveCardRedeemAdapter extends LoadMoreAdapter<ActiveCardItemUseBean> {

    public ActiveCardRedeemAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean footerEnabled) {
        super(context, layoutManager, false);
        this.footerEnabled = footerEnabled;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) { //空数据
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.card_main_empty_use);
        } else {
            return new RedeemViewHolder(inflater.inflate(R.layout.adapter_vip_details_jck, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state holder has no bean behind it.
        if (holder instanceof TextHolder) return;
        RedeemViewHolder h = (RedeemViewHolder) holder;
        ActiveCardItemUseBean bean = getData().get(position);
        h.titleText.setText(bean.getProjectName());
        // With useCount 2 the row reads 核销2次.
        h.useCountText.setText("核销" + bean.getUseCount() + "次");
        //余6次
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("余");
        spanUtils.append(String.valueOf(bean.getUsable()));
        // SpanUtils styles the segment appended just before the call, so only the remaining count
        // is colored colorMain4 while 余 and 次 keep the default color; a usable of 3 gives 余3次 with
        // just the 3 colored.
        spanUtils.setForegroundColor(context.getColor(R.color.colorMain4));
        spanUtils.append("次");
        h.usableText.setText(spanUtils.create());
    }


    @Override
    public void setData(List<ActiveCardItemUseBean> data) {
        // Set before super.setData so the header flag matches the list the base class receives.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    private class RedeemViewHolder extends RecyclerView.ViewHolder {
        TextView useCountText;
        TextView titleText;
        TextView usableText;

        RedeemViewHolder(View itemView) {
            super(itemView);
            useCountText = itemView.findViewById(R.id.tvUseCount);
            titleText = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
            usableText = itemView.findViewById(R.id.tvUsable);
        }
    }
}
