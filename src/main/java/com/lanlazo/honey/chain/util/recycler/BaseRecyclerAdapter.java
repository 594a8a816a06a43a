/*
 * Base adapter for lists that use one row layout. Subclasses supply convert, which
 * onBindViewHolder calls with the item at each position. onCreateViewHolder inflates the row and
 * hooks tap and long-press handlers. These handlers look up the item when the event happens and
 * pass it to the ItemClickListener, if one is set.
 */
package com.lanlazo.honey.chain.util.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One item layout for every row; each row is bound through convert() with the item at its position.
 * Taps and long presses on a row go to the item click listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * The caller's list object is held as is, so changes to it show only after the matching notify
     * call.
     */
    protected List<T> mDatas;
    private final int layoutId;
    private ItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    public abstract void convert(RecyclerViewHolder holder, T item, int position);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes layout params from the RecyclerView without
        // adding the view, since RecyclerView attaches rows itself.
        final RecyclerViewHolder holder = new RecyclerViewHolder(inflater.inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because holders are reused for other rows;
            // NO_POSITION means the row is being removed or is waiting for a layout pass.
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(parent, v, mDatas.get(position), position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Without a listener this returns false, so the long press is not consumed.
            return itemClickListener != null && position != RecyclerView.NO_POSITION
                    && itemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Can be set or replaced at any time, because the row handlers read the field when the event
     * fires.
     */
    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener<T> {
        void onItemClick(ViewGroup parent, View view, T item, int position);

        boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
    }
}
