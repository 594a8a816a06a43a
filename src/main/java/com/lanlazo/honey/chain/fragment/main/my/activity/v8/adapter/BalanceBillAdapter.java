/*
 * Shows balance bill records as an expandable list. Each DyTxYEItemBean is a month group with a
 * header row, and its sub-items become AmountHolder rows showing a signed amount and a secondary
 * line chosen by bill type. setData and addAll open every group before passing the list to
 * ExpandableTreeAdapter; setData also decides whether the empty-state header shows.
 * bindItemViewHolder maps a flat position to a group and a child. bindDateHeader fills a
 * caller-supplied month header, binding it with -1 when there is no data, and header taps go to
 * onDateClick with a timestamp.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DyTxYEItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.AmountHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;

import java.util.List;

public class BalanceBillAdapter extends ExpandableTreeAdapter<DyTxYEItemBean> {

    /**
     * Layout inflated for each group row in createGroupViewHolder.
     */
    public final int groupLayoutRes = R.layout.collection_bill_statistics_group_item_ui_v2;

    public BalanceBillAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        // The footer stays on for the adapter's whole life; only headerEnabled changes later, and
        // only in setData.
        footerEnabled = true;
        setCountFooter(true);
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // The empty-state row is a TextHolder; bindItemViewHolder skips it, so it never receives
        // item data.
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.myData_empty_detailed);
    }

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new GroupHeaderHolder(inflater.inflate(groupLayoutRes, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new AmountHolder(inflater.inflate(R.layout.collection_bill_statistics_sub_item_ui_v2, parent, false));
    }

    @Override
    public void setData(List<DyTxYEItemBean> data) {
        // The empty-state header shows only for a null or empty list.
        headerEnabled = data == null || data.size() == 0;
        if (data != null) {
            // Every group is forced open so its children are visible right after loading; this
            // changes the caller's beans in place.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.setData(data);
    }

    @Override
    public void addAll(List<DyTxYEItemBean> data) {
        // Unlike setData, addAll leaves headerEnabled untouched.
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
        // Position -1 comes from bindDateHeader when there is no data. The header is emptied, with
        // counts cleared and the expand arrow hidden.
        if (position == -1) {
            if (holder instanceof GroupHeaderHolder) {
                GroupHeaderHolder groupHolder = (GroupHeaderHolder) holder;
                groupHolder.expandView.setVisibility(View.GONE);
                groupHolder.countText.setText(null);
                groupHolder.incomeText.setText(null);
                groupHolder.expendText.setText(null);
                // The current-month label is seeded only when the text is empty, so an earlier
                // label survives. The tag must be a Long because the listener below casts it.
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
        final DyTxYEItemBean group = getData().get(ep.getGroupIndex());
        if (holder instanceof GroupHeaderHolder) {
            GroupHeaderHolder groupHolder = (GroupHeaderHolder) holder;
            groupHolder.timeText.setText(group.getGroupTime());
            // The arrow is shown again here because the -1 path hides it and header holders are
            // recycled.
            groupHolder.expandView.setVisibility(View.VISIBLE);

            // Colors only the digits of the count. For example, transactionNum 7 gives countNuStr
            // "7", and the span covers the first "7" found in the formatted string.
            String countStr = MyApp.getAppContext().getString(R.string.money_count, group.getTransactionNum());
            String countNuStr = group.getTransactionNum() + "";
            int start = countStr.indexOf(countNuStr);
            SpannableString ss = new SpannableString(countStr);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444));
            ss.setSpan(span, start, start + countNuStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupHolder.countText.setText(ss);
            // Income and expense texts are always hidden in this adapter's group rows.
            groupHolder.incomeText.setVisibility(View.GONE);
            groupHolder.expendText.setVisibility(View.GONE);
            groupHolder.timeContainer.setOnClickListener(v ->
                    onDateClick(group.getGroupTimestamp()));
            // Tapping a group flips its expanded flag and rebinds everything, because its children
            // appear or vanish.
            groupHolder.rootView.setOnClickListener(v -> {
                group.toggleExpand();
                notifyDataSetChanged();
            });
        } else if (holder instanceof AmountHolder) {
            DyTxYEItemBean.ChildrenBean item = group.getSubItems().get(ep.getChildIndex());
            AmountHolder subholder = (AmountHolder) holder;
            subholder.titleText.setText(item.getBillTypeDict());
            // The item's icon resource sits left of the title with 7dp padding.
            subholder.titleText.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            subholder.titleText.setCompoundDrawablePadding(com.xuexiang.xui.utils.DensityUtils.dp2px(7.0F));
            subholder.timeText.setText(item.getTransactionTime());
            // Only the sign "+" gets the highlight color; any other sign string gets the default
            // text color.
            if (item.getTypeJia_jian().equals("+")) {
                subholder.amountText.setTextColor(context.getResources().getColor(R.color.text_color_FC9822));
            } else {
                subholder.amountText.setTextColor(context.getResources().getColor(R.color.textDefault222));
            }
            // The amount text is the sign, then "¥", then the money formatted to two decimals.
            subholder.amountText.setText(item.getTypeJia_jian() + "¥" + NumberFormatUtil.formatHalfUpTwoDecimals(item.getMoney()));
            // This "balance" line is the default, and the checks below overwrite it, so each row
            // ends with one text. Bill type "2" labels changeMoney as the unsettled amount, "4"
            // shows canSettleBalance as the withdrawable amount, and "5" shows the commission, its
            // ratio as a percent, and changeMoney as the amount received.
            subholder.balanceText.setText("余额：¥" + NumberFormatUtil.formatHalfUpTwoDecimals(item.getChangeMoney()));
            if(item.getBillType().equals("2")){
                subholder.balanceText.setText("未结算金额：¥" + NumberFormatUtil.formatHalfUpTwoDecimals(item.getChangeMoney()));
            }
            if (item.getBillType().equals("4")) {
                subholder.balanceText.setText("可提现金额：¥" +NumberFormatUtil.formatHalfUpTwoDecimals(item.getCanSettleBalance()));
            }
            if (item.getBillType().equals("5")) {
                subholder.balanceText.setText("佣金"+"¥"+NumberFormatUtil.formatRoundedTwoDecimals(item.getCommission())+ "(" + NumberFormatUtil.formatRoundedTwoDecimals(item.getCommissionRatio())+ "%)，" + "到账金额：¥" +NumberFormatUtil.formatHalfUpTwoDecimals(item.getChangeMoney()));
            }
            // The status text is hidden first so a recycled row never keeps an old status. Only
            // bill type "4" with settlement status "1", "2" or "3" shows it, as processing,
            // payment succeeded or payment refused.
            subholder.extraText.setVisibility(View.GONE);
            if (item.getBillType().equals("4")) {
                if (item.getSettlementStatus().equals("1")) {
                    subholder.extraText.setVisibility(View.VISIBLE);
                    subholder.extraText.setText("处理中");
                }
                if (item.getSettlementStatus().equals("2")) {
                    subholder.extraText.setVisibility(View.VISIBLE);
                    subholder.extraText.setText("打款成功");
                }
                if (item.getSettlementStatus().equals("3")) {
                    subholder.extraText.setVisibility(View.VISIBLE);
                    subholder.extraText.setText("拒绝打款");
                }
            }
        }
    }

    // Invoked when the month header is tapped; the base version throws.
    public void onDateClick(long timestamp) {
        throw new NullPointerException();
    }

    /**
     * With no data, binds the holder as an empty header (-1) and then sets its label and tag. The
     * current month gets the today-month string and the current time; another month gets
     * "yyyy年MM月" and the given timestamp. With data, it binds the group at position.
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
