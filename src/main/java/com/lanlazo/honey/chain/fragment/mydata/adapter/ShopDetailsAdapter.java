/*
 * Supplies shop detail rows to BaseRecyclerAdapter, which inflates the constructor's layout id for
 * each row and calls convert with that row's item and position. bindHeader takes a holder of the
 * nested ShopDetailsViewHolder type.
 */
package com.lanlazo.honey.chain.fragment.mydata.adapter;

import android.content.Context;

import com.lanlazo.honey.chain.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.recycler.CommonViewHolder;
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;

import java.util.List;

public class ShopDetailsAdapter extends BaseRecyclerAdapter<ShopDetailsItemBean> {

    public ShopDetailsAdapter(Context context, List<ShopDetailsItemBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, ShopDetailsItemBean data, int position) {

    }

    public void bindHeader(ShopDetailsViewHolder holder) {

    }


    public interface ShopDetailsViewHolder {

    }
}
