/*
 * Assigns the fragment's five @BindView fields from the inflated layout by id and nulls them all
 * in unbind. The fragment's network callbacks check mRefreshLayout for null because unbind may
 * have cleared it before a response arrives.
 */
package com.lanlazo.honey.chain.fragment.main.withdrawal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;

public class WithdrawRecordFragment_ViewBinding implements Unbinder {
  private WithdrawRecordFragment target;

  @UiThread
  public WithdrawRecordFragment_ViewBinding(WithdrawRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Found without a type check, because the field is declared as a plain View.
    target.viewGroupTime = Utils.findRequiredView(source, R.id.viewGroupTime, "field 'viewGroupTime'");
    target.textGroupTime = Utils.findRequiredViewAsType(source, R.id.textGroupTime, "field 'textGroupTime'", TextView.class);
    target.viewDataContent = Utils.findRequiredViewAsType(source, R.id.viewDataContent, "field 'viewDataContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordFragment target = this.target;
    // The first unbind sets target to null, so a repeated call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.viewGroupTime = null;
    target.textGroupTime = null;
    target.viewDataContent = null;
  }
}
