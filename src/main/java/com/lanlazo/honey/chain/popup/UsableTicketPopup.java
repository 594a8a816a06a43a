/*
 * Popup that shows a ticket list whose item clicks go to a listener bound to this popup. initView
 * binds the RecyclerView, and loadTickets then builds a new adapter and layout manager each time
 * it is called. Publish and send clicks post "main_publish_ticket" on the default EventBus without
 * closing the popup.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.fragment.mydata.adapter.ShopDetailsAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 可用红包feed
 */
public class UsableTicketPopup extends BasePopup implements View.OnClickListener {

    private RecyclerView ticketList;
    private ShopDetailsAdapter ticketAdapter;

    public UsableTicketPopup(Context context) {
        super(context, R.layout.pop_can_use_ticket);
    }

    @Override
    public void initView(View view) {
        ticketList = view.findViewById(R.id.recyclerView);
    }

    /**
     * 加载红包
     * @param data
     */
    public void loadTickets(ArrayList<ShopDetailsItemBean> data,int count) {
        // 使用五个空数据占位
        ArrayList<ShopDetailsItemBean> list = new ArrayList<>();
        list.add(new ShopDetailsItemBean());
        list.add(new ShopDetailsItemBean());
        list.add(new ShopDetailsItemBean());
        list.add(new ShopDetailsItemBean());
        list.add(new ShopDetailsItemBean());
        // A new adapter and layout manager are set on every call, replacing the previous list and
        // its click listener.
        ticketAdapter = new ShopDetailsAdapter(context, list, R.layout.item_can_use_ticket);
        ticketList.setLayoutManager(new LinearLayoutManager(context));
        ticketList.setAdapter(ticketAdapter);
        // The item listener receives this popup instance.
        ticketAdapter.setItemClickListener(new UsableTicketItemListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textPublish:
            case R.id.tvSend:
                EventBus.getDefault().post("main_publish_ticket");
                break;
        }
    }
}
