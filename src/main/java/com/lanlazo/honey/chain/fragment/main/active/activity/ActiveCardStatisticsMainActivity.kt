/*
 * Shows statistics for one active asset card. It reads the card id from the launching intent, sets
 * up a ring-style pie chart and the scroll and click listeners, then fires six independent
 * requests through ActiveHttpHelper. Each response is stored in its own nullable field and written
 * into the layout on the UI thread. The recharge-source response also redraws the pie chart, and
 * the chart response rebuilds the line chart. The shared counter pendingRequests is set to six
 * before the requests and lowered by every success or failure callback; the loading dialog stays
 * up and the content stays hidden until it reaches zero.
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
import android.widget.FrameLayout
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
import com.lanlazo.honey.chain.bean.ActiveAssetBonusStatisticsBean
import com.lanlazo.honey.chain.bean.ActiveAssetDataBean
import com.lanlazo.honey.chain.bean.ActiveAssetMoneyChartItemBean
import com.lanlazo.honey.chain.bean.ActiveAssetMoneyStatisticsBean
import com.lanlazo.honey.chain.bean.ActiveAssetRechargeSource
import com.lanlazo.honey.chain.bean.ActiveAssetVipStatisticsBean
import com.lanlazo.honey.chain.bean.PieChartInfo
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ShareholderDetailsActivity
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.LineChartView
import com.lanlazo.honey.chain.util.widget.MyTextView
import com.lanlazo.honey.chain.util.widget.TitleBar
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil

class ActiveCardStatisticsMainActivity : BaseActivity() {

    /**
     * Number of requests still outstanding. It starts at -1 and loadData sets it to 6.
     * tryShowContent reveals the content once it is zero or below, so the six callbacks together
     * bring it from 6 to 0.
     */
    var pendingRequests: Int = -1
    private val httpRequester = ActiveHttpHelper()

    /**
     * True while the title bar shows no title. The scroll listener flips it so that setTitle and
     * clearTitle run only when the state changes, not on every scroll event.
     */
    var titleHidden = true
    /**
     * Asset id taken from the intent extra details_id. It is passed to every request in loadData
     * and forwarded as assetId to the details screen.
     */
    var detailsId: String? = null

    /**
     * Each response field holds the data from its request, or null if the request failed or
     * returned no data. assetData is also read by the scroll listener to set the title.
     */
    var assetData: ActiveAssetDataBean? = null
    var vipStatistics: ActiveAssetVipStatisticsBean? = null
    var moneyStatistics: ActiveAssetMoneyStatisticsBean? = null
    var rechargeSource: ActiveAssetRechargeSource? = null
    /**
     * Read by updateLineChart. Null gives the empty chart state; an empty list gives zero totals
     * and the empty view.
     */
    var chartItems: List<ActiveAssetMoneyChartItemBean>? = null
    var bonusStatistics: ActiveAssetBonusStatisticsBean? = null



    override fun getLayoutId(): Int {
        return R.layout.activity_active_card_statistics_ui
    }

    /**
     * The steps run in this order because every request in loadData takes detailsId, which
     * readIntentExtras must fill first.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // 解析传递的 ID
        readIntentExtras()
        // 初始化饼状图
        val pieChart = findViewById<PieChart>(R.id.pieChart)
        initPieChart(pieChart)
        // 设置滑动监听
        bindListeners()
        // 请求数据
        loadData()
    }




    /**
     * Without a details_id extra the activity calls finish(). With the key present, detailsId is
     * whatever string the extra holds.
     */
    private fun readIntentExtras() {
        val extras = intent?.extras
        if (extras != null && extras.containsKey("details_id")) {
            detailsId = extras.getString("details_id")
        } else {
            finish()
        }
    }

    /**
     * Called once from initView. The slices themselves are added later by updatePieChart, when the
     * recharge-source request succeeds with a positive total.
     */
    private fun initPieChart(pieChart: PieChart) {
        pieChart.apply {
            // 配置饼状图样式
            stylePieChart(this)
            // 设置图例样式
            legend.isEnabled = false
            // 动画效果
            animateY(200, Easing.EaseInOutQuad)
            // 设置值选中监听器
            setOnChartValueSelectedListener(ValueSelectedListener())
        }
    }

    private fun stylePieChart(pieChart: PieChart) {
        pieChart.apply {
            // 设置是否显示百分比而不是实际值
            setUsePercentValues(true)
            // 禁用图表的描述
            description.isEnabled = false
            // 设置拖动减速动画的摩擦系数（0~1）
            dragDecelerationFrictionCoef = 0.95f
            // 设置中心文本是否可见
            setDrawCenterText(true)
            // 设置中间的饼孔是否可见
            isDrawHoleEnabled = true
            // 配置中间孔的半径等属性
            holeRadius = 72.5f
            setHoleColor(Color.WHITE)
            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)
            transparentCircleRadius = 1f
            // 设置饼状图的初始旋转角度
            rotationAngle = -90f
            // 启用或禁用手动旋转
            isRotationEnabled = false
            // 设置是否允许通过触摸高亮值
            isHighlightPerTapEnabled = true
            // 配置扇区的圆角等属性
            setDrawRoundedSlices(false)
        }
    }

    /**
     * Builds a two-line center label and the ring slices from rechargeSource. It is called only
     * from the recharge-source success callback, after that callback has checked that
     * rechargeSource is non-null and its total is above zero.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePieChart(pieChart: PieChart) {
        // 设置中心文字
        val centerTextValue = rechargeSource?.total.toString()
        var content = "充值售卡总计\n$centerTextValue"
        val centerText = SpannableString(content)
        // The label is styled smaller and in a lighter color than the total. For a total of 1500,
        // content is the six-character label, a newline at index 6, then 1500. The label span
        // covers 0 to 6 and the value span covers 7 to 11.
        content.indexOf("充值售卡总计", 0, false).let {
            centerText.setSpan(
                ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault999)),
                it,
                it + "充值售卡总计".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            centerText.setSpan(
                AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_12)),
                it,
                it + "充值售卡总计".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }
        // The value span starts at the first place the total text occurs. The label contains no
        // digits, so the match lands after the newline.
        content.indexOf(centerTextValue, 0, false).let {
            centerText.setSpan(
                ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault222)),
                it,
                it + centerTextValue.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            centerText.setSpan(
                AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_32)),
                it,
                it + centerTextValue.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        pieChart.centerText = centerText

        val pieChartInfo = PieChartInfo()
        // When the source is all zero, a single grey entry of 1 fills the whole ring so the chart
        // is not blank. Otherwise three slices are added in this order: shop purchase, pull-new,
        // repeat recharge. Their ratios are drawn as proportions because percent values are
        // enabled.
        if (rechargeSource?.isTotalZero()!!) {
            // 数据全为0时 饼状图，灰色显示
            val defaultValue = 1f
            pieChartInfo.addEntry(
                defaultValue,
                R.color.bgDefault_3
            )
        } else {
            pieChartInfo.addEntry(
                rechargeSource?.shopBuyRatio!!,
                R.color.active_pieChart_shopCard
            )
            pieChartInfo.addEntry(
                rechargeSource?.pullNewRatio!!,
                R.color.active_pieChart_vipPull
            )
            pieChartInfo.addEntry(
                rechargeSource?.againRatio!!,
                R.color.active_pieChart_rechargeCount
            )
        }
        // Values and icons are not drawn, and selectionShift is 0 so a tapped slice does not move
        // outward. The ring shows only colors; the numbers sit in the text views beside it.
        val dataSet = PieDataSet(pieChartInfo.pieEntries, null).apply {
            colors = pieChartInfo.colors
            setDrawIcons(false)
            setDrawValues(false)
            sliceSpace = 0f
            iconsOffset = MPPointF(0f, 40f)
            selectionShift = 0f
        }
        pieChart.data = PieData(dataSet).apply {
            setValueFormatter(PercentFormatter(pieChart))
            setValueTextSize(11f)
            setValueTextColor(Color.WHITE)
        }
        // Clearing any earlier highlight before invalidate means a redraw with new data starts
        // with no slice selected.
        pieChart.highlightValues(null)
        pieChart.invalidate()
    }

    private fun bindListeners() {
        // 监听 ScrollView 滑动事件
        findViewById<NestedScrollView>(R.id.viewScroll).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The position is read from the same scroll view. The title shows at 40 and hides
                // below 30, leaving a band from 30 to 39 where nothing changes. For example,
                // scrolling down to 45 sets the title, and scrolling back to 35 keeps it.
                val scrollView = findViewById<FrameLayout>(R.id.viewScroll)
                if (scrollView.scrollY >= 40 && titleHidden) {
                    titleHidden = false
                    findViewById<TitleBar>(R.id.titleBar).setTitle(assetData?.assetName)
                } else if (scrollView.scrollY < 30 && !titleHidden) {
                    titleHidden = true
                    findViewById<TitleBar>(R.id.titleBar).clearTitle()
                }
            }
        })

        // 折线图点击
        findViewById<LineChartView>(R.id.lineChartView).setItemClickListener(object :
            LineChartView.ItemClickListener {
            // dataIndex is the tapped data set and pointIndex the tapped point. Both summary text
            // views are updated from data sets 0 and 1 at that point, whichever line was hit, each
            // formatted to two decimals.
            override fun onItemClick(dataIndex: Int, pointIndex: Int) {
                findViewById<TextView>(R.id.textPieRecharge).text =
                    NumberFormatUtil.formatWithDecimals(
                        (findViewById<LineChartView>(R.id.lineChartView).lineValueDataBeans.get(
                            0
                        ) as LineChartView.DataSet).points.get(
                            pointIndex
                        ).value2, 2L, false
                    )

                findViewById<TextView>(R.id.textPieWriteOff).text =
                    NumberFormatUtil.formatWithDecimals(
                        (findViewById<LineChartView>(R.id.lineChartView).lineValueDataBeans.get(
                            1
                        ) as LineChartView.DataSet).points.get(
                            pointIndex
                        ).value2, 2L, false
                    )
                // A negative dataIndex clears the detail label. Index 0 shows the value with the
                // recharge prefix and one text color; any other index shows the write-off prefix
                // and a second color.
                findViewById<TextView>(R.id.textClickData).text = if (dataIndex >= 0) {
                    val value = NumberFormatUtil.formatWithDecimals(
                        (findViewById<LineChartView>(R.id.lineChartView).lineValueDataBeans.get(
                            dataIndex
                        ) as LineChartView.DataSet).points.get(
                            pointIndex
                        ).value2, 2L, false
                    )
                    if (dataIndex == 0) {
                        findViewById<TextView>(R.id.textClickData).setTextColor(
                            0xFFFB6F21.toInt()
                        )
                        "充值￥$value"
                    } else {
                        findViewById<TextView>(R.id.textClickData).setTextColor(
                            0xFF0187E9.toInt()
                        )
                        "核销￥$value"
                    }
                } else {
                    null
                }
            }
        })

        // 详细数据点击
        findViewById<RelativeLayout>(R.id.viewDetails).setOnClickListener(object :
            View.OnClickListener {
            // Opens the details screen for the same asset, passing the id under the extra name
            // assetId.
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("assetId", detailsId)
                openActivity(ShareholderDetailsActivity::class.java, bundle)
            }
        })

    }

    @SuppressLint("SetTextI18n")
    private fun loadData() {
        // Must equal the number of requests below. Each callback lowers it once, on success or
        // failure, so adding or removing a request needs this count changed as well.
        pendingRequests = 6
        loadingDialog.show()

        // 基础数据
        httpRequester.getAssetCardBaseData(
            object : OnHttpResponseListener<ActiveAssetDataBean> {
                // The count is lowered on the callback thread before runOnUiThread. The views are
                // filled only when data is non-null, but tryShowContent runs either way.
                override fun onSuccess(response: ResponseDataBean<ActiveAssetDataBean?>) {
                    pendingRequests--
                    assetData = response.data
                    runOnUiThread {
                        if (assetData != null) {
                            findViewById<TextView>(R.id.textName).text = assetData?.assetName
                            findViewById<TextView>(R.id.textWorth).text = "￥${assetData?.worthStr}"
                            findViewById<TextView>(R.id.textStatus).text = assetData?.statusDict
                        }
                        // 尝试加载内容
                        tryShowContent()
                    }
                }

                // A failure still counts toward completion, so one failed request does not keep
                // the loading dialog up. The error is reported through HttpErrorHandler with the
                // activity's toast.
                override fun onFailure(response: ResponseDataBean<ActiveAssetDataBean?>?) {
                    pendingRequests--
                    runOnUiThread {
                        HttpErrorHandler
                            .handleError(MyApp.getAppContext(), response, toast)
                        // 尝试加载内容
                        tryShowContent()
                    }
                }
            },
            detailsId
        )

        // 售卡统计
        httpRequester.getAssetCardVipStatistics(
            object : OnHttpResponseListener<ActiveAssetVipStatisticsBean> {
                override fun onSuccess(response: ResponseDataBean<ActiveAssetVipStatisticsBean?>) {
                    pendingRequests--
                    vipStatistics = response.data
                    runOnUiThread {
                        if (vipStatistics != null) {
                            findViewById<TextView>(R.id.textVipCount).text =
                                vipStatistics?.total.toString()
                            findViewById<TextView>(R.id.textAddVipCount_yesterday).text =
                                vipStatistics?.yesterdayNum.toString()
                            findViewById<TextView>(R.id.textAddVipCount_preMonth).text =
                                vipStatistics?.lastMonthNum.toString()
                        }
                        // 尝试加载内容
                        tryShowContent()
                    }
                }

                override fun onFailure(response: ResponseDataBean<ActiveAssetVipStatisticsBean?>?) {
                    pendingRequests--
                    runOnUiThread {
                        HttpErrorHandler
                            .handleError(MyApp.getAppContext(), response, toast)
                        // 尝试加载内容
                        tryShowContent()
                    }
                }
            },
            detailsId
        )

        // 资产统计数据
        httpRequester.getAssetCardMoneyStatistics(
            object : OnHttpResponseListener<ActiveAssetMoneyStatisticsBean> {
                override fun onSuccess(response: ResponseDataBean<ActiveAssetMoneyStatisticsBean?>) {
                    pendingRequests--
                    moneyStatistics = response.data
                    runOnUiThread {
                        if (moneyStatistics != null) {
                            findViewById<TextView>(R.id.textRechargeTotal).text =
                                moneyStatistics?.rechargeTotalStr
                            findViewById<TextView>(R.id.textYesterdayRechargeMoney).text =
                                moneyStatistics?.yesterdayRechargeStr
                            findViewById<TextView>(R.id.textTotalWriteOff).text =
                                moneyStatistics?.useTotalStr
                            findViewById<TextView>(R.id.textYesterdayWriteOff).text =
                                moneyStatistics?.yesterdayUseStr
                        }
                        // 尝试加载内容
                        tryShowContent()
                    }
                }

                override fun onFailure(response: ResponseDataBean<ActiveAssetMoneyStatisticsBean?>?) {
                    pendingRequests--
                    runOnUiThread {
                        HttpErrorHandler
                            .handleError(MyApp.getAppContext(), response, toast)
                        // 尝试加载内容
                        tryShowContent()
                    }
                }
            },
            detailsId
        )

        // 折线图数据
        httpRequester.getAssetCardMoneyChart(object :
            OnHttpResponseListener<MutableList<ActiveAssetMoneyChartItemBean>> {
            // Unlike the other callbacks, this one rebuilds the line chart on both success and
            // failure. On failure chartItems keeps its previous value.
            override fun onSuccess(response: ResponseDataBean<MutableList<ActiveAssetMoneyChartItemBean>?>) {
                pendingRequests--
                chartItems = response.data
                runOnUiThread {
                    // 刷新折线图
                    updateLineChart()
                    // 尝试加载内容
                    tryShowContent()
                }
            }

            override fun onFailure(response: ResponseDataBean<MutableList<ActiveAssetMoneyChartItemBean>?>?) {
                pendingRequests--
                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast)
                    // 刷新折线图
                    updateLineChart()
                    // 尝试加载内容
                    tryShowContent()
                }
            }
        }, detailsId)

        // 充值数据来源
        httpRequester.getAssetCardRechargeSource(
            object : OnHttpResponseListener<ActiveAssetRechargeSource> {
                override fun onSuccess(response: ResponseDataBean<ActiveAssetRechargeSource?>) {
                    pendingRequests--
                    rechargeSource = response.data

                    runOnUiThread {
                        if (rechargeSource != null) {
                            // A total of zero or below swaps this block for its empty view and
                            // skips the pie chart, so updatePieChart only ever sees a positive
                            // total.
                            if (rechargeSource?.total!! <= 0) {
                                // 无数据
                                findViewById<RelativeLayout>(R.id.viewRechargeData).visibility =
                                    View.GONE
                                findViewById<View>(R.id.emptyView_recharge).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<RelativeLayout>(R.id.viewRechargeData).visibility =
                                    View.VISIBLE
                                findViewById<View>(R.id.emptyView_recharge).visibility = View.GONE

                                // 商城购卡
                                findViewById<TextView>(R.id.textShopCardRatio).text =
                                    "${
                                        NumberFormatUtil.formatWithDecimals(
                                            rechargeSource?.shopBuyRatio!!,
                                            2L,
                                            true
                                        )
                                    }%"
                                findViewById<MyTextView>(R.id.textShopCardValue).text =
                                    rechargeSource?.shopBuyCount.toString()
                                // 拉新
                                findViewById<TextView>(R.id.textPullNewRatio).text =
                                    "${
                                        NumberFormatUtil.formatWithDecimals(
                                            rechargeSource?.pullNewRatio!!,
                                            2L,
                                            true
                                        )
                                    }%"
                                findViewById<MyTextView>(R.id.textPullNewValue).text =
                                    rechargeSource?.pullNewCount.toString()
                                // 充值次数
                                findViewById<TextView>(R.id.textRechargeCountRatio).text =
                                    "${
                                        NumberFormatUtil.formatWithDecimals(
                                            rechargeSource?.againRatio!!,
                                            2L,
                                            true
                                        )
                                    }%"
                                findViewById<MyTextView>(R.id.textRechargeCountValue).text =
                                    rechargeSource?.againCount.toString()

                                // 刷新饼状图
                                updatePieChart(findViewById(R.id.pieChart))
                            }
                        }
                        // 尝试加载内容
                        tryShowContent()
                    }
                }

                override fun onFailure(response: ResponseDataBean<ActiveAssetRechargeSource?>?) {
                    pendingRequests--
                    runOnUiThread {
                        HttpErrorHandler
                            .handleError(MyApp.getAppContext(), response, toast)
                        // 尝试加载内容
                        tryShowContent()
                    }
                }
            },
            detailsId
        )

        // 分红统计数据
        httpRequester.getAssetCardBonusStatistics(
            object : OnHttpResponseListener<ActiveAssetBonusStatisticsBean> {
                override fun onSuccess(response: ResponseDataBean<ActiveAssetBonusStatisticsBean?>) {
                    pendingRequests--
                    bonusStatistics = response.data
                    runOnUiThread {
                        if (bonusStatistics != null) {
                            findViewById<TextView>(R.id.textBonusPreMonth).text =
                                bonusStatistics?.ultinoDividendMoneyStr
                            findViewById<TextView>(R.id.textBonusTotal).text =
                                bonusStatistics?.dividendMoneyCountStr
                            findViewById<TextView>(R.id.textBonusPreMonthNum).text =
                                bonusStatistics?.ultinoDividendPersonStr
                            findViewById<TextView>(R.id.textBonusTotalNum).text =
                                bonusStatistics?.dividendPersonCountStr
                        }
                        // 尝试加载内容
                        tryShowContent()
                    }
                }

                override fun onFailure(response: ResponseDataBean<ActiveAssetBonusStatisticsBean?>?) {
                    pendingRequests--
                    runOnUiThread {
                        HttpErrorHandler
                            .handleError(MyApp.getAppContext(), response, toast)
                        // 尝试加载内容
                        tryShowContent()
                    }
                }
            },
            detailsId
        )

    }

    /**
     * Called at the end of every callback. Whenever pendingRequests is at or below zero, it
     * dismisses the loading dialog and makes viewContent visible.
     */
    private fun tryShowContent() {
        if (pendingRequests <= 0) runOnUiThread {
            loadingDialog.dismiss()
            findViewById<LinearLayout>(R.id.viewContent).visibility =
                View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateLineChart() {
        // Clearing first lets each call rebuild the chart from scratch, so data sets from an
        // earlier call do not pile up.
        findViewById<LineChartView>(R.id.lineChartView).clear()

        // With no list at all, the summary falls back to zero text and the empty view. The method
        // returns before any data set is added.
        if (chartItems == null) {
            findViewById<TextView>(R.id.textPieRecharge).text = "0.00"
            findViewById<TextView>(R.id.textPieWriteOff).text = "0.00"

            findViewById<LineChartView>(R.id.lineChartView).visibility = View.GONE
            findViewById<View>(R.id.emptyView_chart).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textMsg).setText(R.string.vip_recharge_chart_empty)
            return
        }

        // The summary shows the first item's values as raw toString output, not through
        // NumberFormatUtil as the click handler does.
        if (chartItems!!.size > 0) {
            findViewById<TextView>(R.id.textPieRecharge).text =
                chartItems!![0].dayRechargeMoney.toString()
            findViewById<TextView>(R.id.textPieWriteOff).text =
                chartItems!![0].dayConsumeMoney.toString()
        } else {
            findViewById<TextView>(R.id.textPieRecharge).text = "0.00"
            findViewById<TextView>(R.id.textPieWriteOff).text = "0.00"
        }

        // Recharge is added first and write-off second; the click listener reads index 0 and 1 in
        // that order. Both are added even when the list is empty.
        val lineValueRecharge = findViewById<LineChartView>(R.id.lineChartView).addDataSet(
            ResourceUtil.getColor(R.color.active_chart_recharge),
            ResourceUtil.getColor(R.color.active_chart_recharge_cur)
        )
        val lineValueWriteOff = findViewById<LineChartView>(R.id.lineChartView).addDataSet(
            ResourceUtil.getColor(R.color.active_chart_writeOff),
            ResourceUtil.getColor(R.color.active_chart_writeOff_cur)
        )
        if (chartItems!!.size > 0) {
            findViewById<LineChartView>(R.id.lineChartView).visibility = View.VISIBLE
            findViewById<View>(R.id.emptyView_chart).visibility = View.GONE
            // currentMonth holds the full time of the item that started the current run. An item
            // whose time begins with the same first three characters shows only the text after
            // them; any other item shows its full time and starts a new run. For example, times
            // 05-01, 05-02, 06-01 give labels 05-01, 02, 06-01. Each time must be at least three
            // characters long for substring(0, 3).
            var currentMonth: String? = null
            for (i in 0 until chartItems!!.size) {
                var month: String
                val item = chartItems!![i]
                if (currentMonth != null) {
                    if (currentMonth.startsWith(item.time.substring(0, 3))) {
                        // 同一月，修改截取文本
                        month = item.time.substring(3)
                    } else {
                        month = item.time
                        currentMonth = item.time
                    }
                } else {
                    // 首条数据，显示完整时间
                    month = item.time
                    currentMonth = item.time
                }
                // Each item adds one point with the same label to both lines, so their points line
                // up by index. The click listener relies on this when it reads the same pointIndex
                // from each.
                findViewById<LineChartView>(R.id.lineChartView).addPoint(
                    lineValueRecharge.points,
                    month,
                    "",
                    item.dayRechargeMoney.toFloat(),
                    false
                )
                findViewById<LineChartView>(R.id.lineChartView).addPoint(
                    lineValueWriteOff.points,
                    month,
                    "",
                    item.dayConsumeMoney.toFloat(),
                    false
                )
            }
        } else {
            findViewById<LineChartView>(R.id.lineChartView).visibility = View.GONE
            findViewById<View>(R.id.emptyView_chart).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textMsg).setText(R.string.vip_recharge_chart_empty)
        }
        // Redraws after all points are added, including when the list is empty.
        findViewById<LineChartView>(R.id.lineChartView).refresh()
    }

    /**
     * Registered by initPieChart. Both callbacks are empty, so selecting or clearing a slice
     * updates nothing else on the screen.
     */
    class ValueSelectedListener : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry, h: Highlight) {

        }

        override fun onNothingSelected() {

        }
    }

}
