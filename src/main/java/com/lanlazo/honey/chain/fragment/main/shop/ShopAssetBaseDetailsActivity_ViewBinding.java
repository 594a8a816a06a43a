/*
 * Binds views for ShopAssetBaseDetailsActivity. The constructor looks up each required view by id
 * under the source view, assigns it to the activity's package-private fields, and sends viewShare
 * clicks through a debounced listener to target.onClick. unbind reverses this by nulling the
 * fields and removing the share listener, and it throws if called a second time.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopAssetBaseDetailsActivity_ViewBinding implements Unbinder {
    private ShopAssetBaseDetailsActivity target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View shareView;

    @UiThread
    public ShopAssetBaseDetailsActivity_ViewBinding(ShopAssetBaseDetailsActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredView throws when the id is absent, and the description text
        // names the field in the error message.
        target.viewContentTop = Utils.findRequiredView(source, R.id.viewContentTop, "field 'viewContentTop'");
        target.viewHeader = Utils.findRequiredView(source, R.id.viewHeader, "field 'viewHeader'");
        target.viewStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
        target.viewContent = Utils.findRequiredViewAsType(source, R.id.viewContent, "field 'viewContent'", ViewGroup.class);
        shareView = Utils.findRequiredView(source, R.id.viewShare, "method 'onClick'");
        // The debouncing listener drops clicks that arrive in quick succession before forwarding
        // one to onClick.
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopAssetBaseDetailsActivity target = this.target;
        // Clearing target makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewContentTop = null;
        target.viewHeader = null;
        target.viewStatusBar = null;
        target.titleBar = null;
        target.appBarLayout = null;
        target.magicIndicator = null;
        target.nestedScroll = null;
        target.viewContent = null;

        shareView.setOnClickListener(null);
        shareView = null;
    }
}
