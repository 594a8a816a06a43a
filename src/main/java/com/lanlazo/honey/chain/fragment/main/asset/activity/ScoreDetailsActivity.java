/*
 * Shows the details of one score asset, identified by the "details_id" extra. It fires three
 * requests (details, introduction and linkage) and binds each result into the header, the
 * statistics pie chart, the introduction photos, the company card and the linkage list. The
 * content is revealed once a shared counter of outstanding requests reaches zero. The tab
 * indicator and the nested scroll view follow each other both ways: tapping a tab smooth-scrolls
 * to the matching child of viewContent, and scrolling selects the tab whose section has passed the
 * top. The bottom buttons pause or resume circulation or toggle the shop status, then update the
 * cached details bean and post the change on EventBus.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import indicator.tab.DictTabAdapter;
import indicator.tab.model.TabItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.appbar.AppBarLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.CompanyInfoBean;
import com.lanlazo.honey.chain.bean.IntroduceAssetsBean;
import com.lanlazo.honey.chain.bean.MyDataDetailsBean;
import com.lanlazo.honey.chain.bean.MyDataDetailsLinkageItemBean;
import com.lanlazo.honey.chain.bean.PieChartInfo;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventBusDealInfo;
import com.lanlazo.honey.chain.bean.event.MainDetailsDealInfo;
import com.lanlazo.honey.chain.popup.StopCirculatePopup;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.fragment.helper.LabelViews;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.LinkageAdapter;
import com.lanlazo.honey.chain.fragment.main.shop.ShopDetailsActivity;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.TitleBar;
import com.lanlazo.honey.chain.util.widget.appBarLayout.AppBarStateChangeListener;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分资产详情页
 */
public class ScoreDetailsActivity extends BaseActivity {

    // ── 头部 ─────────────────────────────────────────────────
    @BindView(R.id.viewStatusBar)
    View viewStatusBar;
    @BindView(R.id.viewHeader)
    View viewHeader;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textShortName)
    TextView textShortName;
    @BindView(R.id.textGetType)
    TextView textGetType;
    @BindView(R.id.textWorth)
    TextView textWorth;
    @BindView(R.id.btnShopStatus)
    TextView btnShopStatus;

    // ── Tab ─────────────────────────────────────────────────
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    // ── 内容容器 ─────────────────────────────────────────────
    @BindView(R.id.viewContentTop)
    View viewContentTop;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.viewContent)
    ViewGroup viewContent;
    @BindView(R.id.recyclerViewLinkage)
    RecyclerView recyclerViewLinkage;

    // ── 底部操作 ─────────────────────────────────────────────
    @BindView(R.id.viewBottomDeal)
    View viewBottomDeal;
    /**
     * At most one of resume, pause and end is visible at a time; updateBottomButtons picks it from
     * the details bean, and viewBottomDeal's height is also subtracted in adjustBottomMargin.
     */
    @BindView(R.id.viewBottomResume)
    View viewBottomResume;
    @BindView(R.id.viewBottomPause)
    View viewBottomPause;
    @BindView(R.id.viewBottomEnd)
    View viewBottomEnd;

    /**
     * Its collapse state decides whether the in-content top block or the sticky magicIndicator is
     * shown.
     */
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Created in setupTabs inside the header post. animateTabIndicator reads its indicator to set
     * the jump count.
     */
    DictTabAdapter tabAdapter;
    /**
     * Created in the same viewHeader post that later starts the requests, so it exists before
     * loadLinkage's success handler calls setData.
     */
    LinkageAdapter linkageAdapter;
    // ── 数据 ─────────────────────────────────────────────────
    MyDataRequests myDataApi = new MyDataRequests();
    /**
     * Null until the first details response arrives. The pause, resume and shop-status handlers
     * then mutate this same instance rather than reloading it.
     */
    MyDataDetailsBean detailsBean;
    /**
     * Null until the introduction loads; the textModify click does nothing while it is null.
     */
    IntroduceAssetsBean introduceBean;
    /**
     * Read once from the intent. It is passed to every request and carried in every EventBus
     * payload.
     */
    String detailsId;

    // ── 未完成的请求数 ───────────────────────────────────────
    int pendingRequests;

    /** 加载 */
    private void loadDetails() {
        // The dialog is shown once for the whole initial batch; loadIntroduce(true) and
        // loadLinkage do not show it themselves.
        getLoadingDialog().show();
        // Views are only touched inside runOnUiThread, so these callbacks may arrive off the main
        // thread; showError does its own posting.
        myDataApi.getScoreDetails(new OnHttpResponseListener<MyDataDetailsBean>() {
            @Override
            public void onFailure(ResponseDataBean<MyDataDetailsBean> error) {
                // Every callback decrements the shared counter first, on failure as on success, so
                // hideLoadingWhenDone sees the batch shrink by one for each answered request.
                pendingRequests--;
                showError(error);
                hideLoadingWhenDone();
            }

            @Override
            public void onSuccess(ResponseDataBean<MyDataDetailsBean> data) {
                pendingRequests--;
                // Stored before posting so that bindDetails and the later action handlers all read
                // the same bean.
                detailsBean = data.getData();
                runOnUiThread(() -> {
                    bindDetails();
                    hideLoadingWhenDone();
                });
            }
        }, detailsId);
    }

    /** 加载 Linkage 数据 */
    private void loadLinkage() {
        // Supplies the list for the fourth tab's section, the RecyclerView set up in initView.
        myDataApi.getLinkageInfo2(new OnHttpResponseListener<List<MyDataDetailsLinkageItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean<List<MyDataDetailsLinkageItemBean>> error) {
                pendingRequests--;
                showError(error);
                hideLoadingWhenDone();
            }

            @Override
            public void onSuccess(ResponseDataBean<List<MyDataDetailsLinkageItemBean>> data) {
                pendingRequests--;
                runOnUiThread(() -> {
                    linkageAdapter.setData(data.getData());
                    hideLoadingWhenDone();
                });
            }
        }, detailsId);
    }

    /** 加载 */
    private void loadIntroduce(boolean isFirstLoad) {
        // On a reload after editing (isFirstLoad false), this request owns the dialog: it shows it
        // here and dismisses it directly on success instead of going through the batch counter.
        if (!isFirstLoad) getLoadingDialog().show();
        myDataApi.getScoreIntroduce(new OnHttpResponseListener<IntroduceAssetsBean>() {
            @Override
            public void onFailure(ResponseDataBean<IntroduceAssetsBean> error) {
                pendingRequests--;
                showError(error);
                // Only the first load takes part in the batch hide; on a reload, showError has
                // already dismissed the dialog.
                if (isFirstLoad) hideLoadingWhenDone();
            }

            @Override
            public void onSuccess(ResponseDataBean<IntroduceAssetsBean> data) {
                pendingRequests--;
                introduceBean = data.getData();
                runOnUiThread(() -> {
                    updateIntroduceView();
                    if (isFirstLoad) hideLoadingWhenDone();
                    else getLoadingDialog().dismiss();
                });
            }
        }, detailsId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_data_score_details_ui;
    }

    @Override
    protected void initView() {
        // Posted to viewHeader so the title bar is measured before its height is read; before
        // layout, getHeight returns 0. Tabs, the chart and the requests are also started inside
        // this post, so responses never arrive before the adapters exist.
        viewHeader.post(() -> {
            // 给内容容器添加状态栏和标题栏的高度作为 margin
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(MyApp.getAppContext());
            ViewGroup.MarginLayoutParams viewContentLayoutParams = (ViewGroup.MarginLayoutParams) viewContentTop.getLayoutParams();
            // += keeps the margin from the layout and adds both bar heights. For example, an 8px
            // layout margin with a 48px title bar and a 24px status bar gives 80px, so the top
            // block starts below both bars.
            viewContentLayoutParams.topMargin += titleBar.getHeight() + statusBarHeight;
            viewContentTop.setVisibility(View.VISIBLE);

            // 头部顶部的状态栏占位
            ViewGroup.MarginLayoutParams viewStatusBarLayoutParams = (ViewGroup.MarginLayoutParams) viewStatusBar.getLayoutParams();
            // Sizes the header's spacer to the real status bar height so the header content sits
            // beneath it.
            viewStatusBarLayoutParams.height = statusBarHeight;
            viewStatusBar.setLayoutParams(viewStatusBarLayoutParams);

            // 初始化 Linkage
            LinearLayoutManager manager = new LinearLayoutManager(this);
            linkageAdapter = new LinkageAdapter(this, manager);
            recyclerViewLinkage.addItemDecoration(new SpaceItemDecoration(0.0F, 0.0F, 0.0F, 0.0F));
            // The adapter was built with the same LinearLayoutManager that is set on the
            // RecyclerView just below, so its scroll listener works against that manager.
            recyclerViewLinkage.addOnScrollListener(linkageAdapter.getScrollListener());
            recyclerViewLinkage.setLayoutManager(manager);
            recyclerViewLinkage.setAdapter(linkageAdapter);

            // ── Tab ──────────────────────────────────────────
            setupTabs();
            initPieChart();
            loadFromIntent();
        });

        // 监听 AppBarLayout 滚动状态
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                switch (state) {
                    // IDLE is handled like EXPANDED. The top block stays visible and the sticky
                    // indicator is set to INVISIBLE rather than GONE, so it keeps its space.
                    case IDLE:
                    case EXPANDED:
                        viewContentTop.setVisibility(View.VISIBLE);
                        magicIndicator.setVisibility(View.INVISIBLE);
                        titleBar.setTitleVisibility(View.GONE);
                        break;
                    // On collapse the sticky indicator and the title replace the top block, and
                    // the last section's padding is recomputed each time.
                    case COLLAPSED:
                        viewContentTop.setVisibility(View.INVISIBLE);
                        magicIndicator.setVisibility(View.VISIBLE);
                        titleBar.setTitleVisibility(View.VISIBLE);
                        adjustBottomMargin();
                        break;
                }
            }
        });

        // Tab 吸顶（动态实现）
        nestedScroll.setOnScrollChangeListener(scrollListener);
    }

    /** 给最后一个子 View 设置 bottomMargin 确保滚动到顶部能把内容填满 */
    private void adjustBottomMargin() {
        // Works on the final child of viewContent, the last tab's section, which may be too short
        // to scroll up to the top.
        View lastView = viewContent.getChildAt(viewContent.getChildCount() - 1);
        lastView.post(() -> {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lastView.getLayoutParams();
            // Estimates the usable viewport height: screen height plus status bar, minus header
            // and bottom bar. For example, 2000 + 60 - 400 - 140 = 1520.
            int screenSize = DisplayUtil.getScreenSize(this).y + StatusBarUtil.getStatusBarHeight(this) - viewHeader.getHeight() - viewBottomDeal.getHeight();
            int height = lastView.getHeight();
            // Pads only sections shorter than half that height. With 1520, a 500px section gets
            // 760 - 500 = 260px of bottom margin, and a 900px section gets 0.
            layoutParams.bottomMargin = height < screenSize / 2 ? (screenSize / 2) - lastView.getHeight() : 0;
            lastView.setLayoutParams(layoutParams);
        });
    }

    private void loadFromIntent() {
        readIntent();
    }

    /** 读取 Intent 参数 */
    private void readIntent() {
        Intent intent = getIntent();
        Bundle bundle = (intent != null) ? intent.getExtras() : null;
        // Without the id nothing can be loaded, so the screen closes, and the return keeps the
        // requests from firing with a null id.
        if (bundle == null || !bundle.containsKey("details_id")) {
            finish();
            return;
        }
        detailsId = bundle.getString("details_id");
        // The counter is set to 3 before any request fires, so a fast first callback cannot bring
        // it to zero while the other two are still outstanding.
        pendingRequests = 3;
        loadDetails();
        loadIntroduce(true);
        loadLinkage();
    }

    /** 检查所有请求是否完成，完成后隐藏 loading */
    private void hideLoadingWhenDone() {
        // A non-zero count means other responses are pending, so only the last one to arrive
        // reveals the content.
        if (pendingRequests != 0) return;
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            viewContent.setVisibility(View.VISIBLE);
            // The 50 ms delay gives viewContent a chance to lay out after becoming visible,
            // because selectTab scrolls to a child's top.
            nestedScroll.postDelayed(() -> selectTab(0, true), 50);
        });
    }

    // ── Tab 设置 ─────────────────────────────────────────────
    private void setupTabs() {
        // The tab order must match the order of viewContent's children: selectTab uses the tab
        // index as a child index, and the scroll listener maps child indexes back to tabs.
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem(-1, R.string.main_data_details_data_statistics, null));
        tabs.add(new TabItem(-1, R.string.main_data_details_introduce, null));
        tabs.add(new TabItem(-1, R.string.main_data_details_shop_message, null));
        tabs.add(new TabItem(-1, R.string.main_data_details_linkage, null));

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        // Tab taps go through selectTab with scrolling enabled, so the page jumps to that section.
        tabAdapter = new DictTabAdapter(tabs) {
            @Override
            public void selectTab(int index) {
                ScoreDetailsActivity.this.selectTab(index, true);
            }
        };
        navigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(navigator);
    }

    /**
     * The tab the indicator rests on; it is set only when an animation ends. It starts at -1 so
     * the first selectTab(0) is not skipped as a repeat.
     */
    int currentTab = -1;
    /**
     * The last tab picked by the scroll listener; it stops repeated selectTab calls while
     * scrolling inside one section.
     */
    int scrolledTab = -1;

    /** 滚动监听：根据滚动位置动态切换吸顶 Tab */
    NestedScrollView.OnScrollChangeListener scrollListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        // Walks the children from last to first, so the first match is the deepest section whose
        // top has been scrolled past. With tops 0, 800, 1500 and 2100 and scrollY 1600, index 2 is
        // chosen. If no child matches, nothing changes.
        for (int i = viewContent.getChildCount() - 1; i >= 0; i--) {
            View child = viewContent.getChildAt(i);
            if (nestedScroll.getScrollY() >= child.getTop()) {
                if (scrolledTab != i) {
                    selectTab(i, false);
                    scrolledTab = i;
                }
                return;
            }
        }
    };

    /**
     * Tab 切换动画
     * @param targetIndex 目标 tab 索引
     * @param scrollView 是否滚动 ScrollView 到对应位置
     */
    private void selectTab(int targetIndex, boolean scrollView) {
        // Skips a repeat of the tab already shown; during an animation currentTab still holds the
        // old tab until it ends.
        if (currentTab == targetIndex) return;
        if (scrollView) {
            // Detaching stops smoothScrollTo's intermediate scroll events from selecting the tabs
            // it passes. restoreScrollListener reattaches the listener after the indicator
            // animation ends.
            nestedScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            nestedScroll.smoothScrollTo(0, viewContent.getChildAt(targetIndex).getTop());
        }
        // Marks the selected page; the animator below then moves the indicator's offset.
        magicIndicator.onPageSelected(targetIndex);
        // end() runs the end listener, which commits currentTab, so the next animation starts from
        // the tab just reached.
        if (tabAnimator != null && tabAnimator.isRunning()) tabAnimator.end();
        animateTabIndicator(currentTab, targetIndex);
    }

    // ── UI 绑定 ───────────────────────────────────────────────

    ValueAnimator tabAnimator;

    /**
     * On the very first selection fromTab is -1. For (-1, 0) the jump count is 1 and the animator
     * runs from 0 to 1 with position -1.
     */
    private void animateTabIndicator(int fromTab, int toTab) {
        if (fromTab == toTab) return;
        // Drops any previous animator so that only one drives the indicator.
        if (tabAnimator != null) {
            tabAnimator.cancel();
            tabAnimator = null;
        }
        // The jump count tells the indicator how many tabs the move spans; for example, 0 to 3
        // gives 3.
        tabAdapter.getIndicator(this).setJumpCount(Math.abs(toTab - fromTab));
        AnimUtil.enableAnimations();
        // A forward move runs 0 to 1 from fromTab, and a backward move runs 1 to 0 from toTab, so
        // onPageScrolled always gets the lower index. For example, 3 to 1 passes position 1 with
        // the fraction falling from 1 to 0.
        tabAnimator = toTab > fromTab
                ? ValueAnimator.ofFloat(0.0f, 1.0f)
                : ValueAnimator.ofFloat(1.0f, 0.0f);
        tabAnimator.setDuration(150);
        tabAnimator.setInterpolator(new DecelerateInterpolator());
        tabAnimator.addUpdateListener(animation -> {
            float percent = (float) animation.getAnimatedValue();
            magicIndicator.onPageScrolled(toTab > fromTab ? fromTab : toTab, percent, 0);
        });
        tabAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Both trackers are set to the target so that neither a scroll nor a repeat tap
                // re-animates to the same tab.
                currentTab = toTab;
                scrolledTab = toTab;
                handler.removeCallbacks(restoreScrollListener);
                // The scroll listener is reattached 400 ms after the animation ends, giving the
                // smooth scroll time to settle. Removing the callback first keeps only one restore
                // pending.
                handler.postDelayed(restoreScrollListener, 400);
            }
        });
        tabAnimator.start();
    }

    /**
     * Created while the activity is constructed, so it posts to that thread's looper.
     */
    protected Handler handler = new Handler();
    private Runnable restoreScrollListener = () -> {
        // Reattaches the tab-syncing listener that selectTab detached; the null check covers a run
        // after the views are gone.
        if (nestedScroll != null) nestedScroll.setOnScrollChangeListener(scrollListener);
    };

    @SuppressLint("SetTextI18n")
    private void bindDetails() {
        // Requires detailsBean to be set. It fills the title, header, statistics, pie chart,
        // introduction text and company card, then sets the buttons.
        updateTitleSpan();
        textName.setText(detailsBean.getName());
        textShortName.setText(detailsBean.getShortName());

        textGetType.setText(detailsBean.getConsumptionObtain());
        textWorth.setText(getString(R.string.detailsWorth_1, detailsBean.getWorth()));
        textLastTime.setText(detailsBean.getUpdateTime());
        textRefreshTime.setText(getString(R.string.main_data_refreshTime, detailsBean.getStatisticsDate()));

        textTodayGiveOut.setText(String.valueOf(detailsBean.getOutflow()));
        textTodayUsed.setText(String.valueOf(detailsBean.getRecycle()));
        textOutflowCount.setText(detailsBean.getOutflowCount() + "");
        updatePieChart();
        // The resource string takes five arguments in this order: start time, end time, issue
        // rules, issue time and time dict.
        textIntroduceContent.setText(getString(R.string.main_data_details_score_market_content, detailsBean.getStartTime(),
                detailsBean.getEndTime(), detailsBean.getIssueRules(), detailsBean.getIssueTime(), detailsBean.getTimeDict()));

        bindCompanyInfo(detailsBean.getCompanyInfo());
        // Passing false means the initial bind posts no EventBus events; only user actions
        // broadcast changes.
        updateBottomButtons(false);
        updateShopStatusText();
    }

    private void updateTitleSpan() {
        // The collapsed title shows the name, plus a second line with the formatted worth when
        // worth is non-empty.
        String content = detailsBean.getName();
        String content2 = getString(R.string.detailsWorth_1, detailsBean.getWorth());
        if (!TextUtils.isEmpty(detailsBean.getWorth()))
            content = content + "\n" + content2;

        SpannableString spannableString = new SpannableString(content);
        // Content begins with the name, so start is normally 0; the name span is 15sp.
        int start = content.indexOf(detailsBean.getName());
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_15));
        spannableString.setSpan(absoluteSizeSpan, start, start + detailsBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(detailsBean.getWorth())) {
            // Searching after the name keeps a match inside the name from being styled. For
            // example, name "A1" and worth line "Worth 5" give "A1\nWorth 5" with start2 = 3.
            int start2 = content.indexOf(content2, start + detailsBean.getName().length());
            absoluteSizeSpan = new AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_13));
            // The worth line gets a smaller 13sp size and the colorMain4 colour over the same
            // range.
            spannableString.setSpan(absoluteSizeSpan, start2, start2 + content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.colorMain4)),
                    start2, start2 + content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleBar.setTitle_Span(spannableString);
    }

    @BindView(R.id.textCompanyName)
    TextView textCompanyName;
    @BindView(R.id.imgCompany)
    CornersImageView imgCompany;
    @BindView(R.id.textLastTime)
    TextView textLastTime;
    @BindView(R.id.viewLabels)
    LinearLayout viewLabels;
    @BindView(R.id.textRefreshTime)
    TextView textRefreshTime;
    @BindView(R.id.textTodayUsed)
    TextView textTodayUsed;
    @BindView(R.id.textOutflowCount)
    TextView textOutflowCount;

    @BindView(R.id.textTodayGiveOut)
    TextView textTodayGiveOut;
    @BindView(R.id.textIntroduceContent)
    TextView textIntroduceContent;
    @BindView(R.id.textUsedValue)
    TextView textUsedValue;
    @BindView(R.id.textNotUsedValue)
    TextView textNotUsedValue;

    private void bindCompanyInfo(CompanyInfoBean companyInfoBean) {
        // The star animation is stopped in every outcome: no icon, a failed load or a successful
        // load.
        if (TextUtils.isEmpty(companyInfoBean.getShopIcon())) {
            imgCompany.setImageResource(R.drawable.icon_user_default);
            imgCompany.stopStarAnim();
        } else {
            // The icon field holds a path that is appended to a fixed base address before loading.
            String url = "https://www.image-host.example/" + companyInfoBean.getShopIcon();
            MediaLoaderHolder.getInstance().displayImage(this, url, imgCompany, new GenericSimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    imgCompany.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object model) {
                    imgCompany.stopStarAnim();
                }
            });
        }
        textCompanyName.setText(companyInfoBean.getMerchantName());
        // Clearing first stops a rebind from duplicating labels. They are added in this order:
        // integral, ticket, then each text label.
        viewLabels.removeAllViews();
        if (companyInfoBean.isHasIntegral()) LabelViews.addDefaultLabel(viewLabels);
        if (companyInfoBean.isHasTicket()) LabelViews.addTicketLabel(viewLabels);
        for (int i = 0; i < companyInfoBean.getShopLabels().size(); i++) {
            LabelViews.addTextLabel(viewLabels, companyInfoBean.getShopLabels().get(i));
        }
        // Opens the shop details screen with the company's id as "shop_id".
        findViewById(R.id.viewCompany).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", companyInfoBean.getId());
            openActivity(ShopDetailsActivity.class, bundle);
        });
    }

    // ── 介绍 UI 绑定 ─────────────────────────────────────────
    @BindView(R.id.viewIntroducePhotos)
    LinearLayout viewIntroducePhotos;
    @BindView(R.id.viewIntroduceRelevantContent)
    View viewIntroduceRelevantContent;
    @BindView(R.id.textRuleIntroduce)
    TextView textRuleIntroduce;
    @BindView(R.id.emptyView_IntroduceRelevant)
    View emptyView_IntroduceRelevant;

    /**
     * The empty state appears only when there is neither introduction text nor any image (list
     * null or size 0); text alone or images alone show the content.
     */
    private void updateIntroduceView() {
        if (TextUtils.isEmpty(introduceBean.getAssetIntroduce()) &&
                (introduceBean.getAssetImg() == null || introduceBean.getAssetImg().size() == 0)) {
            emptyView_IntroduceRelevant.setVisibility(View.VISIBLE);
            TextView textEmpty = emptyView_IntroduceRelevant.findViewById(R.id.textEmpty);
            textEmpty.setText(R.string.main_data_introduce_relevant_empty);
            viewIntroduceRelevantContent.setVisibility(View.GONE);
        } else {
            emptyView_IntroduceRelevant.setVisibility(View.GONE);
            viewIntroduceRelevantContent.setVisibility(View.VISIBLE);
            textRuleIntroduce.setText(introduceBean.getAssetIntroduce());
            // The photos come from getAssetImgHttp, a different getter from the getAssetImg list
            // checked above.
            bindIntroducePhotos();
        }
    }

    private void bindIntroducePhotos() {
        // Clearing first lets a reload after editing replace the old photos instead of adding to
        // them.
        viewIntroducePhotos.removeAllViews();
        float radius = DisplayUtil.dpToPx(4.0F);
        int size = (int) getResources().getDimension(R.dimen.details_imgSize);
        // Square thumbnails of details_imgSize with 4dp corners, separated by a 6dp left margin on
        // every image except the first.
        int marginLeftPx = DisplayUtil.dpToPx(6.0F);

        ArrayList<String> imgList = introduceBean.getAssetImgHttp();
        for (int i = 0; i < imgList.size(); i++) {
            String url = imgList.get(i);
            // 创建 CornersImageView
            CornersImageView imageView = new CornersImageView(this);
            imageView.setTag(url);
            imageView.setRadius(radius);
            imageView.setImageResource(R.drawable.icon_img_default);
            imageView.setColorArray(R.array.imgGranColors);
            // Each placeholder animates until its image loads or fails, and the callback stops it.
            imageView.startStarAnim();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            if (i != 0) layoutParams.leftMargin = marginLeftPx;
            // Loads with the application context.
            MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), url, imageView, new GenericSimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    imageView.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object model) {
                    imageView.stopStarAnim();
                }
            });
            // Tapping a thumbnail opens its full-size image in a centered popup, with a default
            // image while loading.
            imageView.setOnClickListener(v -> {
                // 显示大图
                SingleImagePopup popup = new SingleImagePopup(this);
                popup.loadImage(url, R.mipmap.ic_default_img);
                popup.showAtLocation(v, Gravity.CENTER, 0, 0);
            });
            viewIntroducePhotos.addView(imageView, layoutParams);
        }
    }

    private void updateBottomButtons(boolean shouldNotifyUpdate) {
        // An ended asset shows only the end view. Otherwise pause is shown while circulating,
        // resume while paused, and neither in any other state.
        if (detailsBean.isEnded()) {
            viewBottomResume.setVisibility(View.GONE);
            viewBottomPause.setVisibility(View.GONE);
            viewBottomEnd.setVisibility(View.VISIBLE);
        } else {
            if (detailsBean.isCirculating()) {
                viewBottomResume.setVisibility(View.GONE);
                viewBottomPause.setVisibility(View.VISIBLE);
            } else if (detailsBean.isPaused()) {
                viewBottomResume.setVisibility(View.VISIBLE);
                viewBottomPause.setVisibility(View.GONE);
            } else {
                viewBottomResume.setVisibility(View.GONE);
                viewBottomPause.setVisibility(View.GONE);
            }

            viewBottomEnd.setVisibility(View.GONE);
        }
        // Both events carry detailsId so listeners can tell which asset changed; the shop-status
        // event sends an empty dict string.
        if (shouldNotifyUpdate) {
            //通知店铺状态变更
            EventBus.getDefault().post(new EventBusDealInfo("main_refresh_score_shopStatus",
                    new MainDetailsDealInfo(detailsId, detailsBean.getShopStatus(), "")));
            //通知积分状态变更
            EventBus.getDefault().post(new EventBusDealInfo("main_refresh_score_status",
                    new MainDetailsDealInfo(detailsId, detailsBean.getStatus(), detailsBean.getStatusDict())));
        }
    }

    /** 更新店铺状态按钮文案 */
    private void updateShopStatusText() {
        // An offline shop shows the "to online" action, and any other state shows "to offline".
        btnShopStatus.setText(detailsBean.isShopOffline() ? R.string.main_data_score_to_online : R.string.main_data_score_to_offline);
    }

    // ── 操作 ─────────────────────────────────────────────────

    StopCirculatePopup confirmDialog;

    /**
     * The popup is created once and reused, and it is not shown again while already visible.
     * Confirming in it calls pauseDetails.
     */
    private synchronized void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new StopCirculatePopup(this) {
                @Override
                protected void onStopSubmit() {
                    pauseDetails();
                }
            };
        }
        if (!confirmDialog.isShowing()) confirmDialog.show(getWindow().getDecorView(), Gravity.CENTER);
    }

    /**
     * On failure showError dismisses the dialog and the bean stays unchanged.
     */
    private void pauseDetails() {
        getLoadingDialog().show(getString(R.string.modify_post_api));
        myDataApi.stopScoreCirculate(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> error) {
                showError(error);
            }

            @Override
            public void onSuccess(ResponseDataBean<String> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // The local bean is updated instead of reloading. Then the shop button and the
                    // bottom bar are refreshed and both change events are posted.
                    detailsBean.markPaused();
                    updateShopStatusText();
                    updateBottomButtons(true);
                });
            }
        }, detailsId);
    }

    /** 恢复积分资产 */
    private void resumeDetails() {
        getLoadingDialog().show(getString(R.string.modify_post_api));
        myDataApi.startScoreCirculate(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> error) {
                showError(error);
            }

            @Override
            public void onSuccess(ResponseDataBean<String> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // Only circulation changes here, so the shop button text is not refreshed.
                    detailsBean.markCirculating();
                    updateBottomButtons(true);
                });
            }
        }, detailsId);
    }

    /** 修改店铺状态 */
    private void changeShopStatus() {
        getLoadingDialog().show(getString(R.string.modify_post_api));
        // Asks the server for the status opposite the current one, taken from the bean at call
        // time.
        myDataApi.updateScoreStatus(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> error) {
                showError(error);
            }

            @Override
            public void onSuccess(ResponseDataBean<String> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // Stores the status the server returned rather than the one requested, so the
                    // button reflects the server.
                    detailsBean.setShopStatus(data.getData());
                    updateShopStatusText();
                    //通知店铺状态变更
                    EventBus.getDefault().post(new EventBusDealInfo("main_refresh_score_shopStatus",
                            new MainDetailsDealInfo(detailsId, data.getData(), "")));
                });
            }
        }, detailsId, detailsBean.getOppositeShopStatus());
    }

    // ── 统一错误提示 ─────────────────────────────────────────
    private void showError(ResponseDataBean error) {
        // Every failure path ends here; the dialog is dismissed and the error handled on the UI
        // thread.
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), error, getToast());
        });
    }

    @OnClick({R.id.textModify, R.id.btnResume, R.id.btnPause, R.id.btnShopStatus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPause:
                showConfirmDialog();
                break;
            case R.id.btnResume:
                resumeDetails();
                break;
            case R.id.btnShopStatus:
                changeShopStatus();
                break;
            case R.id.textModify:
                // Ignored until the introduction has loaded, since its id, text and images go to
                // the edit screen.
                if (introduceBean == null) break;
                Bundle bundle = new Bundle();
                bundle.putString("assetId", introduceBean.getId());
                bundle.putSerializable("introduce_type", HoneyConstant.IntroduceType.score);
                bundle.putString("introduce_value", introduceBean.getAssetIntroduce());
                bundle.putStringArrayList("imgList", introduceBean.getAssetImgHttp());
                // 32769 is the request code that onActivityResult matches to trigger the reload.
                openActivity(AssetsIntroduceActivity.class, bundle, 32769);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // PieChart
    @BindView(R.id.pieChart)
    PieChart pieChart;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The introduction is reloaded only for RESULT_OK with that request code; other results
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 32769:
                    // Passing false makes loadIntroduce show and dismiss its own dialog instead of
                    // using the batch counter.
                    loadIntroduce(false);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending listener restore so it does not run after the screen is destroyed.
        handler.removeCallbacks(restoreScrollListener);
    }

    /** 设置饼图 */
    protected void initPieChart() {
        // Applies the base styling, then hides the legend and plays a 200 ms vertical entry
        // animation.
        configurePieChart();
        pieChart.getLegend().setEnabled(false);
        pieChart.animateY(200, Easing.EaseInOutQuad);
        // 绑定事件监听器
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    protected void configurePieChart() {
        // With percent values on, slices are sized by their share of the total rather than by raw
        // value.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);
        // A 52.5% white hole turns the pie into a ring. The -90 degree rotation equals 270, so the
        // first slice starts at the top, and disabled rotation keeps it there.
        pieChart.setHoleRadius(52.5f);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(1f);
        pieChart.setRotationAngle(-90f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setDrawRoundedSlices(false);
    }

    @SuppressLint("SetTextI18n")
    protected void updatePieChart() {
        PieChartInfo info = new PieChartInfo();
        // Each ratio is scaled by 100 before formatting with two decimals and a "%", so 0.1234 is
        // passed as 12.34.
        textUsedValue.setText(NumberFormatUtil.formatWithDecimals(detailsBean.getUseRatio().doubleValue() * 100, 2L, true) + "%");
        textNotUsedValue.setText(NumberFormatUtil.formatWithDecimals(detailsBean.getUnusedRatio().doubleValue() * 100, 2L, true) + "%");
        boolean isNothingUsed = detailsBean.isNothingUsed();
        float percent;
        int color;
        // With nothing used, a single grey slice of 1 fills the ring. Otherwise the used slice is
        // added first and the unused one after it; for example, 0.3 and 0.7 draw 30% then 70% from
        // the top.
        if (isNothingUsed) {
            percent = 1;
            color = R.color.bgDefault_3;
        } else {
            info.addEntry(detailsBean.getUseRatio().floatValue(), R.color.pieColorUsed);
            percent = detailsBean.getUnusedRatio().floatValue();
            color = R.color.pieColorNotUsed;
        }
        info.addEntry(percent, color);
        PieDataSet dataSet = new PieDataSet(info.getPieEntries(), null);
        dataSet.setColors(info.getColors());
        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // A zero selection shift keeps a tapped slice from moving out of the ring.
        dataSet.setSelectionShift(0f);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        // Clears any highlight from an earlier bind before redrawing with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
}
