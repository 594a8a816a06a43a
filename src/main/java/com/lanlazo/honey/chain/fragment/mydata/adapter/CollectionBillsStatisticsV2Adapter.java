/*
 * Shows collection bill statistics grouped by month. Each group row gives a transaction count with
 * income and withdrawal totals. Each child row gives one change with its sign, amount and
 * resulting balance. Incoming groups start expanded, a count footer is always on, and the
 * empty-message header row shows only when setData receives nothing. bindItemViewHolder binds
 * through getItemPosition, or for position -1 readies a placeholder group header that
 * bindEmptyHeader labels with a month. Time taps go to onDateClick, group taps toggle expansion,
 * and child taps open the details screen.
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
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsItemDetailsActivityV2;
import com.lanlazo.honey.chain.fragment.bill.holder.AmountHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.util.List;

/**
 * 收款账单统计
 */
public class CollectionBillsStatisticsV2Adapter extends ExpandableTreeAdapter<BillsStatisticsItemBean> {

    public CollectionBillsStatisticsV2Adapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        footerEnabled = true;
        setCountFooter(true);
    }

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new GroupHeaderHolder(inflater.inflate(R.layout.collection_bill_statistics_group_item_ui_v2, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new AmountHolder(inflater.inflate(R.layout.collection_bill_statistics_sub_item_ui_v2, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.myData_empty_detailed);
    }

    /**
     * Called with the timestamp from getGroupTimestamp, or with the tag of the placeholder's time
     * text.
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
        // Without a group, the count and totals are cleared and the expand arrow is hidden.
        if (position == -1) {
            if (itemViewHolder instanceof GroupHeaderHolder) {
                GroupHeaderHolder holder = (GroupHeaderHolder) itemViewHolder;
                holder.expandView.setVisibility(View.GONE);
                holder.countText.setText(null);
                holder.incomeText.setText(null);
                holder.expendText.setText(null);
                // The current-month label and a timestamp of the current time are applied only to
                // a blank label, which keeps any month set by bindEmptyHeader.
                if (holder.timeText.getText().toString().equals("")) {
                    holder.timeText.setText(R.string.date_today_month);
                    holder.timeText.setTag(System.currentTimeMillis());
                }
                holder.timeContainer.setOnClickListener((View v) -> onDateClick((long) holder.timeText.getTag()));
            }
            return;
        }

        // The position is a row counted from the first group, with no header offset.
        ExpandablePosition pos = getItemPosition(position);
        BillsStatisticsItemBean gItem = getData().get(pos.getGroupIndex());

        if (itemViewHolder instanceof GroupHeaderHolder) {
            GroupHeaderHolder holder = (GroupHeaderHolder) itemViewHolder;
            holder.timeText.setText(gItem.getGroupTime());
            holder.expandView.setVisibility(View.VISIBLE);
            String str_money_count = MyApp.getAppContext().getString(R.string.money_count, gItem.getTransactionNum());
            String a_count = "" + gItem.getTransactionNum();
            int len = a_count.length();
            // With 7 transactions, the span covers one character starting where "7" first appears
            // in the formatted count. That text must contain the digits, or the span range is
            // invalid.
            int countIndex = str_money_count.indexOf(a_count);
            SpannableString pause_count = new SpannableString(str_money_count);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444));
            pause_count.setSpan(colorSpan, countIndex, countIndex + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.countText.setText(pause_count);
            holder.incomeText.setText(context.getString(R.string.statistics_incomeAmount_v2, gItem.getIncome()));
            holder.expendText.setText(context.getString(R.string.statistics_expendAmount_v2, gItem.getWithdraw()));

            holder.timeContainer.setOnClickListener((View v) -> onDateClick(gItem.getGroupTimestamp()));

            // Flipping the flag changes the row count, which is why the full notifyDataSetChanged
            // is used.
            holder.rootView.setOnClickListener(v -> {
                gItem.setExpand(!gItem.isExpanded());
                notifyDataSetChanged();
            });
        } else if (itemViewHolder instanceof AmountHolder) {
            // The child index from getItemPosition selects the entry within this group's list.
            BillsStatisticsItemBean.ChildrenBean cItem = gItem.getSubItems().get(pos.getChildIndex());
            final AmountHolder holder = (AmountHolder) itemViewHolder;
            holder.titleText.setText(cItem.getType());
            holder.timeText.setText(cItem.getCreateTime());
            // getTypeJia_jian must be non-null; a "+" gets the highlight colour and anything else
            // gets the default colour.
            holder.amountText.setTextColor(cItem.getTypeJia_jian().equals("+") ? context.getResources().getColor(R.color.text_color_FC9822) : context.getResources().getColor(R.color.textDefault222));
            // The sign string is prefixed to the formatted change amount; getChangeMoney and
            // getMoney must be non-null because both are read as doubles.
            holder.amountText.setText(cItem.getTypeJia_jian() + NumberFormatUtil.formatHalfUpTwoDecimals(cItem.getChangeMoney().doubleValue()));
            holder.balanceText.setText("余额：" + NumberFormatUtil.formatHalfUpTwoDecimals(cItem.getMoney().doubleValue()));
            holder.rootView.setOnClickListener(v -> {
                Intent intent = new Intent(context, CollectionBillsItemDetailsActivityV2.class);
                intent.putExtra("details_id", cItem.getId());
                context.startActivity(intent);
            });
        }
    }

    public void bindEmptyHeader(GroupHeaderHolder gHolder, long groupTime, int position) {
        if (getDataSize() == 0) {
            bindItemViewHolder(gHolder, -1);
            // If the month matches the current time, it shows the current-month label with the
            // current time as its tag; otherwise it shows the year-month pattern with groupTime as
            // its tag.
            if (DateUtil.formatDateWithPattern(groupTime, "yyyy-MM").equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM"))) {
                gHolder.timeText.setText(context.getString(R.string.date_today_month));
                gHolder.timeText.setTag(System.currentTimeMillis());
            } else {
                gHolder.timeText.setText(DateUtil.formatDateWithPattern(groupTime, "yyyy年MM月"));
                gHolder.timeText.setTag(groupTime);
            }
        } else {
            // When groups are present, the header shows the group row at the given position.
            bindItemViewHolder(gHolder, position);
        }
    }

    @Override
    public void addAll(List<BillsStatisticsItemBean> dataSource) {
        if (dataSource != null) {
            for (int i = 0; i < dataSource.size(); i++) {
                // New groups arrive expanded, so their entries show at once.
                dataSource.get(i).setExpand(true);
            }
        }
        super.addAll(dataSource);
    }

    @Override
    public void setData(List<BillsStatisticsItemBean> dataSource) {
        // Decided on each setData call; addAll never switches the header back off.
        headerEnabled = (dataSource == null || dataSource.size() == 0);
        if (dataSource != null) {
            for (int i = 0; i < dataSource.size(); i++) {
                dataSource.get(i).setExpand(true);
            }
        }
        super.setData(dataSource);
    }
}
