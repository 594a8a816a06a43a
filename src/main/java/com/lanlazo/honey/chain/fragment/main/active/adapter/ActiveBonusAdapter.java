/*
 * Shows a paged list of bonus payouts, each row giving a payout time and an amount, on top of the
 * shared LoadMoreAdapter. When setData receives no rows it turns on the header slot, and
 * createItemViewHolder fills that slot with a fixed empty-state text holder instead of a bonus
 * row.
 */
package com.lanlazo.honey.chain.fragment.main.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ActiveBonusItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

public class ActiveBonusAdapter extends LoadMoreAdapter<ActiveBonusItemBean> {

    /**
     * The base constructor always gets false; the caller's footer choice is written into the
     * inherited footerEnabled field only after it returns.
     */
    public ActiveBonusAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean footerEnabled) {
        super(context, layoutManager, false);
        this.footerEnabled = footerEnabled;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) { //空数据
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.bonus_main_empty);
        } else {
            return new BonusViewHolder(inflater.inflate(R.layout.active_vip_bonus_list_item_ui, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state holder carries fixed text and has no bean behind it, so binding stops
        // here.
        if (holder instanceof TextHolder) return;
        BonusViewHolder h = (BonusViewHolder) holder;
        ActiveBonusItemBean bean = getData().get(position);
        h.dividendTimeText.setText(bean.getDividendTime());
        h.moneyText.setText(bean.getMoneyStr2());
    }

    @Override
    public void setData(List<ActiveBonusItemBean> data) {
        // A null or zero-size list enables the header, which this adapter renders as the
        // empty-state message; the flag is set before super.setData so it already holds the new
        // value while the base class takes the list.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    private class BonusViewHolder extends RecyclerView.ViewHolder {
        TextView dividendTimeText;
        TextView moneyText;

        BonusViewHolder(View itemView) {
            super(itemView);
            dividendTimeText = itemView.findViewById(R.id.tvDividendTime);
            moneyText = itemView.findViewById(R.id.textPrice);
        }
    }
}
