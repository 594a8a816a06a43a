/*
 * Connects a CollectionCodeActivity to its inflated layout through ButterKnife. The constructor
 * looks up the root view and the code image in the given source view and assigns them to the
 * activity's fields. It also sends clicks on the save text and the collection-bill view to the
 * activity's single onClick. unbind undoes all of this once, and a second call throws.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class CollectionCodeActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, so it also works as the "already unbound" flag
   * checked there.
   */
  private CollectionCodeActivity activity;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View saveView;

  private View collectionBillView;

  @UiThread
  public CollectionCodeActivity_ViewBinding(final CollectionCodeActivity activity, View source) {
    this.activity = activity;

    activity.viewRoot = Utils.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    activity.imgCode = Utils.findRequiredViewAsType(source, R.id.imgCode, "field 'imgCode'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.textSave, "method 'onClick'");
    saveView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    // Both clickable views forward to the same onClick, and the handler gets the clicked view, so
    // it can tell them apart.
    view = Utils.findRequiredView(source, R.id.viewCollectionBill, "method 'onClick'");
    collectionBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CollectionCodeActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any other work, so a repeated unbind fails at the check above instead of
    // running again.
    this.activity = null;

    activity.viewRoot = null;
    activity.imgCode = null;

    // Each anonymous listener captures the activity, so removing it keeps the views from holding
    // the activity after unbinding.
    saveView.setOnClickListener(null);
    saveView = null;
    collectionBillView.setOnClickListener(null);
    collectionBillView = null;
  }
}
