/*
 * Connects FragmentCollectionMonthV2's nine bound view fields to views in the inflated layout, and
 * clears them on unbind. The constructor must run after the fragment's layout is inflated, and
 * unbind may run only once per binding.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.fragment;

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

/**
 * One instance is tied to one fragment and one inflated view tree.
 */
public class FragmentCollectionMonthV2_ViewBinding implements Unbinder {
  private FragmentCollectionMonthV2 target;

  @UiThread
  public FragmentCollectionMonthV2_ViewBinding(FragmentCollectionMonthV2 target, View source) {
    this.target = target;

    // viewTime is looked up as a plain View because its field type is View, so no cast is checked.
    target.viewTime = Utils.findRequiredView(source, R.id.viewTime, "field 'viewTime'");
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type.
    target.textGroupTime = Utils.findRequiredViewAsType(source, R.id.textGroupTime, "field 'textGroupTime'", TextView.class);
    target.textIncomeAmount = Utils.findRequiredViewAsType(source, R.id.textIncomeAmount, "field 'textIncomeAmount'", TextView.class);
    target.textCardAmount = Utils.findRequiredViewAsType(source, R.id.textCardAmount, "field 'textCardAmount'", TextView.class);
    target.textSubsidiesAmount = Utils.findRequiredViewAsType(source, R.id.textSubsidiesAmount, "field 'textSubsidiesAmount'", TextView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.textCount, "field 'textCount'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // viewDataContent is bound even though the fragment's shown code never reads it.
    target.viewDataContent = Utils.findRequiredViewAsType(source, R.id.viewDataContent, "field 'viewDataContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCollectionMonthV2 target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here lets the fragment be released even if this binder is kept.
    this.target = null;

    // Callbacks that run after this see null fields. The fragment checks only mRefreshLayout for
    // null before using it.
    target.viewTime = null;
    target.textGroupTime = null;
    target.textIncomeAmount = null;
    target.textCardAmount = null;
    target.textSubsidiesAmount = null;
    target.textCount = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.viewDataContent = null;
  }
}
