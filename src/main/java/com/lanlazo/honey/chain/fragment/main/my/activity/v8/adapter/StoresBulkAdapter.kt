/*
 * Binds group-buy rows for a load-more list and forwards button taps to a single listener, with an
 * action code. createItemViewHolder uses the adapter's header slot for an empty-list placeholder
 * and gives every other view type the group-buy row. bindItemViewHolder skips the placeholder and
 * fills the price, stock and time text from the bean. It also sets each row's button visibility
 * from the row's status and reasons.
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
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.bean.DyTgBean
import com.lanlazo.honey.chain.common.holder.TextHolder
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter

/**
 * The merchant's group-buys (StoresBulkFragment). Each row offers the actions the fragment handles:
 * 1 edit, 2 stop (not on a stopped one, status "5"), 3 the review's reasons (when there are any).
 */
class StoresBulkAdapter(context: Context, layoutManager: RecyclerView.LayoutManager, headerEnabled: Boolean,
                        footerEnabled: Boolean)
    : LoadMoreAdapter<DyTgBean>(context, layoutManager, headerEnabled, footerEnabled) {

    /**
     * One callback serves all row buttons. The int is the action code the fragment switches on.
     */
    interface StoreActionListener {
        fun onAction(bean: DyTgBean, type: Int)
    }

    /**
     * May be null. Every call goes through ?., so taps then do nothing.
     */
    private var listener: StoreActionListener? = null

    fun setStoreActionListener(listener: StoreActionListener?) {
        this.listener = listener
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header slot shows the empty-list placeholder.
        if (viewType == headerViewType) {
            val view = inflater.inflate(R.layout.item_empty_2, parent, false)
            return TextHolder(view, R.mipmap.ic_empty_2, R.string.empty_no_data)
        }
        return BulkViewHolder(inflater.inflate(R.layout.item_stores_bulk, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder holder carries its own image and text, so binding stops there.
        if (viewHolder is TextHolder) return
        val bean = data[position]
        val holder = viewHolder as BulkViewHolder
        // Glide shows the default image when the load fails.
        Glide.with(context).load(bean.grouponImgUrl).error(R.mipmap.ic_default_img).into(holder.iconView)
        holder.titleView.text = bean.name
        holder.stateView.text = bean.statusDict
        // Prices are shown as received. For 9.9 and 19.9 the line reads ¥9.9  原价 ¥19.9, with two
        // spaces between the parts.
        holder.moneyView.text = "\u00A5${bean.grouponPrice}  原价 \u00A5${bean.originalPrice}"
        holder.stockView.text = "库存：${bean.stock}  已售：${bean.used}"
        holder.timeView.text = "${bean.activityStartTime} - ${bean.activityEndTime}"
        // Status is compared as a string, so a null status still shows the stop button.
        holder.stopView.visibility = if (bean.status == "5") View.GONE else View.VISIBLE
        // A null or empty reasons value hides the reasons button.
        holder.reasonView.visibility = if (bean.reasons.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Click listeners are replaced on every bind, so a recycled row reports the bean it shows
        // now.
        holder.editView.setOnClickListener { listener?.onAction(bean, 1) }
        holder.stopView.setOnClickListener { listener?.onAction(bean, 2) }
        holder.reasonView.setOnClickListener { listener?.onAction(bean, 3) }
    }

    /**
     * Looks up each child view once, when the row is created.
     */
    private class BulkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.ivIcon)
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val stateView: TextView = view.findViewById(R.id.tvState)
        val moneyView: TextView = view.findViewById(R.id.tvMoney)
        val stockView: TextView = view.findViewById(R.id.tvStock)
        val timeView: TextView = view.findViewById(R.id.tvTime)
        val editView: TextView = view.findViewById(R.id.btnEdit)
        val stopView: TextView = view.findViewById(R.id.btnStop)
        val reasonView: TextView = view.findViewById(R.id.btnReason)
    }
}
