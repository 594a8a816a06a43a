/*
 * Backs an AdapterView with a single-choice list of ShopAssetListBean entries. An asset whose
 * asset info reports linkage is shown dimmed, with a linkage label, and is never drawn as
 * selected. selectedPosition is a plain list index, with -1 for none: setItems clears it,
 * setItemsAndSelect sets it by id, select moves it and getSelectedItem reads it back. getView
 * inflates one fixed layout and reuses a recycled view only when its tag is this adapter's
 * ViewHolder.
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
import com.lanlazo.honey.chain.bean.ShopAssetListBean;

import java.util.List;

/**
 * 门店资产选择
 *
 */
public class ShopAssetChoiceAdapter extends BaseAdapter {
    
    /**
     * Protected, so subclasses can reach the list directly; it is null until setItems or
     * setItemsAndSelect is called.
     */
    protected List<ShopAssetListBean> items;
    private Context context;
    private int selectedPosition = -1;
    /**
     * Drawable resources for selected and unselected rows; 0 means no background.
     */
    private int selectedBackground = 0;
    private int unselectedBackground = 0;

    public ShopAssetChoiceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Count that treats a null list as empty; getCount returns it.
     */
    public int size() {
        return items == null ? 0 : items.size();
    }
    
    /**
     * 设置选择背景色
     * @param selectedBackground 选择背景色
     */
    public void setSelectedBackground(int selectedBackground) {
        this.selectedBackground = selectedBackground;
    }
    
    public void setItems(List<ShopAssetListBean> items) {
        this.items = items;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setItemsAndSelect(List<ShopAssetListBean> items, String defaultId) {
        this.items = items;
        selectedPosition = -1;

        // selectedPosition is set only on a match. With an empty or unmatched defaultId nothing
        // is selected.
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
     * Returns null when nothing is selected; otherwise the bean at the selected index.
     */
    public ShopAssetListBean getSelectedItem() {
        if (selectedPosition == -1) {
            return null;
        }
        return getItem(selectedPosition);
    }

    /**
     * 选择项目
     * @param position 项目位置
     * @return 是否有变化
     */
    public boolean select(int position) {
        // Returns false without redrawing when the position is already selected, so the caller can
        // tell whether the choice changed.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
            return true;
        }
        return false;
    }
    
    /**
     * 设置未选择背景色
     * @param unselectedBackground 未选择背景色
     */
    public void setUnselectedBackground(int unselectedBackground) {
        this.unselectedBackground = unselectedBackground;
    }

    @Override
    public int getCount() {
        return size();
    }

    @Override
    public ShopAssetListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; selection is tracked by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A reused view without this adapter's ViewHolder tag is dropped and a fresh row inflated,
        // so the cast below cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = null;
        }
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.pop_linkage_asset_list_check_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.textView);
            viewHolder.checkView = convertView.findViewById(R.id.imgCheck);
            viewHolder.linkageView = convertView.findViewById(R.id.textHasLinkage);

            convertView.setTag(viewHolder);
        }
        viewHolder.textView.setText(getItem(position).getValue());

        // A linked asset is dimmed to half opacity, shows the linkage label and gets the
        // unselected look even when its position is the selected one.
        if (getItem(position).getAssetInfo().isLinkage()) {
            viewHolder.linkageView.setVisibility(View.VISIBLE);
            viewHolder.textView.setAlpha(0.5f);
            convertView.setBackgroundResource(unselectedBackground);
            // This branch calls checkView without the null check used below, so the layout must
            // contain R.id.imgCheck.
            viewHolder.checkView.setVisibility(View.GONE);
        } else {
            viewHolder.linkageView.setVisibility(View.GONE);
            viewHolder.textView.setAlpha(1.0f);
            // Both backgrounds are set explicitly, so a reused row never keeps the look of the row
            // it last showed.
            convertView.setBackgroundResource(
                    position == selectedPosition ? selectedBackground:unselectedBackground);
            if (viewHolder.checkView != null) {
                viewHolder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView textView;
        ImageView checkView;
        TextView linkageView;
    }
}
