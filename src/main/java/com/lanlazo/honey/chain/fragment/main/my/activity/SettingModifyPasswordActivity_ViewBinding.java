/*
 * Butter Knife binding that finds the required views and assigns them to the activity's fields. It
 * attaches debouncing click listeners that forward to `changePasswordMode`,
 * `changePasswordModeAgain` and `modifyPassword`. The clicked views are kept, so `unbind` can
 * detach those listeners and null every field it set.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class SettingModifyPasswordActivity_ViewBinding implements Unbinder {
  private SettingModifyPasswordActivity target;

  /**
   * This and the next two fields are held only so `unbind` can remove the click listeners.
   */
  private View viewImgPasswordAgain;

  private View viewImgPassword;

  private View viewBtnNext;

  @UiThread
  public SettingModifyPasswordActivity_ViewBinding(final SettingModifyPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if its id is missing from the layout.
    target.viewRoot = Utils.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.editPasswordAgain = Utils.findRequiredViewAsType(source, R.id.editPasswordAgain, "field 'editPasswordAgain'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.xuexiang.xui.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // One lookup serves both the `imgPassword` field and its click handler, cast to `ImageView`
    // for the field.
    view = Utils.findRequiredView(source, R.id.imgPassword, "field 'imgPassword' and method 'changePasswordMode'");
    target.imgPassword = Utils.castView(view, R.id.imgPassword, "field 'imgPassword'", ImageView.class);
    viewImgPassword = view;
    // `DebouncingOnClickListener` drops a click that follows too soon after another, so a quick
    // double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changePasswordMode(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPasswordAgain, "field 'imgPasswordAgain' and method 'changePasswordModeAgain'");
    target.imgPasswordAgain = Utils.castView(view, R.id.imgPasswordAgain, "field 'imgPasswordAgain'", ImageView.class);
    viewImgPasswordAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changePasswordModeAgain(clicked);
      }
    });
    // The next button gets only a click handler and no activity field, so `modifyPassword` is the
    // single entry point for submitting.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'modifyPassword'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modifyPassword(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingModifyPasswordActivity target = this.target;
    // A second `unbind` throws, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.editPassword = null;
    target.editPasswordAgain = null;
    target.tvTitle = null;
    target.imgPassword = null;
    target.imgPasswordAgain = null;

    // Removing the listeners stops the views from holding callbacks that reach the activity after
    // unbinding.
    viewImgPassword.setOnClickListener(null);
    viewImgPassword = null;
    viewImgPasswordAgain.setOnClickListener(null);
    viewImgPasswordAgain = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
