/*
 * Shows statistics for one card asset, using the details id, card type and asset name taken from
 * the launching intent. It then sends two separate requests through one ActiveHttpHelper, both
 * keyed by that id: one for member (vip) figures and one for sales figures. Each success callback
 * stores its bean in a public field, then posts to the UI thread to fill its own text views, so
 * the two replies may arrive in either order. Failures go to HttpErrorHandler. The card type picks
 * which sales rows are visible and how some labels read.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ActiveAssetSaleStatisticsBean
import com.lanlazo.honey.chain.bean.ActiveAssetVipStatisticsBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.TitleBar

class ActiveCardStatisticsMainActivityV2Old : BaseActivity() {

    /**
     * Sent as the key of both statistics requests; it is only assigned when the intent extras
     * contain details_id.
     */
    private var detailsId: String? = null
    /**
     * Compared as string codes from "1" to "6"; other classes can read it, but only this class
     * sets it.
     */
    var cardType: String? = null
        private set

    /**
     * Both beans hold the latest reply payload. They are written on the callback thread before the
     * UI block reads them back.
     */
    var vipStatistics: ActiveAssetVipStatisticsBean? = null
    var saleStatistics: ActiveAssetSaleStatisticsBean? = null

    private val httpClient = ActiveHttpHelper()

    override fun getLayoutId(): Int = R.layout.activity_active_card_statistics_ui_v2_old

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // This must run first, because both requests send detailsId and the sales callback
        // branches on cardType.
        readIntentExtras()
        loadStatistics()
    }

    private fun readIntentExtras() {
        val extras = if (getIntent() != null) {
            getIntent().extras
        } else null
        // Only details_id is checked here, so card_type and assetName may be missing, in which
        // case Bundle.getString gives null.
        if (extras != null && extras.containsKey("details_id")) {
            detailsId = extras.getString("details_id")
            cardType = extras.getString("card_type")
            findViewById<TitleBar>(R.id.titleBar).setTitle(extras.getString("assetName"))
        } else {
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadStatistics() {
        httpClient.getAssetCardVipStatistics(object :
            OnHttpResponseListener<ActiveAssetVipStatisticsBean> {
            override fun onFailure(result: ResponseDataBean<ActiveAssetVipStatisticsBean>) {
                // Error reporting is posted to the UI thread because it shows a toast.
                runOnUiThread {
                    HttpErrorHandler.handleError(
                        MyApp.getAppContext(), result, getToast()
                    )
                }
            }

            override fun onSuccess(result: ResponseDataBean<ActiveAssetVipStatisticsBean>) {
                vipStatistics = result.data
                runOnUiThread {
                    if (vipStatistics != null) {
                        // The member figures are turned into text with toString before display.
                        findViewById<TextView>(R.id.textTotal).text = vipStatistics?.total.toString()
                        findViewById<TextView>(R.id.textLastMonthNum).text =
                            vipStatistics?.lastMonthNum.toString()

                    }
                }
            }

        }, detailsId)

        httpClient.getAssetCardSaleStatistics(object :
            OnHttpResponseListener<ActiveAssetSaleStatisticsBean> {
            override fun onFailure(result: ResponseDataBean<ActiveAssetSaleStatisticsBean>) {
                runOnUiThread {
                    HttpErrorHandler.handleError(
                        MyApp.getAppContext(), result, getToast()
                    )
                }
            }

            override fun onSuccess(result: ResponseDataBean<ActiveAssetSaleStatisticsBean>) {
                saleStatistics = result.data
                runOnUiThread {
                    if (saleStatistics != null) {
                        // The sales fields are assigned directly as text, with no conversion.
                        findViewById<TextView>(R.id.textSaleCount).text = saleStatistics?.saleCount
                        findViewById<TextView>(R.id.textUseCardCount).text =
                            saleStatistics?.useCardCount
                        findViewById<TextView>(R.id.textSaleCardMoney).text =
                            saleStatistics?.saleCardMoney
                        // Card types 1, 3 and 6 show balance and recharge figures; the others show the usable count
                        if (cardType == "1" || cardType == "3" || cardType == "6") {
                            // For these types, the balance and recharge rows are shown and the
                            // usable-count row is hidden, so only one of the two layouts is
                            // visible.
                            findViewById<LinearLayout>(R.id.viewBalanceMoney).visibility =
                                View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.viewRechargeTotal).visibility =
                                View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.viewUsableCount).visibility =
                                View.GONE

                            findViewById<TextView>(R.id.textBalanceMoney).text =
                                saleStatistics?.balanceMoney
                            findViewById<TextView>(R.id.textRechargeTotal).text =
                                saleStatistics?.rechargeTotal
                        } else {
                            findViewById<LinearLayout>(R.id.viewBalanceMoney).visibility =
                                View.GONE
                            findViewById<ConstraintLayout>(R.id.viewRechargeTotal).visibility =
                                View.GONE
                            findViewById<ConstraintLayout>(R.id.viewUsableCount).visibility =
                                View.VISIBLE

                            findViewById<TextView>(R.id.textUsableCount).text =
                                saleStatistics?.usableCount
                        }

                        // Types 2 and 4 went through the else branch above, so here they only
                        // relabel the usable-count row that it made visible.
                        if (cardType == "2") {
                            findViewById<TextView>(R.id.textUsableCountHint).text = "剩余次数"
                        }
                        if (cardType == "4") {
                            findViewById<TextView>(R.id.textUsableCountHint).text = "剩余课时"
                        }
                        // Type 5 also uses the else branch. It then relabels both hint texts and
                        // shows an extra return-count row. For example, cardType "5" shows the
                        // usable-count and return-count rows, while the balance and recharge rows
                        // stay hidden.
                        if (cardType == "5") {
                            findViewById<TextView>(R.id.tvHint2).text = "已使用数"
                            findViewById<TextView>(R.id.textUsableCountHint).text = "待使用数"

                            findViewById<LinearLayout>(R.id.viewReturnNum).visibility = View.VISIBLE
                            // returnNum is turned into text with toString, unlike the other sales
                            // fields.
                            findViewById<TextView>(R.id.textReturnNum).setText(saleStatistics?.returnNum.toString())
                        }
                    }
                }
            }
        }, detailsId)
    }

}
