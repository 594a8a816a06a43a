/*
 * Shows shop card-limit entries in a LoadMoreAdapter list, turning each CardLimitBean into a row
 * with the shop name, the registered card limit and the card money total. createItemViewHolder
 * builds either the empty-data placeholder or a CardLimitViewHolder, depending on the view type.
 * bindItemViewHolder fills the row and wires a click that passes the bound bean to the
 * OnCardLimitSelectListener. That listener is read when the tap happens, so one set after binding
 * still receives clicks.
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
import com.lanlazo.honey.chain.bean.CardLimitBean
import com.lanlazo.honey.chain.common.holder.TextHolder

/**
 * 店铺卡额度适配器
 */
class CardLimitAdapter(context: Context, layoutManager: RecyclerView.LayoutManager, b: Boolean, b1: Boolean) :
    LoadMoreAdapter<CardLimitBean?>(context, layoutManager, b, b1) {
    /**
     * Null until setOnCardLimitSelectListener is called; taps do nothing while it is null.
     */
    private var listener: OnCardLimitSelectListener? = null
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // The headerViewType slot shows the empty-data placeholder instead of a card-limit row.
        if (viewType == headerViewType) {
            val view = inflater.inflate(R.layout.item_empty_2, parent, false)
            viewHolder = TextHolder(view, R.mipmap.ic_empty_2, R.string.empty_no_data)
        } else {
            val view: View = inflater.inflate(R.layout.item_post_card_shop, parent, false)
            viewHolder = CardLimitViewHolder(view)
        }
        return viewHolder
    }

    @SuppressLint("SetTextI18n")
    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows have no bean, so binding stops before data[position] is read.
        if (viewHolder is TextHolder) return
        // Every bound row position must hold a non-null item, or the !! throws.
        val cardLimit: CardLimitBean = data[position]!!
        val holder: CardLimitViewHolder = viewHolder as CardLimitViewHolder
        // Each amount gets the currency suffix appended, e.g. a total of 100 shows as 100元.
        holder.cardMoneyView.setText(cardLimit.cardMoneyTotal + "元")
        holder.registeredLimitView.setText(cardLimit.registeredCardLimit + "元")
        holder.titleView.setText(cardLimit.shopName)
        // A new click listener is made on each bind and captures this row's bean, so a recycled
        // view always reports the bean it currently shows.
        holder.contentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onCardLimitSelected(
                    cardLimit
                )
            }
        })
    }

    /**
     * @param listener 额度项选择
     */
    fun setOnCardLimitSelectListener(listener: OnCardLimitSelectListener?) {
        this.listener = listener
    }

    /**
     * Implemented by the screen that owns the list; it receives the tapped bean.
     */
    interface OnCardLimitSelectListener {
        //点击额度项
        fun onCardLimitSelected(cardLimit: CardLimitBean?)
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not call findViewById
     * again.
     */
    private class CardLimitViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val contentView: View
        val titleView: TextView
        val registeredLimitView: TextView
        val cardMoneyView: TextView

        init {
            contentView = view.findViewById(R.id.viewContent)
            titleView = view.findViewById(R.id.tvTitle)
            registeredLimitView = view.findViewById(R.id.tvRegisteredCardLimit)
            cardMoneyView = view.findViewById(R.id.tvCardMoneyTotal)
        }
    }
}
