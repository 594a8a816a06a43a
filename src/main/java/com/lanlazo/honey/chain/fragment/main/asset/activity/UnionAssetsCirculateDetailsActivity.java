/*
 * Shows the details of one union asset, chosen by the "details_id" extra, as a page of sections
 * under a collapsing header, with a tab indicator kept in step with the scroll position. Once the
 * header is laid out, initView sets up the tabs and the pie chart, then starts the details and
 * introduce requests. A shared pendingRequests counter lets finishLoading reveal the content and
 * jump to the first tab only after both callbacks have arrived. Tapping a tab scrolls the page and
 * detaches the scroll listener, which a delayed runnable reattaches after the indicator animation
 * ends. The details response chooses between a circulating layout (shop statistics and pie chart)
 * and an ended layout (outflow and write-off lists), and editing the introduction re-fetches only
 * that part.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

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
import com.lanlazo.honey.chain.bean.IntroduceUnionAssetsBean;
import com.lanlazo.honey.chain.bean.MyDataUnionAssetDetailsBean;
import com.lanlazo.honey.chain.bean.PieChartInfo;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.main.shop.ShopDetailsActivity;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.ISimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.LineRadiusProgressView;
import com.lanlazo.honey.chain.util.widget.TitleBar;
import com.lanlazo.honey.chain.util.widget.appBarLayout.AppBarStateChangeListener;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class UnionAssetsCirculateDetailsActivity extends BaseActivity {


	@BindView(R.id.textName)
	TextView textName;
	@BindView(R.id.textIssueCount)
	TextView textIssueCount;
	@BindView(R.id.textWorth)
	TextView textWorth;
	@BindView(R.id.textGetType)
	TextView textGetType;

	@BindView(R.id.textLastTime)
	TextView textLastTime;


	@BindView(R.id.nestedScroll)
	NestedScrollView nestedScroll;
	@BindView(R.id.emptyView_IntroduceRelevant)
	View emptyView_IntroduceRelevant;
	@BindView(R.id.viewIntroduceRelevantContent)
	View viewIntroduceRelevantContent;
	@BindView(R.id.magicIndicator)
	MagicIndicator magicIndicator;
	@BindView(R.id.appBarLayout)
	AppBarLayout appBarLayout;
	@BindView(R.id.titleBar)
	TitleBar titleBar;
	@BindView(R.id.viewBottomDeal)
	View viewBottomDeal;
	@BindView(R.id.viewBottomEnd)
	View viewBottomEnd;


	@BindView(R.id.viewStatusBar)
	View viewStatusBar;
	@BindView(R.id.viewHeader)
	View viewHeader;
	@BindView(R.id.viewContentTop)
	View viewContentTop;
	@BindView(R.id.viewContent)
	ViewGroup viewContent;
	@BindView(R.id.viewCirculateContent)
	View viewCirculateContent;
	@BindView(R.id.viewShopData)
	ViewGroup viewShopData;
	@BindView(R.id.viewIntroducePhotos)
	LinearLayout viewIntroducePhotos;
	@BindView(R.id.textRefreshTime)
	TextView textRefreshTime;
	@BindView(R.id.textCirculateValue)
	TextView textCirculateValue;
	@BindView(R.id.textRecycleValue)
	TextView textRecycleValue;
	@BindView(R.id.textSurplusValue)
	TextView textSurplusValue;
	@BindView(R.id.pieChart)
	PieChart pieChart;
	@BindView(R.id.viewEndContent)
	View viewEndContent;
	@BindView(R.id.viewOutflowList)
	ViewGroup viewOutflowList;
	@BindView(R.id.viewWriteOffList)
	ViewGroup viewWriteOffList;
	@BindView(R.id.textOutFlowTotal)
	TextView textOutFlowTotal;
	@BindView(R.id.textWriteOffTotal)
	TextView textWriteOffTotal;
	@BindView(R.id.textRefreshTimeOutflow)
	TextView textRefreshTimeOutflow;
	@BindView(R.id.textRefreshTimeWriteOff)
	TextView textRefreshTimeWriteOff;
	@BindView(R.id.textSettleAccountsRuleType)
	TextView textSettleAccountsRuleType;
	@BindView(R.id.textRuleIntroduce)
	TextView textRuleIntroduce;
	@BindView(R.id.viewMerchantList)
	ViewGroup viewMerchantList;
	@BindView(R.id.viewSettleList)
	ViewGroup viewSettleList;
	@BindView(R.id.textSettleAccountsTime)
	TextView textSettleAccountsTime;
	@BindView(R.id.textSecurityMoney)
	TextView textSecurityMoney;

	@BindView(R.id.textIntroduceContent)
	TextView textIntroduceContent;

	int pendingRequests;		//计数器 标记当前未完成的请求数量

	/**
	 * The response handlers below wrap view work in runOnUiThread, so they do not depend on which
	 * thread this helper calls back on.
	 */
	MyDataRequests api = new MyDataRequests();

	String detailsId;		//传入的Id


	/**
	 * Stays null until the introduce request succeeds; onClick checks it before opening the
	 * editor.
	 */
	IntroduceUnionAssetsBean introduceBean;
	/**
	 * Set by a successful details request; updateDetailsView and the list builders it calls read
	 * it, so they run only after that assignment.
	 */
	MyDataUnionAssetDetailsBean detailsBean;

	DictTabAdapter tabAdapter;
	/**
	 * Holds the running indicator animation so that a new tab change can cancel it before starting
	 * its own.
	 */
	ValueAnimator indicatorAnimator;

	/**
	 * Picks the tab from the scroll position, where tab i stands for child i of viewContent.
	 * Walking the children from last to first, the first one whose top is at or above the scroll
	 * offset is the section now at the top. Example: tops 0, 800, 1600 and 2400 with scrollY 1700
	 * skip child 3 and stop at child 2, so tab 2 is selected. selectTab is only called when the
	 * matched section changes, so scrolling within one section does nothing.
	 */
	NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
		@Override
		public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

			for (int i = viewContent.getChildCount() - 1; i >= 0 ; i--) {
				if (nestedScroll.getScrollY() >= viewContent.getChildAt(i).getTop() ) {
					if (currentTab != i) {
						// Passes false so the page is not scrolled again, because the user is
						// already scrolling it.
						selectTab(i, false);
						currentTab = i;
					}
					break;
				}
			}
		}
	};

	/**
	 * selectedTab is the tab the indicator was last sent to, and currentTab is the
	 * section the scroll position last matched. Both start at -1, so the first selectTab(0) always
	 * passes the equality checks.
	 */
	int selectedTab = -1;
	int currentTab = -1;
	/**
	 * Created with the activity on the main thread, so posted runnables run there; it is used only
	 * to delay reattaching the scroll listener.
	 */
	protected Handler handler = new Handler();

	/**
	 * Reattaches the scroll listener that selectTab removes during a tab-driven smooth scroll. It
	 * is posted 400 ms after the indicator animation ends so the scroll can settle first, and the
	 * null check covers nestedScroll being null when it fires.
	 */
	private Runnable scrollRunnable = () -> {
		if (nestedScroll != null) {
			nestedScroll.setOnScrollChangeListener(scrollListener);
		}
	};



	@Override
	protected int getLayoutId() {
		return R.layout.activity_union_assets_circulate_details_ui;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {

		//头部根据statusBar高度偏移
		viewHeader.post(() -> {
			// Runs inside viewHeader.post because the title bar height is only known after layout.
			// The content top is pushed down by the title bar height plus the status bar height,
			// added to the margin from the layout, and the status bar spacer is sized to match.
			int statusBarHeight = StatusBarUtil.getStatusBarHeight(MyApp.getAppContext());
			((ViewGroup.MarginLayoutParams) viewContentTop.getLayoutParams()).topMargin += titleBar.getHeight() + statusBarHeight;
			viewContentTop.setVisibility(View.VISIBLE);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)viewStatusBar.getLayoutParams();
			lp.height = statusBarHeight;
			viewStatusBar.setLayoutParams(lp);

			// Tabs, chart and data loading start only here, after the margins are fixed, so the
			// first tab scroll in finishLoading reads final child positions.
			initTabs();
			initPieChart();
			initData();
		});

		//监听截至栏变化，控制切换
		appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				// In the expanded and idle states the header keeps its own top content and hides
				// the sticky indicator and bar title. When collapsed, the indicator and title take
				// over, and adjustBottomMargin runs on each collapse so the last section can still
				// be scrolled up to the top.
				switch (state) {
					case EXPANDED:		//展开时
					case IDLE:
						viewContentTop.setVisibility(View.VISIBLE);
						magicIndicator.setVisibility(View.INVISIBLE);
						titleBar.setTitleVisibility(View.GONE);
						break;
					case COLLAPSED://折叠时
						viewContentTop.setVisibility(View.INVISIBLE);
						magicIndicator.setVisibility(View.VISIBLE);
						titleBar.setTitleVisibility(View.VISIBLE);
						adjustBottomMargin();
						break;
				}
			}
		});
		// Attached from the start so manual scrolling updates the tabs before any tap.
		nestedScroll.setOnScrollChangeListener(scrollListener);
	}

	//设置指定pageIndex导航选中
	private void selectTab(int pageIndex, boolean scrollPage) {
		// Returns without action when the tab is already selected, so a repeated call neither
		// re-scrolls nor re-animates.
		if (selectedTab != pageIndex) {
			if (scrollPage) {
				// Removing the listener for the smooth scroll stops each section passing by from
				// selecting its own tab and restarting the indicator animation. scrollRunnable
				// puts the listener back after animateIndicator's animation ends.
				nestedScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);		//当主动滚动页面时，暂时取消滚动监听
				nestedScroll.smoothScrollTo(0, viewContent.getChildAt(pageIndex).getTop());

			}
			magicIndicator.onPageSelected(pageIndex);
			// Animates from the previous selectedTab, which is read here before the next line
			// overwrites it.
			animateIndicator(selectedTab, pageIndex);
			selectedTab = pageIndex;
		}
	}


	//动画
	private void animateIndicator(int currentTab, int newTab) {
		// The parameter currentTab is the tab the indicator leaves, not the field of the same
		// name.
		if (currentTab != newTab) {
			if (indicatorAnimator != null) {
				// 取消之前的动画
				indicatorAnimator.cancel();
				indicatorAnimator = null;
			}

			// The jump count tells the indicator how many tabs it crosses; going from tab 0 to tab
			// 3 gives 3.
			tabAdapter.getIndicator(this).setJumpCount(Math.abs(newTab - currentTab));
			AnimUtil.enableAnimations();

			// Moving right animates the offset from 0 to 1 starting at the lower tab. Moving left
			// runs from 1 to 0 from the same lower tab, so the indicator slides back. Example:
			// going from 3 to 1 scrolls from tab 1 with offsets falling from 1 to 0.
			if (newTab > currentTab) {
				indicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
			} else {
				indicatorAnimator = ValueAnimator.ofFloat(1f, 0f);
			}
			indicatorAnimator.setDuration(150);
			indicatorAnimator.setInterpolator(new DecelerateInterpolator());

			indicatorAnimator.addUpdateListener(animation -> {
				float value = (float) animation.getAnimatedValue();
				// The lower of the two indices is always the base page, whichever way the move
				// goes.
				int fromIndex = newTab > currentTab ? currentTab : newTab;
				magicIndicator.onPageScrolled(fromIndex, value, 0);
			});

			indicatorAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The two tab fields are synced here. While the animation runs,
					// selectedTab already holds the target tab.
					UnionAssetsCirculateDetailsActivity.this.currentTab = selectedTab = newTab;

					// Removing the callback first leaves only one pending reattach when tab
					// changes come close together.
					handler.removeCallbacks(scrollRunnable);
					handler.postDelayed(scrollRunnable, 400);
				}
			});
			indicatorAnimator.start();
		}
	}




	/**
	 * The four tabs, in order, have to match the order of viewContent's sections, because
	 * selectTab scrolls to child pageIndex.
	 */
	private void initTabs() {
		List<TabItem> tabItems = new ArrayList<>();
		tabItems.add(new TabItem(-1, R.string.main_data_details_data_statistics, null));
		tabItems.add(new TabItem(-1, R.string.main_data_details_introduce, null));
		tabItems.add(new TabItem(-1, R.string.main_data_details_unionAssets_introduce, null));
		tabItems.add(new TabItem(-1, R.string.main_data_details_unionAssets, null));

		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdjustMode(true);
		// Tab taps are routed into selectTab with scrolling turned on.
		tabAdapter = new DictTabAdapter(tabItems) {
			@Override
			public void selectTab(int index) {
				UnionAssetsCirculateDetailsActivity.this.selectTab(index, true);
			}
		};
		commonNavigator.setAdapter(tabAdapter);
		magicIndicator.setNavigator(commonNavigator);
	}


	private void initData() {
		readIntentExtras();
	}

	//获取传入参数
	private void readIntentExtras() {
		// Without the "details_id" extra the page closes and sends no request.
		Bundle bundle = getIntent() != null ? getIntent().getExtras() :null;
		if (bundle != null && bundle.containsKey("details_id")) {
			detailsId = bundle.getString("details_id");
			// Set before either request starts. Each of the two callbacks decrements it, whether
			// it succeeds or fails, and finishLoading acts when it reaches 0.
			pendingRequests = 2;
			requestDetails();
			// true marks this as part of the initial pair, so it reports through finishLoading
			// instead of closing the dialog itself.
			requestIntroduce(true);
		} else {
			//传参出错关闭页面
			finish();
		}
	}


	private void requestDetails() {
		// A single loading dialog covers both initial requests; requestIntroduce(true) does not
		// show it again.
		getLoadingDialog().show();
		api.getUnionAssetsCirculateDetails(new OnHttpResponseListener<MyDataUnionAssetDetailsBean>() {
			@Override
			public void onFailure(ResponseDataBean error) {
				// The count is decremented before showError, so a failure still lets the later
				// callback finish the load.
				pendingRequests--;
				showError(error);
				finishLoading();
			}

			@Override
			public void onSuccess(ResponseDataBean<MyDataUnionAssetDetailsBean> result) {
				pendingRequests--;
				// Stored on the callback thread; the view update that reads it is queued to the UI
				// thread.
				detailsBean = result.getData();
				runOnUiThread(() -> {
					updateDetailsView();
					// Called after the view update so the content is filled before it becomes
					// visible.
					finishLoading();
				});
			}
		}, detailsId);
	}

	private void requestIntroduce(boolean finishByEnd) {
		// false marks the refresh after an edit: it shows and dismisses its own dialog and leaves
		// the initial-load steps alone.
		if (!finishByEnd) {
			getLoadingDialog().show();
		}
		api.getUnionIntroduce(new OnHttpResponseListener<IntroduceUnionAssetsBean>() {
			@Override
			public void onFailure(ResponseDataBean error) {
				pendingRequests--;
				showError(error);
				if (finishByEnd) {
					finishLoading();
				}
			}

			@Override
			public void onSuccess(ResponseDataBean<IntroduceUnionAssetsBean> result) {
				pendingRequests--;
				introduceBean = result.getData();
				runOnUiThread(() -> {
					updateIntroduceView();
					if (finishByEnd) {
						finishLoading();
					} else {
						// A refresh only closes its own dialog and does not change the scroll
						// position or the tab.
						getLoadingDialog().dismiss();
					}
				});
			}
		}, detailsId );
	}

	//消失加载框，并显示错误提示
	private void showError(ResponseDataBean error) {
		// The dialog is dismissed even when another request is still running. The error is shown
		// through HttpErrorHandler with the app context and the activity's toast.
		runOnUiThread(() -> {
			getLoadingDialog().dismiss();
			//显示错误提示
			HttpErrorHandler.handleError(MyApp.getAppContext(), error, getToast());
		});
	}




	//检测是否都请求完毕，如果请求完毕关闭加载框
	private void finishLoading() {
		// Only the call that finds the count at 0 reveals viewContent. It then scrolls to tab 0
		// after 50 ms, giving the newly visible content time to lay out before its child tops are
		// read.
		if (pendingRequests == 0) {
			runOnUiThread(() -> {
				getLoadingDialog().dismiss();
				viewContent.setVisibility(View.VISIBLE);
				nestedScroll.postDelayed(() -> selectTab(0, true), 50);
			});
		}
	}

	@SuppressLint({"InflateParams", "SetTextI18n"})
	private void updateDetailsView() {
		//标题
		updateTitle();
		MyDataUnionAssetDetailsBean.TicketBaseInfo ticketInfo = detailsBean.getTicketInfo();


		textName.setText(ticketInfo.getName());
		textIssueCount.setText(getString(R.string.issue_count_value,
				getString(R.string.ticket_issueCountUnit, ticketInfo.getIssueTotal())));
		textGetType.setText(ticketInfo.getSendTypeDict());
		textWorth.setText(getString(R.string.detailsWorth_2,
				NumberFormatUtil.formatWithDecimals(ticketInfo.getWorth().doubleValue(), 2, false)));
		textLastTime.setText(ticketInfo.getUpdateTime());
		textRefreshTime.setText(getString(R.string.main_data_refreshTime, ticketInfo.getUpdateTime()));

		// When isStatusActive is true, the ended layout is used, with the bottom end bar and the
		// outflow and write-off totals and lists built from getTicketStatisticsEndInfo. Otherwise,
		// the circulating layout shows today's shop statistics and the pie chart.
		if (ticketInfo.isStatusActive()) {
			viewBottomEnd.setVisibility(View.VISIBLE);
			viewCirculateContent.setVisibility(View.GONE);
			viewEndContent.setVisibility(View.VISIBLE);
			// Both end lists reuse the refresh time text already formatted above.
			textRefreshTimeOutflow.setText(textRefreshTime.getText().toString());
			textOutFlowTotal.setText(NumberFormatUtil.addThousandsSeparators(detailsBean.getTotalOutflowNum() + ""));
			addOutflowItems();

			textRefreshTimeWriteOff.setText(textRefreshTime.getText().toString());
			textWriteOffTotal.setText(NumberFormatUtil.addThousandsSeparators(detailsBean.getTotalVerificationNum() + ""));
			addWriteOffItems();

		} else {		//流转中
			viewBottomEnd.setVisibility(View.GONE);
			viewCirculateContent.setVisibility(View.VISIBLE);
			viewEndContent.setVisibility(View.GONE);

			addShopStatistics(detailsBean.getCirculateTodayInfo());
			updatePieChart(detailsBean.getCirculateInfo());
		}


		//基本介绍
		textIntroduceContent.setText(getString(R.string.main_data_details_union_asset_market_content,
				ticketInfo.getStartTime(),
				ticketInfo.getEndTime(),
				ticketInfo.getTicketUseRuleStr(),
				ticketInfo.getRule(),
				ticketInfo.getCreateTime(),
				ticketInfo.getTimeDict(),
				ticketInfo.getUsable()
		));

		//结算规则
		textSettleAccountsRuleType.setText(ticketInfo.getClearingRuleTypeDictStr());
		// Settlement rows are listed only when isClearingRuleNotType1 is true, taken from the same
		// list the merchant section uses for this status. Otherwise the list gets 20 dp of bottom
		// padding instead of the 4 dp that addSettleItems would set.
		if (ticketInfo.isClearingRuleNotType1()) {
			addSettleItems((ticketInfo.isStatusActive() ? detailsBean.getTicketStatisticsEndInfo() : detailsBean.getCirculateTodayInfo()));
		} else {
			//补齐底部距离
			viewSettleList.setPadding(viewSettleList.getPaddingLeft(), viewSettleList.getPaddingTop(), viewSettleList.getPaddingRight(), DisplayUtil.dpToPx(20));
		}

		//收款商家
		textSecurityMoney.setText(getString(R.string.main_data_ticket_money,
				NumberFormatUtil.formatWithDecimals(ticketInfo.getPayMoney().doubleValue(), 2, false)));
		textSettleAccountsTime.setText(ticketInfo.getClearingTimeTypeDict());
		// Merchant rows use the ended statistics when the status is active and today's circulating
		// info otherwise.
		addMerchantItems((ticketInfo.isStatusActive() ? detailsBean.getTicketStatisticsEndInfo() : detailsBean.getCirculateTodayInfo()));
	}

	@SuppressLint({"SetTextI18n", "InflateParams"})
	private void addShopStatistics(List<MyDataUnionAssetDetailsBean.TicketItemInfo> infos) {
		// Rows are appended in list order, and an empty list adds nothing.
		for (int i = 0; i < infos.size(); i++) {
			MyDataUnionAssetDetailsBean.TicketItemInfo itemInfo = infos.get(i);
			View merchantView = LayoutInflater.from(this).inflate(R.layout.union_assets_circulate_details_statistics_item, null);
			// Odd rows (1, 3, 5 and so on) get a light background, which gives alternating
			// stripes.
			if (i % 2 == 1) {
				merchantView.setBackgroundColor(0xFFF9FAFB);
			}
			// Views in this item layout are looked up by tag rather than by id.
			CornersImageView imgShopIcon = merchantView.findViewWithTag("imgShopIcon");
			// With no icon path, the row shows the default avatar and stops the placeholder
			// animation at once. Otherwise the path is appended to a fixed host prefix, and the
			// animation stops when the load succeeds or fails.
			if (TextUtils.isEmpty(itemInfo.getShopIcon())) {
				imgShopIcon.setImageResource(R.drawable.icon_user_default);
				imgShopIcon.stopStarAnim();
			} else {
				MediaLoaderHolder.getInstance().displayImage(this, "https://www.asset-images.example/" + itemInfo.getShopIcon(), imgShopIcon, new ISimpleTarget() {
					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						imgShopIcon.stopStarAnim();
					}

					@Override
					public void onResourceReady(Object drawable, Object transition) {
						imgShopIcon.stopStarAnim();
					}
				});
			}

			((TextView) merchantView.findViewWithTag("textShopName")).setText(itemInfo.getShopName());

			((TextView) merchantView.findViewWithTag("textTodayOutflow")).setText("" + itemInfo.getTodayOutflow());

			((TextView) merchantView.findViewWithTag("textTodayWriteOff")).setText("" + itemInfo.getTodayVerificationCount());

			viewShopData.addView(merchantView);
		}
	}



	private void updateIntroduceView() {
		// The empty state shows only when the introduction text is empty and the image list is
		// null or empty; either text or one image is enough for the content view.
		if (TextUtils.isEmpty(introduceBean.getIntroduce()) && (introduceBean.getImgList() == null || introduceBean.getImgList().size() == 0)) {
			emptyView_IntroduceRelevant.setVisibility(View.VISIBLE);
			((TextView)emptyView_IntroduceRelevant.findViewById(R.id.textEmptyTip)).setText(R.string.main_data_introduce_relevant_empty);

			viewIntroduceRelevantContent.setVisibility(View.GONE);
		} else {
			emptyView_IntroduceRelevant.setVisibility(View.GONE);
			viewIntroduceRelevantContent.setVisibility(View.VISIBLE);

			textRuleIntroduce.setText(introduceBean.getIntroduce());

			// The photos come from getImgHttp, not from the getImgList checked above.
			addIntroducePhotos();
		}
	}

	private void addIntroducePhotos() {
		// Cleared first, because this runs again after an edit refresh and would otherwise stack
		// duplicate photos.
		viewIntroducePhotos.removeAllViews();
		float radius = DisplayUtil.dpToPx(4);
		int spacing = DisplayUtil.dpToPx(6);
		// Items are squares of details_imgSize with 4 dp corners and 6 dp between neighbours.
		int itemSize = (int) getResources().getDimension(R.dimen.details_imgSize);
		ArrayList<String> urls = introduceBean.getImgHttp();
		for (int i = 0; i < urls.size(); i++) {
			String url = urls.get(i);
			CornersImageView photoView = new CornersImageView(this);
			photoView.setTag(url);
			photoView.setRadius(radius);
			photoView.setImageResource(R.drawable.icon_img_default);
			photoView.setColorArray(R.array.imgGranColors);
			// The placeholder and its animation show until the load ends, whether it succeeds or
			// fails.
			photoView.startStarAnim();

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, itemSize);
			// Only items after the first get the left gap, so three photos take three item sizes
			// plus 12 dp.
			if (i != 0) {
				lp.leftMargin = spacing;
			}
			MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), url, photoView, new GenericSimpleTarget() {
				@Override
				public void onLoadFailed(@Nullable Drawable errorDrawable) {
					photoView.stopStarAnim();
				}

				@Override
				public void onResourceReady(Object drawable, Object transition) {
					photoView.stopStarAnim();
				}
			});
			// Tapping opens the same url in a centered popup, with ic_default_img as its fallback
			// image.
			photoView.setOnClickListener(v -> {
				SingleImagePopup popup = new SingleImagePopup(UnionAssetsCirculateDetailsActivity.this);
				popup.loadImage(url, R.mipmap.ic_default_img);
				popup.showAtLocation(v, Gravity.CENTER, 0, 0);
			});
			viewIntroducePhotos.addView(photoView, lp);
		}
	}

	@SuppressLint({"InflateParams", "SetTextI18n"})
	private void addOutflowItems() {
		// One row per shop from the ended statistics, each showing its outflow merchant count and
		// a progress bar driven by getOutflowRatio.
		List<MyDataUnionAssetDetailsBean.TicketItemInfo> infos = detailsBean.getTicketStatisticsEndInfo();
		for (int i = 0; i < infos.size(); i++) {
			MyDataUnionAssetDetailsBean.TicketItemInfo itemInfo = infos.get(i);
			View merchantView = LayoutInflater.from(this).inflate(R.layout.union_assets_details_end_item, null);
			CornersImageView imgShopIcon = merchantView.findViewById(R.id.imgShopIcon);
			if (TextUtils.isEmpty(itemInfo.getShopIcon())) {
				imgShopIcon.setImageResource(R.drawable.icon_user_default);
				imgShopIcon.stopStarAnim();
			} else {
				MediaLoaderHolder.getInstance().displayImage(this, "https://www.asset-images.example/" + itemInfo.getShopIcon(), imgShopIcon, new ISimpleTarget() {
					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						imgShopIcon.stopStarAnim();
					}

					@Override
					public void onResourceReady(Object drawable, Object transition) {
						imgShopIcon.stopStarAnim();
					}
				});
			}
			((TextView)merchantView.findViewById(R.id.textShopName)).setText(itemInfo.getShopName());
			((TextView)merchantView.findViewById(R.id.textUseCount)).setText(getString(R.string.main_data_ticket_use_count, itemInfo.getOutflowMerchantNum()));

			((LineRadiusProgressView)merchantView.findViewById(R.id.progressBar)).animateProgress(
					itemInfo.getOutflowRatio().floatValue(), 200
			);
			viewOutflowList.addView(merchantView);
		}
	}

	@SuppressLint({"InflateParams", "SetTextI18n"})
	private void addWriteOffItems() {
		// Builds the same row layout as addOutflowItems, but shows the verification count and
		// ratio instead.
		List<MyDataUnionAssetDetailsBean.TicketItemInfo> infos = detailsBean.getTicketStatisticsEndInfo();
		for (int i = 0; i < infos.size(); i++) {
			MyDataUnionAssetDetailsBean.TicketItemInfo itemInfo = infos.get(i);
			View merchantView = LayoutInflater.from(this).inflate(R.layout.union_assets_details_end_item, null);
			CornersImageView imgShopIcon = merchantView.findViewById(R.id.imgShopIcon);
			if (TextUtils.isEmpty(itemInfo.getShopIcon())) {
				imgShopIcon.setImageResource(R.drawable.icon_user_default);
				imgShopIcon.stopStarAnim();
			} else {
				MediaLoaderHolder.getInstance().displayImage(this, "https://www.asset-images.example/" + itemInfo.getShopIcon(), imgShopIcon, new ISimpleTarget() {
					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						imgShopIcon.stopStarAnim();
					}

					@Override
					public void onResourceReady(Object drawable, Object transition) {
						imgShopIcon.stopStarAnim();
					}
				});
			}
			((TextView)merchantView.findViewById(R.id.textShopName)).setText(itemInfo.getShopName());
			((TextView)merchantView.findViewById(R.id.textUseCount)).setText(getString(R.string.main_data_ticket_writeOff_count, itemInfo.getVerificationMerchantNum()));

			((LineRadiusProgressView)merchantView.findViewById(R.id.progressBar)).animateProgress(
					itemInfo.getVerificationRatio().floatValue(), 200
			);
			viewWriteOffList.addView(merchantView);
		}
	}

	@SuppressLint({"SetTextI18n", "InflateParams"})
	private void addMerchantItems(List<MyDataUnionAssetDetailsBean.TicketItemInfo> infos) {
		// Bottom padding is reset to 4 dp before the rows are added.
		viewMerchantList.setPadding(viewMerchantList.getPaddingLeft(), viewMerchantList.getPaddingTop(), viewMerchantList.getPaddingRight(), DisplayUtil.dpToPx(4));
		for (int i = 0; i < infos.size(); i++) {
			MyDataUnionAssetDetailsBean.TicketItemInfo itemInfo = infos.get(i);
			View merchantView = LayoutInflater.from(this).inflate(R.layout.union_assets_details_merchant_item, null);
			CornersImageView imgShopIcon = merchantView.findViewById(R.id.imgShopIcon);
			if (TextUtils.isEmpty(itemInfo.getShopIcon())) {
				imgShopIcon.setImageResource(R.drawable.icon_user_default);
				imgShopIcon.stopStarAnim();
			} else {
				MediaLoaderHolder.getInstance().displayImage(this, "https://www.asset-images.example/" + itemInfo.getShopIcon(), imgShopIcon, new ISimpleTarget() {
					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						imgShopIcon.stopStarAnim();
					}

					@Override
					public void onResourceReady(Object drawable, Object transition) {
						imgShopIcon.stopStarAnim();
					}
				});
			}
			((TextView)merchantView.findViewById(R.id.textShopName)).setText(itemInfo.getShopName());
			((TextView)merchantView.findViewById(R.id.textMerchantName)).setText(itemInfo.getMerchantName());

			// Tapping a row opens ShopDetailsActivity with that row's shop id under "shop_id".
			merchantView.setOnClickListener(v -> {
				Bundle bundle = new Bundle();
				bundle.putString("shop_id", itemInfo.getShopId());
				openActivity(ShopDetailsActivity.class, bundle);
			});

			viewMerchantList.addView(merchantView);
			// A 0.5 dp divider, inset by myMarginHor on both sides, goes between rows but not
			// after the last one, so 3 rows give 5 children.
			if (i < infos.size() - 1) {
				View line = new View(this);
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
				lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.myMarginHor);
				lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.myMarginHor);
				line.setLayoutParams(lp);
				line.setBackgroundColor(getResources().getColor(R.color.lineDefault_4));
				viewMerchantList.addView(line);
			}
		}
	}

	@SuppressLint({"InflateParams", "SetTextI18n"})
	private void addSettleItems(List<MyDataUnionAssetDetailsBean.TicketItemInfo> infos) {
		viewSettleList.setPadding(viewSettleList.getPaddingLeft(), viewSettleList.getPaddingTop(), viewSettleList.getPaddingRight(), DisplayUtil.dpToPx(4));
		for (int i = 0; i < infos.size(); i++) {
			MyDataUnionAssetDetailsBean.TicketItemInfo itemInfo = infos.get(i);
			View merchantView = LayoutInflater.from(this).inflate(R.layout.union_assets_details_settle_item, null);
			CornersImageView imgShopIcon = merchantView.findViewById(R.id.imgShopIcon);
			if (TextUtils.isEmpty(itemInfo.getShopIcon())) {
				imgShopIcon.setImageResource(R.drawable.icon_user_default);
				imgShopIcon.stopStarAnim();
			} else {
				MediaLoaderHolder.getInstance().displayImage(this, "https://www.asset-images.example/" + itemInfo.getShopIcon(), imgShopIcon, new ISimpleTarget() {
					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						imgShopIcon.stopStarAnim();
					}

					@Override
					public void onResourceReady(Object drawable, Object transition) {
						imgShopIcon.stopStarAnim();
					}
				});
			}
			((TextView)merchantView.findViewById(R.id.textShopName)).setText(itemInfo.getShopName());
			((TextView)merchantView.findViewById(R.id.textMerchantName)).setText(itemInfo.getMerchantName());
			((TextView)merchantView.findViewById(R.id.textMoneyValue)).setText(itemInfo.getMoneyStr());

			viewSettleList.addView(merchantView);
			// These dividers span the full width, unlike the inset ones in the merchant list.
			if (i < infos.size() - 1) {
				View line = new View(this);
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
				line.setLayoutParams(lp);
				line.setBackgroundColor(getResources().getColor(R.color.lineDefault_4));
				viewSettleList.addView(line);
			}
		}
	}




	/**
	 * The title shows the asset name, plus a second line with the worth when getWorthStr is not
	 * empty.
	 */
	private void updateTitle() {
		String shopName = detailsBean.getTicketInfo().getName();
		String secondLine = getString(R.string.detailsWorth_2,
				detailsBean.getTicketInfo().getWorthStr());
		String showValue = TextUtils.isEmpty(detailsBean.getTicketInfo().getWorthStr())
				? shopName : shopName + "\n" + secondLine;
		SpannableString spanText = new SpannableString(showValue);
		// showValue begins with shopName, so index is 0 and the 15 sp span covers the name.
		int index = showValue.indexOf(shopName);
		spanText.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_15)), index, index +
				shopName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (!TextUtils.isEmpty(detailsBean.getTicketInfo().getWorthStr())) {		//有价格字段
			// The search starts after the name so it cannot match the worth line's text inside the
			// name. Example: name "Ab" and line "X" give "Ab\nX"; the name spans 0 to 2, and a
			// search starting at 2 finds the line at 3.
			int index2 = showValue.indexOf(secondLine, index + shopName.length());
			spanText.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_13)), index2, index2 +
					secondLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.colorMain4)), index2, index2 +
					secondLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		titleBar.setTitle_Span(spanText);
	}

	//使底部项能够置顶
	private void adjustBottomMargin() {
		int childCount = viewContent.getChildCount();
		// The last child of viewContent is the section that gets padded.
		View bottomChild = viewContent.getChildAt(childCount - 1);
		// Posted to the child so its measured height is available.
		bottomChild.post(() -> {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)bottomChild.getLayoutParams();
			// contentH is the screen height plus the status bar height, minus the header height
			// and the bottom deal bar height.
			int contentH = DisplayUtil.getScreenSize(this).y
					+ StatusBarUtil.getStatusBarHeight(this)
					- viewHeader.getHeight()
					- viewBottomDeal.getHeight();
			// A last section shorter than half of contentH gets the difference as its bottom
			// margin. Example: contentH 1600 and a 500 px child give 800 - 500 = 300. The margin
			// is assigned rather than added, so repeated collapses do not make it grow.
			lp.bottomMargin = bottomChild.getHeight() >= contentH / 2
					? 0
					: contentH / 2 - bottomChild.getHeight();
			bottomChild.setLayoutParams(lp);
		});
	}

	protected void updatePieChart(MyDataUnionAssetDetailsBean.CirculateInfo info) {
		PieChartInfo chartInfo = new PieChartInfo();

		// The ratios are fractions and the labels multiply them by 100, so 0.1234 reads 12.34%.
		textCirculateValue.setText(NumberFormatUtil.formatWithDecimals(info.getTotalCirculateRatio().doubleValue() * 100, 2, true) + "%");
		textRecycleValue.setText(NumberFormatUtil.formatWithDecimals(info.getTotalRecycleRatio().doubleValue() * 100, 2, true) + "%");
		textSurplusValue.setText(NumberFormatUtil.formatWithDecimals(info.getTotalSurplusRatio().doubleValue() * 100, 2, true) + "%");

		// Entries take the raw ratios, and setUsePercentValues in configPieChart makes each
		// slice's size relative to their sum. Colors follow the order of the entries.
		chartInfo.addEntry(info.getTotalCirculateRatio().floatValue(), R.color.pieColorCirculate);
		chartInfo.addEntry(info.getTotalRecycleRatio().floatValue(), R.color.pieColorRecycle);
		chartInfo.addEntry(info.getTotalSurplusRatio().floatValue(), R.color.pieColorSurplus);

		PieDataSet dataSet = new PieDataSet(chartInfo.getPieEntries(), null);

		dataSet.setColors(chartInfo.getColors());

		dataSet.setDrawIcons(false);

		// Slice values are not drawn; the three percentage labels above carry the numbers.
		dataSet.setDrawValues(false);
		dataSet.setSliceSpace(0f);
		dataSet.setIconsOffset(new MPPointF(0, 40));
		// A selection shift of 0 keeps a tapped slice from moving out of the ring.
		dataSet.setSelectionShift(0f);
		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter(pieChart));
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		pieChart.setData(data);

		// undo all highlights
		pieChart.highlightValues(null);

		// Redraws the chart with the new data.
		pieChart.invalidate();
	}

	protected void initPieChart() {
		// Configures the chart first, then turns off the legend and starts a 200 ms Y animation;
		// the selection listener takes no action.
		configPieChart();
		pieChart.getLegend().setEnabled(false);
		pieChart.animateY(200, Easing.EaseInOutQuad);
		pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
			}

			@Override
			public void onNothingSelected() {

			}
		});
	}

	protected void configPieChart() {
		pieChart.setUsePercentValues(true);
		pieChart.getDescription().setEnabled(false);

		pieChart.setDragDecelerationFrictionCoef(0.95f);

		pieChart.setDrawCenterText(false);

		pieChart.setDrawHoleEnabled(true);
		// A hole radius of 52.5 percent of the pie turns it into a ring.
		pieChart.setHoleRadius(52.5f);

		pieChart.setHoleColor(Color.WHITE);

		pieChart.setTransparentCircleColor(Color.WHITE);
		pieChart.setTransparentCircleAlpha(110);

		pieChart.setTransparentCircleRadius(1f);

		// -90 starts the first slice at the top, and rotation by touch is disabled.
		pieChart.setRotationAngle(-90);
		pieChart.setRotationEnabled(false);
		pieChart.setHighlightPerTapEnabled(true);

		pieChart.setDrawRoundedSlices(false);

	}

	@OnClick({R.id.textModify})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.textModify:
				// Without a loaded introduction there is nothing to edit, so the tap is ignored.
				if (introduceBean == null) {
					break;
				}
				Bundle bundle = new Bundle();
				bundle.putString("assetId", introduceBean.getId());
				bundle.putSerializable("introduce_type", HoneyConstant.IntroduceType.union);
				bundle.putString("introduce_value", introduceBean.getIntroduce());
				bundle.putStringArrayList("imgList", introduceBean.getImgHttp());

				// Request code 32769 is matched in onActivityResult.
				openActivity(AssetsIntroduceActivity.class, bundle, 32769);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK from the editor triggers a refresh of the introduce part.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 32769:
					// false makes the refresh show and close its own loading dialog.
					requestIntroduce(false);
					break;
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending listener reattach so it does not run after the activity is destroyed.
		handler.removeCallbacks(scrollRunnable);
	}
}
