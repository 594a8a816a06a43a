/*
 * Shows statistics for one ticket asset, chosen by the "assetId" intent extra. initView reads that
 * extra, styles the pie chart and wires the listeners, then starts an HTTP request for the
 * details. On success the result is stored in ticketDetails, and on the UI thread it is bound into
 * the text views and the pie chart before the content container is shown. ticketDetails is the
 * state shared by binding, the scroll-driven title and the details button, so each of these copes
 * with it being null until the request succeeds.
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
import com.lanlazo.honey.chain.bean.ActiveStatisticsTicketDetailsBean
import com.lanlazo.honey.chain.bean.PieChartInfo
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.shop.ShopTicketDetailsActivity
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.TitleBar
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil

class ActiveTicketStatisticsMainActivity : BaseActivity() {

    private val httpRequest = ActiveHttpHelper()

    /**
     * Stays null until loadDetails succeeds, and every reader checks for null first.
     */
    var ticketDetails: ActiveStatisticsTicketDetailsBean? = null
    /**
     * Comes only from the intent extra; it is sent with the request and passed on as "details_id".
     */
    var assetId: String? = null
        private set
    /**
     * Records whether the title bar is empty, so the scroll listener changes the title only when
     * crossing a threshold and not on every scroll event.
     */
    var titleHidden: Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_active_ticket_statistics_ui

    override fun initView() {
        readIntentArgs()
        // readIntentArgs may call finish(), and isFinishing is then true, so chart setup,
        // listeners and the network call are all skipped.
        if (isFinishing) return
        findViewById<PieChart>(R.id.pieChart)!!.apply {
            setupPieChart(this)
        }
        bindListeners()
        loadDetails()
    }

    // ---------------------------------------------------------------- Networking

    private fun loadDetails() {
        // Both callbacks dismiss this dialog, so it never stays open after the request ends.
        loadingDialog.show()
        httpRequest.getStatisticsTicketTotalInfo2(object : OnHttpResponseListener<ActiveStatisticsTicketDetailsBean> {
            override fun onSuccess(result: ResponseDataBean<ActiveStatisticsTicketDetailsBean>) {
                // Assigned on the callback's thread before the UI work is posted, so bindDetails
                // on the UI thread reads the new value.
                ticketDetails = result.data
                runOnUiThread {
                    bindDetails()
                    loadingDialog.dismiss()
                    // The content container is shown only after a successful bind; on failure it
                    // keeps the visibility the layout gave it.
                    findViewById<LinearLayout>(R.id.viewContent)!!.visibility = View.VISIBLE
                }
            }

            override fun onFailure(response: ResponseDataBean<ActiveStatisticsTicketDetailsBean>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast)
                }
            }
        }, assetId)
    }

    // ---------------------------------------------------------------- Binding

    @SuppressLint("SetTextI18n")
    private fun bindDetails() {
        // With no data nothing is bound, and the pie chart keeps its previous state.
        val data = ticketDetails ?: return

        findViewById<TextView>(R.id.textName)!!.text = data.name
        findViewById<TextView>(R.id.textWorth)!!.text = "￥" + data.assetWorthStr
        findViewById<TextView>(R.id.textStatus)!!.text = data.statusDict
        findViewById<TextView>(R.id.textTodayGiveOut)!!.text = data.outflow.toString()
        findViewById<TextView>(R.id.textTodayUse)!!.text = data.recycle.toString()
        findViewById<TextView>(R.id.textTotalGiveOut)!!.text = data.issuedCount.toString()
        findViewById<TextView>(R.id.textTime)!!.text = data.statisticsDate

        // 使用情况
        findViewById<TextView>(R.id.textChartUsed)!!.text =
            NumberFormatUtil.addThousandsSeparators(data.recycleCount.toString())
        // The ratios are fractions: 0.1234 times 100 gives 12.34, formatted to two decimals with
        // "%" appended. A null ratio throws here.
        findViewById<TextView>(R.id.textUsedRatio)!!.text = MyApp.getAppContext().getString(
            R.string.asset_statistics_used,
            NumberFormatUtil.formatWithDecimals(data.useRatio!!.toDouble() * 100, 2, true) + "%"
        )
        findViewById<TextView>(R.id.textChartNoUsed)!!.text =
            NumberFormatUtil.addThousandsSeparators(data.circulate.toString())
        findViewById<TextView>(R.id.textNoUsedRatio)!!.text = MyApp.getAppContext().getString(
            R.string.asset_statistics_noUsed,
            NumberFormatUtil.formatWithDecimals(data.unusedRatio!!.toDouble() * 100, 2, true) + "%"
        )
        findViewById<TextView>(R.id.textChartUsable)!!.text =
            NumberFormatUtil.addThousandsSeparators(data.surplus.toString())
        findViewById<TextView>(R.id.textUsableRatio)!!.text = MyApp.getAppContext().getString(
            R.string.asset_statistics_usable,
            NumberFormatUtil.formatWithDecimals(data.surplusRatio!!.toDouble() * 100, 2, true) + "%"
        )

        // 饼状图
        findViewById<PieChart>(R.id.pieChart)!!.apply {
            updatePieChart(this)
        }
    }

    // ---------------------------------------------------------------- Init

    private fun readIntentArgs() {
        // With no extras the activity finishes and reads nothing more.
        val ids = intent?.extras ?: return finish()
        // A missing key also finishes the activity, and the isFinishing check in initView then
        // stops all setup.
        if (!ids.containsKey("assetId")) finish()
        assetId = ids.getString("assetId")
    }

    private fun bindListeners() {
        // The thresholds differ on purpose: the title appears at 40 px or more and clears below
        // 30. Between them the current state is kept, so scrolling back to 35 after 45 leaves the
        // title showing and it does not flicker at one boundary.
        findViewById<NestedScrollView>(R.id.nestedScroll)!!.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (findViewById<NestedScrollView>(R.id.nestedScroll)?.scrollY!! >= 40 && titleHidden) {
                    // 显示标题
                    titleHidden = false
                    // The name is null if details have not loaded yet.
                    findViewById<TitleBar>(R.id.titleBar)!!.setTitle(ticketDetails?.name)
                } else if (findViewById<NestedScrollView>(R.id.nestedScroll)?.scrollY!! < 30 && !titleHidden) {
                    titleHidden = true
                    findViewById<TitleBar>(R.id.titleBar)!!.clearTitle()
                }
            })

        findViewById<RelativeLayout>(R.id.viewDetails)!!.setOnClickListener {
            // Taps are ignored until details arrive, because shopId comes from them.
            if (ticketDetails == null) return@setOnClickListener
            val bundle = Bundle()
            bundle.putString("shop_id", ticketDetails?.shopId)
            bundle.putString("details_id", assetId)
            openActivity(ShopTicketDetailsActivity::class.java, bundle)
        }
    }

    // ---------------------------------------------------------------- Pie chart

    @SuppressLint("SetTextI18n")
    private fun updatePieChart(pieChart: PieChart) {
        // Without data the chart area is hidden and the empty view is shown.
        val data = ticketDetails ?: run {
            findViewById<LinearLayout>(R.id.viewPieChart)!!.visibility = View.GONE
            findViewById<View>(R.id.emptyView_pieChart)!!.visibility = View.VISIBLE
            return
        }
        // When all three ratios are zero there is nothing to draw, so the empty view replaces the
        // chart.
        if (data.isAllRatioZero()!!) {
            findViewById<LinearLayout>(R.id.viewPieChart)!!.visibility = View.GONE
            findViewById<View>(R.id.emptyView_pieChart)!!.visibility = View.VISIBLE
            return
        }
        findViewById<LinearLayout>(R.id.viewPieChart)!!.visibility = View.VISIBLE
        findViewById<View>(R.id.emptyView_pieChart)!!.visibility = View.GONE

        val text = NumberFormatUtil.addThousandsSeparators(data.issueTotal.toString())
        // The centre text has two lines: the label, then issueTotal with thousands separators.
        // Spans make the label small (sp_13) and grey, and the number large (sp_28) and dark.
        val preText = "发放总量\n$text"
        val fontText = SpannableString(preText)
        val labelStart = preText.indexOf("发放总量")
        val labelColor = ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault999))
        fontText.setSpan(labelColor, labelStart, labelStart + "发放总量".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        fontText.setSpan(
            AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_13)),
            labelStart,
            labelStart + "发放总量".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val numberColor = ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault222))
        // The label has no digits, so the first match of the number is after the newline: the
        // 4-character label plus the newline puts it at index 5.
        val numberStart = preText.indexOf(text)
        fontText.setSpan(
            numberColor,
            numberStart,
            numberStart + text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        fontText.setSpan(
            AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp_28)),
            numberStart,
            numberStart + text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        pieChart.centerText = fontText
        // Three slices in fixed order, used, unused and surplus, each given a colour resource.
        // PieChartInfo supplies matching lists of entries and colours for the data set.
        pieChart.data = PieChartInfo().apply {
            addEntry(data.useRatio!!.toFloat(), R.color.active_status_used)
            addEntry(data.unusedRatio!!.toFloat(), R.color.active_status_not_used)
            addEntry(data.surplusRatio!!.toFloat(), R.color.active_status_usable)
        }.let {
            // The data set has no label, and slice values and icons are not drawn. selectionShift
            // 0 keeps a tapped slice from moving outward.
            PieDataSet(it.pieEntries, null).apply {
                colors = it.colors
                setDrawIcons(false)
                setDrawValues(false)
                sliceSpace = 0f
                iconsOffset = MPPointF(0f, 40f)
                selectionShift = 0f
            }
        }.let {
            PieData(it).apply {
                setValueFormatter(PercentFormatter(pieChart))
                setValueTextSize(11f)
                setValueTextColor(Color.WHITE)
            }
        }
        // Clears any highlight left from an earlier bind, then redraws with the new data.
        pieChart.highlightValues(null)
        pieChart.invalidate()
    }

    private fun setupPieChart(pieChart: PieChart) {
        pieChart.apply {
            styleChart(this)
            // 图例格式
            val legend = pieChart.legend
            legend.isEnabled = false
            // 入场动画
            animateY(200, Easing.EaseInOutQuad)
            setOnChartValueSelectedListener(ChartValueSelectedListener())
        }
    }

    private fun styleChart(pieChart: PieChart) {
        pieChart.apply {
            // Percent mode normalises slice sizes to their share of the total, so the ring is
            // filled even if the three ratios do not add up to exactly 1.
            setUsePercentValues(true)
            description.isEnabled = false
            setDragDecelerationFrictionCoef(0.95f)
            setDrawCenterText(true)
            setDrawHoleEnabled(true)
            // A hole at 72.5% of the radius leaves a thin ring. The transparent circle radius of 1
            // is smaller than the hole, so the hole covers it.
            setHoleRadius(72.5f)
            setHoleColor(Color.WHITE)
            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)
            setTransparentCircleRadius(1f)
            // -90 degrees starts the first slice, used, at the top. With rotation disabled the
            // user cannot turn the chart away from that position.
            rotationAngle = -90f
            setRotationEnabled(false)
            setHighlightPerTapEnabled(true)
            setDrawRoundedSlices(false)
        }
    }

    /**
     * Both callbacks are empty, so selecting a slice changes only the chart's own highlight state.
     */
    class ChartValueSelectedListener : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry, h: Highlight) {
        }

        override fun onNothingSelected() {
        }
    }
}
