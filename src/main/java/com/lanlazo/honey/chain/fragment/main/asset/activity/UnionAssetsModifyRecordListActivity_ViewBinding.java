/*
 * Connects UnionAssetsModifyRecordListActivity's recyclerView field to the layout, and unbind
 * clears that field again.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class UnionAssetsModifyRecordListActivity_ViewBinding implements Unbinder {
  private UnionAssetsModifyRecordListActivity target;

  @UiThread
  public UnionAssetsModifyRecordListActivity_ViewBinding(UnionAssetsModifyRecordListActivity target,
      View source) {
    this.target = target;

    // Throws IllegalStateException when the layout lacks this id or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionAssetsModifyRecordListActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
