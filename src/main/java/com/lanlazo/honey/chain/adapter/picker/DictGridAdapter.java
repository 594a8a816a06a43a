/*
 * Binds DictInfoBean entries into a grid headed by a fixed "all" cell at position 0, labelled with
 * the typeAssets string. The selected cell gets the main colour and its pressed background; the
 * others get the default colour and background. Tapping a cell moves the selection and reports the
 * bean to itemListener. getSelected maps selectedPosition back to the header bean or to
 * data.get(selectedPosition - 1).
 */
package com.lanlazo.honey.chain.adapter.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

/**
 * 字典网格布局
 *
 */
public class DictGridAdapter extends LoadMoreAdapter<DictInfoBean> {

    /**
     * Adapter position, header included; it starts at 0, so the header cell is selected.
     */
    private int selectedPosition = 0;

    public DictGridAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, true);
    }
    
    private DictInfoBean createAllItem() {
        return new DictInfoBean("", context.getString(R.string.typeAssets));
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.pop_type_grid_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unlike DictCheckListAdapter, this ignores headerEnabled and always offsets by one, so
        // position 1 shows data.get(0).
        DictInfoBean item = position == 0 ? createAllItem() : data.get(position - 1);
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.textView.setText(item.getValue());
        if (position == selectedPosition) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.colorMain4));
            viewHolder.iconView.setBackgroundResource(R.drawable.ic_juxing_shaixuan_p);
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.textDefault222));
            viewHolder.iconView.setBackgroundResource(R.drawable.ic_juxing_shaixuan_n);
        }
        // itemListener fires even when the selected cell is tapped again; only the redraw is
        // skipped.
        viewHolder.iconView.setOnClickListener(v -> {
            if (position != selectedPosition) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
            if (itemListener != null) {
                itemListener.accept(item);
            }
        });
    }

    /**
     * 获取选定项
     * @return 选定项
     */
    public DictInfoBean getSelected() {
        // A new header bean with an empty id stands for the header selection.
        if (selectedPosition == 0) {
            return createAllItem();
        }
        return data.get(selectedPosition - 1);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private View iconView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            iconView = itemView;
        }
    }
}
