/*
 * Connects WithdrawBalanceActivity to its layout. The constructor stores the bank label, the
 * amount input and the withdrawable-amount label in the activity's fields. It sends taps on the
 * "all" text and on the withdraw button to the activity's onClick. unbind may run only once, and
 * it clears those fields and removes both listeners.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class WithdrawBalanceActivity_ViewBinding implements Unbinder {
  private WithdrawBalanceActivity target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  private View textAllView;

  private View btnWithdrawView;

  @UiThread
  public WithdrawBalanceActivity_ViewBinding(final WithdrawBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.textBank = Utils.findRequiredViewAsType(source, R.id.textBank, "field 'textBank'", TextView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.editMoney, "field 'editMoney'", EditText.class);
    target.textWithdraw_able = Utils.findRequiredViewAsType(source, R.id.textWithdraw_able, "field 'textWithdraw_able'", TextView.class);
    // This is a required lookup, so ButterKnife throws at bind time if the layout lacks this id,
    // rather than failing later on a null.
    view = Utils.findRequiredView(source, R.id.textAll, "method 'onClick'");
    textAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWithdraw, "method 'onClick'");
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes unbind single-use, because a repeat call is stopped by the check
    // above.
    this.target = null;

    target.textBank = null;
    target.editMoney = null;
    target.textWithdraw_able = null;

    textAllView.setOnClickListener(null);
    textAllView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
