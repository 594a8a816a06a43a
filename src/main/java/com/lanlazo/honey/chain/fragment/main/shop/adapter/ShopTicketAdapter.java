/*
 * Binds a shop's ticket list: each ShopDetailsItemBean row is styled by ticket type and shows
 * issue progress, validity and, for non-sponsor rows, a linkage area whose button calls the
 * abstract onApplyLinkageClick a subclass must supply. A null or empty list enables the header
 * slot, which becomes a placeholder with fixed text and no binding. Tapping a row opens
 * ShopTicketDetailsActivity with the shop id and asset id.
 */
package com.lanlazo.honey.chain.fragment.main.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.asset.util.TicketStyleUtil;
import com.lanlazo.honey.chain.fragment.main.shop.ShopTicketDetailsActivity;
import com.lanlazo.honey.chain.util.widget.LineRadiusProgressView;

import java.util.List;

public abstract class ShopTicketAdapter extends ShopPagedAdapter<ShopDetailsItemBean> {
    protected ShopTicketAdapter(Context context, RecyclerView.LayoutManager manager) {
        super(context, manager);
        // type is a field of ShopPagedAdapter; ticket lists set it to "2", while the union asset
        // list uses "3".
        type = "2";
    }

    /**
     * Called only from the apply button of rows that are not the sponsor and whose linkage is
     * active; the clicked view is passed along.
     */
    public abstract void onApplyLinkageClick(ShopDetailsItemBean bean, View view);

    @Override
    public void setData(List<ShopDetailsItemBean> list) {
        // Header on only for null or empty input, set before super.setData takes the list.
        headerEnabled = list == null || list.size() == 0;
        super.setData(list);
    }

    private class TicketViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutContainer;
        TextView textAmount;
        TextView textUnit;
        TextView textDescribe;
        TextView textAssetName;
        LineRadiusProgressView progressBar;
        TextView textIssuedCount;
        TextView textValidityTime;
        View viewApplyLinkage, btnApplyLinkage, textEndLinkage;
        private View root;

        TicketViewHolder(View itemView) {
            super(itemView);
            layoutContainer = itemView.findViewById(R.id.ticketStyle);
            textAmount = itemView.findViewById(R.id.textAmount);
            textUnit = itemView.findViewById(R.id.textUnit);
            textDescribe = itemView.findViewById(R.id.textDescribe);
            textAssetName = itemView.findViewById(R.id.textAssetName);
            progressBar = itemView.findViewById(R.id.progressBar);
            textIssuedCount = itemView.findViewById(R.id.textIssuedCount);
            textValidityTime = itemView.findViewById(R.id.textValidityTime);
            viewApplyLinkage = itemView.findViewById(R.id.viewApplyLinkage);
            btnApplyLinkage = itemView.findViewById(R.id.btnApplyLinkage);
            textEndLinkage = itemView.findViewById(R.id.textEndLinkage);
            root = itemView;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View type headerViewType gets the placeholder holder with fixed text, which is why
        // bindItemViewHolder returns early for TextHolder.
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_details_empty, parent, false), -1, R.string.shop_details_ticket_empty);
        } else {
            return new TicketViewHolder(inflater.inflate(R.layout.shop_details_ticket_item, parent, false));
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            return;
        }
        final ShopDetailsItemBean bean = data.get(position);
        final TicketViewHolder ticketViewHolder = ((TicketViewHolder) holder);

        // Shared styling of the container and amount runs first; the margin math below reads the
        // amount's text size after it.
        TicketStyleUtil.applyTicketStyleAndSize(
                ticketViewHolder.layoutContainer,
                ticketViewHolder.textAmount,
                bean.getTicketType(),
                bean.getDeductionMoneyStr()
        );

        float scale;

        // Type "1" shows the deduction amount with no unit, and its scale 0.24 feeds the offset
        // math below.
        if (bean.getTicketType().equals("1")) { // 1-满减
            scale = 0.24f;
            ticketViewHolder.textUnit.setVisibility(View.GONE);
            ticketViewHolder.textAmount.setText(bean.getDeductionMoneyStr());

            // A zero spending limit switches to the no-threshold text instead of the formatted
            // limit.
            if (bean.getExpenseLimitMoney().doubleValue() != 0.0) {
                ticketViewHolder.textDescribe.setText(context.getString(R.string.ticket_full_reduce, bean.getExpenseLimitMoneyStr()));
            } else {
                ticketViewHolder.textDescribe.setText(R.string.ticket_full_zero);
            }
        } else if (!bean.getTicketType().equals("2")) { // 其他-兑换
            scale = 0.05f;
            ticketViewHolder.textUnit.setVisibility(View.VISIBLE);
            ticketViewHolder.textUnit.setText(R.string.ticket_exchange_2);
            ticketViewHolder.textAmount.setText(R.string.ticket_exchange_1);
            ticketViewHolder.textDescribe.setText(bean.getSendTypeDict());
        } else { // 2-折扣
            // Type "2" shows the ratio with its unit and uses scale 0.22.
            scale = 0.22f;
            ticketViewHolder.textUnit.setVisibility(View.VISIBLE);
            ticketViewHolder.textUnit.setText(R.string.ticket_deductRatio);
            ticketViewHolder.textAmount.setText(bean.getDeductionRatioStr());

            if (bean.getExpenseLimitMoney().doubleValue() != 0.0) {
                ticketViewHolder.textDescribe.setText(context.getString(R.string.ticket_full_discount, bean.getExpenseLimitMoneyStr()));
            } else {
                ticketViewHolder.textDescribe.setText(R.string.ticket_full_zero);
            }
        }

        // 按金额字号调整描述与单位的位置
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ticketViewHolder.textDescribe.getLayoutParams();
        // Pulls the description up by half of scale times the amount size: a 60px amount with
        // scale 0.24 gives 60*0.24*0.5 = 7.2, cast to 7, so a top margin of -7.
        lp.topMargin = -(int) (ticketViewHolder.textAmount.getTextSize() * scale * 0.5f);
        ticketViewHolder.textDescribe.setLayoutParams(lp);

        // The unit is pushed down by the full scale share of the amount size, e.g. 60px * 0.22 =
        // 13.2, so 13px of top padding; it is set only when the unit is visible.
        if (ticketViewHolder.textUnit.getVisibility() == View.VISIBLE) {
            ticketViewHolder.textUnit.setPadding(0, (int) (ticketViewHolder.textAmount.getTextSize() * scale), 0, 0);
        }

        ticketViewHolder.textAssetName.setText(bean.getAssetName());

        // Truncated to a whole percent: 0.456 becomes 45, and 0.999 becomes 99, so the bar still
        // shows.
        int ratio = (int) (bean.getReceiveRatio() * 100);
        // Only exactly 100 hides the bar and switches the text to the total issued count.
        if (ratio != 100) {
            ticketViewHolder.progressBar.setVisibility(View.VISIBLE);
            ticketViewHolder.progressBar.setProgressWithAnimation(ratio / 100f, false, 400);
            ticketViewHolder.textIssuedCount.setText(context.getString(R.string.issuedCount_str_1, ratio));
        } else {
            ticketViewHolder.progressBar.setVisibility(View.GONE);
            ticketViewHolder.textIssuedCount.setText(context.getString(R.string.ticket_count_over, bean.getIssueTotal()));
        }

        ticketViewHolder.textValidityTime.setText(bean.getTimeDict());

        // Sponsor rows hide the whole linkage area; the others show either the button or the ended
        // text, never both.
        if (bean.isSponsor()) {
            ticketViewHolder.viewApplyLinkage.setVisibility(View.GONE);
        } else {
            ticketViewHolder.viewApplyLinkage.setVisibility(View.VISIBLE);
            if (bean.isLinkageActive()) {
                ticketViewHolder.btnApplyLinkage.setVisibility(View.VISIBLE);
                ticketViewHolder.textEndLinkage.setVisibility(View.GONE);
                // Reassigned on each bind so the click carries this row's bean.
                ticketViewHolder.btnApplyLinkage.setOnClickListener(v -> {
                    onApplyLinkageClick(bean, v);
                });
            } else {
                ticketViewHolder.btnApplyLinkage.setVisibility(View.GONE);
                ticketViewHolder.textEndLinkage.setVisibility(View.VISIBLE);
            }
        }

        // Shop id and asset id are read from the bean this bind captured when the tap happens.
        ticketViewHolder.root.setOnClickListener(v -> {
            Intent intent = new Intent(context, ShopTicketDetailsActivity.class);
            intent.putExtra("shop_id", bean.getShopId());
            intent.putExtra("details_id", bean.getAssetId());
            context.startActivity(intent);
        });
    }
}
