/*
 * Butter Knife binding for CollectionBillListActivity. It finds the RecyclerView and attaches
 * debounced click listeners to textCustomize and textStatistics, both calling the activity's
 * onClick, which tells them apart by id. The clickable views are kept in fields so unbind can
 * detach their listeners.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class CollectionBillListActivity_ViewBinding implements Unbinder {
    private CollectionBillListActivity target;

    private View viewTextCustomize;
    private View viewTextStatistics;

    @UiThread
    public CollectionBillListActivity_ViewBinding(final CollectionBillListActivity target,
                                                  View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        View view;
        // The quoted text names the method that needs this view and appears in the failure if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.textCustomize, "method 'onClick'");
        viewTextCustomize = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after one it handled, so
        // rapid taps do not open the popup or the statistics screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textStatistics, "method 'onClick'");
        viewTextStatistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionBillListActivity target = this.target;
        // target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewTextCustomize.setOnClickListener(null);
        viewTextCustomize = null;

        viewTextStatistics.setOnClickListener(null);
        viewTextStatistics = null;
    }
}
