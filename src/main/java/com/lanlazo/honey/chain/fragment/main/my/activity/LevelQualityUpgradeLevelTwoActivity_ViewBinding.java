/*
 * Connects the activity's annotated view fields and its onClick handler to the inflated layout.
 * The constructor looks up each required id, assigns or casts it into the target's fields, and
 * attaches debounced listeners on textAuth, btnSubmit, btnNext and btnPre that all forward to
 * target.onClick. The clickable views are also kept here so unbind can detach their listeners.
 * unbind clears everything once; a second call throws.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.TitleBar;

/**
 * LevelQualityUpgradeLevelTwoActivity 的 ViewBinding
 */
public class LevelQualityUpgradeLevelTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is the condition the repeat-call check tests.
   */
  private LevelQualityUpgradeLevelTwoActivity target;

  private View viewTextAuth;

  private View viewBtnNext;

  private View viewBtnSubmit;

  /**
   * btnPre has no field in the activity, so this is its only reference and is needed to remove its
   * listener.
   */
  private View viewBtnPre;

  @UiThread
  public LevelQualityUpgradeLevelTwoActivity_ViewBinding(final LevelQualityUpgradeLevelTwoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent, with a message naming the field or method
    // it was meant for.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.viewStep1 = Utils.findRequiredView(source, R.id.viewStep1, "field 'viewStep1'");
    view = Utils.findRequiredView(source, R.id.textAuth, "field 'textAuth' and method 'onClick'");
    target.textAuth = Utils.castView(view, R.id.textAuth, "field 'textAuth'", TextView.class);
    viewTextAuth = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewStep2 = Utils.findRequiredView(source, R.id.viewStep2, "field 'viewStep2'");
    target.viewTradeAppointNo = Utils.findRequiredView(source, R.id.viewTradeAppointNo, "field 'viewTradeAppointNo'");
    target.viewTradeAppoint = Utils.findRequiredView(source, R.id.viewTradeAppoint, "field 'viewTradeAppoint'");
    target.textAppointCount = Utils.findRequiredViewAsType(source, R.id.textAppointCount, "field 'textAppointCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewPre = Utils.findRequiredView(source, R.id.viewPre, "field 'viewPre'");
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = view;
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = view;
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPre, "method 'onClick'");
    viewBtnPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelQualityUpgradeLevelTwoActivity target = this.target;
    // A second unbind fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewStep1 = null;
    target.textAuth = null;
    target.viewStep2 = null;
    target.viewTradeAppointNo = null;
    target.viewTradeAppoint = null;
    target.textAppointCount = null;
    target.recyclerView = null;
    target.viewPre = null;
    target.btnSubmit = null;
    target.btnNext = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // listener classes after unbind.
    viewTextAuth.setOnClickListener(null);
    viewTextAuth = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPre.setOnClickListener(null);
    viewBtnPre = null;
  }
}
