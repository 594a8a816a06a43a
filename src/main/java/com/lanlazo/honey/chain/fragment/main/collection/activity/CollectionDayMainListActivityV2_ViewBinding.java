/*
 * Binds the activity's seven view fields to views looked up by id under the given source view, and
 * clears them again on unbind. The constructor has to run before the activity reads any bound
 * field. Each lookup throws, naming the field, when the id is missing, or for typed fields when
 * the view has another class.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectionDayMainListActivityV2_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind.
   */
  private CollectionDayMainListActivityV2 target;

  @UiThread
  public CollectionDayMainListActivityV2_ViewBinding(CollectionDayMainListActivityV2 target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also casts to the class given; the two plain View fields use
    // findRequiredView, with no cast.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tvScreening = Utils.findRequiredViewAsType(source, R.id.tv_screening, "field 'tvScreening'", TextView.class);
    target.ivScreening = Utils.findRequiredViewAsType(source, R.id.iv_screening, "field 'ivScreening'", ImageView.class);
    target.viewScreening = Utils.findRequiredView(source, R.id.view_screening, "field 'viewScreening'");
    target.viewAllScreening = Utils.findRequiredView(source, R.id.view_all_screening, "field 'viewAllScreening'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionDayMainListActivityV2 target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no references to the bound views.
    target.magicIndicator = null;
    target.viewPager2 = null;
    target.tv_all = null;
    target.tvScreening = null;
    target.ivScreening = null;
    target.viewScreening = null;
    target.viewAllScreening = null;
  }
}
