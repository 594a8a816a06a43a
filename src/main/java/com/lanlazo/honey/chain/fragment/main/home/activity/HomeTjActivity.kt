/*
 * Shows takings totals and a per-row list for the chosen month, with an optional store filter.
 * queryDate (yyyy-MM) and screenType hold the current query, and each request sends both.
 * loadTodayStatistics opens the loading dialog and, on success, fills the summary fields and then
 * calls loadListData, which closes the dialog and rebuilds the list. The month picker and the
 * store popup are each built on first use and reused after that; their callbacks set queryDate or
 * screenType and reload. filtered and highlightAll keep the "all" and store tab highlight in step
 * with whether a store choice is applied.
 */
package com.lanlazo.honey.chain.fragment.main.home.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xuexiang.xui.utils.ResUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.MerchantBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.TodayStatisticsBean
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionMonthMainListActivityV2
import com.lanlazo.honey.chain.fragment.main.home.today.TodayStatisticsAdapter
import com.lanlazo.honey.chain.popup.BalanceScreeningPopup
import com.lanlazo.honey.chain.util.DateUtil
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.HomeRequest
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup
import java.util.Calendar

class HomeTjActivity : BaseActivity() {

    private var datePicker: DateTimePopup? = null
    private var screeningPopup: BalanceScreeningPopup? = null
    /**
     * True only while a store choice confirmed in the popup is applied; it decides whether
     * dismissing the popup or a failed merchant load moves the highlight back to "all".
     */
    private var filtered = false
    /**
     * Month being queried, in yyyy-MM form; initView sets it to the current month and the picker
     * replaces it.
     */
    var queryDate = ""
    /**
     * Store filter sent with both requests; empty means all stores, otherwise it is the value the
     * popup's onConfirm passed back.
     */
    var screenType = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_home_tj
    }

    override fun initView() {

        /**时间段选择**/
        findViewById<LinearLayout>(R.id.viewTotalTime).setOnClickListener {
            showDatePicker()
        }

        /**历月列表**/
        findViewById<LinearLayout>(R.id.viewMonth).setOnClickListener {
            val intent = Intent(this, CollectionMonthMainListActivityV2::class.java)
            // Turns the yyyy-MM month into a timestamp that the month list receives as the "time"
            // extra.
            var time = DateUtil.dateToTimestamp(queryDate, false).toLong()
            intent.putExtra("time", time)
            startActivity(intent)
        }

        /**全部筛选**/
        findViewById<TextView>(R.id.tv_all).setOnClickListener {
            // Clearing screenType drops the store filter before reloading; loadTodayStatistics
            // also calls loadListData when it succeeds.
            screenType = ""
            loadTodayStatistics()
            loadListData()
            highlightAll()
            filtered = false
        }

        /**门店筛选**/
        findViewById<LinearLayout>(R.id.viewScreening).setOnClickListener {
            // The store tab is highlighted before merchants load; a failed load or a dismiss with
            // no filter applied undoes this through highlightAll.
            findViewById<TextView>(R.id.tv_all).setTextColor(this@HomeTjActivity.getColor(R.color.textDefault333))
            findViewById<TextView>(R.id.tvScreening).setTextColor(this@HomeTjActivity.getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.ivScreening).setImageResource(R.drawable.ic_shaixuan_p)
            // With no store chosen yet, filtered is reset so that dismissing the popup moves the
            // highlight back to "all".
            if (TextUtils.isEmpty(screenType)){
                filtered = false
            }
            loadMerchants()
        }

        // queryDate must be set before the first load, because both requests send it.
        queryDate = DateUtil.formatDateWithPattern(System.currentTimeMillis(),"yyyy-MM")
        findViewById<TextView>(R.id.tvTotalTime).text = DateUtil.formatDateWithPattern(System.currentTimeMillis(),"yyyy年MM月")
        loadTodayStatistics()
    }

    private fun updateScreeningVisibility() {
        // The store filter row is shown only for a logged-in chain user and is hidden otherwise.
        if (UserManager.isLoggedIn() && UserManager.getUser().isChain){
            findViewById<View>(R.id.viewAllScreening).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.viewAllScreening).visibility = View.GONE
        }
    }

    /**今日统计数据**/
    private fun loadTodayStatistics() {
        // The dialog stays open on success; loadListData, called from onSuccess, dismisses it, so
        // the dialog covers both requests.
        loadingDialog.show()
        HomeRequest().monthStatistics2(
            object : OnHttpResponseListener<TodayStatisticsBean> {

                override fun onFailure(result: ResponseDataBean<TodayStatisticsBean>?) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        // A null failure result still closes the dialog but shows no message.
                        if (result == null)return@runOnUiThread
                        ToastUtil.showCenterToast(result.msg)
                    }
                }

                override fun onSuccess(result: ResponseDataBean<TodayStatisticsBean>) {

                    runOnUiThread {
                        //实收总额
                        findViewById<TextView>(R.id.tvTotalMoney).text = NumberFormatUtil.formatHalfUpTwoDecimals(result.data.totalMoney)
                        //日结算
                        findViewById<TextView>(R.id.tvDailyPayment).text = NumberFormatUtil.formatHalfUpTwoDecimals(result.data.dailyPayment)
                //销卡营收
                        findViewById<TextView>(R.id.tvSellCardMoney).text = NumberFormatUtil.formatHalfUpTwoDecimals(result.data.sellCardMoney)
                //销卡数量
                        findViewById<TextView>(R.id.tvSellCardCount).text = NumberFormatUtil.formatRoundedTwoDecimals(result.data.sellCardCount)
                //散客次数
                        findViewById<TextView>(R.id.tvTouristCount).text = NumberFormatUtil.formatRoundedTwoDecimals(result.data.touristCount)
                //会员次数
                        findViewById<TextView>(R.id.tvMemberCount).text = NumberFormatUtil.formatRoundedTwoDecimals(result.data.memberCount)
                //提升总额
                        findViewById<TextView>(R.id.tvCardMoney).text = NumberFormatUtil.formatHalfUpTwoDecimals(result.data.cardMoney)
                        loadListData()
                    }
                }
            }, queryDate, screenType
        )
    }

    /**加载列表数据**/
    private fun loadListData() {
        HomeRequest().statisticsList2(
            object : OnHttpResponseListener<List<TodayStatisticsBean>> {

                override fun onFailure(result: ResponseDataBean<List<TodayStatisticsBean>>?) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        if (result == null)return@runOnUiThread
                        ToastUtil.showCenterToast(result.msg)
                    }
                }

                override fun onSuccess(result: ResponseDataBean<List<TodayStatisticsBean>>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        // A new layout manager and adapter are built on every successful load, so
                        // no rows from the previous month or store carry over.
                        val layoutManager = LinearLayoutManager(this@HomeTjActivity)
                        val adapter = object : TodayStatisticsAdapter(this@HomeTjActivity, layoutManager) {}
                        adapter.setLoadMoreEnabled(false)
                        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
                        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                        // Null or empty data turns on the adapter header and clears its data,
                        // returning before the max scan.
                        if (result.data == null || result.data.isEmpty()){
                            adapter.setHeaderEnabled(true)
                            adapter.setData(null)
                            return@runOnUiThread
                        }
                        adapter.setHeaderEnabled(false)
                        adapter.setData(null)
                        adapter.notifyDataSetChanged()
                        // max starts at 0.0, so it ends as the largest totalMoney but never below
                        // zero; for example, totals of 12.5, 40 and 7 give 40, which setMaxMoney
                        // passes to the adapter.
                        var max = 0.0
                        for (i in result.data.indices) {
                //取最大值
                            max = if (max < result.data[i].totalMoney) {
                                result.data[i].totalMoney
                            } else max
                        }

                        adapter.setData(result.data)
                        adapter.setMaxMoney(max)
                        adapter.notifyDataSetChanged()
                    }
                }
            }, queryDate, screenType
        )
    }

    /**
     * Moves the highlight back to "all".
     */
    private fun highlightAll() {
        findViewById<TextView>(R.id.tv_all).setTextColor(this@HomeTjActivity.getColor(R.color.colorMain4))
        findViewById<TextView>(R.id.tvScreening).setTextColor(this@HomeTjActivity.getColor(R.color.textDefault333))
        findViewById<ImageView>(R.id.ivScreening).setImageResource(R.drawable.ic_shaixuan_n)
    }

    /**
     * 信息筛选加载门店列表信息
     */
    private fun loadMerchants() {
        loadingDialog.show()
        val http = MerchantHttpApi()
        http.loadMerchantList(object : OnHttpResponseListener<List<MerchantBean>> {
            // Failure closes the dialog and, with no filter applied, restores the "all" highlight.
            // No message is shown and the popup does not open.
            override fun onFailure(error: ResponseDataBean<List<MerchantBean>>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (!filtered) {
                        highlightAll()
                    }
                }
            }

            override fun onSuccess(result: ResponseDataBean<List<MerchantBean>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // A null result or null data closes the dialog without opening the popup.
                    result?.getData()?.let { updateScreeningList(it) }
                }
            }
        })
    }

    /**
     * 全店筛选
     */
    private fun updateScreeningList(options: List<MerchantBean>) {
        // The popup is built once and reused; later calls only refresh its merchant list.
        if (screeningPopup == null) {
            screeningPopup = object : BalanceScreeningPopup(this@HomeTjActivity) {
                override fun onConfirm(type: String) {
                    screenType = type
                    loadTodayStatistics()
                    loadListData()
                    // filtered is set on any confirm, then cleared when the empty choice (all
                    // stores) was picked, which also restores the "all" highlight.
                    filtered = true
                    if (type == ""){
                        highlightAll()
                        filtered = false
                    }
                }
            }

            // On dismiss, the highlight goes back to "all" unless a store filter is applied.
            screeningPopup?.setOnDismissListener(PopupWindow.OnDismissListener {
                if (filtered)return@OnDismissListener
                highlightAll()
            })
        }

        // Merchants are loaded into the popup on each open; the popup is shown anchored to the
        // screening row only if it is not already showing.
        screeningPopup?.loadMerchants(options)
        if (!screeningPopup?.isShowing!!) {
            screeningPopup?.showAtOffset(
                findViewById<LinearLayout>(R.id.viewScreening), window.decorView as ViewGroup, 0, 0
            )
        }
    }

    /**显示时间选择器**/
    private fun showDatePicker() {
        // Built once; the current time at creation is passed as the end of the range, with no
        // start given.
        if (datePicker == null) {
            datePicker = object : DateTimePopup(
                this, R.layout.picker_timer_date_year_month_ui, false
            ) {

                override fun onResult(time: String) {
                    Logger.logError("time : $time")
                    // queryDate and the label change only for a different month, but both requests
                    // reload either way.
                    if (time != queryDate){
                        queryDate = time
                        val timeMillis = DateUtil.parseDateToMillis(queryDate,"yyyy-MM")
                        findViewById<TextView>(R.id.tvTotalTime).text = DateUtil.formatDateWithPattern(timeMillis,"yyyy年MM月")
                    }
                    loadTodayStatistics()
                    loadListData()
                }
            }
            val calendarEnd = Calendar.getInstance()
            calendarEnd.timeInMillis = System.currentTimeMillis()
            datePicker!!.setDateRange(null, calendarEnd)

        }

        // Sets the wheel to the current queryDate before each show.
        datePicker!!.setSelectedDateTime(queryDate)
        if (!datePicker!!.isShowing) {
            // The arrow points up while the picker is open.
            findViewById<ImageView>(R.id.ivJianTou).setImageResource(R.drawable.ic_baobiao_shang)
            datePicker!!.show(window.decorView as ViewGroup)
        }

        // Points the arrow back down on dismiss; this listener is set again on every call and
        // replaces the previous one.
        datePicker!!.setOnDismissListener { findViewById<ImageView>(R.id.ivJianTou).setImageResource(R.drawable.ic_baobiao_xia) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once in initView, so the filter row follows the login
        // state each time the screen returns.
        updateScreeningVisibility()
    }
}
