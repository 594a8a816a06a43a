/*
 * Item listener that keeps the popup it serves and dismisses it on any row tap, whatever the item.
 */
package com.lanlazo.honey.chain.popup;

import android.view.View;
import android.view.ViewGroup;

import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;

/**
 * Row taps of UsableTicketPopup: picking a ticket closes the popup.
 */
class UsableTicketItemListener<T> implements BaseRecyclerAdapter.ItemClickListener<T> {

    private final BasePopup popup;

    UsableTicketItemListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, T item, int position) {
        popup.dismiss();
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, T item, int position) {
        // Returns false, so a long press is not consumed and does nothing here.
        return false;
    }
}
