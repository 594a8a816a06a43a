/*
 * ButterKnife binder that looks up the three views the list activity uses and assigns them to its
 * fields, and clears those fields again on unbind.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;

public class CollectionSubsidiesMainListActivity_ViewBinding implements Unbinder {
  private CollectionSubsidiesMainListActivity target;

  @UiThread
  public CollectionSubsidiesMainListActivity_ViewBinding(CollectionSubsidiesMainListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout mismatch fails at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewDataContent = Utils.findRequiredViewAsType(source, R.id.view_data_content, "field 'viewDataContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSubsidiesMainListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's callbacks detect the release, as its null checks on
    // mRefreshLayout do.
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.viewDataContent = null;
  }
}
