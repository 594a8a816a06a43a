/*
 * Connects PublishSuccessUnionAssetsActivity to its layout for ButterKnife. The constructor
 * assigns the five text views and routes the confirm and preview clicks to the activity's onClick.
 * unbind clears those fields and listeners, and it may be called only once.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class PublishSuccessUnionAssetsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a later unbind call then throws.
     */
    private PublishSuccessUnionAssetsActivity target;

    /**
     * Kept so that unbind can detach the click listeners.
     */
    private View confirmView;
    private View previewView;

    /**
     * Each required lookup throws if its id is not found in source, so the layout must contain
     * every view listed here.
     */
    @UiThread
    public PublishSuccessUnionAssetsActivity_ViewBinding(PublishSuccessUnionAssetsActivity target,
                                                         View source) {
        this.target = target;

        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.textGetRule = Utils.findRequiredViewAsType(source, R.id.textGetRule, "field 'textGetRule'", TextView.class);
        target.textWorth = Utils.findRequiredViewAsType(source, R.id.textWorth, "field 'textWorth'", TextView.class);
        target.textIssueCount = Utils.findRequiredViewAsType(source, R.id.textIssueCount, "field 'textIssueCount'", TextView.class);
        target.textTime= Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);

        // Both views share one onClick, which branches on the view id. DebouncingOnClickListener
        // drops rapid repeated clicks.
        confirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        previewView = Utils.findRequiredView(source, R.id.textPreview, "method 'onClick'");
        previewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before any clearing, which makes a second unbind call throw.
        PublishSuccessUnionAssetsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textName = null;
        target.textGetRule = null;
        target.textWorth = null;
        target.textIssueCount = null;
        target.textTime = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
        previewView.setOnClickListener(null);
        previewView = null;
    }
}
