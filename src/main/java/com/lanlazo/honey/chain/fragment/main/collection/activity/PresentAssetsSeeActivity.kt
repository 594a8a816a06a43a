/*
 * Shows the store's current gift-asset rules, with at most a points panel and a ticket panel, and
 * lets the user stop either one. Each onResume fetches the list with getGiveAssetsList2, and the
 * success callback shows or hides the two panels and fills them from the matching beans. The stop
 * buttons copy the chosen bean's ruleId into the shared ruleId field and then open one confirm
 * popup. On confirm, the popup sends stopGiveAssets for that id and reloads the list when the
 * reply code is 200. The detail and stop click handlers read scoreBean and ticketBean, which only
 * that load assigns.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.PresentAssetsDataBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean
import com.lanlazo.honey.chain.fragment.main.asset.activity.ScoreDetailsActivity
import com.lanlazo.honey.chain.fragment.main.asset.activity.TicketDetailsActivity
import com.lanlazo.honey.chain.fragment.main.asset.util.TicketStyleUtil
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder
import com.lanlazo.honey.chain.util.http.GiveAssetsApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.CornersImageView
import java.util.HashMap

class PresentAssetsSeeActivity : BaseActivity() {

    /**
     * Created on first use and maps a view id to its found view, so each id is looked up with
     * findViewById once for the life of the activity.
     */
    private var viewCache: HashMap<Int, View>? = null
    private val httpRequest: GiveAssetsApi = GiveAssetsApi()
    private var stopPopup: ConfirmPopup2? = null
    /**
     * Written by whichever stop button was tapped last and read by the popup's confirm listener
     * when the user confirms, not when the popup is built.
     */
    var ruleId: String = ""
    var scoreBean: ShopDetailsItemBean? = null
    var ticketBean: ShopDetailsItemBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_present_assets_see
    }

    /**
     * Returns the cached view for the id, or calls findViewById once and stores the result; every
     * view access in this class goes through here.
     */
    fun getCachedView(id: Int): View {
        if (viewCache == null)
            viewCache = HashMap()
        return viewCache!!.getOrPut(id) { findViewById(id) }
    }

    override fun initView() {
        // Opens the setup screen with the extra type set to 1.
        getCachedView(R.id.btnEnter).setOnClickListener {
            openActivity(PresentAssetsSetMyActivity::class.java, Bundle().apply { this.putInt("type", 1) })
        }
        (getCachedView(R.id.tvSeeAssets) as TextView).setOnClickListener {
            // This entry sends both shop_id and details_id, while the whole-panel click set in
            // fillScoreView sends only details_id.
            Intent(this@PresentAssetsSeeActivity, ScoreDetailsActivity::class.java).apply {
                this.putExtra("shop_id", scoreBean!!.shopId)
                this.putExtra("details_id", scoreBean!!.assetId)
                startActivity(this)
            }
        }
        (getCachedView(R.id.tvSeeAssetsTicket) as TextView).setOnClickListener {
            Intent(this@PresentAssetsSeeActivity, TicketDetailsActivity::class.java).apply {
                this.putExtra("details_id", ticketBean!!.assetId)
                startActivity(this)
            }
        }
        (getCachedView(R.id.tvStop) as TextView).setOnClickListener {
            // ruleId must be assigned before the popup opens, because the shared listener reads
            // this field at confirm time.
            ruleId = scoreBean!!.ruleId
            Logger.logError("ruleId : $ruleId")
            showStopPopup(it)
        }
        (getCachedView(R.id.tvStopTicket) as TextView).setOnClickListener {
            ruleId = ticketBean!!.ruleId
            Logger.logError("ruleId : $ruleId")
            showStopPopup(it)
        }
    }

    /**
     * The popup and its listener are built only on the first call and then reused. Because the
     * listener calls stopAsset with the ruleId field, one listener serves both stop buttons. A tap
     * while the popup is already showing does nothing.
     */
    private fun showStopPopup(view: View) {
        if (stopPopup == null) {
            stopPopup = ConfirmPopup2(this@PresentAssetsSeeActivity, R.layout.pop_assets_stop)
            stopPopup!!.setListener(object : ConfirmPopup2.OnConfirmListener {
                override fun onConfirm() {
                    stopAsset(ruleId)
                }
            })
        }
        if (!stopPopup!!.isShowing) {
            stopPopup!!.show(view, Gravity.CENTER)
        }
    }

    /**
     * Shows the loading dialog and hops back to the UI thread in each callback before touching
     * views. A reply with a code other than 200 only dismisses the dialog, and the panels stay as
     * they were.
     */
    private fun stopAsset(ruleId: String) {
        loadingDialog.show()
        httpRequest.stopGiveAssets(object : OnHttpResponseListener<Any> {

            override fun onSuccess(b: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (b!!.code == 200) {
                        ToastUtil.showCenterToast("已停止")
                        // Reloading after a successful stop refreshes the panels, and it finishes
                        // the activity if no rules are left.
                        loadPresentAssets()
                    }
                }
            }

            override fun onFailure(b: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // Failures go to the shared handler along with the toast inherited from
                    // BaseActivity.
                    HttpErrorHandler.handleError(this@PresentAssetsSeeActivity, b, toast)
                }
            }

        }, ruleId)
    }

    /**
     * Makes llScore visible and clickable, opening the points details for this assetId, then fills
     * its title, time, issued count and worth.
     */
    @SuppressLint("SetTextI18n")
    private fun fillScoreView(bean: ShopDetailsItemBean) {
        getCachedView(R.id.llScore).apply {
            this.setOnClickListener {
                Intent(this@PresentAssetsSeeActivity, ScoreDetailsActivity::class.java).apply {
                    this.putExtra("details_id", bean.assetId)
                    startActivity(this)
                }
            }
        }.visibility = View.VISIBLE
        (getCachedView(R.id.tvTitle) as TextView).text = bean.assetName
        (getCachedView(R.id.tvTime) as TextView).text = bean.timeDict
        (getCachedView(R.id.tvNumber) as TextView).text = "已发行" + bean.issueCount + "个"
        (getCachedView(R.id.tvValue) as TextView).text = "价值¥" + bean.assetWorth
        val limitMoney = bean.limitMoney
        val tvScoreTitle = getCachedView(R.id.tvScoreTitle) as TextView
        // A limitMoney of exactly 0.00 shows the free-rule string. Otherwise the text is
        // concatenated, so limitMoneyStr "50.00" with giveCount 10 gives "消费满 50.00 送 10 积分".
        if (limitMoney == 0.00) {
            tvScoreTitle.setText(R.string.undertakes_rule_free)
        } else {
            tvScoreTitle.text = "消费满 " + bean.limitMoneyStr + " 送 " + bean.giveCount + " 积分"
        }

        // With no avatar path, the default icon is shown and the star animation is stopped at
        // once. Otherwise the relative path is appended to a fixed host, and both the failure and
        // ready callbacks stop the animation, so it ends either way.
        if (TextUtils.isEmpty(bean.avatar)) {
            (getCachedView(R.id.imgIcon) as CornersImageView).apply {
                this.setImageResource(R.drawable.icon_user_default)
                this.stopStarAnim()
            }
        } else {
            MediaLoaderHolder.getInstance().displayImage(this@PresentAssetsSeeActivity,
                    "https://www.assets-host.example/" + bean.avatar,
                    getCachedView(R.id.imgIcon) as CornersImageView,
                    object : GenericSimpleTarget<Any?>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            (getCachedView(R.id.imgIcon) as CornersImageView).stopStarAnim()
                        }

                        override fun onResourceReady(
                                resource: Any?,
                                transition: Any?
                        ) {
                            (getCachedView(R.id.imgIcon) as CornersImageView).stopStarAnim()
                        }

                    })
        }
    }

    /**
     * Makes llTicket visible with a click through to the ticket details, fills title and time, and
     * then styles the ticket by type.
     */
    @SuppressLint("SetTextI18n")
    private fun fillTicketView(bean: ShopDetailsItemBean) {
        getCachedView(R.id.llTicket).apply {
            this.setOnClickListener {
                Intent(this@PresentAssetsSeeActivity, TicketDetailsActivity::class.java).apply {
                    this.putExtra("details_id", bean.assetId)
                    startActivity(this)
                }
            }
        }.visibility = View.VISIBLE
        (getCachedView(R.id.tvTitleTicket) as TextView).text = bean.assetName
        (getCachedView(R.id.tvTimeTicket) as TextView).text = bean.timeDict
        // Sets the ticket background and value text from ticketType and deductionMoneyStr. The
        // when block below then overwrites textValueTicket for every type.
        TicketStyleUtil.applyTicketBackground(
            getCachedView(R.id.viewTicketTicket) as LinearLayout,
            getCachedView(R.id.textValueTicket) as TextView,
            bean.ticketType,
            bean.deductionMoneyStr
        )

        // Uses the same free-rule check as the points panel, but the built sentence counts tickets
        // instead of points.
        if (bean.limitMoney == 0.00) {
            (getCachedView(R.id.tvTicketTitle) as TextView).setText(R.string.undertakes_rule_free)
        } else
            (getCachedView(R.id.tvTicketTitle) as TextView).text = "消费满 " + bean.limitMoneyStr + " 送 " + bean.giveCount + " 张券"

        // "2": discount ratio ticket, "1": fixed deduction ticket, anything else: exchange ticket
        when (bean.ticketType) {
            "2" -> {
                (getCachedView(R.id.textLeftTicket) as TextView).visibility = View.INVISIBLE
                (getCachedView(R.id.textRightTicket) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.textLeftTicket) as TextView).setText(R.string.ticket_deductRatio)
                (getCachedView(R.id.textRightTicket) as TextView).setText(R.string.ticket_deductRatio)
                (getCachedView(R.id.textValueTicket) as TextView).text = bean.deductionRatioStr
                if (bean.expenseLimitMoney.toDouble() != 0.00) {
                    (getCachedView(R.id.textDescribeTicket) as TextView).text = getString(R.string.ticket_full_discount, bean.expenseLimitMoneyStr)
                } else
                    (getCachedView(R.id.textDescribeTicket) as TextView).setText(R.string.ticket_full_zero)
            }
            "1" -> {
                (getCachedView(R.id.textLeftTicket) as TextView).visibility = View.GONE
                (getCachedView(R.id.textRightTicket) as TextView).visibility = View.GONE
                (getCachedView(R.id.textValueTicket) as TextView).text = bean.deductionMoneyStr

                // Uses the same threshold rule as the ratio ticket, with ticket_full_reduce as the
                // format string.
                if (bean.expenseLimitMoney.toDouble() != 0.00) {
                    (getCachedView(R.id.textDescribeTicket) as TextView).text = getString(R.string.ticket_full_reduce, bean.expenseLimitMoneyStr)
                } else
                    (getCachedView(R.id.textDescribeTicket) as TextView).setText(R.string.ticket_full_zero)
            }
            else -> {
                (getCachedView(R.id.textLeftTicket) as TextView).visibility = View.INVISIBLE
                (getCachedView(R.id.textRightTicket) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.textLeftTicket) as TextView).setText(R.string.ticket_exchange_2)
                (getCachedView(R.id.textRightTicket) as TextView).setText(R.string.ticket_exchange_2)
                (getCachedView(R.id.textValueTicket) as TextView).setText(R.string.ticket_exchange_1)
                (getCachedView(R.id.textDescribeTicket) as TextView).text = bean.sendTypeDict
            }
        }

    }

    /**
     * Reloading on every resume refreshes the panels after returning from the setup or details
     * screens.
     */
    override fun onResume() {
        super.onResume()
        loadPresentAssets()
    }

    /**
     * Fetches the store's active gift rules and rebuilds both panels from the reply. Only a code
     * of 200 with non-null data changes the screen.
     */
    private fun loadPresentAssets() {
        httpRequest.getGiveAssetsList2(object : OnHttpResponseListener<PresentAssetsDataBean> {

            override fun onSuccess(b: ResponseDataBean<PresentAssetsDataBean>?) {
                runOnUiThread {
                    if (b!!.code == 200) {
                        if (null != b.data) {
                            if (b.data!!.inStores.size > 0) {
                                // Only the first entry's type picks which panel is shown here. If
                                // the list holds both types, the fill calls below make both
                                // visible again. For example, [points, ticket] hides llTicket
                                // here, and fillTicketView then shows it.
                                if (b.data!!.inStores[0].assetType == "1") {
                                    (getCachedView(R.id.llScore) as LinearLayout).apply {
                                        this.visibility = View.VISIBLE
                                    }
                                    (getCachedView(R.id.llTicket) as LinearLayout).visibility = View.GONE
                                } else {
                                    (getCachedView(R.id.llScore) as LinearLayout).visibility = View.GONE
                                    (getCachedView(R.id.llTicket) as LinearLayout).visibility = View.VISIBLE
                                }
                            } else {
                                (getCachedView(R.id.llScore) as LinearLayout).visibility = View.GONE
                                (getCachedView(R.id.llTicket) as LinearLayout).visibility = View.GONE
                                // An empty list closes the screen because there is nothing left to
                                // show.
                                finish()
                            }
                            // The divider between the panels appears only when there are two or
                            // more entries.
                            if (b.data!!.inStores.size > 1) {
                                getCachedView(R.id.viewLine).visibility = View.VISIBLE
                            } else
                                getCachedView(R.id.viewLine).visibility = View.GONE

                            // Entries with type "1" fill the points panel and entries with type
                            // "2" fill the ticket panel. If a type repeats, the later entry
                            // overwrites the bean and the panel, so the last one wins. Entries of
                            // any other type are ignored.
                            for (asset in b.data!!.inStores) {
                                if (asset.assetType == "1") {
                                    scoreBean = asset
                                    fillScoreView(scoreBean!!)
                                }
                                if (asset.assetType == "2") {
                                    ticketBean = asset
                                    fillTicketView(ticketBean!!)
                                }
                            }


                        }

                    }
                }
            }

            // On failure the panels and beans keep whatever the last successful load left in them.
            override fun onFailure(b: ResponseDataBean<PresentAssetsDataBean>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(this@PresentAssetsSeeActivity, b, toast)
                }
            }
        })
    }
}
