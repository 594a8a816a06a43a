/*
 * Screen shown after an account-opening request is submitted, from which the user can go back or
 * ask for the result. Both back controls simply finish the activity. tvGerResult calls
 * queryOpenStatus, which sends queryEntryStatus2 through MerchantHttpApi and acts on the returned
 * status on the UI thread. The processing status shows a toast and keeps this screen open. The
 * failed and succeeded statuses each open their own result screen and then finish this one.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.BaseBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class PaymentAccountOpenSubmit : BaseActivity() {
    /**
     * A single client is created per activity and reused for every status query.
     */
    private val httpClient: MerchantHttpApi = MerchantHttpApi()
    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_open_submit
    }

    override fun initView() {
        findViewById<ImageView>(R.id.viewBack).setOnClickListener { v: View? -> finish() }
        findViewById<TextView>(R.id.tvBack).setOnClickListener { v: View? -> finish() }
        // Each tap sends a new status query.
        findViewById<TextView>(R.id.tvGerResult).setOnClickListener { v: View ->
            queryOpenStatus()
        }
    }

    private fun queryOpenStatus() {
        httpClient.queryEntryStatus2(object : OnHttpResponseListener<BaseBean> {
            override fun onSuccess(bean: ResponseDataBean<BaseBean>?) {
                runOnUiThread(Runnable {
                    // A null response is ignored.
                    bean?.let {
                        // The status is compared as a string against "1", "2" and "3"; any other
                        // value matches no branch and nothing happens.
                        val baseBean = it.data!!
                        // 1: still processing, 2: failed, 3: succeeded
                        when (baseBean.status) {
                            "1" -> ToastUtil.showCenterToast("等候处理中")
                            "2" -> {
                                // The failure screen receives msg, stp, orderNo and merchantNo
                                // from the response data as strings under keys of the same names.
                                val bundle = Bundle()
                                bundle.putString("msg", it.data!!.msg)
                                bundle.putString("stp", it.data!!.stp)
                                bundle.putString("orderNo", it.data!!.orderNo)
                                bundle.putString("merchantNo", it.data!!.merchantNo)
                                openActivity(
                                    PaymentAccountOpenSubmitFailure::class.java,
                                    bundle,
                                    *intArrayOf()
                                )
                                // Finishing after openActivity removes this screen, so pressing
                                // back on the result screen does not return here.
                                finish()
                            }
                            "3" -> {
                                // The success screen opens with no Bundle, then this screen
                                // finishes as on the failure path.
                                openActivity(
                                    PaymentAccountOpenSubmitSuccess::class.java,
                                    null,
                                    *intArrayOf()
                                )
                                finish()
                            }
                        }
                    }
                })
            }

            override fun onFailure(bean: ResponseDataBean<BaseBean>?) {
            }
        })
    }

}
