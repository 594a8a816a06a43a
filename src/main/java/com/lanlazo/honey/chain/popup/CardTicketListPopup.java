/*
 * Shows a popup listing tickets the user can pick, or an empty state with a publish button when
 * there are none. The host calls showTickets with the data and sets a TicketSelectListener. On
 * submit, the popup closes and then hands the adapter's current selection to that listener.
 * Publish and send taps post the String "main_publish_ticket" on the default EventBus and close
 * the popup, so the actual publishing is left to whatever subscribes to that event.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.CardTicketBean;
import com.lanlazo.honey.chain.fragment.card.adapter.TicketSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包选择弹窗
 */
public class CardTicketListPopup extends BasePopup implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TicketSelectAdapter ticketAdapter;
    private View emptyView;
    private View footerView;
    TextView emptyTitle;
    TextView publishButton;
    private TicketSelectListener listener;

    public CardTicketListPopup(Context context) {
        super(context, R.layout.pop_card_ticket_list);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter also supplies the scroll listener attached below, so this one instance
        // serves both as the list's adapter and as its scroll handler.
        ticketAdapter = new TicketSelectAdapter(context, new LinearLayoutManager(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(ticketAdapter.getScrollListener());        // 滚动监听
        recyclerView.setAdapter(ticketAdapter);
        // 红包为空
        emptyView = view.findViewById(R.id.containerEmpty);
        emptyTitle = view.findViewById(R.id.tvEmpty);
        emptyTitle.setText(R.string.giving_ticket_empty);
        publishButton = view.findViewById(R.id.textPublish);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setText(R.string.giving_ticket_publish);
        publishButton.setOnClickListener(this);
        // 底部按钮
        footerView = view.findViewById(R.id.containerBottom);
        view.findViewById(R.id.tvSend).setOnClickListener(this);
        view.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener(this);
        view.findViewById(com.xuexiang.xui.R.id.btnSubmit).setOnClickListener(this);
    }

    public void setListener(TicketSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 显示红包
     * @param ticketList
     */
    public void showTickets(ArrayList<CardTicketBean> ticketList) {
        // A non-empty list swaps the empty view out for the list. A list of size 0 shows the empty
        // view and also hides the footer that holds the bottom buttons.
        if(ticketList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ticketAdapter.setData(ticketList);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取已选中的红包
     * @return
     */
    public List<CardTicketBean> getSelectedTickets() {
        // Reads from the adapter at call time, so the result reflects whatever is ticked at that
        // moment.
        return ticketAdapter.getSelectedTickets();
    }

    @Override
    public void onClick(View v) {
        // Publish and send have no break, so after posting the event they fall through to the
        // cancel case and dismiss. Submit dismisses first and then passes the adapter's selection
        // to the listener, so setListener must have been called before a submit tap.
        switch (v.getId()) {
            case R.id.textPublish:
            case R.id.tvSend:
                EventBus.getDefault().post("main_publish_ticket");
                // 发布后同样关闭弹窗
            case com.xuexiang.xui.R.id.btnCancel:
                dismiss();
                break;
            case com.xuexiang.xui.R.id.btnSubmit:
                dismiss();
                listener.onTicketsSelected(ticketAdapter.getSelectedTickets());
                break;
        }
    }

    /**
     * Callback for the submit button; it receives the list that the adapter reports as selected.
     */
    public interface TicketSelectListener {
        void onTicketsSelected(List<CardTicketBean> selectedList);
    }

}
