/*
 * ButterKnife binding for ViewShopInviteShareBtn. The constructor finds the five annotated views
 * in source and assigns them to the target's fields, and it fails if one is missing or of the
 * wrong type. unbind sets those fields back to null.
 */
package com.lanlazo.honey.chain.fragment.main.shop.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class ViewShopInviteShareBtn_ViewBinding implements Unbinder {
  private ViewShopInviteShareBtn target;

  @UiThread
  public ViewShopInviteShareBtn_ViewBinding(ViewShopInviteShareBtn target, View source) {
    this.target = target;

    target.viewShopShare = Utils.findRequiredViewAsType(source, R.id.viewShopShare, "field 'viewShopShare'", ViewGroup.class);
    target.imgShopBg = Utils.findRequiredViewAsType(source, R.id.imgShopBg, "field 'imgShopBg'", ImageView.class);
    target.viewShopContent = Utils.findRequiredViewAsType(source, R.id.viewShopContent, "field 'viewShopContent'", ViewGroup.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img, "field 'imgIcon'", ImageView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.textValue, "field 'textValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewShopInviteShareBtn target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewShopShare = null;
    target.imgShopBg = null;
    target.viewShopContent = null;
    target.imgIcon = null;
    target.textValue = null;
  }
}
