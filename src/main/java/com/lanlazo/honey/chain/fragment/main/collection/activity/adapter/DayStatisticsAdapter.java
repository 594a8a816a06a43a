/*
 * Feeds a RecyclerView with a day's transaction rows on top of LoadMoreAdapter, and reuses the
 * header slot as an empty-result view. setData decides whether that header is on, and
 * createItemViewHolder picks the empty layout or the row layout by view type. bindItemViewHolder
 * then fills whichever holder arrives. The empty view shows the keyword from setSearchKeyword and
 * passes taps to itemListener, while a row tap opens the bill detail screen.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.DayStatisticsItemBean;
import com.lanlazo.honey.chain.common.holder.EmptyHolder;
import com.lanlazo.honey.chain.fragment.bill.holder.TypedItemHolder;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsItemDetailsActivityV2;

import java.util.List;

public class DayStatisticsAdapter extends LoadMoreAdapter<DayStatisticsItemBean> {
    /**
     * Set through setSearchKeyword; if it stays null, Java string concatenation puts the word null
     * into the empty message.
     */
    private String searchKeyword;

    public DayStatisticsAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        // The footer is on from construction; the header is switched later by setData.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        //空数据视图
        if (viewType == headerViewType) {
            View contentView = inflater.inflate(R.layout.item_my_data_time_empty, parent, false);
            return new EmptyHolder(contentView);
        }
        View contentView = inflater.inflate(R.layout.collection_day_statistics_sub_item_ui, parent, false);
        return new TypedItemHolder(contentView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the position, decides the branch, so the empty-view branch never
        // reads from data.
        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).setMessage("没有找到" + searchKeyword + "的相关记录");
            ((EmptyHolder) holder).actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DayStatisticsAdapter.this.itemListener != null) {
                        // An empty-view tap reports null rather than a bean.
                        DayStatisticsAdapter.this.itemListener.accept(null);
                    }
                }
            });
        } else {
            final DayStatisticsItemBean bean = data.get(position);
            TypedItemHolder typedHolder = (TypedItemHolder) holder;
            // A minus sign gives the amount textDefault222 and any other value gives
            // text_color_FC9822; both branches set a colour, so a recycled row never keeps the
            // previous one.
            if (bean.getJiaJian().equals("-")) {
                typedHolder.amountText.setTextColor(com.xuexiang.xui.utils.ResUtils.getColor(R.color.textDefault222));
            } else {
                typedHolder.amountText.setTextColor(com.xuexiang.xui.utils.ResUtils.getColor(R.color.text_color_FC9822));
            }
            typedHolder.typeIcon.setImageResource(bean.getImg());
            typedHolder.titleText.setText(bean.getTextTitle());
            //时间
            typedHolder.timeText.setText(bean.getTransactionTime());
            //金额
            typedHolder.amountText.setText(bean.getPracticalReceivedMoneyStr());
            //门店名字
            typedHolder.moneyText.setText(bean.getShopName());
            typedHolder.actionView.setOnClickListener(view -> {
                Intent intent = new Intent(context, CollectionBillsItemDetailsActivityV2.class);
                // The detail screen receives the bill id under details_id and the fixed type 2.
                intent.putExtra("details_id", bean.getBillId());
                intent.putExtra("type", 2);
                context.startActivity(intent);
            });
        }

    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public void setData(List<DayStatisticsItemBean> data) {
        // Null or empty input turns the header on before the super call, so the empty view is
        // drawn; any non-empty list turns it off again.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }
}
