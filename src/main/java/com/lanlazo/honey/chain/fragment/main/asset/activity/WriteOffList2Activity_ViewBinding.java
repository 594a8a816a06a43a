/*
 * Connects WriteOffList2Activity to its layout. The constructor stores the two filter labels and
 * the RecyclerView in the activity's fields. It sends taps on both filter bars to onClick, which
 * tells them apart by view id. unbind may run once; it nulls those fields and removes both
 * listeners, so the activity must not use them afterwards.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class WriteOffList2Activity_ViewBinding implements Unbinder {
  private WriteOffList2Activity target;

  /**
   * Held only so that unbind can remove the listener from this view.
   */
  private View viewTypeAssetsView;

  private View viewTypeWriteOffView;

  @UiThread
  public WriteOffList2Activity_ViewBinding(final WriteOffList2Activity target, View source) {
    this.target = target;

    View view;
    // Typed required lookups throw at bind time if the id is missing or the view has another type.
    target.textTypeAssets = Utils.findRequiredViewAsType(source, R.id.textTypeAssets, "field 'textTypeAssets'", TextView.class);
    target.textTypeWriteOff = Utils.findRequiredViewAsType(source, R.id.textTypeWriteOff, "field 'textTypeWriteOff'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.viewTypeAssets, "method 'onClick'");
    viewTypeAssetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewTypeWriteOff, "method 'onClick'");
    viewTypeWriteOffView = view;
    // Both bars share one onClick, so adding another clickable id needs a matching case in the
    // activity's switch.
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
    WriteOffList2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above, rather than removing
    // listeners twice.
    this.target = null;

    target.textTypeAssets = null;
    target.textTypeWriteOff = null;
    target.recyclerView = null;

    viewTypeAssetsView.setOnClickListener(null);
    viewTypeAssetsView = null;
    viewTypeWriteOffView.setOnClickListener(null);
    viewTypeWriteOffView = null;
  }
}
