/*
 * Fills the fragment's three @BindView fields from the given root view and nulls them on unbind.
 * initView dereferences all three, so it relies on this binding having run. findRequiredViewAsType
 * fails on a missing id or a view of another type instead of leaving a field null.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;

public class FragmentCollectionBankV4_ViewBinding implements Unbinder {
  private FragmentCollectionBankV4 target;

  @UiThread
  public FragmentCollectionBankV4_ViewBinding(FragmentCollectionBankV4 target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewDataContent = Utils.findRequiredViewAsType(source, R.id.viewDataContent, "field 'viewDataContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCollectionBankV4 target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.viewDataContent = null;
  }
}
