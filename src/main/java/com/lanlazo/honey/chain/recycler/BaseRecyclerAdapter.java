/*
 * A single-list adapter that binds each item through the subclass's convert. Without an
 * ItemTypeResolver, every row inflates the constructor's layout id; with one, the resolver's view
 * type is also the layout to inflate. A click listener, when set, is attached on each bind and
 * receives the parent, the clicked view, the item and its position.
 */
package com.lanlazo.honey.chain.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    private ItemTypeResolver itemTypeResolver;
    protected List<T> data;
    private int layoutId;
    private com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter.ItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, data.get(position), position);
        if (itemClickListener != null) {
            // The position is captured at bind time, so the listener reports the row as it was
            // when last bound.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick((ViewGroup) holder.itemView.getParent(), v, data.get(position), position));
        }
    }

    public void setItemClickListener(com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter.ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract void convert(CommonViewHolder holder, T data, int position);

    @Override
    public int getItemCount() {
        // A null list shows no rows, so no bind ever reaches data.get.
        return null == data ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (null != itemTypeResolver) {
            return itemTypeResolver.getItemType(data.get(position), position);
        }
        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null != itemTypeResolver) {
            // The view type is used as a layout resource id, so getItemType must return layout
            // ids; this also replaces the stored layoutId.
            layoutId = viewType;
        }
        View itemView = inflater.inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);
    }
}
