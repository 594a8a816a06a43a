/*
 * Binds one benefit row of a recharge offer, choosing the icon and title by whether the bean
 * carries an asset id.
 */
package com.lanlazo.honey.chain.fragment.card.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.CardActiveBean;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class ActiveTicketAdapter extends BaseRecyclerAdapter<CardActiveBean> {

    public ActiveTicketAdapter(Context context, int layoutId, List<CardActiveBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CardActiveBean bean, int position) {
        String titleString;
        // A null or empty asset id marks a plain money entry, such as the one
        // RechargeActiveAdapter puts at the front of the list. That entry shows the money icon and
        // only its name, with no count.
        if(TextUtils.isEmpty(bean.getAssetId())) {
            holder.setImageResource(R.id.img, R.drawable.ic_active_rmb);
            titleString = bean.getAssetName();
        }else {
            holder.setImageResource(R.id.img, R.drawable.ic_active_ticket);
            titleString = bean.getAssetName() + " x" + bean.getGiveCount();
        }
        holder.setText(com.xuexiang.xui.R.id.tvTitle, titleString);
    }
}
