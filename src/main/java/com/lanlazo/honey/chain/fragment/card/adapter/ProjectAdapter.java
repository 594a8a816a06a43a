/*
 * Binds one project row with its name, its usable count and, when the worth is positive, its
 * worth.
 */
package com.lanlazo.honey.chain.fragment.card.adapter;

import android.content.Context;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.bean.CardJCKBean;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class ProjectAdapter extends BaseRecyclerAdapter<CardJCKBean> {

    public ProjectAdapter(Context context, int layoutId, List<CardJCKBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CardJCKBean bean, int position) {

        holder.setText(R.id.tvTitle, bean.getProjectName());
        // The count sits between a fixed prefix and suffix, so a project number of 5 reads 可用5次.
        holder.setText(com.lanlazo.honey.chain.R.id.tv_project_number, "可用" + bean.getProjectNumber() + "次");
        // A worth of zero or below sets empty text rather than leaving the view untouched. This
        // way a recycled row never keeps the worth of an earlier project.
        holder.setText(com.lanlazo.honey.chain.R.id.tvWorth, bean.getProjectWorth() > 0 ? "价值" + NumberFormatUtil.formatRoundedTwoDecimals(bean.getProjectWorth()) + "元" : "");

    }
}
