/*
 * Binds MainActivity's views by id and connects both login buttons to loginClick through
 * debouncing listeners; unbind undoes all of it.
 */
package com.lanlazo.honey.chain.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View viewLoginBottom;
  private View viewLoginContent;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the message names the
    // field.
    target.viewRoot = Utils.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    target.viewTabs = Utils.findRequiredViewAsType(source, R.id.viewTabs, "field 'viewTabs'", LinearLayout.class);
    target.viewNoLoginBottom = Utils.findRequiredView(source, R.id.viewNoLoginBottom, "field 'viewNoLoginBottom'");
    target.viewNoLoginContent = Utils.findRequiredView(source, R.id.viewNoLoginContent, "field 'viewNoLoginContent'");
    target.textNoLoginContent = Utils.findRequiredViewAsType(source, R.id.textNoLoginContent, "field 'textNoLoginContent'", TextView.class);
    target.ivHX = Utils.findRequiredViewAsType(source, R.id.ivHX, "field 'ivHX'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnLoginBottom, "method 'loginClick'");
    viewLoginBottom = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // opens the login screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginContent, "method 'loginClick'");
    viewLoginContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.viewTabs = null;
    target.viewNoLoginBottom = null;
    target.viewNoLoginContent = null;
    target.textNoLoginContent = null;
    target.ivHX = null;

    // The listeners are removed so the buttons stop calling into the activity.
    viewLoginBottom.setOnClickListener(null);
    viewLoginBottom = null;
    viewLoginContent.setOnClickListener(null);
    viewLoginContent = null;
  }
}
