/*
 * Shows bill statistics for a day, week or month period chosen through three tabs, with summary
 * totals, highs and lows, and an income-versus-expenditure line chart. Selecting a tab animates
 * the indicator. Only when that animation finishes uncanceled does the code record the tab index,
 * render the default period label and call refreshData, which either reuses that tab's cached
 * result or sends a request through requestStatistics. Tapping the period label opens the tab's
 * picker, and a new pick updates the label and forces a fresh request. Each response is stored in
 * statisticsData and in that tab's cache, then updateAllViews redraws summary, chart and extremes
 * on the UI thread, while the income/expenditure toggle only switches which summary figures are
 * shown.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import indicator.tab.DictTabAdapter;
import indicator.tab.LineIndicatorConfig;
import indicator.tab.model.TabItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BillsStatisticsDataBean;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.http.CollectionBillRequest;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsStatistics;
import com.lanlazo.honey.chain.util.widget.LineChartView;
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
 * 收款账单统计
 */
public class CollectionBillsStatisticsMainActivity extends BaseActivity {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewGroupTime)
    ViewGroup viewGroupTime;
    @BindView(R.id.textGroupTime)
    TextView textGroupTime;
    @BindView(R.id.textMoneyCount)
    TextView textMoneyCount;
    @BindView(R.id.textMoney)
    TextView textMoney;

    @BindView(R.id.textChartUnit)
    TextView textChartUnit;
    @BindView(R.id.textHighestIncome)
    TextView textHighestIncome;
    @BindView(R.id.textLowestIncome)
    TextView textLowestIncome;
    @BindView(R.id.textHighestExpend)
    TextView textHighestExpend;
    @BindView(R.id.textLowestExpend)
    TextView textLowestExpend;

    @BindView(R.id.lineChartView)
    LineChartView lineChartView;

    /**
     * Stays -1 until the first tab animation ends, so updateGroupTime and refreshData do nothing
     * before then because no switch case matches.
     */
    int selectedTabIndex = -1;//-1表示首次加载
    /**
     * Chosen day as epoch millis with only its date part kept; null until the day tab is first
     * shown.
     */
    Long selectedDate = null;
    DateTimePopup datePicker;
    /**
     * Created lazily on first open and reused afterwards, so their item list and initial selection
     * are set only once.
     */
    DictPickerPopup weekPicker, monthPicker;
    /**
     * Default to the second dictionary entry the first time their tab is shown.
     */
    DictInfoBean selectedWeek = null, selectedMonth = null;
    /**
     * Its view tag decides whether receipt or disbursement totals are shown.
     */
    TextView selectedTab = null;//底部金额选中的文本

    /**
     * statisticsData is what the views render; the other three hold the last response per tab, so
     * switching back to a tab reuses it without a request until a picker forces a reload.
     */
    BillsStatisticsDataBean statisticsData, dayData = null, weekData = null, monthData = null;

    CollectionBillRequest httpRequest = new CollectionBillRequest();
    /**
     * One request body shared by every query; refreshData overwrites both of its fields before
     * each send.
     */
    QueryCollectionBillsStatistics queryRequest = new QueryCollectionBillsStatistics();

    /**
     * Kept so a newer tab tap can cancel the running indicator animation before starting its own.
     */
    ValueAnimator dateAnimator;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_bills_statistics_main_ui;
    }

    @Override
    protected void initView() {
        // Tabs go first because initTabs starts the first tab animation; the income toggle below
        // only styles the view, since statisticsData is still null and updateSummaryMoney skips
        // until the first response.
        initTabs();

        //默认是累计收款
        onClick(findViewById(R.id.textIncome));
    }


    /**
     * Builds one text tab per entry of the bills_statistics array and routes taps to an animated
     * switch; tab indexes 0, 1 and 2 are treated below as day, week and month.
     */
    private void initTabs() {
        final String[] headers = MyApp.getAppContext().getResources().getStringArray(R.array.bills_statistics);
        List<TabItem> tabs = new ArrayList<>();
        for (int i = 0; i < headers.length; ++i) {
            tabs.add(new TabItem(-1, -1, headers[i]));
        }

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode makes the tabs share the navigator width instead of scrolling.
        navigator.setAdjustMode(true);
        final DictTabAdapter commonTabAdapter = new DictTabAdapter(R.layout.linkage_data_dict_tab_item, R.drawable.bg_default_tab, null, tabs) {
            @Override
            protected void initTitleView(TextView textView) {
                DisplayUtil.setTextSizeFromRes(MyApp.getAppContext(), textView, R.dimen.sp_15);
            }

            @Override
            public void onDeselected(CommonPagerTitleView pagerTitleView, TextView textView, ImageView bgView) {
                textView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault999));
            }

            @Override
            public void onSelected(CommonPagerTitleView pagerTitleView, TextView textView, ImageView bgView) {
                textView.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.textDefault_10));
            }

            @Override
            public void initIndicator(LineIndicatorConfig config) {
                config.setMode(LinePagerIndicator.MODE_EXACTLY);
                config.setColors(MyApp.getAppContext().getResources().getColor(R.color.colorMain4));
                config.setRoundRadius(DisplayUtil.dpToPx(1.0F));
                config.setLineHeight(DisplayUtil.dpToPx(2.0F));
                config.setLineWidth(DisplayUtil.dpToPx(45.0F));
            }

            @Override
            public void selectTab(int index) {
                // A tap on the current tab is ignored; selectedTabIndex only changes in
                // onAnimationEnd, so a tap during an animation is compared with the old index.
                if (selectedTabIndex != index) {
                    magicIndicator.onPageSelected(index);

                    //动画...
                    if (dateAnimator != null) {
                        // Canceling makes the old animation's end listener return early, so only
                        // the latest tap commits its index and loads data.
                        dateAnimator.cancel();
                        dateAnimator = null;
                    }
                    // Example: moving from tab 0 to tab 2 gives a jump count of 2; the first
                    // selection, from -1 to 0, gives 1.
                    getIndicator(CollectionBillsStatisticsMainActivity.this).setJumpCount(Math.abs(index - selectedTabIndex));
                    AnimUtil.enableAnimations();
                    // Runs 0 to 1 when moving right and 1 to 0 when moving left, always scrolling
                    // from the lower of the two indexes, so 0 to 2 and 2 to 0 both report position
                    // 0 with the offset running in opposite directions.
                    dateAnimator = index > selectedTabIndex ? ValueAnimator.ofFloat(0, 1f) : ValueAnimator.ofFloat(1f, 0);
                    dateAnimator.setDuration(150);
                    dateAnimator.addUpdateListener(valueAnimator -> {
                        final float v = (float) valueAnimator.getAnimatedValue();
                        magicIndicator.onPageScrolled(index > selectedTabIndex ? selectedTabIndex : index, v, 0);
                    });
                    dateAnimator.addListener(new AnimatorListenerAdapter() {
                        // Per-animation flag, needed because Android still calls onAnimationEnd
                        // after a cancel; it stops a superseded switch from committing.
                        private boolean canceled = false;

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            canceled = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (canceled)
                                return;
                            // The index is set before updateGroupTime and refreshData because both
                            // branch on it; passing false lets a cached result for this tab be
                            // reused.
                            selectedTabIndex = index;
                            updateGroupTime(null, false);
                            refreshData(false);
                        }
                    });
                    dateAnimator.start();
                }
            }
        };
        navigator.setAdapter(commonTabAdapter);
        magicIndicator.setNavigator(navigator);
        // Starts the first load: the switch from -1 to 0 ends by showing today's label and
        // requesting day data.
        commonTabAdapter.selectTab(0);
    }


    /**
     * Renders the current tab's period label and, when resetAnim is true, opens that tab's picker.
     * newVal is a yyyy-MM-dd string for the day tab or a DictInfoBean for week and month, and null
     * keeps the current choice; a value of the other type throws ClassCastException.
     */
    @SuppressLint("SetTextI18n")
    public void updateGroupTime(Object newVal, boolean resetAnim) {
        switch (selectedTabIndex) {
            case 0: {//日
                if (selectedDate == null) {
                    // Formatting then parsing with yyyy-MM-dd keeps only the date part of now,
                    // matching the form of dates the picker returns.
                    selectedDate = DateUtil.parseDateToMillis(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
                    textGroupTime.setText(getString(R.string.date_today_day));//默认是今日
                } else {
                    if (newVal != null) {
                        String date = (String) newVal;
                        selectedDate = DateUtil.parseDateToMillis(date, "yyyy-MM-dd");
                        //======格式化日期范围
                        if (date.equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd")))//今天
                            textGroupTime.setText(getString(R.string.date_today_day));
                        else {
                            String range = DateUtil.formatDateRangeFromString(DateUtil.formatDateWithPattern(selectedDate, "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), "", true);
                            textGroupTime.setText(range);
                        }
                    } else {
                        // With no new value the label is recomputed rather than kept, since a date
                        // saved earlier stops being today once the day changes while the screen is
                        // open.
                        if (DateUtil.formatDateWithPattern(selectedDate, "yyyy-MM-dd").equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                            textGroupTime.setText(getString(R.string.date_today_day));//保持选择的日期可能是今日
                        } else {
                            String range = DateUtil.formatDateRangeFromString(DateUtil.formatDateWithPattern(selectedDate, "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis(), "", true);
                            textGroupTime.setText(range);
                        }
                    }
                }
                // Only the time-label tap passes true here; tab switches and picker results pass
                // false.
                if (resetAnim)
                    showDatePicker();
            }
            break;

            case 1: {//周
                // Built once from the weekDict array: each entry is split on commas, its first two
                // fields go to DictInfoBean and its position becomes the third argument, so every
                // entry needs at least one comma.
                if (weekDicts == null) {
                    weekDicts = new ArrayList<>();

                    final String[] dicts = MyApp.getAppContext().getResources().getStringArray(R.array.weekDict);
                    for (int i = 0; i < dicts.length; ++i) {
                        final String[] items = dicts[i].split(",");
                        DictInfoBean dictInfo = new DictInfoBean(items[0], items[1], i + "");
                        weekDicts.add(dictInfo);
                    }
                }

                // Defaulting to index 1 requires at least two entries in the array.
                if (selectedWeek == null)
                    selectedWeek = weekDicts.get(1);
                else if (newVal != null)
                    selectedWeek = (DictInfoBean) newVal;
                textGroupTime.setText(selectedWeek.getValue());
                if (resetAnim)
                    showWeekPicker();
            }
            break;

            case 2: {//月
                // Same lazy build as the week list, from the monthDict array.
                if (monthDicts == null) {
                    monthDicts = new ArrayList<>();

                    final String[] dicts = MyApp.getAppContext().getResources().getStringArray(R.array.monthDict);
                    for (int i = 0; i < dicts.length; ++i) {
                        final String[] items = dicts[i].split(",");
                        DictInfoBean dictInfo = new DictInfoBean(items[0], items[1], i + "");
                        monthDicts.add(dictInfo);
                    }
                }
                if (selectedMonth == null)
                    selectedMonth = monthDicts.get(1);
                else if (newVal != null)
                    selectedMonth = (DictInfoBean) newVal;
                textGroupTime.setText(selectedMonth.getValue());
                if (resetAnim)
                    showMonthPicker();
            }
            break;
        }
    }

    /**
     * Shows the loading dialog and sends queryRequest as prepared by refreshData; both outcomes
     * dismiss the dialog inside runOnUiThread so view work runs on the main thread whatever thread
     * calls the listener.
     */
    private void requestStatistics() {
        getLoadingDialog().show();
        httpRequest.statistics2(new OnHttpResponseListener<BillsStatisticsDataBean>() {
            @Override
            public void onFailure(ResponseDataBean responseData) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseData, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<BillsStatisticsDataBean> responseData) {
                // Cached under the tab selected when the response is handled, and assigned before
                // the UI update so updateAllViews reads the new data.
                statisticsData = responseData.getData();

                //缓存...
                switch (selectedTabIndex) {
                    case 0:
                        dayData = statisticsData;
                        break;
                    case 1:
                        weekData = statisticsData;
                        break;
                    case 2:
                        monthData = statisticsData;
                        break;
                    default:
                        break;
                }
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    updateAllViews();
                });
            }
        }, queryRequest);
    }

    /**
     * Loads data for the current tab: a request when the tab has no cache or doClick is true,
     * otherwise the cached result is shown at once. Picker results pass true, tab switches pass
     * false.
     */
    private void refreshData(boolean doClick) {
        switch (selectedTabIndex) {
            case 0: {//日
                if (dayData == null || doClick) {
                    Logger.logInfo("refreshDeal>>>http-day");
                    // dataType marks the period kind (1 day, 2 week, 3 month) and dateType carries
                    // the chosen value; both are rewritten every time because queryRequest is
                    // shared.
                    queryRequest.dataType = "1";
                    queryRequest.dateType = DateUtil.formatDateWithPattern(selectedDate, "yyyy-MM-dd");
                    requestStatistics();
                } else {
                    Logger.logInfo("refreshDeal>>>day");
                    statisticsData = dayData;
                    updateAllViews();
                }
            }
            break;

            case 1: {//周
                if (weekData == null || doClick) {
                    Logger.logInfo("refreshDeal>>>http-week");
                    queryRequest.dataType = "2";
                    queryRequest.dateType = selectedWeek.getId();
                    requestStatistics();
                } else {
                    Logger.logInfo("refreshDeal>>>week");
                    statisticsData = weekData;
                    updateAllViews();
                }
            }
            break;

            case 2: {//月
                if (monthData == null || doClick) {
                    Logger.logInfo("refreshDeal>>>http-month");
                    queryRequest.dataType = "3";
                    queryRequest.dateType = selectedMonth.getId();
                    requestStatistics();
                } else {
                    Logger.logInfo("refreshDeal>>>month");
                    statisticsData = monthData;
                    updateAllViews();
                }
            }
            break;
        }
    }

    /**
     * Creates the date popup once and shows it if not already open, rotating the arrow in
     * viewGroupTime's second child while it is open; the group therefore needs at least two
     * children.
     */
    private void showDatePicker() {
        if (datePicker == null) {
            datePicker = new DateTimePopup(this, R.layout.picker_timer_date_ui, false) {
                @Override
                protected void onResult(String timerStr) {
                    // Re-picking the already selected day is ignored, so no request is sent.
                    if (selectedDate != null && DateUtil.formatDateWithPattern(selectedDate, "yyyy-MM-dd").equals(timerStr)) {
                        Logger.logInfo("no change day");
                        return;
                    }
                    updateGroupTime(timerStr, false);
                    refreshData(true);
                }
            };

            // Rotates the arrow back from 180 to 0 degrees on close, mirroring the opening
            // rotation below.
            datePicker.setOnDismissListener(() -> viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180, 0, 0, 200)));
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(System.currentTimeMillis());
            // Today minus 59 days, plus today itself, gives 60 selectable days.
            startCal.add(Calendar.DATE, -59);//可选近60天
            Calendar endCal = Calendar.getInstance();
            endCal.setTimeInMillis(System.currentTimeMillis());
            datePicker.setDateRange(startCal, endCal);
        }

        // The isShowing guard stops repeated taps from showing the popup twice and re-running the
        // open rotation.
        if (!datePicker.isShowing()) {
            viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0, 180, 0, 200));
            datePicker.show((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * Week version of showDatePicker, relying on updateGroupTime to build weekDicts and
     * selectedWeek before calling here. Unlike the date picker, every pick calls refreshData(true)
     * without comparing it to the current week.
     */
    public void showWeekPicker() {
        if (weekPicker == null) {
            weekPicker = new DictPickerPopup(this) {
                @Override
                protected void onItemPicked(DictInfoBean selectedDict) {
                    updateGroupTime(selectedDict, false);
                    refreshData(true);
                }
            };
            weekPicker.setOnDismissListener(() -> viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180, 0, 0, 200)));
            weekPicker.setTitle(-1);
            weekPicker.setItems(weekDicts);
            weekPicker.setSelectedById(selectedWeek.getId());
        }

        if (!weekPicker.isShowing()) {
            viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0, 180, 0, 200));
            weekPicker.show((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * Month version of showWeekPicker, fed by monthDicts and selectedMonth.
     */
    public void showMonthPicker() {
        if (monthPicker == null) {
            monthPicker = new DictPickerPopup(this) {
                @Override
                protected void onItemPicked(DictInfoBean selectedDict) {
                    updateGroupTime(selectedDict, false);
                    refreshData(true);
                }
            };
            monthPicker.setOnDismissListener(() -> viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180, 0, 0, 200)));
            monthPicker.setTitle(-1);
            monthPicker.setItems(monthDicts);
            monthPicker.setSelectedById(selectedMonth.getId());
        }

        if (!monthPicker.isShowing()) {
            viewGroupTime.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0, 180, 0, 200));
            monthPicker.show((ViewGroup) getWindow().getDecorView());
        }
    }


    /**
     * Filled lazily by updateGroupTime and handed to the pickers; null until their tab is first
     * shown.
     */
    List<DictInfoBean> weekDicts;
    List<DictInfoBean> monthDicts;

    /**
     * Handles the time label and the income/expenditure pair; initView also calls it directly to
     * preselect income.
     */
    @OnClick({R.id.viewGroupTime, R.id.textIncome, R.id.textExpend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewGroupTime: {
                // Re-renders the label and opens the current tab's picker; before the first tab
                // switch finishes, selectedTabIndex is -1 and nothing happens.
                updateGroupTime(null, true);
            }
            break;

            case R.id.textIncome:
            case R.id.textExpend: {
                // Resets the previous choice's color, background and typeface before styling the
                // tapped view, so only the tapped one stays highlighted.
                if (selectedTab != null) {
                    selectedTab.setTextColor(getResources().getColor(R.color.textDefault999));
                    selectedTab.setBackground(null);
                    selectedTab.setTypeface(Typeface.create(selectedTab.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    selectedTab.invalidate();
                }
                selectedTab = (TextView) view;
                selectedTab.setTextColor(getResources().getColor(R.color.textDefault_10));
                selectedTab.setBackgroundResource(R.drawable.bg_ff5800_alpha5_stroke);

                // Bold comes from the paint's fake-bold flag rather than a bold typeface.
                selectedTab.getPaint().setFakeBoldText(true);
                updateSummaryMoney();
            }
            break;
        }
    }


    /**
     * Shows the count and amount for the side named by the selected view's tag: tag "2" means
     * receipts and any other tag disbursements. The view needs a tag in the layout, and nothing is
     * shown until statisticsData exists.
     */
    private void updateSummaryMoney() {
        if (selectedTab != null && statisticsData != null) {
            String incomeStr = null;
            if (selectedTab.getTag().toString().equals("2")) {//收款额
                textMoneyCount.setText(getString(R.string.statistics_money_count, statisticsData.getReceiptCount()));
                incomeStr = statisticsData.getReceiptMoneyStr();

                textMoney.setText(NumberFormatUtil.addThousandsSeparators(incomeStr));
            } else {
                textMoneyCount.setText(getString(R.string.statistics_money_count, statisticsData.getDisbursementCount()));
                incomeStr = statisticsData.getDisbursementMoneyStr();

                textMoney.setText(NumberFormatUtil.addThousandsSeparators(incomeStr));
            }
        }
    }

    /**
     * Rebuilds the chart from scratch: an income series then an expenditure series, each point
     * labelled by getAxisLabel from its index, series length and time, and valued by its money;
     * refresh draws once at the end.
     */
    private void drawChart() {
        lineChartView.clear();
        LineChartView.DataSet dataSet = lineChartView.addDataSet(getResources().getColor(R.color.collection_statistics_chart_income));
        for (int i = 0; i < statisticsData.getInValues().size(); i++) {
            BillsStatisticsDataBean.ChartBean dataBean = statisticsData.getInValues().get(i);
            lineChartView.addPoint(dataSet.points, statisticsData.getAxisLabel(i, statisticsData.getInValues().size(), dataBean.getTime()), "", dataBean.getMoney(), false);
        }
        dataSet = lineChartView.addDataSet(getResources().getColor(R.color.collection_statistics_chart_expend));
        for (int i = 0; i < statisticsData.getOutValues().size(); i++) {
            BillsStatisticsDataBean.ChartBean dataBean = statisticsData.getOutValues().get(i);
            lineChartView.addPoint(dataSet.points, statisticsData.getAxisLabel(i, statisticsData.getOutValues().size(), dataBean.getTime()), "", dataBean.getMoney(), false);
        }
        lineChartView.refresh();
    }

    /**
     * Redraws everything derived from statisticsData, which must be non-null; every caller sets it
     * just before calling.
     */
    private void updateAllViews() {
        updateSummaryMoney();

        drawChart();

        textHighestIncome.setText(NumberFormatUtil.addThousandsSeparators(statisticsData.getMaxReceiptMoneyStr()));
        textLowestIncome.setText(NumberFormatUtil.addThousandsSeparators(statisticsData.getMinReceiptMoneyStr()));
        textHighestExpend.setText(NumberFormatUtil.addThousandsSeparators(statisticsData.getMaxDisbursementMoneyStr()));
        textLowestExpend.setText(NumberFormatUtil.addThousandsSeparators(statisticsData.getMinDisbursementMoneyStr()));
    }
}
