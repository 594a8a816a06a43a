/*
 * Shows card sales statistics and member avatars for one asset whose id comes from the launching
 * intent. initView reads the extras first, then starts two independent requests keyed by that id,
 * and their callbacks may finish in either order. The member list fills the recycler view and
 * hides the empty view when it has entries. The statistics fill the count and money fields, and
 * cardType picks whether the remaining value shows as times, class hours or a yen amount.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import android.annotation.SuppressLint
import android.view.View

import com.xuexiang.xui.utils.SpanUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ActiveAssetSaleStatisticsBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.VipHeadBean
import com.lanlazo.honey.chain.fragment.main.active.adapter.VipHeadAdapter
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_active_card_statistics_ui_v2.*

class ActiveCardStatisticsMainActivityV2 : BaseActivity() {

    private var apiRequest: ActiveHttpHelper

    /**
     * 售卡统计数据
     */
    var saleStatistics: ActiveAssetSaleStatisticsBean? = null
    // Asset id read from the details_id extra and sent with both requests.
    private var detailsId: String? = null
    // Read from the card_type extra. Its value picks the label, unit and icon for the
    // remaining-value field.
    var cardType: String? = null
        private set
    /**
     * 商户号
     */
    var merchantId: String? = null
        private set
    // Creates the HTTP helper at construction, so it exists before initView runs.
    init {
        apiRequest = ActiveHttpHelper()
    }

    override fun getLayoutId(): Int = R.layout.activity_active_card_statistics_ui_v2

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Must run before loadStatistics, which uses detailsId and merchantId read here.
        readIntentExtras()
        loadStatistics()
    }

    @SuppressLint("SetTextI18n")
    private fun loadStatistics() {

        // The placeholder text is set first. The empty view stays visible unless the member list
        // comes back with entries.
        textMsg.text = "暂无数据"
        apiRequest.getMemberList(object : OnHttpResponseListener<List<VipHeadBean>> {
            override fun onFailure(response: ResponseDataBean<List<VipHeadBean>>) {
                // Errors are reported with the application context rather than this activity.
                runOnUiThread { HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast) }
            }
            override fun onSuccess(response: ResponseDataBean<List<VipHeadBean>>) {
                runOnUiThread {
                    if(!(response.data as List<*>).isEmpty()){
                        empty_view.visibility = View.GONE
                    }
                    // The adapter is built anew on each response and given merchantId from the
                    // extras.
                    val adapter = VipHeadAdapter(this@ActiveCardStatisticsMainActivityV2,
                        R.layout.item_skfx_vip_img, response.data
                    )
                    adapter.setMerchantId(merchantId)
                    recyclerView.adapter = adapter
                }
            }

        }, detailsId)


        apiRequest.getAssetCardSaleStatistics(object : OnHttpResponseListener<ActiveAssetSaleStatisticsBean> {
            override fun onFailure(response: ResponseDataBean<ActiveAssetSaleStatisticsBean>) {
                runOnUiThread { HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast) }
            }

            override fun onSuccess(response: ResponseDataBean<ActiveAssetSaleStatisticsBean>) {
                // Stored off the UI thread and then read inside runOnUiThread. A null body leaves
                // every field as laid out.
                saleStatistics = response.data
                runOnUiThread {
                    if (saleStatistics != null) {
                        textSaleCount.text = saleStatistics?.saleCount
                        textUseCardCount.text = saleStatistics?.useCardCount
                        textMoneyTotal.text = saleStatistics?.rechargeTotal
                        // Supervise money shows 0 when the value is empty, after a ¥ sign sized
                        // 14.
                        textJGJE.text = SpanUtils().append("¥").setFontSize(14,true)
                            .append(if(com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(saleStatistics?.superviseMoney)) saleStatistics!!.superviseMoney else "0").create()
                        // For example, card_type 5 shows usableCount with 次 and the times icon,
                        // and 4 shows class hours. Any other value, including null, shows
                        // balanceMoney in yen.
                        when(cardType){
                            "2" ,"5"-> {
                                textSYJE.text = SpanUtils()
                                    .append(saleStatistics!!.usableCount).append("次")
                                    .setFontSize(20,true).create()
                                tvSY.text = "剩余次数"
                                tvSY.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_skfx_sycs, 0,0,0)
                            }
                            "4" ->{
                                textSYJE.text = SpanUtils()
                                    .append(saleStatistics!!.usableCount).append("课时")
                                    .setFontSize(20,true).create()
                                tvSY.text = "剩余课时"
                                tvSY.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_skfx_syks, 0,0,0)
                            }
                            else ->{
                                textSYJE.text = SpanUtils().append("¥").setFontSize(14,true)
                                    .append(saleStatistics!!.balanceMoney).create()
                                tvSY.text = "剩余金额"
                                tvSY.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_skfx_syje, 0,0,0)
                            }
                        }


                    }
                }

            }

        }, detailsId)
    }

    private fun readIntentExtras() {
        val extras = intent?.extras
        // Without a details_id there is nothing to query, so the screen closes.
        if (extras == null || !extras.containsKey("details_id")) {
            finish()
            return
        }
        detailsId = extras.getString("details_id")
        merchantId = extras.getString("merchantId")
        cardType = extras.getString("card_type")

        // The title comes from the assetName extra.
        titleBar.setTitleText(extras.getString("assetName"), true)
    }

}
