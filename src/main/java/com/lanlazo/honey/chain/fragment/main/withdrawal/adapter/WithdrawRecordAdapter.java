/*
 * Shows withdrawal records as month groups, each followed by its records, on top of
 * ExpandableTreeAdapter's flat positions. setData and addAll mark every incoming group expanded
 * before passing it to the base class, so each record gets a row. setData also enables the
 * placeholder header only for an empty list. bindGroupHeader serves a month header held outside
 * the list: with no data it shows a month kept in the time view's tag, otherwise it binds the
 * group at the given position. Taps become onGroupTimeClick, with a month in milliseconds, or
 * onRecordClick, with a record id; subclasses supply both.
 */
package com.lanlazo.honey.chain.fragment.main.withdrawal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.WithdrawDataBean;
import com.lanlazo.honey.chain.bean.WithdrawDataListBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;
import com.lanlazo.honey.chain.fragment.bill.holder.ChildItemHolder;
import com.lanlazo.honey.chain.fragment.main.withdrawal.adapter.holder.WithdrawHeaderHolder;
import com.lanlazo.honey.chain.util.DateUtil;

import java.util.List;

/**
 * Withdrawal records grouped by month; a record and a month label are handed to the caller
 * (record details, month picker).
 */
public abstract class WithdrawRecordAdapter extends ExpandableTreeAdapter<WithdrawDataListBean> {

    public WithdrawRecordAdapter(Context context, LinearLayoutManager layoutManager) {
        super(context, layoutManager);
        // The footer is on from the start. The header is switched for each data set in setData.
        footerEnabled = true;
    }

    public abstract void onGroupTimeClick(long timeMillis);

    public abstract void onRecordClick(String recordId);

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new WithdrawHeaderHolder(inflater.inflate(R.layout.group_item_withdraw, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new ChildItemHolder(inflater.inflate(R.layout.collection_bill_statistics_sub_item_ui, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.myData_empty_detailed);
    }

    /** With no data the header shows the selected month; otherwise the group at position. */
    public void bindGroupHeader(WithdrawHeaderHolder holder, long timeMillis, int position) {
        // Empty list: the -1 path binds first. The caller's month then overwrites the text and the
        // tag, and the click listener reads the tag when tapped, so a tap reports timeMillis.
        if (getDataSize() == 0) {
            bindItemViewHolder(holder, -1);
            holder.timeText.setText(DateUtil.formatDateWithPattern(timeMillis, "yyyy年MM月"));
            holder.timeText.setTag(timeMillis);
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null || viewHolder instanceof TextHolder) {
            return;
        }
        // -1 marks the empty-list header. It clears the count and falls back to the current month
        // only when the tag holds no month yet.
        if (position == -1) {
            WithdrawHeaderHolder holder = (WithdrawHeaderHolder) viewHolder;
            holder.countText.setText(null);
            if (holder.timeText.getTag() == null) {
                holder.timeText.setText(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy年MM月"));
                holder.timeText.setTag(System.currentTimeMillis());
            }
            holder.timeContainer.setOnClickListener(v -> onGroupTimeClick((long) holder.timeText.getTag()));
            return;
        }
        // Maps the flat position to a group index and a child index. Both row kinds need the
        // group.
        ExpandablePosition pos = getItemPosition(position);
        WithdrawDataListBean group = getData().get(pos.getGroupIndex());
        // A group with no time falls back to now, so its label shows the current month.
        long groupTime = group.getGroupTime() == null ? System.currentTimeMillis() : group.getGroupTime();
        if (viewHolder instanceof WithdrawHeaderHolder) {
            WithdrawHeaderHolder holder = (WithdrawHeaderHolder) viewHolder;
            holder.timeText.setText(DateUtil.formatDateWithPattern(groupTime, "yyyy年MM月"));
            holder.timeText.setTag(groupTime);
            holder.countText.setText(context.getString(R.string.money_count, group.getTransactionNum()));
            holder.timeContainer.setOnClickListener(v -> onGroupTimeClick(groupTime));
        } else if (viewHolder instanceof ChildItemHolder) {
            // The child index from the same ExpandablePosition selects the record within the
            // group's sub items.
            WithdrawDataBean item = group.getSubItems().get(pos.getChildIndex());
            ChildItemHolder holder = (ChildItemHolder) viewHolder;
            holder.typeIcon.setImageResource(R.drawable.icon_withdraw);
            holder.titleText.setText(item.getBankName() + " " + item.getStatusDict());
            holder.updateTimeText.setText(item.getReceivedTime());
            holder.moneyText.setText(item.getWithdrawMoney());
            holder.rootView.setOnClickListener(v -> onRecordClick(item.getId()));
        }
    }

    @Override
    public void setData(List<WithdrawDataListBean> groups) {
        // Null or empty input turns the header on, which is where the placeholder TextHolder
        // appears. The flag is set before the groups reach the base class.
        headerEnabled = groups == null || groups.isEmpty();
        expandAll(groups);
        super.setData(groups);
    }

    @Override
    public void addAll(List<WithdrawDataListBean> groups) {
        // Only expands the groups; headerEnabled keeps the value from the last setData.
        expandAll(groups);
        super.addAll(groups);
    }

    /**
     * A null list is ignored. Each group is expanded in place, so the caller's objects change.
     */
    private static void expandAll(List<WithdrawDataListBean> groups) {
        if (groups != null) {
            for (WithdrawDataListBean group : groups) group.setExpand(true);
        }
    }
}
