/*
 * Binds MerchantShopTypeBean entries as title rows, showing each label in tvTitle with a white
 * background when the bean is checked and the bgDefault_5 colour otherwise. Checked state comes
 * from the beans, not from the adapter.
 */
package com.lanlazo.honey.chain.adapter.picker;

import android.content.Context;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.bean.MerchantShopTypeBean;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

/**
 * 门店类型
 */
public class ShopTypeTitleAdapter extends BaseRecyclerAdapter<MerchantShopTypeBean> {

    public ShopTypeTitleAdapter(Context context, int layoutId, List<MerchantShopTypeBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MerchantShopTypeBean item, int position) {
        // tvTitle comes from the XUI library's R, while both colours come from the app's own R.
        holder.setText(R.id.tvTitle, item.getLabel());
        holder.setBackgroundColorRes(R.id.tvTitle, item.isChecked() ? com.lanlazo.honey.chain.R.color.white : com.lanlazo.honey.chain.R.color.bgDefault_5);
    }
}
