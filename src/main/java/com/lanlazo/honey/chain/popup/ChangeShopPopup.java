/*
 * Full-screen popup that lists merchants and reports the one tapped. The constructor inflates and
 * configures the window, and the host then calls showShops with the merchants, setListener and
 * showAt to display it. A tap is forwarded to the listener, and the popup closes only when a
 * listener is set.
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
import com.lanlazo.honey.chain.bean.MerchantBean;
import com.lanlazo.honey.chain.fragment.main.my.activity.chainstore.MerchantAdapter;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.recycler.MaxRecyclerView;

import java.util.List;

/**
 * 商家切换POPUP
 */
public class ChangeShopPopup extends PopupWindow {

    /**
     * Kept so showShops can build its adapter and layout managers later.
     */
    private Context context;
    private MaxRecyclerView recyclerView;
    private MerchantAdapter adapter;
    private ShopSelectListener listener;

    public interface ShopSelectListener {
        void onShopSelected(MerchantBean item);
    }

    public ChangeShopPopup(Context context) {
        super(context);
        this.context = context;
        setupWindow(context);
    }

    @SuppressLint("InflateParams")
    private void setupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_change_shop, null);
        setContentView(view);
        // Width and height fill the parent and clipping is turned off, so the window can cover the
        // whole screen. Making it focusable lets it receive key events such as back.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(view);
    }

    public void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);            // MaxRecyclerView
    }

    public void showAt(View view, int gravity) {
        // Hides the soft keyboard before showing. The x and y offsets are zero, so placement comes
        // from gravity alone.
        KeyboardUtils.hideKeyboard(view.getContext(), view);
        showAtLocation(view, gravity, 0, 0);
    }

    public void setListener(ShopSelectListener listener) {
        this.listener = listener;
    }

    public void showShops(List<MerchantBean> list) {
        // A new adapter is built on every call, replacing any earlier list and its selection
        // listener.
        adapter = new MerchantAdapter(context, new LinearLayoutManager(context), false, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setData(list);
        adapter.setOnMerchantSelectListener(item -> {
            // With no listener set, a tap is ignored and the popup stays open.
            if(listener!=null){
                listener.onShopSelected(item);
                dismiss();
            }
        });
    }

}
