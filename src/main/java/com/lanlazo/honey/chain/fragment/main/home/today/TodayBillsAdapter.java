/*
 * Shows today's bills as rows in one card, each with a customer avatar, customer type, bill type
 * and pay channel, time, amount and shop. The first row hides its divider and the last row gets
 * the card's bottom background. The class is abstract and builds on SimpleLoadMoreAdapter. The
 * header view type yields an empty-state holder, and tapping a row that has a bill id opens the
 * bill details screen.
 */
package com.lanlazo.honey.chain.fragment.main.home.today;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.utils.ResUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.SimpleLoadMoreAdapter;
import com.lanlazo.honey.chain.bean.TodayBillsBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsItemDetailsActivityV2;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

public abstract class TodayBillsAdapter extends SimpleLoadMoreAdapter<TodayBillsBean> {
    protected TodayBillsAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        // Enables the inherited footer from construction.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // The empty-state holder is built with the layout only, and its message is set
            // afterwards.
            TextHolder empty = new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false));
            empty.setTextRes(R.string.asset_statistics_empty2);
            return empty;
        }
        return new BillViewHolder(inflater.inflate(R.layout.home_data_liushui, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            return;
        }
        BillViewHolder viewHolder = (BillViewHolder) holder;

        // Both branches set visibility on every bind, because a recycled holder can move between
        // the first position and later ones.
        if (position == 0) {
            viewHolder.topLine.setVisibility(View.GONE);
        } else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }

        // Only the last row gets the sp_r8_ffffff_bottom drawable, and the others get plain white.
        // The background is reset each time because positions change when holders are recycled.
        if (position == data.size() - 1) {
            viewHolder.cardView.setBackgroundResource(R.drawable.sp_r8_ffffff_bottom);
        } else {
            viewHolder.cardView.setBackgroundColor(context.getColor(R.color.white));
        }

        TodayBillsBean itemData = data.get(position);
        // When the avatar fails to load, Glide shows ic_user_image3 instead.
        Glide.with(context).load(itemData.getCustomerAvatar()).error(R.drawable.ic_user_image3).into(viewHolder.avatarImage);
        // Customer type "2" is labelled as a member and any other value as a walk-in customer.
        // getCustomerType must not be null, since equals is called on it.
        if (itemData.getCustomerType().equals("2")) {
            viewHolder.typeText.setText("会员");
        } else {
            viewHolder.typeText.setText("散客");
        }

        String billType;
        // The codes 1, 3, 4, 9, 10 and 11 get fixed labels, and any other code falls back to the
        // label from getBillTypeDict.
        if (itemData.getBillType().equals("1")) {
            billType =  "收款";
        } else if (itemData.getBillType().equals("3")) {
            billType =  "售卡";
        } else if (itemData.getBillType().equals("4")) {
            billType =  "充值";
        } else if (itemData.getBillType().equals("9")) {
            billType =  "交易撤销";
        } else if (itemData.getBillType().equals("10")) {
            billType =  "福利卡收款";
        } else if (itemData.getBillType().equals("11")) {
            billType =  "团购售卡";
        } else {
            billType = itemData.getBillTypeDict();
        }
        String payChannel;
        // Only channels "1" and "2" get a label, and every other channel becomes an empty string.
        if (itemData.getPayChannel().equals("1")) {
            payChannel =  "付款码";
        } else if (itemData.getPayChannel().equals("2")) {
            payChannel =  "小程序";
        } else {
            payChannel =  "";
        }
        // For example, bill type "1" with channel "1" shows 收款(付款码), while channel "3" gives an
        // empty label and leaves just 收款 with no brackets.
        if(com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(payChannel)){
            viewHolder.billTypeText.setText(billType+"("+payChannel+")");
        }else {
            viewHolder.billTypeText.setText(billType);
        }
        viewHolder.timeText.setText(itemData.getTransactionTime());
        viewHolder.moneyText.setText(NumberFormatUtil.formatHalfUpTwoDecimals(itemData.getPracticalReceivedMoney()));
        viewHolder.shopText.setText(itemData.getShopName());

        viewHolder.itemView.setOnClickListener(view -> {
            // A row without a bill id ignores taps. Otherwise the details screen opens with the id
            // under "details_id" and type 2.
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(itemData.getBillId())) {
                Intent intent = new Intent(context, CollectionBillsItemDetailsActivityV2.class);
                intent.putExtra("details_id", itemData.getBillId());
                intent.putExtra("type", 2);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds one bill row's views; topLine and cardView carry the position-dependent styling.
     */
    private class BillViewHolder extends RecyclerView.ViewHolder {

        TextView typeText;
        TextView shopText;
        TextView timeText;
        TextView billTypeText;
        TextView moneyText;
        ImageView avatarImage;
        View topLine;

        private View cardView;

        BillViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
            shopText = itemView.findViewById(R.id.tvShopName);
            timeText = itemView.findViewById(R.id.pay_timet);
            billTypeText = itemView.findViewById(R.id.billType);
            moneyText = itemView.findViewById(R.id.tvMoney);
            avatarImage = itemView.findViewById(R.id.icon);
            topLine = itemView.findViewById(R.id.rank_movet);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
