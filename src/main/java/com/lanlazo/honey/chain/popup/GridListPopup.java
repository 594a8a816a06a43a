/*
 * Full-height bottom popup presenting dictionary entries in a three-column grid. A tap on an entry
 * reaches accept, which dismisses the popup, and the caller then reads the choice through
 * getSelectedItem. setItems feeds the adapter and must follow construction, since the adapter is
 * created in initView.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.adapter.picker.DictGridAdapter;
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

public class GridListPopup extends BasePopup implements LoadMoreAdapter.ItemCallback<DictInfoBean> {

    private DictGridAdapter adapter;


    public GridListPopup(Context context) {
        super(context, R.layout.pop_bottom_grid_list);
    }

    @Override
    public void initView(View layout) {
        // Overrides the WRAP_CONTENT height the base set just before calling initView.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        adapter = new DictGridAdapter(context, layoutManager);
        adapter.setItemListener(this);
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, 10, 10, true));
        // Scroll events go to a listener supplied by the adapter itself.
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layout.findViewById(R.id.imgClose).setOnClickListener(v -> dismiss());
    }


    @Override
    public void accept(DictInfoBean data) {
        dismiss();
    }

    public void setItems(List<DictInfoBean> items) {
        adapter.setData(items);
    }

    public DictInfoBean getSelectedItem() {
        return adapter.getSelected();
    }
}
