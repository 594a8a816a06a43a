/*
 * Fills each row from the layout id passed to the constructor with a numbered product name and its
 * quantity in parentheses.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter

import android.content.Context

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.bean.ProductDetailBean
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder

class ProductDetailAdapter(context: Context, layoutId: Int, datas: MutableList<ProductDetailBean>)
    : BaseRecyclerAdapter<ProductDetailBean>(context, layoutId, datas) {

    override fun convert(holder: RecyclerViewHolder, bean: ProductDetailBean, position: Int) {
        // position is zero-based, so the row at position 0 reads "1、" followed by the product
        // name.
        holder.setText(R.id.tvName, "${position + 1}、${bean.productName}")
        holder.setText(R.id.tvNum, "(${bean.productNum})")
    }
}
