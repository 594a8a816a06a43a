/*
 * Connects LinkageMyApplyActivity's annotated fields and click methods to the views in its layout.
 * The constructor looks up each view by id, stores five of them in the activity's fields, and
 * attaches debouncing click listeners. The receive and send views call switchType with the clicked
 * view cast to TextView, and the back view calls back. unbind reverses this by clearing the fields
 * and detaching the listeners through the view references it kept.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LinkageMyApplyActivity_ViewBinding implements Unbinder {
    private LinkageMyApplyActivity target;

    private View viewBack;
    private View viewTextReceive;
    private View viewTextSend;

    @UiThread
    public LinkageMyApplyActivity_ViewBinding(final LinkageMyApplyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, so a layout lacking any of
        // these views fails at bind time.
        target.textReceive = Utils.castView(view = Utils.findRequiredView(source, R.id.textReceive, "field 'textReceive' and method 'switchType'"), R.id.textReceive, "field 'textReceive'", TextView.class);
        // Kept so unbind can detach this listener.
        viewTextReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.switchType(Utils.castParam(view, "doClick", 0, "switchType", 0, TextView.class));
            }
        });
        target.textSend = Utils.castView(view = Utils.findRequiredView(source, R.id.textSend, "field 'textSend' and method 'switchType'"), R.id.textSend, "field 'textSend'", TextView.class);
        viewTextSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.switchType(Utils.castParam(view, "doClick", 0, "switchType", 0, TextView.class));
            }
        });
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkageMyApplyActivity target = this.target;
        // Calling unbind a second time throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textReceive = null;
        target.textSend = null;
        target.magicIndicator = null;
        target.mRefreshLayout = null;
        target.recyclerView = null;

        // Removing the listeners stops the views from keeping the activity reachable through them.
        viewTextReceive.setOnClickListener(null);
        viewTextReceive = null;
        viewTextSend.setOnClickListener(null);
        viewTextSend = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
