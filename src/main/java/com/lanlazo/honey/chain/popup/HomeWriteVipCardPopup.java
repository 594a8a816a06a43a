/*
 * A popup that lists ActiveCardItemBean cards in a vertical RecyclerView and reports a tapped card
 * to a ResultCallback. initView builds the adapter and routes its item taps to accept, which
 * forwards the tap to the listener set by setOnItemSelectListener. setCards loads a complete list
 * with paging turned off. The close view dismisses the popup, but picking a card does not.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.callback.ResultCallback;
import com.lanlazo.honey.chain.fragment.main.vip.adapter.ActiveCardAdapter;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

public class HomeWriteVipCardPopup extends BasePopup implements LoadMoreAdapter.ItemCallback<ActiveCardItemBean> {

    private RecyclerView recyclerView;
    private ActiveCardAdapter adapter;
    private ResultCallback<ActiveCardItemBean> listener;

    public HomeWriteVipCardPopup(Context context) {
        super(context, R.layout.pop_home_write_vip_card);
    }

    @Override
    public void initView(View parentView) {
        View viewClose = parentView.findViewById(R.id.viewClose);
        viewClose.setOnClickListener(view -> {
            dismiss();
        });
        recyclerView = parentView.findViewById(R.id.recycler_view);
        adapter = new ActiveCardAdapter(context, new LinearLayoutManager(context), false);
        // The adapter reports item taps through accept below.
        adapter.itemListener = this;
        recyclerView.setLayoutManager(adapter.getLayoutManager());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void accept(ActiveCardItemBean itemBean) {
        // A tap with no listener set is ignored. The popup stays open in every case, so the caller
        // decides when to dismiss.
        if (listener != null) {
            listener.onResult(itemBean);
        }
    }

    public void setOnItemSelectListener(ResultCallback<ActiveCardItemBean> listener) {
        this.listener = listener;
    }

    public void setCards(List<ActiveCardItemBean> items) {
        // Load-more is switched off before the data is set, because the cards arrive as one whole
        // list.
        adapter.setLoadMoreEnabled(false);
        adapter.setData(items);
    }
}
