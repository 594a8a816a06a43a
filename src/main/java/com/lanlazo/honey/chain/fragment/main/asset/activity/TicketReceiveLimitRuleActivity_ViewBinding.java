/*
 * Connects TicketReceiveLimitRuleActivity to its layout. The constructor looks up the two count
 * fields and the action bar, and routes clicks on the three option rows to clickLimit. It keeps
 * the rows in its own fields so that unbind can remove their listeners and drop every view
 * reference.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ActionBar;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

public class TicketReceiveLimitRuleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private TicketReceiveLimitRuleActivity target;

  private View viewLimitNull;

  private View viewLimitEverybodyTotal;

  private View viewLimitEverybodyDay;

  @UiThread
  public TicketReceiveLimitRuleActivity_ViewBinding(final TicketReceiveLimitRuleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type, so the layout must define each id used here.
    target.editEverybodyReceiveTotal = Utils.findRequiredViewAsType(source, R.id.editEverybodyReceiveTotal, "field 'editEverybodyReceiveTotal'", ClearEditText.class);
    target.editEverybodyReceiveDay = Utils.findRequiredViewAsType(source, R.id.editEverybodyReceiveDay, "field 'editEverybodyReceiveDay'", ClearEditText.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", ActionBar.class);
    view = Utils.findRequiredView(source, R.id.limitNull, "method 'clickLimit'");
    viewLimitNull = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks. It passes the clicked
    // row to clickLimit, which casts it to ViewGroup, so each row must be a ViewGroup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLimit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limitEverybodyTotal, "method 'clickLimit'");
    viewLimitEverybodyTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLimit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limitEverybodyDay, "method 'clickLimit'");
    viewLimitEverybodyDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLimit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketReceiveLimitRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editEverybodyReceiveTotal = null;
    target.editEverybodyReceiveDay = null;
    target.actionBar = null;

    viewLimitNull.setOnClickListener(null);
    viewLimitNull = null;
    viewLimitEverybodyTotal.setOnClickListener(null);
    viewLimitEverybodyTotal = null;
    viewLimitEverybodyDay.setOnClickListener(null);
    viewLimitEverybodyDay = null;
  }
}
