/*
 * Binds the withdraw-account activity's three text fields and its customer button from the given
 * root view; unbind undoes this. Each lookup fails at construction if the id is missing or the
 * view has the wrong type. unbind nulls the fields, detaches the button listener, and may run only
 * once.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class WithdrawAccountActivity_ViewBinding implements Unbinder {
  private WithdrawAccountActivity target;

  private View viewCustomer;

  @UiThread
  public WithdrawAccountActivity_ViewBinding(final WithdrawAccountActivity target, View source) {
    this.target = target;

    View view;
    target.textBankName = Utils.findRequiredViewAsType(source, R.id.textBankName, "field 'textBankName'", TextView.class);
    target.textBankCard = Utils.findRequiredViewAsType(source, R.id.textBankCard, "field 'textBankCard'", TextView.class);
    target.textBankOpeningBranch = Utils.findRequiredViewAsType(source, R.id.textBankOpeningBranch, "field 'textBankOpeningBranch'", TextView.class);
    // The button has no activity field, so its view is held here for unbind to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btnCustomer, "method 'ContactCustomer'");
    viewCustomer = view;
    // Debounced listener that forwards the click to ContactCustomer with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ContactCustomer(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawAccountActivity target = this.target;
    // target serves as the bound flag, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBankName = null;
    target.textBankCard = null;
    target.textBankOpeningBranch = null;

    // Detaching the listener drops the button's reference to the activity, which that listener
    // captures.
    viewCustomer.setOnClickListener(null);
    viewCustomer = null;
  }
}
