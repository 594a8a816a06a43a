/*
 * Lets the user ask for the review result after submitting the account form. Tapping tvGerResult
 * calls loadAccountManage with the merchantId extra through the shared httpRequester, and the
 * reviewStatus in the reply chooses the next screen, as the comment inside explains. Every branch
 * except status 1 finishes this screen, so going back skips it. Failed requests are ignored
 * without a message.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2

import android.os.Bundle
import com.google.gson.Gson
import android.widget.ImageView
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV44
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class PaymentAccountOpenSubmitV2 : BaseActivity() {
    /**
     * One requester is reused for every tap. Each tap starts a separate request, and each reply is
     * handled on its own.
     */
    private val httpRequester = MerchantHttpApi()
    override fun getLayoutId(): Int
        = R.layout.activity_payment_account_open_submit

    override fun initView() {
        findViewById<ImageView>(R.id.viewBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
        // The status is only fetched on tap, never when the screen opens.
        findViewById<TextView>(R.id.tvGerResult).setOnClickListener { loadReviewStatus() }
        findViewById<TextView>(R.id.tvContent).text = "提交成功，正在等待平台审核"
    }

    private fun loadReviewStatus() {
        httpRequester.loadAccountManage(object : OnHttpResponseListener<PaymentAccountDataBeanV3> {
            override fun onFailure(response: ResponseDataBean<PaymentAccountDataBeanV3?>?) {}
            override fun onSuccess(response: ResponseDataBean<PaymentAccountDataBeanV3?>?) {
                runOnUiThread {
                    response?.let {
                        // Status 1 shows a pending toast, 2 opens the success screen, 3
                        // restarts the submission flow and 4 (rejected) opens the failure screen.
                        // Any other value does nothing. Null data
                        // throws on the !!.
                        when(response.data!!.reviewStatus){
                            1-> ToastUtil.showCenterToast("等候处理中")
                            2->{
                                val bundle = Bundle()
                                // The success screen needs merchantId to repeat the same account
                                // lookup when its button is tapped.
                                bundle.putString("merchantId", intent.extras?.getString("merchantId"))
                                openActivity(PaymentAccountOpenSubmitSuccessV2::class.java, bundle)
                                finish()
                            }
                            3-> {
                                ToastUtil.showCenterToast("没提交过资料，去提交")
                                // No bundle is passed here, so merchantId is not carried into the
                                // form.
                                openActivity(PaymentAccountOpenOneV44::class.java, null)
                                finish()
                            }
                            4 -> {
                                val bundle = Bundle()
                                // The bean goes as a JSON string because the failure screen stores
                                // this string through UserManager for the form to read back.
                                bundle.putString("bean", Gson().toJson(response.data))
                                openActivity(PaymentAccountOpenSubmitFailureV2::class.java, bundle)
                                finish()
                            }
                        }
                    }
                }
            }
        }, intent.extras?.getString("merchantId"))
    }
}
