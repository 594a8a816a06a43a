/*
 * Bottom popup two thirds of the screen tall that lists DictInfoBean rows under a title and hands
 * a tapped row to onItemSelected. initView creates the DictCheckListAdapter and registers this
 * class as its item callback, so setItemLayout, setAllText, setItems and setTitle work only after
 * it. A tap arrives in accept, passes through selectBean, and the popup closes before the subclass
 * callback runs.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.adapter.picker.DictCheckListAdapter;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

import me.nereo.multi_image_selector.utils.ScreenUtils;

/**
 * description: 底部列表Popup
 */
public abstract class BottomListPopup extends BasePopup implements LoadMoreAdapter.ItemCallback {

    private TextView titleText;
    private DictCheckListAdapter listAdapter;

    public BottomListPopup(Context context) {
        super(context, R.layout.pop_bottom_list);
    }

    public void setItemLayout(int layoutId) {
        listAdapter.setLayoutId(layoutId);
    }

    @Override
    public void initView(View contentView) {
        // Height is two thirds of the y of ScreenUtils.getScreenSize, rounded down; for example, y = 1920 gives 1280.
        setHeight(ScreenUtils.getScreenSize(MyApp.getAppContext()).y * 2 / 3);

        titleText = contentView.findViewById(R.id.tvPopTitle);

        RecyclerView recycler = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        listAdapter = new DictCheckListAdapter(context, lm);
        listAdapter.setItemListener(this);
        // The adapter supplies its own scroll listener, attached before the layout manager and
        // adapter are set.
        recycler.addOnScrollListener(listAdapter.getScrollListener());
        recycler.setLayoutManager(lm);
        recycler.setAdapter(listAdapter);
    }

    @Override
    public void accept(Object obj) {
        // Items reaching this callback are cast to DictInfoBean; any other type throws
        // ClassCastException.
        DictInfoBean item = (DictInfoBean)obj;
        selectBean(item);
    }

    public void setAllText(String text) {
        listAdapter.setAllText(text);
    }

    public void setItems(List<DictInfoBean> datas) {
        this.setItems(datas, null);
    }

    public void setItems(List<DictInfoBean> datas, String key) {
        listAdapter.setItemsAndSelect(datas, key);
    }

    public void setTitle(int resourceId) {
        titleText.setText(resourceId);
    }

    public abstract void onItemSelected(DictInfoBean item);

    public void selectBean(DictInfoBean bean) {
        // The popup is closed first, so onItemSelected runs with the popup already dismissed, and
        // a direct call to selectBean has the same effect as a tap.
        dismiss();

        onItemSelected(bean);
    }

}
