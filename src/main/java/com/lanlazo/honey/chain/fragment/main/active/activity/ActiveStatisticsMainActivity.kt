/*
 * Shows an active-value statistics screen made of a summary card, a member growth line chart that
 * can switch between week and month, and two pie charts for give-out and recycle shares. initView
 * sets up the pie charts and the scroll behaviour, then starts three requests. Each request
 * callback stores its result in a field and passes the rendering to the UI thread. pendingCount is
 * set to 3 before the requests, and each first-load callback lowers it once; showContent hides the
 * loading dialog and reveals the content only when the count reaches 0. Later tab switches reload
 * only the line chart and use the small tvLoading indicator instead of the count.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ActiveStatisticsDetailsCardBean
import com.lanlazo.honey.chain.bean.ActiveStatisticsVipChartBean
import com.lanlazo.honey.chain.bean.AssetBillsStatisticsDataBean
import com.lanlazo.honey.chain.bean.PieChartInfo
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.LineChartView
import com.lanlazo.honey.chain.util.widget.MyTextView
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil

/**
 * 活跃值数据统计
 *
 */
class ActiveStatisticsMainActivity : BaseActivity(), View.OnClickListener {

    //活跃值统计-会员列表-折线图
    var vipChart: ActiveStatisticsVipChartBean? = null
    //活跃值统计-卡片信息
    var detailsCard: ActiveStatisticsDetailsCardBean? = null

    /**
     * Result of the asset statistics request, read by bindPieChart. It stays null until a success
     * arrives, and a failure leaves it unchanged.
     */
    var assetBillsData: AssetBillsStatisticsDataBean? = null
    //活跃值主页数据统计 - 视图加载完成计数
    var pendingCount = -1

    /**
     * One helper instance issues all three requests (card, member chart, asset statistics).
     */
    private val requester = ActiveHttpHelper()

    /**
     * The week or month tab currently highlighted. It is null until the first selectTab call in
     * initView.
     */
    private var selectedTab: MyTextView? = null

    /**
     * Records which header background is applied, so the scroll listener changes it only when
     * scrollY crosses the 50 boundary and not on every scroll event.
     */
    var atTop = true

    //视图初始化
    override fun initView() {

        // Both pie charts get the same static styling here; their data is bound later in
        // bindPieCharts.
        setupPieChart(findViewById(R.id.pieGiveOutChart))
        setupPieChart(findViewById(R.id.pieRecycleChart))

        //主框初始化
        findViewById<NestedScrollView>(R.id.nestedScroll).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            // At scrollY 50 or more the header turns plain white; below 50 it gets its drawable
            // back. For example, scrolling 0→60→40 changes the background twice.
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (findViewById<NestedScrollView>(R.id.nestedScroll).scrollY >= 50 && atTop) {
                    atTop = false
                    findViewById<View>(R.id.viewHome).setBackgroundColor(Color.WHITE)
                } else if (findViewById<NestedScrollView>(R.id.nestedScroll).scrollY < 50 && !atTop) {
                    atTop = true
                    findViewById<View>(R.id.viewHome).setBackgroundResource(R.drawable.bg_active_statistics_home)
                }
            }

        })


        // Clicks from these four views are routed to onClick below.
        findViewById<TextView>(R.id.textPullList).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.viewBonus).setOnClickListener(this)
        findViewById<MyTextView>(R.id.textWeek).setOnClickListener(this)
        findViewById<MyTextView>(R.id.textMonth).setOnClickListener(this)
        // Both empty views share a layout with a textTitle child, so each gets the same empty
        // message.
        findViewById<View>(R.id.emptyView_giveOut).findViewById<TextView>(R.id.textTitle).setText(R.string.asset_statistics_empty)
        findViewById<View>(R.id.emptyView_recycle).findViewById<TextView>(R.id.textTitle).setText(R.string.asset_statistics_empty)



        // Must be set before the three requests start, one for each of loadDetailsCard, the week
        // tab's loadVipChart with countPending true, and loadAssetBills. A callback that fires
        // before this line would otherwise lower the initial -1.
        pendingCount = 3
        loadingDialog.show()

        loadDetailsCard()
        // Selecting the week tab with countPending true also triggers the first member chart
        // request (daysIndex 1), which counts toward pendingCount.
        selectTab(findViewById<MyTextView>(R.id.textWeek), true)
        loadAssetBills()
    }

    //加载会员图表数据的回调
    inner class VipChartListener(private val countPending: Boolean) : OnHttpResponseListener<ActiveStatisticsVipChartBean> {
        /**
         * Clearing vipChart makes bindVipChart show the empty chart state instead of data from an
         * earlier tab.
         */
        override fun onFailure(bean: ResponseDataBean<ActiveStatisticsVipChartBean>) {
            vipChart = null
            runOnUiThread(VipChartFailureTask(bean))
        }

        override fun onSuccess(
            result: ResponseDataBean<ActiveStatisticsVipChartBean>
        ) {
            vipChart = result.data

            // The network callback may not run on the UI thread, so view work is posted through
            // runOnUiThread.
            runOnUiThread(VipChartSuccessTask())
        }

        //初始化VipChart失败任务
        internal inner class VipChartFailureTask(private val bean: ResponseDataBean<ActiveStatisticsVipChartBean>) : Runnable {

            /**
             * Shows the error, renders the empty chart, then either counts this request as done
             * (first load) or hides the indicators that loadVipChart showed for a tab switch.
             */
            override fun run() {
                HttpErrorHandler.handleError(
                    MyApp.getAppContext(),
                    bean,
                    getToast()
                )

                bindVipChart()

                if (countPending) {
                    --pendingCount
                    showContent()
                } else {
                    loadingDialog.dismiss()
                    val tvLoading = findViewById<TextView>(R.id.tvLoading)
                    tvLoading.visibility = View.GONE
                }
            }
        }

        //vIp图表初始化成功任务
        internal inner class VipChartSuccessTask : Runnable {

            /**
             * The same as the failure path without error handling. On a tab switch only tvLoading
             * is hidden, because the loading dialog is not shown for tab switches.
             */
            override fun run() {
                bindVipChart()

                if (countPending) {
                    --pendingCount
                    showContent()
                } else {
                    val tvLoading = findViewById<TextView>(R.id.tvLoading)
                    tvLoading.visibility = View.GONE
                }
            }
        }
    }

    // 主页标签切换,操作VipChart
    private fun selectTab(tabView: View?, countPending: Boolean) {
        // Tapping the tab that is already selected does nothing, so it sends no duplicate request.
        if (selectedTab != null && selectedTab === tabView) {
            return
        }

        if (selectedTab != null) {
            selectedTab!!.background = null
            selectedTab!!.setTextColor(ResourceUtil.getColor(R.color.textDefault999))
            selectedTab!!.setStrokeEnabled(false)
        }

        // The tab passed in must be a MyTextView; both callers pass textWeek or textMonth.
        selectedTab = tabView as MyTextView

        selectedTab!!.setBackgroundResource(R.drawable.bg_fc7731_radius_2)
        selectedTab!!.setTextColor(Color.WHITE)
        selectedTab!!.setStrokeEnabled(true)

        // daysIndex 1 requests the week series and 2 the month series.
        when (selectedTab!!.id) {
            R.id.textWeek -> loadVipChart(1, countPending)
            R.id.textMonth -> loadVipChart(2, countPending)
        }
    }

    /**
     * Slice selection is enabled on the pie charts, but this listener ignores selection events.
     */
    class ChartSelectionListener : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry, h: Highlight) {

        }

        override fun onNothingSelected() {

        }

    }


    /**
     * setUsePercentValues makes the chart scale slices as shares of their sum. For example,
     * entries 30, 50 and 20 become 30%, 50% and 20% of the circle, and entries 3 and 1 become 75%
     * and 25%.
     */
    private fun setupPieChart(chart: PieChart) {
        chart.setUsePercentValues(true)
        chart.description.isEnabled = false
        chart.dragDecelerationFrictionCoef = 0.95f

        chart.setDrawCenterText(false)

        chart.isDrawHoleEnabled = true

        // The hole covers 58.5% of the radius, which gives a ring. The transparent circle at 1%
        // lies inside the hole and so does not show.
        chart.holeRadius = 58.5f

        chart.setHoleColor(Color.WHITE)

        chart.setTransparentCircleColor(Color.WHITE)
        chart.setTransparentCircleAlpha(110)

        chart.transparentCircleRadius = 1.0f

        // -90 degrees, the same as 270, starts the first slice at the top of the circle.
        chart.rotationAngle = -90f

        chart.isRotationEnabled = false
        chart.isHighlightPerTapEnabled = true

        chart.setDrawRoundedSlices(false)

        chart.legend.isEnabled = false

        // Runs a 200 ms grow-in animation when the chart is set up.
        chart.animateY(200, Easing.EaseInOutQuad)
        chart.setOnChartValueSelectedListener(ChartSelectionListener())
    }

    @SuppressLint("SetTextI18n")
    private fun bindPieChart(chart: PieChart, isRecycle: Boolean) {
        // Collects pie entries together with their matching colour resources in the order they are
        // added, so slice colours line up with entries.
        val info = PieChartInfo()

        val ticketInfo = assetBillsData?.ticketInfo

        // isRecycle = true binds the recycle chart and its rows. isRecycle = false binds the give-out
        // chart. Both read the same ticketInfo. Without ticketInfo, or with no count for that
        // side, only the empty view is shown.
        if (ticketInfo != null && ticketInfo.hasCount(isRecycle)) {
            if (isRecycle) {
                findViewById<View>(R.id.emptyView_recycle).visibility = (View.GONE)
                findViewById<RelativeLayout>(R.id.viewRecycleData).visibility = (View.VISIBLE)
            } else {
                findViewById<View>(R.id.emptyView_giveOut).visibility = (View.GONE)
                findViewById<RelativeLayout>(R.id.viewGiveOutData).visibility = (View.VISIBLE)
            }

            if (isRecycle) {
                // Each percentage label is the ratio followed by "%". The value labels show the
                // matching raw strings from ticketInfo.
                findViewById<TextView>(R.id.textRecycleTime).text = ticketInfo.time

                findViewById<TextView>(R.id.textConsumeUseRatio).text = ticketInfo.getConsumptionRatio(isRecycle).toString() + "%"
                findViewById<TextView>(R.id.textConsumeUseValue).text = ticketInfo.getConsumption(isRecycle)

                findViewById<TextView>(R.id.textAssetExpireRatio).text = ticketInfo.recycleOverdueExchangeRatio.toString() + "%"
                findViewById<TextView>(R.id.textAssetExpireValue).text = ticketInfo.recycleOverdueExchange

                findViewById<TextView>(R.id.textAssetVerificationRatio).text = ticketInfo.recycleVerificationRatio.toString() + "%"
                findViewById<TextView>(R.id.textAssetVerificationValue).text = ticketInfo.recycleVerification

                if (!ticketInfo.hasCount(isRecycle)) {
                    info.addEntry(1f, R.color.bgDefault_3)
                } else {
                    // A null ratio is skipped with let, so it adds no slice while the other slices
                    // remain. For example, with only 60 and 40 present the chart shows two slices
                    // split 60/40.
                    ticketInfo.getConsumptionRatio(isRecycle)?.let {
                        info.addEntry(it.toFloat(),
                                R.color.asset_statistics_consume)
                    }
                    ticketInfo.recycleOverdueExchangeRatio?.let {
                        info.addEntry(it.toFloat(),
                                R.color.asset_statistics_asset_expire)
                    }
                    ticketInfo.recycleVerificationRatio?.let {
                        info.addEntry(it.toFloat(),
                                R.color.asset_statistics_writeOff_score)
                    }
                }
            } else {
                findViewById<TextView>(R.id.textGiveOutTime).text = ticketInfo.time

                findViewById<TextView>(R.id.textFreeGiveRatio).text = ticketInfo.getConsumptionRatio(isRecycle).toString() + "%"
                findViewById<TextView>(R.id.textFreeGiveValue).text = ticketInfo.getConsumption(isRecycle)

                findViewById<TextView>(R.id.textBuyCardGiveRatio).text = ticketInfo.issueBuyCardRatio.toString() + "%"
                findViewById<TextView>(R.id.textBuyCardGiveValue).text = ticketInfo.issueBuyCard

                findViewById<TextView>(R.id.textRechargeGiveRatio).text = ticketInfo.issueRechargeCardRatio.toString() + "%"
                findViewById<TextView>(R.id.textRechargeGiveValue).text = ticketInfo.issueRechargeCard
                if (!ticketInfo.hasCount(isRecycle)) {
                    info.addEntry(1f, R.color.bgDefault_3)
                } else {
                    ticketInfo.getConsumptionRatio(isRecycle)?.let {
                        info.addEntry(it.toFloat(),
                                R.color.asset_statistics_free_give)
                    }
                    ticketInfo.issueBuyCardRatio?.let {
                        info.addEntry(it.toFloat(),
                                R.color.asset_statistics_buy_card_give)
                    }
                    ticketInfo.issueRechargeCardRatio?.let {
                        info.addEntry(it.toFloat(),
                                R.color.asset_statistics_recharge_give)
                    }
                }
            }

            // The data set has no label because the legend is disabled in setupPieChart.
            val dataSet = PieDataSet(info.pieEntries, null)

            dataSet.colors = info.colors
            dataSet.setDrawIcons(false)

            val data: PieData = PieData(dataSet as IPieDataSet)
            // Values are not drawn on the slices, so the formatter and text styling below affect
            // no visible text.
            dataSet.setDrawValues(false)

            dataSet.sliceSpace = 0f
            dataSet.iconsOffset = MPPointF(0f, 40f)
            dataSet.selectionShift = 0f

            data.setValueFormatter(PercentFormatter(chart))
            data.setValueTextSize(11f)
            data.setValueTextColor(Color.WHITE)

            chart.data = data

            // Clears any highlight left from the previous data before redrawing.
            chart.highlightValues(null)

            chart.invalidate()
        } else {

            // This branch is reached when no statistics are loaded or that side has no count; the
            // data area is hidden and the empty view is shown.
            if (isRecycle) {
                findViewById<View>(R.id.emptyView_recycle).visibility = (View.VISIBLE)
                findViewById<RelativeLayout>(R.id.viewRecycleData).visibility = (View.GONE)
            } else {
                findViewById<View>(R.id.emptyView_giveOut).visibility = (View.VISIBLE)
                findViewById<RelativeLayout>(R.id.viewGiveOutData).visibility = (View.GONE)
            }
        }
    }

    //会员增长趋势
    private fun loadVipChart(daysIndex: Int, countPending: Boolean) {
        // Only tab switches (countPending false) show the inline indicator; the first load relies
        // on the loading dialog.
        if (!countPending) {
            val tvLoading = findViewById<TextView>(R.id.tvLoading)
            tvLoading.visibility = View.VISIBLE
        }

        // A new listener is created for each request, so each request carries its own countPending
        // flag.
        requester.getStatisticsVipChart2(VipChartListener(countPending), daysIndex)
    }

    // 资产统计
    private fun loadAssetBills() {
        // Success and failure both lower the count and bind both pie charts. After a failure on
        // the first load, assetBillsData is still null, so both charts show their empty views.
        requester.getAssetStatistics2(object : OnHttpResponseListener<AssetBillsStatisticsDataBean> {
            override fun onSuccess(result: ResponseDataBean<AssetBillsStatisticsDataBean>) {
                // The count is lowered inside the UI runnable, as in the member chart listener.
                assetBillsData = result.data

                runOnUiThread {
                    --pendingCount
                    bindPieCharts()
                    showContent()
                }
            }

            // Error handling runs on the UI thread before the charts are bound, so the message
            // appears whatever bindPieCharts shows.
            override fun onFailure(response: ResponseDataBean<AssetBillsStatisticsDataBean>) {

                runOnUiThread {
                    --pendingCount
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast())
                    bindPieCharts()
                    showContent()
                }
            }

        })

    }

    //活跃值统计-卡片信息
    private fun loadDetailsCard() {
        // On failure the card is not bound, so its text views keep whatever they already showed.
        requester.getStatisticsCardTotalInfo2(object : OnHttpResponseListener<ActiveStatisticsDetailsCardBean> {
            override fun onSuccess(result: ResponseDataBean<ActiveStatisticsDetailsCardBean>) {
                // Same as the asset request: the count is lowered inside the UI runnable.
                detailsCard = result.data
                runOnUiThread {
                    pendingCount--
                    bindDetailsCard()
                    showContent()
                }
            }

            override fun onFailure(response: ResponseDataBean<ActiveStatisticsDetailsCardBean>) {
                runOnUiThread {
                    pendingCount--
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast())
                    showContent()
                }
            }

        })
    }

    // 所有请求完成后关闭加载框并显示内容
    private fun showContent() {
        // Only the call that brings the count to exactly 0 reveals the content. runOnUiThread runs
        // immediately when the caller is already on the UI thread, which is the case for every
        // caller here.
        if (pendingCount == 0) {
            runOnUiThread {
                loadingDialog.dismiss()
                val viewContent = findViewById<LinearLayout>(R.id.viewContent)
                viewContent.visibility = View.VISIBLE


            }
        }
    }

    //初始化卡片信息
    private fun bindDetailsCard() {
        // A null detailsCard makes every field null, which blanks all eight text views.
        findViewById<TextView>(R.id.textTodayEarnings).text = detailsCard?.dayEarningsStr
        findViewById<TextView>(R.id.textRecharge).text = detailsCard?.dayRechargeStr
        findViewById<TextView>(R.id.textUseCardMoney).text = detailsCard?.dayUseCardMoneyStr
        findViewById<TextView>(R.id.textUseMoney).text = detailsCard?.dayUseMoneyStr
        findViewById<TextView>(R.id.textRechargeTotal).text = detailsCard?.rechargeTotalStr
        findViewById<TextView>(R.id.textUsableMoney).text = detailsCard?.balanceTotalStr
        findViewById<TextView>(R.id.textPullTotal).text = detailsCard?.commissionTotalStr
        findViewById<TextView>(R.id.textBonusTotal).text = detailsCard?.dividendTotalStr
    }

    //初始化VIp折线图
    private fun bindVipChart() {
        // Clearing first means repeated calls from tab switches start from an empty chart rather
        // than adding more data sets.
        findViewById<LineChartView>(R.id.lineChartView).clear()

        if (vipChart == null) {
            findViewById<TextView>(R.id.textVipOld).text = null
            findViewById<TextView>(R.id.textVipNew).text = null

            findViewById<LineChartView>(R.id.lineChartView).visibility = View.GONE
            findViewById<View>(R.id.emptyView_chart).visibility = View.VISIBLE

            findViewById<TextView>(R.id.textMsg).setText(R.string.vip_vip_count_chart_empty)
        } else {
            // The totals are shown even when there are no day points; only the line area switches
            // to the empty view.
            findViewById<TextView>(R.id.textVipOld).text = vipChart!!.getOldTotal().toString()
            findViewById<TextView>(R.id.textVipNew).text = vipChart!!.getNewTotal().toString()

            // Adds two series in order: old members first, then old-to-new. Each day below adds
            // one point to each series under the same time label.
            val oldSet =
                findViewById<LineChartView>(R.id.lineChartView).addDataSet(ResourceUtil.getColor(R.color.active_vip_count))
            val newSet =
                findViewById<LineChartView>(R.id.lineChartView).addDataSet(ResourceUtil.getColor(R.color.active_vip_old_to_new_count))

            if (vipChart!!.getDataSize() > 0) {
                findViewById<LineChartView>(R.id.lineChartView).visibility = View.VISIBLE
                findViewById<View>(R.id.emptyView_chart).visibility = View.GONE




                // Walks indices 0 up to getDataSize() - 1 and reads the day bean and label for
                // each one. For example, a size of 7 gives 7 points per series.
                var i = 0
                val count = vipChart!!.getDataSize()
                while (i < count) {
                    val bean = vipChart!!.getDays().get(i)
                    val label = vipChart!!.getTimeLabel(i)

                    findViewById<LineChartView>(R.id.lineChartView).addPoint(oldSet.points, label, "", bean.oldNumber.toFloat(), false )
                    findViewById<LineChartView>(R.id.lineChartView).addPoint(newSet.points, label, "", bean.newNumber.toFloat(), false )
                    i++
                }

                //只有一个数据点时显示节点圆点, 否则不显示
                val circleSizeId =
                    if (vipChart!!.getDataSize() == 1) R.dimen.dp_1 else R.dimen.dp_0


                // With one day there is no line segment to draw, so a visible circle marks the
                // single point.
                findViewById<LineChartView>(R.id.lineChartView).setCircleRadius(ResourceUtil.getDimensionPixelSize(circleSizeId).toFloat())
            } else {
                findViewById<LineChartView>(R.id.lineChartView).visibility = View.GONE
                findViewById<View>(R.id.emptyView_chart).visibility = View.VISIBLE

                findViewById<TextView>(R.id.textMsg).setText(R.string.vip_vip_count_chart_empty)
            }

            // Redraws after the points and the circle radius are set. On the null path above no
            // refresh runs, because the chart is hidden.
            findViewById<LineChartView>(R.id.lineChartView).refresh()
        }
    }

    /**
     * The give-out chart is bound first and the recycle chart second; both read the same
     * assetBillsData.
     */
    private fun bindPieCharts() {
        bindPieChart(findViewById(R.id.pieGiveOutChart), false)
        bindPieChart(findViewById(R.id.pieRecycleChart), true)
    }


    /**
     * Supplies the layout resource for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_active_statistics_ui
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textPullList -> openActivity(ActivePullListActivity::class.java)
            R.id.viewBonus -> openActivity(ActiveBonusListActivity::class.java)
            // Tab clicks pass countPending false, so they never touch pendingCount after the first
            // load.
            R.id.textWeek, R.id.textMonth -> selectTab(v, false)
        }
    }
}
