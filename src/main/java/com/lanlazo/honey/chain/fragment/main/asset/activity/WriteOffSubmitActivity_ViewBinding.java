/*
 * Wires WriteOffSubmitActivity to its layout. The constructor looks up the ticket text and the
 * submit button, stores the ticket text in the activity, and sends debounced clicks from both to
 * the activity's onClick. unbind undoes all of this.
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

public class WriteOffSubmitActivity_ViewBinding implements Unbinder {
    @UiThread
    public WriteOffSubmitActivity_ViewBinding(final WriteOffSubmitActivity target, View source) {
        this.target = target;
        View view;

        // findRequiredView fails when the id is absent, and its message names the field and method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.textShopTicket, "field 'textShopTicket' and method 'onClick'");
        target.textShopTicket = Utils.castView(view, R.id.textShopTicket, "field 'textShopTicket'", TextView.class);
        shopTicketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
        submitView = view;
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
        WriteOffSubmitActivity target = this.target;
        // Unbinding may happen only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textShopTicket = null;

        // Listeners are detached so the views stop calling into the activity after unbinding.
        shopTicketView.setOnClickListener(null);
        shopTicketView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }

    private WriteOffSubmitActivity target;

    private View shopTicketView;
    private View submitView;
}
