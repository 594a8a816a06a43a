/*
 * Sets ShareholderCardPolicyActivity's text and web view fields from views found under a source
 * view. Each lookup throws if its view is missing or of the wrong type. unbind nulls both fields,
 * and a second call throws IllegalStateException.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class ShareholderCardPolicyActivity_ViewBinding implements Unbinder {
  private ShareholderCardPolicyActivity target;

  @UiThread
  public ShareholderCardPolicyActivity_ViewBinding(ShareholderCardPolicyActivity target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the view is absent or has the
    // wrong type.
    target.textData = Utils.findRequiredViewAsType(source, R.id.textData, "field 'textData'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareholderCardPolicyActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping both references lets the views be released along with their layout.
    target.textData = null;
    target.webView = null;
  }
}
