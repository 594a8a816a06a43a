/*
 * Shows IndustryTypeBean entries in a RecyclerView single-choice list, each row reading the code
 * and then the full name. No header row is used, so selectedPosition is a plain list index and
 * starts on the first entry. setItemsAndSelect finds the entry whose code matches. A click moves
 * the selection and reports the bean to itemListener. setLayoutId swaps the row layout for views
 * created after the call.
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
import com.lanlazo.honey.chain.bean.IndustryTypeBean;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

/**
 * 行业分类选择
 *
 */
public class IndustryTypeCheckAdapter extends LoadMoreAdapter<IndustryTypeBean> {

    /**
     * Row layout; it must contain R.id.textView and may contain R.id.imgCheck.
     */
    private int layoutId = R.layout.pop_shop_type_list_check_item;
    /**
     * List index of the selected row: 0 marks the first entry until setItemsAndSelect runs, and -1
     * selects none.
     */
    private int selectedPosition = 0;

    public IndustryTypeCheckAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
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
        // Position maps straight to the data index, with no header offset.
        IndustryTypeBean item = data.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;
        // Row text is the code, a space, then the full name; code 01 with name Farming gives "01
        // Farming".
        viewHolder.textView.setText(item.getCode() + " " + item.getFullName());
        viewHolder.itemView.setSelected(position == selectedPosition);
        if (viewHolder.checkView != null) {
            viewHolder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        }
        // Tapping the selected row again neither redraws nor calls itemListener.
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
     * @param selected 默认选择ID
     */
    public void setItemsAndSelect(List<IndustryTypeBean> items, String selected) {
        data = items;
        selectedPosition = -1;

        if (!TextUtils.isEmpty(selected)) {
            for (int i = 0; i < items.size(); i++) {
                // Matches on code rather than on an id; with an empty or unknown code,
                // selectedPosition stays -1 and no row is checked.
                if (items.get(i).getCode().equals(selected)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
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
