/*
 * Connects FragmentMy to the views of a given root. The constructor looks views up by id, stores
 * 27 of them in the fragment's fields, and hooks 28 clickable views to the fragment's single
 * onClick; unbind later reverses both. Views fall into three groups: field only (14), field plus
 * click (13) and click only (15). The binding keeps its own reference to every clickable view so
 * that unbind can detach its listener. The constructor must run before the fragment reads any
 * bound field, and unbind may run once; after it, the fragment's bound fields are null.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

/**
 * Ties one FragmentMy to one root view; the instance is the Unbinder the caller keeps to release
 * that pairing.
 */
public class FragmentMy_ViewBinding implements Unbinder {
  private FragmentMy target;

  /**
   * Each of the 28 fields below holds a view this binding gave a click listener, kept only so
   * unbind can remove that listener; the fragment may have no field for it at all.
   */
  private View imgUserView;

  private View tvTestServiceView;

  private View btnShopStoreView;

  private View tvChainStoresChangeView;

  private View btnChainStoresView;

  private View viewLoginView;

  private View btnUserSwitchView;

  private View ivSKMView;

  private View btnYXGLView;

  private View btnHYHSView;

  private View btnCouponMxView;

  private View viewLevelView;

  private View tvLevelValueView;

  private View imgSettingView;

  private View btnServiceView;

  private View btnReportView;

  private View btnYJSZView;

  private View btnBusinessCenterView;

  private View btnFriendView;

  private View btnFinancialManagementView;

  private View btnDYTXView;

  private View tvAdvanceWhView;

  private View btnMyVipView;

  private View btnFeedBackView;

  private View btnSettingView;

  private View btnShopView;

  private View imgScanView;

  private View viewBankAccountNameView;

  /**
   * target is final because every anonymous listener below captures it; each listener keeps the
   * fragment reachable for as long as the view holds the listener.
   */
  @UiThread
  public FragmentMy_ViewBinding(final FragmentMy target, View source) {
    this.target = target;

    // Reused scratch variable: every clickable view passes through it once, is copied into its own
    // binding field, then gets its listener.
    View view;
    // findRequiredView throws when source has no view with this id; the text naming both the field
    // and onClick shows which binding failed.
    view = Utils.findRequiredView(source, R.id.imgUser, "field 'imgUser' and method 'onClick'");
    // castView checks the found view against CornersImageView and throws on a mismatch, so the
    // layout's view type and the fragment's field type must agree.
    target.imgUser = Utils.castView(view, R.id.imgUser, "field 'imgUser'", CornersImageView.class);
    imgUserView = view;
    // DebouncingOnClickListener drops further clicks, on this and every other debounced view,
    // until a posted re-enable runs, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, the only thing onClick has to tell the 28 click sources
        // apart.
        target.onClick(p0);
      }
    });
    // Field-only lookup: no listener is set, so the binding keeps no reference, and unbind only
    // nulls the fragment's field.
    target.textUser = Utils.findRequiredViewAsType(source, R.id.textUser, "field 'textUser'", TextView.class);
    target.tvTypeDict = Utils.findRequiredViewAsType(source, R.id.tvTypeDict, "field 'tvTypeDict'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTestService, "field 'tvTestService' and method 'onClick'");
    target.tvTestService = Utils.castView(view, R.id.tvTestService, "field 'tvTestService'", TextView.class);
    tvTestServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tvAccountMoney, "field 'tvAccountMoney'", TextView.class);
    target.tvDouYinMoney = Utils.findRequiredViewAsType(source, R.id.tvDouYinMoney, "field 'tvDouYinMoney'", TextView.class);
    // btnShopStore, tvChainStoresChange and btnChainStores follow the same find, cast, store and
    // listen sequence as imgUser.
    view = Utils.findRequiredView(source, R.id.btnShopStore, "field 'btnShopStore' and method 'onClick'");
    target.btnShopStore = Utils.castView(view, R.id.btnShopStore, "field 'btnShopStore'", TextView.class);
    btnShopStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View without a cast, so any view type under this id is accepted.
    target.viewChainStores = Utils.findRequiredView(source, R.id.viewChainStores, "field 'viewChainStores'");
    target.tvChainStoresTitle = Utils.findRequiredViewAsType(source, R.id.tvChainStoresTitle, "field 'tvChainStoresTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvChainStoresChange, "field 'tvChainStoresChange' and method 'onClick'");
    target.tvChainStoresChange = Utils.castView(view, R.id.tvChainStoresChange, "field 'tvChainStoresChange'", TextView.class);
    tvChainStoresChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChainStores, "field 'btnChainStores' and method 'onClick'");
    target.btnChainStores = Utils.castView(view, R.id.btnChainStores, "field 'btnChainStores'", TextView.class);
    btnChainStoresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgCertificateTrade = Utils.findRequiredViewAsType(source, R.id.imgCertificateTrade, "field 'imgCertificateTrade'", ImageView.class);
    // viewLogin is clickable but stored uncast; like the other raw-View fields below, it only
    // needs the id to exist.
    view = Utils.findRequiredView(source, R.id.viewLogin, "field 'viewLogin' and method 'onClick'");
    target.viewLogin = view;
    viewLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewUser = Utils.findRequiredView(source, R.id.viewUser, "field 'viewUser'");
    view = Utils.findRequiredView(source, R.id.btnUserSwitch, "field 'btnUserSwitch' and method 'onClick'");
    target.btnUserSwitch = view;
    btnUserSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSKM, "field 'ivSKM' and method 'onClick'");
    target.ivSKM = view;
    ivSKMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYXGL, "field 'btnYXGL' and method 'onClick'");
    target.btnYXGL = view;
    btnYXGLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHYHS, "field 'btnHYHS' and method 'onClick'");
    target.btnHYHS = view;
    btnHYHSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCouponMx, "field 'btnCouponMx' and method 'onClick'");
    target.btnCouponMx = view;
    btnCouponMxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The resource id and the fragment field are both view_level, while the binding's own field is
    // viewLevelView; unbind clears it under that name.
    view = Utils.findRequiredView(source, R.id.view_level, "field 'view_level' and method 'onClick'");
    target.view_level = view;
    viewLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvLevelValue is both a TextView field and clickable, so it is found once and then cast
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tvLevelValue, "field 'tvLevelValue' and method 'onClick'");
    target.tvLevelValue = Utils.castView(view, R.id.tvLevelValue, "field 'tvLevelValue'", TextView.class);
    tvLevelValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These six advance views are display-only; only tv_advance_wh, bound further down, responds
    // to clicks.
    target.view_advance = Utils.findRequiredView(source, R.id.view_advance, "field 'view_advance'");
    target.tv_advance_total = Utils.findRequiredViewAsType(source, R.id.tv_advance_total, "field 'tv_advance_total'", TextView.class);
    target.tv_advance_ysy = Utils.findRequiredViewAsType(source, R.id.tv_advance_ysy, "field 'tv_advance_ysy'", TextView.class);
    target.tv_advance_sy = Utils.findRequiredViewAsType(source, R.id.tv_advance_sy, "field 'tv_advance_sy'", TextView.class);
    target.tv_advance_time = Utils.findRequiredViewAsType(source, R.id.tv_advance_time, "field 'tv_advance_time'", TextView.class);
    target.tv_advance_state = Utils.findRequiredViewAsType(source, R.id.tv_advance_state, "field 'tv_advance_state'", TextView.class);
    // From here on the views are click-only: the message names just the method, the fragment gets
    // no field, and the binding's own field is the only reference unbind can use to detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.imgSetting, "method 'onClick'");
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnService, "method 'onClick'");
    btnServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReport, "method 'onClick'");
    btnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYJSZ, "method 'onClick'");
    btnYJSZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBusinessCenter, "method 'onClick'");
    btnBusinessCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFriend, "method 'onClick'");
    btnFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFinancialManagement, "method 'onClick'");
    btnFinancialManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDYTX, "method 'onClick'");
    btnDYTXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id tv_advance_wh maps to the binding field tvAdvanceWhView; keep both names in step if
    // either changes.
    view = Utils.findRequiredView(source, R.id.tv_advance_wh, "method 'onClick'");
    tvAdvanceWhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyVip, "method 'onClick'");
    btnMyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFeedBack, "method 'onClick'");
    btnFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnSetting and imgSetting are separate ids, both routed to the same onClick.
    view = Utils.findRequiredView(source, R.id.btnSetting, "method 'onClick'");
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShop, "method 'onClick'");
    btnShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgScan, "method 'onClick'");
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookups run strictly in order; if any earlier required view is missing, the constructor
    // throws before reaching here, leaving the fragment partly bound and no Unbinder returned to
    // clear it.
    view = Utils.findRequiredView(source, R.id.viewBankAccountName, "method 'onClick'");
    viewBankAccountNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: guards against a repeat call, drops the fragment reference, nulls
   * the 27 fragment fields, then detaches and forgets the 28 clickable views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentMy target = this.target;
    // A second unbind throws here, before any view is touched, because the first call already
    // nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding no longer references the fragment; the local copy above carries
    // it through the clearing below.
    this.target = null;

    // Only fields the constructor assigned are cleared; the 15 click-only views have no fragment
    // field.
    target.imgUser = null;
    target.textUser = null;
    target.tvTypeDict = null;
    target.tvTestService = null;
    target.tvAccountMoney = null;
    target.tvDouYinMoney = null;
    target.btnShopStore = null;
    target.viewChainStores = null;
    target.tvChainStoresTitle = null;
    target.tvChainStoresChange = null;
    target.btnChainStores = null;
    target.imgCertificateTrade = null;
    target.viewLogin = null;
    target.viewUser = null;
    target.btnUserSwitch = null;
    target.ivSKM = null;
    target.btnYXGL = null;
    target.btnHYHS = null;
    target.btnCouponMx = null;
    target.view_level = null;
    target.tvLevelValue = null;
    target.view_advance = null;
    target.tv_advance_total = null;
    target.tv_advance_ysy = null;
    target.tv_advance_sy = null;
    target.tv_advance_time = null;
    target.tv_advance_state = null;

    // Removing the listener breaks the chain from view to listener to fragment, so a view that
    // outlives this binding no longer holds the fragment; these fields are non-null here because
    // the constructor set each one.
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    tvTestServiceView.setOnClickListener(null);
    tvTestServiceView = null;
    btnShopStoreView.setOnClickListener(null);
    btnShopStoreView = null;
    tvChainStoresChangeView.setOnClickListener(null);
    tvChainStoresChangeView = null;
    btnChainStoresView.setOnClickListener(null);
    btnChainStoresView = null;
    viewLoginView.setOnClickListener(null);
    viewLoginView = null;
    btnUserSwitchView.setOnClickListener(null);
    btnUserSwitchView = null;
    ivSKMView.setOnClickListener(null);
    ivSKMView = null;
    btnYXGLView.setOnClickListener(null);
    btnYXGLView = null;
    btnHYHSView.setOnClickListener(null);
    btnHYHSView = null;
    btnCouponMxView.setOnClickListener(null);
    btnCouponMxView = null;
    viewLevelView.setOnClickListener(null);
    viewLevelView = null;
    tvLevelValueView.setOnClickListener(null);
    tvLevelValueView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
    btnServiceView.setOnClickListener(null);
    btnServiceView = null;
    btnReportView.setOnClickListener(null);
    btnReportView = null;
    btnYJSZView.setOnClickListener(null);
    btnYJSZView = null;
    btnBusinessCenterView.setOnClickListener(null);
    btnBusinessCenterView = null;
    btnFriendView.setOnClickListener(null);
    btnFriendView = null;
    btnFinancialManagementView.setOnClickListener(null);
    btnFinancialManagementView = null;
    btnDYTXView.setOnClickListener(null);
    btnDYTXView = null;
    tvAdvanceWhView.setOnClickListener(null);
    tvAdvanceWhView = null;
    btnMyVipView.setOnClickListener(null);
    btnMyVipView = null;
    btnFeedBackView.setOnClickListener(null);
    btnFeedBackView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnShopView.setOnClickListener(null);
    btnShopView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
    // Last of the 28; any clickable view added to the constructor needs its own pair of lines here
    // too.
    viewBankAccountNameView.setOnClickListener(null);
    viewBankAccountNameView = null;
  }
}
