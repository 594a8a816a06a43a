/*
 * Lists today's subsidy records with a title, update time and subsidy amount, all inside one card.
 * The first row hides its divider and the last row gets the card's bottom background. The class is
 * abstract and builds on SimpleLoadMoreAdapter, which supplies the data list and the header view
 * type used for the empty-state holder. Tapping a row that has a bill id opens the bill details
 * screen.
 */
package com.lanlazo.honey.chain.fragment.main.home.today;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.utils.ResUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.SimpleLoadMoreAdapter;
import com.lanlazo.honey.chain.bean.TodayBillsBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsItemDetailsActivityV2;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

public abstract class TodaySubsidiesAdapter extends SimpleLoadMoreAdapter<TodayBillsBean> {

    protected TodaySubsidiesAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        // Enables the inherited footer from construction.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // The empty-state holder is built from the layout, and its message is set separately.
            TextHolder empty = new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false));
            empty.setTextRes(R.string.asset_statistics_empty2);
            return empty;
        }
        return new SubsidyViewHolder(inflater.inflate(R.layout.home_data_subsidies_liushui, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            return;
        }
        SubsidyViewHolder viewHolder = (SubsidyViewHolder) holder;
        // Visibility is set in both branches, because recycled holders can move between the first
        // position and later ones.
        if (position == 0) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        // Only the last row gets the sp_r8_ffffff_bottom drawable, and every other row is reset to
        // plain white so a recycled holder loses its old background.
        if (position == data.size() - 1) {
            viewHolder.cardView.setBackgroundResource(R.drawable.sp_r8_ffffff_bottom);
        } else {
            viewHolder.cardView.setBackgroundColor(context.getColor(R.color.white));
        }

        TodayBillsBean itemData = data.get(position);

        viewHolder.titleText.setText(itemData.getTitle());
        viewHolder.timeText.setText(itemData.getUpdateTime());
        // Shows the subsidy amount, not the bill's received amount.
        viewHolder.moneyText.setText(NumberFormatUtil.formatHalfUpTwoDecimals(itemData.getSubsidyMoney()));

        viewHolder.itemView.setOnClickListener(view -> {
            // Rows without a bill id ignore taps. Otherwise the bill details screen opens with
            // "details_id" and type 2.
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(itemData.getBillId())) {
                Intent intent = new Intent(context, CollectionBillsItemDetailsActivityV2.class);
                intent.putExtra("details_id", itemData.getBillId());
                intent.putExtra("type", 2);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds one subsidy row's texts, its divider and the card view whose background depends on the
     * row's position.
     */
    private class SubsidyViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView timeText;
        TextView moneyText;
        View lineView;

        private View cardView;

        SubsidyViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
            timeText = itemView.findViewById(R.id.pay_timet);
            moneyText = itemView.findViewById(R.id.tvMoney);
            lineView = itemView.findViewById(R.id.rank_movet);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
