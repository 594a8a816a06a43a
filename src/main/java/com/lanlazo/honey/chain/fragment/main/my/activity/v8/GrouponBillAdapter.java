/*
 * Shows group-buy bill records as an expandable list. Each DyTxTGJLItemBean is a month group with
 * a header row, and its sub-items become child rows. setData and addAll mark every incoming group
 * as expanded before passing the list to ExpandableTreeAdapter, so children appear at once.
 * bindItemViewHolder maps a flat position to a group and a child, then fills either a
 * GroupHeaderHolder or a TeamMemberHolder. bindDateHeader fills a caller-supplied month header,
 * and every header path sends taps on the time area to onDateClick with a timestamp.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DyTxTGJLItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.TeamMemberHolder;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;

import java.util.List;

public class GrouponBillAdapter extends ExpandableTreeAdapter<DyTxTGJLItemBean> {
    /**
     * Layout inflated for each group row in createGroupViewHolder.
     */
    public final int groupLayoutRes = R.layout.collection_bill_statistics_group_item_ui_v2;

    public GrouponBillAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        // The footer stays on for the adapter's whole life; only headerEnabled changes later, and
        // only in setData.
        footerEnabled = true;
        setCountFooter(true);
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // The empty-state row is a TextHolder; bindItemViewHolder returns early for it, so it
        // never receives item data.
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.myData_empty_detailed);
    }

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new GroupHeaderHolder(inflater.inflate(groupLayoutRes, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new TeamMemberHolder(inflater.inflate(R.layout.item_dy_tx_tg_jl, parent, false));
    }

    @Override
    public void setData(List<DyTxTGJLItemBean> data) {
        // The empty-state header shows only for a null or empty list. Any non-empty list turns it
        // off.
        headerEnabled = data == null || data.size() == 0;
        if (data != null) {
            // Every group is forced open so its children are rows right after loading; this
            // changes the caller's beans in place.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.setData(data);
    }

    @Override
    public void addAll(List<DyTxTGJLItemBean> data) {
        // Unlike setData, addAll leaves headerEnabled as it was.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.addAll(data);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof TextHolder) {
            return;
        }
        // Position -1 comes from bindDateHeader when there is no data. The holder becomes a bare
        // month header: counts are cleared and the expand arrow is hidden.
        if (position == -1) {
            if (holder instanceof GroupHeaderHolder) {
                GroupHeaderHolder groupHolder = (GroupHeaderHolder) holder;
                groupHolder.expandView.setVisibility(View.GONE);
                groupHolder.countText.setText(null);
                groupHolder.incomeText.setText(null);
                groupHolder.expendText.setText(null);
                // The current-month label and the current time are seeded only when the text is
                // empty, so a label set earlier survives. The tag must be a Long because the click
                // listener below casts it.
                if (groupHolder.timeText.getText().toString().equals("")) {
                    groupHolder.timeText.setText(R.string.date_today_month);
                    groupHolder.timeText.setTag(System.currentTimeMillis());
                }
                groupHolder.timeContainer.setOnClickListener(v -> {
                    long timestamp = (long) groupHolder.timeText.getTag();
                    onDateClick(timestamp);
                });
            }
            return;
        }

        // getItemPosition turns the flat adapter position into group and child indexes.
        ExpandablePosition ep = getItemPosition(position);
        final DyTxTGJLItemBean group = getData().get(ep.getGroupIndex());
        if (holder instanceof GroupHeaderHolder) {
            GroupHeaderHolder groupHolder = (GroupHeaderHolder) holder;
            groupHolder.timeText.setText(group.getGroupTime());

            // Colors only the digits of the formatted count. For example, transactionNum 12 gives
            // countNuStr "12", start is where "12" first appears in the string, and the span
            // covers those two characters.
            String countStr = MyApp.getAppContext().getString(R.string.money_count, group.getTransactionNum());
            String countNuStr = group.getTransactionNum() + "";
            int start = countStr.indexOf(countNuStr);
            SpannableString ss = new SpannableString(countStr);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444));
            ss.setSpan(span, start, start + countNuStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupHolder.countText.setText(ss);
            groupHolder.timeContainer.setOnClickListener(v ->
                    onDateClick(group.getGroupTimestamp()));
            // Tapping a group flips its expanded flag and rebinds the whole list, because the
            // child rows under it appear or vanish.
            groupHolder.rootView.setOnClickListener(v -> {
                group.toggleExpand();
                notifyDataSetChanged();
            });
        } else if (holder instanceof TeamMemberHolder) {
            DyTxTGJLItemBean.ChildrenBean item = group.getSubItems().get(ep.getChildIndex());
            TeamMemberHolder subholder = (TeamMemberHolder) holder;
            subholder.titleText.setText(item.getBillTypeDict());
            subholder.timeText.setText(item.getTransactionTime());
            subholder.statusText.setText(item.getCustomerName());
            subholder.descText.setText(item.getCustomerPhone());
            subholder.nameText.setText(item.getGrouponName());
            subholder.numberText.setText(item.getRelevancyNo());//订单编号
            // The title color depends on bill type "1", "2" or "3". Any other type keeps the color
            // the recycled view last had.
            if (item.getBillType().equals("1")) {
                subholder.titleText.setTextColor(ResourceUtil.getColor(R.color.color_FF600B));
            } else if (item.getBillType().equals("2")) {
                subholder.titleText.setTextColor(ResourceUtil.getColor(R.color.textDefault222));
            } else if (item.getBillType().equals("3")) {
                subholder.titleText.setTextColor(ResourceUtil.getColor(R.color.text_color_FF1D1D));
            }
            String avatar = item.getAvatar();
            // A null avatar shows the default head directly; an avatar URL that fails to load
            // falls back to the same image through error().
            if (avatar != null) {
                Glide.with(context).load(avatar).error(R.drawable.ic_default_head).into(subholder.iconView);
            } else {
                subholder.iconView.setImageResource(R.drawable.ic_default_head);
            }
        }
    }

    // Invoked when the month header is tapped; the base version throws.
    public void onDateClick(long timestamp) {
        throw new NullPointerException();
    }

    /**
     * With no data, binds the holder as an empty header (-1) and then overwrites its label and
     * tag. A timestamp in the current yyyy-MM gets the today-month string and the current time;
     * any other month gets "yyyy年MM月" and that timestamp. With data, it binds the real group at
     * position.
     */
    public void bindDateHeader(GroupHeaderHolder holder, long timestamp, int position) {
        if (getDataSize() == 0) {
            bindItemViewHolder(holder, -1);
            if (DateUtil.formatDateWithPattern(timestamp, "yyyy-MM").equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM"))) {
                holder.timeText.setText(context.getString(R.string.date_today_month));
                holder.timeText.setTag(System.currentTimeMillis());
            } else {
                holder.timeText.setText(DateUtil.formatDateWithPattern(timestamp, "yyyy年MM月"));
                holder.timeText.setTag(timestamp);
            }
        } else {
            bindItemViewHolder(holder, position);
        }
    }
}
