/*
 * Connects PublishSuccessScoreOrTicketActivity to its layout for ButterKnife. The constructor
 * finds each view by id and assigns it to the activity's matching field. It also hooks the confirm
 * and preview views to the activity's onClick. unbind reverses all of this, and it may be called
 * only once.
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

public class PublishSuccessScoreOrTicketActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value means the bindings are already released.
     */
    private PublishSuccessScoreOrTicketActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View confirmView;

    private View previewView;

    /**
     * Required lookups throw if a view id is not found in source, so the layout must contain every
     * view listed here.
     */
    @UiThread
    public PublishSuccessScoreOrTicketActivity_ViewBinding(PublishSuccessScoreOrTicketActivity target,
                                                           View source) {
        this.target = target;

        target.textNameTitle = Utils.findRequiredViewAsType(source, R.id.textNameTitle, "field 'textNameTitle'", TextView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.viewGetRule = Utils.findRequiredView(source, R.id.viewGetRule, "field 'viewGetRule'");
        target.textGetRule = Utils.findRequiredViewAsType(source, R.id.textGetRule, "field 'textGetRule'", TextView.class);
        target.viewWorth = Utils.findRequiredView(source, R.id.viewWorth, "field 'viewWorth'");
        target.textWorth = Utils.findRequiredViewAsType(source, R.id.textWorth, "field 'textWorth'", TextView.class);
        target.viewGiveOutRule = Utils.findRequiredView(source, R.id.viewGiveOutRule, "field 'viewGiveOutRule'");
        target.textGiveOutRule = Utils.findRequiredViewAsType(source, R.id.textGiveOutRule, "field 'textGiveOutRule'", TextView.class);
        target.viewRuleUse = Utils.findRequiredView(source, R.id.viewRuleUse, "field 'viewRuleUse'");
        target.textRuleUse = Utils.findRequiredViewAsType(source, R.id.textRuleUse, "field 'textRuleUse'", TextView.class);
        target.viewExchange = Utils.findRequiredView(source, R.id.viewExchange, "field 'viewExchange'");
        target.textExchange = Utils.findRequiredViewAsType(source, R.id.textExchange, "field 'textExchange'", TextView.class);
        target.viewIssueCount = Utils.findRequiredView(source, R.id.viewIssueCount, "field 'viewIssueCount'");
        target.textIssueCount = Utils.findRequiredViewAsType(source, R.id.textIssueCount, "field 'textIssueCount'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);

        // Both clickable views send clicks to the same onClick, which tells them apart by view id.
        // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap cannot open the
        // details page twice.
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
        // target is read and then set to null before any clearing, so a second unbind call finds
        // it null and throws.
        PublishSuccessScoreOrTicketActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textNameTitle = null;
        target.textName = null;
        target.viewGetRule = null;
        target.textGetRule = null;
        target.viewWorth = null;
        target.textWorth = null;
        target.viewGiveOutRule = null;
        target.textGiveOutRule = null;
        target.viewRuleUse = null;
        target.textRuleUse = null;
        target.viewExchange = null;
        target.textExchange = null;
        target.viewIssueCount = null;
        target.textIssueCount = null;
        target.textTime = null;

        // The listeners are removed before the view references are dropped, so the views no longer
        // call into the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
        previewView.setOnClickListener(null);
        previewView = null;
    }
}
