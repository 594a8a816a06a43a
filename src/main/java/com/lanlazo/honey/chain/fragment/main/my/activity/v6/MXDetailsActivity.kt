/*
 * Shows the details of one bill or prepaid-card transaction and lets the user ask for a refund on
 * bills that allow it. readIntentExtras reads an id and a request type from the launching intent.
 * loadDetails then fetches a BalanceDetailsBean through CollectionBillRequest and stores it in
 * balanceDetails before one of two render methods fills the shared layout. Request type 3 uses the
 * prepaid-card endpoint and renderer, and every other value uses the bill endpoint and renderer. A
 * failed load reports the error and closes the screen, while a successful refund runs loadDetails
 * again so the same views are filled with fresh data.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BalanceDetailsBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.popup.ConfirmPopup
import com.lanlazo.honey.chain.util.NumberFormatUtil.formatHalfUpTwoDecimals
import com.lanlazo.honey.chain.util.NumberFormatUtil.formatRoundedTwoDecimals
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.CollectionBillRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.ActionBar
import com.lanlazo.honey.chain.util.widget.CornersImageView
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil

class MXDetailsActivity : BaseActivity() {
    //===========================账单相关字段！==========================================================
    private var requestType = 0 //请求类型，3 预付卡
    /**
     * Sent as the id to both detail requests. It is only read when the intent has the "details_id"
     * key.
     */
    private var detailsId: String? = null
    /**
     * Written by the load callbacks and read by both renderers, by hideDetailViews and by refund.
     * It stays null until the first successful load, and renderers wrapped in ?.apply do nothing
     * while it is null.
     */
    private var balanceDetails: BalanceDetailsBean? = null

    /**
     * Created on the first refund tap and reused afterwards, so its texts and submit listener are
     * set up only once.
     */
    private var refundPopup: ConfirmPopup? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_mx_details
    }

    /**
     * Extras must be read before loading, because loadDetails takes requestType and detailsId from
     * the fields they fill.
     */
    override fun initView() {
        readIntentExtras()
        //开始请求
        loadDetails()
    }

    /**
     * Closes the activity when the intent has no extras or lacks the "details_id" key. The type is
     * only read when that key is present.
     */
    private fun readIntentExtras() {
        val extras = intent?.extras
        extras?.apply {
            if (containsKey("details_id")) {
                detailsId = getString("details_id")
                requestType = getInt("type", 0)
            } else {
                finish()
            }
        } ?: run { finish() }
    }

    /**
     * Shows the loading dialog before the request, and both callbacks of each branch dismiss it.
     */
    private fun loadDetails() {
        getLoadingDialog().show()
        if (requestType != 3) {
            CollectionBillRequest().financeBillDetail2(object : OnHttpResponseListener<BalanceDetailsBean> {
                override fun onFailure(response: ResponseDataBean<BalanceDetailsBean>) {
                    // The dialog, toast and finish are handled inside runOnUiThread, so they run
                    // on the main thread even if the listener is called from another thread.
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast())
                        // A failed load leaves nothing to show, so the screen is closed instead of
                        // showing an empty layout.
                        finish()
                    }
                }

                override fun onSuccess(result: ResponseDataBean<BalanceDetailsBean>) {
                    // Stored before the render is posted, so showBillDetails reads the new data
                    // when it runs on the main thread.
                    balanceDetails = result.getData()
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        showBillDetails()
                    }
                }

            }, detailsId)
        } else {
            // Same flow as the bill branch, except for the prepaid-card request and
            // showPrepaidCardDetails as the renderer.
            CollectionBillRequest().prepaidCardDetail2(object : OnHttpResponseListener<BalanceDetailsBean> {
                override fun onFailure(response: ResponseDataBean<BalanceDetailsBean>) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast())
                        finish()
                    }
                }

                override fun onSuccess(result: ResponseDataBean<BalanceDetailsBean>) {
                    balanceDetails = result.getData()
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        showPrepaidCardDetails()
                    }
                }

            }, detailsId)
        }
    }

    //账单详情
    private fun showBillDetails() {
        // The content container R.id.view is only made visible here, so a null data result leaves
        // it in its layout state.
        balanceDetails?.apply {
            this@MXDetailsActivity.findViewById<View>(R.id.view).visibility = View.VISIBLE
            val actionBar = this@MXDetailsActivity.findViewById<ActionBar>(R.id.titleBar)
            actionBar.setTitleText("账单详情",true)
            findViewById<TextView>(R.id.operator).text = operator
            findViewById<CornersImageView>(R.id.ivIcon).setImageResource(icon)
            findViewById<TextView>(R.id.tvTitle).text = billTypeDict
            findViewById<View>(R.id.tvCLZ).visibility = View.GONE
            // tvCLZ is hidden first and then shown only for billType "7" with withdrawStatus other
            // than "3". Resetting it first keeps a reload after a refund from leaving it visible.
            if (billType == "7" && withdrawStatus != "3") {
                findViewById<View>(R.id.tvCLZ).visibility = View.VISIBLE
            }
            // The amount text is the sign from getBillSign(requestType), a space, ¥ and the
            // formatted practicalReceivedMoney.
            findViewById<TextView>(R.id.money).text =
                "${getBillSign(requestType)} ¥${formatHalfUpTwoDecimals(
                        practicalReceivedMoney.toDouble()
                )}"

            // Bill types 2, 6, 7 and 8 keep only the header, amount and time. Every other type
            // fills the full breakdown below.
            if (billType == "2" || billType == "6" || billType == "7" || billType == "8") {
                hideDetailViews()
            } else {
                findViewById<TextView>(R.id.amount_pay).text =
                    "¥${formatHalfUpTwoDecimals(orderMoney.toDouble())}"
                findViewById<TextView>(R.id.preferential).text =
                    "¥${formatHalfUpTwoDecimals(discount.toDouble())}"
                findViewById<TextView>(R.id.service_fee).text =
                    "¥${formatHalfUpTwoDecimals(platformProcedureFee.toDouble())}"
                // The card-payment row only appears when cardPayMoney is above zero. Zero leaves
                // the row as the layout defines it.
                if (cardPayMoney.toDouble() > 0) {
                    findViewById<View>(R.id.hint_card_balance_money).visibility = View.VISIBLE
                    findViewById<View>(R.id.card_balance_money).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.card_balance_money).text =
                        "¥${formatHalfUpTwoDecimals(cardPayMoney.toDouble())}"
                }
                //判断是否有实付金额
                if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(payType) && payMoney.toDouble() > 0) {
                    findViewById<View>(R.id.payType).visibility = View.VISIBLE
                    findViewById<View>(R.id.pay_type).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.payType).text = payType
                    findViewById<TextView>(R.id.pay_type).text =
                        "¥${formatHalfUpTwoDecimals(payMoney.toDouble())}"
                }
                // For bill types 3, 4 and 11 the received money is shown split into withdrawMoney
                // and freezeMoney, with withdrawRatio and freezeRatio in the labels.
                if (billType == "3" || billType == "4" || billType == "11") {
                    findViewById<View>(R.id.hint_money_advance).visibility = View.VISIBLE
                    findViewById<View>(R.id.viewMoneyAdvance).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.hint_account_balance).text = "账户余额（${withdrawRatio}%）"
                    findViewById<TextView>(R.id.account_balance).text =
                        "¥${formatHalfUpTwoDecimals(withdrawMoney.toDouble())}"
                    findViewById<TextView>(R.id.hint_bank_depository).text = "银行存管（${freezeRatio}%）"
                    findViewById<TextView>(R.id.bank_depository).text =
                        "¥${formatHalfUpTwoDecimals(freezeMoney.toDouble())}"
                }
                findViewById<TextView>(R.id.membership_card_name).text = cardName
                findViewById<TextView>(R.id.membership_card_no).text = cardNo
                findViewById<TextView>(R.id.coupons).text = ticket
                findViewById<TextView>(R.id.time).text = transactionTime
                findViewById<TextView>(R.id.transaction_number).text = relevancySerialNo
                // Type 11 relabels the card-name row and hides the card-number label and value.
                if (billType == "11") {
                    findViewById<TextView>(R.id.hint_membership_card_name).text = "团购卡名"
                    findViewById<View>(R.id.hint_membership_card_no).visibility = View.GONE
                    findViewById<View>(R.id.membership_card_no).visibility = View.GONE
                }
                // Both branches set the refund button's visibility, so re-rendering after a refund
                // updates it when isReturn changes.
                if (isReturn) {
                    findViewById<View>(R.id.returnMoney).visibility = View.VISIBLE
                    findViewById<View>(R.id.returnMoney).setOnClickListener {
                        showRefundPopup()
                    }
                } else {
                    findViewById<View>(R.id.returnMoney).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Used for the short bill types. It also hides returnMoney, so these types never offer a
     * refund. The time is set here because its row stays visible while the rest is skipped.
     */
    private fun hideDetailViews() {
        findViewById<View>(R.id.viewContent).visibility = View.GONE
        findViewById<View>(R.id.amount_pay).visibility = View.GONE
        findViewById<View>(R.id.hint_amount_pay).visibility = View.GONE
        findViewById<View>(R.id.preferential).visibility = View.GONE
        findViewById<View>(R.id.hint_preferential).visibility = View.GONE
        findViewById<View>(R.id.service_fee).visibility = View.GONE
        findViewById<View>(R.id.hint_service_fee).visibility = View.GONE
        findViewById<View>(R.id.viewTransactionNumber).visibility = View.GONE
        findViewById<View>(R.id.returnMoney).visibility = View.GONE
        findViewById<TextView>(R.id.time).text = balanceDetails?.transactionTime
    }

    /**
     * The popup is built and wired to refund only on the first call, and later calls just show the
     * existing instance.
     */
    private fun showRefundPopup() {
        if (refundPopup == null) {
            refundPopup = ConfirmPopup(this, R.layout.pop_hint_bottom)
            refundPopup?.apply {
                getTvTitle().text = "确认退款"
                getTvContent().text = "是否撤销该笔交易？此操作不逆。\n(确认后，交易金额将原路退回）"
                getBtnCancel().text = "再考虑下"
                getBtnCancel().setTextColor(ResourceUtil.getColor(R.color.textDefault555))
                getBtnSubmit().text = "退款"
                getBtnSubmit().visibility = View.VISIBLE
                getBtnSubmit().setTextColor(ResourceUtil.getColor(R.color.colorMain4))
                showTip()
                setListener(object : ConfirmPopup.OnSubmitListener {
                    override fun onSubmit() {
                        refund()
                    }
                })
            }
        }
        // Skips showing when the popup is already open, for example after a second tap. Otherwise
        // it is centred over the window's decor view.
        if (!refundPopup!!.isShowing) refundPopup!!.showAt(
            window.decorView,
            Gravity.CENTER
        )
    }

    /**
     * The refund request uses balanceDetails.relevancyNo, not detailsId, as its key. If
     * balanceDetails is null, null is passed.
     */
    private fun refund() {
        getLoadingDialog().show()
        CollectionBillRequest().returnMoney2(object : OnHttpResponseListener<Any> {
            override fun onFailure(response: ResponseDataBean<Any>) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    // Unlike a failed load, a failed refund keeps the screen open so the user can
                    // retry.
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast())
                }
            }

            // No dismiss happens on this path. The loadDetails call that follows shows the dialog
            // again, and its own callbacks dismiss it.
            override fun onSuccess(result: ResponseDataBean<Any>) {
                runOnUiThread {
                    ToastUtil.showCenterToast("退款成功")
                    loadDetails()
                }
            }

        }, balanceDetails?.relevancyNo)
    }

    //预付卡详情
    private fun showPrepaidCardDetails() {
        // The icon is loaded from avatar with Glide, and ic_default_head is used both while
        // loading and on error.
        balanceDetails?.apply {
            this@MXDetailsActivity.findViewById<View>(R.id.view).visibility = View.VISIBLE
            val actionBar = this@MXDetailsActivity.findViewById<ActionBar>(R.id.titleBar)
            actionBar.setTitleText("预付卡详情",true)
            Glide.with(this@MXDetailsActivity)
                .load(avatar)
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .into(findViewById<CornersImageView>(R.id.ivIcon))

            findViewById<TextView>(R.id.tvTitle).text = "$nickName($name)"
            // A non-empty item is shown as it is. Otherwise: billType 1 or 3 gives ¥ plus
            // practicalReceivedMoney, billType 2 with customerCardType 8 gives orderMoney plus 次,
            // and anything else gives ¥ plus cardPayMoney. For example, billType "2", card type
            // "8" and orderMoney 3 show the formatRoundedTwoDecimals text of 3 followed by 次.
            val moneyString = if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(item)) item
            else StringBuilder().apply {
                if (billType == "1" || billType == "3") {
                    append("¥")
                    append(formatHalfUpTwoDecimals(practicalReceivedMoney.toDouble()))
                } else if (billType == "2" && customerCardType == "8") {
                    append(formatRoundedTwoDecimals(orderMoney.toDouble()))
                    append("次")
                } else {
                    append("¥")
                    append(formatHalfUpTwoDecimals(cardPayMoney.toDouble()))
                }
            }
            findViewById<TextView>(R.id.money).text = moneyString
            findViewById<TextView>(R.id.operator).text = operator
            findViewById<View>(R.id.hint_use_type).visibility = View.VISIBLE
            findViewById<View>(R.id.use_type).visibility = View.VISIBLE
            findViewById<TextView>(R.id.use_type).text = billTypeDict

            findViewById<TextView>(R.id.amount_pay).text =
                if (billType == "2" && customerCardType == "8") "¥0.00" else "¥${
                    formatHalfUpTwoDecimals(
                        orderMoney.toDouble()
                    )
                }"

            val preferentialBuilder: StringBuilder
            // For billType 1 or 3 the preferential row is relabelled with mx_give and shows
            // giveCardMoney. Other types keep the layout label and show discount.
            if (billType == "1" || billType == "3") {
                findViewById<TextView>(R.id.hint_preferential).text = getString(R.string.mx_give)
                preferentialBuilder = StringBuilder("¥")
                preferentialBuilder.append(formatHalfUpTwoDecimals(giveCardMoney.toDouble()))
                findViewById<TextView>(R.id.preferential).apply {
                    text = preferentialBuilder.toString()
                }
            } else {
                preferentialBuilder = StringBuilder("¥")
                preferentialBuilder.append(formatHalfUpTwoDecimals(discount.toDouble()))
                findViewById<TextView>(R.id.preferential).apply {
                    text = preferentialBuilder.toString()
                }
            }
            findViewById<TextView>(R.id.service_fee).text =
                "¥${formatHalfUpTwoDecimals(platformProcedureFee.toDouble())}"
            // As in the bill view, the card-payment row only appears when cardPayMoney is above
            // zero.
            if (cardPayMoney.toDouble() > 0) {
                findViewById<View>(R.id.hint_card_balance_money).visibility = View.VISIBLE
                findViewById<View>(R.id.card_balance_money).visibility = View.VISIBLE
                if (customerCardType == "2" || customerCardType == "5" || customerCardType == "8") {
                    findViewById<TextView>(R.id.card_balance_money).text =
                        "${formatRoundedTwoDecimals(cardPayMoney.toDouble())}次"
                } else {
                    findViewById<TextView>(R.id.card_balance_money).text =
                        StringBuilder().let {
                            if (customerCardType == "4") {
                                it.append(formatRoundedTwoDecimals(cardPayMoney.toDouble()))
                                it.append("课时")
                            } else {
                                it.append("¥")
                                it.append(formatHalfUpTwoDecimals(cardPayMoney.toDouble()))
                            }
                            it.toString()
                        }
                }
            }

            // Same rule as the bill view: the payment row needs both a non-empty payType and a
            // payMoney above zero.
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(payType) && payMoney.toDouble() > 0) {
                findViewById<View>(R.id.payType).visibility = View.VISIBLE
                findViewById<View>(R.id.pay_type).visibility = View.VISIBLE
                findViewById<TextView>(R.id.payType).text = payType
                findViewById<TextView>(R.id.pay_type).text =
                    "¥${formatHalfUpTwoDecimals(payMoney.toDouble())}"
            }

            // Types 1 and 3 show the withdraw/freeze split with ratios. Every other type shows
            // only freezeMoney in the depository-accounts row.
            if (billType == "1" || billType == "3") {
                findViewById<View>(R.id.hint_money_advance).visibility = View.VISIBLE
                findViewById<View>(R.id.viewMoneyAdvance).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hint_account_balance).text = "账户余额（${withdrawRatio}%）"
                findViewById<TextView>(R.id.account_balance).text =
                    "¥${formatHalfUpTwoDecimals(withdrawMoney.toDouble())}"
                findViewById<TextView>(R.id.hint_bank_depository).text = "银行存管（${freezeRatio}%）"
                findViewById<TextView>(R.id.bank_depository).text =
                    "¥${formatHalfUpTwoDecimals(freezeMoney.toDouble())}"
            } else {
                findViewById<View>(R.id.hint_depository_bank_accounts).visibility = View.VISIBLE
                findViewById<View>(R.id.viewDepositoryBankAccounts).visibility = View.VISIBLE
                findViewById<TextView>(R.id.amount_released_depository).text =
                    "¥${formatHalfUpTwoDecimals(freezeMoney.toDouble())}"
            }

            // The three membership rows are relabelled for cards. The second row shows
            // customerCardTypeDict, and the coupon row is reused for the card number.
            findViewById<TextView>(R.id.hint_membership_card_name).text =
                getString(R.string.mx_card_name)
            findViewById<TextView>(R.id.membership_card_name).text = cardName
            findViewById<TextView>(R.id.hint_membership_card_no).text =
                getString(R.string.mx_card_type)
            findViewById<TextView>(R.id.membership_card_no).text = customerCardTypeDict
            findViewById<TextView>(R.id.hint_coupons).text = getString(R.string.mx_card_no)
            findViewById<TextView>(R.id.coupons).text = cardNo
            findViewById<View>(R.id.hint_remaining).visibility = View.VISIBLE
            findViewById<View>(R.id.remaining).visibility = View.VISIBLE
            val hintRemaining = if (customerCardType == "2" || customerCardType == "5" || customerCardType == "8") {
                "剩余次数"
            } else if (customerCardType == "4") {
                "剩余课时"
            } else {
                "剩余余额"
            }
            findViewById<TextView>(R.id.hint_remaining).text = hintRemaining
            // surplusCardStr is shown as it is. The unit a reader sees comes only from the label
            // chosen above.
            findViewById<TextView>(R.id.remaining).text = surplusCardStr
            findViewById<TextView>(R.id.time).text = transactionTime
            findViewById<TextView>(R.id.transaction_number).text = relevancySerialNo
        }

    }
}
