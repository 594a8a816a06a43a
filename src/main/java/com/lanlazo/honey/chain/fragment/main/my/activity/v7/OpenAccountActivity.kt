/*
 * Shows a deposit-account record received as a Serializable extra and submits that same object to
 * the server. initView closes the screen at once when the extra is missing. Otherwise it fills
 * five text views and wires the submit button. submit sends the unchanged bean. On success it
 * opens the result screen and closes this one; on failure the form stays open for another try.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v7

import android.os.Bundle
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

/**
 * 开通储值账户：shows the deposit account info passed as "bean" and submits it
 * (putDepositInfo); on success the result page opens in its "under review" state (index 2).
 */
class OpenAccountActivity : BaseActivity() {

    private var bean: PaymentAccountDataBeanV3? = null

    override fun getLayoutId(): Int = R.layout.activity_open_account

    override fun initView() {
        bean = intent?.getSerializableExtra("bean") as PaymentAccountDataBeanV3?
        if (bean == null) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tvMerchantName).text = bean!!.merchantName
        findViewById<TextView>(R.id.tvAccountName).text = bean!!.accountName
        findViewById<TextView>(R.id.tvAccountNo).text = bean!!.accountNo
        findViewById<TextView>(R.id.tvBankName).text = bean!!.bankName
        // The supervise ratio is shown exactly as received, with no formatting.
        findViewById<TextView>(R.id.tvSuperviseRatio).text = bean!!.superviseRatio
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener { submit() }
    }

    private fun submit() {
        // The dialog is dismissed inside runOnUiThread on both the success and the failure path.
        loadingDialog.show()
        MerchantHttpApi().putDepositInfo(object : OnHttpResponseListener<Any> {
            override fun onSuccess(result: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    val bundle = Bundle()
                    bundle.putInt("index", 2)
                    openActivity(OpenAccountSuccessActivity::class.java, bundle)
                    // Finishing right after opening the result page takes this form off the back
                    // stack, so going back from the result page does not return here.
                    finish()
                }
            }

            override fun onFailure(result: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@OpenAccountActivity, result, toast)
                }
            }
        }, bean)
    }
}
