/*
 * Connects the fragment's three annotated view fields to views in its layout. The constructor
 * looks each one up by id and assigns it, failing if a view is missing or has the wrong type.
 * unbind nulls those fields and clears the stored target.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;

public class FragmentAssetBills_ViewBinding implements Unbinder {
  private FragmentAssetBills target;

  @UiThread
  public FragmentAssetBills_ViewBinding(FragmentAssetBills target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when the view cannot be found.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewDataContent = Utils.findRequiredViewAsType(source, R.id.viewDataContent, "field 'viewDataContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAssetBills target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.viewDataContent = null;
  }
}
