/*
 * Abstract two-column picker for merchant business types: the left column lists parent types and
 * the right column shows the children of the checked parent. setShopTypes fills both columns and
 * keeps selectedId pointing at the checked parent. Tapping a parent swaps the right column.
 * Tapping a child checks it, calls onShopTypeSelected with the parent id and that child, and then
 * closes the popup. The adapters hold leftItems and rightItems, so these lists are changed in
 * place and the adapters are notified rather than rebuilt.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.MerchantShopTypeBean;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.adapter.picker.ShopTypeCheckedAdapter;
import com.lanlazo.honey.chain.adapter.picker.ShopTypeTitleAdapter;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户经营类型POPUP
 */
public abstract class ShopTypePopup extends BasePopup {

    private TextView cancelView;
    private RecyclerView leftList;
    private RecyclerView rightList;
    private ShopTypeTitleAdapter leftAdapter;
    private ShopTypeCheckedAdapter rightAdapter;

    /**
     * Id of the parent currently checked on the left; it is passed together with the tapped child
     * to onShopTypeSelected.
     */
    private String selectedId;
    private List<MerchantShopTypeBean> leftItems;
    private List<MerchantShopTypeBean> rightItems;

    public ShopTypePopup(Context context) {
        super(context, R.layout.pop_bottom_shop_type_list);
    }

    @Override
    public void initView(View view) {
        //适配 如果有虚拟导航栏就将导航栏高度添加到底部，防止虚拟导航栏遮挡layout
        view.post(() -> {
            View content = view.findViewById(R.id.viewNavigation);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            params.bottomMargin = StatusBarUtil.getNavigationBarHeight(ActivityStack.getInstance().getTop());
            content.setLayoutParams(params);
        });

        leftList = view.findViewById(R.id.recyclerViewLeft);
        rightList = view.findViewById(R.id.recyclerViewRight);
        cancelView = view.findViewById(R.id.tvCancel);
        cancelView.setOnClickListener(v -> dismiss());

        leftList.setLayoutManager(new LinearLayoutManager(context));
        rightList.setLayoutManager(new LinearLayoutManager(context));

        // Created once here. setShopTypes and the click handlers then only clear and refill these
        // lists.
        leftItems = new ArrayList<>();
        rightItems = new ArrayList<>();
    }

    protected abstract void onShopTypeSelected(String id, MerchantShopTypeBean item);

    public void setShopTypes(List<MerchantShopTypeBean> list) {
        // The list must not be empty, because element 0 becomes the default parent. leftItems
        // holds the caller's bean objects, so check flags set here also show up in the caller's
        // list.
        leftItems.clear();
        leftItems.addAll(list);
        leftItems.get(0).setCheck(true);
        selectedId = list.get(0).getId();
        leftAdapter = new ShopTypeTitleAdapter(context, R.layout.item_class_left, leftItems);
        leftList.setAdapter(leftAdapter);
        leftAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener<MerchantShopTypeBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MerchantShopTypeBean item, int position) {
                for (MerchantShopTypeBean bean : leftItems) {
                    bean.setCheck(false);
                }
                // Reads the id from the caller's list, which matches leftItems position for
                // position because it was copied in the same order.
                selectedId = list.get(position).getId();
                leftItems.get(position).setCheck(true);
                leftAdapter.notifyDataSetChanged();
                // 刷新数据
                rightItems.clear();
                rightItems.addAll(item.getChildren());
                // rightAdapter is assigned further down in this method. A click can only arrive
                // after the method returns, so the field is set by then.
                rightAdapter.notifyDataSetChanged();
            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MerchantShopTypeBean item, int position) {
                return false;
            }
        });

        rightItems.clear();
        rightItems.addAll(leftItems.get(0).getChildren());
        rightAdapter = new ShopTypeCheckedAdapter(context, R.layout.item_class_right, rightItems);
        rightList.setAdapter(rightAdapter);
        rightAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener<MerchantShopTypeBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MerchantShopTypeBean item, int position) {
                // Clears the check on every child of every parent, not only the rows currently
                // shown, before checking the tapped row. Example: with parents A {a1, a2} and B
                // {b1}, tapping B and then b1 calls onShopTypeSelected(B's id, b1).
                for (MerchantShopTypeBean left : leftItems) {
                    for (MerchantShopTypeBean bean : left.getChildren()) {
                        bean.setCheck(false);
                    }
                }
                rightItems.get(position).setCheck(true);
                rightAdapter.notifyDataSetChanged();
                onShopTypeSelected(selectedId, item);
                dismiss();
            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MerchantShopTypeBean item, int position) {
                return false;
            }
        });
    }

}
