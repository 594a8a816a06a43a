/*
 * Connects the statistics activity to its layout in the ButterKnife binding style: the constructor
 * finds each required view by id, assigns it to the activity's field, and routes clicks on the
 * time group and the income and expenditure texts to the activity's onClick. References to those
 * three clickable views are kept so unbind can detach their listeners, and unbind clears every
 * bound field so the activity holds no views afterwards.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.LineChartView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectionBillsStatisticsMainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private CollectionBillsStatisticsMainActivity target;

    private View viewGroupTimeView;
    private View textExpendView;
    private View textIncomeView;

    /**
     * Runs on the UI thread; a missing id fails with an error built from the description string
     * naming the field or method.
     */
    @UiThread
    public CollectionBillsStatisticsMainActivity_ViewBinding(final CollectionBillsStatisticsMainActivity target, View source) {
        this.target = target;

        View view;
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        // The time group is both a field and a click target, so it is looked up once, cast to
        // ViewGroup and kept for unbind.
        view = Utils.findRequiredView(source, R.id.viewGroupTime, "field 'viewGroupTime' and method 'onClick'");
        target.viewGroupTime = Utils.castView(view, R.id.viewGroupTime, "field 'viewGroupTime'", ViewGroup.class);
        viewGroupTimeView = view;
        // ButterKnife's debouncing listener collapses taps that arrive in quick succession into
        // one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.textGroupTime = Utils.findRequiredViewAsType(source, R.id.textGroupTime, "field 'textGroupTime'", TextView.class);
        target.textMoneyCount = Utils.findRequiredViewAsType(source, R.id.textMoneyCount, "field 'textMoneyCount'", TextView.class);
        target.textMoney = Utils.findRequiredViewAsType(source, R.id.textMoney, "field 'textMoney'", TextView.class);
        target.textChartUnit = Utils.findRequiredViewAsType(source, R.id.textChartUnit, "field 'textChartUnit'", TextView.class);
        target.textHighestIncome = Utils.findRequiredViewAsType(source, R.id.textHighestIncome, "field 'textHighestIncome'", TextView.class);
        target.textLowestIncome = Utils.findRequiredViewAsType(source, R.id.textLowestIncome, "field 'textLowestIncome'", TextView.class);
        target.textHighestExpend = Utils.findRequiredViewAsType(source, R.id.textHighestExpend, "field 'textHighestExpend'", TextView.class);
        target.textLowestExpend = Utils.findRequiredViewAsType(source, R.id.textLowestExpend, "field 'textLowestExpend'", TextView.class);
        target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", LineChartView.class);
        // The income and expenditure texts have no field in the activity; they are looked up only
        // to attach listeners.
        view = Utils.findRequiredView(source, R.id.textExpend, "method 'onClick'");
        textExpendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.textIncome, "method 'onClick'");
        textIncomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CollectionBillsStatisticsMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewGroupTime = null;
        target.textGroupTime = null;
        target.textMoneyCount = null;
        target.textMoney = null;
        target.textChartUnit = null;
        target.textHighestIncome = null;
        target.textLowestIncome = null;
        target.textHighestExpend = null;
        target.textLowestExpend = null;
        target.lineChartView = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        viewGroupTimeView.setOnClickListener(null);
        viewGroupTimeView = null;
        textExpendView.setOnClickListener(null);
        textExpendView = null;
        textIncomeView.setOnClickListener(null);
        textIncomeView = null;
    }
}
