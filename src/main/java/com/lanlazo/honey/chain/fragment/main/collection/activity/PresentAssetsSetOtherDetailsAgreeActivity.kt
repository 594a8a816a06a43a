/*
 * Shows one delegated-send record, loaded by the id in the "details_id" extra, and lets the user
 * confirm giving it up. initView wires the click handlers and starts requestDetails. On success,
 * requestDetails stores the bean through setDetails and then calls bindDetails on the main thread;
 * on failure it shows the error and closes the screen. The shop and asset handlers read the stored
 * bean when tapped, so they see null until the load finishes. btnEnter opens a confirm popup whose
 * confirm action calls requestAbandon, which sends the same id to cancelGiveAssets and moves on to
 * the success screen.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.UndertakesDetailsDataBean
import com.lanlazo.honey.chain.fragment.main.asset.activity.TicketDetailsActivity
import com.lanlazo.honey.chain.fragment.main.asset.util.TicketStyleUtil
import com.lanlazo.honey.chain.fragment.main.shop.ShopDetailsActivity
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.GiveAssetsApi
import com.lanlazo.honey.chain.util.http.UndertakesApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.MyTextView
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil

class PresentAssetsSetOtherDetailsAgreeActivity : BaseActivity() {

    /**
     * Set only in requestDetails' success callback and null until then, so bindDetails and the
     * click handlers must all cope with null.
     */
    private var details: UndertakesDetailsDataBean? = null

    /**
     * Read from the "details_id" extra and sent as the id for both the details request and the
     * cancel request; it is null when the activity starts without extras.
     */
    private var detailsId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_present_assets_set_other_details_agree
    }

    override fun initView() {
        findViewById<TextView>(R.id.btnEnter).setOnClickListener { view ->
            showStopPopup(view)
        }

        // The shop id is read when the view is tapped, so a tap before the load finishes puts null
        // into the bundle.
        findViewById<RelativeLayout>(R.id.viewShop).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("shop_id", getDetails()?.showShopId)
            openActivity(ShopDetailsActivity::class.java, bundle)
        }

        findViewById<LinearLayout>(R.id.viewAsset).setOnClickListener {
            // A tap on the asset before the details arrive does nothing.
            val current = getDetails() ?: return@setOnClickListener
            val intent = Intent(this, TicketDetailsActivity::class.java)
            intent.putExtra("details_id", current.assistAssetId)
            startActivity(intent)
        }

        // Without extras no request is made, so the views keep their layout defaults and details
        // stays null.
        if (intent.extras != null) {
            detailsId = intent.extras!!.getString("details_id")
            requestDetails()
        }
    }

    fun getDetails(): UndertakesDetailsDataBean? {
        return details
    }

    fun setDetails(bean: UndertakesDetailsDataBean?) {
        details = bean
    }

    /**
     * Touches views, so it must run on the main thread; requestDetails calls setDetails first, so
     * the getter already returns the new bean here.
     */
    fun bindDetails() {
        findViewById<TextView>(R.id.tvState).text = getDetails()?.applyStatusDict

        // When the current user made the application, a fixed status text replaces the server
        // status text set on the line above.
        if (getDetails()?.isOwnerApply == true) {
            findViewById<TextView>(R.id.tvState).text = "待对方确认"
        }
        findViewById<TextView>(R.id.textShopName).text = getDetails()?.showShopName
        findViewById<TextView>(R.id.textMerchantName).text = getDetails()?.showMerchantName
        findViewById<TextView>(R.id.textPhone).text = getDetails()?.showMerchantPhone

        // A zero limit means there is no spending threshold, so the free-rule text goes to both
        // the rule line and the ticket title.
        if (getDetails()?.limitMoney?.toDouble() == 0.0) {
            findViewById<TextView>(R.id.textRule).setText(R.string.undertakes_rule_free)
            findViewById<MyTextView>(R.id.tvTicketTitle).setText(R.string.undertakes_rule_free)
        } else {
            // The amount is formatted by formatWithDecimals with 2 as the decimals argument and
            // true as the third argument; money is null only when limitMoney is null.
            val money = getDetails()?.limitMoney?.let {
                NumberFormatUtil.formatWithDecimals(
                    it.toDouble(),
                    2L, true)
            }
            val count = getDetails()?.giveCount
            val ruleText = getString(R.string.undertakes_rule_consume_2, money, count)
            // Highlight the amount and the count inside the rule text
            val spannable = SpannableString(ruleText)
            // indexOf finds the first place the formatted amount appears in the final string, and
            // the span covers exactly its length; the count span below is found the same way.
            val start1 = ruleText.indexOf(money.toString())
            spannable.setSpan(
                ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault_10)),
                start1,
                start1 + money!!.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val start2 = ruleText.indexOf(count.toString())
            spannable.setSpan(
                ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault_10)),
                start2,
                start2 + count.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.textRule).text = spannable
            // The title is built in code from the same formatted amount and the raw giveCount, not
            // from a string resource.
            findViewById<MyTextView>(R.id.tvTicketTitle).text =
                "消费满 $money 送 ${getDetails()?.giveCount} 张券"
        }

        findViewById<TextView>(R.id.textCreateTime).text = getDetails()?.createTime
        findViewById<TextView>(R.id.textRangeTime).text = getDetails()?.rangeTimeStr
        findViewById<TextView>(R.id.textRemark).text = getDetails()?.remark

        findViewById<TextView>(R.id.tvTicketTime).text =
            getString(R.string.undertakes_status_start_time, getDetails()?.startTime)
        findViewById<TextView>(R.id.tvTitleTicket).text = getDetails()?.assistAssetName
        findViewById<TextView>(R.id.tvTimeTicket).text = getDetails()?.timeDict
        // The background and the value view are styled from ticketType and deductionMoneyStr; the
        // when block below then fills in the texts.
        TicketStyleUtil.applyTicketBackground(
            findViewById(R.id.viewTicketTicket),
            findViewById(R.id.textValueTicket),
            getDetails()?.ticketType,
            getDetails()?.deductionMoneyStr
        )
        // Type "1" shows a fixed deduction amount and "2" a ratio; any other value, null included,
        // gets the exchange layout with sendTypeDict as its description.
        when (getDetails()?.ticketType) {
            "1" -> {
                findViewById<TextView>(R.id.textLeftTicket).visibility = View.GONE
                findViewById<TextView>(R.id.textRightTicket).visibility = View.GONE
                findViewById<TextView>(R.id.textValueTicket).text =
                    getDetails()?.deductionMoneyStr
                // A zero expense limit selects the no-threshold text; otherwise the threshold
                // string is put into the full-reduce template.
                if (getDetails()?.expenseLimitMoney!!.toDouble() == 0.0) {
                    findViewById<TextView>(R.id.textDescribeTicket).setText(R.string.ticket_full_zero)
                } else {
                    findViewById<TextView>(R.id.textDescribeTicket).text =
                        getString(R.string.ticket_full_reduce, getDetails()?.expenseLimitMoneyStr)
                }
            }

            "2" -> {
                // INVISIBLE keeps the left label's space in the layout, while only the right label
                // is shown.
                findViewById<TextView>(R.id.textLeftTicket).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.textRightTicket).visibility = View.VISIBLE

                findViewById<TextView>(R.id.textLeftTicket).setText(R.string.ticket_deductRatio)
                findViewById<TextView>(R.id.textRightTicket).setText(R.string.ticket_deductRatio)
                findViewById<TextView>(R.id.textValueTicket).text =
                    getDetails()?.deductionRatioStr
                if (getDetails()?.expenseLimitMoney!!.toDouble() == 0.0) {
                    findViewById<TextView>(R.id.textDescribeTicket).setText(R.string.ticket_full_zero)
                } else {
                    findViewById<TextView>(R.id.textDescribeTicket).text =
                        getString(R.string.ticket_full_discount, getDetails()?.expenseLimitMoneyStr)
                }
            }

            else -> {
                findViewById<TextView>(R.id.textLeftTicket).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.textRightTicket).visibility = View.VISIBLE

                findViewById<TextView>(R.id.textLeftTicket).setText(R.string.ticket_exchange_2)
                findViewById<TextView>(R.id.textRightTicket).setText(R.string.ticket_exchange_2)
                findViewById<TextView>(R.id.textValueTicket).setText(R.string.ticket_exchange_1)
                findViewById<TextView>(R.id.textDescribeTicket).text =
                    getDetails()?.sendTypeDict
            }
        }

    }

    /**
     * The callbacks may arrive off the main thread, so both branches post their view work with
     * runOnUiThread; a failed load closes the screen after the error is shown.
     */
    private fun requestDetails() {
        UndertakesApi().getUndertakesDetails(object : OnHttpResponseListener<UndertakesDetailsDataBean> {
            override fun onSuccess(result: ResponseDataBean<UndertakesDetailsDataBean>) {
                setDetails(result.data)
                runOnUiThread {
                    bindDetails()
                }
            }

            override fun onFailure(response: ResponseDataBean<UndertakesDetailsDataBean>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(this@PresentAssetsSetOtherDetailsAgreeActivity, response, getToast())
                    finish()
                }
            }

        }, detailsId)
    }

    /**
     * The popup is built on the first tap and then reused, so its title and listener are set only
     * once; confirming it starts requestAbandon.
     */
    private fun showStopPopup(view: View) {
        if (stopPopup == null) {
            stopPopup = ConfirmPopup2(this, R.layout.pop_assets_stop).apply {
                setTitle(getString(R.string.text_present_agree))
                setListener(object : ConfirmPopup2.OnConfirmListener {
                    override fun onConfirm() {
                        requestAbandon()
                    }
                })
            }
        }
        // Stops show from being called again on a popup that is already on screen.
        if (stopPopup?.isShowing == true) {
            return
        }
        stopPopup?.show(view, Gravity.CENTER)
    }

    private var stopPopup: ConfirmPopup2? = null

    /**
     * The loading dialog is shown before the request, and each callback dismisses it on the main
     * thread.
     */
    private fun requestAbandon() {
        loadingDialog.show()
        GiveAssetsApi().cancelGiveAssets(object : OnHttpResponseListener<Any> {
            override fun onSuccess(response: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // Only code 200 opens the success screen and closes this one; with any other
                    // code in onSuccess the dialog is dismissed and the user stays here.
                    if (response!!.code == 200) {
                        ToastUtil.showCenterToast("放弃代发成功")
                        openActivity(PresentAssetsSetOtherDetailsSubmitSuccessActivity::class.java)
                        finish()
                    }
                }
            }
            override fun onFailure(response: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@PresentAssetsSetOtherDetailsAgreeActivity, response, getToast())
                }
            }

        }, detailsId)
    }
}
