/*
 * Connects the activity's two @BindView fields to views found by id in the inflated layout,
 * checking each view's type, and clears those fields again in unbind.
 */
package com.lanlazo.honey.chain.fragment.main.withdrawal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
  private WithdrawRecordActivity target;

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
