/*
 * Shows bonus entries as rows of time and amount, and shows a single empty-message row when there
 * is no data. setData sets the header flag from the incoming list before handing the list to the
 * base adapter. createItemViewHolder then builds either the empty-message holder for the header
 * type or a row holder.
 */
package com.lanlazo.honey.chain.fragment.main.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.ActiveBonusItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;

import java.util.List;

public class BonusListAdapter extends LoadMoreAdapter<ActiveBonusItemBean> {

    public BonusListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);

        // Unlike the card and ticket adapters, this one turns on the base class footer.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 空数据视图
        if (viewType == headerViewType) {
            // The header slot doubles as the empty state, built from item_empty_2 with the bonus
            // empty string.
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1,
                    R.string.bonus_main_empty);
        }
        View itemView = inflater.inflate(R.layout.active_bonus_list_item_ui, parent, false);
        return new BonusViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state holder has fixed text, so there is nothing to bind; any other holder is
        // cast to BonusViewHolder.
        if (holder instanceof TextHolder) {
            return;
        }
        BonusViewHolder bonusHolder = (BonusViewHolder) holder;
        ActiveBonusItemBean bean = data.get(position);

        bonusHolder.timeText.setText(bean.getTime());
        bonusHolder.moneyText.setText(bean.getMoneyStr());
    }

    @Override
    public void setData(List<ActiveBonusItemBean> data) {
        // Set before super.setData so the flag matches the new list. A null list or a size of 0
        // gives true and shows the empty row; one or more items gives false.
        super.headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    //---------------------------1.ViewHolder---------------------------------//

    private class BonusViewHolder extends RecyclerView.ViewHolder {
        TextView timeText, moneyText;

        BonusViewHolder(View rootView) {
            super(rootView);

            timeText = rootView.findViewById(R.id.textTime);
            moneyText = rootView.findViewById(R.id.textBonusMoney);
        }
    }
}
