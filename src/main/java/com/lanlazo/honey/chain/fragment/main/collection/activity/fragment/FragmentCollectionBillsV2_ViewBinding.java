/*
 * Butter Knife binding for FragmentCollectionBillsV2: the constructor looks up three required
 * views by id in source and stores them in the fragment's fields, and unbind clears those fields
 * and its own target.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;

public class FragmentCollectionBillsV2_ViewBinding implements Unbinder {
    private FragmentCollectionBillsV2 target;

    @UiThread
    public FragmentCollectionBillsV2_ViewBinding(FragmentCollectionBillsV2 target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or holds a different view type, so
        // the layout must supply all three.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.viewDataContent = Utils.findRequiredViewAsType(source, R.id.viewDataContent, "field 'viewDataContent'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCollectionBillsV2 target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.viewDataContent = null;
    }
}
