/*
 * Connects the detail screen's fields and click handler to views found under the given root view,
 * and undoes that on unbind. The constructor looks up each id, writes the views into the
 * activity's fields and attaches a debouncing listener to the seven clickable ids, each of which
 * forwards to target.onClick. The clickable views are also kept in this object's own fields so
 * unbind can detach their listeners, since five of the buttons have no field on the activity.
 * unbind may run only once, and it clears every reference it set.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class UnionAssetsWaitCirculateDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private UnionAssetsWaitCirculateDetailsActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View viewModifyRecordView;

  private View viewModifyView;

  private View btnPayRefuseView;

  private View btnPayView;

  private View btnAgreeRefuseView;

  private View btnAgreeView;

  private View btnDeleteView;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is missing from the layout, and
   * the quoted text names the field or method in that error message.
   */
  @UiThread
  public UnionAssetsWaitCirculateDetailsActivity_ViewBinding(
      final UnionAssetsWaitCirculateDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups cast to the declared class, so a view of the wrong type fails here rather than
    // later in the activity.
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'textStatus'", TextView.class);
    target.textStatusDescribe = Utils.findRequiredViewAsType(source, R.id.textStatusDescribe, "field 'textStatusDescribe'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textWorth = Utils.findRequiredViewAsType(source, R.id.textWorth, "field 'textWorth'", TextView.class);
    target.textIssueCount = Utils.findRequiredViewAsType(source, R.id.textIssueCount, "field 'textIssueCount'", TextView.class);
    target.textValidityTime = Utils.findRequiredViewAsType(source, R.id.textValidityTime, "field 'textValidityTime'", TextView.class);
    target.textUseType = Utils.findRequiredViewAsType(source, R.id.textUseType, "field 'textUseType'", TextView.class);
    target.textGetType = Utils.findRequiredViewAsType(source, R.id.textGetType, "field 'textGetType'", TextView.class);
    target.textSettleAccountsRule = Utils.findRequiredViewAsType(source, R.id.textSettleAccountsRule, "field 'textSettleAccountsRule'", TextView.class);
    target.textSettleAccountsDetails = Utils.findRequiredViewAsType(source, R.id.textSettleAccountsDetails, "field 'textSettleAccountsDetails'", TextView.class);
    target.textSecurityMoney = Utils.findRequiredViewAsType(source, R.id.textSecurityMoney, "field 'textSecurityMoney'", TextView.class);
    target.textRecord = Utils.findRequiredViewAsType(source, R.id.textRecord, "field 'textRecord'", TextView.class);
    target.viewMerchant = Utils.findRequiredView(source, R.id.viewMerchant, "field 'viewMerchant'");
    target.viewMerchantList = Utils.findRequiredViewAsType(source, R.id.viewMerchantList, "field 'viewMerchantList'", ViewGroup.class);
    // This id is both a field and a click target, so the same view is stored on the target and in
    // viewModifyRecordView.
    view = Utils.findRequiredView(source, R.id.viewModifyRecord, "field 'viewModifyRecord' and method 'onClick'");
    target.viewModifyRecord = view;
    viewModifyRecordView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewModify, "field 'viewModify' and method 'onClick'");
    target.viewModify = view;
    viewModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewPay = Utils.findRequiredView(source, R.id.viewPay, "field 'viewPay'");
    target.viewAgree = Utils.findRequiredView(source, R.id.viewAgree, "field 'viewAgree'");
    target.viewDelete = Utils.findRequiredView(source, R.id.viewDelete, "field 'viewDelete'");
    // Buttons with no activity field are looked up only to attach the listener, and their
    // reference lives only in this object.
    view = Utils.findRequiredView(source, R.id.btnPayRefuse, "method 'onClick'");
    btnPayRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'onClick'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAgreeRefuse, "method 'onClick'");
    btnAgreeRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAgree, "method 'onClick'");
    btnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionAssetsWaitCirculateDetailsActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views after unbind.
    target.textStatus = null;
    target.textStatusDescribe = null;
    target.textName = null;
    target.textWorth = null;
    target.textIssueCount = null;
    target.textValidityTime = null;
    target.textUseType = null;
    target.textGetType = null;
    target.textSettleAccountsRule = null;
    target.textSettleAccountsDetails = null;
    target.textSecurityMoney = null;
    target.textRecord = null;
    target.viewMerchant = null;
    target.viewMerchantList = null;
    target.viewModifyRecord = null;
    target.viewModify = null;
    target.viewPay = null;
    target.viewAgree = null;
    target.viewDelete = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target.
    viewModifyRecordView.setOnClickListener(null);
    viewModifyRecordView = null;
    viewModifyView.setOnClickListener(null);
    viewModifyView = null;
    btnPayRefuseView.setOnClickListener(null);
    btnPayRefuseView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnAgreeRefuseView.setOnClickListener(null);
    btnAgreeRefuseView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
