/*
 * Looks up the introduce screen's edit box, photo list and save button, stores them on the
 * activity, and sends clicks on the save and close views to the activity's onClick. unbind clears
 * those fields and listeners and throws if called twice.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

public class AssetsIntroduceActivity_ViewBinding implements Unbinder {
  private AssetsIntroduceActivity target;

  private View btnSaveView;

  private View viewCloseView;

  @UiThread
  public AssetsIntroduceActivity_ViewBinding(AssetsIntroduceActivity target, View source) {
    this.target = target;

    target.editAssetIntroduce = Utils.findRequiredViewAsType(source, R.id.editAssetIntroduce, "field 'editAssetIntroduce'", ClearEditText.class);
    target.recyclerViewPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'", RecyclerView.class);
    View view;
    // btnSave is both a field and a click source, so it stays an untyped View. viewClose is bound
    // only for its click.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = view;
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewClose, "method 'onClick'");
    viewCloseView = view;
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
    // Clearing target before releasing the views makes a second unbind fail fast with
    // IllegalStateException.
    AssetsIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAssetIntroduce = null;
    target.recyclerViewPhoto = null;
    target.btnSave = null;

    // Listeners are detached through this object's own references, because viewClose has no field
    // on the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    viewCloseView.setOnClickListener(null);
    viewCloseView = null;
  }
}
