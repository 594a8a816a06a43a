/*
 * Binds the union-assets publish/modify screen's layout to its activity. It first lets the parent
 * binding handle its share of the same source view. It then looks up each required view by id and
 * stores it in an activity field. Eight views also get debounced click listeners that forward to
 * activity methods. Both step buttons go to toNext, and both root views go to clickCloseSoftInput.
 * unbind clears this class's fields and listeners and then delegates to the parent's unbind,
 * mirroring the constructor's order.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;
import com.lanlazo.honey.chain.util.widget.TitleBar;

/**
 * Extends the base publish binding, so one bind and one unbind cover both the parent's views and
 * this screen's.
 */
public class PublishOrModifyUnionAssetsActivity_ViewBinding extends BasePublishActivity_ViewBinding {
  /**
   * A typed reference separate from the parent's. It is non-null only between construction and
   * unbind, and unbind checks it to reject a second call.
   */
  private PublishOrModifyUnionAssetsActivity activity;

  /**
   * These eight view fields exist only so unbind can remove the click listeners set in the
   * constructor. The activity keeps its own field references for six of these views.
   */
  private View unionAssetsMerchantView;

  private View validityTimeView;

  private View settleAccountsRuleView;

  private View settleAccountsTimeView;

  private View preView;

  private View nextView;

  private View closeSoftInputView;

  private View closeSoftInputAltView;

  @UiThread
  public PublishOrModifyUnionAssetsActivity_ViewBinding(final PublishOrModifyUnionAssetsActivity activity,
      View source) {
    // Java requires the super call to come first; here it binds the parent's views from the same
    // source before this class's own fields.
    super(activity, source);

    this.activity = activity;

    // findRequiredView and findRequiredViewAsType throw if the id is missing or the view has the
    // wrong type. The quoted description appears in that error.
    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    activity.viewStep1 = Utils.findRequiredView(source, R.id.viewStep1, "field 'viewStep1'");
    activity.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", ClearEditText.class);
    activity.viewUnionMerchantMain = Utils.findRequiredView(source, R.id.viewUnionMerchantMain, "field 'viewUnionMerchantMain'");
    activity.viewUnionMerchantContent = Utils.findRequiredViewAsType(source, R.id.viewUnionMerchantContent, "field 'viewUnionMerchantContent'", LinearLayout.class);
    View view;
    // This view is both stored in an activity field and made clickable, so the one lookup result
    // goes to the field, the private listener holder and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.viewUnionAssetsMerchant, "field 'viewUnionAssetsMerchant' and method 'showUnionMerchantListPopupWindow'");
    activity.viewUnionAssetsMerchant = view;
    unionAssetsMerchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.showUnionMerchantListPopupWindow(clickedView);
      }
    });
    activity.textUnionAssetsMerchant = Utils.findRequiredViewAsType(source, R.id.textUnionAssetsMerchant, "field 'textUnionAssetsMerchant'", TextView.class);
    activity.editWorth = Utils.findRequiredViewAsType(source, R.id.editWorth, "field 'editWorth'", ClearEditText.class);
    activity.editIssueCount = Utils.findRequiredViewAsType(source, R.id.editIssueCount, "field 'editIssueCount'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.textValidityTime, "field 'textValidityTime' and method 'showTimerPickerPopup'");
    // castView checks that the view already found is a TextView before storing it, rather than
    // searching by id a second time.
    activity.textValidityTime = Utils.castView(view, R.id.textValidityTime, "field 'textValidityTime'", TextView.class);
    validityTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.showTimerPickerPopup(clickedView);
      }
    });
    // The radio groups, layouts and edit fields are bound as plain fields only; any listeners on
    // them are left to the activity.
    activity.radioGroupGiveOut = Utils.findRequiredViewAsType(source, R.id.radioGroupGiveOut, "field 'radioGroupGiveOut'", RadioGroup.class);
    activity.viewPay = Utils.findRequiredView(source, R.id.viewPay, "field 'viewPay'");
    activity.editPay = Utils.findRequiredViewAsType(source, R.id.editPay, "field 'editPay'", ClearEditText.class);
    activity.editLimitBuy = Utils.findRequiredViewAsType(source, R.id.editLimitBuy, "field 'editLimitBuy'", ClearEditText.class);
    activity.viewStep2 = Utils.findRequiredView(source, R.id.viewStep2, "field 'viewStep2'");
    // Typed as FlexboxLayout, so the layout must declare this id with that widget or binding fails
    // at startup.
    activity.viewWriteOffLimit = Utils.findRequiredViewAsType(source, R.id.viewWriteOffLimit, "field 'viewWriteOffLimit'", FlexboxLayout.class);
    activity.editWriteOffCount = Utils.findRequiredViewAsType(source, R.id.editWriteOffCount, "field 'editWriteOffCount'", ClearEditText.class);
    // Same pattern as the validity-time view: one lookup, a checked cast into the activity's
    // TextView field, and a debounced click handler.
    view = Utils.findRequiredView(source, R.id.textSettleAccountsRule, "field 'textSettleAccountsRule' and method 'showSettleAccountsRulePop'");
    activity.textSettleAccountsRule = Utils.castView(view, R.id.textSettleAccountsRule, "field 'textSettleAccountsRule'", TextView.class);
    settleAccountsRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.showSettleAccountsRulePop(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textSettleAccountsTime, "field 'textSettleAccountsTime' and method 'showSettleAccountsTimePop'");
    activity.textSettleAccountsTime = Utils.castView(view, R.id.textSettleAccountsTime, "field 'textSettleAccountsTime'", TextView.class);
    settleAccountsTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.showSettleAccountsTimePop(clickedView);
      }
    });
    // The settlement-type container and security views are reached only through the activity's
    // fields and get no click handling here.
    activity.viewSettleAccountsType = Utils.findRequiredViewAsType(source, R.id.viewSettleAccountsType, "field 'viewSettleAccountsType'", LinearLayout.class);
    activity.viewSecurity = Utils.findRequiredView(source, R.id.viewSecurity, "field 'viewSecurity'");
    activity.radioGroupSecurity = Utils.findRequiredViewAsType(source, R.id.radioGroupSecurity, "field 'radioGroupSecurity'", RadioGroup.class);
    activity.viewSecurityMoney = Utils.findRequiredView(source, R.id.viewSecurityMoney, "field 'viewSecurityMoney'");
    activity.textSecurity = Utils.findRequiredViewAsType(source, R.id.textSecurity, "field 'textSecurity'", TextView.class);
    // btnPre is stored as a plain View, while btnNext below is cast to TextView. Both route to
    // toNext, which gets the clicked view and so can tell backward from forward.
    view = Utils.findRequiredView(source, R.id.btnPre, "field 'btnPre' and method 'toNext'");
    activity.btnPre = view;
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.toNext(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'toNext'");
    activity.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.toNext(clickedView);
      }
    });
    // Both root containers forward taps to clickCloseSoftInput; this binding sets no activity
    // field for either root.
    view = Utils.findRequiredView(source, R.id.viewRoot, "method 'clickCloseSoftInput'");
    closeSoftInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.clickCloseSoftInput(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewRoot2, "method 'clickCloseSoftInput'");
    closeSoftInputAltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.clickCloseSoftInput(clickedView);
      }
    });
  }

  /**
   * Has no CallSuper annotation of its own but still ends by calling super.unbind.
   */
  @Override
  public void unbind() {
    PublishOrModifyUnionAssetsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind throws above before touching any field.
    this.activity = null;

    // Nulling these fields drops the activity's references to the views, so it no longer holds
    // views that belong to a layout that is gone.
    activity.titleBar = null;
    activity.viewStep1 = null;
    activity.editName = null;
    activity.viewUnionMerchantMain = null;
    activity.viewUnionMerchantContent = null;
    activity.viewUnionAssetsMerchant = null;
    activity.textUnionAssetsMerchant = null;
    activity.editWorth = null;
    activity.editIssueCount = null;
    activity.textValidityTime = null;
    activity.radioGroupGiveOut = null;
    activity.viewPay = null;
    activity.editPay = null;
    activity.editLimitBuy = null;
    activity.viewStep2 = null;
    activity.viewWriteOffLimit = null;
    activity.editWriteOffCount = null;
    activity.textSettleAccountsRule = null;
    activity.textSettleAccountsTime = null;
    activity.viewSettleAccountsType = null;
    activity.viewSecurity = null;
    activity.radioGroupSecurity = null;
    activity.viewSecurityMoney = null;
    activity.textSecurity = null;
    activity.btnPre = null;
    activity.btnNext = null;

    // Each listener holds the activity, so detaching it and dropping the view reference breaks the
    // view-to-activity link in both directions.
    unionAssetsMerchantView.setOnClickListener(null);
    unionAssetsMerchantView = null;
    validityTimeView.setOnClickListener(null);
    validityTimeView = null;
    settleAccountsRuleView.setOnClickListener(null);
    settleAccountsRuleView = null;
    settleAccountsTimeView.setOnClickListener(null);
    settleAccountsTimeView = null;
    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    closeSoftInputView.setOnClickListener(null);
    closeSoftInputView = null;
    closeSoftInputAltView.setOnClickListener(null);
    closeSoftInputAltView = null;

    // Called last, after this class's state is cleared, so the parent's views are released in the
    // reverse order of the constructor.
    super.unbind();
  }
}
