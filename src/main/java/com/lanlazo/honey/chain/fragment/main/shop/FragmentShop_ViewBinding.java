/*
 * Binds the shop fragment's views into its fields by id, failing at bind time if a view is missing
 * or has the wrong type. It routes debounced taps on the search text to FragmentShop.onClick.
 * unbind clears every bound field and the click listener, and a second unbind throws.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.shop.util.ViewShopInviteShareBtn;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentShop_ViewBinding implements Unbinder {
    @UiThread
    public FragmentShop_ViewBinding(FragmentShop target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.textSearch, "field 'textSearch' and method 'onClick'");
        target.textSearch = Utils.castView(view, R.id.textSearch, "field 'textSearch'", TextView.class);
        // Kept so unbind can detach the click listener later.
        clickedView = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);

        target.viewHeader = Utils.findRequiredView(source, R.id.viewHeader, "field 'viewHeader'");
        target.viewSearch = Utils.findRequiredView(source, R.id.viewSearch, "field 'viewSearch'");
        // Banner is cast as a raw type, so its generic arguments on the field go unchecked.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.magicIndicatorMain = Utils.findRequiredViewAsType(source, R.id.magicIndicatorMain, "field 'magicIndicatorMain'", MagicIndicator.class);
        target.viewTabRelation = Utils.findRequiredView(source, R.id.viewTabRelation, "field 'viewTabRelation'");
        target.magicIndicatorNearbyType = Utils.findRequiredViewAsType(source, R.id.magicIndicatorNearbyType, "field 'magicIndicatorNearbyType'", MagicIndicator.class);
        target.magicIndicatorBusiness = Utils.findRequiredViewAsType(source, R.id.magicIndicatorBusiness, "field 'magicIndicatorBusiness'", MagicIndicator.class);

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.viewShareBtn = Utils.findRequiredViewAsType(source, R.id.viewShareBtn, "field 'viewShareBtn'", ViewShopInviteShareBtn.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentShop target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target reference is cleared first, so this binding no longer holds the fragment.
        this.target = null;
        target.textSearch = null;
        target.appBarLayout = null;
        target.viewHeader = null;
        target.viewSearch = null;
        target.banner = null;
        target.magicIndicatorMain = null;
        target.viewTabRelation = null;
        target.magicIndicatorNearbyType = null;
        target.magicIndicatorBusiness = null;
        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.viewShareBtn = null;

        // Removes the search text's listener so the view no longer calls into the fragment.
        this.clickedView.setOnClickListener(null);
        this.clickedView = null;
    }

    private FragmentShop target;
    private View clickedView;
}
