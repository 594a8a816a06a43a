/*
 * Binds DictInfoBean entries into a single-choice list whose rows show each entry's value, with an
 * extra "all" row at position 0 when headerEnabled is set. selectedPosition is an adapter
 * position, so it counts the header row when present. setItemsAndSelect turns a list index into
 * that position. A click moves the selection, redraws the rows and passes the tapped bean to
 * itemListener. setAllText decides whether the header row exists, and setItemsAndSelect reads that
 * flag to offset the selection, so setAllText has to be called first.
 */
package com.lanlazo.honey.chain.adapter.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

/**
 * 字典选择框列表
 *
 */
public class DictCheckListAdapter extends LoadMoreAdapter<DictInfoBean> {

    private int layoutId = R.layout.pop_shop_type_list_check_item;
    /**
     * Label of the header row; setAllText replaces it when given a non-empty name.
     */
    private String allText = MyApp.getAppContext().getString(R.string.item_all_str);
    /**
     * Adapter position of the selected row, header included: 0 is the header row when it is shown,
     * and -1 selects nothing.
     */
    private int selectedPosition = 0;

    public DictCheckListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, true);
    }

    /**
     * Built anew on each bind, so the header row has an empty id and no entry in data.
     */
    private DictInfoBean createAllItem() {
        return new DictInfoBean("", allText);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(layoutId, parent, false));
    }
    
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With the header on, position 0 is the made-up row and position p maps to data index p -
        // 1; for example, position 3 shows data.get(2).
        DictInfoBean item = headerEnabled ?
                (position == 0 ? createAllItem() : data.get(position - 1)) :
                data.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.textView.setText(item.getValue());
        viewHolder.itemView.setSelected(position == selectedPosition);
        if (viewHolder.checkView != null) {
            viewHolder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        }
        // The listener keeps the position it was bound with; notifyDataSetChanged rebinds the
        // rows, so stored positions and the selection stay in step. Tapping the row that is
        // already selected does nothing and does not call itemListener.
        viewHolder.itemView.setOnClickListener(v -> {
            if (position != selectedPosition) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (itemListener != null) {
                    itemListener.accept(item);
                }
            }
        });
    }

    /**
     * 设置项目并选择
     * @param items 项目列表
     * @param defaultId 默认选择项ID
     */
    public void setItemsAndSelect(List<DictInfoBean> items, String defaultId) {
        data = items;
        // Staying at -1 leaves no row selected, header included, when defaultId is empty or
        // matches no id.
        selectedPosition = -1;

        if (!TextUtils.isEmpty(defaultId)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equals(defaultId)) {
                    selectedPosition = i;
                    if (headerEnabled) {
                        // Shifts past the header row, so a match at list index 2 becomes position
                        // 3.
                        selectedPosition ++;
                    }
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置名称
     * @param name 名称
     */
    public void setAllText(String name) {
        if (!TextUtils.isEmpty(name)) {
            allText = name;
            // Only toggles the header flag; the change shows at the next bind.
            headerEnabled = true;
        } else {
            headerEnabled = false;
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView checkView;
        private View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            checkView = itemView.findViewById(R.id.imgCheck);
            this.itemView = itemView;
        }
    }
}
