/*
 * Shows a grid or list of images from string keys, appending each key to a fixed base URL and
 * loading it into the item's avatarImage view through the XUI ImageLoader.
 */
package com.lanlazo.honey.chain.fragment.main.active.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class StringImageAdapter extends BaseRecyclerAdapter<String> {

    public StringImageAdapter(Context context, int layout, List<String> data) {
        super(context,layout,data);
    }

    @Override
    public void convert(RecyclerViewHolder helper, String item, int position) {
        ImageView ivImg = helper.getView(R.id.avatarImage);
        com.xuexiang.xui.widget.imageview.ImageLoader.get().loadImage(ivImg, "https://media.example/" +item);
    }
}
