/*
 * Lists ticket statistics, drawing each item as a ticket whose layout depends on its type, with a
 * name, a coloured status badge and validity text; tapping an item opens a statistics details
 * screen. For each item, TicketStyleUtil styles and sizes the ticket and returns a height, and
 * bindItemViewHolder uses that height to pick the container's alignment and top padding. The
 * amount text size, scaled by a per-type fraction, then sets the description's negative margin and
 * the title's top padding. setData enables the empty-state header for a null or empty list.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.UndertakesStatisticsItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.asset.util.TicketStyleUtil;
import com.lanlazo.honey.chain.fragment.main.collection.activity.UndertakesStatisticsDetailsActivity;
import com.lanlazo.honey.chain.util.DisplayUtil;

import java.util.List;

/**
 * 承接统计列表适配器
 **/
public class UndertakesStatisticsAdapter extends LoadMoreAdapter<UndertakesStatisticsItemBean> {

    public UndertakesStatisticsAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        // Turns on the inherited footer as soon as the adapter is built.
        footerEnabled = true;
    }

    /**
     * A new rounded rectangle filled with the item's status colour is built on every bind, so a
     * recycled row never keeps the previous item's colour.
     */
    private void setStatusBackground(StatisticsViewHolder holder, UndertakesStatisticsItemBean bean) {
        int cornerRadius = DisplayUtil.dpToPx(1.0F);
        // 1. 创建一个 GradientDrawable 对象
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(bean.getStatusColor());
        // 2. 设置圆角半径
        shape.setCornerRadius(cornerRadius);

        // 3. 将创建好的 GradientDrawable 设置为 TextView 的背景
        holder.statusText.setBackground(shape);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The empty-state holder is given -1 where the other constructor argument is an image
        // resource, together with the statistics-empty message.
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false),
                    -1,
                    R.string.empty_undertakes_statistics);
        }
        return new StatisticsViewHolder(inflater.inflate(R.layout.undertakes_statistics_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            return;
        }
        final UndertakesStatisticsItemBean bean = data.get(position);
        StatisticsViewHolder viewHolder = (StatisticsViewHolder) holder;
        // The returned height reflects the ticket type and amount text, and it decides the
        // container alignment further down.
        float allHeight = TicketStyleUtil.applyTicketStyleAndSize(viewHolder.container, viewHolder.amountText, bean.getTicketType(), bean.getDeductionMoneyStr());
        // textHeight is a fraction of the amount text size, used below for both the description's
        // top margin and the title's top padding.
        float textHeight;
        // Type "1" shows only the deduction amount and a spend-threshold line. getTicketType must
        // not be null, since equals is called on it.
        if (bean.getTicketType().equals("1")) {
            textHeight = 0.24f;
            viewHolder.titleText.setVisibility(View.GONE);
            viewHolder.subtitleText.setVisibility(View.GONE);
            viewHolder.amountText.setText(bean.getDeductionMoneyStr());
            viewHolder.describeText.setText(context.getString(R.string.ticket_full_reduce, bean.getExpenseLimitMoneyStr()));

        } else if (bean.getTicketType().equals("2")) {
            textHeight = 0.22f;
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(R.string.ticket_deductRatio);
            // The subtitle gets the same text but stays INVISIBLE, so it keeps its place in the
            // layout without being seen.
            viewHolder.subtitleText.setVisibility(View.INVISIBLE);
            viewHolder.subtitleText.setText(R.string.ticket_deductRatio);
            viewHolder.amountText.setText(bean.getDeductionRatioStr());
            viewHolder.describeText.setText(context.getString(R.string.ticket_full_discount, bean.getExpenseLimitMoneyStr()));
        } else {
            // Any type other than "1" or "2" is drawn as an exchange ticket, with the send-type
            // label as its description.
            textHeight = 0.05f;
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(R.string.ticket_exchange_2);
            viewHolder.subtitleText.setVisibility(View.INVISIBLE);
            viewHolder.subtitleText.setText(R.string.ticket_exchange_2);
            viewHolder.amountText.setText(R.string.ticket_exchange_1);
            viewHolder.describeText.setText(bean.getSendTypeDict());
        }

        // A height of 22 or less centres the content with zero top padding. A taller ticket aligns
        // to the top with dp_20 of top padding. The start, end and bottom padding are kept as they
        // are.
        if (allHeight <= 22) {
            viewHolder.container.setGravity(Gravity.CENTER_VERTICAL);
            viewHolder.container.setPadding(viewHolder.container.getPaddingStart(), 0,
                    viewHolder.container.getPaddingEnd(), viewHolder.container.getPaddingBottom());
        } else {
            viewHolder.container.setGravity(Gravity.TOP);
            viewHolder.container.setPadding(viewHolder.container.getPaddingStart(), context.getResources().getDimensionPixelSize(R.dimen.dp_20),
                    viewHolder.container.getPaddingEnd(), viewHolder.container.getPaddingBottom());
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.describeText.getLayoutParams();
        // For example, a 60px amount text on a type "1" ticket (0.24) gives -(60 × 0.24 × 0.5) =
        // -7.2, which is truncated to a margin of -7, pulling the description up toward the
        // amount.
        lp.topMargin = -(int) (viewHolder.amountText.getTextSize() * textHeight * 0.5f);
        viewHolder.describeText.setLayoutParams(lp);

        // Only a visible title gets the top padding of textSize × textHeight; for example, 60px ×
        // 0.22 gives 13px on a type "2" ticket. Type "1" hides the title and skips this step.
        if (viewHolder.titleText.getVisibility() == View.VISIBLE) {
            viewHolder.titleText.setPadding(
                    0,
                    (int) (viewHolder.amountText.getTextSize() * textHeight),
                    0,
                    0
            );
        }

        // 卡券名称
        viewHolder.nameText.setText(bean.getName());
        // 状态
        viewHolder.statusText.setText(bean.getStatusDict());
        setStatusBackground(viewHolder, bean);
        // 有效期
        viewHolder.validityText.setText(bean.getTimeDict());

        //点击事件
        viewHolder.rootView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The details screen receives the asset id under the key "assetId".
            bundle.putString("assetId", bean.getAssetId());
            Intent intent = new Intent(context, UndertakesStatisticsDetailsActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public void setData(List<UndertakesStatisticsItemBean> data) {
        // A null or empty list enables the header that createItemViewHolder turns into the
        // empty-state placeholder.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    /**
     * Holds the ticket views, whose layout is adjusted per type, and the name, status and validity
     * texts.
     */
    private class StatisticsViewHolder extends RecyclerView.ViewHolder {
        // 卡券
        LinearLayout container;
        TextView amountText;
        TextView titleText;
        TextView subtitleText;
        TextView describeText;

        //卡券名
        TextView nameText;
        //状态
        TextView statusText;
        //有效期
        TextView validityText;

        /**
         * rootView is itemView itself and carries the click listener.
         */
        private View rootView;

        StatisticsViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.linearContainer);
            amountText = itemView.findViewById(R.id.tvAmount);
            titleText = itemView.findViewById(2131297738);
            subtitleText = itemView.findViewById(R.id.tvSubtitle);
            describeText = itemView.findViewById(R.id.textDescribe);

            nameText = itemView.findViewById(R.id.tvName);
            statusText = itemView.findViewById(2131297771);
            validityText = itemView.findViewById(R.id.textValidityTime);

            rootView = itemView;
        }
    }
}
