/*
 * Shows one undertakes record, named by the "details_id" intent extra, and lets the user stop it.
 * initView wires the clicks and reads the extra, then loadDetails fetches the record through
 * UndertakesApi. On success it stores the record in details, and bindDetails fills the views and
 * sets up the stop button. Stopping goes from btnEnter to a confirmation popup, then stopAssets.
 * After a successful stop the screen reloads the record and posts a refresh event on EventBus.
 * Clicks are ignored until details has loaded.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.UndertakesDetailsDataBean
import com.lanlazo.honey.chain.fragment.main.shop.ShopDetailsActivity
import com.lanlazo.honey.chain.fragment.main.shop.ShopTicketDetailsActivity
import com.lanlazo.honey.chain.view.StatusBarUtil
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.http.UndertakesApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil
import org.greenrobot.eventbus.EventBus

class UndertakesDetailsActivity : BaseActivity() {
    /**
     * One requester serves both the details request and the stop request.
     */
    private val requester = UndertakesApi()

    // ========== Intent ==========
    private var detailsId: String? = null

    // ========== Data ==========
    private var details: UndertakesDetailsDataBean? = null
    /**
     * The popup is built on first use and reused on later taps.
     */
    private var stopPopup: ConfirmPopup2? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_undertakes_details
    }

    /**
     * Listeners are set before loading starts, so onClick must tolerate a missing details.
     */
    override fun initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false)

        // ========== view ==========
        findViewById<RelativeLayout>(R.id.viewTitle).setOnClickListener(this::onClick)
        findViewById<LinearLayout>(R.id.viewShop).setOnClickListener(this::onClick)
        findViewById<TextView>(R.id.btnEnter).setOnClickListener(this::onClick)

        // ========== init ==========
        loadFromIntent()
    }

    private fun loadFromIntent() {
        val bundle = intent?.extras
        // With no extras or no "details_id" key there is nothing to request, so the screen closes.
        if (bundle == null || !bundle.containsKey("details_id")) {
            finish()
            return
        }

        detailsId = bundle.getString("details_id")
        loadDetails()
    }

    /**
     * Both callbacks move to the UI thread before they touch the loading dialog or any view.
     */
    private fun loadDetails() {
        loadingDialog.show()
        requester.getUndertakesDetails(object :
            OnHttpResponseListener<UndertakesDetailsDataBean> {
            override fun onFailure(response: ResponseDataBean<UndertakesDetailsDataBean>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(
                        this@UndertakesDetailsActivity,
                        response,
                        toast
                    )
                    // A failed load closes the screen after the error is reported, because there
                    // is nothing to show.
                    finish()
                }
            }

            override fun onSuccess(t: ResponseDataBean<UndertakesDetailsDataBean>) {
                // details is assigned before the UI-thread switch, so onClick may see the record
                // slightly before the views are bound.
                details = t.data

                runOnUiThread {
                    loadingDialog.dismiss()
                    bindDetails()
                }
            }
        }, detailsId)
    }

    /**
     * Requires a loaded record. status, time and isCanStop are force-unwrapped, so a null in any
     * of them throws here.
     */
    private fun bindDetails() {
        findViewById<TextView>(R.id.tvDetailsTitle).text = details?.assistAssetName
        findViewById<TextView>(R.id.tvValue).text = details?.assetContent
        if (details?.status!!.isEmpty()) {
            findViewById<TextView>(R.id.tvState).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvState).visibility = View.VISIBLE
            // The background is looked up by name, for example status "2" gives
            // "undertakes_drawable_2". If no such drawable exists, getIdentifier returns 0, and 0
            // clears the background.
            findViewById<TextView>(R.id.tvState).setBackgroundResource(
                resources.getIdentifier(
                    "undertakes_drawable_" + details?.status,
                    "drawable",
                    packageName
                )
            )
            // Only status "1" with a positive time shows the formatted start time from timeStr.
            // For example, status "1" with time 0 falls back to statusDict.
            findViewById<TextView>(R.id.tvState).text =
                if ("1" == details?.status && details?.time!! > 0) getString(
                    R.string.undertakes_status_start_time,
                    details?.timeStr
                ) else details?.statusDict
        }

        findViewById<TextView>(R.id.textGiveOut).text = details?.statisticsBean?.todayCount
        findViewById<TextView>(R.id.textSurplus).text = details?.statisticsBean?.surplusCount
        findViewById<TextView>(R.id.textExpected).text = details?.statisticsBean?.expectedCount
        findViewById<TextView>(R.id.textIssueCount).text = details?.statisticsBean?.issueCount
        findViewById<TextView>(R.id.textUse).text = details?.statisticsBean?.useCount


        findViewById<TextView>(R.id.textShopName).text = details?.merchantShopName
        findViewById<TextView>(R.id.textCreateTime).text = details?.createTime
        findViewById<TextView>(R.id.textRangeTime).text = details?.rangeTimeStr
        findViewById<TextView>(R.id.textRule).text = details?.rule

        // The stop button depends only on isCanStop from the latest load.
        updateStopButton(details?.isCanStop!!)
    }

    /**
     * Returns early until the first load succeeds, because every branch reads details.
     */
    fun onClick(view: View) {
        if (details == null)
            return

        when (view.id) {
            R.id.btnEnter -> {
                showStopPopup(view)
            }

            R.id.viewShop -> {
                openActivity(
                    ShopDetailsActivity::class.java, Bundle().apply {
                        putString("shop_id", details?.merchantShopId)
                    }
                )
            }

            // Passes assistAssetId as "details_id", while stopping uses details.id.
            R.id.viewTitle -> {
                val intent = Intent(this, ShopTicketDetailsActivity::class.java)
                intent.putExtra("shop_id", details?.merchantShopId)
                intent.putExtra("details_id", details?.assistAssetId)
                startActivity(intent)
            }
        }
    }

    // ========== 停止领取 ==========
    private fun showStopPopup(v: View) {
        // The confirm listener is attached once, when the popup is created.
        if (stopPopup == null) {
            stopPopup = ConfirmPopup2(this, R.layout.pop_assets_stop)
            stopPopup?.setTitle(getString(R.string.text_present_agree))
            stopPopup?.setListener(object : ConfirmPopup2.OnConfirmListener {
                override fun onConfirm() {
                    stopAssets()
                }
            })
        }
        // The isShowing check keeps repeated taps from showing the popup again while it is open.
        if (!stopPopup!!.isShowing)
            stopPopup!!.show(v, Gravity.CENTER)
    }

    /**
     * Sends details.id. A failure only reports the error and keeps the current screen.
     */
    private fun stopAssets() {
        loadingDialog.show()

        requester.stopUndertakes(object :
            OnHttpResponseListener<Any> {
            override fun onFailure(response: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(
                        this@UndertakesDetailsActivity,
                        response,
                        toast
                    )
                }
            }

            override fun onSuccess(t: ResponseDataBean<Any>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // Reloading rebinds the views, so a record that can no longer be stopped hides
                    // its button. The string event lets subscribers refresh their undertakes
                    // lists.
                    loadDetails()
                    EventBus.getDefault().post("refresh_undertakes")
                }
            }
        }, details?.id)
    }

    /**
     * When canStop is true, this restores text, background, colour and enabled state on btnEnter.
     * When it is false, it only hides the button.
     */
    private fun updateStopButton(canStop: Boolean) {
        if (canStop) {
            findViewById<TextView>(R.id.btnEnter).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btnEnter).setText(R.string.undertakes_stop)
            findViewById<TextView>(R.id.btnEnter).setBackgroundResource(R.drawable.btn_stroke_4_99ff5800_pass)
            findViewById<TextView>(R.id.btnEnter).setTextColor(ResourceUtil.getColor(R.color.textDefault_10))
            findViewById<TextView>(R.id.btnEnter).isEnabled = true
        } else {
            findViewById<TextView>(R.id.btnEnter).visibility = View.GONE
        }
    }
}
