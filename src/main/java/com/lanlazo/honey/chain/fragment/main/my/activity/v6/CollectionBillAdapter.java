/*
 * Binds a grouped, expandable list of balance records into three row kinds: an empty-data text
 * row, a header row for each BalanceItemBean group and an amount row for each child entry.
 * bindItemViewHolder uses getItemPosition to turn each flat position into a group index and a
 * child index, then fills the matching holder. Position -1 instead resets a header holder to a
 * placeholder for the current month. bindHeader decides, for a separate header holder, between
 * that placeholder and a real group. setData and addAll mark every incoming group expanded before
 * the base adapter stores it, so children show by default.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BalanceItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.AmountHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.util.List;

public class CollectionBillAdapter extends ExpandableTreeAdapter<BalanceItemBean> {

    /**
     * The same group layout that createGroupViewHolder inflates.
     */
    public final int layoutId = R.layout.collection_bill_statistics_group_item_ui_v2;

    public CollectionBillAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        footerEnabled = true;
        setCountFooter(true);
    }


    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup container) {
        // Header row: the empty-data layout with its text from myData_empty_detailed;
        // bindItemViewHolder leaves it untouched.
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, container, false), -1, R.string.myData_empty_detailed);
    }

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup container) {
        return new GroupHeaderHolder(inflater.inflate(R.layout.collection_bill_statistics_group_item_ui_v2, container, false));
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup container) {
        return new AmountHolder(inflater.inflate(R.layout.collection_bill_statistics_sub_item_ui_v2, container, false));
    }

    // overridden by subclasses to react to a click on the date
    public void onDateClick(long time) {

    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;

        // TextHolder gets its content when it is built, so there is nothing to bind here.
        if (holder instanceof TextHolder) {
            return;
        }

        // Position -1 means no group is shown, as for a header holder before any data exists, so
        // the count and amounts stay empty.
        if (position == -1) {
            if (holder instanceof GroupHeaderHolder) {
                GroupHeaderHolder textHolder = (GroupHeaderHolder) holder;

                textHolder.countText.setVisibility(View.GONE);

                textHolder.incomeText.setText(null);

                textHolder.expendText.setText(null);
                textHolder.payText.setText(null);

                // The month label and its timestamp tag are seeded only when the label is empty,
                // so a month already shown (for example one set by bindHeader) survives a rebind.
                if (textHolder.timeText.getText().toString().equals("")) {
                    textHolder.timeText.setText(R.string.date_today_month);
                    textHolder.timeText.setTag(System.currentTimeMillis());
                }

                // The click reads the tag each time it fires, so it follows whatever timestamp was
                // set last.
                textHolder.timeContainer.setOnClickListener(v ->
                        onDateClick((long) textHolder.timeText.getTag())
                );
            }
        } else {
            // Turns the flat adapter position into group and child indexes; both row kinds read
            // their bean from the group index.
            ExpandablePosition eP = getItemPosition(position);
            BalanceItemBean baseSortBean = getData().get(eP.getGroupIndex());

            if (holder instanceof GroupHeaderHolder) {
                GroupHeaderHolder value = (GroupHeaderHolder) holder;

                value.timeText.setText(baseSortBean.getGroupTime());
                value.countText.setVisibility(View.VISIBLE);

                // As set below, incomeText carries the transaction count, expendText the income
                // and payText the withdraw amount.
                String count = MyApp.getAppContext().getString(R.string.money_count, baseSortBean.getTransactionNum());
                String countNo = baseSortBean.getTransactionNum() + "";
                // The count digits are located in the formatted money_count text and coloured;
                // with 5 transactions countNo is "5", and the span covers one character at its
                // first occurrence.
                int index = count.indexOf(countNo);

                SpannableString string = new SpannableString(count);
                string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444)), index, index + countNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                value.incomeText.setText(string);

                value.expendText.setText(context.getString(R.string.statistics_incomeAmount_v2, baseSortBean.getIncome()));
                value.payText.setText(context.getString(R.string.statistics_expendAmount_v2, baseSortBean.getWithdraw()));

                // Tapping the date passes this group's own timestamp, not a header tag.
                value.timeContainer.setOnClickListener(v -> onDateClick(baseSortBean.getGroupTimestamp()));
                value.rootView.setOnClickListener(v -> {
                    baseSortBean.toggleExpand();
                    // Expanding or collapsing changes how many rows follow this group, so every
                    // later flat position shifts and the whole list is refreshed.
                    notifyDataSetChanged();// 这里就需要刷新了，注意角标的问题
                });
            } else if (holder instanceof AmountHolder) {
                // Child rows look up their entry by child index within the same group.
                BalanceItemBean.ChildrenBean bean = baseSortBean.getSubItems().get(eP.getChildIndex());

                AmountHolder value = (AmountHolder) holder;

                value.titleText.setText(bean.getBillTypeDict());
                // The int icon resource is drawn on the left, with 7dp of padding converted to
                // pixels.
                value.titleText.setCompoundDrawablesWithIntrinsicBounds(bean.getIcon(), 0, 0, 0);
                value.titleText.setCompoundDrawablePadding(com.xuexiang.xui.utils.DensityUtils.dp2px(7.0F));

                value.timeText.setText(bean.getTransactionTime());

                // A "+" sign colours the amount with text_color_FC9822; any other sign uses
                // textDefault222.
                if (bean.getTypeJia_jian().equals("+")) {
                    value.amountText.setTextColor(context.getResources().getColor(R.color.text_color_FC9822));
                } else {
                    value.amountText.setTextColor(context.getResources().getColor(R.color.textDefault222));
                }
                // An empty amount shows the sign followed by ¥0.00, for example "-¥0.00";
                // otherwise the string is parsed as a double and formatted by NumberFormatUtil.
                if(com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean.getWithdrawMoney())) {
                    value.amountText.setText(bean.getTypeJia_jian() + "¥" + NumberFormatUtil.formatHalfUpTwoDecimals(Double.parseDouble(bean.getWithdrawMoney())));
                }else {
                    value.amountText.setText(bean.getTypeJia_jian() + "¥0.00");
                }

                // The balance line follows the same rule, with ¥0.00 when the value is empty.
                if(com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean.getChangeWithdrawMoney())) {
                    value.balanceText.setText("余额：¥" + NumberFormatUtil.formatHalfUpTwoDecimals(Double.parseDouble(bean.getChangeWithdrawMoney())));
                }else {
                    value.balanceText.setText("余额：¥0.00");
                }

                // The view is hidden first because holders are recycled; it shows only for bill
                // type "7" when the withdraw status is not "3".
                value.extraText.setVisibility(View.GONE);
                if (bean.getBillType().equals("7") && !bean.getWithdrawStatus().equals("3")) {
                    value.extraText.setVisibility(View.VISIBLE);
                }

                value.rootView.setBackgroundResource(R.drawable.btn_selector_white);
                // Opens MXDetailsActivity with the entry id under "details_id".
                value.rootView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, MXDetailsActivity.class);
                    intent.putExtra("details_id", bean.getId());
                    context.startActivity(intent);
                });

            }
        }
    }

    /**
     * With no data the header is reset to the placeholder and takes its month from currentTime;
     * otherwise it mirrors the row at headerPosition.
     */
    public void bindHeader(GroupHeaderHolder headerHolder, long currentTime, int headerPosition) {
        if (getDataSize() == 0) {// 如果没有数据，就直接绑定当前的时间,
            bindItemViewHolder(headerHolder, -1);

            // Only year and month are compared: a time in the current month shows date_today_month
            // tagged with now, while a time in an earlier month shows its year and month and keeps
            // currentTime as the tag passed to onDateClick.
            if (DateUtil.formatDateWithPattern(currentTime, "yyyy-MM")
                    .equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM"))) {
                headerHolder.timeText.setText(context.getString(R.string.date_today_month));
                headerHolder.timeText.setTag(System.currentTimeMillis());
            } else {
                headerHolder.timeText.setText(DateUtil.formatDateWithPattern(currentTime, "yyyy年MM月"));
                headerHolder.timeText.setTag(currentTime);
            }
        } else {// 如果有数据，那么直接绑定当前的位置
            bindItemViewHolder(headerHolder, headerPosition);
        }
    }

    @Override
    public void addAll(List<BalanceItemBean> children) {
        // 默认展开的
        if (children != null) {
            // Every appended group starts expanded; a null list skips the loop and goes straight
            // to the base adapter.
            for (int i = 0; i < children.size(); i++) {
                BalanceItemBean baseSortBean = children.get(i);
                baseSortBean.setExpand(true);
            }
        }
        super.addAll(children);
    }

    @Override
    public void setData(List<BalanceItemBean> children) {
        // headerEnabled is true only for a null or empty list; the header row is the empty-data
        // text from createHeaderViewHolder.
        this.headerEnabled = children == null || children.size() == 0;
        // 默认展开的
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                BalanceItemBean baseSortBean = children.get(i);
                baseSortBean.setExpand(true);
            }
        }
        super.setData(children);
    }
}
