/*
 * Row holder for BaseRecyclerAdapter. It looks up each child view by id once and caches it, and
 * chainable setters set text, colours, images, visibility, state and click listeners on those
 * children. Each setter goes through getView, so a later bind of a reused row finds views without
 * another search.
 */
package com.lanlazo.honey.chain.util.recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseRecyclerAdapter: finds the row's views by id once and sets them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; the cache lives as long as the holder and its row view.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // An id not found in the row gives null, which looks up again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public CompoundButton getCompoundButton(int viewId) {
        return getView(viewId);
    }

    /**
     * Each setter returns this, so a convert can chain several calls on one holder.
     */
    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColorRes(int viewId, int colorRes) {
        // colorRes is a colour resource id; it is resolved to a colour value with the row's own
        // context.
        getTextView(viewId).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public RecyclerViewHolder setBackgroundColorRes(int viewId, int colorRes) {
        getView(viewId).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        // false gives GONE, not INVISIBLE, so the view's space collapses.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public RecyclerViewHolder setChecked(int viewId, boolean checked) {
        getCompoundButton(viewId).setChecked(checked);
        return this;
    }

    /**
     * Rows are reused, so a listener set in convert replaces the one from the row's previous item.
     */
    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
