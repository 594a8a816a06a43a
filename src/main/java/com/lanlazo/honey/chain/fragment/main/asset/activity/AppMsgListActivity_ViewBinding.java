package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Connects the pager, the indicator and the clear button's click to the activity. unbind releases
 * them.
 */
public class AppMsgListActivity_ViewBinding implements Unbinder {
  private AppMsgListActivity target;

  private View textClearView;

  @UiThread
  public AppMsgListActivity_ViewBinding(final AppMsgListActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.textClear, "method 'clearRead'");
    textClearView = view;
    // The debouncing listener ignores a rapid second tap, so one press sends only one
    // mark-all-read request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearRead(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMsgListActivity target = this.target;
    // Unbinding a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.magicIndicator = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    textClearView.setOnClickListener(null);
    textClearView = null;
  }
}
