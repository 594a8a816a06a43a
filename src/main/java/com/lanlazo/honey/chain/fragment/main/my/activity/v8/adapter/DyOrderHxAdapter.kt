/*
 * Turns a list of DyOrderHxBean entries into RecyclerView rows on top of LoadMoreAdapter. For the
 * header view type, createItemViewHolder returns an empty-data TextHolder; for any other type it
 * returns a DyOrderViewHolder. bindItemViewHolder fills each order row and sets a tap handler that
 * passes the row's bean to the listener given through setListener.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.xuexiang.xui.utils.SpanUtils
import com.xuexiang.xui.utils.ResUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.bean.DyOrderHxBean
import com.lanlazo.honey.chain.common.holder.TextHolder
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.NumberFormatUtil

class DyOrderHxAdapter(context: Context, layoutManager: RecyclerView.LayoutManager, headerEnabled: Boolean, loadMoreEnabled: Boolean)
    : LoadMoreAdapter<DyOrderHxBean>(context, layoutManager, headerEnabled, loadMoreEnabled) {

    /**
     * Null until setListener is called, and while null, taps do nothing.
     */
    private var listener: OnOrderClickListener? = null

    interface OnOrderClickListener {
        /**
         * This adapter always passes 1 as type.
         */
        fun onItemClick(bean: DyOrderHxBean, type: Int)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return when (viewType) {
            // empty-list placeholder
            headerViewType -> {
                val view = inflater.inflate(R.layout.item_empty_2, parent, false)
                TextHolder(view, R.mipmap.ic_empty_2, R.string.empty_no_data)
            }

            else -> {
                val view = inflater.inflate(R.layout.item_order_dytg, parent, false)
                DyOrderViewHolder(view)
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder has no bean, and TextHolder fills it at creation, so binding stops here
        // before data is read.
        if (viewHolder is TextHolder) return
        // createItemViewHolder builds only these two holder kinds, so the cast below holds. A null
        // entry at position throws here.
        val bean = data[position]!!
        (viewHolder as DyOrderViewHolder).apply {
            // The bean holds a relative path that is joined onto a fixed server base. If the load
            // fails, ic_default is shown instead.
            Glide.with(context).load("https://www.app-server.example/${bean.grouponImgUrl}")
                .error(R.drawable.ic_default)
                .into(iconView)
            titleView.text = bean.grouponContent
            // Builds one span string with three segments: the currency sign, the sale price at a
            // larger size, then the struck-through original price in a separate colour at a
            // smaller size. Each style call applies to the segment appended just before it.
            moneyView.text = SpanUtils()
                .append("\u00A5")
                .setFontSize(14, true)
                .append(NumberFormatUtil.trimTrailingZeros(bean.grouponPrice))
                .setFontSize(20, true)
                .append("  原价 \u00A5${NumberFormatUtil.trimTrailingZeros(bean.originalPrice)}")
                .setStrikethrough()
                .setForegroundColor(context.getColor(R.color.text_color_B2B2B4))
                .setFontSize(11, true)
                .create()
            // Shows the start and end of use joined by a hyphen after a fixed label.
            timeView.text = "有效期：${bean.useStartTime}-${bean.useEndTime}"
        }

        // Set again on every bind because a recycled holder shows a new bean. The listener field
        // is read at tap time, so a listener set after binding still gets taps.
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onItemClick(bean, 1)
            }
        })
    }

    fun setListener(listener: OnOrderClickListener?) {
        this.listener = listener
    }

    private class DyOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView
        val titleView: TextView
        val moneyView: TextView
        val timeView: TextView

        init {
            iconView = view.findViewById(R.id.ivIcon)
            titleView = view.findViewById(R.id.tvTitle)
            view.findViewById<TextView>(R.id.tvTag1)
            view.findViewById<TextView>(R.id.tvTag2)
            moneyView = view.findViewById(R.id.tvMoney)
            timeView = view.findViewById(R.id.tvTime)
            view.findViewById<ImageView>(R.id.ivSelector)
        }
    }
}
