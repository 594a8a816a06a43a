/*
 * Connects TicketDetailsActivity's layout views to its fields and to its onClick method. The
 * constructor looks up each required view under source, casts it to the declared type where one is
 * given, and stores it in the activity. btnShopStatus, textIssueManagerModify, textModify,
 * btnResume and btnPause also get a debouncing listener that forwards to target.onClick. unbind
 * nulls every field it set, removes those five listeners and forgets target; a second call throws
 * IllegalStateException.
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

public class TicketDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, so the click listeners and the cleanup act on the same activity.
   */
  private TicketDetailsActivity target;

  /**
   * The five clickable views are held only so unbind can detach their listeners; four of them have
   * no field in the activity.
   */
  private View issueManagerModifyView;
  private View modifyView;
  private View resumeView;
  private View pauseView;
  private View btnShopStatusView;

  /**
   * Meant for the UI thread. Every lookup is required, so a layout that lacks any of these ids
   * fails here rather than leaving a null field for later.
   */
  @UiThread
  public TicketDetailsActivity_ViewBinding(final TicketDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Fields declared as View are looked up without a cast.
    target.viewContentTop = Utils.findRequiredView(source, R.id.viewContentTop, "field 'viewContentTop'");
    target.viewHeader = Utils.findRequiredView(source, R.id.viewHeader, "field 'viewHeader'");
    target.viewStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    // Typed lookups cast to the field's class; a view of another class under the same id throws,
    // with the field named in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'textStatus'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textIssueCount = Utils.findRequiredViewAsType(source, R.id.textIssueCount, "field 'textIssueCount'", TextView.class);
    target.textGetType = Utils.findRequiredViewAsType(source, R.id.textGetType, "field 'textGetType'", TextView.class);
    target.textWorth = Utils.findRequiredViewAsType(source, R.id.textWorth, "field 'textWorth'", TextView.class);
    target.textLastTime = Utils.findRequiredViewAsType(source, R.id.textLastTime, "field 'textLastTime'", TextView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.viewContent, "field 'viewContent'", ViewGroup.class);
    target.textRefreshTime = Utils.findRequiredViewAsType(source, R.id.textRefreshTime, "field 'textRefreshTime'", TextView.class);
    target.textTodayGiveOut = Utils.findRequiredViewAsType(source, R.id.textTodayGiveOut, "field 'textTodayGiveOut'", TextView.class);
    target.textTodayUsed = Utils.findRequiredViewAsType(source, R.id.textTodayUsed, "field 'textTodayUsed'", TextView.class);
    target.textIssuedCount = Utils.findRequiredViewAsType(source, R.id.textIssuedCount, "field 'textIssuedCount'", TextView.class);
    target.textUsedValue = Utils.findRequiredViewAsType(source, R.id.textUsedValue, "field 'textUsedValue'", TextView.class);
    target.textSurplusValue = Utils.findRequiredViewAsType(source, R.id.textSurplusValue, "field 'textSurplusValue'", TextView.class);
    target.textNotUsedValue = Utils.findRequiredViewAsType(source, R.id.textNotUsedValue, "field 'textNotUsedValue'", TextView.class);
    // The pie chart from the imported charting library is bound like any other typed view.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.textIssueManagerContent = Utils.findRequiredViewAsType(source, R.id.textIssueManagerContent, "field 'textIssueManagerContent'", TextView.class);
    target.textTicketTypeIntroduce = Utils.findRequiredViewAsType(source, R.id.textTicketTypeIntroduce, "field 'textTicketTypeIntroduce'", TextView.class);
    target.textIntroduceContent = Utils.findRequiredViewAsType(source, R.id.textIntroduceContent, "field 'textIntroduceContent'", TextView.class);
    // Field names are used exactly as declared in the activity, including the underscore in
    // emptyView_IntroduceRelevant.
    target.emptyView_IntroduceRelevant = Utils.findRequiredView(source, R.id.emptyView_IntroduceRelevant, "field 'emptyView_IntroduceRelevant'");
    target.viewIntroduceRelevantContent = Utils.findRequiredView(source, R.id.viewIntroduceRelevantContent, "field 'viewIntroduceRelevantContent'");
    target.viewIntroduce = Utils.findRequiredView(source, R.id.viewIntroduce, "field 'viewIntroduce'");
    target.textRuleIntroduce = Utils.findRequiredViewAsType(source, R.id.textRuleIntroduce, "field 'textRuleIntroduce'", TextView.class);
    target.viewIntroducePhotos = Utils.findRequiredViewAsType(source, R.id.viewIntroducePhotos, "field 'viewIntroducePhotos'", LinearLayout.class);
    // CornersImageView and TitleBar are the app's own widget classes, cast the same way as
    // platform views.
    target.imgCompany = Utils.findRequiredViewAsType(source, R.id.imgCompany, "field 'imgCompany'", CornersImageView.class);
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.textCompanyName, "field 'textCompanyName'", TextView.class);
    target.viewLabels = Utils.findRequiredViewAsType(source, R.id.viewLabels, "field 'viewLabels'", LinearLayout.class);
    target.recyclerViewLinkage = Utils.findRequiredViewAsType(source, R.id.recyclerViewLinkage, "field 'recyclerViewLinkage'", RecyclerView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewBottomDeal = Utils.findRequiredView(source, R.id.viewBottomDeal, "field 'viewBottomDeal'");
    target.viewBottomResume = Utils.findRequiredView(source, R.id.viewBottomResume, "field 'viewBottomResume'");
    target.viewBottomPause = Utils.findRequiredView(source, R.id.viewBottomPause, "field 'viewBottomPause'");
    // btnShopStatus is both a field and a click target: the view is fetched once and cast for the
    // field, and that same instance keeps the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.btnShopStatus, "field 'btnShopStatus' and method 'onClick'");
    target.btnShopStatus = Utils.castView(view, R.id.btnShopStatus, "field 'btnShopStatus'", TextView.class);
    btnShopStatusView = view;
    // All five listeners call the same target.onClick with the clicked view, so that one method
    // receives every click bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewBottomEnd is bound only as a field; each lookup is independent of the others, so its
    // place among the click bindings has no effect.
    target.viewBottomEnd = Utils.findRequiredView(source, R.id.viewBottomEnd, "field 'viewBottomEnd'");
    // The next four views are bound only for clicks: they are fetched without a cast, never stored
    // in the activity, and kept only in this class's own fields.
    view = Utils.findRequiredView(source, R.id.textIssueManagerModify, "method 'onClick'");
    issueManagerModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textModify, "method 'onClick'");
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnResume, "method 'onClick'");
    resumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPause, "method 'onClick'");
    pauseView = view;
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
    TicketDetailsActivity target = this.target;
    // A null target means unbind already ran, so the call fails instead of touching views that
    // were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so any later call is caught by the check above.
    this.target = null;

    // After this every bound field in the activity is null, so activity code that reads one of
    // these views after unbind gets a NullPointerException.
    target.viewContentTop = null;
    target.viewHeader = null;
    target.viewStatusBar = null;
    target.titleBar = null;
    target.appBarLayout = null;
    target.textStatus = null;
    target.textName = null;
    target.textIssueCount = null;
    target.textGetType = null;
    target.textWorth = null;
    target.textLastTime = null;
    target.nestedScroll = null;
    target.viewContent = null;
    target.textRefreshTime = null;
    target.textTodayGiveOut = null;
    target.textTodayUsed = null;
    target.textIssuedCount = null;
    target.textUsedValue = null;
    target.textSurplusValue = null;
    target.textNotUsedValue = null;
    target.pieChart = null;
    target.textIssueManagerContent = null;
    target.textTicketTypeIntroduce = null;
    target.textIntroduceContent = null;
    target.emptyView_IntroduceRelevant = null;
    target.viewIntroduceRelevantContent = null;
    target.viewIntroduce = null;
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

    // Removing each listener drops its reference to the activity through the final target
    // parameter, and the stored view is then released.
    btnShopStatusView.setOnClickListener(null);
    btnShopStatusView = null;
    issueManagerModifyView.setOnClickListener(null);
    issueManagerModifyView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    resumeView.setOnClickListener(null);
    resumeView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
  }
}
