/*
 * Wires PublishCardSuccessActivity's annotated fields to views found under a source view. Clicks
 * on the recharge-activity button, the close icon and the details button are routed to the
 * activity's onClick. Each lookup fails with an exception if its view is missing or of the wrong
 * type. unbind nulls the fields and removes the three listeners; a second call throws
 * IllegalStateException.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class PublishCardSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a non-null value means the bindings are still live.
   */
  private PublishCardSuccessActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View settingRechargeActiveView;

  private View closeView;

  private View detailsView;

  @UiThread
  public PublishCardSuccessActivity_ViewBinding(final PublishCardSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the view is absent or not a
    // TextView.
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.textMoney, "field 'textMoney'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
    // A single lookup serves both the field and the click binding, and castView then checks its
    // type.
    view = Utils.findRequiredView(source, R.id.btnSettingRechargeActive, "field 'btnSettingRechargeActive' and method 'onClick'");
    target.btnSettingRechargeActive = Utils.castView(view, R.id.btnSettingRechargeActive, "field 'btnSettingRechargeActive'", TextView.class);
    settingRechargeActiveView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textIssueCount = Utils.findRequiredViewAsType(source, R.id.textIssueCount, "field 'textIssueCount'", TextView.class);
    target.textKs = Utils.findRequiredViewAsType(source, R.id.textKs, "field 'textKs'", TextView.class);
    // viewKs is bound as a plain View, so no type cast is needed.
    target.viewKs = Utils.findRequiredView(source, R.id.viewKs, "field 'viewKs'");
    // The close icon and the details button are bound only for clicks and have no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDetails, "method 'onClick'");
    detailsView = view;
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
    PublishCardSuccessActivity target = this.target;
    // Bindings can be cleared only once; a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a partly finished unbind cannot run again.
    this.target = null;

    target.textName = null;
    target.textMoney = null;
    target.textType = null;
    target.btnSettingRechargeActive = null;
    target.textIssueCount = null;
    target.textKs = null;
    target.viewKs = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    settingRechargeActiveView.setOnClickListener(null);
    settingRechargeActiveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
  }
}
