/*
 * Shows a list of ShopAssetListBean rows in a popup two thirds of the screen tall and reports a
 * tapped row to the subclass through onAssetSelected. initView builds the ShopAssetChoiceAdapter,
 * so it must run before setItems, getItemCount, getSelectedItem or clearSelection, which all go
 * through that adapter. When the list is empty and a subclass supplies getEmptyTextRes, the
 * adapter shows one tip row built by createEmptyView. A tap is ignored on an empty list or on a
 * row whose asset info is linkage; otherwise the row is selected, reported if the selection
 * changed, and the popup closes.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ShopAssetListBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.adapter.picker.ShopAssetChoiceAdapter;
import com.lanlazo.honey.chain.view.StatusBarUtil;

import java.util.List;

import me.nereo.multi_image_selector.utils.ScreenUtils;

public abstract class AssetListPopup extends BasePopup implements AdapterView.OnItemClickListener {

    /**
     * Tip row shown for an empty list, created on first need and then reused with only its text
     * resource changed.
     */
    private TextHolder holder;

    protected ShopAssetChoiceAdapter adapter;

    protected AssetListPopup(Context context) {
        this(context, R.layout.pop_linkage_asset_list);
    }

    AssetListPopup(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void initView(View contentView) {
        // Height is two thirds of the y of ScreenUtils.getScreenSize, rounded down by integer division; for example, y
        // = 1920 gives 1280.
        setHeight(ScreenUtils.getScreenSize(MyApp.getAppContext()).y * 2 / 3);

        // Posted so it runs after the content view is attached; the viewNavigation spacer then
        // takes the navigation bar height of the top activity, and is skipped when the layout has
        // no such view.
        contentView.post(() -> {
            View statusBarView = contentView.findViewById(R.id.viewNavigation);
            if (statusBarView != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
                layoutParams.height = StatusBarUtil.getNavigationBarHeight(ActivityStack.getInstance().getTop());
                statusBarView.setLayoutParams(layoutParams);
            }
        });

        ListView listView = contentView.findViewById(R.id.listView);
        // Subclasses that override getEmptyTextRes with a string resource get a single tip row
        // when the list is empty. With the default INVALID_POSITION, the adapter's own count is
        // used unchanged.
        adapter = new ShopAssetChoiceAdapter(context) {

            @Override
            public int getCount() {
                // The first branch returns, so the following if acts as an else-if: with a tip
                // resource, an empty or null list counts as one row, otherwise as items.size().
                if (AssetListPopup.this.getEmptyTextRes() == AdapterView.INVALID_POSITION) {
                    return super.getCount();
                } if (items == null || items.size() == 0) {
                    // 显示tips
                    return 1;
                } else {
                    // 显示list
                    return items.size();
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (items == null || items.size() == 0) {
                    int resourceId = AssetListPopup.this.getEmptyTextRes();
                    // The value from getEmptyTextRes is used as the text resource of the tip
                    // row.
                    return createEmptyView(resourceId);
                }

                return super.getView(position, convertView, parent);
            }
        };
        adapter.setUnselectedBackground(R.drawable.bg_radius_white_rect);
        adapter.setSelectedBackground(R.drawable.bg_radius_white_rect);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @SuppressLint("InflateParams")
    private View createEmptyView(int resId) {
        // One view serves every empty state: later calls only swap the text, so the popup never
        // holds more than one inflated tip row.
        if (holder != null) {
            holder.setTextRes(resId);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_empty, null);
            holder = new TextHolder(view, -1, resId);
            holder.rootView.setTag(holder);
        }

        return holder.rootView;
    }

    public void setItems(List<ShopAssetListBean> datas) {
        this.setItems(datas, null);
    }

    /**
     * A null list goes straight to the adapter; with an empty or null key the items are set
     * without preselecting any row.
     */
    public void setItems(List<ShopAssetListBean> datas, String key) {
        if (datas == null) {
            adapter.setItems(datas);
            return;
        }

        if (TextUtils.isEmpty(key)) {
            adapter.setItems(datas);
        } else {
            adapter.setItemsAndSelect(datas, key);
        }
    }

    public int getItemCount() {
        return adapter.size();
    }

    /**
     * 默认额外的显示item资源
     */
    public int getEmptyTextRes() {
        return AdapterView.INVALID_POSITION;
    }

    public ShopAssetListBean getSelectedItem() {
        return adapter.getSelectedItem();
    }

    public abstract void onAssetSelected(int position, ShopAssetListBean item);

    /**
     * Passing INVALID_POSITION (-1) to select leaves no row chosen.
     */
    public void clearSelection() {
        adapter.select(AdapterView.INVALID_POSITION);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns without dismissing, so a tap on the tip row of an empty list leaves the popup
        // open.
        if (adapter.size() == 0) return;
        ShopAssetListBean item = adapter.getItem(position);
        // Linkage assets cannot be chosen here; the tap is dropped and the popup stays open.
        if (item.getAssetInfo().isLinkage()) return;
        // The callback fires only when select returns true, while dismiss runs for every tap that
        // passed the checks above.
        if (adapter.select(position)) {
            onAssetSelected(position, adapter.getItem(position));
        }
        dismiss();
    }

}
