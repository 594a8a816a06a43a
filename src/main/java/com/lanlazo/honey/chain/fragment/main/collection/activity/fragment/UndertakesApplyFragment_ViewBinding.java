/*
 * Connects UndertakesApplyFragment's swipe layout and list fields to views in the inflated layout,
 * and nulls them on unbind. After unbind, the fragment's viewSwipe null checks make its late
 * callbacks skip the spinner.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class UndertakesApplyFragment_ViewBinding implements Unbinder {
  private UndertakesApplyFragment target;

  @UiThread
  public UndertakesApplyFragment_ViewBinding(UndertakesApplyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.viewSwipe = Utils.findRequiredViewAsType(source, R.id.viewSwipe, "field 'viewSwipe'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UndertakesApplyFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwipe = null;
    target.recyclerView = null;
  }
}
