/*
 * Backs an AdapterView with a single-choice list of DictInfoBean values. Unlike the RecyclerView
 * adapters, it has no header row, so selectedPosition is a plain list index and -1 means nothing
 * is selected. setItems clears the selection, setItemsAndSelect picks the first entry whose id
 * equals the given one, and select moves it; each of these redraws. getView reuses views through a
 * ViewHolder kept in the view's tag, paints the selected row with selectedBackground and shows the
 * optional check image on that row alone.
 */
package com.lanlazo.honey.chain.adapter.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DictInfoBean;

import java.util.List;

/**
 * 字典单选适配器
 *
 */
public class DictSingleChoiceAdapter extends BaseAdapter {
    
    private List<DictInfoBean> items;
    private Context context;
    private int layoutId;
    private int selectedPosition = -1;
    /**
     * Drawable resource for the selected row; 0 means no background.
     */
    private int selectedBackground = 0;

    public DictSingleChoiceAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * 获取选定项
     * @return 选定项
     */
    public DictInfoBean getSelected() {
        // Returns null when nothing is selected; otherwise the bean at that list index.
        if (selectedPosition == -1) {
            return null;
        }
        return getItem(selectedPosition);
    }
    
    /**
     * 设置选择背景色
     * @param selectedBackground 选择背景色
     */
    public void setSelectedBackground(int selectedBackground) {
        this.selectedBackground = selectedBackground;
    }

    /**
     * Replacing the list drops any selection, so an old index cannot outlive the data.
     */
    public void setItems(List<DictInfoBean> items) {
        this.items = items;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置项目并选择
     * @param items 项目列表
     * @param defaultId 默认选择ID
     */
    public void setItemsAndSelect(List<DictInfoBean> items, String defaultId) {
        this.items = items;
        
        // selectedPosition is overwritten only on a match. With an empty or unmatched defaultId it
        // stays -1, so no row is selected.
        selectedPosition = -1;
        if (!TextUtils.isEmpty(defaultId)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equals(defaultId)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选择项目
     * @param position 项目位置
     * @return 是否有变化
     */
    public boolean select(int position) {
        // Returns false without redrawing when the position is already selected, so callers can
        // tell whether the choice changed. Any int is stored as given, and -1 clears the
        // selection.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public DictInfoBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; selection is tracked by position, not by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A reused view carries its ViewHolder in the tag set below, so findViewById runs only on
        // a fresh inflate.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context)
                    .inflate(layoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.textView);
            viewHolder.checkView = convertView.findViewById(R.id.imgCheck);

            convertView.setTag(viewHolder);
        }
        // The background is set in both branches because a reused view may still carry the
        // selected background from another row.
        if (position == selectedPosition) {
            convertView.setBackgroundResource(selectedBackground);
        } else {
            convertView.setBackgroundResource(0);
        }
        viewHolder.textView.setText(getItem(position).getValue());
        // The check image is optional in the layout; without R.id.imgCheck, selection shows
        // through the background alone.
        if (viewHolder.checkView != null) {
            viewHolder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
        ImageView checkView;
    }
}
