/*
 * Lists tickets with a coloured status tag, a condition line worded by ticket type, a name, a
 * price, and use and issue counts. Tapping a row opens the ticket statistics screen for that item.
 * The status background and the click listener are rebuilt on each bind from the item at that
 * position.
 */
package com.lanlazo.honey.chain.fragment.main.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.ActiveTicketItemBean;
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveTicketStatisticsMainActivity;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

public class TicketListAdapter extends LoadMoreAdapter<ActiveTicketItemBean> {

    public TicketListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.active_ticket_item_ui, parent, false);
        return new TicketViewHolder(rootView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TicketViewHolder ticketHolder = (TicketViewHolder) holder;
        ActiveTicketItemBean bean = data.get(position);
        // 设置状态背景
        int radius = ResourceUtil.getDimensionPixelSize(R.dimen.dp_8);
        // Same shape as the card rows: only the bottom-left corner is rounded, by dp_8 in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bean.getStatusColor());
        drawable.setCornerRadii(
                new float[]{0, 0, 0, 0, 0, 0, radius, radius});
        ticketHolder.statusText.setBackground(drawable);

        ticketHolder.statusText.setText(bean.getStatusDict());
        // Type "1" formats a reduction amount and type "2" a discount ratio. A spend limit of
        // exactly 0 picks the template with no threshold, which takes one argument instead of two;
        // for example, type "1" with limit 0 uses ticket_full_zero_reduce with only the deduction
        // text.
        if (bean.getTicketType().equals("1")) {
            if (bean.getExpenseLimitMoney().doubleValue() == 0) {
                ticketHolder.expenseText.setText(context.getString(R.string.ticket_full_zero_reduce,
                bean.getDeductionMoneyStr()));
            } else {
                ticketHolder.expenseText.setText(context.getString(R.string.ticket_full_reduce_2,
                bean.getExpenseLimitMoneyStr(), bean.getDeductionMoneyStr()));
            }
        } else if (bean.getTicketType().equals("2")) {
            if (bean.getExpenseLimitMoney().doubleValue() == 0) {
                ticketHolder.expenseText.setText(context.getString(R.string.ticket_full_zero_discount,
                bean.getDeductionRatioStr()));
            } else {
                ticketHolder.expenseText.setText(context.getString(R.string.ticket_full_discount_2,
                bean.getExpenseLimitMoneyStr(), bean.getDeductionRatioStr()));
            }
        } else {
            // Any other type describes an exchange and shows only the first entry of
            // getExchangeList, so that list must be non-empty for such tickets or get(0) throws.
            ticketHolder.expenseText.setText(context.getString(R.string.main_data_ticket_exchange,
            bean.getExchangeList().get(0)));
        }
        ticketHolder.nameText.setText(bean.getName());
        ticketHolder.costText.setText(bean.getCostStr());
        // The counts are turned into text with "" so that setText does not treat them as resource
        // ids.
        ticketHolder.useCountText.setText(bean.getUseCount() + "");
        ticketHolder.issueCountText.setText(bean.getIssueCount() + "");

        // The asset id is passed under the key assetId. The listener is replaced on each bind, so
        // it always opens the row's current item.
        ticketHolder.rootView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ActiveTicketStatisticsMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("assetId", bean.getAssetId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }


    /**
     * Holds the row's subviews, found once when the layout is inflated; rootView receives the
     * click listener.
     */
    private class TicketViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        // 状态，名称
        TextView  statusText, nameText;
        // 消费文字
        TextView expenseText;
        // 售价，已使用，总发放
        TextView costText, useCountText, issueCountText;

        public TicketViewHolder(View rootView) {
            super(rootView);

            statusText = rootView.findViewById(R.id.textStatus);
            nameText = rootView.findViewById(R.id.textName);
            expenseText = rootView.findViewById(R.id.textExpense);
            costText = rootView.findViewById(R.id.textCost);
            useCountText = rootView.findViewById(R.id.textUseCount);
            issueCountText = rootView.findViewById(R.id.textTotalCount);

            this.rootView = rootView;
        }
    }
}
