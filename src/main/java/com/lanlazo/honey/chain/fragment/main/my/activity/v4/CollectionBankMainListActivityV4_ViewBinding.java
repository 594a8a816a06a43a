/*
 * Connects the activity's two @BindView fields to views found in the given root and clears them
 * again on unbind. A missing id or a view of the wrong type fails in the constructor through
 * findRequiredViewAsType.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectionBankMainListActivityV4_ViewBinding implements Unbinder {
  private CollectionBankMainListActivityV4 target;

  @UiThread
  public CollectionBankMainListActivityV4_ViewBinding(CollectionBankMainListActivityV4 target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionBankMainListActivityV4 target = this.target;
    // target works as a once-only flag: the first unbind nulls it, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager2 = null;
  }
}
