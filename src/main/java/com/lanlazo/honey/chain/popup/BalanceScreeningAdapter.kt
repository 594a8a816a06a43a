/*
 * Binds each filter row's title and check icon, and changes check state on a tap: the "全部" row
 * clears every other row, while any other row toggles itself and may also clear row 0, depending
 * on selectedPosition.
 */
package com.lanlazo.honey.chain.popup

import android.content.Context
import android.view.View

import com.xuexiang.xui.R
import com.lanlazo.honey.chain.bean.BalanceScreeningBean
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder

/**
 * @功能:餘額 列表筛选
 */
class BalanceScreeningAdapter(context: Context, layoutId: Int, datas: List<BalanceScreeningBean>) :
    BaseRecyclerAdapter<BalanceScreeningBean>(context, layoutId, datas) {

    /**
     * Read only in the click handler: 0 (the default) means row 0 is cleared when another row is
     * chosen, and any other value leaves row 0 alone.
     */
    private var selectedPosition = 0

    override fun convert(holder: RecyclerViewHolder, item: BalanceScreeningBean, position: Int) {
        holder.setText(R.id.tvTitle,item.name)
        holder.setImageResource(com.lanlazo.honey.chain.R.id.ivCheck,if(item.isCheck()) com.lanlazo.honey.chain.R.drawable.ic_screening_gou_p else com.lanlazo.honey.chain.R.drawable.ic_screening_gou_n)
        holder.setOnClickListener(R.id.tvLabel, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping an already checked "全部" does nothing; otherwise all rows are redrawn,
                // because every row may change.
                if (item.name == "全部") {
                        if (!item.isCheck()) {
                            for (balanceScreeningBean in mDatas) {
                                balanceScreeningBean.setCheck(false)
                            }
                            item.setCheck(true)
                            notifyDataSetChanged()
                        }
                } else {
                    // 选中其他项时取消"全部"的选中状态
                    if (selectedPosition == 0) {
                        // Assumes row 0 is the "全部" row, as the popup's fixed-type load methods
                        // add it first.
                        mDatas[0].setCheck(false)
                        notifyItemChanged(0);
                    }

                    item.setCheck(!item.isCheck())
                    notifyItemChanged(position);
                }
            }
        })
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }
}
