/*
 * Popup that lists vouchers from a list of ShopDetailsItemBean in a RecyclerView, or shows an
 * empty state when the list is empty. Each call to showVouchers builds a new ShopTicketAdapter. A
 * tapped voucher is passed to the OnVoucherClickListener, and then the popup closes. The follow
 * value only changes the footer and the empty-state wording. The publish link and tvSend post the
 * main_publish_ticket event on the default EventBus without closing the popup.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.fragment.mydata.adapter.ShopTicketAdapter;
import com.lanlazo.honey.chain.util.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VoucherPopup extends BasePopup implements View.OnClickListener {

    private RecyclerView recyclerView;
    private View emptyView;
    private View footerView;
    TextView publishText;
    TextView emptyText;

    private ShopTicketAdapter adapter;
    private OnVoucherClickListener listener;

    public VoucherPopup(Context context) {
        super(context, R.layout.pop_store_vouchers);
    }

    @Override
    public void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        emptyView = contentView.findViewById(R.id.emptyView);
        emptyText = contentView.findViewById(R.id.textEmpty);
        // showVouchers restores these defaults for any follow value other than 2.
        emptyText.setText(R.string.giving_ticket_empty);
        publishText = contentView.findViewById(R.id.textPublish);
        publishText.setVisibility(View.VISIBLE);
        publishText.setText(R.string.giving_ticket_publish);
        publishText.setOnClickListener(this);
        footerView = contentView.findViewById(R.id.viewFooter);
        contentView.findViewById(R.id.tvSend).setOnClickListener(this);
    }

    public interface OnVoucherClickListener {
        void onVoucherClick(ShopDetailsItemBean ticketBean);
    }

    public void setListener(OnVoucherClickListener listener) {
        this.listener = listener;
    }

    /**
     * ticketBeans must be non-null, because its size is read first. With a non-empty list, follow
     * 2 hides the footer and any other value shows it.
     */
    public void showVouchers(ArrayList<ShopDetailsItemBean> ticketBeans, int follow) {
        if (ticketBeans.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter and layout manager replace those from any earlier call, so the list
            // always matches the latest argument.
            adapter = new ShopTicketAdapter(context, ticketBeans, R.layout.item_selector_ticket);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);

            // The listener fires before dismiss, so it receives the bean while the popup is still
            // showing.
            adapter.setOnTicketClickListener(bean -> {
                Logger.logError("点击2");
                if (listener != null) {
                    listener.onVoucherClick(bean);
                }
                dismiss();
            });
            if (follow == 2) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }

        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The footer is hidden for every empty list, so the follow == 2 branch only changes
            // the text and the publish link. Other follow values restore the defaults.
            footerView.setVisibility(View.GONE);
            if (follow == 2) {
                footerView.setVisibility(View.GONE);
                emptyText.setText("该商家暂时还未发布券");
                publishText.setVisibility(View.GONE);
            } else {
                emptyText.setText(R.string.giving_ticket_empty);
                publishText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textPublish:
            case R.id.tvSend:
                // Posts a plain String event; subscribers receive it through a String parameter
                // and tell it apart by its value.
                EventBus.getDefault().post("main_publish_ticket");
                break;
        }
    }

}
