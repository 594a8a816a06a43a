/*
 * Connects the detail activity's annotated fields to the views of its inflated layout, and
 * releases them again, through ButterKnife's Unbinder contract. The constructor has to run after
 * the layout exists, because every lookup searches source by id. unbind is the reverse step and
 * may be called only once.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class CollectionBillsItemDetailsActivity_ViewBinding implements Unbinder {

	/**
	 * Holds the activity until unbind; null here marks the bindings as already released.
	 */
	private CollectionBillsItemDetailsActivity target;

	@UiThread
	public CollectionBillsItemDetailsActivity_ViewBinding(CollectionBillsItemDetailsActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws an exception naming the quoted field when the id is absent
		// or the view is not a TextView, so a layout missing any of these rows fails at binding
		// time.
		target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
		target.textMoney = Utils.findRequiredViewAsType(source, R.id.textMoney, "field 'textMoney'", TextView.class);
		// The two section containers are bound as plain View, because showDetails only toggles
		// their visibility.
		target.viewArrive = Utils.findRequiredView(source, R.id.viewArrive, "field 'viewArrive'");
		target.textArriveType = Utils.findRequiredViewAsType(source, R.id.textArriveType, "field 'textArriveType'", TextView.class);
		target.textArriveAccount = Utils.findRequiredViewAsType(source, R.id.textArriveAccount, "field 'textArriveAccount'", TextView.class);
		target.textArriveServiceMoney = Utils.findRequiredViewAsType(source, R.id.textArriveServiceMoney, "field 'textArriveServiceMoney'", TextView.class);
		target.textArriveApplyMoney = Utils.findRequiredViewAsType(source, R.id.textArriveApplyMoney, "field 'textArriveApplyMoney'", TextView.class);
		target.viewPay = Utils.findRequiredView(source, R.id.viewPay, "field 'viewPay'");
		target.textPayType = Utils.findRequiredViewAsType(source, R.id.textPayType, "field 'textPayType'", TextView.class);
		target.textPayAccount = Utils.findRequiredViewAsType(source, R.id.textPayAccount, "field 'textPayAccount'", TextView.class);
		target.textPayCostPrice = Utils.findRequiredViewAsType(source, R.id.textPayCostPrice, "field 'textPayCostPrice'", TextView.class);
		target.textPayService = Utils.findRequiredViewAsType(source, R.id.textPayService, "field 'textPayService'", TextView.class);
		target.textPayDiscount = Utils.findRequiredViewAsType(source, R.id.textPayDiscount, "field 'textPayDiscount'", TextView.class);
		target.textPayMoney = Utils.findRequiredViewAsType(source, R.id.textPayMoney, "field 'textPayMoney'", TextView.class);
		target.textPayUseAsset = Utils.findRequiredViewAsType(source, R.id.textPayUseAsset, "field 'textPayUseAsset'", TextView.class);
		target.textTradeTime = Utils.findRequiredViewAsType(source, R.id.textTradeTime, "field 'textTradeTime'", TextView.class);
		target.textTradeNum = Utils.findRequiredViewAsType(source, R.id.textTradeNum, "field 'textTradeNum'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CollectionBillsItemDetailsActivity target = this.target;
		// A second call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Cleared before the fields are cleared, which is what lets the guard above catch any
		// later call.
		this.target = null;

		// Nulling every view field drops the activity's references to its view tree; code that
		// reads these fields afterwards gets null.
		target.textType = null;
		target.textMoney = null;
		target.viewArrive = null;
		target.textArriveType = null;
		target.textArriveAccount = null;
		target.textArriveServiceMoney = null;
		target.textArriveApplyMoney = null;
		target.viewPay = null;
		target.textPayType = null;
		target.textPayAccount = null;
		target.textPayCostPrice = null;
		target.textPayService = null;
		target.textPayDiscount = null;
		target.textPayMoney = null;
		target.textPayUseAsset = null;
		target.textTradeTime = null;
		target.textTradeNum = null;
	}

}
