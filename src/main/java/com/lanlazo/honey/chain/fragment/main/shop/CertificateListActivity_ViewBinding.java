/*
 * Wires the activity's three view fields to views found by id in the given root, and Butter
 * Knife's required lookups fail when a view is missing or has the wrong type. unbind clears those
 * fields and the stored target, so a second call throws.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class CertificateListActivity_ViewBinding implements Unbinder {
    private CertificateListActivity target;

    @UiThread
    public CertificateListActivity_ViewBinding(CertificateListActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception message if the lookup fails.
        target.recyclerViewPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'", RecyclerView.class);
        target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
        target.textMsg = Utils.findRequiredViewAsType(source, R.id.textMsg, "field 'textMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificateListActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewPhoto = null;
        target.viewEmpty = null;
        target.textMsg = null;
    }
}
