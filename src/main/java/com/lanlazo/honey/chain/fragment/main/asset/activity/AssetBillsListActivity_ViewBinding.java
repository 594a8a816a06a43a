/*
 * Connects AssetBillsListActivity to its inflated layout. The constructor assigns the indicator
 * and pager fields by id. It sends clicks on tvBtn and tvType to the activity's onClick through
 * debouncing listeners. unbind clears those fields and listeners, and it is allowed only once per
 * binding.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AssetBillsListActivity_ViewBinding implements Unbinder {
    private AssetBillsListActivity target;
    private View tvBtnView;
    /**
     * Holds the tvType view so its listener can be removed in unbind.
     */
    private View actionView;

    @UiThread
    public AssetBillsListActivity_ViewBinding(final AssetBillsListActivity target, View source) {
        this.target = target;

        // Required lookups, so a missing id or a wrong view type fails binding at once.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvBtn, "method 'onClick'");
        tvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both click ids call the same onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tvType, "method 'onClick'");
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetBillsListActivity target = this.target;
        // A null target means unbind has already run, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewPager2 = null;

        // Removes the listeners so the views stop holding the activity.
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
