/*
 * Shows a bank escrow account screen: a frozen balance and three lines describing per-card escrow
 * and release ratios. On setup, initView starts two independent requests through MerchantHttpApi,
 * and each callback fills its own TextViews on the UI thread. The layout from getLayoutId must
 * contain every id looked up here, and a details click opens the bank card list screen.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4

import android.view.View
import android.widget.TextView
import com.xuexiang.xui.utils.SpanUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.BankLimitBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class BankPaymentAccountDetailsV4 : BaseActivity() {

    /**
     * 冻结余额
     */
    private fun loadBalance() {
        // The response is a bare Double, which is formatted half-up to two decimals into tvMoney.
        MerchantHttpApi().loadFreezeBalance(object : OnHttpResponseListener<Double> {
            override fun onFailure(response: ResponseDataBean<Double>?) {
                // Failure shows a centred toast with the server message only when a response
                // object exists; a null response is silently ignored.
                runOnUiThread {
                    response?.let {
                        ToastUtil.showCenterToast(it.msg)
                    }
                }
            }

            override fun onSuccess(response: ResponseDataBean<Double>) {
                // Views are touched only inside runOnUiThread, because the HTTP callback may
                // arrive off the main thread.
                runOnUiThread {
                    val tvMoney = findViewById<TextView>(R.id.tvMoney)
                    tvMoney.text = NumberFormatUtil.formatHalfUpTwoDecimals(response.data)
                }
            }
        })
    }

    /**
     * 存管限额
     */
    private fun loadBankLimit() {
        val requestApi = MerchantHttpApi()
        requestApi.loadMerchantSupervise(object : OnHttpResponseListener<BankLimitBean> {
            override fun onFailure(response: ResponseDataBean<BankLimitBean>?) {
                runOnUiThread {
                    // Unlike loadBalance, failures here go through the shared HttpErrorHandler
                    // with this activity and its toast.
                    HttpErrorHandler.handleError(this@BankPaymentAccountDetailsV4, response, toast)
                }
            }

            override fun onSuccess(response: ResponseDataBean<BankLimitBean>?) {
                runOnUiThread {
                    // A null response leaves all three ratio lines at their layout defaults.
                    response?.let {
                        val tvSuperviseRatio = findViewById<TextView>(R.id.tvSuperviseRatio)
                        val builder = SpanUtils()
                            .apply {
                                append("1、每张卡 存管比例: ")
                                // The ratio is written straight before a literal percent sign, so
                                // no scaling by 100 happens here.
                                append(NumberFormatUtil.formatRoundedTwoDecimals(it.data.superviseRatio))
                                append("%")
                            }
                        tvSuperviseRatio.text = builder.create()

                        val tvInitReleaseRatio = findViewById<TextView>(R.id.tvInitReleaseRatio)
                        // This middle line is fixed text and does not depend on the response data.
                        tvInitReleaseRatio.text = "2、每张卡的存管资金释放，根据每次消费金额*存管比例进行释放"

                        val tvMaxReleaseRatio = findViewById<TextView>(R.id.tvMaxReleaseRatio)
                        val builder2 = SpanUtils().apply {
                            append("3、每张卡 消耗达")
                            append(NumberFormatUtil.formatRoundedTwoDecimals(it.data.maxReleaseRatio))
                            append("%，该卡存管资金全部释放")
                        }
                        tvMaxReleaseRatio.text = builder2.create()

                    }
                }

            }
        })
    }

    override fun initView() {
        // The two loads have no ordering between them, and neither waits for the other.
        loadBalance()
        loadBankLimit()
        findViewById<TextView>(R.id.tvDetails).setOnClickListener(View.OnClickListener {
            openActivity(CollectionBankMainListActivityV4::class.java, null)
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_bank_payment_account_v4
}
