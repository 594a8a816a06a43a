/*
 * Binds each power bean as one title line: its name and its description separated by two spaces.
 * There is no branching on the kind of power.
 */
package com.lanlazo.honey.chain.fragment.card.adapter;

import android.content.Context;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.bean.CardJFKBean;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class PowerNameAdapter extends BaseRecyclerAdapter<CardJFKBean> {

    public PowerNameAdapter(Context context, int layoutId, List<CardJFKBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CardJFKBean bean, int position) {
        holder.setText(R.id.tvTitle, bean.getPowerName() + "  " + bean.getPowerDescribe());
    }
}
