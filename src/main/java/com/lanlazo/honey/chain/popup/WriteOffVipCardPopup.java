/*
 * Bottom popup listing a VIP card's child entries; bindData fills the list and the used-time text,
 * and the close view dismisses it.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActiveCardRedeemAdapter;

public class WriteOffVipCardPopup extends BasePopup {

    private TextView usedTimeText;
    private RecyclerView childRecycler;
    private ActiveCardRedeemAdapter adapter;

    public WriteOffVipCardPopup(Context context) {
        super(context, R.layout.pop_write_off_vip_card);
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.viewClose).setOnClickListener(v -> dismiss());
        childRecycler = view.findViewById(R.id.recyclerView);
        usedTimeText = view.findViewById(R.id.tvUsedTime);
        adapter = new ActiveCardRedeemAdapter(context,new LinearLayoutManager(context),false);
        // The RecyclerView takes the layout manager the adapter holds rather than a separately
        // created one.
        childRecycler.setLayoutManager(adapter.getLayoutManager());
        childRecycler.setAdapter(adapter);
    }

    public void bindData(ActiveCardItemBean data){
        // Load-more is turned off before setData, since bindData supplies the whole children list
        // at once.
        adapter.setLoadMoreEnabled(false);
        adapter.setData(data.getChildren());
        usedTimeText.setText(data.getUsedTime());
    }

}
