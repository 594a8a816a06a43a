/*
 * Connects WriteOffSubmitJCKActivity to its inflated layout. The constructor assigns the
 * activity's view fields by id and routes debounced clicks on the submit button to postSubmit.
 * unbind clears those fields and the listener.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class WriteOffSubmitJCKActivity_ViewBinding implements Unbinder {
    @UiThread
    public WriteOffSubmitJCKActivity_ViewBinding(final WriteOffSubmitJCKActivity target, View source) {
        // The target is kept so unbind can null the same activity's fields.
        this.target = target;
        View view;

        // Each lookup fails if the id is missing from source or the view has a different type, so
        // the layout must contain all of these ids.
        target.editCount = Utils.findRequiredViewAsType(source, R.id.editCount, "field 'editCount'", AppCompatEditText.class);
        target.textCustomerName = Utils.findRequiredViewAsType(source, R.id.textCustomerName, "field 'textCustomerName'", TextView.class);
        target.textAssetName = Utils.findRequiredViewAsType(source, R.id.textAssetName, "field 'textAssetName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvAssetsMoney = Utils.findRequiredViewAsType(source, R.id.tvAssetsMoney, "field 'tvAssetsMoney'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        // The submit button is both a field and a click source, so it is looked up once and kept
        // in submitView for unbind.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'postSubmit'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.postSubmit(p0);
            }
        });
        target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteOffSubmitJCKActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editCount = null;
        target.textCustomerName = null;
        target.textAssetName = null;
        target.tvNumber = null;
        target.tvAssetsMoney = null;
        target.tvTime = null;
        target.btnSubmit = null;
        target.viewRoot = null;

        // Removing the listener keeps later clicks from reaching postSubmit on an unbound
        // activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }

    private WriteOffSubmitJCKActivity target;

    private View submitView;
}
