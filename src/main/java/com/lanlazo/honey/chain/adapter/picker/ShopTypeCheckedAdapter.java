/*
 * Binds MerchantShopTypeBean entries through BaseRecyclerAdapter, showing each label in tvTitle
 * with a check mark drawable at its right end when the bean is checked. Checked state lives in the
 * beans rather than in the adapter, so the mark follows each bean's flag at bind time.
 */
package com.lanlazo.honey.chain.adapter.picker;

import android.content.Context;
import android.widget.TextView;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.bean.MerchantShopTypeBean;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

/**
 * 门店类型选择
 *
 */
public class ShopTypeCheckedAdapter extends BaseRecyclerAdapter<MerchantShopTypeBean> {

    public ShopTypeCheckedAdapter(Context context, int layoutId, List<MerchantShopTypeBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MerchantShopTypeBean item, int position) {
        // R here is the XUI library's resource class, so tvTitle is that library's id; the check
        // drawable comes from the app's own R.
        holder.setText(R.id.tvTitle, item.getLabel());
        boolean isChecked = item.isChecked();
        TextView textView = holder.getTextView(R.id.tvTitle);
        if (isChecked) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.lanlazo.honey.chain.R.drawable.ic_gouxuan, 0);
        } else {
            // Clearing all four drawables on unchecked rows keeps a reused view from showing an
            // old mark.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
