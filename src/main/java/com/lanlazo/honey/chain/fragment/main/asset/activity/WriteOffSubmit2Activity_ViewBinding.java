/*
 * Connects WriteOffSubmit2Activity's fields and its submit click to the layout, and undoes this in
 * unbind. Each field is looked up by id as a required view and written straight into the activity.
 * btnSubmit both fills a field and gets a debounced click that calls postSubmit, so its view is
 * also kept here for unbind to detach. Ids come from the app's R class except btnSubmit, which
 * goes through the imported library R class, matching the activity's annotation.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.xui.R;

public class WriteOffSubmit2Activity_ViewBinding implements Unbinder {
  private WriteOffSubmit2Activity target;

  private View btnSubmitView;

  @UiThread
  public WriteOffSubmit2Activity_ViewBinding(final WriteOffSubmit2Activity target, View source) {
    this.target = target;

    View view;
    target.editCount = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.editCount, "field 'editCount'", AppCompatEditText.class);
    target.textCustomerName = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.textCustomerName, "field 'textCustomerName'", TextView.class);
    target.textAssetName = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.textAssetName, "field 'textAssetName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvAssetsMoney = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.tvAssetsMoney, "field 'tvAssetsMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.tvTime, "field 'tvTime'", TextView.class);
    // Found once as a plain View and then cast for the field, because the same view also needs the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'postSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // Rapid repeated taps are collapsed before reaching postSubmit, and postSubmit then disables
    // the button for the request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postSubmit(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.tvHint, "field 'tvHint'", TextView.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.viewRoot, "field 'viewRoot'", LinearLayout.class);
    target.viewYHCY = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.viewYHCY, "field 'viewYHCY'", LinearLayout.class);
    target.viewJZDJ = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.viewJZDJ, "field 'viewJZDJ'", LinearLayout.class);
    target.viewSYQX = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.viewSYQX, "field 'viewSYQX'", LinearLayout.class);
    target.viewSYCS = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.viewSYCS, "field 'viewSYCS'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, com.lanlazo.honey.chain.R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteOffSubmit2Activity target = this.target;
    // target is cleared before the fields, so a second call fails at once rather than clearing
    // them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCount = null;
    target.textCustomerName = null;
    target.textAssetName = null;
    target.tvNumber = null;
    target.tvAssetsMoney = null;
    target.tvTime = null;
    target.btnSubmit = null;
    target.tvHint = null;
    target.viewRoot = null;
    target.viewYHCY = null;
    target.viewJZDJ = null;
    target.viewSYQX = null;
    target.viewSYCS = null;
    target.tvCount = null;

    // The listener is detached through the kept view because target.btnSubmit is already null at
    // this point.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
