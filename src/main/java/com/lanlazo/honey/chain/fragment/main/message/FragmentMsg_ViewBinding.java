/*
 * Binds FragmentMsg's swipe layout and RecyclerView from the inflated view by id and clears them
 * on unbind. Butter Knife's findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind may run only once and throws IllegalStateException on a second call.
 */
package com.lanlazo.honey.chain.fragment.main.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class FragmentMsg_ViewBinding implements Unbinder {
    private FragmentMsg target;

    @UiThread
    public FragmentMsg_ViewBinding(FragmentMsg target, View source) {
        this.target = target;

        target.viewSwipe = Utils.findRequiredViewAsType(source, R.id.viewSwipe, "field 'viewSwipe'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMsg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, FragmentMsg's viewSwipe checks skip spinner updates from
        // replies that arrive late.
        target.viewSwipe = null;
        target.recyclerView = null;
    }
}
