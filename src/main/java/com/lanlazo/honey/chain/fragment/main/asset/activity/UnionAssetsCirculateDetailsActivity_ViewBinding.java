/*
 * Connects UnionAssetsCirculateDetailsActivity to its layout. The constructor looks up each
 * required view and assigns it to the matching activity field. Plain View fields use
 * findRequiredView; the others are looked up and cast to the declared class. Only the textModify
 * view gets a click listener, which forwards to the activity's onClick. unbind reverses all of
 * this, so the activity must not touch these fields after unbind.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UnionAssetsCirculateDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared and makes a second unbind throw.
   */
  private UnionAssetsCirculateDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from the textModify view.
   */
  private View viewTextModify;

  @UiThread
  public UnionAssetsCirculateDetailsActivity_ViewBinding(
      final UnionAssetsCirculateDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here throws IllegalStateException when the id is missing from the layout. A
    // typed lookup also throws when the view has another class, so layout and field types must
    // agree.
    target.viewContentTop = Utils.findRequiredView(source, R.id.viewContentTop, "field 'viewContentTop'");
    target.viewHeader = Utils.findRequiredView(source, R.id.viewHeader, "field 'viewHeader'");
    target.viewStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The text fields from textName to textLastTime are TextViews, so the activity can set their
    // text directly.
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textIssueCount = Utils.findRequiredViewAsType(source, R.id.textIssueCount, "field 'textIssueCount'", TextView.class);
    target.textGetType = Utils.findRequiredViewAsType(source, R.id.textGetType, "field 'textGetType'", TextView.class);
    target.textWorth = Utils.findRequiredViewAsType(source, R.id.textWorth, "field 'textWorth'", TextView.class);
    target.textLastTime = Utils.findRequiredViewAsType(source, R.id.textLastTime, "field 'textLastTime'", TextView.class);
    // Bound as NestedScrollView and AppBarLayout types, not plain View, so the activity can call
    // their class-specific methods.
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    // The ViewGroup fields bound from here on act as containers the activity can fill with child
    // views.
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.viewContent, "field 'viewContent'", ViewGroup.class);
    // The fields from textRefreshTime to textSurplusValue hold views whose ids carry the
    // circulate, recycle and surplus names, next to the shop-data container.
    target.textRefreshTime = Utils.findRequiredViewAsType(source, R.id.textRefreshTime, "field 'textRefreshTime'", TextView.class);
    target.viewCirculateContent = Utils.findRequiredView(source, R.id.viewCirculateContent, "field 'viewCirculateContent'");
    target.viewShopData = Utils.findRequiredViewAsType(source, R.id.viewShopData, "field 'viewShopData'", ViewGroup.class);
    target.textCirculateValue = Utils.findRequiredViewAsType(source, R.id.textCirculateValue, "field 'textCirculateValue'", TextView.class);
    target.textRecycleValue = Utils.findRequiredViewAsType(source, R.id.textRecycleValue, "field 'textRecycleValue'", TextView.class);
    target.textSurplusValue = Utils.findRequiredViewAsType(source, R.id.textSurplusValue, "field 'textSurplusValue'", TextView.class);
    // Bound as the chart library's PieChart, so a different view class under this id fails at bind
    // time.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    // viewEndContent is bound as a plain View, so only View methods such as visibility are
    // reachable without a cast.
    target.viewEndContent = Utils.findRequiredView(source, R.id.viewEndContent, "field 'viewEndContent'");
    // A refresh-time text, a total text and a list container, bound for the outflow ids.
    target.textRefreshTimeOutflow = Utils.findRequiredViewAsType(source, R.id.textRefreshTimeOutflow, "field 'textRefreshTimeOutflow'", TextView.class);
    target.textOutFlowTotal = Utils.findRequiredViewAsType(source, R.id.textOutFlowTotal, "field 'textOutFlowTotal'", TextView.class);
    target.viewOutflowList = Utils.findRequiredViewAsType(source, R.id.viewOutflowList, "field 'viewOutflowList'", ViewGroup.class);
    // The same trio of refresh time, total and list container, bound for the write-off ids.
    target.textRefreshTimeWriteOff = Utils.findRequiredViewAsType(source, R.id.textRefreshTimeWriteOff, "field 'textRefreshTimeWriteOff'", TextView.class);
    target.textWriteOffTotal = Utils.findRequiredViewAsType(source, R.id.textWriteOffTotal, "field 'textWriteOffTotal'", TextView.class);
    target.viewWriteOffList = Utils.findRequiredViewAsType(source, R.id.viewWriteOffList, "field 'viewWriteOffList'", ViewGroup.class);
    // The settlement-rule text, settle list container, security-money text and settle-time text
    // are bound as typed views.
    target.textSettleAccountsRuleType = Utils.findRequiredViewAsType(source, R.id.textSettleAccountsRuleType, "field 'textSettleAccountsRuleType'", TextView.class);
    target.viewSettleList = Utils.findRequiredViewAsType(source, R.id.viewSettleList, "field 'viewSettleList'", ViewGroup.class);
    target.textSecurityMoney = Utils.findRequiredViewAsType(source, R.id.textSecurityMoney, "field 'textSecurityMoney'", TextView.class);
    target.textSettleAccountsTime = Utils.findRequiredViewAsType(source, R.id.textSettleAccountsTime, "field 'textSettleAccountsTime'", TextView.class);
    // The merchant list is another ViewGroup container filled from code.
    target.viewMerchantList = Utils.findRequiredViewAsType(source, R.id.viewMerchantList, "field 'viewMerchantList'", ViewGroup.class);
    target.textIntroduceContent = Utils.findRequiredViewAsType(source, R.id.textIntroduceContent, "field 'textIntroduceContent'", TextView.class);
    // The empty view and the related content view are bound as plain Views, for the activity to
    // show or hide in turn.
    target.emptyView_IntroduceRelevant = Utils.findRequiredView(source, R.id.emptyView_IntroduceRelevant, "field 'emptyView_IntroduceRelevant'");
    target.viewIntroduceRelevantContent = Utils.findRequiredView(source, R.id.viewIntroduceRelevantContent, "field 'viewIntroduceRelevantContent'");
    target.textRuleIntroduce = Utils.findRequiredViewAsType(source, R.id.textRuleIntroduce, "field 'textRuleIntroduce'", TextView.class);
    // Bound as LinearLayout, not ViewGroup, so the layout must use exactly that class or a
    // subclass for this id.
    target.viewIntroducePhotos = Utils.findRequiredViewAsType(source, R.id.viewIntroducePhotos, "field 'viewIntroducePhotos'", LinearLayout.class);
    // The indicator comes from the MagicIndicator library and is bound with its own type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    // The two bottom views are plain Views with no click handling bound here.
    target.viewBottomDeal = Utils.findRequiredView(source, R.id.viewBottomDeal, "field 'viewBottomDeal'");
    target.viewBottomEnd = Utils.findRequiredView(source, R.id.viewBottomEnd, "field 'viewBottomEnd'");
    // The only click binding in this class. The debouncing listener drops rapid repeat taps and
    // passes the tapped view to the activity's onClick.
    view = Utils.findRequiredView(source, R.id.textModify, "method 'onClick'");
    viewTextModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException when called twice. Each field set in the constructor is nulled
   * here, so a field added to one method must also be added to the other.
   */
  @Override
  @CallSuper
  public void unbind() {
    UnionAssetsCirculateDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be collected with the activity's view tree.
    target.viewContentTop = null;
    target.viewHeader = null;
    target.viewStatusBar = null;
    target.titleBar = null;
    target.appBarLayout = null;
    target.textName = null;
    target.textIssueCount = null;
    target.textGetType = null;
    target.textWorth = null;
    target.textLastTime = null;
    target.nestedScroll = null;
    target.viewContent = null;
    target.textRefreshTime = null;
    target.viewCirculateContent = null;
    target.viewShopData = null;
    target.textCirculateValue = null;
    target.textRecycleValue = null;
    target.textSurplusValue = null;
    target.pieChart = null;
    target.viewEndContent = null;
    target.textRefreshTimeOutflow = null;
    target.textOutFlowTotal = null;
    target.viewOutflowList = null;
    target.textRefreshTimeWriteOff = null;
    target.textWriteOffTotal = null;
    target.viewWriteOffList = null;
    target.textSettleAccountsRuleType = null;
    target.viewSettleList = null;
    target.textSecurityMoney = null;
    target.textSettleAccountsTime = null;
    target.viewMerchantList = null;
    target.textIntroduceContent = null;
    target.emptyView_IntroduceRelevant = null;
    target.viewIntroduceRelevantContent = null;
    target.textRuleIntroduce = null;
    target.viewIntroducePhotos = null;
    target.magicIndicator = null;
    target.viewBottomDeal = null;
    target.viewBottomEnd = null;

    // Removing the listener drops the reference the click handler holds to the activity.
    viewTextModify.setOnClickListener(null);
    viewTextModify = null;
  }
}
