/*
 * Binds LoginActivity's views and clicks through ButterKnife. The constructor looks each id up in
 * the source view, casts it to the field's type and stores it on the target, and each required
 * lookup fails with the quoted description when the id is missing or the type does not match. The
 * eight clickable views all forward to the single onClick, whose switch tells them apart by id,
 * and they are also kept here so unbind can detach their listeners. unbind may run only once and
 * clears both the activity's fields and these references.
 */
package com.lanlazo.honey.chain.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener; the seven view fields below follow the same
   * pattern.
   */
  private View btnSwitchView;

  private View imgPasswordView;

  private View viewLoginView;

  private View textForgotView;

  private View textRegisterView;

  private View imgWeiXinView;

  private View textServiceView;

  private View textPrivacyView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup says which binding
    // needs this id.
    view = Utils.findRequiredView(source, R.id.btnSwitch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, R.id.btnSwitch, "field 'btnSwitch'", TextView.class);
    btnSwitchView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", ClearEditText.class);
    target.textLoginType = Utils.findRequiredViewAsType(source, R.id.textLoginType, "field 'textLoginType'", TextView.class);
    target.textCodePrompt = Utils.findRequiredViewAsType(source, R.id.textCodePrompt, "field 'textCodePrompt'", TextView.class);
    target.viewPassword = Utils.findRequiredView(source, R.id.viewPassword, "field 'viewPassword'");
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.imgPassword, "field 'imgPassword' and method 'onClick'");
    target.imgPassword = Utils.castView(view, R.id.imgPassword, "field 'imgPassword'", ImageView.class);
    imgPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewGetLoading = Utils.findRequiredViewAsType(source, R.id.viewGetLoading, "field 'viewGetLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.viewLogin, "field 'viewLogin' and method 'onClick'");
    target.viewLogin = view;
    viewLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textLogin = Utils.findRequiredViewAsType(source, R.id.textLogin, "field 'textLogin'", TextView.class);
    target.viewAgree = Utils.findRequiredView(source, R.id.viewAgree, "field 'viewAgree'");
    view = Utils.findRequiredView(source, R.id.textForgot, "field 'textForgot' and method 'onClick'");
    target.textForgot = view;
    textForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textRegister, "field 'textRegister' and method 'onClick'");
    target.textRegister = Utils.castView(view, R.id.textRegister, "field 'textRegister'", TextView.class);
    textRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewOtherLogin = Utils.findRequiredView(source, R.id.viewOtherLogin, "field 'viewOtherLogin'");
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.checkAgree, "field 'checkAgree'", CheckBox.class);
    // No field on the activity receives this view; it serves only as a click source, as do
    // textService and textPrivacy below.
    view = Utils.findRequiredView(source, R.id.imgWeiXin, "method 'onClick'");
    imgWeiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textService, "method 'onClick'");
    textServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textPrivacy, "method 'onClick'");
    textPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The target is cleared first so a second call throws, then the activity's view fields are
   * nulled, then each click listener is removed and its reference dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSwitch = null;
    target.editPhone = null;
    target.textLoginType = null;
    target.textCodePrompt = null;
    target.viewPassword = null;
    target.editPassword = null;
    target.imgPassword = null;
    target.viewGetLoading = null;
    target.viewLogin = null;
    target.textLogin = null;
    target.viewAgree = null;
    target.textForgot = null;
    target.textRegister = null;
    target.viewOtherLogin = null;
    target.checkAgree = null;

    btnSwitchView.setOnClickListener(null);
    btnSwitchView = null;
    imgPasswordView.setOnClickListener(null);
    imgPasswordView = null;
    viewLoginView.setOnClickListener(null);
    viewLoginView = null;
    textForgotView.setOnClickListener(null);
    textForgotView = null;
    textRegisterView.setOnClickListener(null);
    textRegisterView = null;
    imgWeiXinView.setOnClickListener(null);
    imgWeiXinView = null;
    textServiceView.setOnClickListener(null);
    textServiceView = null;
    textPrivacyView.setOnClickListener(null);
    textPrivacyView = null;
  }
}
