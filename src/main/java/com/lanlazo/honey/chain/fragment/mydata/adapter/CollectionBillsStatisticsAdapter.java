/*
 * Shows collection bill statistics as expandable month groups, each holding its bill entries, with
 * a count footer. An empty-message header row appears only when setData gets no data. setData and
 * addAll mark each incoming group expanded, and tapping a group row flips its flag and redraws.
 * bindItemViewHolder fills holders through getItemPosition. For position -1 it readies a
 * placeholder group header, which bindEmptyHeader then labels with a month. Tapping a time area
 * calls onDateClick with that month's timestamp, and tapping an entry opens its details screen.
 */
package com.lanlazo.honey.chain.fragment.mydata.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BillsStatisticsItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsItemDetailsActivity;
import com.lanlazo.honey.chain.fragment.bill.holder.ChildItemHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.util.DateUtil;

import java.util.List;

/**
 * 收款账单统计
 */
public class CollectionBillsStatisticsAdapter extends ExpandableTreeAdapter<BillsStatisticsItemBean> {

    public CollectionBillsStatisticsAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        footerEnabled = true;
        // The footer is enabled here, while the header stays off until setData finds an empty
        // list.
        setCountFooter(true);
    }

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new GroupHeaderHolder(inflater.inflate(R.layout.collection_bill_statistics_group_item_ui, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new ChildItemHolder(inflater.inflate(R.layout.collection_bill_statistics_sub_item_ui, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.myData_empty_detailed);
    }

    /**
     * Receives the timestamp of the tapped month: either the group's own timestamp or the Long
     * stored as the tag of the placeholder's time text.
     */
    public void onDateClick(long time) {
        // the base version fails; callers are expected to override it
        throw null;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        if (itemViewHolder == null) {
            return;
        }
        if (itemViewHolder instanceof TextHolder) {
            return;
        }
        // Position -1 means there is no group, so the amounts are blanked and the expand arrow is
        // hidden instead of being read from data.
        if (position == -1) {
            if (itemViewHolder instanceof GroupHeaderHolder) {
                GroupHeaderHolder holder = (GroupHeaderHolder) itemViewHolder;
                holder.expandView.setVisibility(View.GONE);
                holder.countText.setText(null);
                holder.incomeText.setText(null);
                holder.expendText.setText(null);
                holder.payText.setText(null);
                holder.feeText.setText(null);
                // Fills the label only when it is empty, so a month already set by bindEmptyHeader
                // survives a rebind, and it gives the click listener a timestamp tag to read.
                if (holder.timeText.getText().toString().equals("")) {
                    holder.timeText.setText(R.string.date_today_month);
                    holder.timeText.setTag(System.currentTimeMillis());
                }
                // The tag is read at click time, so onDateClick receives whatever was last set on
                // the time text.
                holder.timeContainer.setOnClickListener((View v) -> onDateClick((long) holder.timeText.getTag()));
            }
            return;
        }

        // The position goes straight to getItemPosition, which counts rows from the first group
        // with no header row.
        ExpandablePosition pos = getItemPosition(position);
        BillsStatisticsItemBean gItem = getData().get(pos.getGroupIndex());

        if (itemViewHolder instanceof GroupHeaderHolder) {
            GroupHeaderHolder holder = (GroupHeaderHolder) itemViewHolder;
            holder.timeText.setText(gItem.getGroupTime());
            holder.expandView.setVisibility(View.VISIBLE);
            String str_money_count = MyApp.getAppContext().getString(R.string.money_count, gItem.getTransactionNum());
            String a_count = "" + gItem.getTransactionNum();
            int len = a_count.length();
            // Colours the first occurrence of the count digits. For 12 transactions, a_count is
            // "12" and len is 2, so the span runs from indexOf("12") to that index plus 2. The
            // count must appear in the formatted text, because an index of -1 makes the span range
            // invalid.
            int countIndex = str_money_count.indexOf(a_count);
            SpannableString pause_count = new SpannableString(str_money_count);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444));
            pause_count.setSpan(colorSpan, countIndex, countIndex + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.countText.setText(pause_count);
            holder.incomeText.setText(context.getString(R.string.statistics_incomeAmount, gItem.getPracticalReceivedMoneyTotal()));
            holder.expendText.setText(context.getString(R.string.statistics_expendAmount, gItem.getWithDrawMoneyTotal()));
            holder.payText.setText(context.getString(R.string.statistics_payAmount, gItem.getReceivedMoneyTotal()));
            holder.feeText.setText(context.getString(R.string.statistics_feeAmount, gItem.getPlatformProcedureFeeTotal()));

            holder.timeContainer.setOnClickListener((View v) -> onDateClick(gItem.getTimestamp()));

            // A toggle changes getItemCount by the group's child count, so the whole list is
            // refreshed.
            holder.rootView.setOnClickListener(v -> {
                gItem.setExpand(!gItem.isExpanded());
                notifyDataSetChanged();
            });
        } else if (itemViewHolder instanceof ChildItemHolder) {
            // getChildIndex is the row's offset below its group header, and it is used directly as
            // the index into the child list.
            BillsStatisticsItemBean.ChildrenBean cItem = gItem.getSubItems().get(pos.getChildIndex());
            final ChildItemHolder holder = (ChildItemHolder) itemViewHolder;
            // Chooses one of two payment-kind icons, and uses the withdraw icon for entries that
            // are neither kind.
            holder.typeIcon.setImageResource(cItem.isWechatPay() ? R.drawable.icon_weixin_2 : cItem.isAlipayPay() ? R.drawable.icon_alipay : R.drawable.icon_withdraw);
            holder.titleText.setText(cItem.getPayAccount());
            holder.updateTimeText.setText(cItem.getCreateTime());
            holder.moneyText.setTextColor(cItem.isIncome() ? context.getResources().getColor(R.color.textDefault_10) : context.getResources().getColor(R.color.textDefault222));
            holder.moneyText.setText(cItem.getReceivedMoneyStr());
            holder.rootView.setOnClickListener(v -> {
                Intent intent = new Intent(context, CollectionBillsItemDetailsActivity.class);
                intent.putExtra("details_id", cItem.getId());
                context.startActivity(intent);
            });
        }
    }

    public void bindEmptyHeader(GroupHeaderHolder gHolder, long groupTime, int position) {
        if (getDataSize() == 0) {
            bindItemViewHolder(gHolder, -1);
            // Compares year-month strings, so any time in the current month gets the current-month
            // label with the current time as its tag. Other months show the year-month pattern and
            // keep groupTime as the tag.
            if (DateUtil.formatDateWithPattern(groupTime, "yyyy-MM").equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM"))) {
                gHolder.timeText.setText(context.getString(R.string.date_today_month));
                gHolder.timeText.setTag(System.currentTimeMillis());
            } else {
                gHolder.timeText.setText(DateUtil.formatDateWithPattern(groupTime, "yyyy年MM月"));
                gHolder.timeText.setTag(groupTime);
            }
        } else {
            // When data is present, this header binds like the group row at the given position.
            bindItemViewHolder(gHolder, position);
        }
    }

    @Override
    public void addAll(List<BillsStatisticsItemBean> dataSource) {
        if (dataSource != null) {
            for (int i = 0; i < dataSource.size(); i++) {
                // Each new group is marked expanded before the base adapter takes it.
                dataSource.get(i).setExpand(true);
            }
        }
        super.addAll(dataSource);
    }

    @Override
    public void setData(List<BillsStatisticsItemBean> dataSource) {
        // The empty-message header row is on only for a null or empty list; addAll leaves this
        // flag unchanged.
        headerEnabled = (dataSource == null || dataSource.size() == 0);
        if (dataSource != null) {
            for (int i = 0; i < dataSource.size(); i++) {
                dataSource.get(i).setExpand(true);
            }
        }
        super.setData(dataSource);
    }
}
