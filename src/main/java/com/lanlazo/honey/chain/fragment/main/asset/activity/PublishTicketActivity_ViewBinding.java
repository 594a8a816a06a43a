/*
 * Wires PublishTicketActivity's fields and click handlers to views from an inflated layout, adding
 * to the bindings its base class sets up. The constructor runs the base binding first. It then
 * looks up each required view by resource id, casts it to the field's type, and attaches debounced
 * click listeners that forward to the activity's handler methods. Views that carry a listener are
 * also kept in private fields here so that unbind() can detach them. unbind() reverses the work:
 * it clears the activity's fields, removes the listeners it added, and then lets the base class
 * clear its own bindings; a second call on the same instance throws.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

public class PublishTicketActivity_ViewBinding extends BasePublishActivity_ViewBinding {
    /**
     * Activity being bound. unbind() sets it to null, and that null is how a second unbind() call
     * is detected.
     */
    private PublishTicketActivity target;

    /**
     * Each of these holds a view that received a click listener, kept only so unbind() can remove
     * that listener. Several of them (the three ticket-type options, the three limit options, the
     * publish button and the two tap areas) have no matching field on the activity.
     */
    private View radioCustomView;
    private View btnPublishView;
    private View textExchangeTypeView;
    private View viewClickView;
    private View viewClick2View;
    private View textFullReduceView;
    private View textDiscountView;
    private View textExchangeView;
    private View limitNullView;
    private View limitEverybodyTotalView;
    private View limitEverybodyDayView;

    /**
     * Runs on the UI thread. If an id is missing from source, or a view is not of the expected
     * class, Utils throws IllegalStateException quoting the description string, so the layout must
     * contain every id looked up here.
     */
    @UiThread
    public PublishTicketActivity_ViewBinding(PublishTicketActivity target, View source) {
        // The base class binds its own views first, from the same source view, before this class
        // adds its fields and listeners.
        super(target, source);

        this.target = target;

        // A view with no listener needs only one lookup; findRequiredViewAsType also casts it to
        // the class passed as the last argument.
        target.viewTips = Utils.findRequiredView(source, R.id.viewTips, "field 'viewTips'");
        target.textTipTop = Utils.findRequiredViewAsType(source, R.id.textTipTop, "field 'textTipTop'", TextView.class);
        target.textTipContent = Utils.findRequiredViewAsType(source, R.id.textTipContent, "field 'textTipContent'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", ClearEditText.class);
        target.editIssueCount = Utils.findRequiredViewAsType(source, R.id.editIssueCount, "field 'editIssueCount'", ClearEditText.class);
        target.editWorth = Utils.findRequiredViewAsType(source, R.id.editWorth, "field 'editWorth'", ClearEditText.class);
        target.radioGroupValidity = Utils.findRequiredViewAsType(source, R.id.radioGroupValidity, "field 'radioGroupValidity'", RadioGroup.class);
        // radioCustom is both a field and a click target. It is found once as a plain View, cast
        // for the field, and the same instance is stored for unbind().
        View view = Utils.findRequiredView(source, R.id.radioCustom, "field 'radioCustom' and method 'showTimerPickerPopup'");
        target.radioCustom = Utils.castView(view, R.id.radioCustom, "field 'radioCustom'", RadioButton.class);
        radioCustomView = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has finished being handled, so a quick double tap reaches showTimerPickerPopup only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.showTimerPickerPopup(p0);
            }
        });
        target.viewGetRule = Utils.findRequiredView(source, R.id.viewGetRule, "field 'viewGetRule'");
        target.viewRule_FullReduce = Utils.findRequiredView(source, R.id.viewRule_FullReduce, "field 'viewRule_FullReduce'");
        target.editFull = Utils.findRequiredViewAsType(source, R.id.editFull, "field 'editFull'", ClearEditText.class);
        target.editReduce = Utils.findRequiredViewAsType(source, R.id.editReduce, "field 'editReduce'", ClearEditText.class);
        target.viewRule_Discount = Utils.findRequiredView(source, R.id.viewRule_Discount, "field 'viewRule_Discount'");
        target.editDiscountLimitMoney = Utils.findRequiredViewAsType(source, R.id.editDiscountLimitMoney, "field 'editDiscountLimitMoney'", ClearEditText.class);
        target.editDiscountRatio = Utils.findRequiredViewAsType(source, R.id.editDiscountRatio, "field 'editDiscountRatio'", ClearEditText.class);
        target.editDiscountLimit_deductionMoney = Utils.findRequiredViewAsType(source, R.id.editDiscountLimit_deductionMoney, "field 'editDiscountLimit_deductionMoney'", ClearEditText.class);
        target.viewRule_exchange = Utils.findRequiredView(source, R.id.viewRule_exchange, "field 'viewRule_exchange'");
        target.editExchange = Utils.findRequiredViewAsType(source, R.id.editExchange, "field 'editExchange'", ClearEditText.class);
        target.radioGroupGiveOut = Utils.findRequiredViewAsType(source, R.id.radioGroupGiveOut, "field 'radioGroupGiveOut'", RadioGroup.class);
        target.radioGroupShopStatus = Utils.findRequiredViewAsType(source, R.id.radioGroupShopStatus, "field 'radioGroupShopStatus'", RadioGroup.class);
        target.viewExchangeType = Utils.findRequiredView(source, R.id.viewExchangeType, "field 'viewExchangeType'");
        // Same pattern as radioCustom: the text view becomes a field, and tapping it calls
        // getMerchantExchangeList with the tapped view.
        view = Utils.findRequiredView(source, R.id.textExchangeType, "field 'textExchangeType' and method 'getMerchantExchangeList'");
        target.textExchangeType = Utils.castView(view, R.id.textExchangeType, "field 'textExchangeType'", TextView.class);
        textExchangeTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getMerchantExchangeList(p0);
            }
        });
        target.viewPlaceholder = Utils.findRequiredView(source, R.id.viewPlaceholder, "field 'viewPlaceholder'");
        target.editExchangeCount = Utils.findRequiredViewAsType(source, R.id.editExchangeCount, "field 'editExchangeCount'", ClearEditText.class);
        target.editEverybodyReceiveTotal = Utils.findRequiredViewAsType(source, R.id.editEverybodyReceiveTotal, "field 'editEverybodyReceiveTotal'", ClearEditText.class);
        target.editEverybodyReceiveDay = Utils.findRequiredViewAsType(source, R.id.editEverybodyReceiveDay, "field 'editEverybodyReceiveDay'", ClearEditText.class);
        target.tvHintName = Utils.findRequiredViewAsType(source, R.id.tvHintName, "field 'tvHintName'", TextView.class);
        target.tvHintWorth = Utils.findRequiredViewAsType(source, R.id.tvHintWorth, "field 'tvHintWorth'", TextView.class);
        target.tvHintRule = Utils.findRequiredViewAsType(source, R.id.tvHintRule, "field 'tvHintRule'", TextView.class);
        target.tvHintExchange = Utils.findRequiredViewAsType(source, R.id.tvHintExchange, "field 'tvHintExchange'", TextView.class);
        target.tvHintIssueCount = Utils.findRequiredViewAsType(source, R.id.tvHintIssueCount, "field 'tvHintIssueCount'", TextView.class);
        target.tvHintTime = Utils.findRequiredViewAsType(source, R.id.tvHintTime, "field 'tvHintTime'", TextView.class);
        target.tvHintGiveOut = Utils.findRequiredViewAsType(source, R.id.tvHintGiveOut, "field 'tvHintGiveOut'", TextView.class);
        target.tvHintLimit = Utils.findRequiredViewAsType(source, R.id.tvHintLimit, "field 'tvHintLimit'", TextView.class);
        target.tvHintUp = Utils.findRequiredViewAsType(source, R.id.tvHintUp, "field 'tvHintUp'", TextView.class);
        // The three ticket-type options are bound only as click targets and all route to
        // jumpTicketType. The handler receives the tapped view, which is the only thing that lets
        // it tell full-reduce, discount and exchange apart.
        view = Utils.findRequiredView(source, R.id.textFullReduce, "method 'jumpTicketType'");
        textFullReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.jumpTicketType(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textDiscount, "method 'jumpTicketType'");
        textDiscountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.jumpTicketType(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textExchange, "method 'jumpTicketType'");
        textExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.jumpTicketType(p0);
            }
        });
        // The three limit options likewise share clickLimit and are told apart only by the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.limitNull, "method 'clickLimit'");
        limitNullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickLimit(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.limitEverybodyTotal, "method 'clickLimit'");
        limitEverybodyTotalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickLimit(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.limitEverybodyDay, "method 'clickLimit'");
        limitEverybodyDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickLimit(p0);
            }
        });
        // The publish button has no field on the activity; its only binding is the publish
        // handler.
        view = Utils.findRequiredView(source, R.id.btnPublish, "method 'publish'");
        btnPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.publish(p0);
            }
        });
        // Two separate tap areas, viewClick and viewClick2, both call clickCloseSoftInput.
        view = Utils.findRequiredView(source, R.id.viewClick, "method 'clickCloseSoftInput'");
        viewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickCloseSoftInput(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewClick2, "method 'clickCloseSoftInput'");
        viewClick2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickCloseSoftInput(p0);
            }
        });
    }

    /**
     * Order matters: this.target is cleared before anything else, so a repeat call hits the null
     * check and throws instead of touching views that were already released.
     */
    @Override
    public void unbind() {
        PublishTicketActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After these assignments the activity holds no references to the views bound by this
            // class.
            target.viewTips = null;
            target.textTipTop = null;
            target.textTipContent = null;
            target.editName = null;
            target.editIssueCount = null;
            target.editWorth = null;
            target.radioGroupValidity = null;
            target.radioCustom = null;
            target.viewGetRule = null;
            target.viewRule_FullReduce = null;
            target.editFull = null;
            target.editReduce = null;
            target.viewRule_Discount = null;
            target.editDiscountLimitMoney = null;
            target.editDiscountRatio = null;
            target.editDiscountLimit_deductionMoney = null;
            target.viewRule_exchange = null;
            target.editExchange = null;
            target.radioGroupGiveOut = null;
            target.radioGroupShopStatus = null;
            target.viewExchangeType = null;
            target.textExchangeType = null;
            target.viewPlaceholder = null;
            target.editExchangeCount = null;
            target.editEverybodyReceiveTotal = null;
            target.editEverybodyReceiveDay = null;
            target.tvHintName = null;
            target.tvHintWorth = null;
            target.tvHintRule = null;
            target.tvHintExchange = null;
            target.tvHintIssueCount = null;
            target.tvHintTime = null;
            target.tvHintGiveOut = null;
            target.tvHintLimit = null;
            target.tvHintUp = null;
            // Removing each listener drops the anonymous listener, which captures the activity,
            // from the view. Each of these fields was set in the constructor, so none is null on
            // the first call.
            this.radioCustomView.setOnClickListener(null);
            this.radioCustomView = null;
            this.textExchangeTypeView.setOnClickListener(null);
            this.textExchangeTypeView = null;
            this.textFullReduceView.setOnClickListener(null);
            this.textFullReduceView = null;
            this.textDiscountView.setOnClickListener(null);
            this.textDiscountView = null;
            this.textExchangeView.setOnClickListener(null);
            this.textExchangeView = null;
            this.limitNullView.setOnClickListener(null);
            this.limitNullView = null;
            this.limitEverybodyTotalView.setOnClickListener(null);
            this.limitEverybodyTotalView = null;
            this.limitEverybodyDayView.setOnClickListener(null);
            this.limitEverybodyDayView = null;
            this.btnPublishView.setOnClickListener(null);
            this.btnPublishView = null;
            this.viewClickView.setOnClickListener(null);
            this.viewClickView = null;
            this.viewClick2View.setOnClickListener(null);
            this.viewClick2View = null;
            // The base class clears its bindings last, the reverse of the constructor, where it
            // bound first.
            super.unbind();
        }
    }
}
