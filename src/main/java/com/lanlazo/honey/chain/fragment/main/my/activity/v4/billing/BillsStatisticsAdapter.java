/*
 * Backs an expandable RecyclerView of monthly bill groups: each group header shows the month and a
 * transaction count, and each child row shows one transaction's signed amount and balance and
 * opens a detail screen when tapped. setData and addAll mark every incoming group expanded before
 * passing the list to the base adapter, and setData also switches the empty-state header on when
 * the list is null or empty. bindGroupHeader lets a header holder outside the list either show the
 * current month when there is no data, or mirror the group at a given flat position. Tapping a
 * header's month label calls selectMonth with that month's timestamp.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4.billing;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BillsStatisticsItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;
import com.lanlazo.honey.chain.fragment.bill.holder.AmountHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsItemDetailsActivityV2;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.util.List;

public class BillsStatisticsAdapter extends ExpandableTreeAdapter<BillsStatisticsItemBean> {

    public BillsStatisticsAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        footerEnabled = true;
        setCountFooter(true);
    }

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new GroupHeaderHolder(inflater.inflate(R.layout.collection_bill_statistics_group_item_ui_v2, parent, false));
    }


    /**
     * With no data, the header is first blanked through bindItemViewHolder with the -1 sentinel,
     * and then given a month label. Timestamp and clock are compared as "yyyy-MM" strings, so any
     * instant in the current month shows the "this month" string. The view tag stores the
     * timestamp that a later tap passes to selectMonth.
     */
    public void bindGroupHeader(GroupHeaderHolder holder, long timestamp, int flatPosition) {
        if (getDataSize() == 0) {
            // This must run before the label is set: the -1 branch writes the default month only
            // into an empty label, so the label set just below is what remains.
            bindItemViewHolder(holder, -1);

            if (DateUtil.formatDateWithPattern(timestamp, "yyyy-MM")
                    .equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM"))) {
                holder.timeText.setText(context.getString(R.string.date_today_month));
                holder.timeText.setTag(System.currentTimeMillis());
            } else {
                holder.timeText.setText(DateUtil.formatDateWithPattern(timestamp, "yyyy年MM月"));
                holder.timeText.setTag(timestamp);
            }

        } else {
            bindItemViewHolder(holder, flatPosition);
        }
    }

    @Override
    public void addAll(List<BillsStatisticsItemBean> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.addAll(data);
    }

    public void selectMonth(long timestamp) {
        // Not usable on this class itself; callers rely on an overriding implementation.
        throw null;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        if (holder == null) {
            return;
        }
        // A TextHolder is the empty-state header and has nothing to bind.
        if (holder instanceof TextHolder) {
            return;
        }
        // -1 comes only from bindGroupHeader's no-data path: counts and amounts are cleared and
        // the expand arrow is hidden.
        if (flatPosition == -1) {
            if (holder instanceof GroupHeaderHolder) {
                GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) holder;
                groupHeaderHolder.expandView.setVisibility(View.GONE);
                groupHeaderHolder.countText.setText(null);
                groupHeaderHolder.incomeText.setText(null);
                groupHeaderHolder.expendText.setText(null);

                // The default is written only into an empty label, so a month shown by an earlier
                // bind survives later rebinds.
                if (groupHeaderHolder.timeText.getText().toString().equals("")) {
                    groupHeaderHolder.timeText.setText(R.string.date_today_month);
                    groupHeaderHolder.timeText.setTag(System.currentTimeMillis());
                }

                // The tag is read when the tap happens, so whichever timestamp was stored last is
                // the one passed on.
                groupHeaderHolder.timeContainer.setOnClickListener(v -> selectMonth((Long)groupHeaderHolder.timeText.getTag()));
            }
            return;
        }
        // The base adapter maps the flat list position to a group index and, for child rows, a
        // child index.
        ExpandablePosition wrapper = getItemPosition(flatPosition);
        BillsStatisticsItemBean itemBean = getData().get(wrapper.getGroupIndex());
        if (holder instanceof GroupHeaderHolder) { //可折叠
            GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) holder;
            groupHeaderHolder.timeText.setText(itemBean.getGroupTime());
            groupHeaderHolder.expandView.setVisibility(View.GONE);
            // The count is located inside the formatted sentence so that only the number gets the
            // darker colour; for a count of 12 the keyword is "12" and the span covers those two
            // characters at the first place indexOf finds them.
            String billsCount = MyApp.getAppContext().getString(R.string.money_count, itemBean.getTransactionNum());
            String keyword = itemBean.getTransactionNum() + "";
            int index = billsCount.indexOf(keyword);
            SpannableString spannableString = new SpannableString(billsCount);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444));
            spannableString.setSpan(span, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupHeaderHolder.countText.setText(spannableString);
            groupHeaderHolder.timeContainer.setOnClickListener(v -> selectMonth(itemBean.getGroupTimestamp()));
            // Toggling changes how many child rows follow this group, which shifts every later
            // flat position, so the whole list is refreshed.
            groupHeaderHolder.rootView.setOnClickListener(v -> {
                itemBean.toggleExpand();
                notifyDataSetChanged();
            });
        } else if (holder instanceof AmountHolder) { //不可折叠
            BillsStatisticsItemBean.ChildrenBean itemBeanX = itemBean.getSubItems().get(wrapper.getChildIndex());
            AmountHolder amountHolder = (AmountHolder) holder;
            amountHolder.titleText.setText(itemBeanX.getBankType());
            amountHolder.timeText.setText(itemBeanX.getCreateTime());
            // A "+" sign marks income and gets the highlight colour; any other sign gets the
            // default text colour.
            if (itemBeanX.getBankTypeJia_jian().equals("+")) { //是否加 和减
                amountHolder.amountText.setTextColor(context.getResources().getColor(R.color.text_color_FC9822));
            } else {
                amountHolder.amountText.setTextColor(context.getResources().getColor(R.color.textDefault222));
            }
            // The sign string is put in front of the change amount formatted to two decimals, and
            // the balance line uses the same two-decimal formatting.
            amountHolder.amountText.setText(itemBeanX.getBankTypeJia_jian()+ NumberFormatUtil.formatHalfUpTwoDecimals(itemBeanX.getChangeMoney().doubleValue()));//UI显示
            amountHolder.balanceText.setText("存管余额：" + NumberFormatUtil.formatHalfUpTwoDecimals(itemBeanX.getMoney().doubleValue()));//余额
            amountHolder.rootView.setOnClickListener(v -> {
                // The detail screen receives the transaction id and a fixed type value of 3.
                Intent intent = new Intent(context, CollectionBillsItemDetailsActivityV2.class);
                intent.putExtra("details_id", itemBeanX.getId());
                intent.putExtra("type", 3);
                context.startActivity(intent);
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new AmountHolder(inflater.inflate(R.layout.collection_bill_statistics_sub_item_ui_v2, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // The header slot is the empty-state view, showing the "no details" message.
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.myData_empty_detailed);
    }

    @Override
    public void setData(List<BillsStatisticsItemBean> data) {
        // The empty-state header is shown only when there are no groups, so it never appears above
        // real rows.
        this.headerEnabled = (data == null || data.size() == 0);
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.setData(data);
    }
}
