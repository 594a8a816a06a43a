/*
 * Butter Knife binding for CollectionBillStatisticsActivity. It assigns the activity's five
 * TextViews and makes textDate clickable with a debounced listener that calls onClick. unbind
 * nulls the fields, detaches that listener and rejects a second call.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class CollectionBillStatisticsActivity_ViewBinding implements Unbinder {
    private CollectionBillStatisticsActivity target;

    private View viewTextDate;

    @UiThread
    public CollectionBillStatisticsActivity_ViewBinding(
            final CollectionBillStatisticsActivity target, View source) {
        this.target = target;

        // textDate is both a field and a click target, so it is found once with findRequiredView.
        // It is then cast to TextView for the field, and the same view is kept for unbind.
        View view = Utils.findRequiredView(source,
                R.id.textDate, "field 'textDate' and method 'onClick'");
        target.textDate = Utils.castView(view, R.id.textDate,
                "field 'textDate'", TextView.class);
        viewTextDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textMoney = Utils.findRequiredViewAsType(source,
                R.id.textMoney, "field 'textMoney'", TextView.class);
        target.textCustomerCount = Utils.findRequiredViewAsType(source,
                R.id.textCustomerCount, "field 'textCustomerCount'",
                TextView.class);
        target.textBillCount = Utils.findRequiredViewAsType(source,
                R.id.textBillCount, "field 'textBillCount'",
                TextView.class);
        target.textAverage = Utils.findRequiredViewAsType(source,
                R.id.textAverage, "field 'textAverage'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionBillStatisticsActivity target = this.target;
        // target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textDate = null;
        target.textMoney = null;
        target.textCustomerCount = null;
        target.textBillCount = null;
        target.textAverage = null;

        // Only textDate has a listener, so only it is detached.
        viewTextDate.setOnClickListener(null);
        viewTextDate = null;
    }
}
