/*
 * Binds LevelQualityActivity's annotated fields to views found under the source view and routes
 * clicks on btnUpgrade to upgrade; unbind undoes both steps.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class LevelQualityActivity_ViewBinding implements Unbinder {
  private LevelQualityActivity target;

  private View upgradeButton;

  /**
   * Each lookup fails with an error naming the field when the id is absent or the view has the
   * wrong type, so the layout and these fields must stay in step.
   */
  @UiThread
  public LevelQualityActivity_ViewBinding(final LevelQualityActivity target, View source) {
    this.target = target;

    View view;
    target.imgShop = Utils.findRequiredViewAsType(source, R.id.imgShop, "field 'imgShop'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.viewLevel = Utils.findRequiredView(source, R.id.viewLevel, "field 'viewLevel'");
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.imgLevel, "field 'imgLevel'", ImageView.class);
    target.viewLevels = Utils.findRequiredViewAsType(source, R.id.viewLevels, "field 'viewLevels'", RelativeLayout.class);
    target.viewCurLevel = Utils.findRequiredViewAsType(source, R.id.viewCurLevel, "field 'viewCurLevel'", RelativeLayout.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.textNext, "field 'textNext'", TextView.class);
    target.viewNextLevel = Utils.findRequiredViewAsType(source, R.id.viewNextLevel, "field 'viewNextLevel'", RelativeLayout.class);
    target.viewUpgrade = Utils.findRequiredView(source, R.id.viewUpgrade, "field 'viewUpgrade'");
    view = Utils.findRequiredView(source, R.id.btnUpgrade, "method 'upgrade'");
    upgradeButton = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a burst of taps
    // calls upgrade once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.upgrade(clickedView);
      }
    });
  }

  /**
   * Valid only once per binding: a second call finds target already null and throws. Clearing the
   * fields and the click listener stops the button from calling upgrade on this activity after
   * unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    LevelQualityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShop = null;
    target.textName = null;
    target.viewLevel = null;
    target.imgLevel = null;
    target.viewLevels = null;
    target.viewCurLevel = null;
    target.textNext = null;
    target.viewNextLevel = null;
    target.viewUpgrade = null;

    upgradeButton.setOnClickListener(null);
    upgradeButton = null;
  }
}
