/*
 * Binds a list of strings by writing each string into the row's tvTitle view, using whatever
 * layout the caller passes to the constructor.
 */
package com.lanlazo.honey.chain.fragment.card.adapter;

import android.content.Context;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class PlainStringAdapter extends BaseRecyclerAdapter<String> {

    public PlainStringAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, String bean, int position) {
        holder.setText(R.id.tvTitle, bean);
    }
}
