/*
 * Shows one undertakes request, picked by the "details_id" intent extra, and lets the user agree
 * to it or refuse it. On start it loads the record from UndertakesApi behind the loading dialog,
 * keeps it in details, and fills the views. If the load fails or the extra is missing, the screen
 * closes. Agreeing is a chain: first the available asset count is fetched, then a popup asks for a
 * quantity, and then the agree request is sent. Refusing is a single request. Both paths post
 * "refresh_undertakes" on EventBus, and all view work in the callbacks is wrapped in
 * runOnUiThread.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.UndertakesDetailsDataBean
import com.lanlazo.honey.chain.fragment.main.asset.activity.TicketDetailsActivity
import com.lanlazo.honey.chain.fragment.main.shop.ShopDetailsActivity
import com.lanlazo.honey.chain.popup.AgreeUndertakePopup
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.UndertakesApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.TitleBar
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil
import org.greenrobot.eventbus.EventBus

/**
 * Click handling needs details to be loaded, so every action is a no-op until the first load
 * succeeds.
 */
class PresentAssetsSetOtherDetailsActivity : BaseActivity() {

    /**
     * Read once from the intent and used only for the initial details request.
     */
    private var detailsId: String? = null
    /**
     * Null until loadDetails succeeds; the refuse path changes it in place through setRefuse.
     */
    var details: UndertakesDetailsDataBean? = null
    /**
     * Created on the first agree and reused afterwards, keeping its confirm listener and input
     * mode.
     */
    private var popup: AgreeUndertakePopup? = null

    private val httpRequester = UndertakesApi()
    /**
     * Built once with the application context and used only for the refusal result.
     */
    val refuseToast: Toast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(), -1, "",  Toast.LENGTH_SHORT, R.layout.toast_success_ui_2)


    override fun getLayoutId(): Int {
        return R.layout.activity_present_assets_set_other_details
    }

    /**
     * Listeners are bound before the extras are read, so the views are wired even when the screen
     * finishes at once.
     */
    override fun initView() {
        bindClickListeners()
        readIntentExtras()
    }

    private fun bindClickListeners() {
        findViewById<RelativeLayout>(R.id.viewAsset).setOnClickListener(::onClick)
        findViewById<RelativeLayout>(R.id.viewShop).setOnClickListener(::onClick)

        findViewById<TextView>(R.id.btnAgree).setOnClickListener(::onClick)
        findViewById<TextView>(R.id.btnRefuse).setOnClickListener(::onClick)
    }

    private fun readIntentExtras() {
        val extras = intent?.extras

        // A missing bundle or a missing key both end the screen before any request; a key whose
        // value is null still passes and is sent as a null id.
        if (extras == null || !extras.containsKey("details_id")) {
            finish()
            return
        }

        this.detailsId = extras.getString("details_id")

        loadDetails()
    }

    /**
     * The dialog shown here is dismissed on both outcomes. A failure reports the error and closes
     * the screen, because nothing can be shown without the record.
     */
    private fun loadDetails() {
        getLoadingDialog().show()

        val listener = object : OnHttpResponseListener<UndertakesDetailsDataBean> {
            override fun onFailure(response: ResponseDataBean<UndertakesDetailsDataBean>) {
                runOnUiThread {
                    getLoadingDialog().dismiss()

                    HttpErrorHandler.handleError(this@PresentAssetsSetOtherDetailsActivity, response, toast)
                    finish()
                }
            }

            override fun onSuccess(result: ResponseDataBean<UndertakesDetailsDataBean>) {
                // Stored before switching threads, so bindDetails reads the fresh value.
                details = result.data

                runOnUiThread {
                    getLoadingDialog().dismiss()

                    bindDetails()
                }
            }
        }

        httpRequester.getUndertakesDetails(listener, detailsId)
    }

    /**
     * The layout depends on who applied. The owner's own request gets title 1 and no action bar,
     * while others get title 2 and the agree/refuse bar only while applyStatus is "1".
     */
    private fun bindDetails() {
        // The !! turns a null details or a null isOwnerApply into an exception.
        if (details?.isOwnerApply!!) {
            findViewById<TitleBar>(R.id.titleBar).setTitle(R.string.collection_undertakes_details_1)
            findViewById<TextView>(R.id.textActiveTimeHead).setText(R.string.active_time_head_1)

            findViewById<LinearLayout>(R.id.viewBottomDeal).setVisibility(View.GONE)
        } else {
            findViewById<TitleBar>(R.id.titleBar).setTitle(R.string.collection_undertakes_details_2)
            findViewById<TextView>(R.id.textActiveTimeHead).setText(R.string.undertakes_time_head_2)

            if (details?.applyStatus.equals("1")) {
                findViewById<LinearLayout>(R.id.viewBottomDeal).setVisibility(View.VISIBLE)
            } else {
                findViewById<LinearLayout>(R.id.viewBottomDeal).setVisibility(View.GONE)
            }
        }

        findViewById<TextView>(R.id.tvState).setText(details?.applyStatusDict)

        findViewById<TextView>(R.id.textAssetName).setText(details?.assistAssetName)
        findViewById<TextView>(R.id.textAssetContent).setText(details?.assetContent)

        findViewById<TextView>(R.id.textShopName).setText(details?.showShopName)
        findViewById<TextView>(R.id.textMerchantName).setText(details?.showMerchantName)
        findViewById<TextView>(R.id.textPhone).setText(details?.showMerchantPhone)


        // limitMoney is formatted with two decimals; money stays null when limitMoney is null.
        val money = details?.limitMoney?.let { NumberFormatUtil.formatWithDecimals(it.toDouble(), 2L, true) }
        val count = details?.giveCount

        // The rule string embeds both values, and each is then found by text search so it can be
        // coloured.
        val ruleStr = getString(R.string.undertakes_rule_consume_2, money, count)
        val ssb = SpannableString(ruleStr)

        // highlight the money and the count inside the rule text
        var index = ruleStr.indexOf(money.toString())
        val colorSpan1 = ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault_10))
        // The span runs from the first match of the money text over its length; for example, a
        // 6-character money string found at 5 covers 5 up to 11.
        ssb.setSpan(colorSpan1, index, money!!.length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // indexOf returns the first occurrence, so the count's span lands on the earliest matching
        // digits in the string.
        index = ruleStr.indexOf(count.toString())
        val colorSpan2 = ForegroundColorSpan(ResourceUtil.getColor(R.color.textDefault_10))
        ssb.setSpan(colorSpan2, index, count.toString().length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.textRule).setText(ssb)


        findViewById<TextView>(R.id.textCreateTime).setText(details?.createTime)
        findViewById<TextView>(R.id.textRangeTime).setText(details?.rangeTimeStr)
        findViewById<TextView>(R.id.textRemark).setText(details?.remark)
    }

    /**
     * Shared by the four clickable views bound in bindClickListeners and dispatched on the view
     * id.
     */
    fun onClick(view: View) {
        if (details == null) {
            return
        }

        when (view.id) {
            // The asset screen receives assistAssetId under the same "details_id" key this screen
            // reads.
            R.id.viewAsset -> {
                val intent = Intent(this, TicketDetailsActivity::class.java)
                intent.putExtra("details_id", details?.assistAssetId)
                this.startActivity(intent)
            }

            R.id.viewShop -> {
                val bundle = Bundle()
                bundle.putString("shop_id", details?.showShopId)
                openActivity(ShopDetailsActivity::class.java, bundle)
            }

            R.id.btnAgree -> {
                requestAssistAsset()
            }

            R.id.btnRefuse -> {
                submitRefuse()
            }
        }
    }

    /**
     * On success the record is marked refused locally instead of being reloaded, and the status
     * text and the action bar are updated from that local change.
     */
    private fun submitRefuse() {
        getLoadingDialog().show()

        val listener = object : OnHttpResponseListener<Any> {
            override fun onFailure(response: ResponseDataBean<Any>) {
                runOnUiThread {
                    getLoadingDialog().dismiss()

                    HttpErrorHandler.handleError(this@PresentAssetsSetOtherDetailsActivity, response, toast)
                }
            }

            override fun onSuccess(result: ResponseDataBean<Any>) {
                runOnUiThread {
                    getLoadingDialog().dismiss()

                    // 更改界面显示
                    details?.setRefuse()

                    // The toast shows the new status text half a second later, posted on the decor
                    // view.
                    window.decorView.postDelayed({
                        ToastUtil.showToastText(refuseToast, this@PresentAssetsSetOtherDetailsActivity, -1, details?.applyStatusDict, true)
                    }, 500L)
                    findViewById<LinearLayout>(R.id.viewBottomDeal).setVisibility(View.GONE)
                    findViewById<TextView>(R.id.tvState).setText(details?.applyStatusDict)

                    // 刷新订单列表
                    EventBus.getDefault().post("refresh_undertakes")
                }
            }
        }

        httpRequester.refuseUndertakes(listener, details?.id)
    }

    /**
     * Agreeing starts by asking the server how many of the asset are available. That number
     * becomes the popup's upper limit, and the request is made before the popup opens.
     */
    private fun requestAssistAsset() {
        getLoadingDialog().show()

        val listener = object : OnHttpResponseListener<Int> {
            override fun onFailure(response: ResponseDataBean<Int>) {
                runOnUiThread {
                    getLoadingDialog().dismiss()

                    HttpErrorHandler.handleError(this@PresentAssetsSetOtherDetailsActivity, response, toast)
                }
            }

            override fun onSuccess(result: ResponseDataBean<Int>) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    val availableView = result.data
                    showPopup(availableView)
                }
            }
        }

        // The count is requested for assistAssetId, not for the record id.
        httpRequester.getAssetCount2(listener, details?.assistAssetId)
    }


    /**
     * Each call refreshes the limit on the existing popup and shows it only when it is not already
     * visible, so repeated taps do not stack popups.
     */
    private fun showPopup(availableView: Int) {
        if (popup == null) {
            popup = AgreeUndertakePopup(this)
            popup!!.setOnConfirmListener(object : AgreeUndertakePopup.OnConfirmListener {
                override fun onConfirm() {
                    // The popup's current input is taken at confirm time and becomes the quantity
                    // sent with the agree request.
                    submitAccept(popup!!.inputValue)
                }
            })
            // Lets the soft keyboard come up for the quantity field.
            popup!!.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        }
        popup!!.setMaxCount(availableView)

        if (!popup!!.isShowing) {
            popup!!.show(window.decorView, Gravity.CENTER)
        }
    }


    /**
     * On success this screen closes and UndertakesDetailsActivity opens for the same record id.
     * The list refresh event is posted as well, and the failure path only reports the error and
     * keeps this screen open.
     */
    private fun submitAccept(count: Int) {
        getLoadingDialog().show()

        val listener = object : OnHttpResponseListener<Any> {
            override fun onFailure(response: ResponseDataBean<Any>) {
                runOnUiThread {
                    getLoadingDialog().dismiss()

                    HttpErrorHandler.handleError(this@PresentAssetsSetOtherDetailsActivity, response, toast)
                }
            }

            override fun onSuccess(result: ResponseDataBean<Any>) {
                runOnUiThread {
                    getLoadingDialog().dismiss()

                    // finish() only schedules the close, so the steps after it in this block still
                    // run.
                    finish()

                    val bundle = Bundle()
                    bundle.putString("details_id", details?.id)
                    openActivity(UndertakesDetailsActivity::class.java, bundle)

                    // 刷新订单列表
                    EventBus.getDefault().post("refresh_undertakes")
                }
            }
        }

        httpRequester.agreeUndertakes(listener, details?.id, count)
    }


}
