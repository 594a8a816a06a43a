package com.lanlazo.honey.chain.fragment.card.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.bean.CardActiveBean;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class RechargeActiveAdapter extends BaseRecyclerAdapter<CardActiveBean> {

    public RechargeActiveAdapter(Context context, int layoutId, List<CardActiveBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CardActiveBean bean, int position) {
        // The separator is hidden only above the first row.
        holder.setVisible(com.lanlazo.honey.chain.R.id.view_separate, position != 0);
        holder.setText(R.id.tvTitle, "一次性充值" +
                bean.getRechargeMoney() + "元，获得以下福利：");
        // A non-empty give amount adds an entry with no asset id at the front of the bean's own
        // ticket list, so ActiveTicketAdapter shows it with the money icon and no count. A rebind
        // finds it already there (first row without asset id) and adds none.
        List<CardActiveBean> rows = bean.getTicketPackages();
        if(!TextUtils.isEmpty(bean.getGiveMoney()) && (rows.isEmpty() || rows.get(0).getAssetId() != null)){
            CardActiveBean addBean = new CardActiveBean();
            addBean.setAssetName("卡内多送" + bean.getGiveMoney() + "元");
            bean.getTicketPackages().add(0, addBean);
        }
        RecyclerView recyclerView = (RecyclerView) holder.getView(com.lanlazo.honey.chain.R.id.recyclerView);
        // A new inner adapter and layout manager are attached on each bind, showing the ticket
        // list as it is now.
        ActiveTicketAdapter ticketAdapter = new ActiveTicketAdapter(context, com.lanlazo.honey.chain.R.layout.item_shareholders_details_chongzhihuodong_list, bean.getTicketPackages());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(ticketAdapter);
    }
}
