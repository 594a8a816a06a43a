/*
 * Connects LinkageMainActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id, stores it in the activity's matching field, and routes clicks on the back
 * area and the filter button to onClick through debounced listeners. unbind undoes all of this and
 * may run only once; a second call throws because target is already null.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LinkageMainActivity_ViewBinding implements Unbinder {
  private LinkageMainActivity target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View backLayoutView;

  private View dictButtonView;

  @UiThread
  public LinkageMainActivity_ViewBinding(final LinkageMainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the text
    // names the field in that error message.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", ClearEditText.class);
    target.viewTopLine = Utils.findRequiredView(source, R.id.viewTopLine, "field 'viewTopLine'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dictButton, "method 'onClick'");
    dictButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkageMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above instead of touching views that
    // are already null.
    this.target = null;

    target.editSearch = null;
    target.viewTopLine = null;
    target.magicIndicator = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    dictButtonView.setOnClickListener(null);
    dictButtonView = null;
  }
}
