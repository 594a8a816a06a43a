/*
 * Shows a fixed result screen in which the back arrow finishes the activity and the text back
 * button is hidden. The content line shows a submitted message, and the hint says to wait one to
 * three working days for review, with the result sent by SMS.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity

class PaymentAccountOpenSubmit : BaseActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_payment_account_open_submit_v3

    override fun initView() {
        findViewById<ImageView>(R.id.viewBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tvBack).visibility = View.GONE
        findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvContent).text = "提交成功"
        findViewById<TextView>(R.id.tvHint).text =
            "平台已收到申请，请耐心等待1～3个工作日审核\n我们将以短信的形式告诉您审核结果"
    }
}
