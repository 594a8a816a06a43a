/*
 * Binds the fragment's refresh layout, list and header container to their view ids, and clears
 * those fields again in unbind.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;

public class FragmentCollectionBankV6_ViewBinding implements Unbinder {
    private FragmentCollectionBankV6 target;

    @UiThread
    public FragmentCollectionBankV6_ViewBinding(FragmentCollectionBankV6 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has another type, naming the
        // field in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.viewDataContent = Utils.findRequiredViewAsType(source, R.id.viewDataContent, "field 'viewDataContent'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCollectionBankV6 target = this.target;
        // A second unbind throws, because target is dropped after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.viewDataContent = null;
    }
}
