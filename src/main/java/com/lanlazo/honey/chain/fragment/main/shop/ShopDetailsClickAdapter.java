/*
 * Shop-ticket list adapter for the shop details screen: the linkage-apply click on a row is sent
 * to the owning activity, which gets that row's item and the clicked view and opens its asset menu
 * there.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.fragment.main.shop.adapter.ShopTicketAdapter;

class ShopDetailsClickAdapter extends ShopTicketAdapter {

    final ShopDetailsActivity activity;

    ShopDetailsClickAdapter(ShopDetailsActivity activity, Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        this.activity = activity;
    }

    @Override
    public void onApplyLinkageClick(ShopDetailsItemBean itemBean, View view) {
        activity.showAssetMenu(itemBean, view);
    }
}
