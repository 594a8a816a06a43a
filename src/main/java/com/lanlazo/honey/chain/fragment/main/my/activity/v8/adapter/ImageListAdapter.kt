/*
 * Shows each string in the list as an image. convert joins the string onto a fixed server base
 * path and loads it with Glide into the row's ivIcon, showing ic_default if the load fails.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder

class ImageListAdapter(context: Context, layoutId: Int, datas: MutableList<String>)
    : BaseRecyclerAdapter<String>(context, layoutId, datas) {

    override fun convert(holder: RecyclerViewHolder, bean: String, position: Int) {
        Glide.with(context)
            .load("https://www.app-server.example/${bean}")
            .error(R.drawable.ic_default)
            .into(holder.getView<ImageView>(R.id.ivIcon))
    }
}
