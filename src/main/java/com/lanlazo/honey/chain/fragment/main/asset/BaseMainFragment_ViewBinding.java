/*
 * Binds the fragment's three view fields from its inflated layout, using ButterKnife's
 * generated-binding pattern. The constructor looks up each required view by id and assigns it into
 * the target's fields. unbind nulls those fields and drops the target reference, so the binding
 * can only be cleared once.
 */
package com.lanlazo.honey.chain.fragment.main.asset;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseMainFragment_ViewBinding implements Unbinder {
    private BaseMainFragment target;

    @UiThread
    public BaseMainFragment_ViewBinding(BaseMainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the view is missing or
        // has another type.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseMainFragment target = this.target;
        // A second unbind call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.mRefreshLayout = null;
        target.recyclerView = null;
    }
}
