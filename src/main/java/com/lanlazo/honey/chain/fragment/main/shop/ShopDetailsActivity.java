/*
 * Shows one shop's details screen: a banner and info header, optional sections for cards, photos,
 * certificate and activity rules, and a paged asset list switched by its own tab strip. initView
 * waits for the header to be laid out, builds the three paged adapters, reads the shop id, loads
 * the first asset page and asks for a location. Each dispatched location, and a granted location
 * permission, calls loadShopDetails, whose success fills the views, rebuilds the section tabs and
 * reveals the content. The section tabs and the NestedScrollView drive each other: scrolling
 * selects the tab of the section at the top, while a tab tap detaches the scroll listener,
 * smooth-scrolls to its section and reattaches the listener 400 ms after the indicator animation
 * ends. An AppBarLayout offset listener fades in the title bar and status bar over the first 14 dp
 * of collapse.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.PhotoListActivity;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.bean.BannerDataBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopDetailsBean;
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.bean.ShopRuleBean;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.fragment.main.shop.adapter.ActiveCardAdapter;
import com.lanlazo.honey.chain.fragment.main.shop.adapter.ShopPagedAdapter;
import com.lanlazo.honey.chain.fragment.main.shop.adapter.ShopScoreAdapter;
import com.lanlazo.honey.chain.fragment.main.shop.adapter.ShopTicketAdapter;
import com.lanlazo.honey.chain.fragment.main.shop.adapter.ShopUnionAssetsAdapter;
import com.lanlazo.honey.chain.fragment.main.shop.util.ShopLinkageHelper;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DialerUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.PermissionUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.LinkageHttpClient;
import com.lanlazo.honey.chain.util.http.ShopDataApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.TitleBar;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;
import com.lanlazo.honey.chain.util.widget.gesture.preview.ImagePagerPopup;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.location.LocationHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import third.tencent.map.LocationMarkerMoveActivity;

import youth.banner.adapter.ImageNetAdapter;
import youth.banner.indicator.CircleFollowIndicator;

public class ShopDetailsActivity extends BaseActivity implements LoadMoreAdapter.ItemCallback<ShopDetailsItemBean> {
    /**
     * Set to 2 when a shop id is read from the intent, and lowered by one in each response
     * callback of loadShopDetails.
     */
    int pendingRequests;
    @BindView(R.id.viewStatusBar)
    View viewStatusBar;
    @BindView(R.id.viewIntroduce)
    View viewIntroduce;
    @BindView(R.id.viewContentTop)
    View viewContentTop;
    @BindView(R.id.viewRadiusTop)
    View viewRadiusTop;
    @BindView(R.id.viewCertificate)
    View viewCertificate;
    @BindView(R.id.viewCard)
    ViewGroup viewCard;
    @BindView(R.id.viewShopActive)
    View viewShopActive;
    @BindView(R.id.viewActiveList)
    ViewGroup viewActiveList;
    @BindView(R.id.imgActiveArrowDown)
    View imgActiveArrowDown;
    @BindView(R.id.viewPhoto)
    View viewPhoto;
    @BindView(R.id.viewShopPhotos)
    ViewGroup viewShopPhotos;
    @BindView(R.id.viewContent)
    ViewGroup viewContent;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewHeader)
    View viewHeader;
    @BindView(R.id.textShopName)
    TextView textShopName;
    @BindView(R.id.textDistance)
    TextView textDistance;
    @BindView(R.id.textDistanceUnit)
    TextView textDistanceUnit;
    @BindView(R.id.textLocation)
    TextView textLocation;
    @BindView(R.id.textBusinessName)
    TextView textBusinessName;
    @BindView(R.id.textLinkageShop)
    TextView textLinkageShop;
    @BindView(R.id.textPhotoCount)
    TextView textPhotoCount;
    @BindView(R.id.textPhone)
    TextView textPhone;
    @BindView(R.id.textBusinessTime)
    TextView textBusinessTime;
    @BindView(R.id.textIntroduce)
    TextView textIntroduce;
    @BindView(R.id.textMerchantName)
    TextView textMerchantName;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.recyclerViewCard)
    RecyclerView recyclerViewCard;
    @BindView(R.id.tvMoreCard)
    TextView tvMoreCard;
    @BindView(R.id.banner)
    Banner<BannerDataBean, ImageNetAdapter> banner;
    @BindView(R.id.magicIndicatorAsset)
    MagicIndicator magicIndicatorAsset;
    @BindView(R.id.recyclerViewAsset)
    RecyclerView recyclerViewAsset;
    @BindView(R.id.viewLabels)
    ViewGroup viewLabels;
    /**
     * The running section-indicator animation. A new tab switch cancels it first, so only one
     * animator feeds the indicator at a time.
     */
    ValueAnimator tabAnimator;
    /**
     * Read from the "shop_id" extra. It is sent with the details and asset-list requests and
     * passed on to the certificate list.
     */
    String shopId;
    /**
     * Null until the first successful details response. The app bar listener checks for null
     * before it reads the shop name.
     */
    ShopDetailsBean shopDetails;
    /**
     * The three paged asset lists, created inside the header post in initView. initAssetTabs lists
     * them in tab order: score, ticket, union assets.
     */
    ShopScoreAdapter assetAdapter;
    /**
     * Section tab adapter, replaced on each initTabs. animateTabSwitch reads its indicator to set
     * the jump count.
     */
    DictTabAdapter tabAdapter;
    ShopTicketAdapter cardAdapter;
    ShopUnionAssetsAdapter recordAdapter;
    /**
     * Built on the first showAssetMenu call and reused after that, as is httpManager below.
     */
    private ShopLinkageHelper assetMenu;
    LinkageHttpClient httpManager;

    ShopDataApi httpRequest = new ShopDataApi();
    /**
     * Each dispatched LatLng reloads the shop details. loadShopDetails reads this helper's current
     * LatLng for the request coordinates.
     */
    LocationHelper locationListener = new LocationHelper(MyApp.getAppContext()) {
        @Override
        public void dispatchLatLng(LatLng latLng) {
            loadShopDetails();
        }
    };
    /**
     * Section tabs for the shown sections. initTabs clears and refills the list, and the scroll
     * listener reads its size.
     */
    List<TabItem> tabs = new ArrayList<>();

    /**
     * Moves the section indicator from one tab to another over 150 ms by feeding onPageScrolled
     * offsets from the lower of the two positions. From 1 to 3, the jump count is 2 and the offset
     * runs 0 to 1 from position 1. From 3 to 1, it runs 1 to 0 from the same position 1. Nothing
     * happens when the positions are equal.
     */
    private void animateTabSwitch(int currentPosition, int targetPosition) {
        if (currentPosition != targetPosition) {
            // ValueAnimator also delivers onAnimationEnd on cancel, so a cancelled switch still
            // writes its own target before the new animator starts.
            if (tabAnimator != null) {
                tabAnimator.cancel();
                tabAnimator = null;
            }

            int jumpCount = Math.abs(targetPosition - currentPosition);
            tabAdapter.getIndicator(this).setJumpCount(jumpCount);
            AnimUtil.enableAnimations();

            if (targetPosition > currentPosition) {
                tabAnimator = ValueAnimator.ofFloat(0, 1);
            } else {
                tabAnimator = ValueAnimator.ofFloat(1, 0);
            }

            tabAnimator.setDuration(150);
            tabAnimator.setInterpolator(new DecelerateInterpolator());
            tabAnimator.addUpdateListener(animation -> {
                float positionOffset = (float) animation.getAnimatedValue();
                // The base position is always the lower tab, so only the offset's direction
                // differs between forward and backward switches.
                magicIndicator.onPageScrolled(targetPosition > currentPosition ? currentPosition : targetPosition, positionOffset, 0);
            });

            tabAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both tab fields take the target, so the scroll listener will not re-request
                    // the tab just reached. Reattaching the scroll listener 400 ms later gives a
                    // tap-started smooth scroll time to settle without its passing sections
                    // selecting other tabs.
                    selectedTab = pendingTab = targetPosition;
                    handler.removeCallbacks(restoreScrollListener);  // 防止重复任务积压
                    handler.postDelayed(restoreScrollListener, 400);
                }
            });

            tabAnimator.start();
        }
    }

    /**
     * Ignores a request for the tab already selected. A tab tap passes smoothScroll true and
     * scrolls the page; the scroll listener passes false because the page is already there.
     */
    private void selectTab(int index, boolean smoothScroll) {
        if (selectedTab != index) {
            if (smoothScroll) {
                // The listener stays detached until restoreScrollListener runs after the indicator
                // animation ends.
                nestedScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
                // Tabs exist only for the shown sections of viewContent, so each hidden section up
                // to the target moves the child index one further than the tab position.
                int section = index;
                // Example: children 0 to 4 with child 1 hidden and tab 2 requested. At i = 1 the
                // section becomes 3, the loop goes on to i = 3, and the scroll target is child 3.
                // Tabs 0, 1 and 2 map to children 0, 2 and 3.
                for (int i = 0; i <= section; i++) {
                    if (viewContent.getChildAt(i).getVisibility() != View.VISIBLE) section++;
                }
                nestedScroll.smoothScrollTo(0, viewContent.getChildAt(section).getTop());
            }
            // selectedTab changes only when the animation ends, so animateTabSwitch still receives
            // the old tab as its start.
            magicIndicator.onPageSelected(index);
            animateTabSwitch(selectedTab, index);
        }
    }

    /**
     * Walks viewContent's children from the last to the first. The first visible child whose top
     * is at or above the scroll position is the current section, which is converted to a tab index
     * and selected without scrolling. Example: all children visible with tops 0, 400, 800 and
     * 1200, and a scroll position of 900, give child 2 and so tab 2. Nothing is selected when no
     * visible child's top is reached.
     */
    NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            View childNow;
            int childIndex = viewContent.getChildCount() - 1;
            while (true) {
                if (childIndex < 0) {
                    break;
                }

                if ((childNow = viewContent.getChildAt(childIndex)).getVisibility() == View.VISIBLE) {
                    // With four tabs, the child at index 4 is counted as index 3 when its tab
                    // index is worked out below, though its own top is still the one compared.
                    if (tabs.size() == 4 && childIndex == 4) {
                        childIndex--;
                    }

                    if (nestedScroll.getScrollY() >= childNow.getTop()) {
                        // The tab counts only the shown sections, so each hidden one above this
                        // section lowers its index by one.
                        int tabIndex = childIndex;
                        for (int i = 0; i < childIndex; i++) {
                            if (viewContent.getChildAt(i).getVisibility() != View.VISIBLE) tabIndex--;
                        }
                        // Scroll events arrive many times per section. pendingTab lets selectTab
                        // run only when the section under the top changes.
                        if (pendingTab != tabIndex) {
                            selectTab(tabIndex, false);
                            pendingTab = tabIndex;
                        }

                        return;
                    }
                }
                childIndex--;
            }
        }
    };
    /**
     * Tab the indicator last finished animating to.
     */
    int selectedTab = 0;
    /**
     * Tab the scroll listener last requested. Both fields take the target when a switch animation
     * ends.
     */
    int pendingTab = 0;
    /**
     * Created with the activity on the main thread. It only posts restoreScrollListener, which
     * onDestroy removes.
     */
    protected Handler handler = new Handler();
    /**
     * The three asset lists share one RecyclerView, and each brings its own layout manager and
     * load-more scroll listener. Clearing first keeps a previous list's listener from loading
     * pages for another list.
     */
    private void bindRecycler(final RecyclerView recyclerView, ShopPagedAdapter pagedAdapter) {
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(pagedAdapter.getScrollListener());
        recyclerView.setLayoutManager(pagedAdapter.getLayoutManager());
        recyclerView.setAdapter(pagedAdapter);
    }

    /**
     * Requests the adapter's current page for its type and this shop. On success, page 1 replaces
     * the list and later pages are appended. Load-more stays on only when a full page came back:
     * with a page size of 10, 10 records keep it on and 7 turn it off. A failure dismisses the
     * loading dialog and reports the error, leaving the list unchanged.
     */
    private void loadAssetPage(ShopPagedAdapter<ShopDetailsItemBean> pagedAdapter) {
        httpRequest.getShopAssetList2(new OnHttpResponseListener<BaseListData<ShopDetailsItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                showError(responseDataBean);
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<ShopDetailsItemBean>> responseDataBean) {
                // Adapter and view changes are made only on the UI thread.
                runOnUiThread(() -> {
                    if (responseDataBean.getData() != null && responseDataBean.getData().getRecords() != null) {
                        pagedAdapter.setPageIndex(responseDataBean.getData().getCurrent());
                        pagedAdapter.setLoadMoreEnabled(responseDataBean.getData().getRecords().size() >= pagedAdapter.getPageSize());
                        int pageIndex = responseDataBean.getData().getCurrent();
                        List<ShopDetailsItemBean> packetRecords = responseDataBean.getData().getRecords();
                        if (pageIndex == 1)
                            pagedAdapter.setData(packetRecords);
                        else
                            pagedAdapter.addAll(packetRecords);
                    } else {
                        // Missing records on page 0 or 1 empty the list. On a later page they keep
                        // what is loaded and only stop load-more.
                        if (responseDataBean.getData() != null && (responseDataBean.getData().getCurrent() == 0 || responseDataBean.getData().getCurrent() == 1)) {
                            pagedAdapter.setPageIndex(0);
                            pagedAdapter.setData(null);
                        }

                        pagedAdapter.setLoadMoreEnabled(false);
                    }

                    // The recycler is rebound after a response for the list currently shown.
                    // bindRecycler clears old scroll listeners first so they do not stack up.
                    if (recyclerViewAsset.getAdapter() == null || recyclerViewAsset.getAdapter() == pagedAdapter)
                        bindRecycler(recyclerViewAsset, pagedAdapter);
                });
            }
        }, pagedAdapter.getType(), shopId, pagedAdapter.getPage(), pagedAdapter.getPageSize());
    }

    /**
     * Dismisses the loading dialog and hands the failed response to HttpErrorHandler, both on the
     * UI thread.
     */
    private void showError(ResponseDataBean responseDataBean) {
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, getToast());
        });
    }

    /**
     * The phone field may hold several numbers joined by commas, and each becomes one dialog item.
     * Two numbers give two items, and tapping one dials that number.
     */
    private synchronized void showContactDialog(String phones) {
        String[] phone = phones.split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("联系商家");
        builder.setItems(phone, (dialogInterface, position) -> {
            DialerUtil.dialPhone(this, phone[position]);
        });
        builder.show();
    }

    /**
     * Sends the shop id and the helper's current longitude and latitude, in that order. This runs
     * on each location dispatch and on a permission grant, so it can run more than once. Each
     * success rebinds the views and rebuilds the section tabs. Both outcomes dismiss the loading
     * dialog and reveal the content.
     */
    private void loadShopDetails() {
        httpRequest.getShopDetails2(new OnHttpResponseListener<ShopDetailsBean>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                pendingRequests--;
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, getToast());
                });

                // showContent posts its work to the UI thread itself, so it can be called here
                // from the callback.
                showContent();
            }

            @Override
            public void onSuccess(ResponseDataBean<ShopDetailsBean> responseDataBean) {
                pendingRequests--;
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    shopDetails = responseDataBean.getData();
                    // bindShopDetails sets section visibility from the same flags initTabs reads,
                    // so the tabs line up with the shown sections.
                    bindShopDetails();
                    initTabs();
                    showContent();
                });
            }
        }, shopId, locationListener.getLatLng().longitude, locationListener.getLatLng().latitude);
    }

    /**
     * Requests the card list by merchant id, and only a non-empty result changes the views. Each
     * success builds a new adapter. More than three cards show the first three plus the more link:
     * five cards show three with tvMoreCard visible, while two cards show both with the link
     * hidden.
     */
    private void loadActiveCards() {
        httpRequest.getShopCardList2(new OnHttpResponseListener<List<ActiveCardItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean<List<ActiveCardItemBean>> body) {
                showError(body);
            }

            @Override
            public void onSuccess(ResponseDataBean<List<ActiveCardItemBean>> body) {
                if (body != null && body.getData() != null && body.getData().size() > 0) {
                    runOnUiThread(() -> {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShopDetailsActivity.this);
                        ActiveCardAdapter activeCardAdapter = new ActiveCardAdapter(ShopDetailsActivity.this, linearLayoutManager, false);
                        recyclerViewCard.setLayoutManager(activeCardAdapter.getLayoutManager());
                        recyclerViewCard.setAdapter(activeCardAdapter);
                        if (body.getData().size() > 3) {
                            List<ActiveCardItemBean> cardItemBeanList = new ArrayList<>();
                            cardItemBeanList.add(body.getData().get(0));
                            cardItemBeanList.add(body.getData().get(1));
                            cardItemBeanList.add(body.getData().get(2));
                            activeCardAdapter.setData(cardItemBeanList);
                            tvMoreCard.setVisibility(View.VISIBLE);
                        } else {
                            activeCardAdapter.setData(body.getData());
                            tvMoreCard.setVisibility(View.GONE);
                        }
                        activeCardAdapter.notifyDataSetChanged();
                    });
                }
            }
        }, shopDetails.getMerchantId());
    }

    /**
     * Starts with an empty image adapter that bindShopDetails fills. The lifecycle observer ties
     * the banner to this activity, and taps on an image do nothing.
     */
    private void initBanner() {
        banner.setAdapter(new ImageNetAdapter(null))
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleFollowIndicator(banner.getContext()))
                .setOnBannerListener((data, position) -> {
                });
    }

    /**
     * After layout, works out the visible height below the header: screen height plus status bar
     * height minus header height. It then pads the last section so the section and its margin
     * reach at least half of that. With a height of 2000, a 600 px section gets a 400 margin, and
     * a 1200 px section gets none.
     */
    private void adjustLastChildMargin() {
        View view = viewContent.getChildAt(viewContent.getChildCount() - 1);
        view.post(() -> {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int height = DisplayUtil.getScreenSize(ShopDetailsActivity.this).y + StatusBarUtil.getStatusBarHeight(ShopDetailsActivity.this) - viewHeader.getHeight();
            layoutParams.bottomMargin = view.getHeight() >= height / 2 ? 0 : height / 2 - view.getHeight();
            view.setLayoutParams(layoutParams);
        });
    }

    /**
     * Without a "shop_id" extra the activity finishes. With one, it stores the id and sets
     * pendingRequests to 2.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null && extras.containsKey("shop_id")) {
            shopId = extras.getString("shop_id");
            pendingRequests = 2;
        } else {
            finish();
        }
    }

    private void initArguments() {
        readIntentExtras();
    }

    /**
     * Shows the content and scrolls to the top after 50 ms, giving the newly visible views a
     * chance to lay out first.
     */
    private void showContent() {
        runOnUiThread(() -> {
            viewContent.setVisibility(View.VISIBLE);
            nestedScroll.postDelayed(() ->
                    nestedScroll.smoothScrollTo(0, 0), 50);
        });
    }

    private void initTabs() {
        // Tab order is data, then card if the shop has one, then message, then active if any rules
        // exist. Indices after an optional tab shift by one when it is absent. Each reload of the
        // details builds the tabs anew.
        tabs.clear();
        // Example: a shop without a card but with rules gets data, message and active, so message
        // sits at index 1.
        tabs.add(new TabItem(-1, R.string.shop_details_tab_data, null));

        if (shopDetails.isHasCard())
            tabs.add(new TabItem(-1, R.string.gu_dong_ka, null));

        tabs.add(new TabItem(-1, R.string.shop_details_msg, null));

        if (shopDetails.getShopRuleListSize() > 0)
            tabs.add(new TabItem(-1, R.string.shop_active_head, null));

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        // Tab taps go through selectTab with smooth scrolling, so each tap scrolls the page to its
        // section.
        tabAdapter = new DictTabAdapter(tabs) {
            @Override
            public void selectTab(int position) {
                ShopDetailsActivity.this.selectTab(position, true);
            }
        };
        navigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(navigator);
    }

    /**
     * The asset section: one tab per asset list (score, ticket, union assets). A tab shows its list
     * and loads its first page while the list is empty.
     */
    private void initAssetTabs() {
        // The order must match assetTabs below, because a tab position indexes this list directly.
        List<ShopPagedAdapter<ShopDetailsItemBean>> assetLists = Arrays.asList(assetAdapter, cardAdapter, recordAdapter);
        List<TabItem> assetTabs = new ArrayList<>();
        assetTabs.add(new TabItem(-1, R.string.tab_shop_score, null));
        assetTabs.add(new TabItem(-1, R.string.tab_shop_ticket, null));
        assetTabs.add(new TabItem(-1, R.string.tab_shop_union_assets, null));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new DictTabAdapter(assetTabs) {
            @Override
            public void selectTab(int position) {
                magicIndicatorAsset.onPageSelected(position);
                bindRecycler(recyclerViewAsset, assetLists.get(position));
                // A list that already holds data is only rebound, keeping its loaded pages and
                // page index.
                if (assetLists.get(position).getDataSize() == 0) loadAssetPage(assetLists.get(position));
            }
        });
        magicIndicatorAsset.setNavigator(navigator);
    }

    /**
     * Expects getShopImgList to return a list, possibly empty. An empty list hides the photo
     * section. Otherwise the row is cleared and rebuilt as 114 by 88 dp thumbnails with 8 dp gaps.
     * Each thumbnail shows a placeholder and an animation until its image loads or fails.
     */
    private void initShopPhotos() {
        if (shopDetails.getShopImgList().size() == 0) {
            viewPhoto.setVisibility(View.GONE);
        } else {
            viewPhoto.setVisibility(View.VISIBLE);
            float cornerRadius = ResourceUtil.getDimension(R.dimen.dp_4);
            int margin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_8);
            int width = ResourceUtil.getDimensionPixelSize(R.dimen.dp_114);
            int height = ResourceUtil.getDimensionPixelSize(R.dimen.dp_88);
            List<String> shopImages = shopDetails.getShopImgList();
            viewShopPhotos.removeAllViews();
            textPhotoCount.setText(getString(R.string.shop_image_photo_count, shopImages.size()));
            for (int position = 0; position < shopImages.size(); position++) {
                // The image name from the response is appended to a fixed base address. The same
                // full address is the view tag and the load source.
                String url = "https://www.images.example/" + shopImages.get(position);
                CornersImageView imageView = new CornersImageView(this);
                imageView.setTag(url);
                imageView.setRadius(cornerRadius);
                imageView.setImageResource(R.drawable.icon_img_default);
                imageView.setColorArray(R.array.imgGranColors);
                imageView.startStarAnim();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // Only thumbnails after the first get a left margin, so gaps appear between images
                // and not before the first.
                if (position != 0) layoutParams.leftMargin = margin;

                // Both outcomes stop the placeholder animation.
                MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), url, imageView, new GenericSimpleTarget() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        imageView.stopStarAnim();
                    }

                    @Override
                    public void onResourceReady(Object resource, Object object) {
                        imageView.stopStarAnim();
                    }
                });

                // Copies the loop index into a local the click lambda can capture.
                int index = position;
                imageView.setOnClickListener(view -> showImagePreview(shopImages, index));
                viewShopPhotos.addView(imageView, layoutParams);
            }
        }
    }

    private ImagePagerPopup imagePreview;

    /**
     * The popup is built once with the list given on the first call. Later calls reuse it and only
     * move to the requested index before showing it centred over the window.
     */
    private synchronized void showImagePreview(List<String> data, int index) {
        if (imagePreview == null) {
            imagePreview = new ImagePagerPopup(this);
            imagePreview.setImages(data, R.mipmap.ic_default_img);
        }
        imagePreview.setCurrentItem(index);
        imagePreview.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Fills the header and sections from shopDetails and sets each optional section's visibility.
     * The banner gets only the first shop image; with no images it shows a fixed background
     * instead. Rule rows are rebuilt on each call, and the rule list starts expanded with the
     * arrow rotated to match.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    private void bindShopDetails() {
        List<BannerDataBean> imgList = new ArrayList<>();

        if (shopDetails.getShopImgList().size() > 0) {
            imgList.add(new BannerDataBean("https://www.images.example/" + shopDetails.getShopImgList().get(0), "", 1));
        }

        if (imgList.size() > 0) {
            banner.getAdapter().setDatas(imgList);
            banner.getAdapter().notifyDataSetChanged();
            banner.setBackgroundColor(Color.TRANSPARENT);
        } else {
            banner.setBackgroundResource(R.drawable.bg_shop_details);
        }

        int ruleMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_2);

        textShopName.setText(shopDetails.getShopName());
        // Distances of 99999999 or more leave both fields blank. Positive values show as km
        // through formatWithDecimals with 3 as the decimal argument. Zero or negative values show
        // a fixed 50 m.
        if (shopDetails.getDistance() >= 99999999) {
            textDistance.setText(null);
            textDistanceUnit.setText(null);
        } else {
            if (shopDetails.getDistance() > 0) {
                textDistance.setText(NumberFormatUtil.formatWithDecimals(shopDetails.getDistance(), 3, true));
                textDistanceUnit.setText("km");
            } else {
                textDistance.setText("50");
                textDistanceUnit.setText("m");
            }
        }
        // The locate address and street address are joined with no separator.
        textLocation.setText(shopDetails.getLocateAddress() + shopDetails.getAddress());
        if (TextUtils.isEmpty(shopDetails.getShopTypeName())) {
            textBusinessName.setVisibility(View.GONE);
            textBusinessName.setText("");
        } else {
            textBusinessName.setVisibility(View.VISIBLE);
            textBusinessName.setText(shopDetails.getShopTypeName());
        }

        if (shopDetails.getLinkageCount() > 0) {
            textLinkageShop.setVisibility(View.VISIBLE);
            textLinkageShop.setText(getString(R.string.shop_linkage_count, shopDetails.getLinkageCount()));
        } else {
            textLinkageShop.setVisibility(View.GONE);
        }

        initShopPhotos();
        textPhone.setText(shopDetails.getPhone());
        if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(shopDetails.getWeekTime())) {
            // Without a week-time string only the start and end times appear. With one, it is
            // prefixed with a space between.
            textBusinessTime.setText(getString(R.string.shop_business_time,
                    shopDetails.getStartTime(), shopDetails.getEndTime()));
        } else {
            textBusinessTime.setText(
                    shopDetails.getWeekTime() + " " +
                            getString(R.string.shop_business_time,
                                    shopDetails.getStartTime(), shopDetails.getEndTime())
            );
        }

        // The introduction block is only ever made visible here; an empty introduction leaves it
        // as the layout set it.
        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(shopDetails.getIntroduce())) {
            viewIntroduce.setVisibility(View.VISIBLE);
            textIntroduce.setText(shopDetails.getIntroduce());
        }
        textMerchantName.setText(shopDetails.getMerchantName());

        viewCertificate.setVisibility(shopDetails.isCompetent() ? View.VISIBLE : View.GONE);
        // Cards are fetched only for shops flagged as having one, and that is the flag initTabs
        // uses for the card tab.
        if (shopDetails.isHasCard()) {
            viewCard.setVisibility(View.VISIBLE);
            loadActiveCards();
        } else {
            viewCard.setVisibility(View.GONE);
        }

        if (shopDetails.getShopRuleListSize() > 0) {
            viewShopActive.setVisibility(View.VISIBLE);
            viewActiveList.removeAllViews();
            for (int position = 0; position < shopDetails.getShopRuleListSize(); position++) {
                ShopRuleBean shopRuleBean = shopDetails.getShopRuleList().get(position);
                View view = LayoutInflater.from(this).inflate(R.layout.shop_details_active_item_ui, null);
                TextView textName = view.findViewById(2131297834);
                textName.setText(shopRuleBean.getRuleStr());
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // Fresh MarginLayoutParams start with zero margins. With three rules, the top
                // margins are 2, 12 and 12 dp and the bottom margins are 2, 2 and 16 dp.
                layoutParams.topMargin = position > 0 ? layoutParams.topMargin + ResourceUtil.getDimensionPixelSize(R.dimen.dp_12) : ruleMargin;
                layoutParams.bottomMargin = position == shopDetails.getShopRuleListSize() - 1 ? ResourceUtil.getDimensionPixelSize(R.dimen.dp_16) : ruleMargin;
                viewActiveList.addView(view, layoutParams);
            }
            viewActiveList.setVisibility(View.VISIBLE);
            // The arrow turns from 0 to 180 degrees over 200 ms, which is the expanded state the
            // header toggle in onClick expects.
            Animation animation = AnimUtil.createRotateAnimation(0, 180, 0, 200);
            imgActiveArrowDown.setAnimation(animation);
        } else {
            viewShopActive.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_details_ui;
    }

    @Override
    protected void initView() {
        viewHeader.post(() -> {
            int statusHeight = StatusBarUtil.getStatusBarHeight(MyApp.getAppContext());

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewContentTop.getLayoutParams();

            // The top spacer becomes 80% of the banner height plus the rounded-corner view. A 500
            // px banner and a 40 px corner view give 440 px.
            layoutParams.height = (int) (banner.getHeight() * 0.8f) + viewRadiusTop.getHeight();
            viewContentTop.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams statusBarLayoutParams = (ViewGroup.MarginLayoutParams) viewStatusBar.getLayoutParams();
            statusBarLayoutParams.height = statusHeight;
            viewStatusBar.setLayoutParams(statusBarLayoutParams);

            // Added once to the shared recycler, so all three asset lists get the same spacing.
            recyclerViewAsset.addItemDecoration(new SpaceItemDecoration(0, 0, 12, 12));

            assetAdapter = new ShopScoreAdapter(ShopDetailsActivity.this, new LinearLayoutManager(this));
            assetAdapter.setLoadMoreListener(() -> loadAssetPage(assetAdapter));

            cardAdapter = new ShopDetailsClickAdapter(ShopDetailsActivity.this, this, new LinearLayoutManager(this));
            cardAdapter.setLoadMoreListener(() -> loadAssetPage(cardAdapter));

            recordAdapter = new ShopUnionAssetsAdapter(this, new LinearLayoutManager(this));
            recordAdapter.setLoadMoreListener(() -> loadAssetPage(recordAdapter));

            getLoadingDialog().show();

            initBanner();
            initArguments();
            initAssetTabs();
            loadAssetPage(assetAdapter);

            locationListener.requestLocation(true);

            getLoadingDialog().dismiss(4000);
        });

        // Runs outside the header post; it posts its own work on the last child.
        adjustLastChildMargin();

        titleBar.setBackIconColor(getResources().getColor(R.color.white));
        viewStatusBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        StatusBarUtil.setStatusBarDarkTheme(ShopDetailsActivity.this, false);
        // Maps the collapse distance to the bar's look. At 10 px or less the bar is transparent
        // with a white back icon. From there to 14 dp it fades in, and beyond that it is opaque
        // white with the shop name. At density 3, 14 dp is 42 px, so a 21 px collapse gives alpha
        // 0.5: the background alpha is 127 and the title stays cleared, since the name appears
        // only above 0.5.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollHeight = -verticalOffset;
                int viewHeight = DisplayUtil.dpToPx(14);

                if (scrollHeight <= 10) {
                    StatusBarUtil.setStatusBarDarkTheme(ShopDetailsActivity.this, false);
                    titleBar.clearTitle();
                    titleBar.setBackIconColor(getResources().getColor(R.color.white));
                    titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    viewStatusBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    titleBar.setTitleAlpha(0f);
                    viewStatusBar.setAlpha(0);
                    viewContentTop.setAlpha(1);
                } else if (scrollHeight < viewHeight){
                    float alpha = (float) scrollHeight / viewHeight;

                    viewStatusBar.setAlpha(alpha);

                    titleBar.setTitleAlpha(alpha);

                    titleBar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
                    viewStatusBar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));

                    if (alpha > 0.5) {
                        if (shopDetails != null)
                            titleBar.setTitle(shopDetails.getShopName());
                        titleBar.setBackIconColor(getResources().getColor(R.color.textDefault_3));

                        StatusBarUtil.setStatusBarDarkTheme(ShopDetailsActivity.this, true);
                    } else {
                        titleBar.clearTitle();
                        StatusBarUtil.setStatusBarDarkTheme(ShopDetailsActivity.this, false);
                        titleBar.setBackIconColor(getResources().getColor(R.color.white));
                    }

                    // The content-top view fades out as the bar fades in, so the two never show at
                    // full strength together.
                    viewContentTop.setAlpha(1 - alpha);
                } else {
                    viewStatusBar.setAlpha(1);
                    titleBar.setTitleAlpha(1);
                    viewContentTop.setAlpha(0);
                    StatusBarUtil.setStatusBarDarkTheme(ShopDetailsActivity.this, true);
                    if (shopDetails != null) titleBar.setTitle(shopDetails.getShopName());
                    titleBar.setBackIconColor(getResources().getColor(R.color.textDefault_3));
                    titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    viewStatusBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });

        // Detached during tap-driven scrolls by selectTab and reattached by restoreScrollListener.
        nestedScroll.setOnScrollChangeListener(scrollListener);

        // The result arrives in onRequestPermissionsResult, which starts location and loads
        // details on a grant.
        PermissionUtil.requestLocationPermission(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending listener restore so it does not run after the activity is destroyed.
        handler.removeCallbacks(restoreScrollListener);
    }

    /**
     * Reattaches the section scroll listener once a tap-driven switch has settled. The null check
     * covers a view that is not bound.
     */
    private Runnable restoreScrollListener = () -> {
        if (nestedScroll != null)
            nestedScroll.setOnScrollChangeListener(scrollListener);
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.checkLocationResult(grantResults)) {
            locationListener.requestLocation(true);

            loadShopDetails();
        }
    }

    @Override
    public void accept(ShopDetailsItemBean item) {

    }

    /**
     * Creates the HTTP client and the linkage helper on first use with double-checked locking,
     * then reuses them. The helper gets this activity's loading dialog, toast and decor view as
     * its container. Each call applies linkage for the item's asset id, anchored at the given
     * view.
     */
    public void showAssetMenu(ShopDetailsItemBean item, View view) {
        if (httpManager == null) {
            synchronized (LinkageHttpClient.class) {
                if (httpManager == null) {
                    httpManager = new LinkageHttpClient();
                }
            }
        }

        if (assetMenu == null) {
            synchronized (ShopLinkageHelper.class) {
                if (assetMenu == null) {
                    assetMenu = new ShopLinkageHelper(this,
                            httpManager,
                            getLoadingDialog(),
                            (ViewGroup) getWindow().getDecorView(),
                            getToast());
                }
            }
        }

        assetMenu.applyLinkage(item.getAssetId(), view);
    }

    /**
     * Routes the bound views: certificate list, card list, photo list, call dialog, map location,
     * and the activity-rule header toggle.
     */
    @OnClick({R.id.textCall, R.id.viewLocation, R.id.textPhotoCount, R.id.viewShopActiveHead, R.id.viewCertificate, R.id.tvMoreCard})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewCertificate: {
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", shopId);
                openActivity(CertificateListActivity.class, bundle);
            }
            break;
            case R.id.tvMoreCard: {
                Bundle bundle = new Bundle();
                // The card list receives the merchant id under the shop_id key, the same id
                // loadActiveCards requests with.
                bundle.putString("shop_id", shopDetails.getMerchantId());
                openActivity(ShopDetailsCardListActivity.class, bundle);
            }
            break;
            case R.id.textPhotoCount: {
                Bundle bundle = new Bundle();
                bundle.putString("photoTitle", getString(R.string.shop_image_photo_str));
                ArrayList<String> photoList = new ArrayList<>();
                // Builds the full image addresses the same way as the thumbnails, so the photo
                // list shows the same images.
                for (int i = 0; i < shopDetails.getShopImgList().size(); i++) {
                    photoList.add("https://www.images.example/" + shopDetails.getShopImgList().get(i));
                }
                bundle.putStringArrayList("photoList", photoList);
                openActivity(PhotoListActivity.class, bundle);
            }
            break;
            case R.id.textCall: {
                // An empty phone field shows a toast instead of the dialog.
                if (!TextUtils.isEmpty(shopDetails.getPhone())) {
                    showContactDialog(shopDetails.getPhone());
                } else {
                    ToastUtil.showToastText(getToast(), MyApp.getAppContext(), R.string.text_shop_phone_empty, null, true);
                }
            }
            break;
            case R.id.viewLocation: {
                Bundle bundle = new Bundle();
                bundle.putDouble("shopLnt", shopDetails.getShopLnt());
                bundle.putDouble("shopLat", shopDetails.getShopLat());
                // Only the locate address is passed, not the street address the header appends to
                // it.
                bundle.putString("address", shopDetails.getLocateAddress());
                openActivity(LocationMarkerMoveActivity.class, bundle);
            }
            break;
            case R.id.viewShopActiveHead: {
                // Toggles the rule list. Collapsing turns the arrow from 180 back to 0, and
                // expanding turns it from 0 to 180, matching the expanded start set in
                // bindShopDetails.
                if (viewActiveList.getVisibility() == View.VISIBLE) {
                    viewActiveList.setVisibility(View.GONE);
                    Animation animation = AnimUtil.createRotateAnimation(180, 0, 0, 200);
                    imgActiveArrowDown.setAnimation(animation);
                } else {
                    viewActiveList.setVisibility(View.VISIBLE);
                    Animation animation = AnimUtil.createRotateAnimation(0, 180, 0, 200);
                    imgActiveArrowDown.setAnimation(animation);
                }
            }
            break;
        }
    }
}
