/*
 * Abstract drop-down popup that shows dictionary entries in a grid, grouped so the data reloads
 * only when the group changes. initView binds the RecyclerView, setupGrid then builds the grid
 * adapter, and setGroup fills it. A tapped item arrives through accept, goes to the subclass's
 * onItemSelected, and then closes the popup.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.adapter.picker.DictSelectGridAdapter;
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

/**
 * 字典下拉表格选择POPUP
 */
public abstract class DictGridPopup extends DropDownPopup implements LoadMoreAdapter.ItemCallback<DictInfoBean> {

    /**
     * -1 means no group has been loaded yet, so the first setGroup call with any other value loads
     * its data.
     */
    private int selectedGroup = -1;
    private DictSelectGridAdapter adapter;
    private RecyclerView recyclerView;

    protected DictGridPopup(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void addDimView(View view) {
        super.addDimView(view);
        // onViewReady runs right after the base class's addDimView, which gives subclasses a hook
        // once the dim view is in place.
        onViewReady();
    }

    public abstract void onViewReady();
    public abstract void onItemSelected(DictInfoBean item);

    /**
     * Needs initView to have bound recyclerView first. Must run before setGroup, which uses the
     * adapter without a null check.
     */
    public void setupGrid(int spanCount, int spacing, int spacingHead, int itemLayoutId) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        adapter = new DictSelectGridAdapter(context, layoutManager, itemLayoutId);
        adapter.setItemListener(this);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacingHead, spacing, false));
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setGroup(int group, List<DictInfoBean> results) {
        // Calls for the same group are ignored even when the results differ: setGroup(2, a)
        // followed by setGroup(2, b) keeps a. When the group changes, the selection resets to
        // position 0 before the new data is set.
        if(this.selectedGroup != group) {
            adapter.setSelectedPosition(0);
            this.selectedGroup = group;
            adapter.setData(results);
        }
    }

    @Override
    public void accept(DictInfoBean item) {
        onItemSelected(item);
        dismiss();
    }

    public void setAllText(String text) {
        // The null check means this can be called before setupGrid, in which case it does nothing.
        if(adapter!=null){
            adapter.setAllText(text);
        }
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

}
