/*
 * Abstract drop-down list of dictionary entries that can be filtered by a key and reports the
 * chosen entry to its subclass. initView creates the list adapter, and setItems fills it or
 * filters it. A click on a selectable row calls onItemSelected before the popup closes.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.popup.adapter.DictSelectListAdapter;

import java.util.List;

/**
 * 字典下拉选择POPUP
 */
public abstract class DictListPopup extends DropDownPopup implements AdapterView.OnItemClickListener {

    private DictSelectListAdapter adapter;

    protected DictListPopup(Context context) {
        super(context, R.layout.pop_list);
        // These are fields inherited from DropDownPopup, set in the constructor so they already
        // hold before the popup is shown.
        dimColor = 0x4D171515;
        alignToAnchor = true;
    }

    @Override
    protected void addDimView(View view) {
        super.addDimView(view);
        // Gives subclasses a hook that runs right after the base class adds its dim view.
        onViewReady();
    }
    
    public abstract void onViewReady();
    
    public abstract void onItemSelected(int position, DictInfoBean item);

    @Override
    public void showAt(View anchor, ViewGroup content) {
        super.showAt(anchor, content);
    }

    public void setItems(List<DictInfoBean> items) {
        setItems(items, null);
    }

    public void setItems(List<DictInfoBean> items, String key) {
        // A null or empty key loads all items; any other key makes the adapter filter the items by
        // it. So setItems(list, "") behaves like setItems(list).
        if (TextUtils.isEmpty(key)) {
            adapter.setData(items);
        } else {
            adapter.filter(items, key);
        }
    }

    public void selectItem(int position) {
        adapter.setSelectedPosition(position);
    }

    public void setItemLayout(int itemLayout) {
        adapter.setItemLayout(itemLayout);
    }

    @Override
    public void initView(View view) {
        ListView listView = view.findViewById(R.id.listView);
        adapter = new DictSelectListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);      // 选择
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every click closes the popup, but only positions the adapter marks as selectable reach
        // onItemSelected.
        if (adapter.isSelectable(position)) {
            onItemSelected(position, adapter.getItem(position));
        }
        dismiss();
    }

}
