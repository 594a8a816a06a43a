/*
 * Binds the activity to its layout: the constructor looks up each required view in source, stores
 * it on the target's fields, and wires the submit, next, previous and copy buttons to
 * target.onClick through debouncing listeners. The four clickable views are also held here so that
 * unbind can remove their listeners; unbind then clears the target's fields and throws if it is
 * called a second time.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class LevelQualityUpgradeLevelOneActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    private LevelQualityUpgradeLevelOneActivity target;

    /**
     * Held apart from the target's fields because btnPre and btnCopy have no field on the
     * activity, yet their listeners must still be removed.
     */
    private View viewBtnSubmit;
    private View viewBtnNext;
    private View viewBtnPre;
    private View viewBtnCopy;

    /**
     * Must run on the UI thread after the content view is set; each findRequired call throws when
     * its id is missing, using the description string in the message.
     */
    @UiThread
    public LevelQualityUpgradeLevelOneActivity_ViewBinding(final LevelQualityUpgradeLevelOneActivity target, View source) {
        this.target = target;

        View view;
        target.viewStep1 = Utils.findRequiredView(source, R.id.viewStep1, "field 'viewStep1'");
        target.editAccountName = Utils.findRequiredViewAsType(source, R.id.editAccountName, "field 'editAccountName'", EditText.class);
        target.editBankName = Utils.findRequiredViewAsType(source, R.id.editBankName, "field 'editBankName'", EditText.class);
        target.editBankAccountCard = Utils.findRequiredViewAsType(source, R.id.editBankAccountCard, "field 'editBankAccountCard'", EditText.class);
        target.viewStep2 = Utils.findRequiredView(source, R.id.viewStep2, "field 'viewStep2'");
        target.textAccountName = Utils.findRequiredViewAsType(source, R.id.textAccountName, "field 'textAccountName'", TextView.class);
        target.textAccountCard = Utils.findRequiredViewAsType(source, R.id.textAccountCard, "field 'textAccountCard'", TextView.class);
        target.textBankName = Utils.findRequiredViewAsType(source, R.id.textBankName, "field 'textBankName'", TextView.class);
        target.textVerificationMoney = Utils.findRequiredViewAsType(source, R.id.textVerificationMoney, "field 'textVerificationMoney'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.viewPre = Utils.findRequiredView(source, R.id.viewPre, "field 'viewPre'");
        // btnSubmit is looked up by an id from the library's R class, not the app's, so the layout
        // must use that id.
        view = Utils.findRequiredView(source, com.xuexiang.xui.R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = view;
        viewBtnSubmit = view;
        // DebouncingOnClickListener ignores clicks that arrive before its pending re-enable has
        // run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
        target.btnNext = view;
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btnPre and btnCopy are only clicked, so they are found without assigning any target
        // field.
        view = Utils.findRequiredView(source, R.id.btnPre, "method 'onClick'");
        viewBtnPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCopy, "method 'onClick'");
        viewBtnCopy = view;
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
        // Copied to a local so the field can be cleared first, which makes a second unbind throw
        // instead of touching released views.
        LevelQualityUpgradeLevelOneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewStep1 = null;
        target.editAccountName = null;
        target.editBankName = null;
        target.editBankAccountCard = null;
        target.viewStep2 = null;
        target.textAccountName = null;
        target.textAccountCard = null;
        target.textBankName = null;
        target.textVerificationMoney = null;
        target.recyclerView = null;
        target.viewPre = null;
        target.btnSubmit = null;
        target.btnNext = null;

        // Removing the listeners stops these views from holding the target through the anonymous
        // click handlers.
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewBtnPre.setOnClickListener(null);
        viewBtnPre = null;
        viewBtnCopy.setOnClickListener(null);
        viewBtnCopy = null;
    }
}
