/*
 * Shows the details of one withdrawal, looked up by the "details_id" intent extra. initView starts
 * the request, and a response with code 200 is passed to showDetail on the UI thread. showDetail
 * copies the bean's bank, amount, serial and status fields into the layout's text views. It hides
 * the received-time row when that value is empty. It also rewrites the status label for status
 * "1". A failed withdrawal reveals the remark row and turns the status and remark red. Any other
 * code, and any failure, leave the views as the layout defines them.
 */
package com.lanlazo.honey.chain.fragment.main.withdrawal

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.WithdrawDataBean
import com.lanlazo.honey.chain.util.http.WithdrawalApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

/**
 * 提现详情界面
 */
class WithdrawDetailsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_withdraw_details

    override fun initView() {
        requestDetail()
    }

    // 请求详情
    private fun requestDetail() {
        // A fresh API object is created for each request; the details id goes as the last
        // argument.
        WithdrawalApi()
                .getWithdrawDetail(object : OnHttpResponseListener<WithdrawDataBean> {
                    override fun onSuccess(result: ResponseDataBean<WithdrawDataBean>) {
                        // Only code 200 fills the screen; other codes are silently dropped.
                        if (200 == result.code) {
                            runOnUiThread { showDetail(result.data) }
                        }
                    }

                    // Failures are ignored, so the screen stays unfilled with no message.
                    override fun onFailure(bean: ResponseDataBean<WithdrawDataBean>?) {}

                }, intent.getStringExtra("details_id"))
    }

    // 展示详情
    fun showDetail(bean: WithdrawDataBean) {
        findViewById<TextView>(R.id.tvBank).text = bean.bankName
        findViewById<TextView>(R.id.tvBankNo).text = bean.bankNo
        findViewById<TextView>(R.id.tvBankAccountName).text = bean.bankAccountName
        findViewById<TextView>(R.id.tvWithdrawMoney).text = bean.withdrawMoney
        findViewById<TextView>(R.id.tvServiceFee).text = bean.serviceFee
        findViewById<TextView>(R.id.tvPracticalMoney).text = bean.practicalMoney
        findViewById<TextView>(R.id.tvSerialNo).text = bean.serialNo
        findViewById<TextView>(R.id.tvSettleBankTypeDict).text = bean.settleBankTypeDict

        val tvReceivedTime = findViewById<TextView>(R.id.tvReceivedTime)
        tvReceivedTime.text = bean.receivedTime
        // The parent container is hidden, so the row's label disappears along with the empty
        // value.
        if (TextUtils.isEmpty(bean.receivedTime)) (tvReceivedTime.parent as View).visibility = View.GONE

        // Status "1" overrides whatever label the server sent with "withdrawing". This changes the
        // bean itself before it is displayed.
        if ("1" == bean.status) {
            bean.statusDict = "提现中"
        }
        findViewById<TextView>(R.id.tvStatusDict).text = bean.statusDict
        // The check runs after the override, so a status "1" bean never gets the failure styling.
        if ("提现失败" == bean.statusDict) {
            findViewById<LinearLayout>(R.id.viewRemark).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRemark).text = bean.remark
            findViewById<TextView>(R.id.tvStatusDict).setTextColor(ContextCompat.getColor(this, R.color.text_color_e31d1d))
            findViewById<TextView>(R.id.tvRemark).setTextColor(ContextCompat.getColor(this, R.color.text_color_e31d1d))
        }
    }

}
