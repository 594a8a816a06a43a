/*
 * Links BindPhoneActivity's view fields to views under the given root, looked up by id, and sends
 * clicks on viewLogin to the activity's onClick. The constructor must run before the activity
 * touches those fields. unbind clears them and detaches the listener, and it may be called only
 * once.
 */
package com.lanlazo.honey.chain.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;
import com.lanlazo.honey.chain.util.widget.TitleBar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind call fails the guard.
   */
  private BindPhoneActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the activity field has been
   * cleared.
   */
  private View viewLoginView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is the "required" kind, so the layout must contain every id with a matching view
    // type. The quoted text names the field in any failure message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", ClearEditText.class);
    target.viewGetLoading = Utils.findRequiredViewAsType(source, R.id.viewGetLoading, "field 'viewGetLoading'", ProgressBar.class);
    target.textLogin = Utils.findRequiredViewAsType(source, R.id.textLogin, "field 'textLogin'", TextView.class);
    // viewLogin is looked up once and used both as the field and as the click source, which is why
    // its description names the field and the method.
    view = Utils.findRequiredView(source, R.id.viewLogin, "field 'viewLogin' and method 'onClick'");
    target.viewLogin = Utils.castView(view, R.id.viewLogin, "field 'viewLogin'", LinearLayout.class);
    viewLoginView = view;
    // The debouncing listener filters rapid repeated clicks before onClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editPhone = null;
    target.viewGetLoading = null;
    target.textLogin = null;
    target.viewLogin = null;
    target.viewRoot = null;

    // Removing the listener keeps the view from holding a reference to the activity after unbind.
    viewLoginView.setOnClickListener(null);
    viewLoginView = null;
  }
}
