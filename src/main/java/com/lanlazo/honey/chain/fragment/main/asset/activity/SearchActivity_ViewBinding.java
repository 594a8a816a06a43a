/*
 * Connects SearchActivity's layout views to its fields and to its onClick method. The constructor
 * finds each required view under source, casts it where a type is given and stores it in the
 * activity. It also attaches a debouncing listener that forwards clicks on viewType, viewExpand,
 * viewLeft and viewClear to target.onClick. unbind undoes all of this and works only once; a
 * second call throws IllegalStateException.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lanlazo.honey.chain.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SearchActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; viewLeft and viewClear
   * have no field in the activity.
   */
  private View viewTypeView;
  private View viewExpandView;
  private View viewLeftView;
  private View viewClearView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    // The description names both the field and the method binding, and it goes into the exception
    // message if the view is not in the layout.
    view = Utils.findRequiredView(source, R.id.viewType, "field 'viewType' and method 'onClick'");
    target.viewType = Utils.castView(view, R.id.viewType, "field 'viewType'", ViewGroup.class);
    viewTypeView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
    target.viewScrollHistory = Utils.findRequiredView(source, R.id.viewScrollHistory, "field 'viewScrollHistory'");
    target.viewHistory = Utils.findRequiredView(source, R.id.viewHistory, "field 'viewHistory'");
    target.viewFlexBoxHistory = Utils.findRequiredViewAsType(source, R.id.viewFlexBoxHistory, "field 'viewFlexBoxHistory'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.viewExpand, "field 'viewExpand' and method 'onClick'");
    target.viewExpand = view;
    viewExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewFlexBoxApi = Utils.findRequiredViewAsType(source, R.id.viewFlexBoxApi, "field 'viewFlexBoxApi'", FlexboxLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // viewLeft is bound only for its click, so it is fetched without a cast and not stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.viewLeft, "method 'onClick'");
    viewLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewClear, "method 'onClick'");
    viewClearView = view;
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
    SearchActivity target = this.target;
    // A null target means unbind already ran, so the call fails here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.viewType = null;
    target.textType = null;
    target.viewScrollHistory = null;
    target.viewHistory = null;
    target.viewFlexBoxHistory = null;
    target.viewExpand = null;
    target.viewFlexBoxApi = null;
    target.recyclerView = null;

    // Removing each listener drops its reference to the activity, which it holds through the final
    // target parameter.
    viewTypeView.setOnClickListener(null);
    viewTypeView = null;
    viewExpandView.setOnClickListener(null);
    viewExpandView = null;
    viewLeftView.setOnClickListener(null);
    viewLeftView = null;
    viewClearView.setOnClickListener(null);
    viewClearView = null;
  }
}
