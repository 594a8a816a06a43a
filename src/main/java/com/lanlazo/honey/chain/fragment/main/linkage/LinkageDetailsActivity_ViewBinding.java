/*
 * Binds the views of a LinkageDetailsActivity layout onto that activity's fields, then releases
 * them on request. The constructor looks up each required view by id under the given source view,
 * casting it to the field's type. Six views (tvOne through tvFive and viewBack) also get a
 * debouncing click listener that forwards to the activity's OnClick method. The instance keeps the
 * target and those six views so unbind can null every bound field and detach the listeners. unbind
 * is meant to be called once after construction; a second call throws.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

/**
 * Implementing Unbinder lets the owner release every binding through a single unbind call without
 * knowing the individual fields.
 */
public class LinkageDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a null value is how a
   * repeated unbind is detected and rejected.
   */
  private LinkageDetailsActivity target;

  /**
   * Keeps the untyped view separately from the activity's tvOne field, so unbind can still remove
   * the listener after that field has been cleared.
   */
  private View tvOneView;

  private View tvTwoView;

  private View tvThreeView;

  private View tvFourView;

  private View tvFiveView;

  /**
   * Same role as tvOneView, for the back view whose listener must be removed in unbind.
   */
  private View viewBackView;

  /**
   * Each lookup throws if the id is missing under source or the view has another type, so a layout
   * change that drops or retypes a view fails here rather than later. The quoted description
   * string only names the field in that error message.
   */
  @UiThread
  public LinkageDetailsActivity_ViewBinding(final LinkageDetailsActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener.
    View view;
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", CornersImageView.class);
    target.imgMyIcon = Utils.findRequiredViewAsType(source, R.id.imgMyIcon, "field 'imgMyIcon'", CornersImageView.class);
    target.ivAssetsIcon = Utils.findRequiredViewAsType(source, R.id.ivAssetsIcon, "field 'ivAssetsIcon'", ImageView.class);
    target.ivMyAssetsIcon = Utils.findRequiredViewAsType(source, R.id.ivMyAssetsIcon, "field 'ivMyAssetsIcon'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvAssets = Utils.findRequiredViewAsType(source, R.id.tvAssets, "field 'tvAssets'", TextView.class);
    target.tvMyAssets = Utils.findRequiredViewAsType(source, R.id.tvMyAssets, "field 'tvMyAssets'", TextView.class);
    target.tvBl = Utils.findRequiredViewAsType(source, R.id.tvBl, "field 'tvBl'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTimeYXQ = Utils.findRequiredViewAsType(source, R.id.tvTimeYXQ, "field 'tvTimeYXQ'", TextView.class);
    target.tvAssetsTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetsTitle, "field 'tvAssetsTitle'", TextView.class);
    target.tvAssetsState = Utils.findRequiredViewAsType(source, R.id.tvAssetsState, "field 'tvAssetsState'", TextView.class);
    target.tvAssetsName = Utils.findRequiredViewAsType(source, R.id.tvAssetsName, "field 'tvAssetsName'", TextView.class);
    target.tvAssetsMoney = Utils.findRequiredViewAsType(source, R.id.tvAssetsMoney, "field 'tvAssetsMoney'", TextView.class);
    target.tvAssetsMoneyRMB = Utils.findRequiredViewAsType(source, R.id.tvAssetsMoneyRMB, "field 'tvAssetsMoneyRMB'", TextView.class);
    target.tvAssetsLJCY = Utils.findRequiredViewAsType(source, R.id.tvAssetsLJCY, "field 'tvAssetsLJCY'", TextView.class);
    target.textLeft = Utils.findRequiredViewAsType(source, R.id.textLeft, "field 'textLeft'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'", TextView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.textValue, "field 'textValue'", TextView.class);
    target.textDescribe = Utils.findRequiredViewAsType(source, R.id.textDescribe, "field 'textDescribe'", TextView.class);
    target.textMyLeft = Utils.findRequiredViewAsType(source, R.id.textMyLeft, "field 'textMyLeft'", TextView.class);
    target.textMyRight = Utils.findRequiredViewAsType(source, R.id.textMyRight, "field 'textMyRight'", TextView.class);
    target.textMyValue = Utils.findRequiredViewAsType(source, R.id.textMyValue, "field 'textMyValue'", TextView.class);
    target.textMyDescribe = Utils.findRequiredViewAsType(source, R.id.textMyDescribe, "field 'textMyDescribe'", TextView.class);
    target.tvMyAssetsTitle = Utils.findRequiredViewAsType(source, R.id.tvMyAssetsTitle, "field 'tvMyAssetsTitle'", TextView.class);
    target.tvMyAssetsState = Utils.findRequiredViewAsType(source, R.id.tvMyAssetsState, "field 'tvMyAssetsState'", TextView.class);
    target.tvMyAssetsName = Utils.findRequiredViewAsType(source, R.id.tvMyAssetsName, "field 'tvMyAssetsName'", TextView.class);
    target.tvMyAssetsMoney = Utils.findRequiredViewAsType(source, R.id.tvMyAssetsMoney, "field 'tvMyAssetsMoney'", TextView.class);
    target.tvMyAssetsMoneyRMB = Utils.findRequiredViewAsType(source, R.id.tvMyAssetsMoneyRMB, "field 'tvMyAssetsMoneyRMB'", TextView.class);
    target.tvMyAssetsLJCY = Utils.findRequiredViewAsType(source, R.id.tvMyAssetsLJCY, "field 'tvMyAssetsLJCY'", TextView.class);
    // The view is found untyped first and cast separately, because the same object is also stored
    // in tvOneView and given a listener. The description names both the field and OnClick, so a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tvOne, "field 'tvOne' and method 'OnClick'");
    target.tvOne = Utils.castView(view, R.id.tvOne, "field 'tvOne'", TextView.class);
    tvOneView = view;
    // Butterknife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread. A rapid double tap therefore reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so the single OnClick method can tell the six
        // sources apart by the view's id.
        target.OnClick(v);
      }
    });
    // Same find, cast, store and listen sequence as tvOne, for tvTwo.
    view = Utils.findRequiredView(source, R.id.tvTwo, "field 'tvTwo' and method 'OnClick'");
    target.tvTwo = Utils.castView(view, R.id.tvTwo, "field 'tvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Same sequence for tvThree.
    view = Utils.findRequiredView(source, R.id.tvThree, "field 'tvThree' and method 'OnClick'");
    target.tvThree = Utils.castView(view, R.id.tvThree, "field 'tvThree'", TextView.class);
    tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Same sequence for tvFour.
    view = Utils.findRequiredView(source, R.id.tvFour, "field 'tvFour' and method 'OnClick'");
    target.tvFour = Utils.castView(view, R.id.tvFour, "field 'tvFour'", TextView.class);
    tvFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Same sequence for tvFive.
    view = Utils.findRequiredView(source, R.id.tvFive, "field 'tvFive' and method 'OnClick'");
    target.tvFive = Utils.castView(view, R.id.tvFive, "field 'tvFive'", TextView.class);
    tvFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These views only need lookups and have no listeners, so they are not kept by this class.
    target.tvTotalOutflow = Utils.findRequiredViewAsType(source, R.id.tvTotalOutflow, "field 'tvTotalOutflow'", TextView.class);
    target.tvTotalHold = Utils.findRequiredViewAsType(source, R.id.tvTotalHold, "field 'tvTotalHold'", TextView.class);
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tvTotalCost, "field 'tvTotalCost'", TextView.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tvUserCount, "field 'tvUserCount'", TextView.class);
    target.tvUsable = Utils.findRequiredViewAsType(source, R.id.tvUsable, "field 'tvUsable'", TextView.class);
    // Bound with findRequiredView and no cast, so these fields accept any View type in the layout.
    target.llBtn = Utils.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    // These two are cast to LinearLayout, so the layout must declare them as LinearLayout or one
    // of its subclasses.
    target.viewTicket = Utils.findRequiredViewAsType(source, R.id.viewTicket, "field 'viewTicket'", LinearLayout.class);
    target.viewMyTicket = Utils.findRequiredViewAsType(source, R.id.viewMyTicket, "field 'viewMyTicket'", LinearLayout.class);
    target.viewData = Utils.findRequiredView(source, R.id.viewData, "field 'viewData'");
    target.viewMyAsset = Utils.findRequiredView(source, R.id.viewMyAsset, "field 'viewMyAsset'");
    target.viewAsset = Utils.findRequiredView(source, R.id.viewAsset, "field 'viewAsset'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // Unlike the five text views above, this clickable view is cast to ImageView.
    view = Utils.findRequiredView(source, R.id.viewBack, "field 'viewBack' and method 'OnClick'");
    target.viewBack = Utils.castView(view, R.id.viewBack, "field 'viewBack'", ImageView.class);
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The id comes from the XUI library's R class rather than the app's R, so the view is declared
    // in that library's resources.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.xuexiang.xui.R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the activity's fields can
    // still be reached below.
    LinkageDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, instead of calling setOnClickListener
    // on the view fields, which were nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes unbind one-shot, even though the rest of the method then works
    // through the local copy.
    this.target = null;

    // Nulling each field drops the activity's references to views of this layout. After unbind,
    // code in the activity that touches these fields will see null.
    target.imgIcon = null;
    target.imgMyIcon = null;
    target.ivAssetsIcon = null;
    target.ivMyAssetsIcon = null;
    target.tvState = null;
    target.tvDesc = null;
    target.tvAssets = null;
    target.tvMyAssets = null;
    target.tvBl = null;
    target.tvTime = null;
    target.tvTimeYXQ = null;
    target.tvAssetsTitle = null;
    target.tvAssetsState = null;
    target.tvAssetsName = null;
    target.tvAssetsMoney = null;
    target.tvAssetsMoneyRMB = null;
    target.tvAssetsLJCY = null;
    target.textLeft = null;
    target.textRight = null;
    target.textValue = null;
    target.textDescribe = null;
    target.textMyLeft = null;
    target.textMyRight = null;
    target.textMyValue = null;
    target.textMyDescribe = null;
    target.tvMyAssetsTitle = null;
    target.tvMyAssetsState = null;
    target.tvMyAssetsName = null;
    target.tvMyAssetsMoney = null;
    target.tvMyAssetsMoneyRMB = null;
    target.tvMyAssetsLJCY = null;
    // The clickable views' fields are cleared here like the rest; their listeners are removed
    // below through the copies this class kept.
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvTotalOutflow = null;
    target.tvTotalHold = null;
    target.tvTotalCost = null;
    target.tvUserCount = null;
    target.tvUsable = null;
    target.llBtn = null;
    target.viewTicket = null;
    target.viewMyTicket = null;
    target.viewData = null;
    target.viewMyAsset = null;
    target.viewAsset = null;
    target.appBarLayout = null;
    target.viewBack = null;
    target.tvTitle = null;

    // Each anonymous listener holds the activity, so detaching it stops the view from keeping the
    // activity reachable. The saved view is then dropped as well.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    tvFourView.setOnClickListener(null);
    tvFourView = null;
    tvFiveView.setOnClickListener(null);
    tvFiveView = null;
    viewBackView.setOnClickListener(null);
    viewBackView = null;
  }
}
