/*
 * Renders coupon rows for a load-more list, with a footer end text and an empty-state header that
 * setData enables only for a null or empty list. Binding first lets TicketStyleUtil style the row
 * and return a line ratio. The ticket type then picks the deduction text, tag labels and
 * description, along with a per-type factor that sets the description's top margin and the tag's
 * top padding. Below that come the status pill, which becomes a joined pair with an offline label
 * when the shop is offline, a claim-progress bar or a sold-out count, and an action button. Taps
 * on the button go to the abstract onTicketClick, and taps on the row go to itemListener.
 */
package com.lanlazo.honey.chain.fragment.mydata.adapter;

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
import com.lanlazo.honey.chain.bean.MyDataTicketBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.asset.util.TicketStyleUtil;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.widget.LineRadiusProgressView;

import java.util.List;

public abstract class TicketAdapter extends LoadMoreAdapter<MyDataTicketBean> {
    public TicketAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        // The footer is on for every list and its end text fixed, while the header flag is left to
        // setData.
        footerEnabled = true;
        setEndText("没有更多优惠券");
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // headerViewType (256): 空数据视图类型
        if (viewType == headerViewType) {
            // The empty view takes an image and one string at construction, then a second string
            // through setTextRes.
            TextHolder textHolder = new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), R.mipmap.ic_empty_3, R.string.empty_ticket_card);
            textHolder.setTextRes(R.string.empty_ticket_card_no_more);
            return textHolder;
        }
        return new TicketViewHolder(inflater.inflate(R.layout.adapter_history_ticket, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TextHolder) {
            return;
        }

        MyDataTicketBean data = this.data.get(position);
        TicketViewHolder holder = (TicketViewHolder) viewHolder;

        //配置优惠券基本样式
        float lineRatio = TicketStyleUtil.applyTicketStyleAndSize(holder.rootLayout, holder.deductionText, data.getTicketType(), data.getDeductionMoneyStr());

        //差异化渲染
        float deductionTextKind = 0f;
        // Only codes "1" and "2" are matched, and every other code, including unknown ones, takes
        // the exchange branch.
        if (data.getTicketType().equals("1")) {//代金券
            deductionTextKind = 0.24f;

            holder.exchangeTagText.setVisibility(View.GONE);
            holder.subTagText.setVisibility(View.GONE);
            holder.deductionText.setText(data.getDeductionMoneyStr());

            // A zero spending limit picks the ticket_full_zero string, and any other value is
            // formatted into the full-reduce string through its text form.
            if (data.getExpenseLimitMoney() != 0) {
                holder.describeText.setText(context.getString(R.string.ticket_full_reduce, data.getExpenseLimitMoneyStr()));
            } else {
                holder.describeText.setText(R.string.ticket_full_zero);
            }

        } else if (data.getTicketType().equals("2")) {//折扣券
            deductionTextKind = 0.22f;

            holder.exchangeTagText.setVisibility(View.VISIBLE);
            holder.exchangeTagText.setText(R.string.ticket_deductRatio);
            // subTagText goes INVISIBLE rather than GONE and still gets the same text, so it holds
            // its layout space while only exchangeTagText shows.
            holder.subTagText.setVisibility(View.INVISIBLE);
            holder.subTagText.setText(R.string.ticket_deductRatio);

            holder.deductionText.setText(data.getDeductionRatioStr());

            if (data.getExpenseLimitMoney() != 0) {
                holder.describeText.setText(context.getString(R.string.ticket_full_discount, data.getExpenseLimitMoneyStr()));
            } else {
                holder.describeText.setText(R.string.ticket_full_zero);
            }

        } else {//兑换券
            deductionTextKind = 0.05f;

            holder.exchangeTagText.setVisibility(View.VISIBLE);
            holder.exchangeTagText.setText(R.string.ticket_exchange_2);
            holder.subTagText.setVisibility(View.INVISIBLE);
            holder.subTagText.setText(R.string.ticket_exchange_2);

            holder.deductionText.setText(R.string.ticket_exchange_1);
            // Exchange tickets show fixed deduction text and describe themselves with the
            // send-type dictionary text, so the spending limit is never read here.
            holder.describeText.setText(data.getSendTypeDict());
        }

        // Example: a ratio of 22 or less centres the content and zeroes the top padding, while 23
        // switches to top gravity with dp_24 of top padding; start, end and bottom padding are
        // kept either way.
        if (lineRatio <= 22) {
            holder.rootLayout.setGravity(Gravity.CENTER_VERTICAL);
            holder.rootLayout.setPadding(holder.rootLayout.getPaddingStart(), 0, holder.rootLayout.getPaddingEnd(), holder.rootLayout.getPaddingBottom());
        } else {
            holder.rootLayout.setGravity(Gravity.TOP);
            holder.rootLayout.setPadding(holder.rootLayout.getPaddingStart(), context.getResources().getDimensionPixelSize(R.dimen.dp_24), holder.rootLayout.getPaddingEnd(), holder.rootLayout.getPaddingBottom());
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.describeText.getLayoutParams();
        // Example: with a 40 px deduction text and the voucher factor 0.24, the margin is
        // -(int)(40 × 0.24 × 0.5) = -(int)4.8 = -4 px. It is reassigned on every bind, so a
        // recycled row loses an earlier type's margin.
        layoutParams.topMargin = -(int) (holder.deductionText.getTextSize() * deductionTextKind * 0.5f);
        holder.describeText.setLayoutParams(layoutParams);

        // Type 1 hides the tag and skips this; a 40 px deduction text gives (int)(40 × 0.22) = 8
        // px of top padding for discount tickets and (int)(40 × 0.05) = 2 px for exchange tickets.
        if (holder.exchangeTagText.getVisibility() == View.VISIBLE) {
            holder.exchangeTagText.setPadding(0, (int) (holder.deductionText.getTextSize() * deductionTextKind), 0, 0);
        }

        holder.nameText.setText(data.getName());
        holder.statusText.setText(data.getStatusDict());

        // 状态标签背景
        float radius = DisplayUtil.dpToPx(1f);
        // A fresh drawable each bind, because both the colour and the corner shape vary per row.
        GradientDrawable shapeStatus = new GradientDrawable();
        shapeStatus.setColor(data.getStatusColor()); // 状态颜色

        // When the shop is offline, the status label rounds only its left side and the offline label
        // only its right side, so the two sit side by side as one pill.
        if (data.isShopOffline()) {
            // 左边圆角，右边直角
            shapeStatus.setCornerRadii(new float[]{
                    radius, radius,   // 左上
                    0, 0,             // 右上
                    0, 0,             // 右下
                    radius, radius    // 左下
            });

            // 线下类型标签背景（描边色+白底）
            GradientDrawable shapeType = new GradientDrawable();
            // A 0.5 dp outline in the offline colour on white, so the offline label reads as an
            // outlined half beside the filled status half.
            shapeType.setStroke(DisplayUtil.dpToPx(0.5f), context.getResources().getColor(R.color.colorGoods_status_offline));
            shapeType.setColor(Color.WHITE);
            // 右上和右下圆角
            shapeType.setCornerRadii(new float[]{
                    0, 0,                     // 左上
                    radius, radius,           // 右上
                    radius, radius,           // 右下
                    0, 0                  // 左下
            });
            holder.offlineTypeText.setBackground(shapeType);
            holder.offlineTypeText.setVisibility(View.VISIBLE);
        } else {
            // 完整圆角
            shapeStatus.setCornerRadius(radius);
            // Hiding the offline label with GONE lets the status pill, now rounded on all four
            // corners, stand alone without a gap.
            holder.offlineTypeText.setVisibility(View.GONE);
        }

        // 应用状态背景
        holder.statusText.setBackground(shapeStatus);

        // The ratio is scaled and truncated, so 0.999 gives 99.9 and then 99 and still shows the
        // bar; only a ratio of 1.0, giving exactly 100, switches to the sold-out display.
        int percent = (int) (data.getReceiveRatio() * 100f);
        if (percent != 100) {
            holder.progressBar.setVisibility(View.VISIBLE);
            // The truncated percent goes back as a fraction, e.g. 99 becomes 0.99, animated over
            // 400 ms.
            holder.progressBar.setProgressWithAnimation(percent / 100f, false, 400L);
            // The text size is set in both branches because a recycled row may carry the other
            // branch's size.
            DisplayUtil.setTextSizeFromRes(context, holder.issuedCountText, R.dimen.sp_12);
            holder.issuedCountText.setText(context.getString(R.string.issuedCount_str_1, percent));
        } else {
            holder.progressBar.setVisibility(View.GONE);
            DisplayUtil.setTextSizeFromRes(context, holder.issuedCountText, R.dimen.sp_13);
            // Once fully claimed, the bar is hidden and the percentage gives way to the total
            // issued count in a larger size.
            holder.issuedCountText.setText(context.getString(R.string.ticket_count_over, data.getIssueTotal()));
        }

        holder.validityTimeText.setText(data.getTimeDict());

        // Paused or ended coupons get no action button. Otherwise the label follows isShopOffline,
        // and the click hands this row's bean to onTicketClick.
        if (data.isPausedOrEnded()) {
            holder.dealButton.setVisibility(View.GONE);
        } else {
            holder.dealButton.setVisibility(View.VISIBLE);
            // The listener is set only when the button is shown; a hidden button may keep a
            // listener from an earlier bind but cannot be tapped while GONE.
            holder.dealButton.setText(data.isShopOffline() ? R.string.moment_goods_to_onLine : R.string.moment_goods_to_offline);
            holder.dealButton.setOnClickListener(v -> onTicketClick(data));
        }


        // The whole row carries the item click, separate from the action button, and captures this
        // bind's bean.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.accept(data);
            }
        });
    }

    @Override
    public void setData(List<MyDataTicketBean> data) {
        // Example: null or an empty list enables the empty header, and any non-empty list disables
        // it. The flag is set before super.setData so it matches when the base class takes the
        // list.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    /**
     * Receives the bean of the row whose action button was tapped; subclasses supply the handling.
     */
    public abstract void onTicketClick(MyDataTicketBean bean);

    private class TicketViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView deductionText;
        TextView exchangeTagText;
        TextView subTagText;
        TextView describeText;
        TextView nameText;
        TextView statusText;
        TextView offlineTypeText;
        LineRadiusProgressView progressBar;
        TextView issuedCountText;
        TextView validityTimeText;
        TextView dealButton;

        /**
         * Shadows the inherited itemView but holds the same view, since the constructor assigns
         * the argument also given to super.
         */
        private View itemView;

        TicketViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rootLayout = itemView.findViewById(R.id.ticketRoot);
            deductionText = itemView.findViewById(R.id.textDeductionText);
            exchangeTagText = itemView.findViewById(R.id.textExchangeTag);
            subTagText = itemView.findViewById(R.id.textSub);
            describeText = itemView.findViewById(R.id.textDescribe);
            nameText = itemView.findViewById(R.id.textName);
            statusText = itemView.findViewById(R.id.textStatus);
            offlineTypeText = itemView.findViewById(R.id.textTypeOffline);
            progressBar = itemView.findViewById(R.id.progressBar);
            issuedCountText = itemView.findViewById(R.id.textIssuedCount);
            validityTimeText = itemView.findViewById(R.id.textValidityTime);
            dealButton = itemView.findViewById(R.id.btnDeal);
        }
    }
}
