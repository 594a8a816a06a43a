/*
 * Fills each list row from a LevelBean through BaseRecyclerAdapter's convert hook, putting the
 * title, content text and icon resource into the row's views.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v9.level

import android.content.Context

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.bean.LevelBean
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder

class LevelAdapter(context: Context, layoutId: Int, datas: List<LevelBean>): BaseRecyclerAdapter<LevelBean>(context, layoutId, datas) {
    override fun convert(holder: RecyclerViewHolder, bean: LevelBean, position: Int) {
        holder.setText(R.id.tvTitle, bean.title)
        holder.setText(R.id.tvContent, bean.content)
        holder.setImageResource(R.id.imgIcon, bean.icon)
        // Only row 0 hides viewLine; every later row shows it.
        holder.setVisible(R.id.viewLine, position != 0)
    }
}
