/*
 * Binds one gift-power row. A gift amount is shown in its own view, and any other gift is shown as
 * a single title line.
 */
package com.lanlazo.honey.chain.fragment.card.adapter;

import android.content.Context;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.bean.CardJFKBean;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class GiftPowerAdapter extends BaseRecyclerAdapter<CardJFKBean> {
    public GiftPowerAdapter(Context context, int layoutId, List<CardJFKBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CardJFKBean bean, int position) {
        // The amount view is hidden first so that a recycled row bound to a non-amount item does
        // not keep an earlier amount visible. Only the amount branch below shows it again.
        holder.setVisible(com.lanlazo.honey.chain.R.id.tv_num_of_gift_price, false);
        if(bean.getPowerName().equals("赠送金额")){
            holder.setText(R.id.tvTitle, "赠送金额：");
            holder.setText(com.lanlazo.honey.chain.R.id.tv_num_of_gift_price, bean.getPowerDescribe());
            holder.setVisible(com.lanlazo.honey.chain.R.id.tv_num_of_gift_price, true);
        }else {
            // Any other power joins its name and description with two spaces after the fixed
            // label.
            holder.setText(R.id.tvTitle, "赠送物品：" + bean.getPowerName()+"  "+bean.getPowerDescribe());
        }
    }
}
