/*
 * Bottom list popup for picking one industry type from a RecyclerView. initView builds the adapter
 * and registers the popup as its item callback. When the adapter reports an item through accept,
 * the popup dismisses itself and hands the item to the subclass's onIndustryTypeSelected.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.IndustryTypeBean;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.adapter.picker.IndustryTypeCheckAdapter;

import java.util.List;

import me.nereo.multi_image_selector.utils.ScreenUtils;

/**
 * 行业类型弹框
 */
public abstract class IndustryTypePopup extends BasePopup implements LoadMoreAdapter.ItemCallback {
    private TextView titleView;
    private IndustryTypeCheckAdapter adapter;

    public IndustryTypePopup(Context context) {
        super(context, R.layout.pop_bottom_list);
    }

    /**
     * Passes layoutId straight to the adapter; only valid after initView has created the adapter.
     */
    public void setItemLayout(int layoutId) {
        adapter.setLayoutId(layoutId);
    }

    @Override
    public void initView(View contentView) {
        // Height is two thirds of the y value from ScreenUtils.getScreenSize; for 1920 that is 1280.
        setHeight(ScreenUtils.getScreenSize(MyApp.getAppContext()).y * 2 / 3);

        titleView = contentView.findViewById(R.id.common_title);
        RecyclerView recyclerView = contentView.findViewById(R.id.rvScreenList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new IndustryTypeCheckAdapter(context, layoutManager);
        adapter.setItemListener(this);
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public abstract void onIndustryTypeSelected(IndustryTypeBean bean);

    @Override
    public void accept(Object data) {
        // The cast assumes the adapter passes only IndustryTypeBean items; any other type throws
        // ClassCastException.
        confirmSelection((IndustryTypeBean) data);
    }

    /**
     * selectedCode is handed to the adapter, which uses it to pick the initially selected item.
     */
    public void setData(List<IndustryTypeBean> items, String selectedCode) {
        adapter.setItemsAndSelect(items, selectedCode);
    }

    /**
     * Like setItemLayout and setData, this needs initView to have run, because titleView is
     * assigned there.
     */
    public void setTitleRes(int id) {
        titleView.setText(id);
    }

    public void confirmSelection(IndustryTypeBean item) {
        // The dismiss comes first, so the subclass callback runs with this popup already closed.
        dismiss();
        onIndustryTypeSelected(item);
    }
}
