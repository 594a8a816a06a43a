/*
 * Shows the list of chain stores, one row per ChinaStoreBean with the shop image, name, apply time
 * and status text, plus an empty-data placeholder for the header view type. Binding first hides
 * the divider, reason, reason-detail and modify views, then shows them again only for status "3".
 * It also sets the status colour for statuses "1" to "3". Taps go through
 * StoreSelectClickListener, which reads this adapter's listener field when the tap happens and
 * forwards only status "3" beans.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.chainstore

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.xuexiang.xui.utils.ResUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.bean.ChinaStoreBean
import com.lanlazo.honey.chain.common.holder.TextHolder

/**
 * 连锁店铺适配器
 *
 */
class ChainStoreAdapter(context: Context, layoutManager: RecyclerView.LayoutManager, b: Boolean, b1: Boolean) :
    LoadMoreAdapter<ChinaStoreBean?>(context, layoutManager, b, b1) {
    /**
     * The internal getter lets StoreSelectClickListener read it, while only
     * setOnStoreSelectListener assigns it.
     */
    internal var listener: OnStoreSelectListener? = null
        private set

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // The headerViewType slot shows the empty-data placeholder. bindItemViewHolder returns
        // early for it.
        if (viewType == headerViewType) {
            val view = inflater.inflate(R.layout.item_empty_2, parent, false)
            viewHolder = TextHolder(view, R.mipmap.ic_empty_2, R.string.empty_no_data)
        } else {
            val view: View = inflater.inflate(R.layout.item_chain_stores, parent, false)
            viewHolder = StoreViewHolder(view)
        }
        return viewHolder
    }

    @SuppressLint("SetTextI18n")
    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is TextHolder) return
        // data allows nulls, but a null item at a bound position throws here.
        val bean: ChinaStoreBean = data[position]!!
        val holder: StoreViewHolder = viewHolder as StoreViewHolder
        // The image path is shopTop appended to a fixed base. If loading fails, the default user
        // icon is shown instead, cropped to fill the icon view.
        Glide.with(context)
            .load("https://cdn.example/" + bean.shopTop)
            .error(R.drawable.icon_user_default)
            .centerCrop()
            .into(holder.iconView)
        holder.titleView.setText(bean.shopName)
        // The apply time is shown after a fixed label.
        holder.timeView.setText("申请时间：" + bean.applyTime)
        holder.stateView.setText(bean.statusDict)
        // Holders are recycled, so every optional view is reset to GONE first. Without this, a
        // view that once showed a status "3" row would keep the reason and modify views when
        // rebound to another status.
        holder.lineView.setVisibility(View.GONE)
        holder.reasonView.setVisibility(View.GONE)
        holder.reasonDetailView.setVisibility(View.GONE)
        holder.modifyView.setVisibility(View.GONE)
        // Any status other than "1", "2" and "3" matches no branch, so the text colour is not set
        // here for it.
        when (bean.status) {
            "1" -> holder.stateView.setTextColor(
                context.getColor(R.color.text_color_3B7EFF))
            "2" -> holder.stateView.setTextColor(
                context.getColor(R.color.text_color_4DC543))
            "3" -> {
                // Status "3" is the only case that shows the divider, the reason views, the modify
                // view and the bean's remark.
                holder.stateView.setTextColor(
                    context.getColor(R.color.text_color_EF453A))
                holder.lineView.setVisibility(View.VISIBLE)
                holder.reasonView.setVisibility(View.VISIBLE)
                holder.modifyView.setVisibility(View.VISIBLE)
                holder.reasonDetailView.setVisibility(View.VISIBLE)
                holder.reasonDetailView.setText(bean.remark)
            }
        }
        // Click handling lives in a separate class that gets this adapter and checks the bean's
        // status at tap time.
        holder.contentView.setOnClickListener(StoreSelectClickListener(bean, this, holder))
    }

    /**
     *@param listener 店铺选择
     */
    fun setOnStoreSelectListener(listener: OnStoreSelectListener?) {
        this.listener = listener
    }

    /**
     * Called with the tapped bean; StoreSelectClickListener decides which beans reach it.
     */
    interface OnStoreSelectListener {
        //点击店铺
        fun onStoreSelected(item: ChinaStoreBean)
    }

    /**
     * 店铺视图holder
     */
    internal class StoreViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val contentView: View
        val lineView: View
        val iconView: ImageView
        val titleView: TextView
        val timeView: TextView
        val stateView: TextView
        val reasonView: TextView
        val reasonDetailView: TextView
        val modifyView: TextView

        /**
         * Each row view is looked up once per inflation, and binding reuses these references.
         */
        init {
            contentView = view.findViewById(R.id.viewContent)
            lineView = view.findViewById(R.id.viewLine)
            iconView = view.findViewById(R.id.ivIcon)
            titleView = view.findViewById(R.id.tvTitle)
            timeView = view.findViewById(R.id.tvTime)
            stateView = view.findViewById(R.id.tvState)
            reasonView = view.findViewById(R.id.tvJJ)
            reasonDetailView = view.findViewById(R.id.tvJJYY)
            modifyView = view.findViewById(R.id.tvModify)
        }
    }
}
