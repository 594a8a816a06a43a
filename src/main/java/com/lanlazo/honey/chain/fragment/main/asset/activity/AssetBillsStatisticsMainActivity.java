/*
 * Shows asset bill statistics for a day, a week or a month as labelled figures plus a donut chart,
 * each split by a recycle or give-out toggle. A tab switch animates the line indicator. When that
 * animation ends, the new tab is committed, the time label is refreshed through updateTimeGroup,
 * and loadStatistics is called. loadStatistics reuses the tab's cached result unless forced;
 * otherwise it fills the shared queryParams, and requestStatistics stores the response in
 * statisticsData and in the current tab's cache slot. Picking a date, week or month forces a
 * reload. The toggle only re-renders statisticsData through refreshTicketView, bindStatisticsView
 * and bindPieChart.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import indicator.tab.DictTabAdapter;
import indicator.tab.LineIndicatorConfig;
import indicator.tab.model.TabItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.xuexiang.xui.utils.ResUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.AssetBillsStatisticsDataBean;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.PieChartInfo;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.http.AssetBillsHttpHelper;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryAssetBillsStatistics;
import com.lanlazo.honey.chain.util.widget.MyTextView;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DictPickerPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * getLayoutId and initView are overrides; getLoadingDialog and getToast used below are inherited,
 * not defined in this class.
 */
public class AssetBillsStatisticsMainActivity extends BaseActivity {
    /**
     * Shows the period chosen for the current tab: the today label or a DateUtil-formatted day, or
     * the value of the picked week or month entry.
     */
    @BindView(R.id.textGroupTime)
    TextView textGroupTime;
    /**
     * Clicking this group opens the picker for the current tab. Its child at index 1 rotates from
     * 0 to 180 degrees when a picker opens and back to 0 when it is dismissed.
     */
    @BindView(R.id.viewGroupTime)
    ViewGroup viewGroupTime;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    /**
     * Holds the title, the three ratio and value rows, the empty-state text and the llGraph
     * container that bindStatisticsView toggles.
     */
    @BindView(R.id.viewTicket)
    View viewTicket;

    @BindView(R.id.pieChart)
    PieChart pieChart;

    /**
     * Starts at -1 so the first selectTab(0) counts as a change and triggers the first load.
     * It is only updated when the tab animation ends.
     */
    private int selectedTab = -1;
    /**
     * Midnight millis of the chosen day, stored by parsing a yyyy-MM-dd string. It stays null
     * until the day tab first runs updateTimeGroup.
     */
    private Long selectedDate = null;//年月日
    /**
     * Chosen week entry; updateTimeGroup sets it to the second list entry the first time the week
     * tab is shown.
     */
    DictInfoBean selectedWeek = null;//周
    /**
     * Chosen month entry; it also defaults to the second list entry on first use.
     */
    private DictInfoBean selectedMonth = null;//月
    /**
     * The highlighted recycle or give-out view. A tag of "1" means recycle mode and any other tag
     * means give-out mode; null is treated as recycle.
     */
    private MyTextView selectedToggle = null;

    /**
     * The indicator animation in flight, if any. selectTab cancels it before starting a new one.
     */
    private ValueAnimator tabAnimator;

    /**
     * Built lazily in updateTimeGroup from string arrays and handed to the pickers only when those
     * are first created.
     */
    List<DictInfoBean> monthDictList;
    List<DictInfoBean> weekDictList;
    /**
     * Each popup is created on first open and then reused, so its listeners and ranges are set
     * only once.
     */
    DateTimePopup dateDialog;
    DictPickerPopup monthDialog;
    DictPickerPopup weekDialog;

    /**
     * The data currently on screen. bindPieChart also calls parseFloat on this object rather than
     * on the statistics argument.
     */
    AssetBillsStatisticsDataBean statisticsData;
    /**
     * Per-tab caches that are not keyed by period, so a new date, week or month must pass isForce
     * true to replace them.
     */
    AssetBillsStatisticsDataBean dayStatistics = null;
    AssetBillsStatisticsDataBean weekStatistics = null;
    AssetBillsStatisticsDataBean monthStatistics = null;
    /**
     * Sends the statistics request with queryParams and reports back through
     * OnHttpResponseListener.
     */
    AssetBillsHttpHelper requestSender = new AssetBillsHttpHelper();

    /**
     * One request body shared by every query; only dataType and dateType are rewritten before each
     * request.
     */
    QueryAssetBillsStatistics queryParams = new QueryAssetBillsStatistics();

    /**
     * Picks the cache for selectedTab. With a cached result and isForce false it redraws
     * immediately. Otherwise it sets dataType to "1", "2" or "3" for day, week or month and sends
     * a request. For example, switching back to the week tab reuses weekStatistics, while picking
     * another week passes true and refetches.
     */
    private void loadStatistics(boolean isForce) {
        switch (selectedTab) {
            case 0://日统计
                if (dayStatistics != null && !isForce) {
                    statisticsData = dayStatistics;
                    refreshTicketView();
                } else {
                    queryParams.dataType = "1";
                    // The day tab sends the chosen day as yyyy-MM-dd text. selectedDate is
                    // non-null here because updateTimeGroup runs first when the tab animation
                    // ends.
                    queryParams.dateType = DateUtil.formatDateWithPattern(selectedDate, "yyyy-MM-dd");
                    requestStatistics();
                }
                break;
            case 1://周统计
                if (weekStatistics != null && !isForce) {
                    statisticsData = weekStatistics;
                    refreshTicketView();
                } else {
                    queryParams.dataType = "2";
                    // Week and month queries send the picked entry's id. updateTimeGroup has
                    // already given selectedWeek or selectedMonth a default by this point.
                    queryParams.dateType = selectedWeek.getId();
                    requestStatistics();
                }
                break;
            case 2://月统计
                if (monthStatistics != null && !isForce) {
                    statisticsData = monthStatistics;
                    refreshTicketView();
                } else {
                    queryParams.dataType = "3";
                    queryParams.dateType = selectedMonth.getId();
                    requestStatistics();
                }
                break;
        }
    }

    /**
     * Shows the loading dialog and fires the request with the current queryParams. Both callbacks
     * dismiss the dialog on the UI thread.
     */
    private void requestStatistics() {
        getLoadingDialog().show();
        requestSender.getAssetBillsStatistics(new OnHttpResponseListener<AssetBillsStatisticsDataBean>() {

            @Override
            public void onFailure(ResponseDataBean responseBean) {
                // runOnUiThread keeps dialog and view work on the main thread whichever thread
                // delivers the callback.
                runOnUiThread(() -> {
                    //请求结束,关闭loading
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseBean, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<AssetBillsStatisticsDataBean> responseBean) {
                // The cache slot is chosen from selectedTab as it stands when the response
                // arrives, not when the request was sent.
                statisticsData = responseBean.getData();
                switch (selectedTab) {
                    case 0:
                        dayStatistics = statisticsData;
                        break;
                    case 1:
                        weekStatistics = statisticsData;
                        break;
                    case 2:
                        monthStatistics = statisticsData;
                        break;
                    default:
                        break;
                }

                // refreshTicketView reads statisticsData, which was already set above before this
                // UI work is posted.
                runOnUiThread(() -> {
                    //请求结束,关闭loading
                    getLoadingDialog().dismiss();
                    refreshTicketView();
                });

            }
        }, queryParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_bills_statistics_main_ui;
    }

    /**
     * Order matters. initTicketView runs while selectedToggle is still null, so bindLabels takes
     * the recycle branch. The onClick call then selects the recycle toggle, so bindStatisticsView
     * finds a toggle with a tag.
     */
    @Override
    protected void initView() {
        initTabs();
        initPieChart(pieChart);
        initTicketView();
        onClick(findViewById(R.id.textRecycle));
    }

    /**
     * Resets the ticket labels with the ticket title (isScore false) before any data has loaded.
     */
    public void initTicketView() {
        bindLabels(viewTicket, false);
    }

    /**
     * Builds one tab per entry of the bills_statistics string array, so tab index 0, 1 and 2 map
     * to the day, week and month branches elsewhere.
     */
    private void initTabs() {
        List<TabItem> dataList = new ArrayList<>();
        for (String str : MyApp.getAppContext().getResources().getStringArray(R.array.bills_statistics)) {
            dataList.add(new TabItem(-1, -1, str));
        }


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles across the navigator's full width.
        commonNavigator.setAdjustMode(true);

        DictTabAdapter adapter = new DictTabAdapter(R.layout.linkage_data_dict_tab_item, R.drawable.bg_default_tab, null, dataList) {
            @Override
            protected void initTitleView(TextView textView) {
                DisplayUtil.setTextSizeFromRes(MyApp.getAppContext(), textView, R.dimen.sp_15);
            }

            @Override
            public void initIndicator(LineIndicatorConfig conf) {
                conf.setMode(LinePagerIndicator.MODE_EXACTLY);
                conf.setColors(MyApp.getAppContext().getResources().getColor(R.color.colorMain4));
                conf.setRoundRadius(DisplayUtil.dpToPx(1f));
                conf.setLineHeight(DisplayUtil.dpToPx(2f));
                conf.setLineWidth(DisplayUtil.dpToPx(45f));
            }

            @Override
            public void onDeselected(CommonPagerTitleView pagerTitleView, TextView textView, ImageView imageView) {
                textView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
            }

            @Override
            public void onSelected(CommonPagerTitleView pagerTitleView, TextView textView, ImageView imageView) {
                textView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault_10));
            }

            @Override
            public void selectTab(int index) {
                // Reselecting the current tab does nothing, so the animation and the load only run
                // on a real change.
                if (selectedTab != index) {
                    magicIndicator.onPageSelected(index);
                    if (tabAnimator != null) {
                        // Cancelling a running ValueAnimator also fires its onAnimationEnd. The
                        // earlier target index is therefore committed and loaded first, and
                        // selectedTab is current when the jump count below is computed.
                        tabAnimator.cancel();
                        tabAnimator = null;
                    }
                    LineIndicatorConfig conf = getIndicator(AssetBillsStatisticsMainActivity.this);
                    // The jump count is the distance between tabs. For example, going from 0 to 2
                    // gives 2, and the first call, from -1 to 0, gives 1.
                    conf.setJumpCount(Math.abs(index - selectedTab));
                    // Moving right animates the offset from 0 to 1 starting at the old position.
                    // Moving left animates from 1 to 0 starting at the new position, so the line
                    // slides the same way the user moved.
                    tabAnimator = index > selectedTab ? ValueAnimator.ofFloat(0, 1) : ValueAnimator.ofFloat(1, 0);
                    tabAnimator.setDuration(150);
                    tabAnimator.addUpdateListener(animation -> {
                        float offset = (float) animation.getAnimatedValue();
                        // selectedTab is read on every frame but does not change until the end
                        // listener runs, so the base position stays fixed for the whole 150 ms.
                        magicIndicator.onPageScrolled(index > selectedTab ? selectedTab : index, offset, 0);
                    });
                    tabAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The tab is committed only here, so the time label and the load both
                            // see the new index.
                            selectedTab = index;
                            updateTimeGroup(null, false);
                            loadStatistics(false);
                        }
                    });
                    tabAnimator.start();
                }
            }
        };
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);

        // The first selection moves from -1 to 0, which shows the day tab and triggers the first
        // load once the animation ends.
        adapter.selectTab(0);//默认选中第一项
    }

    /**
     * Builds the date popup on first use and shows it over the decor view only if it is not
     * already showing.
     */
    private void showDatePicker() {
        if (dateDialog == null) {
            dateDialog = new DateTimePopup(this, R.layout.picker_timer_date_ui, false) {
                @Override
                protected void onResult(String dateOfYmd) {
                    // Picking the day already shown is ignored, so no forced reload happens for an
                    // unchanged date.
                    if (selectedDate != null &&
                            DateUtil.formatDateWithPattern(selectedDate, "yyyy-MM-dd").equals(dateOfYmd)) {
                        return;
                    }
                    // Updates selectedDate and the label first, because loadStatistics formats
                    // selectedDate into the query.
                    updateTimeGroup(dateOfYmd, false);
                    loadStatistics(true);
                }
            };
            dateDialog.setOnDismissListener(() -> viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180, 0, 0, 200)));
            // The range runs from 59 days before now up to now, which is 60 calendar days
            // including today.
            Calendar minCal = Calendar.getInstance();
            minCal.setTimeInMillis(System.currentTimeMillis());
            minCal.add(Calendar.DATE, -59);
            Calendar maxCal = Calendar.getInstance();
            maxCal.setTimeInMillis(System.currentTimeMillis());
            dateDialog.setDateRange(minCal, maxCal);
        }
        if (!dateDialog.isShowing()) {
            viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0, 180, 0, 200));
            dateDialog.show((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * Builds the month popup on first use. Its initial selection comes from selectedMonth at
     * creation time, which updateTimeGroup has already set before calling this.
     */
    public void showMonthPicker() {
        if (monthDialog == null) {
            monthDialog = new DictPickerPopup(this) {
                @Override
                protected void onItemPicked(DictInfoBean selectedItem) {
                    // The picked entry replaces selectedMonth and the label; then a forced load
                    // refetches the month data.
                    updateTimeGroup(selectedItem, false);
                    loadStatistics(true);
                }
            };
            monthDialog.setOnDismissListener(() -> viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180, 0, 0, 200)));
            monthDialog.setTitle(-1);
            monthDialog.setItems(monthDictList);
            monthDialog.setSelectedById(selectedMonth.getId());
        }
        if (!monthDialog.isShowing()) {
            viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0, 180, 0, 200));
            monthDialog.show((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * Works like showMonthPicker but for weeks, seeding the selection from selectedWeek once when
     * the popup is created.
     */
    public void showWeekPicker() {
        if (weekDialog == null) {
            weekDialog = new DictPickerPopup(this) {
                @Override
                protected void onItemPicked(DictInfoBean selectedItem) {
                    updateTimeGroup(selectedItem, false);
                    loadStatistics(true);
                }
            };
            weekDialog.setOnDismissListener(() -> viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180, 0, 0, 200)));
            weekDialog.setTitle(-1);
            weekDialog.setItems(weekDictList);
            weekDialog.setSelectedById(selectedWeek.getId());
        }
        if (!weekDialog.isShowing()) {
            viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0, 180, 0, 200));
            weekDialog.show((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * The time group refreshes the label and opens the current tab's picker. The two toggles
     * change only the rendering mode and never refetch.
     */
    @OnClick({R.id.textRecycle, R.id.viewGroupTime, R.id.textGiveOut})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewGroupTime:
                updateTimeGroup(null, true);
                break;
            case R.id.textGiveOut:
            case R.id.textRecycle:
                // Clears the stroke, colour and background of the previous toggle before
                // highlighting the new one, so only one toggle looks selected.
                if (selectedToggle != null) {
                    selectedToggle.setStrokeEnabled(false);
                    selectedToggle.setTextColor(getResources().getColor(R.color.textDefault999));
                    selectedToggle.setBackground(null);
                }
                selectedToggle = (MyTextView) view;
                selectedToggle.setStrokeEnabled(true);
                selectedToggle.setTextColor(getResources().getColor(R.color.textDefault_10));
                selectedToggle.setBackgroundResource(R.drawable.bg_ff5800_alpha5_stroke);
                // Redraws the same statisticsData in the new mode. This does nothing before the
                // first response because statisticsData is still null.
                refreshTicketView();
                break;
            default:
                break;
        }

    }

    /**
     * The null guard covers clicks before any data has arrived. Once data exists, the ticket part
     * of the response is bound.
     */
    private void refreshTicketView() {
        if (statisticsData == null) {
            return;
        }
        bindStatisticsView(viewTicket, statisticsData.getTicketInfo());
    }

    @SuppressLint("SetTextI18n")
    public void updateTimeGroup(Object obj, boolean isShowPicker) {
        switch (selectedTab) {
            case 0:
                // The first call on the day tab takes the else branch and sets today. Later calls
                // either apply the picked date or only refresh the label of the stored one.
                if (selectedDate != null) {
                    if (obj != null) {
                        String dateOfYmd = (String) obj;
                        selectedDate = DateUtil.parseDateToMillis(dateOfYmd, "yyyy-MM-dd");
                        // A picked date equal to today shows the today label. Other days are
                        // formatted by DateUtil.formatDateRangeFromString relative to the current
                        // time.
                        if (dateOfYmd.equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                            textGroupTime.setText(getString(R.string.date_today_day));
                        } else {
                            String s = DateUtil.formatDateWithPattern(selectedDate, "yyyy-MM-dd HH:mm:ss");
                            s = DateUtil.formatDateRangeFromString(s, System.currentTimeMillis(), "", true);
                            textGroupTime.setText(s);
                        }
                    } else {
                        if (DateUtil.formatDateWithPattern(selectedDate, "yyyy-MM-dd").equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                            textGroupTime.setText(getString(R.string.date_today_day));
                        } else {
                            String s = DateUtil.formatDateWithPattern(selectedDate, "yyyy-MM-dd HH:mm:ss");
                            s = DateUtil.formatDateRangeFromString(s, System.currentTimeMillis(), "", true);
                            textGroupTime.setText(s);
                        }
                    }
                } else {
                    // Formatting now as yyyy-MM-dd and parsing it back drops the time of day, so
                    // selectedDate holds midnight of today.
                    selectedDate = DateUtil.parseDateToMillis(
                            DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd"),
                            "yyyy-MM-dd");
                    textGroupTime.setText(getString(R.string.date_today_day));
                }
                if (isShowPicker) {
                    showDatePicker();
                }
                break;
            case 1:
                if (weekDictList == null) {
                    weekDictList = new ArrayList<>();
                    for (String str : MyApp.getAppContext().getResources().getStringArray(R.array.weekDict)) {
                        // Each array entry is split on a comma. The first two parts go into the
                        // bean, along with the entry's list position as a string.
                        String[] parts = str.split(",");
                        weekDictList.add(new DictInfoBean(parts[0], parts[1], "" + weekDictList.size()));
                    }
                }
                if (selectedWeek == null) {
                    // The default is the second list entry. Any obj passed on this first call is
                    // ignored, but pickers can only pass one after this default exists.
                    selectedWeek = weekDictList.get(1);
                } else if (obj != null) {
                    selectedWeek = (DictInfoBean) obj;
                }
                textGroupTime.setText(selectedWeek.getValue());
                if (isShowPicker) {
                    showWeekPicker();
                }
                break;
            case 2:
                if (monthDictList == null) {
                    monthDictList = new ArrayList<>();
                    for (String str : MyApp.getAppContext().getResources().getStringArray(R.array.monthDict)) {
                        String[] parts = str.split(",");
                        monthDictList.add(new DictInfoBean(parts[0], parts[1], "" + monthDictList.size()));
                    }
                }
                if (selectedMonth == null) {
                    selectedMonth = monthDictList.get(1);
                } else if (obj != null) {
                    selectedMonth = (DictInfoBean) obj;
                }
                textGroupTime.setText(selectedMonth.getValue());
                if (isShowPicker) {
                    showMonthPicker();
                }
                break;
        }
    }

    /**
     * Chooses recycle or give-out mode from the toggle tag. It shows the empty text when the mode
     * has no count; otherwise it fills the three rows and the chart.
     */
    public void bindStatisticsView(View viewTicket, AssetBillsStatisticsDataBean.StatisticsBean statistics) {
        boolean isRecycle = true;
        if (selectedToggle != null) {
            isRecycle = selectedToggle.getTag().toString().equals("1");
        }
        if (viewTicket.getVisibility() != View.VISIBLE) {
            viewTicket.setVisibility(View.VISIBLE);
        }
        // hasCount is asked per mode, so one mode can show the graph while the other shows the
        // empty text for the same data.
        if (!statistics.hasCount(isRecycle)) {
            viewTicket.findViewById(R.id.textEmpty).setVisibility(View.VISIBLE);
            viewTicket.findViewById(R.id.llGraph).setVisibility(View.GONE);
            return;
        } else {
            viewTicket.findViewById(R.id.textEmpty).setVisibility(View.GONE);
            viewTicket.findViewById(R.id.llGraph).setVisibility(View.VISIBLE);
        }
        String temp;

        TextView textRatio1 = viewTicket.findViewById(R.id.textRatio_viewConsume);
        TextView textValue1 = viewTicket.findViewById(R.id.textValue_viewConsume);
        if (isRecycle) {
            viewTicket.findViewById(R.id.viewColor_WriteOffScore).setBackgroundColor(ResUtils.getColor(R.color.asset_statistics_writeOff_score));
            // Each ratio gets a percent sign appended before being inserted into the string
            // resource. isAssetTypeOne switches the write-off wording between score and coupon.
            temp = statistics.isAssetTypeOne() ?
                    getString(R.string.asset_statistics_writeOff_score, statistics.getRecycleVerificationRatio() + "%") :
                    getString(R.string.asset_statistics_writeOff_coupon, statistics.getRecycleVerificationRatio() + "%");
            ((TextView) viewTicket.findViewById(R.id.textRatio_WriteOffScore)).setText(temp);
            temp = NumberFormatUtil.addThousandsSeparators(statistics.getRecycleVerification());
            ((TextView) viewTicket.findViewById(R.id.textValue_WriteOffScore)).setText(temp);

            temp = getString(R.string.asset_statistics_asset_expire, statistics.getRecycleOverdueExchangeRatio() + "%");
            ((TextView) viewTicket.findViewById(R.id.textRatio_AssetExpire)).setText(temp);
            temp = NumberFormatUtil.addThousandsSeparators(statistics.getRecycleOverdueExchange());
            ((TextView) viewTicket.findViewById(R.id.textValue_AssetExpire)).setText(temp);

            temp = getString(R.string.asset_statistics_recycle_consume, statistics.getConsumptionRatio(isRecycle) + "%");
            textRatio1.setText(temp);
        } else {
            // In give-out mode the write-off row is reused for the buy-card figures and the expire
            // row for the recharge figures, with a different colour swatch.
            viewTicket.findViewById(R.id.viewColor_WriteOffScore).setBackgroundColor(ResUtils.getColor(R.color.asset_statistics_buy_card_give));
            temp = getString(R.string.asset_statistics_buy_zs, statistics.getIssueBuyCardRatio() + "%");
            ((TextView) viewTicket.findViewById(R.id.textRatio_WriteOffScore)).setText(temp);
            temp = NumberFormatUtil.addThousandsSeparators(statistics.getIssueBuyCard());
            ((TextView) viewTicket.findViewById(R.id.textValue_WriteOffScore)).setText(temp);

            temp = getString(R.string.asset_statistics_recharge_zs, statistics.getIssueRechargeCardRatio() + "%");
            ((TextView) viewTicket.findViewById(R.id.textRatio_AssetExpire)).setText(temp);
            temp = NumberFormatUtil.addThousandsSeparators(statistics.getIssueRechargeCard());
            ((TextView) viewTicket.findViewById(R.id.textValue_AssetExpire)).setText(temp);

            temp = statistics.isAssetTypeOne() ?
                    getString(R.string.asset_giveOut_score_consume, statistics.getConsumptionRatio(isRecycle) + "%") :
                    getString(R.string.asset_giveOut_ticket_consume, statistics.getConsumptionRatio(isRecycle) + "%");
            textRatio1.setText(temp);
        }
        // The consumption row is shared by both modes; only its ratio label differs, and its value
        // is the consumption amount with thousands separators.
        temp = NumberFormatUtil.addThousandsSeparators(statistics.getConsumption(isRecycle));
        textValue1.setText(temp);

        // The chart is rebuilt on every bind from the same three ratios shown in the rows.
        bindPieChart(pieChart, isRecycle, statistics);
    }

    /**
     * isScore here only picks the title and write-off wording. Whether the write-off row is
     * shown follows the toggle tag, which defaults to the recycle layout when no toggle is
     * selected.
     */
    public void bindLabels(View viewTicket, boolean isScore) {
        ((TextView) viewTicket.findViewById(R.id.textTitle)).setText(isScore ?
                R.string.asset_statistics_score :
                R.string.asset_statistics_ticket);
        // Clears the consumption value so no old figure stays visible before data is bound.
        TextView textRatio1 = viewTicket.findViewById(R.id.textRatio_viewConsume);
        ((TextView) viewTicket.findViewById(R.id.textValue_viewConsume)).setText(null);

        boolean isRecycle = true;
        if (selectedToggle != null) {
            isRecycle = selectedToggle.getTag().toString().equals("1");
        }
        if (isRecycle) {
            // The write-off row appears only in recycle mode. bindStatisticsView does not change
            // its visibility, so this call decides it.
            viewTicket.findViewById(R.id.viewWriteOffScore).setVisibility(View.VISIBLE);
            String temp = getString(R.string.asset_statistics_recycle_consume, "");
            textRatio1.setText(temp);

            temp = isScore ?
                    getString(R.string.asset_statistics_writeOff_score, "") :
                    getString(R.string.asset_statistics_writeOff_coupon, "");
            ((TextView) viewTicket.findViewById(R.id.textRatio_WriteOffScore)).setText(temp);
            ((TextView) viewTicket.findViewById(R.id.textValue_WriteOffScore)).setText(null);
        } else {
            viewTicket.findViewById(R.id.viewWriteOffScore).setVisibility(View.GONE);
            String temp = isScore ?
                    getString(R.string.asset_giveOut_score_consume, "") :
                    getString(R.string.asset_giveOut_ticket_consume, "");
            textRatio1.setText(temp);
        }
    }

    /**
     * Applies the shared styling and hides the legend. The value-selected listener here has empty
     * callbacks, so tapping a slice triggers nothing in this class.
     */
    protected void initPieChart(PieChart pieChart) {
        stylePieChart(pieChart);
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);//不显示标识行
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

    @SuppressLint("SetTextI18n")
    protected void bindPieChart(PieChart pieChart, boolean isRecycle, AssetBillsStatisticsDataBean.StatisticsBean statistics) {
        PieChartInfo chartInfo = new PieChartInfo();
        chartInfo.addEntry(statisticsData.parseFloat(statistics.getConsumptionRatio(isRecycle)), R.color.asset_statistics_consume);
        if (isRecycle) {
            chartInfo.addEntry(statisticsData.parseFloat(statistics.getRecycleVerificationRatio()), R.color.asset_statistics_writeOff_score);
            chartInfo.addEntry(statisticsData.parseFloat(statistics.getRecycleOverdueExchangeRatio()), R.color.asset_statistics_asset_expire);
        } else {
            chartInfo.addEntry(statisticsData.parseFloat(statistics.getIssueBuyCardRatio()), R.color.asset_statistics_buy_card_give);
            chartInfo.addEntry(statisticsData.parseFloat(statistics.getIssueRechargeCardRatio()), R.color.asset_statistics_asset_expire);
        }

        // No label is given for the data set; the legend is disabled, so none is shown.
        PieDataSet dataSet = new PieDataSet(chartInfo.getPieEntries(), null);

        dataSet.setColors(chartInfo.getColors());
        dataSet.setDrawIcons(false);
        // Slice values are not drawn, so the percentages appear only in the text rows.
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // A selection shift of zero keeps a tapped slice from moving out of the ring.
        dataSet.setSelectionShift(0f);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // Setting new data replaces the previous slices entirely, so switching the toggle never
        // mixes the two modes.
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    /**
     * Draws the chart as a white-holed donut with no description or centre text and touch rotation
     * turned off.
     */
    protected void stylePieChart(PieChart pieChart) {
        // Percent mode sizes slices by their share of the sum, so ratios that do not add up to 100
        // are still scaled to a full circle.
        pieChart.setUsePercentValues(true);
        Description description = pieChart.getDescription();
        description.setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);
        // The hole takes 52.5 percent of the radius, leaving a ring for the slices.
        pieChart.setHoleRadius(52.5f);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(1f);
        // A rotation of -90 degrees starts the first slice, consumption, at the top of the ring.
        pieChart.setRotationAngle(-90);
        // disable rotation of the chart by touch
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setDrawRoundedSlices(false);
    }

}
