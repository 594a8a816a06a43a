/*
 * Shows a shop screen with a banner, a main tab bar and a pull-to-refresh list that switches
 * between nearby shops and the user's own shops, both paged through ShopDataApi. Tab selections
 * write filters into the shared query objects, set needReload and call onVisible, which waits for
 * a login-state change or pending reload plus a location fix before calling refreshData.
 * refreshData restarts whichever adapter is attached to recyclerView at page 1, and load-more
 * advances that same query's page, stepping it back on failure. Location fixes arrive through
 * locationHelper, whose callback copies the coordinates into both queries and re-enters onVisible.
 * Network callbacks post to handler before touching views.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.LogoClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BannerDataBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.DictTypeBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopDataItemBean;
import com.lanlazo.honey.chain.bean.ShopMyDataItemBean;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.helper.LocationUtils;
import com.lanlazo.honey.chain.fragment.main.asset.activity.SearchActivity;
import com.lanlazo.honey.chain.fragment.main.shop.adapter.ShopListAdapter;
import com.lanlazo.honey.chain.fragment.main.shop.adapter.ShopMyAdapter;
import com.lanlazo.honey.chain.fragment.main.shop.util.ViewShopInviteShareBtn;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.popup.ConfirmPopup2;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.PublicDataApi;
import com.lanlazo.honey.chain.util.http.ShopDataApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryShopList;
import com.lanlazo.honey.chain.util.http.requestBody.QueryShopMyList;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;
import com.youth.banner.Banner;

import app.location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

import youth.banner.adapter.ImageNetAdapter;
import youth.banner.indicator.CircleFollowIndicator;

/**
 * Serves as the load-more listener for both adapters and the refresh listener for mRefreshLayout,
 * so onLoadMore and onRefresh act on whichever adapter recyclerView currently holds.
 */
public class FragmentShop extends BaseFragment implements LoadMoreAdapter.LoadMoreListener, OnRefreshListener {
    @BindView(R.id.viewHeader)
    View viewHeader;
    @BindView(R.id.textSearch)
    TextView textSearch;
    @BindView(R.id.viewShareBtn)
    ViewShopInviteShareBtn viewShareBtn;
    @BindView(R.id.magicIndicatorMain)
    MagicIndicator magicIndicatorMain;
    @BindView(R.id.magicIndicatorNearbyType)
    MagicIndicator magicIndicatorNearbyType;
    @BindView(R.id.magicIndicatorBusiness)
    MagicIndicator magicIndicatorBusiness;
    @BindView(R.id.viewSearch)
    View viewSearch;
    @BindView(R.id.viewTabRelation)
    View viewTabRelation;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.banner)
    Banner<BannerDataBean, ImageNetAdapter> banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Both list adapters live as long as the fragment, but only one is attached to recyclerView at
     * a time, and the attached one's type decides which query is paged and reloaded.
     */
    ShopListAdapter nearbyShopAdapter;
    ShopMyAdapter myShopAdapter;
    ValueAnimator animator;

    private DictTabAdapter nearbyTabAdapter;
    private DictTabAdapter businessTabAdapter;
    private LogoClassicsHeader refreshHeader;
    private ConfirmPopup2 locationPopup;
    private DictTabAdapter mainTabAdapter;
    private List<DictInfoBean> dictInfoList;
    /**
     * Login state seen at the last load. It is null until the first load, so the first onVisible
     * that has a location never takes the skip path.
     */
    private Boolean lastLoginState;

    /**
     * Stays -1 until a main tab is selected; onVisible moves a logged-out user from tab 0 to tab
     * 1.
     */
    int mainTabIndex = -1;
    /**
     * Selected tab positions, with -1 meaning none. selectTab reloads only when the index differs,
     * so setting -1 first forces a reload of the same tab.
     */
    private int nearbyTabIndex = -1;
    private int businessTabIndex = -1;

    /**
     * Becomes true once coordinates exist; onVisible loads nothing until then.
     */
    private boolean hasLocation = false;
    /**
     * Each fix copies the coordinates into both queries before calling onVisible, so whichever
     * list loads next carries them.
     */
    private LocationHelper locationHelper = new LocationHelper(MyApp.getAppContext()) {
        @Override
        public void dispatchLatLng(LatLng latLng) {
            hasLocation = true;
            shopQuery.setLatLng(locationHelper.getLatLng());
            myShopQuery.setLatLng(locationHelper.getLatLng());
            onVisible();
        }
    };

    private ShopDataApi shopHttpClient = new ShopDataApi();
    /**
     * Shared request state for the nearby list: tab callbacks and loaders all set its page number,
     * coordinates, distance sort and business filter.
     */
    QueryShopList shopQuery = new QueryShopList();
    private QueryShopMyList myShopQuery = new QueryShopMyList();
    /**
     * Starts true so the first visible pass loads. Tab selection sets it again, and onVisible
     * clears it when it starts a load.
     */
    boolean needReload = true;

    /**
     * Load-more starts off and is turned back on only after a response returns a full page. The
     * scroll listener is removed before it is added, so binding the same adapter twice does not
     * register it twice. Each adapter supplies its own layout manager.
     */
    void bindAdapter(LoadMoreAdapter adapter) {
        adapter.setLoadMoreEnabled(false);
        adapter.setLoadMoreListener(this);
        recyclerView.removeOnScrollListener(adapter.getScrollListener());
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(adapter.getLayoutManager());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opening details requires location services. Without them the location popup is shown and
     * nothing opens.
     */
    private void openShopDetail(String shopId) {
        if (!LocationUtils.isLocationEnabled(getContext())) {
            showLocationPopup();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        openActivityWithBundle(ShopDetailsActivity.class, bundle);
    }

    /**
     * Advances the page of the query that matches the attached adapter and loads it without the
     * loading dialog; the loaders step the page back on failure.
     */
    @Override
    public void onLoadMore() {
        if (recyclerView.getAdapter() instanceof ShopListAdapter) {
            shopQuery.pageNum++;
            loadShops(true);
            return;
        }

        if (recyclerView.getAdapter() instanceof ShopMyAdapter) {
            myShopQuery.pageNum++;
            loadMyShops(true);
            return;
        }
    }

    /**
     * 追加店铺数据
     */
    private void appendShops(List<ShopDataItemBean> shops) {
        // Drops from the incoming page any shop whose id is already shown, which modifies the
        // passed list. The i-- keeps the index on the element that slides into the removed slot.
        // Example: shown [A], incoming [A, A, B]: removing at 0 gives [A, B], i returns to 0,
        // removing again gives [B], and only B is added.
        for (ShopDataItemBean bean : nearbyShopAdapter.getData()) {
            for (int i = 0; i < shops.size(); i++) {
                if (bean.getId().equals(shops.get(i).getId())) {
                    shops.remove(i--);
                }
            }
        }

        nearbyShopAdapter.addAll(shops);
    }

    /**
     * 获取店铺列表
     *
     * @param silence 是否静默加载
     */
    private void loadShops(boolean silence) {
        // Pull-to-refresh and load-more pass true. Reloads driven by onVisible, tab changes or the
        // popup pass false and show the dialog.
        if (!silence) {
            getLoadingDialog().show(getString(R.string.loading_api));
        }

        shopHttpClient.getShopList2(new OnHttpResponseListener<BaseListData<ShopDataItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                // View work is posted to handler because the response callback is not assumed to
                // run on the UI thread.
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    // mRefreshLayout is null after unbind, so a response that arrives later skips
                    // the refresh views.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        refreshHeader.stopLogoAnimation();
                    }

                    HttpErrorHandler.handleError(context, responseDataBean, getToast(), false);
                    // A failure on page 1 empties the list; later pages keep what is already shown
                    // and the failed page is requested again on the next load-more.
                    if (shopQuery.pageNum == 1) {
                        nearbyShopAdapter.setData(null);
                    } else {
                        shopQuery.pageNum--;
                    }
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<ShopDataItemBean>> responseDataBean) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    if (mRefreshLayout != null) {
                        // After a success the header is finished 200 ms later; after a failure it
                        // finishes at once.
                        mRefreshLayout.postDelayed(() -> {
                            mRefreshLayout.finishRefresh();
                            refreshHeader.stopLogoAnimation();
                        }, 200);
                    }

                    // A missing body or missing record list ends paging: page 1 is cleared and
                    // load-more is switched off.
                    if (responseDataBean.getData() == null || responseDataBean.getData().getRecords() == null) {
                        if (shopQuery.pageNum == 1) {
                            nearbyShopAdapter.setData(null);
                        }

                        nearbyShopAdapter.setLoadMoreEnabled(false);
                        return;
                    }

                    // A page of at least 10 records counts as full, so another page may exist: 10
                    // records enables load-more, 7 disables it.
                    nearbyShopAdapter.setLoadMoreEnabled(responseDataBean.getData().getRecords().size() >= 10);
                    if (shopQuery.pageNum == 1) {
                        // Page 1 replaces the list; later pages are deduplicated by id before they
                        // are appended.
                        nearbyShopAdapter.setData(responseDataBean.getData().getRecords());
                    } else {
                        appendShops(responseDataBean.getData().getRecords());
                    }
                });
            }
        }, shopQuery);
    }

    private void loadMyShops(boolean silence) {
        if (!silence) {
            getLoadingDialog().show(getString(R.string.loading_api));
        }

        // Logged-out users get an empty list and no request is made. A dialog shown just above is
        // dismissed at once.
        if (!UserManager.isLoggedIn()) {
            getLoadingDialog().dismiss();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                refreshHeader.stopLogoAnimation();
            }

            myShopAdapter.setData(null);
            return;
        }

        shopHttpClient.getShopMyList2(new OnHttpResponseListener<BaseListData<ShopMyDataItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        refreshHeader.stopLogoAnimation();
                    }

                    HttpErrorHandler.handleError(context, responseDataBean, getToast(), false);
                    if (myShopQuery.pageNum == 1) {
                        myShopAdapter.setData(null);
                    } else {
                        myShopQuery.pageNum--;
                    }
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<ShopMyDataItemBean>> responseDataBean) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    if (mRefreshLayout != null) {
                        mRefreshLayout.postDelayed(() -> {
                            mRefreshLayout.finishRefresh();
                            refreshHeader.stopLogoAnimation();
                        }, 200);
                    }

                    if (responseDataBean.getData() == null || responseDataBean.getData().getRecords() == null) {
                        if (myShopQuery.pageNum == 1) {
                            myShopAdapter.setData(null);
                        }

                        myShopAdapter.setLoadMoreEnabled(false);
                        return;
                    }

                    myShopAdapter.setLoadMoreEnabled(responseDataBean.getData().getRecords().size() >= 10);
                    if (myShopQuery.pageNum == 1) {
                        myShopAdapter.setData(responseDataBean.getData().getRecords());
                    } else {
                        // Unlike the nearby list, own-shop pages are appended without
                        // deduplication.
                        myShopAdapter.addAll(responseDataBean.getData().getRecords());
                    }
                });
            }
        }, myShopQuery);
    }

    /**
     * Pull-to-refresh runs silently, which also starts the header's logo animation in refreshData.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData(true);
    }

    /**
     * Needs location services on and a known position. Otherwise it ends the refresh gesture and
     * either shows the popup or requests a fix, whose callback re-enters onVisible. With both
     * present it restarts the attached list at page 1.
     */
    private void refreshData(boolean silence) {
        if (!LocationUtils.isLocationEnabled(getContext())) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }

            showLocationPopup();
            return;
        }

        if (locationHelper.getLatLng() == null) {
            locationHelper.requestLocation(true);

            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }

            return;
        }

        if (recyclerView.getAdapter() instanceof ShopListAdapter) {
            shopQuery.pageNum = 1;
            loadShops(silence);
        } else if (recyclerView.getAdapter() instanceof ShopMyAdapter) {
            myShopQuery.pageNum = 1;
            loadMyShops(silence);
        }

        if (silence) {
            refreshHeader.startLogoAnimation();
        }
    }

    /**
     * 获取轮播图
     */
    private void loadBanners() {
        // Banners load only while the banner holds no items.
        if (banner.getAdapter().getRealCount() > 0) {
            return;
        }

        shopHttpClient.getBanners2(new OnHttpResponseListener<List<String>>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
            }

            @Override
            public void onSuccess(ResponseDataBean<List<String>> responseDataBean) {
                if (responseDataBean.getData() == null) {
                    return;
                }

                List<BannerDataBean> banners = new ArrayList<>();
                for (String path : responseDataBean.getData()) {
                    // Each returned path is prefixed with a fixed host to form the image address.
                    // Failures are ignored and leave the banner empty.
                    banners.add(new BannerDataBean("https://www.shop-api.example/" + path, "", 1));
                }

                handler.post(() -> {
                    banner.getAdapter().setDatas(banners);
                    banner.getAdapter().notifyDataSetChanged();
                });
            }
        });
    }

    /**
     * The banner starts with no data and loadBanners fills it. Taps get an empty listener, so they
     * do nothing.
     */
    private void initBanner() {
        // 初始化轮播图
        banner.setAdapter(new ImageNetAdapter(null))
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleFollowIndicator(banner.getContext()))
                .setOnBannerListener((data, position) -> {
                });
    }

    /**
     * 店铺行业分类
     */
    private void loadDictTypes() {
        // Any loading dialog still shown is cancelled before the dictionary request; this request
        // shows none of its own.
        getLoadingDialog().cancel();
        PublicDataApi.queryAppDict(shopHttpClient, new OnHttpResponseListener<List<DictTypeBean>>() {
            @Override
            public void onFailure(ResponseDataBean<List<DictTypeBean>> responseDataBean) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, getToast(), false);
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<List<DictTypeBean>> responseDataBean) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    if (responseDataBean.getData() == null || responseDataBean.getData().size() == 0) {
                        return;
                    }

                    // Only the first dictionary type is read, since one key is requested. A null
                    // or empty reply leaves dictInfoList null, so the next setupBusinessTabs
                    // requests it again.
                    dictInfoList = responseDataBean.getData().get(0).getDictList();
                    setupBusinessTabs();
                });
            }
        }, new String[]{"industry_type"});
    }

    final void setupBusinessTabs() {
        // Without dictionary entries, the tabs are built later, when loadDictTypes succeeds and
        // calls back into this method.
        if (dictInfoList == null) {
            businessTabAdapter = null;
            businessTabIndex = -1;
            loadDictTypes();
            return;
        }

        viewTabRelation.setVisibility(View.VISIBLE);
        magicIndicatorNearbyType.setVisibility(View.GONE);
        magicIndicatorBusiness.setVisibility(View.VISIBLE);

        // Returning to business tabs reselects the previous tab. Clearing the index first makes
        // selectTab treat it as a change and reload.
        if (businessTabAdapter != null) {
            int oldTabIndex = businessTabIndex;
            businessTabIndex = -1;
            businessTabAdapter.selectTab(oldTabIndex);
            return;
        }

        List<TabItem> tabItems = new ArrayList<>();
        List<Object> tabTags = new ArrayList<>();
        // Starting at -1 puts an "all" tab with a null tag before the dictionary entries. With 3
        // entries there are 4 tabs, and tab k>0 maps to entry k-1.
        for (int index = -1; index < dictInfoList.size(); index++) {
            if (index == -1) {
                tabItems.add(new TabItem(-1, R.string.item_all_str, null));
                tabTags.add(null);
                continue;
            }

            DictInfoBean dictInfo = dictInfoList.get(index);
            tabItems.add(new TabItem(-1, -1, dictInfo.getValue()));
            tabTags.add(dictInfo.getId());
        }

        final CommonNavigator navigator = new CommonNavigator(getContext());
        businessTabAdapter = new DictTabAdapter(tabItems, tabTags) {
            @Override
            public void selectTab(int index) {
                // A change resets paging, moves the indicator, and copies the tag of the title
                // view at that index into the business filter. It then sets needReload so
                // onVisible reloads.
                if (businessTabIndex != index) {
                    shopQuery.pageNum = 1;

                    magicIndicatorBusiness.onPageSelected(index);
                    businessTabIndex = index;

                    nearbyShopAdapter.setDictInfo((DictInfoBean) null);
                    shopQuery.setShopBusiness((String) ((View) navigator.getPagerTitleView(index)).getTag());

                    needReload = true;
                    onVisible();
                }
            }

            @Override
            public FrameLayout.LayoutParams getItemLayoutParams() {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                lp.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_10);
                return lp;
            }
        };

        navigator.setAdapter(businessTabAdapter);
        magicIndicatorBusiness.setNavigator(navigator);
        // Tab 0 is the "all" tab, so the first build loads without a business filter.
        businessTabAdapter.selectTab(0);
    }

    /**
     * Needs no network data, unlike setupBusinessTabs. It builds the tabs once, and on later calls
     * reselects the previous tab in the same way.
     */
    final void setupNearbyTabs() {
        viewTabRelation.setVisibility(View.VISIBLE);
        magicIndicatorNearbyType.setVisibility(View.VISIBLE);
        magicIndicatorBusiness.setVisibility(View.GONE);

        int oldTabIndex = 0;
        if (nearbyTabAdapter != null) {
            oldTabIndex = nearbyTabIndex;
            nearbyTabIndex = -1;

        } else {
            List<TabItem> tabItems = new ArrayList<>();
            List<Object> tabTags = new ArrayList<>();
            for (String value : MyApp.getAppContext().getResources().getStringArray(R.array.shop_nearby_tab)) {
                // Each array entry is "tag,label", and the tag becomes the distance sort. An entry
                // without a comma throws ArrayIndexOutOfBoundsException.
                String[] tagAndLabel = value.split(",");
                tabItems.add(new TabItem(-1, -1, tagAndLabel[1]));
                tabTags.add(tagAndLabel[0]);
            }

            final CommonNavigator navigator = new CommonNavigator(getContext());
            nearbyTabAdapter = new DictTabAdapter(tabItems, tabTags) {
                @Override
                public void selectTab(int index) {
                    if (nearbyTabIndex != index) {
                        shopQuery.pageNum = 1;

                        magicIndicatorNearbyType.onPageSelected(index);
                        nearbyTabIndex = index;

                        nearbyShopAdapter.setDictInfo((DictInfoBean) null);
                        shopQuery.setDistanceSort((String) ((View) navigator.getPagerTitleView(index)).getTag());

                        needReload = true;
                        onVisible();
                    }
                }

                @Override
                public FrameLayout.LayoutParams getItemLayoutParams() {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    lp.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_10);
                    return lp;
                }
            };

            navigator.setAdapter(nearbyTabAdapter);
            magicIndicatorNearbyType.setNavigator(navigator);
        }

        // The first build selects tab 0. Later calls restore oldTabIndex after nearbyTabIndex was
        // cleared to -1, so the reload happens.
        nearbyTabAdapter.selectTab(oldTabIndex);
    }

    private void setupMainTabs() {
        // Posted so the indicator is measured first; the tabs are sized to fit its width minus its
        // start and end padding.
        magicIndicatorMain.post(() -> {
            List<TabItem> tabItems = new ArrayList<>();
            for (String value : MyApp.getAppContext().getResources().getStringArray(R.array.shop_main_tab)) {
                tabItems.add(new TabItem(-1, -1, value));
            }

            CommonNavigator navigator = new CommonNavigator(getContext());
            // Inside the lambda, this is the fragment itself, which ShopTabAdapter receives.
            mainTabAdapter = new ShopTabAdapter(this, R.layout.shop_data_business_dict_tab_item, -1, null, tabItems);
            mainTabAdapter.adjustTabWidth(getContext(), magicIndicatorMain.getWidth() - magicIndicatorMain.getPaddingStart() - magicIndicatorMain.getPaddingEnd());

            navigator.setAdapter(mainTabAdapter);
            magicIndicatorMain.setNavigator(navigator);
            magicIndicatorMain.onPageSelected(mainTabIndex);
            mainTabAdapter.selectTab(1);
        });
    }

    /**
     * Builds the popup once and reuses it. Its confirm action opens location settings while
     * services are off, and reloads the list once they are on. A popup already showing is not
     * shown again.
     */
    private void showLocationPopup() {
        if (locationPopup == null) {
            locationPopup = new ConfirmPopup2(getContext(), R.layout.pop_location_open);
            locationPopup.setListener(() -> {
                if (!LocationUtils.isLocationEnabled(getContext())) {
                    LocationUtils.openLocationSettings(context);
                } else {
                    refreshData(false);
                }
            });
        }

        if (!locationPopup.isShowing()) {
            locationPopup.show(getActivity().getWindow().getDecorView(), Gravity.CENTER);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView() {
        // Posted so padding is changed after layout. The status bar height is added to the
        // existing top padding, so this must run only once per view.
        viewHeader.post(() -> {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(MyApp.getAppContext());
            viewHeader.setPadding(viewHeader.getPaddingStart(), viewHeader.getPaddingTop() + statusBarHeight,
                    viewHeader.getPaddingEnd(), viewHeader.getPaddingBottom());
        });

        // The cast requires the layout's refresh header to be a LogoClassicsHeader; the loaders
        // and refreshData drive its logo animation.
        refreshHeader = (LogoClassicsHeader) mRefreshLayout.getRefreshHeader();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableOverScrollBounce(true);

        recyclerView.addItemDecoration(new SpaceItemDecoration(10.0F, 10.0F, 10.0F, 10.0F));
        recyclerView.addOnScrollListener(viewShareBtn.getOnScrollListener());

        nearbyShopAdapter = new ShopListAdapter(getContext(), new LinearLayoutManager(getContext()));
        nearbyShopAdapter.setItemListener((LoadMoreAdapter.ItemCallback<ShopDataItemBean>) bean -> openShopDetail(bean.getId()));

        myShopAdapter = new ShopMyAdapter(getContext(), new LinearLayoutManager(getContext()));
        myShopAdapter.setItemListener((LoadMoreAdapter.ItemCallback<ShopMyDataItemBean>) bean -> openShopDetail(bean.getId()));

        // The nearby list is attached first, so refresh and load-more start on it.
        bindAdapter(nearbyShopAdapter);
        initBanner();

        setupMainTabs();
        // A position already known to locationHelper is applied at once. requestLocation still
        // asks for a fresh fix, and its callback triggers loading.
        if (locationHelper.getLatLng() != null) {
            hasLocation = true;
            shopQuery.setLatLng(locationHelper.getLatLng());
            myShopQuery.setLatLng(locationHelper.getLatLng());
        }

        locationHelper.requestLocation(true);
        loadBanners();
    }

    @Override
    public void onVisible() {
        // Every visible pass by a logged-out user clears the own-shop list and posts a
        // refresh_login event. If location services are off, the pass shows the popup and stops.
        boolean isLogged = UserManager.isLoggedIn();
        if (!isLogged) {
            EventBus.getDefault().post("refresh_login");
            myShopAdapter.setData(null);
        }

        if (!LocationUtils.isLocationEnabled(getContext())) {
            showLocationPopup();
            return;
        }

        if (!isLogged && mainTabIndex == 0) {
            mainTabAdapter.selectTab(1);
        }

        // 防止多次刷新
        if (!needReload && lastLoginState != null && isLogged == lastLoginState) {
            return;
        }

        // 防止过早加载数据
        if (!hasLocation) {
            return;
        }

        // State is recorded before loading, so a failed load is not retried here until a tab or
        // login change occurs.
        lastLoginState = isLogged;
        needReload = false;

        // 首次需要主动刷新
        if (hasLocation && mRefreshLayout != null && locationHelper.getLatLng() != null) {
            // Ends any running refresh gesture before the dialog-driven reload.
            mRefreshLayout.finishRefresh();
            refreshData(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick({R.id.textSearch})
    public void onClick(View view) {
        if (view.getId() == R.id.textSearch) {
            openActivity(SearchActivity.class);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The share button listens on EventBus only while the fragment is resumed; onResume
        // registers it again.
        viewShareBtn.unregisterEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewShareBtn.registerEventBus();
    }
}
