/*
 * Binds FragmentAsset's views from its inflated layout and routes six clickable views to its
 * onClick. The constructor looks each view up by id and fails on a missing one. It stores the
 * tagged fields in the target and keeps its own reference to every clickable view. unbind uses
 * those references to detach the listeners and nulls every field; a second unbind throws.
 */
package com.lanlazo.honey.chain.fragment.main.asset;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentAsset_ViewBinding
        implements Unbinder
{
    /**
     * Null after unbind; this doubles as the flag that makes a repeated unbind throw.
     */
    private FragmentAsset target;

    /**
     * Kept separately from the target's fields because btnSearch is the only clickable that is
     * also a field there. The other five clickables are held only here, and unbind needs all six
     * to remove their listeners.
     */
    private View btnSearchView;
    private View scanView;
    private View publishView;
    private View linkageApplyView;
    private View linkageView;
    private View billsView;

    @UiThread
    public FragmentAsset_ViewBinding(FragmentAsset target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.viewHeader = Utils.findRequiredViewAsType(source, R.id.viewHeader, "field 'viewHeader'", Toolbar.class);
        // btnSearch is both a field and a click source, so it is stored in the target and in
        // btnSearchView.
        View view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = view;
        btnSearchView = view;
        // Each listener is a DebouncingOnClickListener, so a tap that comes right after another is
        // dropped before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewContentTop = Utils.findRequiredView(source, R.id.viewContentTop, "field 'viewContentTop'");
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        // From here on the views are click sources only, not target fields, so each is referenced
        // only by this class.
        view = Utils.findRequiredView(source, R.id.scanView, "method 'onClick'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewPublish, "method 'onClick'");
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewLinkageApply, "method 'onClick'");
        linkageApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewLinkage, "method 'onClick'");
        linkageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewBills, "method 'onClick'");
        billsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        FragmentAsset target = this.target;
        // Clearing target first makes a second call throw instead of touching released views.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.viewHeader = null;
        target.btnSearch = null;
        target.viewContentTop = null;
        target.viewPager2 = null;
        target.magicIndicator = null;

        // The listeners are removed so the views no longer call into the fragment after unbinding.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;

        scanView.setOnClickListener(null);
        scanView = null;

        publishView.setOnClickListener(null);
        publishView = null;

        linkageApplyView.setOnClickListener(null);
        linkageApplyView = null;

        linkageView.setOnClickListener(null);
        linkageView = null;

        billsView.setOnClickListener(null);
        billsView = null;
    }
}
