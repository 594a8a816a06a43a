/*
 * Connects VerificationCodeActivity to its layout. The constructor fills textCodePrompt,
 * textGetCode and verificationView from the root view, and routes taps on textGetCode to
 * target.onClick through a debouncing listener. unbind clears the three fields and removes that
 * listener, and it can run only once.
 */
package com.lanlazo.honey.chain.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wynsbin.vciv.VerificationCodeInputView;
import com.lanlazo.honey.chain.R;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  /**
   * Kept so unbind can remove the click listener installed on the get-code label.
   */
  private View clickView;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    target.textCodePrompt = Utils.findRequiredViewAsType(source, R.id.textCodePrompt, "field 'textCodePrompt'", TextView.class);
    // A single lookup serves both the field and the click binding, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.textGetCode, "field 'textGetCode' and method 'onClick'");
    target.textGetCode = Utils.castView(view, R.id.textGetCode, "field 'textGetCode'", TextView.class);
    clickView = view;
    // The debouncing listener filters repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.verificationView = Utils.findRequiredViewAsType(source, R.id.verificationView, "field 'verificationView'", VerificationCodeInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCodePrompt = null;
    target.textGetCode = null;
    target.verificationView = null;

    // Removing the listener drops the reference to the activity that the anonymous listener holds
    // through target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
