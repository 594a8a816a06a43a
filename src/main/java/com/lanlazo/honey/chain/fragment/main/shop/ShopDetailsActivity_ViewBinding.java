/*
 * Connects a ShopDetailsActivity to its inflated layout. The constructor looks up each view by id
 * inside the source view and stores it in the activity's matching field. It also wires six
 * clickable views to the activity's single onClick method. Views that carry a listener are also
 * kept in this object's own fields so that unbind can detach them. unbind is meant to follow the
 * constructor once: it clears the activity's fields and the listeners, and a second call throws.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.TitleBar;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * target stays set from construction until unbind, and unbind uses a null target to detect a
 * repeated call.
 */
public class ShopDetailsActivity_ViewBinding implements Unbinder {
  private ShopDetailsActivity target;

  /**
   * These six fields each keep a view that was given a click listener, so unbind can remove the
   * listener even from views the activity has no field for.
   */
  private View textPhotoCountView;

  private View certificateView;

  private View moreCardView;

  private View locationView;

  private View callView;

  private View shopActiveHeadView;

  @UiThread
  public ShopDetailsActivity_ViewBinding(final ShopDetailsActivity target, View source) {
    this.target = target;

    // Scratch reference, reused for every view that also gets a click listener.
    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view is not of the given class. A layout change that drops or retypes one of these
    // views therefore breaks construction instead of leaving a null field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.viewContentTop = Utils.findRequiredView(source, R.id.viewContentTop, "field 'viewContentTop'");
    target.viewHeader = Utils.findRequiredView(source, R.id.viewHeader, "field 'viewHeader'");
    target.viewStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.viewRadiusTop = Utils.findRequiredView(source, R.id.viewRadiusTop, "field 'viewRadiusTop'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.viewContent, "field 'viewContent'", ViewGroup.class);
    target.textShopName = Utils.findRequiredViewAsType(source, R.id.textShopName, "field 'textShopName'", TextView.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.textDistance, "field 'textDistance'", TextView.class);
    target.textDistanceUnit = Utils.findRequiredViewAsType(source, R.id.textDistanceUnit, "field 'textDistanceUnit'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.textLocation, "field 'textLocation'", TextView.class);
    target.textBusinessName = Utils.findRequiredViewAsType(source, R.id.textBusinessName, "field 'textBusinessName'", TextView.class);
    target.viewLabels = Utils.findRequiredViewAsType(source, R.id.viewLabels, "field 'viewLabels'", ViewGroup.class);
    target.textLinkageShop = Utils.findRequiredViewAsType(source, R.id.textLinkageShop, "field 'textLinkageShop'", TextView.class);
    target.viewPhoto = Utils.findRequiredView(source, R.id.viewPhoto, "field 'viewPhoto'");
    // The view is first looked up as a plain View so one reference can be cast into the field and
    // also receive the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.textPhotoCount, "field 'textPhotoCount' and method 'onClick'");
    target.textPhotoCount = Utils.castView(view, R.id.textPhotoCount, "field 'textPhotoCount'", TextView.class);
    textPhotoCountView = view;
    // The debouncing listener ignores further clicks on any debounced view until a posted
    // re-enable has run on the main thread, so a fast double tap runs onClick once. Every bound
    // click goes to the same onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewShopPhotos = Utils.findRequiredViewAsType(source, R.id.viewShopPhotos, "field 'viewShopPhotos'", ViewGroup.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TextView.class);
    target.textBusinessTime = Utils.findRequiredViewAsType(source, R.id.textBusinessTime, "field 'textBusinessTime'", TextView.class);
    target.textMerchantName = Utils.findRequiredViewAsType(source, R.id.textMerchantName, "field 'textMerchantName'", TextView.class);
    // viewCertificate is stored as a plain View, so only its presence is checked, not its class.
    view = Utils.findRequiredView(source, R.id.viewCertificate, "field 'viewCertificate' and method 'onClick'");
    target.viewCertificate = view;
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewShopActive = Utils.findRequiredView(source, R.id.viewShopActive, "field 'viewShopActive'");
    target.imgActiveArrowDown = Utils.findRequiredView(source, R.id.imgActiveArrowDown, "field 'imgActiveArrowDown'");
    target.viewActiveList = Utils.findRequiredViewAsType(source, R.id.viewActiveList, "field 'viewActiveList'", ViewGroup.class);
    target.viewCard = Utils.findRequiredViewAsType(source, R.id.viewCard, "field 'viewCard'", ViewGroup.class);
    target.viewIntroduce = Utils.findRequiredView(source, R.id.viewIntroduce, "field 'viewIntroduce'");
    target.textIntroduce = Utils.findRequiredViewAsType(source, R.id.textIntroduce, "field 'textIntroduce'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magicIndicatorAsset = Utils.findRequiredViewAsType(source, R.id.magicIndicatorAsset, "field 'magicIndicatorAsset'", MagicIndicator.class);
    target.recyclerViewAsset = Utils.findRequiredViewAsType(source, R.id.recyclerViewAsset, "field 'recyclerViewAsset'", RecyclerView.class);
    target.recyclerViewCard = Utils.findRequiredViewAsType(source, R.id.recyclerViewCard, "field 'recyclerViewCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvMoreCard, "field 'tvMoreCard' and method 'onClick'");
    target.tvMoreCard = Utils.castView(view, R.id.tvMoreCard, "field 'tvMoreCard'", TextView.class);
    moreCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity has no field for this view; it is looked up only to attach the click, and
    // locationView is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.viewLocation, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like viewLocation, textCall and viewShopActiveHead below are bound only for their clicks and
    // are held only in this object's fields.
    view = Utils.findRequiredView(source, R.id.textCall, "method 'onClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewShopActiveHead, "method 'onClick'");
    shopActiveHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are reset, so the object counts as unbound even if a
    // later step throws.
    this.target = null;

    target.banner = null;
    target.viewContentTop = null;
    target.viewHeader = null;
    target.viewStatusBar = null;
    target.titleBar = null;
    target.viewRadiusTop = null;
    target.appBarLayout = null;
    target.nestedScroll = null;
    target.viewContent = null;
    target.textShopName = null;
    target.textDistance = null;
    target.textDistanceUnit = null;
    target.textLocation = null;
    target.textBusinessName = null;
    target.viewLabels = null;
    target.textLinkageShop = null;
    target.viewPhoto = null;
    target.textPhotoCount = null;
    target.viewShopPhotos = null;
    target.textPhone = null;
    target.textBusinessTime = null;
    target.textMerchantName = null;
    target.viewCertificate = null;
    target.viewShopActive = null;
    target.imgActiveArrowDown = null;
    target.viewActiveList = null;
    target.viewCard = null;
    target.viewIntroduce = null;
    target.textIntroduce = null;
    target.magicIndicator = null;
    target.magicIndicatorAsset = null;
    target.recyclerViewAsset = null;
    target.recyclerViewCard = null;
    target.tvMoreCard = null;

    // Each anonymous listener captures the activity, so the listeners are removed from the held
    // views before those views are dropped.
    textPhotoCountView.setOnClickListener(null);
    textPhotoCountView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
    moreCardView.setOnClickListener(null);
    moreCardView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    callView.setOnClickListener(null);
    callView = null;
    shopActiveHeadView.setOnClickListener(null);
    shopActiveHeadView = null;
  }
}
