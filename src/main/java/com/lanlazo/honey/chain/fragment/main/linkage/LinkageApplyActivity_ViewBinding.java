/*
 * Connects a LinkageApplyActivity to the views of its inflated layout and routes its clicks. The
 * constructor looks up each required view by id under the given root and stores typed references
 * in the activity's fields. It also routes clicks on nine views to the activity's single
 * OnClick(View) handler, which has to tell them apart by view id. unbind reverses this: it nulls
 * every field it set and detaches every listener it added, and it can succeed only once. Binding
 * must happen on the UI thread after the layout is in place and before the activity reads any
 * bound field.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

public class LinkageApplyActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; unbind sets it to null, which is how a
     * second unbind call is detected.
     */
    private LinkageApplyActivity target;

    /**
     * Each clickable view is held here so unbind can remove its listener; six of them (my asset,
     * reduce, add, value editor row, start time, end time) are stored in no activity field, so
     * these fields are the only references to them.
     */
    private View otherShopNameView;
    private View otherAssetView;
    private View btnApplyView;
    private View myAssetView;
    private View reduce1View;
    private View add1View;
    private View assetLinkageValue12View;
    private View startTimeView;
    private View endTimeView;

    /**
     * Utils.findRequiredView throws an exception whose message names the described field or method
     * when an id is missing from source, so a layout lacking any of these ids fails here rather
     * than later with a null field.
     */
    @UiThread
    public LinkageApplyActivity_ViewBinding(LinkageApplyActivity target, View source) {
        this.target = target;

        target.viewOther = Utils.findRequiredView(source, R.id.viewOther, "field 'viewOther'");
        View view;
        // One lookup serves both the field and the click binding; castView checks that the found
        // view really is a ViewGroup before assigning it.
        view = Utils.findRequiredView(source, R.id.viewOtherShopName, "field 'viewOtherShopName' and method 'OnClick'");
        target.viewOtherShopName = Utils.castView(view, R.id.viewOtherShopName, "field 'viewOtherShopName'", ViewGroup.class);
        otherShopNameView = view;
        // The listener captures the target, so it keeps the activity reachable until unbind
        // removes it; DebouncingOnClickListener filters rapid repeat clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.textOtherShopName = Utils.findRequiredViewAsType(source, R.id.textOtherShopName, "field 'textOtherShopName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.viewOtherAsset, "field 'viewOtherAsset' and method 'OnClick'");
        target.viewOtherAsset = Utils.castView(view, R.id.viewOtherAsset, "field 'viewOtherAsset'", ViewGroup.class);
        otherAssetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.textOtherAssetName = Utils.findRequiredViewAsType(source, R.id.textOtherAssetName, "field 'textOtherAssetName'", TextView.class);
        target.textOtherAssetContent = Utils.findRequiredViewAsType(source, R.id.textOtherAssetContent, "field 'textOtherAssetContent'", TextView.class);
        target.textMyAssetName = Utils.findRequiredViewAsType(source, R.id.textMyAssetName, "field 'textMyAssetName'", TextView.class);
        target.textMyAssetContent = Utils.findRequiredViewAsType(source, R.id.textMyAssetContent, "field 'textMyAssetContent'", TextView.class);
        target.textAssetLinkageName1 = Utils.findRequiredViewAsType(source, R.id.textAssetLinkageName1, "field 'textAssetLinkageName1'", TextView.class);
        target.textAssetLinkageValue1 = Utils.findRequiredViewAsType(source, R.id.textAssetLinkageValue1, "field 'textAssetLinkageValue1'", TextView.class);
        // The editor is cast to ClearEditText, so the layout must use that widget class at this id
        // or binding fails.
        target.editAssetLinkageValue1_2 = Utils.findRequiredViewAsType(source, R.id.editAssetLinkageValue1_2, "field 'editAssetLinkageValue1_2'", ClearEditText.class);
        target.viewValue1 = Utils.findRequiredView(source, R.id.viewValue1, "field 'viewValue1'");
        target.textAssetLinkageName2 = Utils.findRequiredViewAsType(source, R.id.textAssetLinkageName2, "field 'textAssetLinkageName2'", TextView.class);
        target.textAssetLinkageValue2 = Utils.findRequiredViewAsType(source, R.id.textAssetLinkageValue2, "field 'textAssetLinkageValue2'", TextView.class);
        target.textStartTime = Utils.findRequiredViewAsType(source, R.id.textStartTime, "field 'textStartTime'", TextView.class);
        target.textEndTime = Utils.findRequiredViewAsType(source, R.id.textEndTime, "field 'textEndTime'", TextView.class);
        target.radioGroupConnect = Utils.findRequiredViewAsType(source, R.id.radioGroupConnect, "field 'radioGroupConnect'", RadioGroup.class);
        // btnApply is declared as a plain View on the activity, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'OnClick'");
        target.btnApply = view;
        btnApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The description mentions only the method because no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.viewMyAsset, "method 'OnClick'");
        myAssetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewReduce1, "method 'OnClick'");
        reduce1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewAdd1, "method 'OnClick'");
        add1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewAssetLinkageValue1_2, "method 'OnClick'");
        assetLinkageValue12View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewStartTime, "method 'OnClick'");
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewEndTime, "method 'OnClick'");
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation, or the fields and listeners
     * stay bound.
     */
    @CallSuper
    @Override
    public void unbind() {
        LinkageApplyActivity target = this.target;
        // A second call finds target already null and throws instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewOther = null;
        target.viewOtherShopName = null;
        target.textOtherShopName = null;
        target.viewOtherAsset = null;
        target.textOtherAssetName = null;
        target.textOtherAssetContent = null;
        target.textMyAssetName = null;
        target.textMyAssetContent = null;
        target.textAssetLinkageName1 = null;
        target.textAssetLinkageValue1 = null;
        target.editAssetLinkageValue1_2 = null;
        target.viewValue1 = null;
        target.textAssetLinkageName2 = null;
        target.textAssetLinkageValue2 = null;
        target.textStartTime = null;
        target.textEndTime = null;
        target.radioGroupConnect = null;
        target.btnApply = null;

        // Detaching the listeners drops their captured reference to the activity, so views that
        // outlive it do not keep it alive.
        otherShopNameView.setOnClickListener(null);
        otherShopNameView = null;
        otherAssetView.setOnClickListener(null);
        otherAssetView = null;
        btnApplyView.setOnClickListener(null);
        btnApplyView = null;
        myAssetView.setOnClickListener(null);
        myAssetView = null;
        reduce1View.setOnClickListener(null);
        reduce1View = null;
        add1View.setOnClickListener(null);
        add1View = null;
        assetLinkageValue12View.setOnClickListener(null);
        assetLinkageValue12View = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
    }
}
