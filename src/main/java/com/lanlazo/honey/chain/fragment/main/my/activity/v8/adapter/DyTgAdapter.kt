/*
 * Binds DyTgBean entries into order rows that pair customer details (avatar, name, phone, status)
 * with the group-buy item (image, name, price, order number, expiry and order time). For the
 * header view type, createItemViewHolder returns an empty-data TextHolder; for any other type it
 * returns a DyTgViewHolder. bindItemViewHolder skips the placeholder and fills the rest. Taps on a
 * row's content area reach the listener registered through setListener.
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
import com.lanlazo.honey.chain.bean.DyTgBean
import com.lanlazo.honey.chain.common.holder.TextHolder
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter

class DyTgAdapter(context: Context, layoutManager: RecyclerView.LayoutManager, headerEnabled: Boolean,
                  loadMoreEnabled: Boolean)
    : LoadMoreAdapter<DyTgBean>(context, layoutManager, headerEnabled, loadMoreEnabled) {

    /**
     * Null until setListener supplies one, and while null, taps do nothing. It is read at tap time
     * rather than at bind time.
     */
    private var listener: OnDyTgClickListener? = null

    interface OnDyTgClickListener {
        fun onItemClick(bean: DyTgBean)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return when (viewType) {
            // empty-list placeholder
            headerViewType -> {
                val view = inflater.inflate(R.layout.item_empty_2, parent, false)
                TextHolder(view, R.mipmap.ic_empty_2, R.string.empty_no_data)
            }

            else -> {
                val view = inflater.inflate(R.layout.item_dy_order, parent, false)
                DyTgViewHolder(view)
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder has no bean and was filled when it was created, so binding ends before
        // data is read.
        if (viewHolder is TextHolder) return
        // Only the two holder kinds from createItemViewHolder exist, so this cast holds. A null
        // entry at position throws.
        val bean = data[position]!!
        (viewHolder as DyTgViewHolder).apply {
            // The avatar is loaded from the value as stored, while the item image below is joined
            // onto a fixed server base path. Both fall back to ic_default_head on failure.
            Glide.with(context).load(bean.avatar)
                .error(R.drawable.ic_default_head)
                .into(avatarView)
            nameView.text = bean.customerName
            phoneView.text = bean.customerPhone
            stateView.text = bean.statusDict

            // The label comes from statusDict, but its colour is chosen from the raw status code.
            // "1" and "2" each get their own colour, and any other value, including null, gets
            // textDefault666.
            when (bean.status) {
                "1" -> stateView.setTextColor(context.getColor(R.color.text_color_FF541E))
                "2" -> stateView.setTextColor(context.getColor(R.color.text_color_FF1D1D))
                else -> stateView.setTextColor(context.getColor(R.color.textDefault666))
            }
        }

        Glide.with(context).load("https://www.app-server.example/${bean.grouponImg}")
            .error(R.drawable.ic_default_head)
            .into(viewHolder.grouponImageView)
        viewHolder.titleView.text = bean.grouponName
        // grouponPrice must be non-null, or the !! throws. Unlike the order adapter, both prices
        // are shown as stored, without trimming trailing zeros. Each style call applies to the
        // segment appended just before it.
        viewHolder.moneyView.text = SpanUtils()
            .append("\u00A5")
            .setFontSize(14, true)
            .append(bean.grouponPrice!!)
            .setFontSize(20, true)
            .append("  原价 \u00A5${bean.originalPrice}")
            .setStrikethrough()
            .setForegroundColor(context.getColor(R.color.text_color_B2B2B4))
            .setFontSize(11, true)
            .create()
        viewHolder.orderNoView.text = "单号：${bean.orderNo}"
        // Only the end of the use period is shown, followed by a fixed suffix.
        viewHolder.endTimeView.text = "${bean.useEndTime}到期"
        viewHolder.createTimeView.text = "下单时间：${bean.createTime}"
        
        // Only contentView takes the tap, not the whole itemView. It is reset on every bind so
        // that it captures this row's bean.
        viewHolder.contentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onItemClick(bean)
            }
        })
    }

    fun setListener(listener: OnDyTgClickListener?) {
        this.listener = listener
    }

    private class DyTgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentView: View
        val avatarView: ImageView
        val nameView: TextView
        val phoneView: TextView
        val stateView: TextView
        val grouponImageView: ImageView
        val titleView: TextView
        val moneyView: TextView
        val orderNoView: TextView
        val endTimeView: TextView
        val createTimeView: TextView

        init {
            contentView = view.findViewById<View>(R.id.viewContent)
            avatarView = view.findViewById(R.id.ivUserIcon)
            nameView = view.findViewById(R.id.tvName)
            phoneView = view.findViewById(R.id.tvPhone)
            stateView = view.findViewById(R.id.tvState)
            grouponImageView = view.findViewById(R.id.ivIcon)
            titleView = view.findViewById(R.id.tvTitle)
            view.findViewById<TextView>(R.id.tvTag1)
            view.findViewById<TextView>(R.id.tvTag2)
            moneyView = view.findViewById(R.id.tvMoney)
            orderNoView = view.findViewById(R.id.tvNo)
            endTimeView = view.findViewById(R.id.tvEndTime)
            createTimeView = view.findViewById(R.id.tvOrderTime)
        }
    }
}
