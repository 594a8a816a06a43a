/*
 * Binds the upgrade-progress activity's fields to views under the source view and routes clicks on
 * btnSubmit to onClick; unbind clears all of these again.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class LevelQualityUpgradeLevelOnThreeActivity_ViewBinding implements Unbinder {
  private LevelQualityUpgradeLevelOnThreeActivity target;

  private View submitButton;

  /**
   * The lookups are strict: a missing id or a view of the wrong type raises an error that names
   * the field, so the layout must contain every id used here.
   */
  @UiThread
  public LevelQualityUpgradeLevelOnThreeActivity_ViewBinding(final LevelQualityUpgradeLevelOnThreeActivity target,
      View source) {
    this.target = target;

    View view;
    target.imgCur = Utils.findRequiredViewAsType(source, R.id.imgCur, "field 'imgCur'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'imgNext'", ImageView.class);
    target.textConsumeMoney = Utils.findRequiredViewAsType(source, R.id.textConsumeMoney, "field 'textConsumeMoney'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.textCompany, "field 'textCompany'", TextView.class);
    target.viewGrad = Utils.findRequiredView(source, R.id.viewGrad, "field 'viewGrad'");
    target.textStandard = Utils.findRequiredViewAsType(source, R.id.textStandard, "field 'textStandard'", TextView.class);
    target.viewStandardRect = Utils.findRequiredView(source, R.id.viewStandardRect, "field 'viewStandardRect'");
    target.textNow = Utils.findRequiredViewAsType(source, R.id.textNow, "field 'textNow'", TextView.class);
    target.viewNowRect = Utils.findRequiredView(source, R.id.viewNowRect, "field 'viewNowRect'");
    target.textUpgradeMoney = Utils.findRequiredViewAsType(source, R.id.textUpgradeMoney, "field 'textUpgradeMoney'", TextView.class);
    target.textMonthConsume = Utils.findRequiredViewAsType(source, R.id.textMonthConsume, "field 'textMonthConsume'", TextView.class);
    // btnSubmit is both a field and the click source. The same view is cast for the field and also
    // kept in submitButton, so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    submitButton = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a burst of taps
    // reaches onClick once rather than submitting repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Valid only once per binding: a second call finds target already null and throws. Nulling every
   * field and removing the click listener means the button can no longer call onClick on this
   * activity once it is unbound.
   */
  @Override
  @CallSuper
  public void unbind() {
    LevelQualityUpgradeLevelOnThreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCur = null;
    target.imgNext = null;
    target.textConsumeMoney = null;
    target.textCompany = null;
    target.viewGrad = null;
    target.textStandard = null;
    target.viewStandardRect = null;
    target.textNow = null;
    target.viewNowRect = null;
    target.textUpgradeMoney = null;
    target.textMonthConsume = null;
    target.btnSubmit = null;

    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
