// Stand-in for XUI's widget.popupwindow.popup.XUISimplePopup: a drop-down list of titles that reports the
// picked item and closes.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;

public class XUISimplePopup extends PopupWindow {
    private final XUISimpleAdapter mAdapter;
    private final ListView mListView;

    public XUISimplePopup(Context context, String[] listItems) {
        super(context);
        mAdapter = XUISimpleAdapter.create(context, listItems);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        setContentView(mListView);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public XUISimplePopup create(int maxWidth, OnPopupItemClickListener listener) {
        setWidth(maxWidth);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(mAdapter, mAdapter.getItem(position), position);
            }
            dismiss();
        });
        return this;
    }

    public XUISimplePopup setHasDivider(boolean hasDivider) {
        if (hasDivider) {
            mListView.setDivider(new ColorDrawable(Color.LTGRAY));
            mListView.setDividerHeight(1);
        } else {
            mListView.setDivider(null);
        }
        return this;
    }

    /**
     * Shows a plain white drop-down list under the anchor, without the arrow and rounded frame
     * that XUI's own popup draws around its list.
     */
    public void showDown(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnPopupItemClickListener {
        void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position);
    }
}
