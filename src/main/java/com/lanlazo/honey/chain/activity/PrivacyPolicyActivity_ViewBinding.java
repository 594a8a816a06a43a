/*
 * Binds the text view and the WebView of a PrivacyPolicyActivity layout into the activity's fields
 * and releases them later. The constructor looks each view up by id in the given root view, and
 * unbind clears the fields.
 */
package com.lanlazo.honey.chain.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    target.textData = Utils.findRequiredViewAsType(source, R.id.textData, "field 'textData'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // Only the first unbind succeeds, because target is nulled right after this check and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textData = null;
    target.webView = null;
  }
}
