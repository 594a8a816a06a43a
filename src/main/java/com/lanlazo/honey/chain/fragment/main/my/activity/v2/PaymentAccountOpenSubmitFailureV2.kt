package com.lanlazo.honey.chain.fragment.main.my.activity.v2

import android.widget.ImageView
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV44
import com.lanlazo.honey.chain.util.HoneyConstant
import com.lanlazo.honey.chain.util.prefs.UserManager

class PaymentAccountOpenSubmitFailureV2 : BaseActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_payment_account_open_submit_f_v2

    override fun initView() {
        findViewById<ImageView>(R.id.viewBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // Requires a "bean" string extra, or the !! throws. The string is saved under
            // accountDataV2Key, where the form reads it back, before the form opens.
            UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, intent.extras!!.getString("bean"))
            openActivity(PaymentAccountOpenOneV44::class.java)
            finish()
        }
    }
}
