/*
 * Lists tickets for multi-selection, with a use count per selected ticket. Binding fills each row
 * from its CardTicketBean, describes the ticket by type, and wires up the row, checkbox and
 * plus/minus views. Selection lives in a map keyed by asset id, which both the row click and the
 * checkbox listener update. The chosen count is stored on the bean itself, so it survives
 * scrolling and rebinding. Callers read the result through getSelectedTickets, whose beans carry
 * their current use counts.
 */
package com.lanlazo.honey.chain.fragment.card.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.CardTicketBean;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketSelectAdapter extends LoadMoreAdapter<CardTicketBean> {
    /**
     * Holds the selected tickets keyed by asset id, so beans that share an asset id share one
     * entry, and the last one put wins. The map outlives row recycling, so binding reads checked
     * state from here rather than from the view.
     */
    private Map<String, CardTicketBean> selectedTickets = new HashMap<>();

    public TicketSelectAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TicketViewHolder(inflater.inflate(R.layout.item_count_selector_ticket, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CardTicketBean cardTicketBean = data.get(position);
        final TicketViewHolder ticketViewHolder = (TicketViewHolder)holder;

        ticketViewHolder.titleView.setText(cardTicketBean.getAssetName());
        ticketViewHolder.subtitleView.setText(cardTicketBean.getTimeDict());
        ticketViewHolder.usableCountView.setText(context.getString(R.string.usable_count_str, cardTicketBean.getUsable()));

        // ticket type "1": full reduction, "2": full discount, "3": exchange
        if(cardTicketBean.getTicketType().equals("1")) {
            // A zero spend threshold picks the wording without a minimum. Otherwise the threshold
            // and the deduction strings are both passed, for example a threshold of 100 together
            // with a deduction of 20.
            if (cardTicketBean.getExpenseLimitMoney().doubleValue() == 0) {
                ticketViewHolder.describeView.setText(context.getString(R.string.ticket_full_zero_reduce,  cardTicketBean.getDeductionMoneyStr() ));
            } else {
                ticketViewHolder.describeView.setText(context.getString(R.string.ticket_full_reduce_2,  cardTicketBean.getExpenseLimitMoneyStr(), cardTicketBean.getDeductionMoneyStr() ));
            }
        }else if(cardTicketBean.getTicketType().equals("2")) {
            // The same threshold rule as type 1 applies, but the deduction ratio string fills the
            // text instead of a money amount.
            if (cardTicketBean.getExpenseLimitMoney().doubleValue() == 0) {
                ticketViewHolder.describeView.setText(context.getString(R.string.ticket_full_zero_discount,  cardTicketBean.getDeductionRatioStr() ));
            } else {
                ticketViewHolder.describeView.setText(context.getString(R.string.ticket_full_discount_2,  cardTicketBean.getExpenseLimitMoneyStr(), cardTicketBean.getDeductionRatioStr() ));
            }
        }else if(cardTicketBean.getTicketType().equals("3")) {
            // Exchange tickets show only the first entry of their exchange list.
            ticketViewHolder.describeView.setText(cardTicketBean.getExchangeList().get(0));
        }

        // The listener is cleared before setChecked because a recycled holder still carries the
        // listener of the ticket it showed before. Without this, that listener would add or remove
        // the other ticket's asset id.
        ticketViewHolder.checkBox.setOnCheckedChangeListener(null);
        if(selectedTickets.containsKey(cardTicketBean.getAssetId())) {
            ticketViewHolder.checkBox.setChecked(true);
            ticketViewHolder.countDealView.setVisibility(View.VISIBLE);
        }else {
            ticketViewHolder.checkBox.setChecked(false);
            ticketViewHolder.countDealView.setVisibility(View.INVISIBLE);
        }

        // The count comes from the bean, so a value adjusted earlier reappears when the row is
        // rebound.
        ticketViewHolder.countView.setText(cardTicketBean.getUseCount() + "");

        ticketViewHolder.reduceView.setOnClickListener((v) -> {
            // Decreasing stops at 1, so this button never takes the count below one. Only this
            // row's count text is refreshed; the adapter is not notified.
            if(cardTicketBean.getUseCount() > 1){
                cardTicketBean.adjustUseCount(-1);

                ticketViewHolder.countView.setText(cardTicketBean.getUseCount() + "");
            }
        });
        ticketViewHolder.increaseView.setOnClickListener((v) -> {
            cardTicketBean.adjustUseCount(1);

            ticketViewHolder.countView.setText(cardTicketBean.getUseCount() + "");
        });

        ticketViewHolder.itemView.setOnClickListener((v) -> {
            // Tapping anywhere on the row toggles selection. setChecked also fires the checkbox
            // listener below, which repeats the same put or remove. Both operations are idempotent
            // on the map, so the final state is the same.
            if(selectedTickets.containsKey(cardTicketBean.getAssetId())) {
                ticketViewHolder.checkBox.setChecked(false);
                ticketViewHolder.countDealView.setVisibility(View.INVISIBLE);

                selectedTickets.remove(cardTicketBean.getAssetId());
            }else {
                ticketViewHolder.checkBox.setChecked(true);
                ticketViewHolder.countDealView.setVisibility(View.VISIBLE);

                selectedTickets.put(cardTicketBean.getAssetId(), cardTicketBean);
            }
        });

        ticketViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // INVISIBLE rather than GONE keeps the count controls' space reserved, so the row
                // height stays the same as selection changes.
                if(isChecked) {
                    ticketViewHolder.countDealView.setVisibility(View.VISIBLE);
                    selectedTickets.put(cardTicketBean.getAssetId(), cardTicketBean);
                }else {
                    ticketViewHolder.countDealView.setVisibility(View.INVISIBLE);
                    selectedTickets.remove(cardTicketBean.getAssetId());
                }
            }
        });

        // An empty click listener makes the bottom area consume taps. Presses near the count
        // controls therefore do not reach the row and toggle selection.
        ticketViewHolder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing;
            }
        });
    }

    public List<CardTicketBean> getSelectedTickets() {
        // Returns a fresh list, so callers can change it without affecting the selection. HashMap
        // gives no defined order to the entries.
        return new ArrayList<>(selectedTickets.values());
    }

    /**
     * Looks up the row's views once per holder so that each bind does not repeat the findViewById
     * calls.
     */
    private class TicketViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView titleView;
        private TextView subtitleView;
        private TextView describeView;
        private TextView usableCountView;
        private View countDealView;
        private View reduceView;
        private View increaseView;
        private TextView countView;
        private View bottomView;
        private View itemView;

        TicketViewHolder(final View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.viewCheck);
            titleView = itemView.findViewById(R.id.textTitle);
            subtitleView = itemView.findViewById(R.id.textSubTitle);
            describeView = itemView.findViewById(R.id.textDescribe);
            usableCountView = itemView.findViewById(R.id.textUsableCount);
            countDealView = itemView.findViewById(R.id.viewCountDeal);
            reduceView = itemView.findViewById(R.id.viewReduce);
            increaseView = itemView.findViewById(R.id.viewIncrease);
            countView = itemView.findViewById(R.id.textCount);
            bottomView = itemView.findViewById(R.id.viewBottom);

            this.itemView = itemView;
        }
    }
}
