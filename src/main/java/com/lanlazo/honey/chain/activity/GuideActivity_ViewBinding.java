/*
 * Links GuideActivity's fields to views under the given root, looked up by id, and sends clicks on
 * textJump and textEnter to the activity's OnClick. Both buttons share one handler, which tells
 * them apart by view id. The constructor must run before the activity uses its fields. unbind
 * nulls every field and removes both click listeners, and a second call throws.
 */
package com.lanlazo.honey.chain.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.CirclePageIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null when unbind runs, which marks the bindings as cleared.
   */
  private GuideActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared; textEnterView below works the same way.
   */
  private View textJumpView;

  private View textEnterView;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup needs the layout to contain the id with a compatible view type. Note
    // that the pager's id is viewPaper while the field is viewPager.
    target.textGuide1 = Utils.findRequiredViewAsType(source, R.id.textGuide1, "field 'textGuide1'", TextView.class);
    target.textGuide2 = Utils.findRequiredViewAsType(source, R.id.textGuide2, "field 'textGuide2'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPaper, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    // The skip view is looked up once and serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.textJump, "field 'textJump' and method 'OnClick'");
    target.textJump = Utils.castView(view, R.id.textJump, "field 'textJump'", TextView.class);
    textJumpView = view;
    // Debounced, so rapid repeated taps do not trigger the activity's exit more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // The enter view is wired the same way and reaches the same OnClick method.
    view = Utils.findRequiredView(source, R.id.textEnter, "field 'textEnter' and method 'OnClick'");
    target.textEnter = Utils.castView(view, R.id.textEnter, "field 'textEnter'", TextView.class);
    textEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textGuide1 = null;
    target.textGuide2 = null;
    target.viewPager = null;
    target.indicator = null;
    target.textJump = null;
    target.textEnter = null;

    // Detaching the listeners releases the views' references to the activity.
    textJumpView.setOnClickListener(null);
    textJumpView = null;
    textEnterView.setOnClickListener(null);
    textEnterView = null;
  }
}
