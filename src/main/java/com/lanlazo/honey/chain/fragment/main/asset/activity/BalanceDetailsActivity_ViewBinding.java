/*
 * Finds the eleven views of the balance detail layout and assigns them to the activity's fields,
 * with no click handlers; unbind sets each of those fields back to null. Every lookup is required,
 * so a layout missing an id, or holding a view of another type, makes construction throw with the
 * quoted field description. A second unbind throws because target is cleared first.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.TitleBar;

public class BalanceDetailsActivity_ViewBinding implements Unbinder {
  private BalanceDetailsActivity target;

  @UiThread
  public BalanceDetailsActivity_ViewBinding(BalanceDetailsActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.textMoney, "field 'textMoney'", TextView.class);
    target.textChangeStatus = Utils.findRequiredViewAsType(source, R.id.textChangeStatus, "field 'textChangeStatus'", TextView.class);
    // viewAccount stays a plain View because the activity only changes its visibility.
    target.viewAccount = Utils.findRequiredView(source, R.id.viewAccount, "field 'viewAccount'");
    target.textAccount = Utils.findRequiredViewAsType(source, R.id.textAccount, "field 'textAccount'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.textNum, "field 'textNum'", TextView.class);
    target.textMoneyType = Utils.findRequiredViewAsType(source, R.id.textMoneyType, "field 'textMoneyType'", TextView.class);
    target.textMoneyTypeValue = Utils.findRequiredViewAsType(source, R.id.textMoneyTypeValue, "field 'textMoneyTypeValue'", TextView.class);
    target.textRemark = Utils.findRequiredViewAsType(source, R.id.textRemark, "field 'textRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling the field is what lets the null check detect a repeated
    // unbind.
    BalanceDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.textType = null;
    target.textMoney = null;
    target.textChangeStatus = null;
    target.viewAccount = null;
    target.textAccount = null;
    target.textTime = null;
    target.textNum = null;
    target.textMoneyType = null;
    target.textMoneyTypeValue = null;
    target.textRemark = null;
  }
}
