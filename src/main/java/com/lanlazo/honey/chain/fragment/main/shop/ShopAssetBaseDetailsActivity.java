/*
 * Builds an abstract details screen for a shop or an asset. The screen has a header background
 * placed below the title bar and status bar, a collapsing app bar with a tab indicator, and a
 * scrollable content group. initView waits until the header is laid out, sizes and offsets the top
 * views, then calls the subclass hooks initHeader and initContent. loadAssetDetails and
 * loadIntroduce send requests through ShopDataApi, store the results in assetDetails and
 * introduceAssets, and call the subclass hooks on the UI thread. Each response lowers
 * pendingRequests, and showContentWhenReady reveals the content only when that counter is zero.
 * The click handlers read the stored results, so the phone, shop and share actions do nothing or
 * show a toast until the matching response has arrived.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.IntroduceAssetsBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopAssetDetailsBean;
import com.lanlazo.honey.chain.bean.event.EventWxLoginInfo;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.popup.CallPhonePopup;
import com.lanlazo.honey.chain.popup.SharePopup;
import com.lanlazo.honey.chain.fragment.main.shop.util.ShopLinkageHelper;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.LinkageHttpClient;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.ShopDataApi;
import com.lanlazo.honey.chain.util.widget.TitleBar;
import com.lanlazo.honey.chain.util.widget.appBarLayout.AppBarStateChangeListener;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

import share.ShareContent;
import share.ShareListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.Subscribe;

/**
 * 将商铺和资产详情合并，其中目录的逻辑和作用相同
 * <p>
 * 界面上部：
 * 标题栏 Header
 * 标题栏背景布局 ContentTop
 * 内容布局 Content（在 NestedScrollView 中）
 */
public abstract class ShopAssetBaseDetailsActivity extends BaseActivity {

    //背景布局
    @BindView(R.id.viewContentTop)
    View viewContentTop;
    //头布局
    @BindView(R.id.viewHeader)
    View viewHeader;
    //状态栏（背景）
    @BindView(R.id.viewStatusBar)
    View viewStatusBar;
    //标题栏
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    //AppBar用于二级目录滚动效果
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    //目录指示器
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    //内嵌滚动器
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    //内容布局
    @BindView(R.id.viewContent)
    ViewGroup viewContent;

    //网络请求发送器
    ShopDataApi httpClient = new ShopDataApi();
    /**
     * shopId and detailsId come from the intent extras in readIntentExtras. loadAssetDetails sends
     * all three values, and loadIntroduce sends only detailsId and source.
     */
    String shopId, detailsId, source;
    /**
     * These stay null until their request succeeds. onClick and showSharePopup test them before
     * use.
     */
    ShopAssetDetailsBean assetDetails;
    IntroduceAssetsBean introduceAssets;
    //电话弹窗
    private CallPhonePopup phonePopup;
    //分享弹窗
    SharePopup sharePopup;
    //分享监听器
    private ShareListener shareListener;
    //要对接方法
    private ShopLinkageHelper apiLinkageHelper;
    /**
     * Created on the first call to applyApiLinkage and then handed to the ShopLinkageHelper it
     * builds.
     */
    LinkageHttpClient apiRequester;

    //尚未完成的请求数
    int pendingRequests;

    /**
     * With no extras or no "details_id" key, this finishes the activity and leaves the fields
     * unset. A missing "shop_id" only leaves shopId null; it does not finish the activity.
     */
    public void readIntentExtras() {
        //读取点击列表的数据
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle == null || !bundle.containsKey("details_id")) {
            //不是从点击列表跳转的
            finish();
            return;
        }
        //源
        shopId = bundle.getString("shop_id");
        //回收详情id
        detailsId = bundle.getString("details_id");
    }

    /**
     * 设置内容
     */
    @Override
    protected void initView() {
        // Deferred with post so titleBar.getHeight() is read once the header has been laid out;
        // read directly in initView, the height could still be 0.
        viewHeader.post(() -> {
            //header高度已确定
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(MyApp.getAppContext());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    viewContentTop.getLayoutParams();
            //向下移动标题栏和状态栏的高度
            params.topMargin += titleBar.getHeight() + statusBarHeight;
            viewContentTop.setVisibility(View.VISIBLE);
            //状态栏背景高度设为状态栏高度
            ViewGroup.MarginLayoutParams statusBarParams = (ViewGroup.MarginLayoutParams)
                    viewStatusBar.getLayoutParams();
            statusBarParams.height = statusBarHeight;
            viewStatusBar.setLayoutParams(statusBarParams);

            //设置header
            initHeader(this);

            initContent();
        });

        //设置指示器目录滑动效果
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // EXPANDED and IDLE show the large background and hide the title text. COLLAPSED
                // swaps the two and recomputes the bottom margin of the last content child.
                switch (state) {
                    case EXPANDED:
                    case IDLE:
                        viewContentTop.setVisibility(View.VISIBLE);
                        titleBar.setTitleVisibility(View.GONE);
                        break;
                    case COLLAPSED:
                        viewContentTop.setVisibility(View.INVISIBLE);
                        titleBar.setTitleVisibility(View.VISIBLE);
                        adjustLastChildMargin();
                        break;
                }
            }
        });

        //设置滚动监听和点击效果
        nestedScroll.setOnScrollChangeListener(scrollListener);
        // Each of these views is optional: findViewById returns null when the subclass layout
        // lacks one, and then no listener is attached. viewShare is wired by the binding class
        // instead.
        View v;
        if ((v = findViewById(R.id.textDetailsHeader)) != null) {
            v.setOnClickListener(this::onClick);
        }
        if ((v = findViewById(R.id.viewPhone)) != null) {
            v.setOnClickListener(this::onClick);
        }
        if ((v = findViewById(R.id.textApplyLinkage)) != null) {
            v.setOnClickListener(this::onClick);
        }
    }

    /**
     * Runs through runOnUiThread so it can be called from the response callbacks. The loading
     * dialog is dismissed before the error is passed to HttpErrorHandler.
     */
    protected void showRequestError(ResponseDataBean responseDataBean) {
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, getToast());
        });
    }

    //显示内容
    protected void showContentWhenReady() {
        // Returns while any request is still counted as pending. Both the success and failure
        // paths call this, so a failed request still lets the content appear.
        if (pendingRequests != 0) {
            return;
        }
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            viewContent.setVisibility(View.VISIBLE);
            // The scroll to the top is delayed 50 ms so it runs after the content's visibility
            // change.
            nestedScroll.postDelayed(() -> nestedScroll.smoothScrollTo(0, 0), 50L);
        });
    }

    //重新计算最后一个布局与下方的距离，以保证可滚动指定的位置
    private void adjustLastChildMargin() {
        // Requires viewContent to have at least one child; only the last child's margin is
        // changed.
        View childView = viewContent.getChildAt(viewContent.getChildCount() - 1);
        childView.post(() -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    childView.getLayoutParams();
            // Example: a screen height of 1920, a status bar of 72 and a header of 400 give 1592,
            // half of which is 796. A 300px last child then gets a 496 bottom margin, and an 800px
            // child gets 0.
            int distNeed = DisplayUtil.getScreenSize(this).y + StatusBarUtil.getStatusBarHeight(this)
                    - viewHeader.getHeight();
            //最后一个布局不足半个可用高度时补足下边距
            int childHeight = childView.getHeight();
            int halfScreen = distNeed / 2;
            if (childHeight >= halfScreen) {
                params.bottomMargin = 0;
            } else {
                params.bottomMargin = halfScreen - childView.getHeight();
            }
            childView.setLayoutParams(params);
        });
    }

    //内嵌滚动器更改监听器
    NestedScrollView.OnScrollChangeListener scrollListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
    };

    /**
     * 事件点击监听
     *
     * @param v 触发事件的view
     */
    @OnClick(R.id.viewShare)
    public void onClick(View v) {
        // textDetailsHeader waits for introduceAssets, and viewPhone waits for assetDetails.
        switch (v.getId()) {
            case R.id.textDetailsHeader:
                if (introduceAssets == null) {
                    return;
                }
                //跳转到商铺信息
                Bundle bundle = new Bundle();
                // The company id from introduceAssets is passed as "shop_id" to
                // ShopDetailsActivity.
                bundle.putString("shop_id", introduceAssets.getCompanyInfo().getId());
                openActivity(ShopDetailsActivity.class, bundle);
                break;
            case R.id.viewPhone:
                if (assetDetails == null) {
                    return;
                }
                //打电话
                if (TextUtils.isEmpty(assetDetails.getPhone())) {
                    //未设置电话
                    ToastUtil.showToastText(getToast(), MyApp.getAppContext(),
                            R.string.text_shop_phone_empty, null,
                            true);
                } else {
                    // A null or empty phone number shows the toast above instead of the popup.
                    showPhonePopup(assetDetails.getPhone());
                }
                break;
            // The share click arrives through the binding class's debounced listener.
            case R.id.viewShare:
                //分享
                showSharePopup();
                break;
            case R.id.textApplyLinkage:
                //申请对接
                applyApiLinkage(v);
                break;
        }
    }

    /**
     * Called on the UI thread after assetDetails has been set, and before the sponsor view check
     * and showContentWhenReady.
     */
    public abstract void onAssetLoaded();

    /**
     * Receives the activity as context and runs after the title bar and status bar sizes are
     * applied.
     */
    public abstract void initHeader(Context context);

    /**
     * Called right after initHeader, inside the same posted runnable.
     */
    public abstract void initContent();

    //显示对接
    public void applyApiLinkage(View anchor) {
        // The requester and the helper are each built once and reused on later taps. The helper
        // also receives the loading dialog, the window's decor view and the toast.
        if (apiRequester == null) {
            synchronized (LinkageHttpClient.class) {
                if (apiRequester == null) {
                    apiRequester = new LinkageHttpClient();
                }
            }
        }

        if (apiLinkageHelper == null) {
            synchronized (ShopLinkageHelper.class) {
                if (apiLinkageHelper == null) {
                    apiLinkageHelper = new ShopLinkageHelper(this, apiRequester, getLoadingDialog(),
                            (ViewGroup) getWindow().getDecorView(), getToast());
                }
            }
        }

        apiLinkageHelper.applyLinkage(detailsId, anchor);
    }

    //设置商铺标题
    protected void setAssetTitleSpan(String addTitle) {
        //商铺名称
        String shopCompanyName = String.valueOf(assetDetails.getAssetName());
        String strTitle = shopCompanyName + "\n" + addTitle;
        SpannableString spanStr = new SpannableString(strTitle);
        // The title starts with the name, so this index is 0.
        int nStartPosition = strTitle.indexOf(shopCompanyName);

        //放大商铺名称
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                ResourceUtil.getDimensionPixelSize(R.dimen.sp_15));
        spanStr.setSpan(sizeSpan, nStartPosition, nStartPosition + shopCompanyName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置补充文字大小和颜色
        int nStartPosition2 = strTitle.indexOf(addTitle, nStartPosition + shopCompanyName.length());
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(
                ResourceUtil.getDimensionPixelSize(R.dimen.sp_13));
        spanStr.setSpan(sizeSpan2, nStartPosition2, nStartPosition2 + addTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan itemColorSpan = new ForegroundColorSpan(
                ResourceUtil.getColor(R.color.colorMain4));
        // The color covers the same range as the 13sp size span.
        spanStr.setSpan(itemColorSpan, nStartPosition2, nStartPosition2 + addTitle.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleBar.setTitle_Span(spanStr);
    }

    //电话弹窗
    private synchronized void showPhonePopup(String phone) {
        // One popup is kept and reused; only its number changes on each call. The isShowing check
        // keeps repeated taps from showing it twice.
        if (phonePopup == null) {
            phonePopup = new CallPhonePopup(this) {
                @Override
                public int getBottomMargin() {
                    return StatusBarUtil.getStatusBarHeight(ShopAssetBaseDetailsActivity.this);
                }
            };
        }
        phonePopup.setPhoneNumber(phone);
        if (!phonePopup.isShowing()) {
            phonePopup.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    //显示分享
    private synchronized void showSharePopup() {
        // Before the details arrive, a loading toast is shown and no popup is created.
        if (assetDetails == null) {
            ToastUtil.showToastText(getToast(), MyApp.getAppContext(),
                    R.string.data_loading_init_str, null, true);
            return;
        }

        // The listener and popup are built once, using share text from string resources, the
        // launcher icon and a download URL string.
        if (sharePopup == null) {
            if (shareListener == null) {
                //创建分享内容
                ShareContent shareContent = ShareContent.create(
                        getString(R.string.share_shop_asset_details_title),
                        getString(R.string.share_shop_asset_details_content), "",
                        R.mipmap.ic_launcher, getString(R.string.share_download_url));
                shareListener = new ShareListener(shareContent) {
                    @Override
                    public void hideLoading() {
                        // Both loading callbacks only write a log line.
                        Logger.logInfo("shareStarted");
                    }

                    @Override
                    public void showLoading(int progress) {
                        Logger.logInfo("sharePrepare");
                    }
                };
            }
            sharePopup = new SharePopup(this, shareListener) {
                @Override
                public int getBottomMargin() {
                    // The margin uses the status bar height measured on the topmost activity in
                    // ActivityStack.
                    return StatusBarUtil.getStatusBarHeight(ActivityStack.getInstance().getTop());
                }
            };
        }

        if (!sharePopup.isShowing()) {
            sharePopup.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued restoreScrollListener so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacks(restoreScrollListener);
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates it, here the
     * thread constructing the activity.
     */
    protected Handler handler = new Handler();
    //恢复滚动监听
    private Runnable restoreScrollListener = () -> {
        // The null check covers the case where the bindings have already been cleared.
        if (nestedScroll != null) {
            //重新设置回监听
            nestedScroll.setOnScrollChangeListener(scrollListener);
        }
    };

    //请求商铺信息
    protected void loadAssetDetails() {
        // The dialog is dismissed later by showRequestError or showContentWhenReady.
        getLoadingDialog().show();
        //请求具体信息
        httpClient.getShopAssetDetails2(new OnHttpResponseListener<ShopAssetDetailsBean>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                // On failure, assetDetails stays null, so the phone and share actions keep
                // treating the data as not loaded.
                pendingRequests--;
                showRequestError(responseDataBean);
                showContentWhenReady();
            }

            @Override
            public void onSuccess(ResponseDataBean<ShopAssetDetailsBean> responseDataBean) {
                pendingRequests--;
                // Assigned before the UI runnable is posted so onAssetLoaded can read it.
                assetDetails = responseDataBean.getData();
                runOnUiThread(() -> {
                    onAssetLoaded();
                    //非赞助商户时显示该布局
                    View assetSponsor = findViewById(R.id.viewSponsor);
                    // viewSponsor is optional. It is shown only for non-sponsor merchants and is
                    // never hidden here.
                    if (assetSponsor != null && !assetDetails.isSponsorMerchant()) {
                        assetSponsor.setVisibility(View.VISIBLE);
                    }
                    showContentWhenReady();
                });
            }
        }, shopId, detailsId, source);
    }

    //请求头消息
    protected void loadIntroduce() {
        getLoadingDialog().show();
        // Unlike loadAssetDetails, this request sends detailsId and source but not shopId.
        httpClient.getIntroduce2(new OnHttpResponseListener<IntroduceAssetsBean>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                pendingRequests--;
                showRequestError(responseDataBean);
                showContentWhenReady();
            }

            @Override
            public void onSuccess(ResponseDataBean<IntroduceAssetsBean> responseDataBean) {
                pendingRequests--;
                // Stored before the UI runnable runs so onIntroduceLoaded and the shop jump in
                // onClick can use it.
                introduceAssets = responseDataBean.getData();
                runOnUiThread(() -> {
                    onIntroduceLoaded();
                    showContentWhenReady();
                });
            }
        }, detailsId, source);
    }

    public abstract void onIntroduceLoaded();

    /**
     * Receives EventBus events and only logs three event names; any other value falls through the
     * switch with no effect.
     */
    @Subscribe
    public void onEvent(EventWxLoginInfo eventWxLoginInfo) {
        //分享类型
        switch (eventWxLoginInfo.getEvent()) {
            case "onComplete_other":
                Logger.logInfo("shareComplete");
                break;
            case "onCancel":
                Logger.logInfo("shareCancel");
                break;
            case "onError":
                Logger.logInfo("shareError");
                break;
        }
    }
}
