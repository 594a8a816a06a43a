/*
 * Binds DictInfoBean entries into a grid whose cell layout is passed to the constructor, with an
 * extra "all" cell at position 0 labelled by allText. Views are found by the tags "text" and
 * "imgCheck" rather than by id, so any layout carrying those tags works, and the check image is
 * optional. selectedPosition is an adapter position that counts the header: selectItem maps a
 * bean's id to list index plus one, getSelected maps back, and setData resets it to the header. A
 * click on a new cell redraws the grid and reports the bean to itemListener.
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
 * 字典网格布局，可选的
 *
 */
public class DictSelectGridAdapter extends LoadMoreAdapter<DictInfoBean> {

    /**
     * Set once in the constructor; createItemViewHolder inflates it for every cell.
     */
    private int layoutId;
    private String allText = MyApp.getAppContext().getString(R.string.typeAssets);
    /**
     * 0 is the header cell; a list entry at index i sits at i + 1.
     */
    private int selectedPosition = 0;

    public DictSelectGridAdapter(Context context, RecyclerView.LayoutManager layoutManager, int layout) {
        super(context, layoutManager, true);
        layoutId = layout;
    }

    private DictInfoBean createAllItem() {
        return new DictInfoBean("", allText);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(layoutId, parent, false));
    }
    
    /**
     * Stores the position without redrawing, so the change shows only at the next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 2 shows data.get(1); position 0 shows a new header bean.
        DictInfoBean item = position == 0 ? createAllItem() : data.get(position - 1);
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.textView.setText(item.getValue());
        // Both the cell and its text get the selected state, so their state-list drawables and
        // colours can react.
        if (position == selectedPosition) {
            viewHolder.itemView.setSelected(true);
            viewHolder.textView.setSelected(true);
            if (viewHolder.checkView != null) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.itemView.setSelected(false);
            viewHolder.textView.setSelected(false);
            if (viewHolder.checkView != null) {
                viewHolder.checkView.setVisibility(View.GONE);
            }
        }
        // Tapping the selected cell again neither redraws nor calls itemListener.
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
     * 选择具体的项目，如果是空则选择全部
     * @param item 选择项
     */
    public void selectItem(DictInfoBean item) {
        // An empty id selects the header, but the loop below still runs and moves the selection if
        // a list entry carries an equal id.
        if (TextUtils.isEmpty(item.getId())) {
            selectedPosition = 0;
            notifyDataSetChanged();
        }
        for (int i = 0; i < getDataSize(); i++) {
            if (item.getId().equals(getData().get(i).getId())) {
                // List index 0 becomes adapter position 1 because of the header cell; an id with
                // no match leaves the selection as it was.
                selectedPosition = i + 1;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Changes only the header label, which is read at the next bind or getSelected call.
     */
    public void setAllText(String allText) {
        this.allText = allText;
    }

    @Override
    public void setData(List<DictInfoBean> list) {
        // Reset before the new list is stored, so the selection cannot point past its end.
        selectedPosition = 0;
        super.setData(list);
    }

    /**
     * 获取选定项
     * @return 选定项
     */
    public DictInfoBean getSelected() {
        if (selectedPosition == 0) {
            return createAllItem();
        }
        return data.get(selectedPosition - 1);
    }
    
    public int getSelectedPosition() {
        return selectedPosition;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView checkView;
        private View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewWithTag("text");
            checkView = itemView.findViewWithTag("imgCheck");
            this.itemView = itemView;
        }
    }
}
