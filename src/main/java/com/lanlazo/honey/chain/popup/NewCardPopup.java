/*
 * Full-screen popup that lists card limit options for publishing a new card. The constructor
 * inflates and configures the window and wires the cancel view. The host then calls showCards with
 * the options, setListener and showAt. Picking an option always closes the popup and then tells
 * the listener, if one is set.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.CardLimitBean;
import com.lanlazo.honey.chain.fragment.main.my.activity.chainstore.CardLimitAdapter;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.recycler.MaxRecyclerView;

import java.util.List;

/**
 * 发布新卡限制选择POPUP
 */
public class NewCardPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Kept so showCards can build its adapter and layout managers later.
     */
    private Context context;
    private MaxRecyclerView recyclerView;
    private CardLimitAdapter adapter;
    private CardLimitSelectListener listener;

    public interface CardLimitSelectListener {
        void onCardSelected(CardLimitBean item);
    }

    public NewCardPopup(Context context) {
        super(context);
        this.context = context;
        setupWindow(context);
    }

    @SuppressLint("InflateParams")
    private void setupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_post_new_card, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(view);
    }

    public void bindViews(View view) {
        // Setting a click listener makes this container clickable, so taps on it are consumed here
        // instead of reaching views beneath it; onClick then ignores them.
        view.findViewById(R.id.dialogPgDh).setOnClickListener(this);
        view.findViewById(R.id.tvPopNewCardCancel).setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);            // MaxRecyclerView
    }

    public void showAt(View view, int gravity) {
        // Hides the keyboard first. Zero offsets leave placement to gravity.
        KeyboardUtils.hideKeyboard(view.getContext(), view);
        showAtLocation(view, gravity, 0, 0);
    }

    public void setListener(CardLimitSelectListener listener) {
        this.listener = listener;
    }

    public void showCards(List<CardLimitBean> list) {
        // A fresh adapter on each call replaces the earlier list and its listener.
        adapter = new CardLimitAdapter(context, new LinearLayoutManager(context), false, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setData(list);
        adapter.setOnCardLimitSelectListener(new CardLimitAdapter.OnCardLimitSelectListener() {
            @Override
            public void onCardLimitSelected(CardLimitBean bean) {
                // Dismissal happens even when no listener is set; the listener, if any, is called
                // afterwards.
                dismiss();
                if(listener != null) {
                    listener.onCardSelected(bean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This tap is consumed with no action, so in this handler only the cancel view closes
            // the popup.
            case R.id.dialogPgDh:
                break;
            case R.id.tvPopNewCardCancel:
                dismiss();
                break;
        }
    }

}
