/*
 * Fetches a Double from the server once the view is set up and shows it in tvMoney, formatted by
 * formatHalfUpTwoDecimals; on failure it toasts the server message through ShowMessageRunnable.
 * Both results are applied through runOnUiThread so the views are only touched on the UI thread.
 * The action bar's text button passes this screen's extras on to PaymentAccountV4, and tvDetails
 * opens the bill list with no extras.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2

import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsMainListActivityV2
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountV4
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.ActionBar

class PaymentAccountDetailsV3 : BaseActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_payment_account_v3

    override fun initView() {
        loadBalance()

        findViewById<ActionBar>(R.id.action_bar).setOnTvBtnClickListener {
            // The whole extras bundle is passed on unchanged; the !! throws if this screen was
            // started without extras.
            openActivity(PaymentAccountV4::class.java, intent.extras!!)
        }
        findViewById<TextView>(R.id.tvDetails).setOnClickListener {
            openActivity(CollectionBillsMainListActivityV2::class.java, null)
        }
    }

    private fun loadBalance() {
        MerchantHttpApi().loadWithdrawMoney(object : OnHttpResponseListener<Double> {
            override fun onFailure(response: ResponseDataBean<Double>?) {
                // A null response makes the runnable do nothing, so the user sees no message.
                runOnUiThread(ShowMessageRunnable(response))
            }

            override fun onSuccess(response: ResponseDataBean<Double>) {
                runOnUiThread { findViewById<TextView>(R.id.tvMoney).text = NumberFormatUtil.formatHalfUpTwoDecimals(response.data) }
            }
        })
    }
}
