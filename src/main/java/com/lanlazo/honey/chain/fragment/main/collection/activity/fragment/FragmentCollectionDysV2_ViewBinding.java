/*
 * Binds the fragment's view fields to views in the inflated layout by id, and clears them again on
 * unbind. The constructor looks up each id in source and assigns it to the target; ButterKnife's
 * required lookups throw, naming the field, when a view is missing or has the wrong type. unbind
 * sets the same fields back to null, so the fragment keeps no view references after it runs.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;

public class FragmentCollectionDysV2_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind, after which null marks the binding as cleared.
     */
    private FragmentCollectionDysV2 target;

    @UiThread
    public FragmentCollectionDysV2_ViewBinding(FragmentCollectionDysV2 target, View source) {
        this.target = target;

        // viewTime is bound as a plain View, so no type check is made for it.
        target.viewTime = Utils.findRequiredView(source, R.id.viewTime, "field 'viewTime'");
        target.textGroupTime = Utils.findRequiredViewAsType(source, R.id.textGroupTime, "field 'textGroupTime'", TextView.class);
        target.textIncomeAmount = Utils.findRequiredViewAsType(source, R.id.textIncomeAmount, "field 'textIncomeAmount'", TextView.class);
        target.textCardAmount = Utils.findRequiredViewAsType(source, R.id.textCardAmount, "field 'textCardAmount'", TextView.class);
        target.textSubsidiesAmount = Utils.findRequiredViewAsType(source, R.id.textSubsidiesAmount, "field 'textSubsidiesAmount'", TextView.class);
        target.textCount = Utils.findRequiredViewAsType(source, R.id.textCount, "field 'textCount'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.viewDataContent = Utils.findRequiredViewAsType(source, R.id.viewDataContent, "field 'viewDataContent'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCollectionDysV2 target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the view hierarchy.
        target.viewTime = null;
        target.textGroupTime = null;
        target.textIncomeAmount = null;
        target.textCardAmount = null;
        target.textSubsidiesAmount = null;
        target.textCount = null;
        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.viewDataContent = null;
    }
}
