// Stand-in for XUI's adapter.simple.XUISimpleAdapter: a list adapter showing each item's title.
package com.xuexiang.xui.adapter.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XUISimpleAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<AdapterItem> mItems;

    public XUISimpleAdapter(Context context, List<AdapterItem> items) {
        mContext = context;
        mItems = items;
    }

    public static XUISimpleAdapter create(Context context, String[] titles) {
        List<AdapterItem> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new AdapterItem(title));
        }
        return new XUISimpleAdapter(context, items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public AdapterItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is a bare TextView with 12dp padding in this stub, whereas XUI's adapter
        // inflates its own row layout, which can also show an icon.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
