/*
 * Wires the back-to-main button of WithdrawReviewedActivity. The constructor finds the button by
 * id and forwards its taps to the activity's onClick. unbind may be called once, and it detaches
 * that listener.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class WithdrawReviewedActivity_ViewBinding implements Unbinder {
  private WithdrawReviewedActivity target;

  private View btnBackMainView;

  @UiThread
  public WithdrawReviewedActivity_ViewBinding(final WithdrawReviewedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBackMain, "method 'onClick'");
    btnBackMainView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before its posted re-enable runs, so
    // a quick double tap reaches onClick once.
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
    WithdrawReviewedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the listener makes any second unbind throw at the check above.
    this.target = null;

    btnBackMainView.setOnClickListener(null);
    btnBackMainView = null;
  }
}
