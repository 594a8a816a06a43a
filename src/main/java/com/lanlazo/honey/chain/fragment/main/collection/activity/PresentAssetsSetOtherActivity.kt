/*
 * A form screen where the user picks a shop, then a voucher asset from that shop, a start and an
 * end time, an amount, a count and a yes/no choice, and submits them through GiveAssetsApi. The
 * pickers write into the form's TextViews, and every field change goes through the activity's
 * TextWatcher, which enables the enter button only when all six fields are filled and a choice is
 * made. Picking a different shop clears the asset fields, which forces the next asset tap to fetch
 * a fresh list for that shop. On a 200 response the screen opens the success activity and
 * finishes.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean
import com.lanlazo.honey.chain.bean.UnionMerchantBean
import com.lanlazo.honey.chain.popup.UnionMerchantPopup
import com.lanlazo.honey.chain.popup.VoucherPopup
import com.lanlazo.honey.chain.util.DateUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.GiveAssetsApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.RequestBean
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup
import java.math.BigDecimal
import java.util.Calendar

class PresentAssetsSetOtherActivity : BaseActivity(), TextWatcher {

    /**
     * One requester serves both the ticket list fetch and the submit call, while the shop popup is
     * given its own GiveAssetsApi instance.
     */
    private val requester: GiveAssetsApi = GiveAssetsApi()
    /**
     * Starts as an empty bean and is replaced only when a voucher is tapped in the asset picker.
     */
    private var selectedAsset: ShopDetailsItemBean= ShopDetailsItemBean()
    /**
     * 沟通结果（状态）。0未选择，1已沟通，2未沟通
     */
    private var auditType = 0
    private var shopPicker: UnionMerchantPopup? = null
    private var assetPicker: VoucherPopup? = null
    private var timePicker: DateTimePopup? = null
    private var selectedShop: UnionMerchantBean? = null
    /**
     * Filled by loadAssetsThenShow and handed to the voucher popup. Its check flags are changed in
     * place so the last choice shows as checked when the popup reopens.
     */
    val assetList = ArrayList<ShopDetailsItemBean>()

    /**
     * The TextView the shared time popup writes into. It is set on each tap so one popup can serve
     * both the start and the end field.
     */
    var timeTarget: TextView? = null
        private set


    // === 提交沟通情况 ===
    private fun submitForm() {
        val requestBean = RequestBean()
        requestBean.setShopId(selectedShop!!.shopId)
        requestBean.setAssetId(selectedAsset.assetId)
        // The amount and the count are sent as whole numbers parsed from the visible text, so "50"
        // becomes 50.
        requestBean.setLimitMoney(findViewById<EditText>(R.id.etMoney).text.toString().toInt())
        requestBean.setGiveCount(findViewById<TextView>(R.id.etNumber).text.toString().toInt())
        requestBean.setStartTime(findViewById<TextView>(R.id.tvStartTime).text.toString())
        requestBean.setEndTime(findViewById<TextView>(R.id.tvEndTime).text.toString())

        // A remark is added only for choice 1 or 2. With 0 no remark is set, but the enter button
        // is disabled in that state anyway.
        when {
            auditType == 1 -> {
                requestBean.setRemark("已沟通过")
            }
            auditType == 2 -> {
                requestBean.setRemark("未沟通过")
            }
        }

        loadingDialog.show()
        requester.submitAssistApply(object : OnHttpResponseListener<Any?> {
            override fun onFailure(bean: ResponseDataBean<Any?>?) {
                // The UI work in both callbacks is posted to the UI thread before the dialog or a
                // toast is touched.
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@PresentAssetsSetOtherActivity, bean, toast)
                }
            }

            override fun onSuccess(bean: ResponseDataBean<Any?>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // A success callback with a code other than 200 only hides the loading dialog,
                    // so the form stays on screen.
                    if (bean.code == 200) {
                        val bundle = Bundle()
                        bundle.putString("details_id", bean.data.toString())
                        openActivity(PresentAssetsSetOtherSubmitSuccessActivity::class.java, bundle)
                        // Finishing means Back from the success screen does not return to the
                        // submitted form.
                        finish()
                    }
                }
            }
        }, requestBean)
    }

    // === 选择门店 ===
    private fun showShopPicker() {
        if (shopPicker == null) {
            // The popup is built and configured only once and then reused, so the setStatus and
            // setHistoryVisible calls below run only on the first open.
            shopPicker = object : UnionMerchantPopup(this,null,GiveAssetsApi()) {

                override fun onSelected(listCheck: List<UnionMerchantBean>) {
                    val newSelected = if (listCheck.isNotEmpty()) listCheck[0]  else  null
                    // Choosing the same shop id again returns early, which keeps the already
                    // chosen asset and the values typed so far.
                    if (selectedShop != null && selectedShop!!.id == newSelected!!.id) {
                        return
                    }
                    selectedShop = newSelected

                    // 清空资产和其他联动字段
                    findViewById<TextView>(R.id.textOtherShopName).text = selectedShop!!.merchantName
                    // Clearing the asset name and resetting the count to "1" and the amount to
                    // empty also fires the text watcher, which disables the enter button until a
                    // new asset is picked.
                    findViewById<TextView>(R.id.textOtherAssetName).text = ""
                    findViewById<TextView>(R.id.etNumber).text = "1"
                    findViewById<EditText>(R.id.etMoney).setText("")
                }
            }
            shopPicker!!.setStatus(1)
            shopPicker!!.setHistoryVisible(false)
        }
        if (!shopPicker!!.isShowing) {
            shopPicker!!.show2(window.decorView as ViewGroup)
        }
    }

    // === 选择工券 ===
    private fun showAssetPicker() {
        if (assetPicker == null) {
            assetPicker = VoucherPopup(this)
        }
        // The list and the listener are reapplied on every open, so a refreshed assetList is shown
        // without rebuilding the popup.
        assetPicker!!.showVouchers(assetList, 2)

        assetPicker!!.setListener(object : VoucherPopup.OnVoucherClickListener {

            override fun onVoucherClick(voucher: ShopDetailsItemBean) {
                // Exactly the entry whose id matches the tapped voucher stays checked. All others
                // are cleared.
                for (assetsBean in assetList) {
                    assetsBean.setCheck(false)
                    if (assetsBean.id == voucher.id) {
                        assetsBean.setCheck(true)
                    }
                }

                selectedAsset = voucher
                findViewById<TextView>(R.id.textOtherAssetName).text = selectedAsset.assetName
                findViewById<LinearLayout>(R.id.viewRule).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRuleTime).text = selectedAsset.timeDict2

                // A null ticketType skips the rule text entirely. For a type other than 1, 2 or 3,
                // the else branch returns from onVoucherClick, so tvRule keeps whatever text it
                // had before.
                voucher.ticketType?.let { type ->
                    findViewById<TextView>(R.id.tvRule).let {
                        // For example, an expenseLimitMoney of 0.00 gives a double of 0.0 and
                        // selects the "zero" string variant that shows only the deduction. A null
                        // value compares unequal to 0.0 and falls into the variant that includes
                        // the limit string.
                        val moneyFull: BigDecimal? = selectedAsset.expenseLimitMoney
                        it.text = when (type) {
                            "1" -> if (moneyFull?.toDouble() == 0.0) getString(
                                R.string.ticket_full_zero_reduce,
                                selectedAsset.deductionMoneyStr
                            ) else getString(
                                R.string.ticket_full_reduce_2,
                                selectedAsset.expenseLimitMoneyStr,
                                selectedAsset.deductionMoneyStr
                            )

                            "2" -> if (moneyFull?.toDouble() == 0.0) getString(
                                R.string.ticket_full_zero_discount,
                                selectedAsset.deductionRatioStr
                            ) else getString(
                                R.string.ticket_full_discount_2,
                                selectedAsset.expenseLimitMoneyStr,
                                selectedAsset.deductionRatioStr
                            )

                            "3" -> selectedAsset.sendTypeDict
                            else -> return
                        }
                    }
                }
            }
        })

        if (!assetPicker!!.isShowing) {
            assetPicker!!.show2(window.decorView as ViewGroup)
        }
    }

    private fun loadAssetsThenShow() {
        // The cached list is reused only when it is non-empty and an asset name is shown. After a
        // shop change the name is blank, so the list is fetched again for the new shop.
        if (assetList.size > 0 && findViewById<TextView>(R.id.textOtherAssetName).text!!.isNotEmpty()) {
            showAssetPicker()
            return
        }
        loadingDialog.show()
        requester.getTicketList(object : OnHttpResponseListener<BaseListData<ShopDetailsItemBean>?> {
            override fun onFailure(bean: ResponseDataBean<BaseListData<ShopDetailsItemBean>?>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@PresentAssetsSetOtherActivity, bean, toast)
                }
            }

            override fun onSuccess(bean: ResponseDataBean<BaseListData<ShopDetailsItemBean>?>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // A successful fetch replaces the whole list before the picker opens. A 200
                    // response with null data leaves the old list and opens nothing.
                    if (bean.code == 200 && bean.data != null) {
                        assetList.clear()
                        assetList.addAll(bean.data!!.records)
                        showAssetPicker()
                    }
                }
            }
        }, 1, 10000,selectedShop!!.shopId)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_present_assets_set_other
    }

    fun setAuditType(auditType: Int) {
        this.auditType = auditType
    }

    override fun initView() {
        findViewById<TextView>(R.id.textOtherShopName).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showShopPicker()
            }
        })
        findViewById<TextView>(R.id.textOtherAssetName).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Tapping the asset field is refused with a toast until a shop name is shown,
                // because loading assets needs selectedShop.
                if (findViewById<TextView>(R.id.textOtherShopName).text!!.isEmpty()) {
                    ToastUtil.showCenterToast("请先选择门店")
                    return
                }
                loadAssetsThenShow()
            }
        })
        findViewById<TextView>(R.id.tvStartTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The start and end fields share one handler, and the tapped view becomes the
                // target for the chosen time.
                showTimerPickerPopup(view as TextView)
            }
        })
        findViewById<TextView>(R.id.tvEndTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showTimerPickerPopup(view as TextView)
            }
        })
        findViewById<LinearLayout>(R.id.viewYes).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                setAuditType(1)
                findViewById<ImageView>(R.id.ivYes).setImageResource(R.drawable.ic_xiao_gouxuan_p)
                findViewById<ImageView>(R.id.ivNo).setImageResource(R.drawable.ic_xiao_gouxuan_n)
                // The yes/no choice is not a text field, so the watcher is invoked by hand to
                // recompute whether the enter button is enabled.
                onTextChanged(null, 0, 0, 0)
            }
        })
        findViewById<LinearLayout>(R.id.viewNo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                setAuditType(2)
                findViewById<ImageView>(R.id.ivYes).setImageResource(R.drawable.ic_xiao_gouxuan_n)
                findViewById<ImageView>(R.id.ivNo).setImageResource(R.drawable.ic_xiao_gouxuan_p)
                onTextChanged(null, 0, 0, 0)
            }
        })
        findViewById<TextView>(R.id.btnEnter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                submitForm()
            }
        })

        // All six form fields share this activity as their watcher, so any edit or programmatic
        // text change reruns the enable check.
        findViewById<EditText>(R.id.etMoney).addTextChangedListener(this)
        findViewById<TextView>(R.id.textOtherShopName).addTextChangedListener(this)
        findViewById<TextView>(R.id.textOtherAssetName).addTextChangedListener(this)
        findViewById<TextView>(R.id.tvStartTime).addTextChangedListener(this)
        findViewById<TextView>(R.id.tvEndTime).addTextChangedListener(this)
        findViewById<TextView>(R.id.etNumber).addTextChangedListener(this)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    /**
     * The arguments are ignored. The method reads every field's current text, so it can be called
     * with placeholder values as the yes/no handlers do.
     */
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        val enabled: Boolean = (findViewById<TextView>(R.id.textOtherShopName).text!!.isNotEmpty()
                && findViewById<TextView>(R.id.textOtherAssetName).text!!.isNotEmpty()
                && findViewById<TextView>(R.id.tvStartTime).text!!.isNotEmpty()
                && findViewById<TextView>(R.id.tvEndTime).text!!.isNotEmpty()
                && findViewById<EditText>(R.id.etMoney).text!!.isNotEmpty()
                && findViewById<TextView>(R.id.etNumber).text!!.isNotEmpty()
                && auditType != 0)
        findViewById<TextView>(R.id.btnEnter).setEnabled(enabled)
    }

    override fun afterTextChanged(editable: Editable?) {}


    // ====== DateTimePopup ======
    fun showTimerPickerPopup(textView: TextView) {
        // Set before showing, so onResult writes to the field tapped most recently, even though
        // the popup was created for an earlier tap.
        timeTarget = textView
        if (timePicker == null) {
            timePicker = object : DateTimePopup(this) {
                override fun onResult(time: String) {
                   timeTarget!!.text =time

                }
            }
            // The selectable range starts at the current moment and has no upper limit. This range
            // and the preselected time are applied only when the popup is first created.
            val startDate = Calendar.getInstance()
            startDate.timeInMillis = System.currentTimeMillis()
            timePicker!!.setDateRange(startDate, null)
            timePicker!!.setSelectedDateTime(DateUtil.getTomorrowDateTime(0))
        }
        if (!timePicker!!.isShowing) {
            timePicker!!.show(window.decorView as ViewGroup)
        }
    }
}
