/*
 * Full-height popup with a left list of parent dictionary entries and a right list of their
 * children, each backed by a DictSingleChoiceAdapter. Tapping a parent selects it and calls
 * onParentSelected, where the subclass can fill the right list with setChildItems; tapping a child
 * selects it, reports it through onChildSelected and closes. The close button only dismisses,
 * while Clear dismisses, drops the child selection and reports null.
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
import com.lanlazo.honey.chain.adapter.picker.DictSingleChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 数据字典联动列表Popup
 */
public abstract class DictLinkagePopup extends BasePopup implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView parentListView;
    private DictSingleChoiceAdapter parentAdapter;
    private ListView childListView;
    private DictSingleChoiceAdapter childAdapter;

    public DictLinkagePopup(Context context) {
        super(context, R.layout.pop_bottom_dict_linkage_list);
    }

    @Override
    public void initView(View contentView) {
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        parentListView = contentView.findViewById(R.id.listViewLeft);
        parentAdapter = new DictSingleChoiceAdapter(context, R.layout.pop_list_linkage_left_item);
        parentAdapter.setSelectedBackground(R.drawable.bg_radius_white_rect);
        parentListView.setAdapter(parentAdapter);
        parentListView.setOnItemClickListener(this);

        childListView = contentView.findViewById(R.id.listViewLinkage);
        childAdapter = new DictSingleChoiceAdapter(context, R.layout.pop_list_linkage_check_item);
        childListView.setAdapter(childAdapter);
        childListView.setOnItemClickListener(this);

        contentView.findViewById(R.id.imgBtnClose).setOnClickListener(this);
        contentView.findViewById(R.id.btnClear).setOnClickListener(this);
    }


    public void setParentItems(List<DictInfoBean> datas) {
        this.setParentItems(datas, null);
    }

    /**
     * With an empty or null key the items are set without preselection; otherwise the adapter
     * selects by key.
     */
    public void setParentItems(List<DictInfoBean> datas, String key) {
        if (TextUtils.isEmpty(key)) {
            parentAdapter.setItems(datas);
        } else {
            parentAdapter.setItemsAndSelect(datas, key);
        }
    }

    public DictInfoBean getSelectedParent() {
        return parentAdapter.getSelected();
    }

    protected abstract void onChildSelected(DictInfoBean child);

    public void setChildItems(List<DictInfoBean> datas) {
        this.setChildItems(datas, null);
    }

    public void setChildItems(List<DictInfoBean> datas, String key) {
        // A null list becomes a new empty one, so the right list still holds the entry added
        // below.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // 添加不限
        datas.add(0, new DictInfoBean("-1", context.getString(R.string.pop_all)));
        if (TextUtils.isEmpty(key)) {
            childAdapter.setItems(datas);
        } else {
            childAdapter.setItemsAndSelect(datas, key);
        }
    }

    protected abstract void onParentSelected(DictInfoBean parent);

    @Override
    public void onClick(View v) {
        // Both buttons close the popup; only Clear also resets the child selection and reports
        // null.
        dismiss();

        if (v.getId() == R.id.btnClear) {
            childAdapter.select(AdapterView.INVALID_POSITION);
            onChildSelected(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the list that raised the event decides the branch.
        if (parent == parentListView) {
            // A parent tap does not close the popup, leaving room to pick a child.
            parentAdapter.select(position);
            DictInfoBean dictInfoBean = parentAdapter.getItem(position);
            onParentSelected(dictInfoBean);
        } else {
            childAdapter.select(position);
            onChildSelected(childAdapter.getItem(position));
            dismiss();
        }
    }

}
