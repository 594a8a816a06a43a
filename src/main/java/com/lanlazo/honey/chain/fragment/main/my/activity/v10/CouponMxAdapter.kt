/*
 * Shows coupon redemption records as a list, or a single empty-state row when there are none.
 * setData turns the header row on or off. createItemViewHolder builds either the empty-state
 * TextHolder or a CouponViewHolder, chosen by view type. bindItemViewHolder then fills each record
 * row from the CouponUseBean at its position.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v10

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.bean.CouponUseBean
import com.lanlazo.honey.chain.common.holder.TextHolder
import com.lanlazo.honey.chain.loadmore.SimpleLoadMoreAdapter
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.xuexiang.xutil.common.ObjectUtils

/**
 * 优惠券核销
 */
class CouponMxAdapter(
    context: Context,
    layoutManager: RecyclerView.LayoutManager
) : SimpleLoadMoreAdapter<CouponUseBean?>(context, layoutManager, false, true) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // The header view type is used as the empty-state row, with an empty-data image and
        // message; every other view type gets a record row.
        if (viewType == headerViewType) {
            val view = inflater.inflate(R.layout.item_empty_3, parent, false)
            holder = TextHolder(view, R.mipmap.ic_empty_2, R.string.empty_no_data)
        } else {
            val view = inflater.inflate(R.layout.item_coupon_mx, parent, false)
            holder = CouponViewHolder(view)
        }
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The empty-state row is fully set up when its holder is built, so there is nothing to
        // bind here.
        if (viewHolder is TextHolder) {
            return
        }

        // The item must be non-null, or the !! throws.
        val bean = data[position]!!
        // Every holder other than TextHolder comes from createItemViewHolder as a
        // CouponViewHolder, so this cast holds.
        val couponHolder = viewHolder as CouponViewHolder

        // Only coupon types "1", "2" and "3" set an icon; any other value leaves the image view as
        // it already was.
        if (bean.couponType == "1") {
            couponHolder.iconView.setImageResource(R.drawable.ic_hxqmx_mjq)
        }
        if (bean.couponType == "2") {
            couponHolder.iconView.setImageResource(R.drawable.ic_hxqmx_zkq)
        }
        if (bean.couponType == "3") {
            couponHolder.iconView.setImageResource(R.drawable.ic_hxqmx_lpq)
        }
        couponHolder.titleView.text = bean.couponName
        couponHolder.codeView.text = "券码：${bean.couponCode}"
        couponHolder.timeView.text = "使用时间：${bean.useTime}"
        couponHolder.userView.text = "使用人：${bean.nickName} ${bean.phoneNumber}"

        if (ObjectUtils.isEmpty(bean.orderMoney)) {
            couponHolder.orderMoneyView.text = "0.00"
        } else {
            couponHolder.orderMoneyView.text =
                NumberFormatUtil.formatHalfUpTwoDecimals(bean.orderMoney.toDouble())
        }

        if (ObjectUtils.isEmpty(bean.discountsMoney)) {
            couponHolder.discountsView.text = "0.00"
        } else {
            couponHolder.discountsView.text =
                NumberFormatUtil.formatHalfUpTwoDecimals(bean.discountsMoney.toDouble())
        }

        if (ObjectUtils.isEmpty(bean.payMoney)) {
            couponHolder.payMoneyView.text = "0.00"
        } else {
            couponHolder.payMoneyView.text =
                NumberFormatUtil.formatHalfUpTwoDecimals(bean.payMoney.toDouble())
        }

        // An empty listener still makes the row clickable, so taps on it are taken and do nothing.
        couponHolder.contentView.setOnClickListener { }
    }

    override fun setData(list: List<CouponUseBean?>?) {
        // A null or empty list turns the header on, which shows the empty state; the flag is set
        // before super.setData so it already holds when the base class takes the list.
        headerEnabled = list == null || list.isEmpty()
        super.setData(list)
    }

    private inner class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentView: View = view.findViewById(R.id.viewContent)
        val iconView: ImageView = view.findViewById(R.id.ivIcon)
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val orderMoneyView: TextView = view.findViewById(R.id.tvOrderMoney)
        val discountsView: TextView = view.findViewById(R.id.tvDiscountsMoney)
        val payMoneyView: TextView = view.findViewById(R.id.tvPayMoney)
        val codeView: TextView = view.findViewById(R.id.tvCode)
        val timeView: TextView = view.findViewById(R.id.tvTime)
        val userView: TextView = view.findViewById(R.id.tvUser)
    }
}
