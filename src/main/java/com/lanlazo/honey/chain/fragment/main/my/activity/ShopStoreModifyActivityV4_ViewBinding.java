/*
 * Wires the store edit activity's fields to views under the given root and attaches click
 * listeners that forward to activity methods; unbind later releases both. Each lookup is required,
 * so a missing id or a view of the wrong type fails during construction, and the error names the
 * quoted field. Views that carry listeners are also kept here, because unbind must detach those
 * listeners after nulling the activity's fields. The constructor is marked for the UI thread, and
 * unbind may run only once.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class ShopStoreModifyActivityV4_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private ShopStoreModifyActivityV4 target;

  private View viewShopType;

  private View viewShopIcon;

  private View viewSubmit;

  private View viewLocation;

  private View viewStartTime;

  @UiThread
  public ShopStoreModifyActivityV4_ViewBinding(final ShopStoreModifyActivityV4 target,
      View source) {
    this.target = target;

    // Reused holder for each view that needs a listener, with or without a field.
    View view;
    target.viewRoot = Utils.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    // Looked up once as a plain View so the same instance can be cast into the field, kept for
    // unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.tvShopType, "field 'tvShopType' and method 'showShopType'");
    target.tvShopType = Utils.castView(view, R.id.tvShopType, "field 'tvShopType'", TextView.class);
    viewShopType = view;
    // DebouncingOnClickListener suppresses quick repeat clicks, so a fast double tap reaches
    // showShopType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShopType(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textLocation, "field 'textLocation' and method 'searchAddress'");
    target.textLocation = Utils.castView(view, R.id.textLocation, "field 'textLocation'", TextView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAddress(p0);
      }
    });
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textStartTime, "field 'textStartTime' and method 'showTimerPickerPopup'");
    target.textStartTime = Utils.castView(view, R.id.textStartTime, "field 'textStartTime'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View to the TextView that showTimerPickerPopup expects; a
        // view of another type would fail here when clicked.
        target.showTimerPickerPopup(Utils.castParam(p0, "doClick", 0, "showTimerPickerPopup", 0, TextView.class));
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.etIntroduce, "field 'etIntroduce'", EditText.class);
    target.textPhotoCount = Utils.findRequiredViewAsType(source, R.id.textPhotoCount, "field 'textPhotoCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textQualificationsCount = Utils.findRequiredViewAsType(source, R.id.textQualificationsCount, "field 'textQualificationsCount'", TextView.class);
    target.recyclerViewQualifications = Utils.findRequiredViewAsType(source, R.id.recyclerViewQualifications, "field 'recyclerViewQualifications'", RecyclerView.class);
    // This id comes from the xui library's R class rather than the app's own. The submit view is
    // stored as a plain View, with no cast.
    view = Utils.findRequiredView(source, com.xuexiang.xui.R.id.btnSubmit, "field 'btnSubmit' and method 'postSubmit'");
    target.btnSubmit = view;
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postSubmit(p0);
      }
    });
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", NestedScrollView.class);
    // This view gets only a click handler and no activity field, so this holder is its sole
    // reference.
    view = Utils.findRequiredView(source, R.id.viewShopIcon, "method 'enterPhoto'");
    viewShopIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterPhoto(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopStoreModifyActivityV4 target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the cleanup below, so the binding stops referencing the activity.
    this.target = null;

    target.viewRoot = null;
    target.imgPhoto = null;
    target.tvShopType = null;
    target.editName = null;
    target.textLocation = null;
    target.editAddress = null;
    target.textStartTime = null;
    target.editPhone = null;
    target.etIntroduce = null;
    target.textPhotoCount = null;
    target.recyclerView = null;
    target.textQualificationsCount = null;
    target.recyclerViewQualifications = null;
    target.btnSubmit = null;
    target.llPhone = null;
    target.viewScroll = null;

    // Each listener captures the activity. Removing them keeps the views from holding the activity
    // after unbind.
    viewShopType.setOnClickListener(null);
    viewShopType = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewShopIcon.setOnClickListener(null);
    viewShopIcon = null;
  }
}
