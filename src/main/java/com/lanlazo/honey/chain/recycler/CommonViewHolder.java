/*
 * Wraps a row view and caches each child found by id in a SparseArray, so repeated binds skip
 * findViewById. The setters return the holder for chaining.
 */
package com.lanlazo.honey.chain.recycler;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.util.widget.CornersImageView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public CommonViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<View>();
    }

    public CommonViewHolder setTextResource(int resId, int textResId) {
        TextView view = findView(resId);
        view.setText(textResId);
        return this;
    }

    public CommonViewHolder setText2(int resId, CharSequence value) {
        TextView view = findView(resId);
        // Null or empty text is shown as an empty string.
        view.setText(TextUtils.isEmpty(value)?"":value);
        return this;
    }

    public CommonViewHolder setVisible(int resId, boolean visibility) {
        findView(resId).setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public CornersImageView getImageView(int resId) {
        View view = views.get(resId);
        if (null == view) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        return (CornersImageView) view;
    }

    /**
     * The cast is unchecked, so a wrong target type fails with a ClassCastException where the
     * result is assigned. A lookup that finds nothing is cached as null and searched again on the
     * next call.
     */
    public <T extends View> T findView(int resId) {
        View view = views.get(resId);
        if (null == view) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }

    /**
     * Takes a View visibility constant directly, unlike setVisible, which maps true and false to
     * VISIBLE and GONE.
     */
    public CommonViewHolder setVisibility2(int id, int visibility) {
        findView(id).setVisibility(visibility);
        return this;
    }
}
