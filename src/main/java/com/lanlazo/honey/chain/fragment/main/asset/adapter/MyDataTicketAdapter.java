/*
 * Binds voucher-style ticket rows and one empty-state row into a RecyclerView on top of
 * LoadMoreAdapter. setTickets stores the filter state and the list, and createItemViewHolder picks
 * the empty holder or a ticket holder by view type. bindItemViewHolder fills a ticket row:
 * TicketStyleUtil first sets the background and money font size, then the ticket type picks labels
 * and a ratio that, together with that size, sets margins and padding. Taps on the action button
 * go to the abstract onTicketAction, and taps on the row go to the inherited itemListener.
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.MyDataTicketBean;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.EmptyViewHolder;
import com.lanlazo.honey.chain.fragment.main.asset.util.TicketStyleUtil;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.widget.LineRadiusProgressView;

import java.util.List;

/**
 * Ticket list adapter for the "my data" screen. Subclasses handle the action button through
 * onTicketAction. The header view type is the empty row, and setTickets turns the header on only when the
 * list is null or empty.
 */
public abstract class MyDataTicketAdapter extends LoadMoreAdapter<MyDataTicketBean> {
    /**
     * Saved by setTickets and read only when binding the empty row, where both go to
     * EmptyViewHolder.setFilterState.
     */
    private boolean filterApplied;
    private DictInfoBean filterDict;

    protected MyDataTicketAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        // Turns on the inherited footer flag for every instance; the header flag is left to
        // setTickets, which recomputes it for each new list.
        super(context, layoutManager, false);
        footerEnabled = true;
    }

    /**
     * Caches each row's child views once per inflate, so binds don't search the view tree again;
     * textCondition is the view with id textDescribe and textOfflineTag the one with id
     * textTypeOffline.
     */
    private class TicketViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        LinearLayout layoutRoot;
        TextView textMoney;
        TextView textTypeLabel;
        TextView textSubLabel;
        TextView textCondition;
        TextView textTicketName;
        TextView textStatus;
        TextView textOfflineTag;
        LineRadiusProgressView progressReceive;
        TextView textIssued;
        TextView textValidity;
        TextView btnDeal;

        TicketViewHolder(View view) {
            super(view);
            layoutRoot = view.findViewById(R.id.layoutRoot);
            textMoney = view.findViewById(R.id.textMoney);
            textTypeLabel = view.findViewById(R.id.textTypeLabel);
            textSubLabel = view.findViewById(R.id.textSubLabel);
            textCondition = view.findViewById(R.id.textDescribe);
            textTicketName = view.findViewById(R.id.textTicketName);
            textStatus = view.findViewById(R.id.textStatus);
            textOfflineTag = view.findViewById(R.id.textTypeOffline);
            progressReceive = view.findViewById(R.id.progressBar);
            textIssued = view.findViewById(R.id.textIssuedCount);
            textValidity = view.findViewById(R.id.textValidityTime);
            btnDeal = view.findViewById(R.id.btnDeal);
            this.contentView = view;
        }
    }

    /**
     * When the shop is offline, the status and offline tag sit side by side as one pill: the status
     * is rounded on the left, and the tag is rounded on the right with a 0.5dp outline. Otherwise
     * the tag is hidden and the status is rounded on all four corners. A new drawable is built on
     * each bind, so recycled rows never share a shape.
     */
    private void bindStatusBackground(TicketViewHolder holder, MyDataTicketBean item) {
        // One 1dp radius in pixels serves both drawables, so the joined status and offline pill
        // share the same curve.
        int radiusPx = DisplayUtil.dpToPx(1f);

        GradientDrawable status = new GradientDrawable();
        status.setColor(item.getStatusColor());

        if (item.isShopOffline()) {
            // textStatus：左侧圆角
            status.setCornerRadii(new float[]{
                    radiusPx, radiusPx,
                    0, 0,
                    0, 0,
                    radiusPx, radiusPx
            });

            // textOfflineTag：右侧圆角 + 描边
            GradientDrawable offline = new GradientDrawable();
            offline.setStroke(DisplayUtil.dpToPx(0.5f),
                    context.getResources().getColor(R.color.colorGoods_status_offline));
            offline.setColor(Color.WHITE);
            // GradientDrawable radii come as x,y pairs for top-left, top-right, bottom-right and
            // bottom-left, so zeroing the first and last pairs rounds only the right side; the
            // status radii above are the mirror image.
            offline.setCornerRadii(new float[]{
                    0, 0,
                    radiusPx, radiusPx,
                    radiusPx, radiusPx,
                    0, 0
            });

            holder.textOfflineTag.setBackground(offline);
            holder.textOfflineTag.setVisibility(View.VISIBLE);

        } else {
            // 四角都要圆角
            status.setCornerRadius(radiusPx);
            // A recycled row may still show the tag from an offline item bound earlier, so it is
            // hidden here.
            holder.textOfflineTag.setVisibility(View.GONE);
        }

        holder.textStatus.setBackground(status);
    }

    /**
     * The header view type yields the empty row, with its publish button title, unfiltered text,
     * filtered format text and the EventBus tag posted on tap; any other view type becomes a
     * ticket row.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // 空数据视图
        if (viewType == headerViewType)
            return new EmptyViewHolder(inflater.inflate(R.layout.item_my_data_empty, viewGroup, false),
                    R.string.myData_ticket_empty_publish_title,
                    R.string.myData_ticket_empty,
                    R.string.myData_ticket_empty_tab,
                    "main_publish_ticket");

        return new TicketViewHolder(inflater.inflate(R.layout.my_data_ticket_item, viewGroup, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The empty row only reflects the saved filter state, and returning here keeps data.get
        // from running while the list is empty.
        if (viewHolder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) viewHolder).setFilterState(filterApplied, filterDict);
            return;
        }

        MyDataTicketBean item = data.get(position);

        float ratio;
        TicketViewHolder holder = (TicketViewHolder) viewHolder;
        // Sets the background and money font size before the type branches; the returned size in
        // sp drives the gravity choice below.
        float textMoneySize = TicketStyleUtil.applyTicketStyleAndSize(
                holder.layoutRoot, holder.textMoney, item.getTicketType(), item.getDeductionMoneyStr());
        // Ticket type must be non-null. Type "1" shows the deduction amount with no labels, and a
        // zero spending limit switches the condition to the no-threshold text.
        if (item.getTicketType().equals("1")) {
            ratio = 0.24f;
            holder.textTypeLabel.setVisibility(View.GONE);
            holder.textSubLabel.setVisibility(View.GONE);
            holder.textMoney.setText(item.getDeductionMoneyStr());
            if (item.getExpenseLimitMoney() != 0) {
                holder.textCondition.setText(context.getString(R.string.ticket_full_reduce, item.getExpenseLimitMoneyStr()));
            } else {
                holder.textCondition.setText(R.string.ticket_full_zero);
            }
        } else if (item.getTicketType().equals("2")) {
            ratio = 0.22f;
            holder.textTypeLabel.setVisibility(View.VISIBLE);
            holder.textTypeLabel.setText(R.string.ticket_deductRatio);
            holder.textSubLabel.setVisibility(View.INVISIBLE);
            holder.textSubLabel.setText(R.string.ticket_deductRatio);
            holder.textMoney.setText(item.getDeductionRatioStr());
            if (item.getExpenseLimitMoney() != 0) {
                holder.textCondition.setText(context.getString(R.string.ticket_full_discount, item.getExpenseLimitMoneyStr()));
            } else {
                holder.textCondition.setText(R.string.ticket_full_zero);
            }
        } else {
            // Any other type code, known or not, falls into this exchange style, with fixed money
            // text and the send-type description as the condition.
            ratio = 0.05f;
            holder.textTypeLabel.setVisibility(View.VISIBLE);
            holder.textTypeLabel.setText(R.string.ticket_exchange_2);
            holder.textSubLabel.setVisibility(View.INVISIBLE);
            holder.textSubLabel.setText(R.string.ticket_exchange_2);
            holder.textMoney.setText(R.string.ticket_exchange_1);
            holder.textCondition.setText(item.getSendTypeDict());
        }
        // TicketStyleUtil gives 20sp, the only size at or below 22, just for type "1" with a money
        // string of five or more characters. For example, "1234.5" is centred with no top padding,
        // while "88" at 38sp is top-aligned under dp_24 of top padding.
        if (textMoneySize <= 22f) {
            holder.layoutRoot.setGravity(Gravity.CENTER_VERTICAL);
            holder.layoutRoot.setPadding(holder.layoutRoot.getPaddingStart(), 0,
                    holder.layoutRoot.getPaddingEnd(), holder.layoutRoot.getPaddingBottom());
        } else {
            holder.layoutRoot.setGravity(Gravity.TOP);
            holder.layoutRoot.setPadding(holder.layoutRoot.getPaddingStart(),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_24),
                    holder.layoutRoot.getPaddingEnd(), holder.layoutRoot.getPaddingBottom());
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.textCondition.getLayoutParams();
        // Pulls the condition up by half of ratio times the money text size in pixels, e.g. 114px
        // × 0.24 × 0.5 = 13.68, which truncates to a -13 margin; getTextSize already reflects the
        // size set for this row.
        layoutParams.topMargin = -(int) (holder.textMoney.getTextSize() * ratio * 0.5f);
        holder.textCondition.setLayoutParams(layoutParams);
        // Only types other than "1" leave the label visible; its top padding is ratio times the
        // money size, e.g. 126px × 0.22 = 27.72, truncated to 27px.
        if (holder.textTypeLabel.getVisibility() == View.VISIBLE) {
            holder.textTypeLabel.setPadding(0, (int) (holder.textMoney.getTextSize() * ratio), 0, 0);
        }

        holder.textTicketName.setText(item.getName());
        holder.textStatus.setText(item.getStatusDict());

        // 动态更新状态背景（包含 textOffline）
        bindStatusBackground(holder, item);

        // Truncates the receive ratio to a whole percent, e.g. 0.456 gives 45; any result other
        // than exactly 100, such as 99 from 0.999, keeps the bar and the percentage text.
        int progress = (int) (item.getReceiveRatio() * 100);
        if (progress != 100) {
            holder.progressReceive.setVisibility(View.VISIBLE);
            holder.progressReceive.setProgressWithAnimation(progress / 100f, false, 400L);
            // Text size is set in both branches because a recycled row may carry the other
            // branch's size.
            DisplayUtil.setTextSizeFromRes(context, holder.textIssued, R.dimen.sp_12);
            holder.textIssued.setText(context.getString(R.string.issuedCount_str_1, progress));
        } else {
            holder.progressReceive.setVisibility(View.GONE);
            DisplayUtil.setTextSizeFromRes(context, holder.textIssued, R.dimen.sp_13);
            holder.textIssued.setText(context.getString(R.string.ticket_count_over, item.getIssueTotal()));
        }
        holder.textValidity.setText(item.getTimeDict());

        // isPausedOrEnded 时隐藏操作按钮，否则显示
        if (item.isPausedOrEnded()) {
            holder.btnDeal.setVisibility(View.GONE);
        } else {
            holder.btnDeal.setVisibility(View.VISIBLE);
            // An offline item offers moment_goods_to_onLine and any other item offers
            // moment_goods_to_offline; the new listener captures this row's item and replaces the
            // one left from the item the recycled row showed before.
            holder.btnDeal.setText(item.isShopOffline() ? R.string.moment_goods_to_onLine : R.string.moment_goods_to_offline);
            // 点击事件
            holder.btnDeal.setOnClickListener(v -> onTicketAction(item));
        }
        // Hands the item to the inherited itemListener, and does nothing when none is set.
        holder.contentView.setOnClickListener(v -> {
            if (itemListener != null) itemListener.accept(item);
        });
    }

    /**
     * 操作按钮点击事件
     */
    public abstract void onTicketAction(MyDataTicketBean item);

    /**
     * 设置数据源，并标记是否有筛选条件
     */
    public void setTickets(List<MyDataTicketBean> list, boolean filterApplied, DictInfoBean filterDict) {
        this.filterApplied = filterApplied;
        this.filterDict = filterDict;
        // A null or empty list turns on the header, which is the empty row; this flag and the
        // filter fields are set before setData runs, so they already match the new list.
        headerEnabled = list == null || list.size() == 0;
        super.setData(list);
    }
}
