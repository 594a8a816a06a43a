/*
 * Fills each row of a plain staff list with the member's nickname, built on the util.recycler base
 * adapter and its view holder.
 */
package com.lanlazo.honey.chain.fragment.main.my.w;

import android.content.Context;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.bean.StaffBean;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class StaffNicknameAdapter extends BaseRecyclerAdapter<StaffBean> {
    public StaffNicknameAdapter(Context context, int itemLayoutId, List<StaffBean> listBeans) {
        super(context,itemLayoutId,listBeans);
    }

    @Override
    public void convert(RecyclerViewHolder holder, StaffBean staff, int position) {
        // The title id comes from the XUI library's R, so the item layout must contain a view with
        // that id.
        holder.setText(R.id.tvTitle,staff.getNickName());
    }
}
