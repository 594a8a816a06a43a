/*
 * Shows collection bill records grouped by time. Group rows carry a time label and a transaction
 * count with the number tinted, and child rows show payer account, creation time and amount.
 * setData marks every group expanded and enables the empty-state header for null or empty lists.
 * Tapping a group toggles its expansion and refreshes the whole list. The last child of each group
 * gets a bottom-rounded background and the other children a rectangular one.
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.CollectionBillBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.IncomeExpendViewHolder;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.ThreeTextViewHolder;
import com.lanlazo.honey.chain.util.Logger;

import java.util.List;

/**
 * 资产->账单 适配器
 */
public class CollectionBillsAdapter extends ExpandableTreeAdapter<CollectionBillBean> {

    public CollectionBillsAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);

        //设置Footer
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new IncomeExpendViewHolder(inflater.inflate(R.layout.collection_bill_group_item_ui, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new ThreeTextViewHolder(inflater.inflate(R.layout.collection_bill_sub_item_ui, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false),
                -1,
                R.string.myData_empty_bill);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) { return; }
        if (viewHolder instanceof TextHolder) { return; }

        // Converts the flat position into group and child indexes; the group bean is needed by
        // both row types.
        ExpandablePosition expandablePosition = getItemPosition(position);
        CollectionBillBean groupItem = getData().get(expandablePosition.getGroupIndex());
        if (viewHolder instanceof IncomeExpendViewHolder) {
            IncomeExpendViewHolder holder = (IncomeExpendViewHolder) viewHolder;
            holder.textGroupTime.setText(groupItem.getGroupTime());

            // Same count tinting as the group row elsewhere: if transactionNum is 7, the first "7"
            // in the formatted text gets textDefault444, which requires the text to contain that
            // number.
            String moneyCount = MyApp.getAppContext().getString(R.string.money_count, groupItem.getTransactionNum());
            String typeCount = groupItem.getTransactionNum() + "";
            int start = moneyCount.indexOf(typeCount);
            SpannableString countText = new SpannableString(moneyCount);
            countText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444)),
                    start,
                    start + typeCount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textAmount.setText(countText);
            // Flipping the expand flag changes the number of visible child rows, so the whole list
            // is notified.
            holder.rootView.setOnClickListener(view -> {
                groupItem.setExpand(!groupItem.isExpanded());
                notifyDataSetChanged();
            });

        } else if (viewHolder instanceof ThreeTextViewHolder) {
            ThreeTextViewHolder holder = (ThreeTextViewHolder) viewHolder;
            CollectionBillBean.ChildrenBean childrenBean = groupItem.getSubItems().get(expandablePosition.getChildIndex());
            holder.textTime.setText(childrenBean.getPayerAccount());
            holder.textNumber.setText(childrenBean.getCreateTime());
            holder.textLabel.setText(childrenBean.getAmountStr());
            // The amount colour is a fixed literal rather than a colour resource, so it does not
            // follow theme resources.
            holder.textLabel.setTextColor(Color.parseColor("#FFFAA632"));
            // For a group with 3 sub items, only child index 2 gets bg_radius_white_5_down;
            // indexes 0 and 1 get the plain rectangle. The background is set on every bind, so
            // recycled rows never keep the wrong one.
            if (expandablePosition.getChildIndex() == groupItem.getSubItems().size() - 1) {
                holder.rootView.setBackgroundResource(R.drawable.bg_radius_white_5_down);
            } else {
                holder.rootView.setBackgroundResource(R.drawable.bg_radius_white_rect);
            }
            // A child click only writes a debug log with the child index.
            holder.rootView.setOnClickListener(v -> Logger.logDebug("click-sub(" + expandablePosition.getChildIndex() + ") ="));
        }
    }

    @Override
    public void setData(List<CollectionBillBean> data) {
        // A null or empty list enables the empty-state header, and every supplied group starts
        // expanded.
        headerEnabled = data == null || data.size() == 0;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.setData(data);
    }


}
