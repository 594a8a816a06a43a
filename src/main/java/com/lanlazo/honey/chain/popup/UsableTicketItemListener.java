package com.lanlazo.honey.chain.popup;

import android.view.View;
import android.view.ViewGroup;

import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;

/**
 * Row taps of UsableTicketPopup: picking a ticket closes the popup.
 */
class UsableTicketItemListener implements BaseRecyclerAdapter.ItemClickListener<ShopDetailsItemBean> {

    private final UsableTicketPopup popup;

    UsableTicketItemListener(UsableTicketPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, ShopDetailsItemBean item, int position) {
        popup.dismiss();
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, ShopDetailsItemBean item, int position) {
        return false;
    }
}
