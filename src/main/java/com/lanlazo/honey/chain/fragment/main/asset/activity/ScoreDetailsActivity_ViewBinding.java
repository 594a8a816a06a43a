/*
 * Binds ScoreDetailsActivity's view fields and click handling to an inflated layout. The
 * constructor looks up each required view by resource id and assigns it to the activity's field.
 * It also attaches debounced listeners that forward four clickable views to the activity's single
 * onClick method. The views that carry listeners are kept in private fields so unbind() can detach
 * them. unbind() clears the activity's fields and those listeners, and it can run only once,
 * because the first call nulls the target.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implements Unbinder directly with no base binding class, so unbind() has no parent bindings to
 * release.
 */
public class ScoreDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here means the bindings were already cleared.
   */
  private ScoreDetailsActivity target;

  /**
   * Views holding click listeners, kept only so unbind() can remove them. btnShopStatus is the
   * only one that is also exposed as an activity field.
   */
  private View btnShopStatusView;

  private View textModifyView;

  private View btnResumeView;

  private View btnPauseView;

  /**
   * Runs on the UI thread. Each lookup throws IllegalStateException naming the field or method if
   * the id is absent from source or the view is not of the expected class.
   */
  @UiThread
  public ScoreDetailsActivity_ViewBinding(final ScoreDetailsActivity target, View source) {
    this.target = target;

    // Plain fields come first. Each is found and cast in a single findRequiredView or
    // findRequiredViewAsType call.
    target.viewContentTop = Utils.findRequiredView(source, R.id.viewContentTop, "field 'viewContentTop'");
    target.viewHeader = Utils.findRequiredView(source, R.id.viewHeader, "field 'viewHeader'");
    target.viewStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textShortName = Utils.findRequiredViewAsType(source, R.id.textShortName, "field 'textShortName'", TextView.class);
    target.textGetType = Utils.findRequiredViewAsType(source, R.id.textGetType, "field 'textGetType'", TextView.class);
    target.textWorth = Utils.findRequiredViewAsType(source, R.id.textWorth, "field 'textWorth'", TextView.class);
    target.textLastTime = Utils.findRequiredViewAsType(source, R.id.textLastTime, "field 'textLastTime'", TextView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.viewClick2, "field 'viewContent'", ViewGroup.class);
    target.textRefreshTime = Utils.findRequiredViewAsType(source, R.id.textRefreshTime, "field 'textRefreshTime'", TextView.class);
    target.textTodayGiveOut = Utils.findRequiredViewAsType(source, R.id.textTodayGiveOut, "field 'textTodayGiveOut'", TextView.class);
    target.textTodayUsed = Utils.findRequiredViewAsType(source, R.id.textTodayUsed, "field 'textTodayUsed'", TextView.class);
    target.textOutflowCount = Utils.findRequiredViewAsType(source, R.id.textOutflowCount, "field 'textOutflowCount'", TextView.class);
    target.textUsedValue = Utils.findRequiredViewAsType(source, R.id.textUsedValue, "field 'textUsedValue'", TextView.class);
    target.textNotUsedValue = Utils.findRequiredViewAsType(source, R.id.textNotUsedValue, "field 'textNotUsedValue'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.textIntroduceContent = Utils.findRequiredViewAsType(source, R.id.textIntroduceContent, "field 'textIntroduceContent'", TextView.class);
    target.emptyView_IntroduceRelevant = Utils.findRequiredView(source, R.id.emptyView_IntroduceRelevant, "field 'emptyView_IntroduceRelevant'");
    target.viewIntroduceRelevantContent = Utils.findRequiredView(source, R.id.viewIntroduceRelevantContent, "field 'viewIntroduceRelevantContent'");
    target.textRuleIntroduce = Utils.findRequiredViewAsType(source, R.id.textRuleIntroduce, "field 'textRuleIntroduce'", TextView.class);
    target.viewIntroducePhotos = Utils.findRequiredViewAsType(source, R.id.viewIntroducePhotos, "field 'viewIntroducePhotos'", LinearLayout.class);
    target.imgCompany = Utils.findRequiredViewAsType(source, R.id.imgCompany, "field 'imgCompany'", CornersImageView.class);
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.textCompanyName, "field 'textCompanyName'", TextView.class);
    target.viewLabels = Utils.findRequiredViewAsType(source, R.id.viewLabels, "field 'viewLabels'", LinearLayout.class);
    target.recyclerViewLinkage = Utils.findRequiredViewAsType(source, R.id.recyclerViewLinkage, "field 'recyclerViewLinkage'", RecyclerView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewBottomDeal = Utils.findRequiredView(source, R.id.viewBottomDeal, "field 'viewBottomDeal'");
    target.viewBottomResume = Utils.findRequiredView(source, R.id.viewBottomResume, "field 'viewBottomResume'");
    target.viewBottomPause = Utils.findRequiredView(source, R.id.viewBottomPause, "field 'viewBottomPause'");
    // btnShopStatus is found once as a View and stored for unbind(), then cast to TextView for the
    // field, so the field and the listener share the same instance.
    btnShopStatusView = Utils.findRequiredView(source, R.id.btnShopStatus, "field 'btnShopStatus' and method 'onClick'");
    target.btnShopStatus = Utils.castView(btnShopStatusView, R.id.btnShopStatus, "field 'btnShopStatus'", TextView.class);
    // All four clickable views call the same onClick, so the activity must branch on the view
    // passed as p0, for example on its id. Debouncing drops a second tap that arrives before the
    // first has been handled.
    btnShopStatusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewBottomEnd = Utils.findRequiredView(source, R.id.viewBottomEnd, "field 'viewBottomEnd'");
    // textModify, btnResume and btnPause are bound only as click targets and have no field on the
    // activity.
    textModifyView = Utils.findRequiredView(source, R.id.textModify, "method 'onClick'");
    textModifyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    btnResumeView = Utils.findRequiredView(source, R.id.btnResume, "method 'onClick'");
    btnResumeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    btnPauseView = Utils.findRequiredView(source, R.id.btnPause, "method 'onClick'");
    btnPauseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second call throws
    // instead of clearing already-released references.
    ScoreDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no references to the bound views.
    target.viewContentTop = null;
    target.viewHeader = null;
    target.viewStatusBar = null;
    target.titleBar = null;
    target.appBarLayout = null;
    target.textName = null;
    target.textShortName = null;
    target.textGetType = null;
    target.textWorth = null;
    target.textLastTime = null;
    target.nestedScroll = null;
    target.viewContent = null;
    target.textRefreshTime = null;
    target.textTodayGiveOut = null;
    target.textTodayUsed = null;
    target.textOutflowCount = null;
    target.textUsedValue = null;
    target.textNotUsedValue = null;
    target.pieChart = null;
    target.textIntroduceContent = null;
    target.emptyView_IntroduceRelevant = null;
    target.viewIntroduceRelevantContent = null;
    target.textRuleIntroduce = null;
    target.viewIntroducePhotos = null;
    target.imgCompany = null;
    target.textCompanyName = null;
    target.viewLabels = null;
    target.recyclerViewLinkage = null;
    target.magicIndicator = null;
    target.viewBottomDeal = null;
    target.viewBottomResume = null;
    target.viewBottomPause = null;
    target.btnShopStatus = null;
    target.viewBottomEnd = null;

    // Detaching each listener removes the anonymous class that captures the activity, so the view
    // no longer holds a path back to it. The view field is then dropped as well.
    btnShopStatusView.setOnClickListener(null);
    btnShopStatusView = null;
    textModifyView.setOnClickListener(null);
    textModifyView = null;
    btnResumeView.setOnClickListener(null);
    btnResumeView = null;
    btnPauseView.setOnClickListener(null);
    btnPauseView = null;
  }
}
