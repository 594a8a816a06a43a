/*
 * Shows statistics for one asset card, whose id comes from the "details_id" intent extra. loadData
 * starts five HTTP requests at once, and they all share the pendingRequests counter. Each callback
 * lowers the counter, stores its result in a field and fills its own section on the UI thread.
 * finishRequest then reveals the content and dismisses the loading dialog once all five have
 * answered, whether they succeeded or failed. The screen also draws a daily recharge/write-off
 * line chart, whose tapped points update the summary texts, and a ring chart of circulation
 * ratios. A scroll listener shows or clears the asset name in the title bar.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ActiveAssetCirculationStatisticsBean
import com.lanlazo.honey.chain.bean.ActiveAssetDataBean
import com.lanlazo.honey.chain.bean.ActiveAssetMoneyChartItemBean
import com.lanlazo.honey.chain.bean.ActiveAssetMoneyStatisticsBean
import com.lanlazo.honey.chain.bean.ActiveAssetVipStatisticsBean
import com.lanlazo.honey.chain.bean.PieChartInfo
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ShareholderDetailsActivity
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.LineChartView
import com.lanlazo.honey.chain.util.widget.TitleBar
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil

/**
 * Suppresses the lint warning for building TextView text by string concatenation, as with the "￥"
 * prefixes below.
 */
@SuppressLint("SetTextI18n")
class ActiveCardStatisticsJfkMainActivity : BaseActivity() {

    /**
     * Read from the "details_id" extra, passed to every request and forwarded to the details
     * screen under the key "assetId".
     */
    var assetId: String? = null
    /**
     * Each of these fields holds the data of one response; it stays null until that response
     * succeeds, and may still be null if the response carried no data.
     */
    var assetData: ActiveAssetDataBean? = null
    var vipStatistics: ActiveAssetVipStatisticsBean? = null
    var moneyStatistics: ActiveAssetMoneyStatisticsBean? = null
    var chartItems: List<ActiveAssetMoneyChartItemBean>? = null
    var circulationStatistics: ActiveAssetCirculationStatisticsBean? = null

    // Requests still running; the content is shown once this drops to zero.
    var pendingRequests = -1
    /**
     * Issues the five requests; every callback it gets is expected to hop to the UI thread itself
     * through runOnUiThread.
     */
    private var httpRequests = ActiveHttpHelper()
    /**
     * True while the title bar shows no title; the scroll listener flips it so setTitle and
     * clearTitle run only on a change, not on every scroll event.
     */
    var titleCollapsed = true

    /**
     * Layout that holds every view looked up below by id.
     */
    override fun getLayoutId() = R.layout.activity_active_card_statistics_jfk_ui

    /**
     * Order matters: readArguments may call finish, and the isFinishing check then skips all
     * setup. The pie chart is styled before loadData so that fillPieChart only has to supply data.
     */
    override fun initView() {
        readArguments()
        if (isFinishing) return
        setupPieChart(findViewById(R.id.pieChart))
        setupListeners()
        loadData()
    }

    /**
     * With no intent, no extras or no "details_id" key, the activity finishes, because every
     * request needs the id.
     */
    private fun readArguments() {
        val arguments = if (intent != null) intent.extras else null
        if (arguments == null || !arguments.containsKey("details_id")) {
            finish()
            return
        }
        assetId = arguments.getString("details_id")
    }

    private fun setupListeners() {
        // Uses two thresholds as hysteresis: the title appears at scrollY >= 40 and clears below
        // 30. For example, scrolling to 45 shows it, back to 35 keeps it, and down to 25 clears
        // it, so small jitter near one edge does not toggle it.
        findViewById<NestedScrollView>(R.id.viewScroll)
                .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                    if (findViewById<NestedScrollView>(R.id.viewScroll).scrollY >= 40 && titleCollapsed) {
                        titleCollapsed = false
                        // assetData is null until the base-data request succeeds, so scrolling
                        // earlier passes a null title.
                        findViewById<TitleBar>(R.id.titleBar).setTitle(assetData?.assetName)
                    } else if (findViewById<NestedScrollView>(R.id.viewScroll).scrollY < 30 && !titleCollapsed) {
                        titleCollapsed = true
                        findViewById<TitleBar>(R.id.titleBar).clearTitle()
                    }
                })
        // Relies on refreshLineChart adding the recharge set first (index 0) and the write-off set
        // second (index 1). Both sets get one point per day, so itemIndex refers to the same day
        // in each.
        findViewById<LineChartView>(R.id.lineChartView).setItemClickListener(object : LineChartView.ItemClickListener {
            override fun onItemClick(setIndex: Int, itemIndex: Int) {
                // Both summary texts always follow the tapped day, whichever line was hit.
                findViewById<TextView>(R.id.textPieRecharge).text =
                        NumberFormatUtil.formatWithDecimals((findViewById<LineChartView>(R.id.lineChartView)
                                .lineValueDataBeans[0] as LineChartView.DataSet).points[itemIndex].value2, 2, false)
                findViewById<TextView>(R.id.textPieWriteOff).text =
                        NumberFormatUtil.formatWithDecimals((findViewById<LineChartView>(R.id.lineChartView)
                                .lineValueDataBeans[1] as LineChartView.DataSet).points[itemIndex].value2, 2, false)
                // A negative setIndex clears the label. Set 0 shows a recharge amount and any
                // other set shows a write-off amount, each in its own text color, formatted to two
                // decimals.
                findViewById<TextView>(R.id.textClickData).text =
                        if (setIndex >= 0) {
                            val money = NumberFormatUtil.formatWithDecimals((findViewById<LineChartView>(R.id.lineChartView)
                                    .lineValueDataBeans[setIndex] as LineChartView.DataSet).points[itemIndex].value2, 2, false)
                            if (setIndex == 0) {
                                findViewById<TextView>(R.id.textClickData).setTextColor(0xFFFB6F21.toInt())
                                "充值￥$money"
                            } else {
                                findViewById<TextView>(R.id.textClickData).setTextColor(0xFF0187E9.toInt())
                                "核销￥$money"
                            }
                        } else null
            }
        })
        // Opens the details screen for the same asset.
        findViewById<RelativeLayout>(R.id.viewDetails).setOnClickListener(View.OnClickListener {
            val bundle = Bundle()
            bundle.putString("assetId", assetId)
            openActivity(ShareholderDetailsActivity::class.java, bundle)
        })
    }

    /**
     * Runs after each response, success or failure. The content only appears once the counter
     * reaches zero or below, so with five requests it shows after the fifth reply.
     */
    private fun finishRequest() {
        if (pendingRequests <= 0) {
            runOnUiThread {
                loadingDialog.dismiss()
                findViewById<LinearLayout>(R.id.viewContent).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The counter is set to 5 before any request starts, matching the five calls below, so an
     * early reply cannot see zero too soon. For example, after four replies it is 1 and nothing
     * shows; the fifth brings it to 0 and reveals the content.
     */
    private fun loadData() {
        pendingRequests = 5
        // Base data fills the name, worth and status texts.
        httpRequests.getAssetCardBaseData(object : OnHttpResponseListener<ActiveAssetDataBean> {
            override fun onSuccess(result: ResponseDataBean<ActiveAssetDataBean>) {
                // The decrement happens before posting to the UI thread, so finishRequest already
                // sees the new count.
                pendingRequests--
                assetData = result.data
                runOnUiThread {
                    if (assetData != null) {
                        findViewById<TextView>(R.id.textName).text = assetData?.assetName
                        findViewById<TextView>(R.id.textWorth).text = "￥${assetData?.worthStr}"
                        findViewById<TextView>(R.id.textStatus).text = assetData?.statusDict
                    }
                    finishRequest()
                }
            }

            // A failure still counts as a reply, so the content appears even when some requests
            // fail; the error handler reports the problem through the toast.
            override fun onFailure(error: ResponseDataBean<ActiveAssetDataBean>?) {
                pendingRequests--
                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), error, toast)
                    finishRequest()
                }
            }
        }, assetId)
        // VIP statistics fill the total, yesterday and last-month member counts.
        httpRequests.getAssetCardVipStatistics(object : OnHttpResponseListener<ActiveAssetVipStatisticsBean> {
            override fun onSuccess(result: ResponseDataBean<ActiveAssetVipStatisticsBean>) {
                pendingRequests--
                vipStatistics = result.data
                runOnUiThread {
                    if (vipStatistics !=null) {
                        findViewById<TextView>(R.id.textVipCount).text =
                                vipStatistics?.total.toString()
                        findViewById<TextView>(R.id.textAddVipCount_yesterday).text =
                                vipStatistics?.yesterdayNum.toString()
                        findViewById<TextView>(R.id.textAddVipCount_preMonth).text =
                                vipStatistics?.lastMonthNum.toString()
                    }
                    finishRequest()
                }
            }

            override fun onFailure(error: ResponseDataBean<ActiveAssetVipStatisticsBean>?) {
                pendingRequests--
                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), error, toast)
                    finishRequest()
                }
            }
        }, assetId)
        // Money statistics come as preformatted strings and are shown as they are.
        httpRequests.getAssetCardMoneyStatistics(object : OnHttpResponseListener<ActiveAssetMoneyStatisticsBean> {
            override fun onSuccess(result: ResponseDataBean<ActiveAssetMoneyStatisticsBean>) {
                pendingRequests--
                moneyStatistics = result.data
                runOnUiThread {
                    if (moneyStatistics !=null) {
                        findViewById<TextView>(R.id.textRechargeTotal).text =
                                moneyStatistics?.rechargeTotalStr
                        findViewById<TextView>(R.id.textYesterdayRechargeMoney).text =
                                moneyStatistics?.yesterdayRechargeStr
                        findViewById<TextView>(R.id.textTotalWriteOff).text =
                                moneyStatistics?.useTotalStr
                        findViewById<TextView>(R.id.textYesterdayWriteOff).text =
                                moneyStatistics?.yesterdayUseStr
                    }
                    finishRequest()
                }
            }

            override fun onFailure(error: ResponseDataBean<ActiveAssetMoneyStatisticsBean>?) {
                pendingRequests--
                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), error, toast)
                    finishRequest()
                }
            }
        }, assetId)
        // Chart items drive refreshLineChart.
        httpRequests.getAssetCardMoneyChart(object : OnHttpResponseListener<List<ActiveAssetMoneyChartItemBean>> {
            override fun onSuccess(result: ResponseDataBean<List<ActiveAssetMoneyChartItemBean>>) {
                pendingRequests--
                chartItems = result.data
                runOnUiThread {
                    refreshLineChart()
                    finishRequest()
                }
            }

            override fun onFailure(error: ResponseDataBean<List<ActiveAssetMoneyChartItemBean>>?) {
                pendingRequests--
                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), error, toast)
                    // Refreshing on failure too shows the empty state, because chartItems is still
                    // null if no earlier success stored data.
                    refreshLineChart()
                    finishRequest()
                }
            }
        }, assetId)
        // Circulation statistics feed the ring chart; on failure or null data the chart is left
        // empty with only its styling.
        httpRequests.getAssetCardCirculationStatistics(object : OnHttpResponseListener<ActiveAssetCirculationStatisticsBean> {
            override fun onSuccess(result: ResponseDataBean<ActiveAssetCirculationStatisticsBean>) {
                pendingRequests--
                circulationStatistics = result.data
                runOnUiThread {
                    if (circulationStatistics !=null) fillPieChart(findViewById(R.id.pieChart))
                    finishRequest()
                }
            }

            override fun onFailure(error: ResponseDataBean<ActiveAssetCirculationStatisticsBean>?) {
                pendingRequests--
                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), error, toast)
                    finishRequest()
                }
            }
        }, assetId)
    }

    /**
     * Hides the legend and runs a 200 ms vertical animation. The selection listener has empty
     * bodies, so tapping a slice only highlights it.
     */
    private fun setupPieChart(pieChart: PieChart) {
        stylePieChart(pieChart)
        pieChart.legend.isEnabled = false
        pieChart.animateY(200, Easing.EaseInOutQuad)
        pieChart.setOnChartValueSelectedListener(PieChartSelectionListener())
    }

    /**
     * Percent mode makes each slice proportional to its share of the sum, so the three ratios need
     * not add up to 100. A 72.5% hole leaves a thin ring, and -90 degrees equals the library's
     * default start angle of 270.
     */
    private fun stylePieChart(pieChart: PieChart) {
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        pieChart.dragDecelerationFrictionCoef = 0.95f
        pieChart.setDrawCenterText(true)
        pieChart.isDrawHoleEnabled = true
        pieChart.holeRadius = 72.5f
        pieChart.setHoleColor(Color.WHITE)
        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)
        pieChart.transparentCircleRadius = 1f
        pieChart.rotationAngle = -90f
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = true
        pieChart.setDrawRoundedSlices(false)
    }

    /**
     * If the statistics are null or every ratio is zero, the chart is swapped for an empty view,
     * since there is nothing to draw.
     */
    private fun fillPieChart(pieChart: PieChart) {
        val statistics = circulationStatistics
        if (statistics == null || statistics.isAllRatioZero!!) {
            findViewById<LinearLayout>(R.id.viewPieChart).visibility = View.GONE
            findViewById<View>(R.id.emptyView_pieChart).visibility = View.VISIBLE
            return
        }
        findViewById<LinearLayout>(R.id.viewPieChart).visibility = View.VISIBLE
        findViewById<View>(R.id.emptyView_pieChart).visibility = View.GONE
        // Each row pairs a count with thousands separators and a ratio with two decimals plus "%",
        // inserted into its string resource.
        findViewById<TextView>(R.id.textChartUsed).text = NumberFormatUtil.addThousandsSeparators(statistics.useTotal.toString())
        findViewById<TextView>(R.id.textUsedRatio).text = MyApp.getAppContext().getString(R.string.asset_statistics_used, NumberFormatUtil.formatWithDecimals(statistics.useRatio!!.toDouble(), 2, true) + "%")
        findViewById<TextView>(R.id.textChartNoUsed).text = NumberFormatUtil.addThousandsSeparators(statistics.usableTotal.toString())
        findViewById<TextView>(R.id.textNoUsedRatio).text = MyApp.getAppContext().getString(R.string.asset_statistics_noUsed, NumberFormatUtil.formatWithDecimals(statistics.usableRatio!!.toDouble(), 2, true) + "%")
        findViewById<TextView>(R.id.textChartUsable).text = NumberFormatUtil.addThousandsSeparators(statistics.unSaleTotal.toString())
        findViewById<TextView>(R.id.textUsableRatio).text = MyApp.getAppContext().getString(R.string.asset_statistics_usable, NumberFormatUtil.formatWithDecimals(statistics.unSaleRatio!!.toDouble(), 2, true) + "%")
        // Builds a two-line center label: a small grey prefix over a large dark total. For
        // example, "发放总量\n1,234" gives prefix spans 0..4 and total spans 5..10.
        val totalText = NumberFormatUtil.addThousandsSeparators(statistics.issueTotal.toString())
        val centerPrefix = "发放总量"
        val centerText = "$centerPrefix\n$totalText"
        val spannableString = SpannableString(centerText)
        val startIndex = centerText.indexOf(centerPrefix)
        spannableString.setSpan(ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault999)), startIndex, startIndex + centerPrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_13)), startIndex, startIndex + centerPrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // indexOf finds the total on the second line, because the prefix contains no digits.
        val totalStartIndex = centerText.indexOf(totalText)
        spannableString.setSpan(ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault222)), totalStartIndex, totalStartIndex + totalText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_28)), totalStartIndex, totalStartIndex + totalText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        pieChart.centerText = spannableString
        // Slices are added in this order: used, usable, unsold, each with its own color resource.
        val pieChartInfo = PieChartInfo()
        pieChartInfo.addEntry(statistics.useRatio!!.toFloat(), R.color.active_status_used)
        pieChartInfo.addEntry(statistics.usableRatio!!.toFloat(), R.color.active_status_not_used)
        pieChartInfo.addEntry(statistics.unSaleRatio!!.toFloat(), R.color.active_status_usable)
        val dataSet = PieDataSet(pieChartInfo.getPieEntries(), null as String?)
        dataSet.setColors(pieChartInfo.getColors())
        dataSet.setDrawIcons(false)
        // Slice labels are off; the percentages appear in the side texts instead.
        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        // A zero selection shift keeps a tapped slice in place instead of pushing it outward.
        dataSet.selectionShift = 0f
        val pieData = PieData(dataSet)
        pieData.setValueFormatter(PercentFormatter(pieChart))
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.WHITE)
        pieChart.data = pieData
        // Clears any highlight left from a previous fill.
        pieChart.highlightValues(null)
        pieChart.invalidate()
    }

    /**
     * Three cases: null items show zero totals and the empty view; an empty list does the same
     * after adding two empty sets; otherwise both sets get one point per day. The chart is cleared
     * first so a reload does not stack sets.
     */
    private fun refreshLineChart() {
        findViewById<LineChartView>(R.id.lineChartView).clear()
        if (chartItems == null) {
            findViewById<TextView>(R.id.textPieRecharge).text = "0.00"
            findViewById<TextView>(R.id.textPieWriteOff).text = "0.00"
            findViewById<LineChartView>(R.id.lineChartView).visibility = View.GONE
            findViewById<View>(R.id.emptyView_chart).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textMsg).setText(R.string.vip_recharge_chart_empty)
            return
        }
        if (chartItems!!.size > 0) {
            // The first day's amounts are shown until the user taps a point.
            findViewById<TextView>(R.id.textPieRecharge).text = chartItems!![0].dayRechargeMoney.toString()
            findViewById<TextView>(R.id.textPieWriteOff).text = chartItems!![0].dayConsumeMoney.toString()
        } else {
            findViewById<TextView>(R.id.textPieRecharge).text = "0.00"
            findViewById<TextView>(R.id.textPieWriteOff).text = "0.00"
        }
        // Adding order fixes the set indexes the click listener reads: recharge is 0 and write-off
        // is 1.
        val rechargeDataSet = findViewById<LineChartView>(R.id.lineChartView)
                .addDataSet(ResourceUtil.getColor(R.color.active_chart_recharge), ResourceUtil.getColor(R.color.active_chart_recharge_cur))
        val writeOffDataSet = findViewById<LineChartView>(R.id.lineChartView)
                .addDataSet(ResourceUtil.getColor(R.color.active_chart_writeOff), ResourceUtil.getColor(R.color.active_chart_writeOff_cur))
        if (chartItems!!.size > 0) {
            findViewById<View>(R.id.lineChartView).visibility = View.VISIBLE
            findViewById<View>(R.id.emptyView_chart).visibility = View.GONE
            // Shortens date labels: the first entry whose first three characters differ from the
            // last full label keeps its full time, and later entries sharing them show only
            // substring(3). For example, "03-01", "03-02", "04-01" become "03-01", "02", "04-01".
            // Every time must be at least three characters long.
            var curMonthText: String? = null
            for (i in 0 until chartItems!!.size) {
                val bean = chartItems!![i]
                var dateText: String
                if (curMonthText != null) {
                    val monthText = bean.time.substring(0, 3)
                    if (curMonthText.contains(monthText)) {
                        dateText = bean.time.substring(3)
                    } else {
                        dateText = bean.time
                        curMonthText = bean.time
                    }
                } else {
                    dateText = bean.time
                    curMonthText = bean.time
                }
                // Both sets get the same label for each day, which keeps their indexes aligned.
                findViewById<LineChartView>(R.id.lineChartView).addPoint(rechargeDataSet.points, dateText, "", bean.dayRechargeMoney.toFloat(), false)
                findViewById<LineChartView>(R.id.lineChartView).addPoint(writeOffDataSet.points, dateText, "", bean.dayConsumeMoney.toFloat(), false)
            }
        } else {
            findViewById<View>(R.id.lineChartView).visibility = View.GONE
            findViewById<View>(R.id.emptyView_chart).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textMsg).setText(R.string.vip_recharge_chart_empty)
        }
        // Redraws in every non-null case, including the empty list, so the earlier clear takes
        // effect.
        findViewById<LineChartView>(R.id.lineChartView).refresh()
    }

    /**
     * Meets the chart's listener interface without reacting to selections.
     */
    class PieChartSelectionListener : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry, h: Highlight) {
        }

        override fun onNothingSelected() {
        }
    }
}
