/*
 * Connects UndertakesManagementFragment's two view fields to views in an inflated layout and later
 * clears them. The constructor looks both views up by ID with findRequiredViewAsType. unbind nulls
 * them and drops its own target, so a second unbind throws IllegalStateException.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UndertakesManagementFragment_ViewBinding implements Unbinder {
    private UndertakesManagementFragment target;

    @UiThread
    public UndertakesManagementFragment_ViewBinding(UndertakesManagementFragment target, View source) {
        this.target = target;

        target.viewSwipe = Utils.findRequiredViewAsType(source, 2131298755, "field 'viewSwipe'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131297300, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UndertakesManagementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once viewSwipe is null again, the fragment's onVisible returns early, and its failure
        // and success callbacks skip the spinner.
        target.viewSwipe = null;
        target.recyclerView = null;
    }
}
