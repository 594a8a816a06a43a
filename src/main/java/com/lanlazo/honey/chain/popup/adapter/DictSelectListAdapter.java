/*
 * ListView adapter holding the current item list and one selected position; setData and filter
 * replace the list, setSelectedPosition and setItemLayout change how rows draw, and each change
 * calls notifyDataSetChanged. getView reuses recycled rows, fills their text and sets their
 * selected state.
 */
package com.lanlazo.honey.chain.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DictInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a dictionary drop-down list (DictListPopup): each row shows an item's value, the selected row
 * is marked. filter() shows only the items whose value contains the key.
 */
public class DictSelectListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Row layout; it must contain a TextView with id textView, which getView fills.
     */
    private int itemLayout = R.layout.pop_list_item;
    private List<DictInfoBean> items = new ArrayList<>();
    /**
     * -1 means no row is selected; the position is kept as is when the list is replaced.
     */
    private int selectedPosition = -1;

    public DictSelectListAdapter(Context context) {
        this.context = context;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
        notifyDataSetChanged();
    }

    public void setData(List<DictInfoBean> data) {
        // A null list becomes an empty one, so getCount never sees null.
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void filter(List<DictInfoBean> data, String key) {
        List<DictInfoBean> matches = new ArrayList<>();
        if (data != null) {
            for (DictInfoBean item : data) {
                // Items with a null value are skipped; the test is a case-sensitive substring
                // match, and key must not be null since contains throws on null. E.g. key "an"
                // keeps "Bank" but not "BANK".
                if (item.getValue() != null && item.getValue().contains(key)) {
                    matches.add(item);
                }
            }
        }
        // The matches replace the shown list while data itself is left as given, so a later filter
        // can run over the full list again.
        setData(matches);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Only another row than the selected one is a new choice.
     */
    public boolean isSelectable(int position) {
        return position != selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DictInfoBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when filter or setData reorders
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.textView);
        textView.setText(getItem(position).getValue());
        // Set on every bind so reused rows lose an old selection; a selector in the row layout can
        // use this state to mark the chosen row.
        convertView.setSelected(position == selectedPosition);
        return convertView;
    }
}
