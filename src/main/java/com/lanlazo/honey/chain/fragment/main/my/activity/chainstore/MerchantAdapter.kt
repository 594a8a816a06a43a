/*
 * Lists MerchantBean items, one row showing the merchant's label, and shows an empty-data
 * placeholder for the header view type. createItemViewHolder builds the rows and
 * bindItemViewHolder fills them. Binding also wires a click that forwards the row's bean to the
 * listener set through setOnMerchantSelectListener.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.chainstore

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.bean.MerchantBean
import com.lanlazo.honey.chain.common.holder.TextHolder

/**
 * 商户列表适配器
 */
class MerchantAdapter(
    context: Context,
    layoutManager: RecyclerView.LayoutManager,
    b: Boolean,
    b1: Boolean,
) : LoadMoreAdapter<MerchantBean>(context, layoutManager, b, b1) {

    /**
     * Null until set; taps do nothing then.
     */
    private var listener: OnMerchantSelectListener? = null

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // The headerViewType slot shows the empty-data placeholder instead of a merchant row.
        if (viewType == headerViewType) {
            val view = inflater.inflate(R.layout.item_empty_2, parent, false)
            viewHolder = TextHolder(view, R.mipmap.ic_empty_2, R.string.empty_no_data)
        } else {
            val view: View = inflater.inflate(R.layout.item_change_shop, parent, false)
            viewHolder = MerchantViewHolder(view)
        }
        return viewHolder
    }

    @SuppressLint("SetTextI18n")
    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder row has nothing to bind.
        if (viewHolder is TextHolder) return
        // The !! throws if data holds null at this position.
        val merchant: MerchantBean = data[position]!!
        val holder: MerchantViewHolder = viewHolder as MerchantViewHolder
        holder.titleView.text = merchant.label
        // The listener is read at tap time, so one set after binding still gets taps. Each bind
        // replaces the previous click listener on the recycled view.
        holder.contentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (listener != null) {
                    listener?.onMerchantSelected(merchant)
                }
            }
        })
    }

    /**
     * @param listener 商户选择
     */
    fun setOnMerchantSelectListener(listener: OnMerchantSelectListener?) {
        this.listener = listener
    }

    /**
     * The parameter is nullable, though the adapter always passes a non-null bean.
     */
    interface OnMerchantSelectListener {
        //点击商户
        fun onMerchantSelected(merchant: MerchantBean?)
    }

    /**
     * Holds the two row views, found once per inflated row.
     */
    private class MerchantViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val contentView: View
        val titleView: TextView

        init {
            contentView = view.findViewById(R.id.viewContent)
            titleView = view.findViewById(R.id.tvTitle)
        }
    }
}
