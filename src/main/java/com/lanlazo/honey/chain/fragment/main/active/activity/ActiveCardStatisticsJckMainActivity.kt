/*
 * Shows statistics for one asset card, whose id comes from the "details_id" intent extra: a
 * header, member counts, recharge and write-off totals, a ring chart of circulation ratios, and
 * two daily line charts. initView reads the id, sets up the pie chart and listeners, then starts
 * five requests together. Each response is stored in its own field and drawn on the UI thread.
 * Every callback, on success or failure, lowers pendingRequests by one and calls
 * showContentIfReady, which hides the loading dialog and shows the content once the count reaches
 * zero. The stored results are also read later, for example by the scroll listener for the title.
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
 * Screen that starts its requests from initView and draws each section as its response comes back,
 * sharing the results through the fields below.
 */
class ActiveCardStatisticsJckMainActivity : BaseActivity() {

    /**
     * Set only from the "details_id" extra. It is passed to every request and is sent on as
     * "assetId" when the details row is tapped.
     */
    var detailsId: String? = null

    /**
     * Each of these five fields is filled by the onSuccess of one request. It stays null if that
     * request fails or returns no data.
     */
    var assetData: ActiveAssetDataBean? = null
    var vipStatistics: ActiveAssetVipStatisticsBean? = null
    var moneyStatistics: ActiveAssetMoneyStatisticsBean? = null
    var moneyChartItems: List<ActiveAssetMoneyChartItemBean>? = null
    var circulationStatistics: ActiveAssetCirculationStatisticsBean? = null

    /**
     * Starts at -1 until requestAllStatistics sets it to 5. Each callback lowers it once, and
     * showContentIfReady acts at zero or below.
     */
    var pendingRequests = -1

    private val httpRequests = ActiveHttpHelper()

    /**
     * Tracks whether the title bar is currently empty, so the scroll listener changes the title
     * only when the state flips.
     */
    var isHeaderVisible = true

    override fun getLayoutId(): Int {
        return R.layout.activity_active_card_statistics_jck_ui
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // readIntentExtras calls finish() when the id is missing. The isFinishing check stops
        // chart setup and all requests in that case.
        readIntentExtras()
        if (isFinishing) return
        val pieChart = findViewById<PieChart>(R.id.pieChart)
        initPieChart(pieChart)
        setupListeners()
        requestAllStatistics()
    }

    /**
     * Tap highlighting is enabled below, but selecting or clearing a slice triggers nothing.
     */
    private class NoOpValueSelectedListener : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry, h: Highlight) {}
        override fun onNothingSelected() {}
    }


    /**
     * Sets only the static look and behaviour of the ring. Data and centre text are added later by
     * updatePieChart.
     */
    private fun initPieChart(pieChart: PieChart) {
        // configure pie chart
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false

        // enable hole and configure
        pieChart.dragDecelerationFrictionCoef = 0.95f
        pieChart.setDrawCenterText(true)
        pieChart.isDrawHoleEnabled = true
        // Hole radius is a percentage of the chart radius, so 72.5 leaves a thin ring around a
        // large centre for the text.
        pieChart.holeRadius = 72.5f      // 设置空洞半径
        pieChart.setHoleColor(Color.WHITE) // 设置空洞颜色
        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)
        // Set below the hole radius, so no translucent band shows around the hole.
        pieChart.transparentCircleRadius = 1f

        // -90 degrees puts the start of the first slice at the top of the circle.
        pieChart.rotationAngle = -90f // initial rotation
        pieChart.isRotationEnabled = false    // 禁止用户手动旋转(拖动)环状图
        pieChart.isHighlightPerTapEnabled = true

        pieChart.setDrawRoundedSlices(false)

        pieChart.legend.isEnabled = false

        pieChart.animateY(200, Easing.EaseInOutQuad)
        pieChart.setOnChartValueSelectedListener(NoOpValueSelectedListener())
    }

    /**
     * Draws the circulation ring from circulationStatistics. It falls back to the empty view when
     * there is no data or isAllRatioZero reports true, which keeps an all-zero chart from being
     * drawn.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePieChart(pieChart: PieChart) {
        // 如果是空的就隐藏
        if (circulationStatistics == null || circulationStatistics?.isAllRatioZero()!!) {
            findViewById<LinearLayout>(R.id.viewPieChart).visibility = View.GONE
            findViewById<View>(R.id.emptyView_pieChart).visibility = View.VISIBLE
            return
        }
        findViewById<LinearLayout>(R.id.viewPieChart).visibility = View.VISIBLE
        findViewById<View>(R.id.emptyView_pieChart).visibility = View.GONE

        // Each row pairs a total with its ratio: textChartUsed uses useTotal, textChartNoUsed uses
        // usableTotal, and textChartUsable uses unSaleTotal.
        findViewById<TextView>(R.id.textChartUsed).text =
            NumberFormatUtil.addThousandsSeparators(circulationStatistics?.useTotal.toString())
        findViewById<TextView>(R.id.textUsedRatio).text =
            MyApp.getAppContext().getString(R.string.asset_statistics_used, NumberFormatUtil.formatWithDecimals(circulationStatistics?.useRatio?.toDouble()!!, 2L, true).plus('%'))

        findViewById<TextView>(R.id.textChartNoUsed).text =
            NumberFormatUtil.addThousandsSeparators(circulationStatistics?.usableTotal.toString())
        findViewById<TextView>(R.id.textNoUsedRatio).text =
            MyApp.getAppContext().getString(R.string.asset_statistics_noUsed, NumberFormatUtil.formatWithDecimals(circulationStatistics?.usableRatio?.toDouble()!!, 2L, true).plus('%'))

        findViewById<TextView>(R.id.textChartUsable).text =
            NumberFormatUtil.addThousandsSeparators(circulationStatistics?.unSaleTotal.toString())
        findViewById<TextView>(R.id.textUsableRatio).text =
            MyApp.getAppContext().getString(R.string.asset_statistics_usable, NumberFormatUtil.formatWithDecimals(circulationStatistics?.unSaleRatio?.toDouble()!!, 2L, true).plus('%'))

//        图表中心的文描述
        val strIssue = NumberFormatUtil.addThousandsSeparators(circulationStatistics?.issueTotal.toString())
        // The centre text is two lines, the label and then the issued total. Each part gets its
        // own colour and absolute size.
        val labelIssue = "发放总量"
        val centerText = "$labelIssue\n$strIssue"
        val spannable = SpannableString(centerText)
        var index = centerText.indexOf(labelIssue)
        spannable.setSpan(
            ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault999)),
            index,
            index + labelIssue.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_13)),
            index,
            index + labelIssue.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The label has no digits, so the first match of the formatted total is always on the
        // second line, after the newline.
        index = centerText.indexOf(strIssue)
        spannable.setSpan(
            ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault222)),
            index,
            index + strIssue.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_28)),
            index,
            index + strIssue.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        pieChart.setCenterText(spannable)


        // The slices are added in the same order as the three rows above (used, usable, unSale),
        // each with its own colour resource.
        val pieInfo = PieChartInfo()
        pieInfo.addEntry(circulationStatistics?.useRatio!!.toFloat(), R.color.active_status_used)
        pieInfo.addEntry(circulationStatistics?.usableRatio!!.toFloat(), R.color.active_status_not_used)
        pieInfo.addEntry(circulationStatistics?.unSaleRatio!!.toFloat(), R.color.active_status_usable)

        // Label is null, which is fine because the legend is disabled in initPieChart.
        val dataSet = PieDataSet(pieInfo.getPieEntries(), null)

        dataSet.colors = pieInfo.getColors()

        // just 饼状图上面的数字大小，颜色等等...
        dataSet.setDrawIcons(false)
        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        // A selection shift of zero keeps a tapped slice from popping out of the ring.
        dataSet.selectionShift = 0f

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter(pieChart))
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        pieChart.data = data

        // undo all highlights
        pieChart.highlightValues(null)

        pieChart.invalidate()
    }


    @SuppressLint("SetTextI18n")
    private fun requestAllStatistics() {
        pendingRequests = 5

        // Base data fills the name, the worth (prefixed with ￥) and the status text.
        httpRequests.getAssetCardBaseData( object : OnHttpResponseListener<ActiveAssetDataBean> {
            override fun onSuccess(data: ResponseDataBean<ActiveAssetDataBean>) {
                pendingRequests--
                assetData = data.data

                runOnUiThread {
                    assetData?.let {
                        findViewById<TextView>(R.id.textName).text = it.assetName
                        findViewById<TextView>(R.id.textWorth).text = "￥${it.worthStr}"
                        findViewById<TextView>(R.id.textStatus).text = it.statusDict
                    }

                    showContentIfReady()
                }
            }

            override fun onFailure(data: ResponseDataBean<ActiveAssetDataBean>) {
                pendingRequests--

                runOnUiThread {
                    // On failure the error goes to HttpErrorHandler with this screen's toast, and
                    // the section keeps its layout defaults.
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, toast)
                    showContentIfReady()
                }
            }
        }, detailsId)

        // Member counts: the total, new members yesterday and new members last month.
        httpRequests.getAssetCardVipStatistics( object : OnHttpResponseListener<ActiveAssetVipStatisticsBean> {
            override fun onSuccess(data: ResponseDataBean<ActiveAssetVipStatisticsBean>) {
                pendingRequests--
                vipStatistics = data.data

                runOnUiThread {
                    vipStatistics?.let {
                        findViewById<TextView>(R.id.textVipCount).text = it.total.toString()
                        findViewById<TextView>(R.id.textAddVipCount_yesterday).text = it.yesterdayNum.toString()
                        findViewById<TextView>(R.id.textAddVipCount_preMonth).text = it.lastMonthNum.toString()
                    }

                    showContentIfReady()
                }
            }

            override fun onFailure(data: ResponseDataBean<ActiveAssetVipStatisticsBean>) {
                pendingRequests--

                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, toast)
                    showContentIfReady()
                }
            }
        }, detailsId)

        // Money totals: all-time and yesterday's recharge, plus all-time and yesterday's
        // write-off, each already formatted as a string.
        httpRequests.getAssetCardMoneyStatistics( object : OnHttpResponseListener<ActiveAssetMoneyStatisticsBean> {
            override fun onSuccess(data: ResponseDataBean<ActiveAssetMoneyStatisticsBean>) {
                pendingRequests--
                moneyStatistics = data.data

                runOnUiThread {
                    moneyStatistics?.let {
                        findViewById<TextView>(R.id.textRechargeTotal).text = it.rechargeTotalStr
                        findViewById<TextView>(R.id.textYesterdayRechargeMoney).text = it.yesterdayRechargeStr
                        findViewById<TextView>(R.id.textTotalWriteOff).text = it.useTotalStr2
                        findViewById<TextView>(R.id.textYesterdayWriteOff).text = it.yesterdayUseStr2
                    }

                    showContentIfReady()
                }
            }

            override fun onFailure(data: ResponseDataBean<ActiveAssetMoneyStatisticsBean>) {
                pendingRequests--

                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, toast)
                    showContentIfReady()
                }
            }
        }, detailsId)

        httpRequests.getAssetCardMoneyChart( object : OnHttpResponseListener<MutableList<ActiveAssetMoneyChartItemBean>> {
            override fun onSuccess(data: ResponseDataBean<MutableList<ActiveAssetMoneyChartItemBean>>) {
                pendingRequests--
                moneyChartItems = data.data

                runOnUiThread {
                    // Redraws the charts from the stored list, then checks whether all requests
                    // are done.
                    refreshLineCharts()
                    showContentIfReady()
                }
            }

            override fun onFailure(data: ResponseDataBean<MutableList<ActiveAssetMoneyChartItemBean>>) {
                pendingRequests--

                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, toast)
                    // Failure also redraws the charts. moneyChartItems is then null, so both empty
                    // views and messages are shown.
                    refreshLineCharts()
                    showContentIfReady()
                }
            }
        }, detailsId)

        httpRequests.getAssetCardCirculationStatistics( object : OnHttpResponseListener<ActiveAssetCirculationStatisticsBean> {
            override fun onSuccess(data: ResponseDataBean<ActiveAssetCirculationStatisticsBean>) {
                pendingRequests--
                circulationStatistics = data.data

                // The ring is updated only when data is non-null. A null payload leaves the pie
                // section as the layout defines it instead of showing its empty view.
                runOnUiThread {
                    circulationStatistics?.let {
                        val pieChart = findViewById<PieChart>(R.id.pieChart)
                        updatePieChart(pieChart)
                    }

                    showContentIfReady()
                }
            }

            override fun onFailure(data: ResponseDataBean<ActiveAssetCirculationStatisticsBean>) {
                pendingRequests--

                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, toast)
                    showContentIfReady()
                }
            }
        }, detailsId)
    }

    private fun readIntentExtras() {
        // A missing intent, missing extras or missing key all lead to finish(). A key that is
        // present with a null value still passes and leaves detailsId null.
        val bundle = if (intent != null) intent.extras else null
        if (bundle?.containsKey("details_id") == true) {
            detailsId = bundle.getString("details_id")
        } else {
            finish()
        }
    }

    /**
     * Wires the scroll-driven title, the line chart tap handler and the details row.
     */
    private fun setupListeners() {
        // The title appears at scrollY 40 or more and clears below 30. The gap stops it
        // flickering: scrolling down to 45 sets it, back to 35 keeps it, and down to 25 clears it.
        findViewById<NestedScrollView>(R.id.viewScroll).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if (findViewById<NestedScrollView>(R.id.viewScroll).scrollY >= 40 && isHeaderVisible) {
                isHeaderVisible = false
                // If the base data has not arrived yet, assetData is null and a null title is
                // passed.
                findViewById<TitleBar>(R.id.titleBar).setTitle(assetData?.assetName)
            } else if (findViewById<NestedScrollView>(R.id.viewScroll).scrollY < 30 && !isHeaderVisible) {
                isHeaderVisible = true
                findViewById<TitleBar>(R.id.titleBar).clearTitle()
            }
        })

        findViewById<LineChartView>(R.id.lineChartView).setItemClickListener(object : LineChartView.ItemClickListener {
            override fun onItemClick(lineIndex: Int, pointIndex: Int) {

                if (lineIndex >= 0) {
                    val point = findViewById<LineChartView>(R.id.lineChartView).lineValueDataBeans[lineIndex].points[pointIndex]
                    NumberFormatUtil.formatWithDecimals(point.value2, 2L, false)
                }
            }

        })

        // Opens the details screen for the same asset, under the key "assetId".
        findViewById<RelativeLayout>(R.id.viewDetails).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("assetId", detailsId)
            openActivity(ShareholderDetailsActivity::class.java, bundle)
        }
    }

    /**
     * Called by every callback. Only the call that brings the count to zero or below gets past the
     * check. runOnUiThread runs at once when already on the UI thread, which every caller here is.
     */
    private fun showContentIfReady() {
        if (pendingRequests > 0) {
            return
        }
        runOnUiThread {
            loadingDialog.dismiss()
            findViewById<LinearLayout>(R.id.viewContent).visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshLineCharts() {
        // Clearing first lets this run more than once without stacking a second set of lines or
        // points.
        findViewById<LineChartView>(R.id.lineChartView).clear()
        findViewById<LineChartView>(R.id.lineChartViewHX).clear()

        // A null list means the request failed or returned nothing, so both charts are swapped for
        // empty views with their messages and nothing is added.
        if (moneyChartItems == null) {
            findViewById<View>(R.id.lineChartView).visibility = View.GONE
            findViewById<View>(R.id.lineChartViewHX).visibility = View.GONE
            findViewById<View>(R.id.emptyView_chart).visibility = View.VISIBLE
            findViewById<View>(R.id.emptyView_chart_hx).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textMsg).setText(R.string.vip_recharge_chart_empty_cz)
            findViewById<TextView>(R.id.textMsg_hx).setText(R.string.vip_recharge_chart_empty_hx)
            return
        }

        // Each chart gets one line with two colours. The returned object's points list is where
        // addPoint writes below.
        val rechargeLine = findViewById<LineChartView>(R.id.lineChartView).addDataSet(
            ResourceUtil.getColor(R.color.active_chart_recharge),
            ResourceUtil.getColor(R.color.active_chart_recharge_cur)
        )
        val writeOffLine = findViewById<LineChartView>(R.id.lineChartViewHX).addDataSet(
            ResourceUtil.getColor(R.color.active_chart_writeOff),
            ResourceUtil.getColor(R.color.active_chart_writeOff_cur))

        // An empty list still reaches the loop, which adds no points, while the empty views with
        // their messages are shown.
        if (moneyChartItems!!.size > 0) {
            findViewById<View>(R.id.lineChartView).visibility = View.VISIBLE
            findViewById<View>(R.id.lineChartViewHX).visibility = View.VISIBLE
            findViewById<View>(R.id.emptyView_chart).visibility = View.GONE
            findViewById<View>(R.id.emptyView_chart_hx).visibility = View.GONE
        } else {
            findViewById<View>(R.id.lineChartView).visibility = View.GONE
            findViewById<View>(R.id.lineChartViewHX).visibility = View.GONE
            findViewById<View>(R.id.emptyView_chart).visibility = View.VISIBLE
            findViewById<View>(R.id.emptyView_chart_hx).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textMsg).setText(R.string.vip_recharge_chart_empty_cz)
            findViewById<TextView>(R.id.textMsg_hx).setText(R.string.vip_recharge_chart_empty_hx)
        }

        // Holds the last label that was shown in full. A label is shortened when it shares its
        // first 3 characters with that one.
        var monthPrev: String? = null
        for (i in 0 until moneyChartItems!!.size) {
            val item = moneyChartItems!![i]
            val dayStr: String
            // 与上一个完整标签前缀相同时只显示后半部分
            if (monthPrev != null) {
                dayStr = if (monthPrev.startsWith(item.time.substring(0, 3))) {
                    item.time.substring(3)
                } else {
                    monthPrev = item.time
                    item.time
                }
            } else {
                monthPrev = item.time
                dayStr = item.time
            }

            // The recharge chart plots dayRechargeMoney under the shared x label.
            findViewById<LineChartView>(R.id.lineChartView).addPoint(
                rechargeLine.points,
                dayStr,
                "",
                item.dayRechargeMoney.toFloat(),
                false)
            // The write-off chart plots dayConsumeTimes, a count rather than an amount, under the
            // same label.
            findViewById<LineChartView>(R.id.lineChartViewHX).addPoint(
                writeOffLine.points,
                dayStr,
                "",
                item.dayConsumeTimes.toFloat(),
                false)
        }

        // Refresh runs only after all points are added, so each chart is drawn once with the
        // complete line.
        findViewById<LineChartView>(R.id.lineChartView).refresh()
        findViewById<LineChartView>(R.id.lineChartViewHX).refresh()
    }

}
