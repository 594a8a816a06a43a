/*
 * Binds and unbinds the seven TextViews of FeeFragment. The constructor looks each one up by id in
 * the given root and stores it in the fragment. unbind clears those fields and drops the fragment
 * reference, after which a second unbind throws.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class FeeFragment_ViewBinding implements Unbinder {
  private FeeFragment target;

  @UiThread
  public FeeFragment_ViewBinding(FeeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source has no view with this id or the view is not a
    // TextView; the quoted text names the field in that error.
    target.tvStartMoney = Utils.findRequiredViewAsType(source, R.id.tvStartMoney, "field 'tvStartMoney'", TextView.class);
    target.tvEndMoney = Utils.findRequiredViewAsType(source, R.id.tvEndMoney, "field 'tvEndMoney'", TextView.class);
    target.tvCalcType = Utils.findRequiredViewAsType(source, R.id.tvCalcType, "field 'tvCalcType'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvMinFee = Utils.findRequiredViewAsType(source, R.id.tvMinFee, "field 'tvMinFee'", TextView.class);
    target.tvMaxFee = Utils.findRequiredViewAsType(source, R.id.tvMaxFee, "field 'tvMaxFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the check above.
    this.target = null;

    target.tvStartMoney = null;
    target.tvEndMoney = null;
    target.tvCalcType = null;
    target.tvCardType = null;
    target.tvFee = null;
    target.tvMinFee = null;
    target.tvMaxFee = null;
  }
}
