/*
 * Connects AssetBillsListActivityV2 to its inflated layout. The constructor looks up the indicator
 * and pager by id and assigns them to the activity's fields. It routes clicks on tvBtn and
 * viewStatistics to the activity's onClick through debouncing listeners. unbind undoes all of
 * this, and it may be called only once.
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

public class AssetBillsListActivityV2_ViewBinding implements Unbinder {
    private AssetBillsListActivityV2 target;
    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View tvBtnView;
    private View statisticsView;

    @UiThread
    public AssetBillsListActivityV2_ViewBinding(final AssetBillsListActivityV2 target, View source) {
        this.target = target;

        // Required lookups, so a layout without these ids or with another view type fails here.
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
        view = Utils.findRequiredView(source, R.id.viewStatistics, "method 'onClick'");
        statisticsView = view;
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
        AssetBillsListActivityV2 target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewPager2 = null;

        // Removes the listeners so the views no longer point back to the activity.
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
        statisticsView.setOnClickListener(null);
        statisticsView = null;
    }
}
