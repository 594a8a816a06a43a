/*
 * Shows a withdrawal form that first fetches the settlement account and withdrawable balance, then
 * lets the user send an amount for withdrawal. initView wires the click handlers and attaches a
 * decimal watcher to the amount field, then calls loadWithdrawInfo. Its success callback fills the
 * account views and stores the balance in the shared balance field, which the withdraw-all handler
 * copies into the amount field. Submitting calls applyWithdraw; a success code opens the success
 * screen and closes this one, while failures go to HttpErrorHandler. Every network callback
 * switches to the UI thread before touching views or dialogs.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.widget.EditText
import android.widget.TextView
import com.xuexiang.xui.utils.SpanUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.WithdrawInfoBean
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.EditTextDecimalWatcher
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class TikTokWithdrawalActivity : BaseActivity() {

    /**
     * Stays empty until loadWithdrawInfo succeeds, so tapping withdraw-all before then clears the
     * amount field.
     */
    var balance = ""

    /**
     * 请求提现
     */
    private fun requestWithdrawal(amount: String) {
        loadingDialog.show()
        // The listener comes first and the amount string is the trailing argument.
        DyGrouponApi().applyWithdraw(object: OnHttpResponseListener<Any> {
            override fun onFailure(response: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@TikTokWithdrawalActivity, response, toast)
                }
            }

            override fun onSuccess(response: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // A null response or a non-success code only dismisses the dialog and leaves
                    // the form open with no message.
                    if (response != null && response.isSuccessCode()) {
                        //跳转到成功界面
                        ToastUtil.showCenterToast("提现成功")
                        openActivity(TikTokWithdrawalSuccessActivity::class.java)
                        // Finishing after opening the success screen means pressing back there
                        // does not return to this form.
                        finish()
                    }
                }
            }

        }, amount)
    }

    /**
     * 获取提现信息
     */
    private fun loadWithdrawInfo() {
        DyGrouponApi().getWithdrawInfo(object : OnHttpResponseListener<WithdrawInfoBean> {
            override fun onFailure(response: ResponseDataBean<WithdrawInfoBean>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(this@TikTokWithdrawalActivity, response, toast)
                }
            }

            override fun onSuccess(response: ResponseDataBean<WithdrawInfoBean>?) {
                runOnUiThread {
                    // A null response, a non-success code or no data leaves the card views and
                    // balance unchanged.
                    response?.takeIf { it.isSuccessCode() && it.data != null }?.let {
                        findViewById<TextView>(R.id.cardName).text = it.data.settleName
                        findViewById<TextView>(R.id.cardBankNo).text = "${it.data.accountName}(${it.data.accountNo})"
                        val span = SpanUtils()
                        span.append("可提现金额：")
                        span.append("¥ ${it.data.canSettleBalance}")
                        span.setForegroundColor(getColor(R.color.text_color_FF1D1D))
                        findViewById<TextView>(R.id.ktxMoney).text = span.create()

                        // Keeps the raw server value rather than the styled text, so withdraw-all
                        // inserts just the number.
                        balance = it.data.canSettleBalance
                    }
                }
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.activity_dy_withdrawal

    override fun initView() {
        //提交
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // Holds the raw field text and is only rewritten when the text ends with a dot.
            var str = findViewById<EditText>(R.id.etMoney).text.toString()
            if (findViewById<EditText>(R.id.etMoney).text.toString().isEmpty()){
                ToastUtil.showCenterToast("提现金额不能为空")
                return@setOnClickListener
            }

            if(findViewById<EditText>(R.id.etMoney).text.toString().endsWith(".")){
                // Removes every dot in the text, so for example "12." becomes "12"; the field is
                // then rewritten with the cleaned value and the cursor moved to its end.
                str = findViewById<EditText>(R.id.etMoney).text.toString().replace(".", "")
                findViewById<EditText>(R.id.etMoney).setText(str)
                findViewById<EditText>(R.id.etMoney).setSelection(str.length)
            }

            // Apart from the empty check and trailing-dot trim, the text is sent as typed; its
            // format depends on the decimal watcher attached in initView.
            requestWithdrawal(str)
        }

        //全部提现
        findViewById<TextView>(R.id.allWithdrawal).setOnClickListener {
            findViewById<EditText>(R.id.etMoney).setText(balance)
            findViewById<EditText>(R.id.etMoney).setSelection(balance.length)
        }

        //余额明细
        findViewById<TextView>(R.id.tvYEMX).setOnClickListener {
            openActivity(TikTokTxYEListActivity::class.java)
        }

        findViewById<EditText>(R.id.etMoney).addTextChangedListener(EditTextDecimalWatcher(findViewById<EditText>(R.id.etMoney)))
        loadWithdrawInfo()
    }

}
