/*
 * Shows prepaid-card records grouped by month in an expandable RecyclerView. The group and
 * empty-state handling matches BalanceAdapter: month headers with a highlighted count, a
 * placeholder header bound through bindGroupHeader when there is no data, and every group forced
 * expanded on setData and addAll. Child rows differ: each shows the member's nickname and name,
 * avatar, remaining balance, an optional gift amount, and a card-usage amount prepared by the
 * bean. Month-label clicks call onGroupClick, which callers override, and row clicks open
 * MXDetailsActivity with type 3.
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

import com.bumptech.glide.Glide;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.PrepaidCardItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.DetailHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.GroupHeaderHolder;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;

import java.util.List;

public class PrepaidCardAdapter extends ExpandableTreeAdapter<PrepaidCardItemBean> {

    /**
     * The header layout is kept in a public field, and createGroupViewHolder inflates this field.
     */
    public final int layoutId = R.layout.collection_bill_statistics_group_item_ui_v2;

    /**
     * 构造函数
     *
     * @param context       上下文
     * @param layoutManager 列表布局管理器
     */
    public PrepaidCardAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        // Turns on the base adapter's footer in count mode, as BalanceAdapter does.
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

    /**
     * 创建头布局
     *
     * @param parent 父布局
     * @return 分组头部View Holder
     */
    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new GroupHeaderHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // The empty-state view is enabled by setData only for a null or empty list, and
        // bindItemViewHolder leaves it unbound.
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
        // With no data, the placeholder bind at position -1 clears the counts and attaches the
        // click listener. The month label and tag are then overwritten from groupTimestamps.
        if (getDataSize() == 0) {
            bindItemViewHolder(holder, -1);

            // Year-month strings are compared, so only the current calendar month gets the
            // current-month string.
            if (DateUtil.formatDateWithPattern(groupTimestamps, "yyyy-MM").equals(
                    DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM"))) {
                holder.timeText.setText(context.getString(R.string.date_today_month));
                // For the current month the tag holds the present instant rather than
                // groupTimestamps. The listener reads the tag only at click time, so this later
                // write is what onGroupClick receives.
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
            // TextHolder is the empty-state header, so no row data applies.
            return;
        }

        //无数据时的分组视图
        if (position == -1) {
            if (holder instanceof GroupHeaderHolder) {//分组头布局
                GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) holder;
                //展开收起图标
                groupHeaderHolder.expandView.setVisibility(View.GONE);
                groupHeaderHolder.countText.setText(null);
                groupHeaderHolder.incomeText.setText(null);
                groupHeaderHolder.expendText.setText(null);
                // Fills a default label only if nothing was set, so a month already written by
                // bindGroupHeader is kept. It also ensures the tag is a Long for the cast in the
                // listener.
                if (groupHeaderHolder.timeText.getText().toString().equals("")) {
                    groupHeaderHolder.timeText.setText(R.string.date_today_month);
                    groupHeaderHolder.timeText.setTag(System.currentTimeMillis());
                }

                //点击时间统计
                groupHeaderHolder.timeContainer.setOnClickListener(v -> onGroupClick((long) groupHeaderHolder.timeText.getTag()));
            }
            return;
        }

        // Converts the flat position into a group index and child index before either row type is
        // bound.
        ExpandablePosition expandablePosition = getItemPosition(position);
        PrepaidCardItemBean group = getData().get(expandablePosition.getGroupIndex());

        //分组头布局
        if (holder instanceof GroupHeaderHolder) {
            GroupHeaderHolder groupHeaderHolder = (GroupHeaderHolder) holder;
            groupHeaderHolder.timeText.setText(group.getGroupTime());
            String countSum = MyApp.getAppContext().getString(R.string.money_count, group.getTransactionNum());
            String monthCountText = group.getTransactionNum() + "";
            // Finds where the count's digits sit in the formatted text so only they are coloured.
            // For a hypothetical text "Total 7", startIndex is 6 and the span covers 6 to 7.
            int startIndex = countSum.indexOf(monthCountText);
            SpannableString spannableString = new SpannableString(countSum);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444)), startIndex, startIndex + monthCountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupHeaderHolder.countText.setText(spannableString);

            //点击时间统计
            groupHeaderHolder.timeContainer.setOnClickListener(v -> onGroupClick(group.getGroupTimestamp()));
            // Flipping expansion adds or removes child rows and shifts every later position, so
            // the whole list is refreshed.
            groupHeaderHolder.rootView.setOnClickListener(v -> {
                group.toggleExpand();
                notifyDataSetChanged();
            });

        } else if (holder instanceof DetailHolder) {//列表子项View
            PrepaidCardItemBean.ChildrenBean childrenBean = group.getSubItems().get(expandablePosition.getChildIndex());
            // The holder is filled with the bill type, time, "nickname(name)" and the avatar.
            // Glide shows the default head image if the avatar fails to load, and the balance text
            // comes ready-made from the bean.
            DetailHolder amountHolder = (DetailHolder) holder;
            //类型
            amountHolder.titleText.setText(childrenBean.getBillTypeDict());
            //时间
            amountHolder.timeText.setText(childrenBean.getTransactionTime());
            //昵称(姓名)
            amountHolder.statusText.setText(childrenBean.getNickName() + "(" + childrenBean.getName() + ")");
            //头像展示
            Glide.with(context).load(childrenBean.getAvatar())
                    .error(R.drawable.ic_default_head)
                    .into(amountHolder.iconView);
            //余额
            amountHolder.balanceText.setText(childrenBean.getSurplusCardText());


            // Reset for recycled holders; the gift line is shown only when the gift amount is
            // non-empty and parses above zero. For example, "5" shows 赠送+5 unformatted, while "0"
            // keeps it hidden.
            amountHolder.giveText.setVisibility(View.GONE);
            //赠送
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(childrenBean.getGiveCardMoney())
                    && Double.parseDouble(childrenBean.getGiveCardMoney()) > 0) {
                amountHolder.giveText.setVisibility(View.VISIBLE);
                amountHolder.giveText.setText("赠送+" + childrenBean.getGiveCardMoney());
            }

            // The usage amount is a spannable prepared by the bean, so its colours and formatting
            // are not set here.
            amountHolder.amountText.setText(childrenBean.getUseCardSpannable());

            amountHolder.rootView.setBackgroundResource(R.drawable.btn_selector_white);
            amountHolder.rootView.setOnClickListener(v -> {
                // The detail screen gets the record id and type 3; BalanceAdapter passes 2 for
                // balance rows.
                Intent intent = new Intent(context, MXDetailsActivity.class);
                intent.putExtra("details_id", childrenBean.getId());
                intent.putExtra("type", 3);
                context.startActivity(intent);
            });

        }
    }

    /**
     * 创建列表Item布局
     *
     * @param parent 父布局
     * @return 列表Item布局View Holder
     */
    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        // Child rows use their own prepaid-card layout bound through DetailHolder, unlike the
        // balance rows' AmountHolder.
        return new DetailHolder(inflater.inflate(R.layout.item_prepaid_card, parent, false));
    }

    /**
     * 设置列表数据
     *
     * @param items 分组数据
     */
    @Override
    public void setData(List<PrepaidCardItemBean> items) {
        // A null or empty list turns the empty header on, and any group turns it off.
        headerEnabled = items == null || items.size() == 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Expands every group in the caller's list before the base adapter sees it.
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
    public void addAll(List<PrepaidCardItemBean> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setExpand(true);
            }
        }
        // headerEnabled is left unchanged here; only setData updates it.
        super.addAll(items);
    }
}
