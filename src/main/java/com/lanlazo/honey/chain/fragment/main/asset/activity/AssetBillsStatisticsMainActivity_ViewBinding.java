/*
 * Connects the statistics screen's layout to its activity. The constructor looks up each required
 * view, stores five of them into the activity's fields, and routes clicks on three views to the
 * activity's single onClick. unbind undoes all of this. The clickable views are also kept in this
 * object's own fields, so their listeners can still be detached after the activity's fields are
 * cleared.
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

import com.github.mikephil.charting.charts.PieChart;
import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AssetBillsStatisticsMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private AssetBillsStatisticsMainActivity target;

  private View viewGroupTimeView;

  private View textRecycleView;

  private View extraClickView;

  @UiThread
  public AssetBillsStatisticsMainActivity_ViewBinding(AssetBillsStatisticsMainActivity target,
      View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    View view;
    // The same lookup serves both the field and the click handler, so the view is fetched untyped
    // first and cast afterwards. A missing id or a wrong type fails here with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.viewGroupTime, "field 'viewGroupTime' and method 'onClick'");
    target.viewGroupTime = Utils.castView(view, R.id.viewGroupTime, "field 'viewGroupTime'", ViewGroup.class);
    viewGroupTimeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textGroupTime = Utils.findRequiredViewAsType(source, R.id.textGroupTime, "field 'textGroupTime'", TextView.class);
    target.viewTicket = Utils.findRequiredView(source, R.id.viewTicket, "field 'viewTicket'");
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    // textRecycle and textGiveOut are bound only for clicks, so the activity gets no field for
    // them. All three clickable views share onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.textRecycle, "method 'onClick'");
    textRecycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textGiveOut, "method 'onClick'");
    extraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared first, so a second call sees null and throws
    // instead of touching released views.
    AssetBillsStatisticsMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewGroupTime = null;
    target.textGroupTime = null;
    target.viewTicket = null;
    target.pieChart = null;

    // Listeners are removed through the kept references because the activity's fields were just
    // nulled, and two of these views never had activity fields.
    viewGroupTimeView.setOnClickListener(null);
    viewGroupTimeView = null;
    textRecycleView.setOnClickListener(null);
    textRecycleView = null;
    extraClickView.setOnClickListener(null);
    extraClickView = null;
  }
}
