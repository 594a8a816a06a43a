/*
 * Binds the views of a details layout into fields of a ViewCurScoreDetails target and routes six
 * click sources to its onClick. The constructor looks up each view by id in source, casting where
 * the field type needs it, and attaches a debouncing listener that forwards each tap to
 * target.onClick. unbind then detaches those listeners and nulls every bound field and reference.
 * The constructor must run first and unbind only once, since a second call finds target already
 * null and throws.
 */
package com.lanlazo.honey.chain.fragment.main.asset.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

public class ViewCurScoreDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it is what marks the binding as released.
   */
  private ViewCurScoreDetails target;

  /**
   * References to the six clickable views, kept only so unbind can remove their listeners;
   * textModify, btnResume and btnPause have no field on target, so these are their only
   * references.
   */
  private View introduceBtnView;
  private View linkageBtnView;
  private View shopStatusView;
  private View modifyView;
  private View resumeView;
  private View pauseView;

  /**
   * Must be built on the main thread. Every lookup is required: ButterKnife's Utils throws when an
   * id is missing or the view has the wrong type, and the quoted description names the field or
   * method in that error.
   */
  @UiThread
  public ViewCurScoreDetails_ViewBinding(final ViewCurScoreDetails target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    target.viewContent = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
    target.textName = Utils.findRequiredViewAsType(source, R.id.textTicketName, "field 'textName'", TextView.class);
    target.textShortName = Utils.findRequiredViewAsType(source, R.id.textShortName, "field 'textShortName'", TextView.class);
    target.textGetType = Utils.findRequiredViewAsType(source, R.id.textGetType, "field 'textGetType'", TextView.class);
    target.textWorth = Utils.findRequiredViewAsType(source, R.id.textWorth, "field 'textWorth'", TextView.class);
    target.textLastTime = Utils.findRequiredViewAsType(source, R.id.textLastTime, "field 'textLastTime'", TextView.class);
    target.textRefreshTime = Utils.findRequiredViewAsType(source, R.id.textRefreshTime, "field 'textRefreshTime'", TextView.class);
    target.textTodayGiveOut = Utils.findRequiredViewAsType(source, R.id.textTodayGiveOut, "field 'textTodayGiveOut'", TextView.class);
    target.textTodayUsed = Utils.findRequiredViewAsType(source, R.id.textTodayUsed, "field 'textTodayUsed'", TextView.class);
    target.textOutflowCount = Utils.findRequiredViewAsType(source, R.id.textOutflowCount, "field 'textOutflowCount'", TextView.class);
    target.textUsedValue = Utils.findRequiredViewAsType(source, R.id.textUsedValue, "field 'textUsedValue'", TextView.class);
    target.textNotUsedValue = Utils.findRequiredViewAsType(source, R.id.textNotUsedValue, "field 'textNotUsedValue'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.viewIntroduce = Utils.findRequiredView(source, R.id.viewIntroduce, "field 'viewIntroduce'");
    // Looked up once as a plain View and then cast to ViewGroup for the field, so the same
    // instance gets the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.viewIntroduceBtn, "field 'viewIntroduceBtn' and method 'onClick'");
    target.viewIntroduceBtn = Utils.castView(view, R.id.viewIntroduceBtn, "field 'viewIntroduceBtn'", ViewGroup.class);
    introduceBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick for the rest; all six
    // listeners call the same target.onClick, which must tell the sources apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textIntroduceContent = Utils.findRequiredViewAsType(source, R.id.textIntroduceContent, "field 'textIntroduceContent'", TextView.class);
    target.emptyView_IntroduceRelevant = Utils.findRequiredView(source, R.id.emptyView_IntroduceRelevant, "field 'emptyView_IntroduceRelevant'");
    target.viewIntroduceRelevantContent = Utils.findRequiredView(source, R.id.viewIntroduceRelevantContent, "field 'viewIntroduceRelevantContent'");
    target.textRuleIntroduce = Utils.findRequiredViewAsType(source, R.id.textRuleIntroduce, "field 'textRuleIntroduce'", TextView.class);
    target.viewIntroducePhotos = Utils.findRequiredViewAsType(source, R.id.viewIntroducePhotos, "field 'viewIntroducePhotos'", LinearLayout.class);
    target.imgCompany = Utils.findRequiredViewAsType(source, R.id.imgCompany, "field 'imgCompany'", CornersImageView.class);
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.textCompanyName, "field 'textCompanyName'", TextView.class);
    target.viewLabels = Utils.findRequiredViewAsType(source, R.id.viewLabels, "field 'viewLabels'", LinearLayout.class);
    target.viewLinkage = Utils.findRequiredView(source, R.id.viewLinkage, "field 'viewLinkage'");
    view = Utils.findRequiredView(source, R.id.viewLinkageBtn, "field 'viewLinkageBtn' and method 'onClick'");
    target.viewLinkageBtn = Utils.castView(view, R.id.viewLinkageBtn, "field 'viewLinkageBtn'", ViewGroup.class);
    linkageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerViewLinkage = Utils.findRequiredViewAsType(source, R.id.recyclerViewLinkage, "field 'recyclerViewLinkage'", RecyclerView.class);
    target.viewBottomResume = Utils.findRequiredView(source, R.id.viewBottomResume, "field 'viewBottomResume'");
    target.viewBottomPause = Utils.findRequiredView(source, R.id.viewBottomPause, "field 'viewBottomPause'");
    // btnShopStatus is the only clickable view stored with the TextView type.
    view = Utils.findRequiredView(source, R.id.btnShopStatus, "field 'btnShopStatus' and method 'onClick'");
    target.btnShopStatus = Utils.castView(view, R.id.btnShopStatus, "field 'btnShopStatus'", TextView.class);
    shopStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewBottomEnd = Utils.findRequiredView(source, R.id.viewBottomEnd, "field 'viewBottomEnd'");
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    // textModify is bound only for its click, with no field on target; btnResume and btnPause
    // below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.textModify, "method 'onClick'");
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnResume, "method 'onClick'");
    resumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPause, "method 'onClick'");
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewCurScoreDetails target = this.target;
    // Read into a local first, so the fields can still be cleared after this.target is set to
    // null; a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the target holds no views after release.
    target.viewContent = null;
    target.textName = null;
    target.textShortName = null;
    target.textGetType = null;
    target.textWorth = null;
    target.textLastTime = null;
    target.textRefreshTime = null;
    target.textTodayGiveOut = null;
    target.textTodayUsed = null;
    target.textOutflowCount = null;
    target.textUsedValue = null;
    target.textNotUsedValue = null;
    target.pieChart = null;
    target.viewIntroduce = null;
    target.viewIntroduceBtn = null;
    target.textIntroduceContent = null;
    target.emptyView_IntroduceRelevant = null;
    target.viewIntroduceRelevantContent = null;
    target.textRuleIntroduce = null;
    target.viewIntroducePhotos = null;
    target.imgCompany = null;
    target.textCompanyName = null;
    target.viewLabels = null;
    target.viewLinkage = null;
    target.viewLinkageBtn = null;
    target.recyclerViewLinkage = null;
    target.viewBottomResume = null;
    target.viewBottomPause = null;
    target.btnShopStatus = null;
    target.viewBottomEnd = null;
    target.viewEmpty = null;

    // Each listener is detached before its reference is dropped, since each anonymous listener
    // holds the target and would keep it reachable from the view.
    introduceBtnView.setOnClickListener(null);
    introduceBtnView = null;
    linkageBtnView.setOnClickListener(null);
    linkageBtnView = null;
    shopStatusView.setOnClickListener(null);
    shopStatusView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    resumeView.setOnClickListener(null);
    resumeView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
  }
}
