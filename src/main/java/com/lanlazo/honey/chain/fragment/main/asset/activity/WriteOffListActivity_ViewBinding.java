/*
 * Connects WriteOffListActivity's view fields and filter-bar clicks to its layout, and undoes this
 * in unbind. The constructor looks up each required view by id and stores it in the activity. The
 * two filter bars get debounced listeners that call the activity's onClick, and they are kept here
 * so unbind can detach them.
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

public class WriteOffListActivity_ViewBinding implements Unbinder {
  private WriteOffListActivity target;

  private View viewTypeAssets;

  private View viewTypeWriteOff;

  @UiThread
  public WriteOffListActivity_ViewBinding(final WriteOffListActivity target, View source) {
    this.target = target;

    View view;
    target.textTypeAssets = Utils.findRequiredViewAsType(source, R.id.textTypeAssets, "field 'textTypeAssets'", TextView.class);
    target.textTypeWriteOff = Utils.findRequiredViewAsType(source, R.id.textTypeWriteOff, "field 'textTypeWriteOff'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.viewTypeAssets, "method 'onClick'");
    viewTypeAssets = view;
    // DebouncingOnClickListener collapses rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewTypeWriteOff, "method 'onClick'");
    viewTypeWriteOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteOffListActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of working on views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTypeAssets = null;
    target.textTypeWriteOff = null;
    target.recyclerView = null;

    viewTypeAssets.setOnClickListener(null);
    viewTypeAssets = null;
    viewTypeWriteOff.setOnClickListener(null);
    viewTypeWriteOff = null;
  }
}
