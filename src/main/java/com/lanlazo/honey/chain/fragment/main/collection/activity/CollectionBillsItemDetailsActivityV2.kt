/*
 * Shows the details of one bill entry: it reads an id and a type from the launching Intent,
 * fetches the details with one of three requests chosen by that type, and fills the layout when
 * the response arrives. initView calls loadData, which must read the extras before requestDetails,
 * because the request uses both detailsId and type. Each callback stores the result in
 * billsDetails and then moves to the UI thread. There it dismisses the loading dialog and either
 * calls refreshViews or reports the error and closes the screen. refreshViews reveals groups of
 * views depending on the bill's billType and the request type.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.xuexiang.xui.widget.layout.XUILinearLayout
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BillsStatisticsItemDetailsBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.http.CollectionBillRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

/***
 * 收款账单详情
 * */
class CollectionBillsItemDetailsActivityV2:BaseActivity() {

    /**
     * 收款详情ID
     * */
    private  var detailsId: String? = null

    /**
     * 类型
     * */
    private var type = 0

    /**
     * 详情bean
     * */
    private var billsDetails: BillsStatisticsItemDetailsBean? = null

    /**
     * The layout whose view ids refreshViews looks up, so every id used there has to exist in this
     * layout.
     */
    override fun getLayoutId(): Int {
       return R.layout.activity_collection_bills_item_detailed_ui_v2
    }

    override fun initView() {
        loadData()
    }

    /**
     * 加载数据
     * */
    private fun loadData(){
        //获取传递数据
        readIntentExtras()
        // 加载详情
        requestDetails()
    }

    /**
     * 读取传递过来的数据
     * */
    private fun readIntentExtras() {
        val arguments =
            if (intent != null)  intent.extras else null

        // Without a "details_id" extra there is no entry to fetch, so the screen closes.
        if (arguments == null || !arguments.containsKey("details_id")) {
            finish()
            return
        }

        detailsId =
            arguments.getString("details_id")

        // When the extra is missing, type defaults to 0. That selects the withdraw-money request
        // in requestDetails and keeps the type-3-only fund row hidden in refreshViews.
        type = arguments.getInt("type", 0)

    }

    /**
     * 加载详情信息
     */
    private fun requestDetails(){
        // Every callback branch below dismisses this dialog on the UI thread, whether the request
        // succeeds or fails.
        loadingDialog.show()

        // Type 2 uses merchantBillDetail2 and type 3 uses freezeBillDetail2. Any other value,
        // including the default 0, uses withdrawMoneyBillDetail2. All three return the same bean
        // type and are handled the same way.
        when (type) {
            2 -> {
                CollectionBillRequest().merchantBillDetail2(object :
                    OnHttpResponseListener<BillsStatisticsItemDetailsBean> {
                    override fun onFailure(response: ResponseDataBean<BillsStatisticsItemDetailsBean>?) {
                        // Dialog and view work is posted with runOnUiThread, so it runs on the
                        // main thread whichever thread delivers the callback.
                        runOnUiThread {
                            loadingDialog.dismiss()
                            HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast)
                            // With no details to show, the screen is closed after the error has
                            // been reported.
                            finish()
                        }
                    }

                    override fun onSuccess(result: ResponseDataBean<BillsStatisticsItemDetailsBean>) {
                        // The field is set before the UI work is posted, so refreshViews can read
                        // it when the posted block runs.
                        billsDetails = result.data
                        runOnUiThread {
                            loadingDialog.dismiss()
                            // 更新View
                            refreshViews()
                        }
                    }
                }, detailsId)
            }
            3 -> {
                // Same handling as the type 2 branch, but with the freeze-bill request.
                CollectionBillRequest().freezeBillDetail2(object :
                    OnHttpResponseListener<BillsStatisticsItemDetailsBean> {
                    override fun onFailure(response: ResponseDataBean<BillsStatisticsItemDetailsBean>?) {
                        runOnUiThread {
                            loadingDialog.dismiss()
                            HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast)
                            finish()
                        }
                    }

                    override fun onSuccess(result: ResponseDataBean<BillsStatisticsItemDetailsBean>) {
                        billsDetails = result.data
                        runOnUiThread {
                            loadingDialog.dismiss()
                            // 更新View
                            refreshViews()
                        }
                    }
                }, detailsId)
            }
            else -> {
                // Same handling as the other branches, with the withdraw-money request used as the
                // fallback.
                CollectionBillRequest().withdrawMoneyBillDetail2(object :
                    OnHttpResponseListener<BillsStatisticsItemDetailsBean> {
                    override fun onFailure(response: ResponseDataBean<BillsStatisticsItemDetailsBean>?) {
                        runOnUiThread {
                            loadingDialog.dismiss()
                            HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast)
                            finish()
                        }
                    }

                    override fun onSuccess(result: ResponseDataBean<BillsStatisticsItemDetailsBean>) {
                        billsDetails = result.data
                        runOnUiThread {
                            loadingDialog.dismiss()
                            // 更新View
                            refreshViews()
                        }
                    }
                }, detailsId)
            }
        }

    }

    /**
     * 填充视图的数据
     * */
    @SuppressLint("SetTextI18n")
    private fun refreshViews() {
        val bean: BillsStatisticsItemDetailsBean? = billsDetails

        // bean.img can only be read from a non-null bean, so the icon is set just in that case.
        if (bean != null) {
            val icon = findViewById<ImageView>(R.id.icon)
            icon.setImageResource(bean.img)
        }

        val textType = findViewById<TextView>(R.id.textType)
        textType.text = bean?.billTypeDict

        val textMoney = findViewById<TextView>(R.id.textMoney)
        // getBillSign receives the request type, and its result is put directly in front of the
        // formatted amount in one string.
        textMoney.text = bean?.getBillSign(type) + bean?.orderMoneyStr

        // The full breakdown is shown for any billType except "6", "2", "8" and "7". Bill types
        // "8" and "7" get the next branch. Types "6" and "2", and a null bean, fall through to the
        // final block.
        if (bean != null && bean.billType != "6" && bean.billType != "2" && bean.billType != "8" && bean.billType != "7") {
            // 订单金额、优惠金额、实收金额
            val viewHint1 = findViewById<LinearLayout>(R.id.viewHint1)
            viewHint1.visibility = View.VISIBLE

            val tvOrderMoney = findViewById<TextView>(R.id.tvOrderMoney)
            tvOrderMoney.text = bean?.orderMoneyStr

            val tvDiscount = findViewById<TextView>(R.id.tvDiscount)
            tvDiscount.text = bean?.discountStr

            val tvReceivedMoney = findViewById<TextView>(R.id.tvReceivedMoney)
            tvReceivedMoney.text = bean?.receivedMoneyStr

            val viewHint2 = findViewById<RelativeLayout>(R.id.viewHint2)
            viewHint2.visibility = View.VISIBLE

            // The card rows appear only when the card amount is above 0. Otherwise tvCard and
            // tvCardMoney keep their layout visibility.
            if (bean!!.cardPayMoney.toDouble() > 0) {
                // 会员卡余额支付
                val tvCard = findViewById<TextView>(R.id.tvCard)
                tvCard.visibility = View.VISIBLE
                val tvCardMoney = findViewById<TextView>(R.id.tvCardMoney)
                tvCardMoney.visibility = View.VISIBLE
                tvCardMoney.text = bean.cardPayMoneyStr
            }
            // The other-payment rows need both a non-empty payType and a payMoney above 0. For
            // example, with a payMoney of 0 they stay at their layout visibility even when payType
            // is set.
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean.payType) && bean.payMoney.toDouble() > 0) {
                // 其他支付方式
                val tvPayType = findViewById<TextView>(R.id.tvPayType)
                tvPayType.visibility = View.VISIBLE
                val tvPayTypeMoney = findViewById<TextView>(R.id.tvPayTypeMoney)
                tvPayTypeMoney.visibility = View.VISIBLE

                tvPayType.text = bean.payType
                tvPayTypeMoney.text = bean.payMoneyStr
            }

            // 平台手续费、实际入账
            val viewHint3 = findViewById<LinearLayout>(R.id.viewHint3)
            viewHint3.visibility = View.VISIBLE
            val tvPlatformProcedureFee = findViewById<TextView>(R.id.tvPlatformProcedureFee)
            tvPlatformProcedureFee.text = bean.platFormProcedureFeeStrV2
            val tvPracticalReceivedMoney = findViewById<TextView>(R.id.tvPracticalReceivedMoney)
            tvPracticalReceivedMoney.text = bean.practicalReceivedMoneyStrV2

            // withdrawMoney can be null, so it is checked before it is converted. The withdraw and
            // freeze amounts are shown together only when the withdraw amount is positive.
            if (bean.withdrawMoney != null && bean.withdrawMoney!!.toDouble() > 0) {
                val viewGoTo = findViewById<XUILinearLayout>(R.id.viewGoTo)
                viewGoTo.visibility = View.VISIBLE

                //提现金额
                val tvWithdrawMoney = findViewById<TextView>(R.id.tvWithdrawMoney)
                tvWithdrawMoney.text = bean.withdrawMoneyStr

                //冻结金额
                val tvFreezeMoney = findViewById<TextView>(R.id.tvFreezeMoney)
                tvFreezeMoney.text = bean.freezeMoneyStr
            }

            val viewHint4 = findViewById<LinearLayout>(R.id.viewHint4)
            viewHint4.visibility = View.VISIBLE
            val tvTransactionTime = findViewById<TextView>(R.id.tvTransactionTime)
            tvTransactionTime.text = bean.transactionTime

            // The serial-number row is revealed only when relevancySerialNo is non-empty.
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean.relevancySerialNo)) {
                val viewHint6  = findViewById<LinearLayout>(R.id.viewHint6)
                viewHint6.visibility = View.VISIBLE
                val tvRelevancySerialNo = findViewById<TextView>(R.id.tvRelevancySerialNo)
                tvRelevancySerialNo.text = bean.relevancySerialNo
            }
            // Returning here stops the "8"/"7" branch and the final block from revealing their
            // rows for this bill.
            return
        }

        // For bill types "8" and "7", every row is nested under a non-empty transactionTime. With
        // an empty time, nothing below the amount is revealed, not even the serial number.
        if (bean?.billType == "8" || bean?.billType == "7") {
            if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean?.transactionTime)) {
                val viewHint4 = findViewById<LinearLayout>(R.id.viewHint4)
                viewHint4.visibility = View.VISIBLE
                val tvTransactionTime = findViewById<TextView>(R.id.tvTransactionTime)
                tvTransactionTime.text = bean?.transactionTime

                if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean?.relevancySerialNo)) {
                    val viewHint6  = findViewById<LinearLayout>(R.id.viewHint6)
                    viewHint6.visibility = View.VISIBLE
                    val tvRelevancySerialNo = findViewById<TextView>(R.id.tvRelevancySerialNo)
                    tvRelevancySerialNo.text = bean?.relevancySerialNo
                }

                // The fund-whereabouts row applies only to details loaded with the type 3 (freeze)
                // request.
                if (type == 3) {
                    if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean?.fundWhereabouts)) {
                        val viewHint7 = findViewById<LinearLayout>(R.id.viewHint7)
                        viewHint7.visibility = View.VISIBLE
                        val tvFundWhereabouts = findViewById<TextView>(R.id.tvFundWhereabouts)
                        tvFundWhereabouts.text = bean?.fundWhereabouts
                    }
                }
            }
            return
        }

        // billType 为 "6" 或 "2"
        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean?.transactionTime)) {
            // This block uses viewHint5 and tvTransactionTime_bt instead of viewHint4 and
            // tvTransactionTime. It is reached for "6" and "2", and also when bean is null, since
            // neither earlier branch matches a null bean.
            val viewHint5 = findViewById<LinearLayout>(R.id.viewHint5)
            viewHint5.visibility = View.VISIBLE
            val tvTransactionTime_bt = findViewById<TextView>(R.id.tvTransactionTime_bt)
            tvTransactionTime_bt.text = bean?.transactionTime
        }
    }

}
