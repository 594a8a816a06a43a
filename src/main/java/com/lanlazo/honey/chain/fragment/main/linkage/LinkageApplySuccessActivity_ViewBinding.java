/*
 * Binds the nine view fields of LinkageApplySuccessActivity from its inflated layout and routes
 * clicks on the close view to its onClick(View). Binding happens in the constructor on the UI
 * thread. unbind can succeed only once: it clears the fields and detaches the listener.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class LinkageApplySuccessActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second call fail.
     */
    private LinkageApplySuccessActivity target;

    /**
     * The close view has no activity field, so this is the only reference unbind can use to remove
     * its listener.
     */
    private View closeView;

    /**
     * Every id here is required, so a layout missing any of them fails at bind time.
     */
    @UiThread
    public LinkageApplySuccessActivity_ViewBinding(LinkageApplySuccessActivity target, View source) {
        this.target = target;

        target.textHandleCompany = Utils.findRequiredViewAsType(source, R.id.textHandleCompany, "field 'textHandleCompany'", TextView.class);
        target.textMyName = Utils.findRequiredViewAsType(source, R.id.textMyName, "field 'textMyName'", TextView.class);
        target.textMyWorth = Utils.findRequiredViewAsType(source, R.id.textMyWorth, "field 'textMyWorth'", TextView.class);
        target.textMyTime = Utils.findRequiredViewAsType(source, R.id.textMyTime, "field 'textMyTime'", TextView.class);
        target.textOtherName = Utils.findRequiredViewAsType(source, R.id.textOtherName, "field 'textOtherName'", TextView.class);
        target.textOtherWorth = Utils.findRequiredViewAsType(source, R.id.textOtherWorth, "field 'textOtherWorth'", TextView.class);
        target.textOtherTime = Utils.findRequiredViewAsType(source, R.id.textOtherTime, "field 'textOtherTime'", TextView.class);
        target.viewMyAsset = Utils.findRequiredView(source, R.id.viewMyAsset, "field 'viewMyAsset'");
        target.viewOtherAsset = Utils.findRequiredView(source, R.id.viewOtherAsset, "field 'viewOtherAsset'");
        View view;
        view = Utils.findRequiredView(source, R.id.viewClose, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The call goes through the captured activity; a rapid repeat tap is filtered by
                // DebouncingOnClickListener before it reaches here.
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before nulling the field, so the fields can still be
        // cleared after the binding is marked as released.
        LinkageApplySuccessActivity target = this.target;
        // A second unbind throws here instead of touching views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textHandleCompany = null;
        target.textMyName = null;
        target.textMyWorth = null;
        target.textMyTime = null;
        target.textOtherName = null;
        target.textOtherWorth = null;
        target.textOtherTime = null;
        target.viewMyAsset = null;
        target.viewOtherAsset = null;

        // Removing the listener drops its captured reference to the activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
