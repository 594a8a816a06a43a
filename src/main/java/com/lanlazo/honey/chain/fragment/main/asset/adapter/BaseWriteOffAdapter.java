/*
 * Shows write-off records as a two-level expandable list. Each WriteOffBean is a group row with
 * its time and transaction count, and its sub items are child rows with a name, creation time and
 * signed value. ExpandableTreeAdapter maps each flat position to a group index and, for child
 * rows, a child index. setData opens every group and turns on the empty-state header only for a
 * null or empty list, while the footer is on from construction. Tapping a group row flips its
 * expanded flag and redraws the list, and tapping the group time calls the subclass's
 * onGroupClick.
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;
import com.lanlazo.honey.chain.bean.WriteOffBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.IncomeExpendViewHolder;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.ThreeTextViewHolder;

import java.util.List;

public abstract class BaseWriteOffAdapter extends ExpandableTreeAdapter<WriteOffBean> {

    public BaseWriteOffAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        // The footer is on for every list this adapter shows, whether or not it has data.
        this.footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new IncomeExpendViewHolder(inflater.inflate(R.layout.write_off_group_item_ui, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new ThreeTextViewHolder(inflater.inflate(R.layout.write_off_sub_item_ui, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) return;

        // The only TextHolder here is the empty-state header from createHeaderViewHolder, and its
        // text is fixed at creation. Returning early also keeps it out of the group and child
        // lookup below.
        if (holder instanceof TextHolder) {
            return;
        }

        // The group bean is looked up for both row kinds, because a child row reads its data from
        // its group's sub items.
        ExpandablePosition ep = getItemPosition(position);

        WriteOffBean item = getData().get(ep.getGroupIndex());

        if (holder instanceof IncomeExpendViewHolder) {
            IncomeExpendViewHolder groupHolder = ((IncomeExpendViewHolder) holder);
            groupHolder.textGroupTime.setText(item.getGroupTime());
            // The count is concatenated with "" so setText gets a String; an int would be taken as
            // a string resource id.
            groupHolder.textAmount.setText(item.getTransactionNum() + "");
            groupHolder.textGroupTime.setOnClickListener(v -> onGroupClick());
            groupHolder.rootView.setOnClickListener(v -> {
                //展开或隐藏
                item.setExpand(!item.isExpanded());
                // The whole list is rebound so the toggled group's child rows appear or disappear.
                notifyDataSetChanged();
            });
        } else if (holder instanceof ThreeTextViewHolder) {
            WriteOffBean.ChildrenBean itemZi = item.getSubItems().get(ep.getChildIndex());
            ThreeTextViewHolder childHolder = (ThreeTextViewHolder) holder;
            childHolder.textTime.setText(itemZi.getUseName());
            childHolder.textNumber.setText(itemZi.getCreateTime());
            childHolder.textLabel.setText(itemZi.getValueStr());
            // Only a use status of exactly "+" gets the fixed highlight color; any other value
            // gets the default text color.
            boolean isJia = itemZi.getUseStatus().equals("+");
            childHolder.textLabel.setTextColor(isJia ? Color.parseColor("#FF5800") : context.getResources().getColor(R.color.textDefault222));
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(
                R.layout.item_empty_2, parent, false), -1, R.string.myData_empty_detailed);
    }

    @Override
    public void setData(List<WriteOffBean> data) {
        // The header row shows only when there are no groups to list.
        this.headerEnabled = data == null || data.size() == 0;
        if (data != null) {
            // Every group starts expanded, so all child rows are visible on first load.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.setData(data);
    }

    /**
     * Called when the time text of any group row is tapped.
     */
    protected abstract void onGroupClick();
}
