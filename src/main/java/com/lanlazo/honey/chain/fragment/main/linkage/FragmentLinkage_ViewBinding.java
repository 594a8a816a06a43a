/*
 * Fills FragmentLinkage's bound view fields from an inflated layout and sends clicks on
 * viewAllApply to its onClick. unbind undoes both: it nulls the fields and removes the click
 * listener.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentLinkage_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind detects this and throws.
     */
    private FragmentLinkage target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewAllApplyView;

    @UiThread
    public FragmentLinkage_ViewBinding(FragmentLinkage target, View source) {
        this.target = target;

        // Each lookup needs the id to be present in source; the quoted name identifies the field
        // or method in the error raised when it is not.
        target.viewHeader = Utils.findRequiredView(source, R.id.viewHeader, "field 'viewHeader'");
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", ClearEditText.class);
        target.viewPoint = Utils.findRequiredView(source, R.id.viewPoint, "field 'viewPoint'");
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.viewAllApply, "method 'onClick'");
        viewAllApplyView = view;
        // The debouncing listener drops rapid repeat clicks before calling onClick.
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
        FragmentLinkage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing the fields drops the fragment's references to the unbound views.
        target.viewHeader = null;
        target.editSearch = null;
        target.viewPoint = null;
        target.magicIndicator = null;
        target.mRefreshLayout = null;
        target.recyclerView = null;

        viewAllApplyView.setOnClickListener(null);
        this.viewAllApplyView = null;
    }
}
