/*
 * Binds PublishScoreActivity's annotated fields to views found in source and wires its click
 * methods. The base binding is set up first through the super constructor. Clicks go through
 * debouncing listeners that forward to showTimerPickerPopup, deletePhoto, publish and
 * clickCloseSoftInput. Views carrying those listeners are kept so unbind can detach them. unbind
 * nulls every field set here, removes the listeners, then defers to the base unbind; a second call
 * throws.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

public class PublishScoreActivity_ViewBinding extends BasePublishActivity_ViewBinding {

    /**
     * Non-null until unbind; null afterwards marks the binding as already cleared.
     */
    private PublishScoreActivity activity;
    /**
     * This field and the four below are kept only so unbind can remove their click listeners.
     */
    private View publishView;
    private View closeSoftInputViewA;
    private View radioCustomView;
    private View closeSoftInputViewB;
    private View photoDeleteView;

    @UiThread
    public PublishScoreActivity_ViewBinding(PublishScoreActivity target, View source) {
        super(target, source);

        activity = target;

        target.viewLineWorth = Utils.findRequiredView(source, R.id.viewLineWorth, "field 'viewLineWorth'");
        target.viewLineGetRule = Utils.findRequiredView(source, R.id.viewLineGetRule, "field 'viewLineGetRule'");
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", ClearEditText.class);
        target.editShortName = Utils.findRequiredViewAsType(source, R.id.editShortName, "field 'editShortName'", ClearEditText.class);
        target.editWorth = Utils.findRequiredViewAsType(source, R.id.editWorth, "field 'editWorth'", ClearEditText.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        // radioCustom is both a field and a click target, so the view is looked up once, cast to
        // RadioButton for the field, and saved for listener removal.
        View view = Utils.findRequiredView(source, R.id.radioCustom, "field 'radioCustom' and method 'showTimerPickerPopup'");
        target.radioCustom = Utils.castView(view, R.id.radioCustom, "field 'radioCustom'", RadioButton.class);
        radioCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showTimerPickerPopup(clicked);
            }
        });
        target.radioGroupShopStatus = Utils.findRequiredViewAsType(source, R.id.radioGroupShopStatus, "field 'radioGroupShopStatus'", RadioGroup.class);
        target.editExpenseMoney = Utils.findRequiredViewAsType(source, R.id.editExpenseMoney, "field 'editExpenseMoney'", ClearEditText.class);
        target.textPhotoHint = Utils.findRequiredViewAsType(source, R.id.textPhotoHint, "field 'textPhotoHint'", TextView.class);
        target.imagePhoto = Utils.findRequiredViewAsType(source, R.id.imagePhoto, "field 'imagePhoto'", ImageView.class);
        // viewPhotoDelete is typed as a plain View, so no cast is needed before it doubles as the
        // delete click target.
        view = Utils.findRequiredView(source, R.id.viewPhotoDelete, "field 'viewPhotoDelete' and method 'deletePhoto'");
        target.viewPhotoDelete = view;
        photoDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.deletePhoto(clicked);
            }
        });
        target.viewHttpPhoto = Utils.findRequiredViewAsType(source, R.id.viewHttpPhoto, "field 'viewHttpPhoto'", LinearLayout.class);

        // txtPublish gets no field here; the activity fetches it separately with findViewById into
        // submitButton.
        view = Utils.findRequiredView(source, R.id.txtPublish, "method 'publish'");
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.publish(clicked);
            }
        });
        // Both close-keyboard views call the same method, but each gets its own listener and saved
        // reference.
        view = Utils.findRequiredView(source, R.id.textCloseSoftInputA, "method 'clickCloseSoftInput'");
        closeSoftInputViewA = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickCloseSoftInput(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.textCloseSoftInputB, "method 'clickCloseSoftInput'");
        closeSoftInputViewB = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickCloseSoftInput(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PublishScoreActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.viewLineWorth = null;
        target.viewLineGetRule = null;
        target.editName = null;
        target.editShortName = null;
        target.editWorth = null;
        target.radioGroup = null;
        target.radioCustom = null;
        target.radioGroupShopStatus = null;
        target.editExpenseMoney = null;
        target.textPhotoHint = null;
        target.imagePhoto = null;
        target.viewPhotoDelete = null;
        target.viewHttpPhoto = null;

        // Listeners are detached only after the fields are nulled, then the base unbind runs last.
        radioCustomView.setOnClickListener(null);
        radioCustomView = null;
        photoDeleteView.setOnClickListener(null);
        photoDeleteView = null;
        publishView.setOnClickListener(null);
        publishView = null;
        closeSoftInputViewA.setOnClickListener(null);
        closeSoftInputViewA = null;
        closeSoftInputViewB.setOnClickListener(null);
        closeSoftInputViewB = null;

        super.unbind();
    }
}
