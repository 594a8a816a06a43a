/*
 * Shows a month-grouped balance history in an expandable RecyclerView. Each group header shows a
 * month label and a transaction count with the number highlighted. Each child row shows one bill's
 * type, time, signed amount and resulting balance. setData and addAll mark every group expanded
 * before passing the list to the base adapter, and setData turns on the empty-state header only
 * for a null or empty list. bindGroupHeader binds a separately held header: with no data it clears
 * the statistics and labels the given month, otherwise it binds the header at the given position.
 * Clicks on a month label go to onGroupClick, and clicks on a bill open MXDetailsActivity.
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
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;

import java.util.List;

/**
 * 余额明细列表适配器
 */
public class BalanceAdapter extends ExpandableTreeAdapter<BalanceItemBean> {

    public BalanceAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        // Turns on the base adapter's footer in count mode; the row itself is built by the base
        // class.
        footerEnabled = true;
        setCountFooter(true);
    }

    /**
     * 点击分组事件，需由子类重写
     *
     * @param groupTimestamp 分组时间戳
     */
    public void onGroupClick(long groupTimestamp) {
        throw null;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Only shown while headerEnabled is true, which setData sets for a null or empty list;
        // bindItemViewHolder skips this holder.
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false)
                , -1, R.string.myData_empty_detailed);
    }

    /**
     * 绑定头布局
     *
     * @param holder          头部View Holder
     * @param groupTimestamps 时间戳
     * @param headerPosition  数据不为空时绑定的位置
     */
    public void bindGroupHeader(GroupHeaderHolder holder, long groupTimestamps, int headerPosition) {
        // With no groups there is no row to read, so the header is first bound in placeholder mode
        // (position -1), which hides the expand icon and clears the statistics. The month label is
        // then written from groupTimestamps.
        if (getDataSize() == 0) {
            bindItemViewHolder(holder, -1);

            // Months are compared as year-month strings, so any timestamp inside the current month
            // gets the current-month string and every other month gets the year年month月 form.
            if (DateUtil.formatDateWithPattern(groupTimestamps, "yyyy-MM").equals(
                    DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM"))) {
                holder.timeText.setText(context.getString(R.string.date_today_month));
                // The tag is what the month click reports. The placeholder bind attached a
                // listener that reads the tag only when clicked, so the value set here, after that
                // bind, is the one passed to onGroupClick.
                holder.timeText.setTag(System.currentTimeMillis());
            } else {
                holder.timeText.setText(DateUtil.formatDateWithPattern(groupTimestamps, "yyyy年MM月"));
                holder.timeText.setTag(groupTimestamps);
            }
        } else {// 当集合不为空时布局
            bindItemViewHolder(holder, headerPosition);
        }
    }

    /**
     * 绑定分组布局
     *
     * @param holder   列表Item布局View Holder
     * @param position 绑定的ViewHolder位置
     */
    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }

        //非分组视图
        if (holder instanceof TextHolder) {
            // TextHolder is the empty-state header and has nothing to bind.
            return;
        }

        //无数据时的分组视图
        if (position == -1) {
            if (holder instanceof GroupHeaderHolder) {//分组头布局
                GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) holder;
                groupHeaderHolder.expandView.setVisibility(View.GONE);
                groupHeaderHolder.countText.setText(null);
                groupHeaderHolder.incomeText.setText(null);
                groupHeaderHolder.expendText.setText(null);
                // The default label is written only when the text is empty, so a month already set
                // by bindGroupHeader survives a rebind. It also guarantees the tag holds a Long
                // before the listener below casts it to long.
                if (groupHeaderHolder.timeText.getText().toString().equals("")) {
                    groupHeaderHolder.timeText.setText(R.string.date_today_month);
                    groupHeaderHolder.timeText.setTag(System.currentTimeMillis());
                }
                //点击时间统计
                groupHeaderHolder.timeContainer.setOnClickListener(v -> onGroupClick((long) groupHeaderHolder.timeText.getTag()));
            }
            return;
        }

        // Maps the flat adapter position to a group index and, for child rows, a child index. The
        // group is read first because header and child rows both need it.
        ExpandablePosition expandablePosition = getItemPosition(position);
        BalanceItemBean group = getData().get(expandablePosition.getGroupIndex());

        if (holder instanceof GroupHeaderHolder) {//分组头布局
            GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) holder;
            groupHeaderHolder.timeText.setText(group.getGroupTime());
            String countSum = MyApp.getAppContext().getString(R.string.money_count, group.getTransactionNum());
            // The count's digits are found in the formatted text and coloured. For a hypothetical
            // text "Total 12", startIndex is 6 and the span covers 6 to 8. indexOf takes the first
            // match, so the span lands on the first place those digits appear.
            String monthCountText = group.getTransactionNum() + "";
            //交易笔数
            int startIndex = countSum.indexOf(monthCountText);
            SpannableString spannableString = new SpannableString(countSum);
            //设置字体颜色
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444)), startIndex, startIndex + monthCountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupHeaderHolder.countText.setText(spannableString);

            //点击时间统计
            groupHeaderHolder.timeContainer.setOnClickListener(v -> onGroupClick(group.getGroupTimestamp()));

            // Toggling expansion changes how many child rows follow the header, which shifts the
            // flat positions of all later rows, so the whole list is refreshed.
            groupHeaderHolder.rootView.setOnClickListener(v -> {
                group.toggleExpand();
                notifyDataSetChanged();
            });

        } else if (holder instanceof AmountHolder) {//列表子项View
            // The bill is picked by its index within its own group, not by the flat position.
            BalanceItemBean.ChildrenBean childrenBean = group.getSubItems().get(expandablePosition.getChildIndex());
            AmountHolder amountHolder = (AmountHolder) holder;
            //类型
            amountHolder.titleText.setText(childrenBean.getBillTypeDict());
            //时间
            amountHolder.timeText.setText(childrenBean.getTransactionTime());
            //收入
            if (childrenBean.getTypeJia_jian2().equals("+")) {
                // A "+" sign gets the income colour; any other sign gets the default dark colour.
                amountHolder.amountText.setTextColor(context.getResources().getColor(R.color.text_color_FC9822));
            } else {
                amountHolder.amountText.setTextColor(context.getResources().getColor(R.color.textDefault222));
            }
            //变动金额
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(childrenBean.getFreezeMoney())) {
                // The sign is kept in front of the currency mark. An empty amount falls back to
                // the sign plus ¥0.00, so a row never shows a bare sign.
                amountHolder.amountText.setText(
                        childrenBean.getTypeJia_jian2() + "¥" + NumberFormatUtil.formatHalfUpTwoDecimals(Double.parseDouble(childrenBean.getFreezeMoney())));
            } else {
                amountHolder.amountText.setText(childrenBean.getTypeJia_jian2() + "¥0.00");
            }

            //变动后余额
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(childrenBean.getChangeFreezeMoney())) {
                // An empty balance shows ¥0.00 instead of failing to parse.
                amountHolder.balanceText.setText(
                        "余额：¥" + NumberFormatUtil.formatHalfUpTwoDecimals(Double.parseDouble(childrenBean.getChangeFreezeMoney())));
            } else {
                amountHolder.balanceText.setText("余额：¥0.00");
            }

            // Holders are recycled, so the extra text is hidden first; otherwise a view made
            // visible for one bill would stay visible on a reused row. It is shown only for bill
            // type "7" with a withdrawal status other than "3".
            amountHolder.extraText.setVisibility(View.GONE);

            //账单类型为7且提现状态不为3时显示
            if (childrenBean.getBillType().equals("7") && !childrenBean.getWithdrawStatus().equals("3")) {
                amountHolder.extraText.setVisibility(View.VISIBLE);
            }

            amountHolder.rootView.setBackgroundResource(R.drawable.btn_selector_white);
            amountHolder.rootView.setOnClickListener(v -> {
                // The detail screen gets the bill id and type 2; PrepaidCardAdapter passes 3 for
                // its rows.
                Intent intent = new Intent(context, MXDetailsActivity.class);
                intent.putExtra("details_id", childrenBean.getId());
                intent.putExtra("type", 2);
                context.startActivity(intent);
            });

        }
    }

    /**
     * 创建头布局
     *
     * @param parent 父布局
     * @return 分组头部View Holder
     */
    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        // Uses the same header layout as PrepaidCardAdapter.
        return new GroupHeaderHolder(inflater.inflate(R.layout.collection_bill_statistics_group_item_ui_v2, parent, false));
    }

    /**
     * 创建列表Item布局
     *
     * @param parent 父布局
     * @return 列表Item布局View Holder
     */
    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new AmountHolder(inflater.inflate(R.layout.collection_bill_statistics_sub_item_ui_v2, parent, false));
    }

    /**
     * 设置列表数据
     *
     * @param items 分组数据
     */
    @Override
    public void setData(List<BalanceItemBean> items) {
        // The empty header is on exactly when there is nothing to show: a null or empty list gives
        // true, and one or more groups gives false.
        headerEnabled = items == null || items.size() == 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Every group starts expanded so all bills are visible on load. This changes the
                // caller's beans in place.
                items.get(i).setExpand(true);
            }
        }
        super.setData(items);
    }

    /**
     * 添加列表数据，追加操作
     *
     * @param items 追加的分组数据
     */
    @Override
    public void addAll(List<BalanceItemBean> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setExpand(true);
            }
        }
        // Unlike setData, this method does not update headerEnabled. Appended groups are expanded
        // in the same way.
        super.addAll(items);
    }
}
