/*
 * Shows subsidy statistics as an expandable list on ExpandableTreeAdapter: each group bean becomes
 * a month header with a highlighted transaction count and income, and its sub items become child
 * rows. setData and addAll mark every incoming group expanded before handing the list to the base
 * class, and setData turns on the empty-state header only when the list is null or empty.
 * bindGroupHeader binds a header holder from real data, or, when there is none, as a month
 * placeholder through position -1.
 */
package com.lanlazo.honey.chain.fragment.mydata.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.SubsidiesStatisticsItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.ChildItemHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;
import com.lanlazo.honey.chain.util.DateUtil;

import java.util.List;

public class SubsidiesStatisticsAdapter extends ExpandableTreeAdapter<SubsidiesStatisticsItemBean> {

    /**
     * Both the footer flag and the count footer are turned on before any data arrives.
     */
    public SubsidiesStatisticsAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        footerEnabled = true;
        setCountFooter(true);
    }

    /**
     * 点击组时间
     *
     * @param time 选择时间
     */
    public void openMonthDetail(long time) {
        throw null;
    }

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new GroupHeaderHolder(inflater.inflate(R.layout.collection_bill_statistics_group_item_ui, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new ChildItemHolder(inflater.inflate(R.layout.collection_subsidies_statistics_sub_item_ui, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // TextHolder is the empty-state header from createHeaderViewHolder; it gets its message
        // resource when created, so nothing is bound here.
        if (holder instanceof TextHolder) {
            return;
        }

        // -1 binds the group header while there is no data
        if (position == -1) {
            if (holder instanceof GroupHeaderHolder) {
                final GroupHeaderHolder groupHolder = (GroupHeaderHolder) holder;
                groupHolder.expandView.setVisibility(View.GONE);
                groupHolder.countText.setText(null);
                groupHolder.incomeText.setText(null);
                groupHolder.expendText.setText(null);
                // Only an empty time label is replaced by the current-month string tagged with the
                // current time, so a month already set on this holder survives rebinding. The tag
                // must hold a Long, because the click handler unboxes it.
                if (groupHolder.timeText.getText().toString().equals("")) {
                    groupHolder.timeText.setText(R.string.date_today_month);
                    groupHolder.timeText.setTag(System.currentTimeMillis());
                }
                // The tag is read at click time, so the setTag that bindGroupHeader does after
                // this call decides which month is passed.
                groupHolder.timeContainer.setOnClickListener(v -> openMonthDetail((long) groupHolder.timeText.getTag()));
            }
        } else {
            // getItemPosition maps the flat adapter position to a group index and, for child rows,
            // a child index; the group bean is fetched first because both row kinds need it.
            ExpandablePosition pos = getItemPosition(position);

            final SubsidiesStatisticsItemBean bean = getData().get(pos.getGroupIndex());
            if (holder instanceof GroupHeaderHolder) {
                GroupHeaderHolder groupHolder = (GroupHeaderHolder) holder;
                groupHolder.timeText.setText(bean.getGroupTime());
                groupHolder.expandView.setVisibility(View.VISIBLE);
                // The count string is formatted with the number, then the first occurrence of that
                // number's text is colored. With 12 transactions, indexOf finds "12" and the span
                // covers those two characters. If the resource text left the number out, indexOf
                // would return -1 and setSpan would throw.
                String strCount = MyApp.getAppContext().getString(R.string.money_count, bean.getTransactionNum());
                String number = "" + bean.getTransactionNum();
                int index = strCount.indexOf(number);
                SpannableString spannableString = new SpannableString(strCount);
                ForegroundColorSpan colorSpan =
                        new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444));
                spannableString.setSpan(colorSpan, index, index + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                groupHolder.countText.setText(spannableString);
                groupHolder.incomeText.setText(context.getString(R.string.statistics_incomeAmount, bean.getIncome()));
                // Only count and income apply to subsidies, so the fee, expend and pay views are
                // hidden; nothing in this adapter shows them again.
                groupHolder.feeText.setVisibility(View.GONE);
                groupHolder.expendText.setVisibility(View.GONE);
                groupHolder.payText.setVisibility(View.GONE);
                groupHolder.timeContainer.setOnClickListener(v -> openMonthDetail(bean.getTimestamp()));
                // Tapping the header flips the bean's expanded flag, then notifyDataSetChanged
                // rebinds every row rather than a single range.
                groupHolder.rootView.setOnClickListener(v -> {
                    bean.setExpand(!bean.isExpanded());
                    notifyDataSetChanged();
                });
            } else if (holder instanceof ChildItemHolder) {
                ChildItemHolder childHolder = (ChildItemHolder) holder;
                // The child index picks the sub item within the same group bean; every child gets
                // the subsidy icon and money text in colorMain4.
                final SubsidiesStatisticsItemBean.ChildrenBean childrenBean = bean.getSubItems().get(pos.getChildIndex());
                childHolder.typeIcon.setImageResource(R.drawable.ic_sign_butie);
                childHolder.titleText.setText(childrenBean.getTitle());
                childHolder.updateTimeText.setText(childrenBean.getUpdateTime());
                childHolder.moneyText.setTextColor(context.getResources().getColor(R.color.colorMain4));
                childHolder.moneyText.setText(childrenBean.getSubsidyMoney());
            }
        }
    }

    /**
     * 设置组标题信息
     */
    public void bindGroupHeader(GroupHeaderHolder headerHolder, long time, int groupPosition) {
        // With no data the header is first reset through the -1 branch, then its label is
        // overwritten by the month of time: the current month shows the today-month string tagged
        // with now, any other month its yyyy年MM月 text tagged with time. Because the click handler
        // reads the tag later, this overwrite decides the month it passes.
        if (getDataSize() == 0) {

            bindItemViewHolder(headerHolder, -1);

            if (DateUtil.formatDateWithPattern(time, "yyyy-MM").equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM"))) {
                headerHolder.timeText.setText(context.getString(R.string.date_today_month));
                headerHolder.timeText.setTag(System.currentTimeMillis());
            } else {
                headerHolder.timeText.setText(DateUtil.formatDateWithPattern(time, "yyyy年MM月"));
                headerHolder.timeText.setTag(time);
            }
        } else {
            // With data, groupPosition goes straight to bindItemViewHolder, so it must be a flat
            // adapter position that getItemPosition can resolve.
            bindItemViewHolder(headerHolder, groupPosition);
        }
    }

    @Override
    public void addAll(List<SubsidiesStatisticsItemBean> data) {
        // A null list goes on to the base addAll unchanged; otherwise every group in the batch is
        // marked expanded first.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.addAll(data);
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // The header row is a TextHolder showing the empty-data message; -1 is passed to its
        // constructor as it stands.
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.myData_empty_detailed);
    }

    @Override
    public void setData(List<SubsidiesStatisticsItemBean> data) {
        // The empty-state header is enabled exactly when the new list is null or empty, and the
        // flag is set before super.setData runs.
        headerEnabled = data == null || data.size() == 0;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.setData(data);
    }
}
