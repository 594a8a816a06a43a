/*
 * Shown after the account review passes. It hides tvContent and relabels tvBack, which then
 * queries the account data for the merchantId extra instead of closing. Only a reviewStatus of 2
 * moves on: the returned bean and merchantId are handed to PaymentAccountV4, and this screen
 * finishes. Failures are ignored, so the only way out without that result is the back icon.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountV4
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class PaymentAccountOpenSubmitSuccessV2 : BaseActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_payment_account_open_submit_s

    override fun initView() {
        findViewById<ImageView>(R.id.viewBack).setOnClickListener { finish() }
        // Unlike the back icon, this button fetches data instead of finishing, and each tap sends
        // a new request.
        findViewById<TextView>(R.id.tvBack).setOnClickListener { loadAccountInfo() }
        findViewById<TextView>(R.id.tvContent).visibility = View.GONE
        findViewById<TextView>(R.id.tvBack).text = "查看账户信息"
    }

    private fun loadAccountInfo() {
        MerchantHttpApi().loadAccountManage(object : OnHttpResponseListener<PaymentAccountDataBeanV3> {
            override fun onFailure(response: ResponseDataBean<PaymentAccountDataBeanV3?>?) {}
            override fun onSuccess(response: ResponseDataBean<PaymentAccountDataBeanV3?>?) {
                runOnUiThread {
                    response?.let {
                        // Null data throws on the !!. Any status other than 2 leaves the screen
                        // open with no feedback.
                        if (response.data!!.reviewStatus == 2) {
                            val bundle = Bundle()
                            // putSerializable requires PaymentAccountDataBeanV3 to be Serializable
                            // for this to compile.
                            bundle.putSerializable("bean", response.data)
                            // This is read again from this screen's own extras, so it is null if
                            // the screen was opened without it.
                            bundle.putString("merchantId", intent.extras?.getString("merchantId"))
                            openActivity(PaymentAccountV4::class.java, bundle)
                            finish()
                        }
                    }
                }
            }
        }, intent.extras?.getString("merchantId"))
    }
}
