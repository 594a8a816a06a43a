/*
 * Lets the user request a refund on a VIP card by entering an amount and getting back a QR code.
 * The screen needs a "details_id" extra and closes itself at once without one. An optional
 * "refundRule" extra is shown as text, and its section is hidden when that text is empty. The
 * submit button is enabled only while the amount text passes a simple format check in
 * onTextChanged. Submitting sends the id and amount to ActiveHttpHelper. Both result callbacks
 * switch to the UI thread before touching views: success opens a QR popup and failure goes to
 * HttpErrorHandler.
 */
package com.lanlazo.honey.chain.fragment.main.vip

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.popup.ReturnCardQrPopup
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_vip_return_card.*

/**
 * vip退卡页面
 */
open class VipReturnCardActivity : BaseActivity(), TextWatcher {

    init {
        ActiveCardItemBean()
    }

    // One request helper is kept for the activity's lifetime and reused by every submit.
    private val cardRequest = ActiveHttpHelper()


    // Stays null until bindIntentData reads it, and is passed to the request as it stands.
    private var detailsId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_vip_return_card

    override fun initView() {

        bindIntentData()

    }

    /**
     * 获取传值
     */
    private fun bindIntentData() {
        val bundle = intent?.extras
        // A missing bundle or missing key ends the screen, so later code can assume the id was
        // supplied.
        if (bundle == null || !bundle.containsKey("details_id")) {
            finish()
            return
        } else {
            detailsId = bundle.getString("details_id")
            // The "" default makes an absent key and an empty value both take the hide branch.
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bundle.getString("refundRule", ""))) {
                tvReturnInfo.text = bundle.getString("refundRule", "")
            } else viewReturn.visibility = View.GONE
        }

        // Registering this activity as the watcher is what drives the button's enabled state.
        etMoney.addTextChangedListener(this)
        btnSubmit.setOnClickListener {
            requestReturnCard()
        }
    }

    private fun requestReturnCard() {
        val listener = object : OnHttpResponseListener<ActiveCardItemBean> {
            override fun onSuccess(result: ResponseDataBean<ActiveCardItemBean>) {
                runOnUiThread {
                    // A success whose data is null shows nothing and leaves the screen unchanged.
                    if (result.data != null) {
                        val popup = ReturnCardQrPopup(this@VipReturnCardActivity)
                        // The amount is read from the field when the response arrives, so it is
                        // the text shown at that moment.
                        popup.showQrCode(etMoney.text.toString(), result.data.qrBaseCode)
                        popup.show2(window.decorView as ViewGroup)
                    }
                }
            }

            override fun onFailure(bean: ResponseDataBean<ActiveCardItemBean>?) {
                runOnUiThread { HttpErrorHandler.handleError(this@VipReturnCardActivity, bean, toast) }
            }
        }

        cardRequest.createCardRefundQrCode2(listener, detailsId, etMoney.text.toString())
    }

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // For example, "12" and "12.5" enable the button, while "", ".5" and "12." disable it.
        btnSubmit.isEnabled = etMoney.text.toString().isNotEmpty() && !etMoney.text.toString().startsWith(".")
                && !etMoney.text.toString().endsWith(".")
    }
}
