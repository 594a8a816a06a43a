/*
 * Wires a FragmentActive's layout into its fields and its click handling. The constructor looks up
 * each required view in the source hierarchy, assigns it to the matching target field, and
 * attaches debounced listeners that forward taps on six views to the target's single onClick.
 * Those six views are also kept in private fields so that unbind can later detach their listeners.
 * unbind must come after the constructor and runs once; it nulls every target field and listener,
 * and a second call throws.
 */
package com.lanlazo.honey.chain.fragment.main.active;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ViewDisplayPop;
import com.lanlazo.honey.chain.util.widget.circleProgress.CircleProgress;

public class FragmentActive_ViewBinding implements Unbinder {
  /**
   * The bound fragment from construction until unbind; null here marks the bindings as already
   * cleared.
   */
  private FragmentActive target;

  /**
   * Each view that gets a click listener is kept in its own field because four of them (viewVip,
   * viewVipNew, viewStatistics, btnPublishCard) have no target field, and unbind needs a reference
   * to every one to clear its listener.
   */
  private View cardExpandView;

  private View ticketExpandView;

  private View vipView;

  private View vipNewView;

  private View statisticsView;

  private View publishCardView;

  /**
   * Must run on the UI thread. Each lookup throws if the id is absent from source or, for typed
   * lookups, if the view has another class; the quoted string names the field or handler in that
   * error. Lookups run in order, so a failure leaves the earlier fields already assigned.
   */
  @UiThread
  public FragmentActive_ViewBinding(final FragmentActive target, View source) {
    this.target = target;

    // Scratch reference reused for each view that gets a listener, whether or not it also gets a
    // field.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.viewData = Utils.findRequiredView(source, R.id.viewData, "field 'viewData'");
    target.viewContent = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
    target.textVip_totalCount = Utils.findRequiredViewAsType(source, R.id.textVip_totalCount, "field 'textVip_totalCount'", TextView.class);
    target.textVip_addCount = Utils.findRequiredViewAsType(source, R.id.textVip_addCount, "field 'textVip_addCount'", TextView.class);
    target.viewCard = Utils.findRequiredViewAsType(source, R.id.viewCard, "field 'viewCard'", ViewGroup.class);
    target.textConsumeMoney = Utils.findRequiredViewAsType(source, R.id.textConsumeMoney, "field 'textConsumeMoney'", TextView.class);
    target.textGrandTotalMoney = Utils.findRequiredViewAsType(source, R.id.textGrandTotalMoney, "field 'textGrandTotalMoney'", TextView.class);
    target.viewDisplayPop_card_consume = Utils.findRequiredViewAsType(source, R.id.viewDisplayPop_card_consume, "field 'viewDisplayPop_card_consume'", ViewDisplayPop.class);
    target.circleProgress_consume = Utils.findRequiredViewAsType(source, R.id.circleProgress_consume, "field 'circleProgress_consume'", CircleProgress.class);
    target.viewDisplayPop_card_grandTotal = Utils.findRequiredViewAsType(source, R.id.viewDisplayPop_card_grandTotal, "field 'viewDisplayPop_card_grandTotal'", ViewDisplayPop.class);
    target.circleProgress_grandTotal = Utils.findRequiredViewAsType(source, R.id.circleProgress_grandTotal, "field 'circleProgress_grandTotal'", CircleProgress.class);
    // Looked up untyped first so the same View can be cast into the typed target field and also
    // given a listener; castView fails if it is not a ViewGroup.
    view = Utils.findRequiredView(source, R.id.viewCardExpand, "field 'viewCardExpand' and method 'onClick'");
    target.viewCardExpand = Utils.castView(view, R.id.viewCardExpand, "field 'viewCardExpand'", ViewGroup.class);
    cardExpandView = view;
    // The debouncing listener drops rapid repeat taps before calling doClick, so a double tap does
    // not run onClick twice. All six bound views route to the same target.onClick, which has to
    // tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textCardExpand = Utils.findRequiredViewAsType(source, R.id.textCardExpand, "field 'textCardExpand'", TextView.class);
    target.viewHalf_left_card = Utils.findRequiredView(source, R.id.viewHalf_left_card, "field 'viewHalf_left_card'");
    target.viewHalf_right_card = Utils.findRequiredView(source, R.id.viewHalf_right_card, "field 'viewHalf_right_card'");
    target.recyclerView_card = Utils.findRequiredViewAsType(source, R.id.recyclerView_card, "field 'recyclerView_card'", RecyclerView.class);
    target.viewTicket = Utils.findRequiredView(source, R.id.viewTicket, "field 'viewTicket'");
    target.textTicketGetCount = Utils.findRequiredViewAsType(source, R.id.textTicketGetCount, "field 'textTicketGetCount'", TextView.class);
    target.textTicketUseCount = Utils.findRequiredViewAsType(source, R.id.textTicketUseCount, "field 'textTicketUseCount'", TextView.class);
    target.textTicketGiveOut = Utils.findRequiredViewAsType(source, R.id.textTicketGiveOut, "field 'textTicketGiveOut'", TextView.class);
    target.viewDisplayPop_ticket = Utils.findRequiredViewAsType(source, R.id.viewDisplayPop_ticket, "field 'viewDisplayPop_ticket'", ViewDisplayPop.class);
    target.circleProgress_ticket = Utils.findRequiredViewAsType(source, R.id.circleProgress_ticket, "field 'circleProgress_ticket'", CircleProgress.class);
    view = Utils.findRequiredView(source, R.id.viewTicketExpand, "field 'viewTicketExpand' and method 'onClick'");
    target.viewTicketExpand = Utils.castView(view, R.id.viewTicketExpand, "field 'viewTicketExpand'", ViewGroup.class);
    ticketExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textTicketExpand = Utils.findRequiredViewAsType(source, R.id.textTicketExpand, "field 'textTicketExpand'", TextView.class);
    target.viewHalf_left_ticket = Utils.findRequiredView(source, R.id.viewHalf_left_ticket, "field 'viewHalf_left_ticket'");
    target.viewHalf_right_ticket = Utils.findRequiredView(source, R.id.viewHalf_right_ticket, "field 'viewHalf_right_ticket'");
    target.recyclerView_ticket = Utils.findRequiredViewAsType(source, R.id.recyclerView_ticket, "field 'recyclerView_ticket'", RecyclerView.class);
    target.viewNoData = Utils.findRequiredView(source, R.id.viewNoData, "field 'viewNoData'");
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.ivIcon1, "field 'ivIcon1'", ImageView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.ivIcon2, "field 'ivIcon2'", ImageView.class);
    target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.ivIcon3, "field 'ivIcon3'", ImageView.class);
    target.ivIcon4 = Utils.findRequiredViewAsType(source, R.id.ivIcon4, "field 'ivIcon4'", ImageView.class);
    target.ivIcon5 = Utils.findRequiredViewAsType(source, R.id.ivIcon5, "field 'ivIcon5'", ImageView.class);
    target.ivIcon6 = Utils.findRequiredViewAsType(source, R.id.ivIcon6, "field 'ivIcon6'", ImageView.class);
    // Bound for clicks only: the target has no field for this view or the three after it, so the
    // private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.viewVip, "method 'onClick'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewVipNew, "method 'onClick'");
    vipNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewStatistics, "method 'onClick'");
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPublishCard, "method 'onClick'");
    publishCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the fragment's view references and the listeners. Subclasses that override this must
   * call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentActive target = this.target;
    // target is cleared before anything else, so a repeated call stops at this check instead of
    // dereferencing listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.viewData = null;
    target.viewContent = null;
    target.textVip_totalCount = null;
    target.textVip_addCount = null;
    target.viewCard = null;
    target.textConsumeMoney = null;
    target.textGrandTotalMoney = null;
    target.viewDisplayPop_card_consume = null;
    target.circleProgress_consume = null;
    target.viewDisplayPop_card_grandTotal = null;
    target.circleProgress_grandTotal = null;
    target.viewCardExpand = null;
    target.textCardExpand = null;
    target.viewHalf_left_card = null;
    target.viewHalf_right_card = null;
    target.recyclerView_card = null;
    target.viewTicket = null;
    target.textTicketGetCount = null;
    target.textTicketUseCount = null;
    target.textTicketGiveOut = null;
    target.viewDisplayPop_ticket = null;
    target.circleProgress_ticket = null;
    target.viewTicketExpand = null;
    target.textTicketExpand = null;
    target.viewHalf_left_ticket = null;
    target.viewHalf_right_ticket = null;
    target.recyclerView_ticket = null;
    target.viewNoData = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.ivIcon3 = null;
    target.ivIcon4 = null;
    target.ivIcon5 = null;
    target.ivIcon6 = null;

    // Listeners are removed from the views themselves because each one captures target and would
    // otherwise keep it reachable from the view tree.
    cardExpandView.setOnClickListener(null);
    cardExpandView = null;
    ticketExpandView.setOnClickListener(null);
    ticketExpandView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    vipNewView.setOnClickListener(null);
    vipNewView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
    publishCardView.setOnClickListener(null);
    publishCardView = null;
  }
}
