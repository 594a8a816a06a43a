/*
 * Shows a marketing screen whose one entry view acts on a status string fetched from DyGrouponApi
 * when the view is set up. Until that request succeeds the status stays "5" and taps do nothing.
 * "1" opens StoresBulkActivity, while "2" and "4" open a shared popup that is restyled for the
 * status each time. In status "4" the popup's first button requests a link from addSubMerchant and
 * opens it in another app, and its second button always leads to ContactServiceActivity.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.xuexiang.xui.utils.ResUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.my.activity.v6.ContactServiceActivity
import com.lanlazo.honey.chain.popup.DouyinOpenPopup
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

/**
 * 营销管理页面
 */
open class MarketingManagementActivity : BaseActivity() {//营销管理页面

    override fun getLayoutId(): Int {
        return R.layout.activity_marketing_management
    }

    override fun initView() {
        findViewById<View>(R.id.viewDYTG).setOnClickListener {
            // Only "4" and "2" open the popup and only "1" opens the list screen, so any other
            // status, including the initial "5", ignores the tap.
            if (status == "4" || status == "2") {//未开启
                showDouyinPopup()
            } else {
                if (status == "1")
                    openActivity(StoresBulkActivity::class.java)
            }
        }
        loadDouyinStatus()
    }

    /**
     * Last status string returned by getGrouponStatus, read by the click handler and by
     * showDouyinPopup.
     */
    private var status = "5"

    private lateinit var popup: DouyinOpenPopup
    /**
     * The popup is created on first use and reused afterwards, so the tvTwo listener is attached
     * only once. tvOne is restyled on every call before the popup is shown.
     */
    private fun showDouyinPopup() {
        if (!::popup.isInitialized) {
            popup = DouyinOpenPopup(this)
            popup.tvTwo.setOnClickListener {
                openActivity(ContactServiceActivity::class.java)
            }
        }

        //未提交
        if (status == "4") {//未提交
            // Only status "4" gets an enabled button, and tapping it calls requestDouyinAuth.
            popup.tvOne.isEnabled = true
            popup.tvOne.setBackgroundResource(R.drawable.bg_radius_ff5800_ff9300_40)
            popup.tvOne.setTextColor(getColor(R.color.white))
            popup.tvOne.text = "自助填写"
            popup.tvOne.setOnClickListener {
                requestDouyinAuth()
            }
        }
        if (status == "2") {//申请中
            popup.tvOne.setBackgroundResource(R.drawable.sp_r100_stroke_dedede)
            popup.tvOne.setTextColor(getColor(R.color.textDefault333))
            popup.tvOne.text = "申请中..."
            popup.tvOne.isEnabled = false
        }
        if (status == "3") {//拒绝
            popup.tvOne.setBackgroundResource(R.drawable.sp_r100_stroke_dedede)
            popup.tvOne.setTextColor(getColor(R.color.textDefault333))
            popup.tvOne.text = "已拒绝，请联系客服"
            popup.tvOne.isEnabled = false
        }

        // The isShowing check stops a repeated tap from showing the popup again while it is
        // already visible.
        if (!popup.isShowing)
            popup.showAt(window.decorView, Gravity.CENTER)
    }


    /**
     * Both callbacks run their work through runOnUiThread, so view and status changes happen on
     * the main thread.
     */
    private fun loadDouyinStatus() {
        DyGrouponApi().getGrouponStatus(object : OnHttpResponseListener<String> {
            override fun onFailure(data: ResponseDataBean<String>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(this@MarketingManagementActivity, data, toast)
                }
            }

            override fun onSuccess(data: ResponseDataBean<String>?) {
                runOnUiThread {
                    // A null response leaves status at its previous value, so taps keep their
                    // earlier behaviour.
                    if (data == null) return@runOnUiThread
                    // data.data is stored as it is, and when it equals "1" the tvDYTG and
                    // viewDYTGZZ views are also hidden.
                    status = data.data
                    //审核通过
                    if (data.data == "1") {
                        findViewById<TextView>(R.id.tvDYTG).visibility = View.GONE
                        findViewById<View>(R.id.viewDYTGZZ).visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Requests a link for the sub-merchant application and hands it to the system.
     */
    private fun requestDouyinAuth() {
        DyGrouponApi().addSubMerchant(object : OnHttpResponseListener<String> {
            override fun onFailure(data: ResponseDataBean<String>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(this@MarketingManagementActivity, data, toast)
                }
            }

            override fun onSuccess(data: ResponseDataBean<String>?) {
                runOnUiThread {
                    if (data == null) return@runOnUiThread
                    // The returned string is parsed as a URI and opened with an ACTION_VIEW
                    // intent, so whichever installed app handles that URI shows it.
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(data.data)
                    startActivity(intent)
                }
            }
        })
    }


}
