/*
 * Shows a confirmation screen after an item is submitted, filling its labels from the serialized
 * item in the intent extras and closing when the button is pressed. The integer extra "type" picks
 * the variant: 1 shows the pending-review title with the full stock, and any other value shows the
 * plain title with the stock change prefixed by a plus.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.DyTgBean

open class TikTokTGAddSuccessActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_dy_tg_add_success
    }

    override fun initView() {
        // The extras bundle and the "bean" entry must both be present, or this line throws; a
        // missing "type" reads as 0 and takes the else branch.
        val bean = intent.extras!!.getSerializable("bean") as DyTgBean
        val from = intent.extras!!.getInt("type")
        if (from == 1) {
            findViewById<TextView>(R.id.tvTitle).text = "提交成功，等待平台审核"
            findViewById<TextView>(R.id.tvKC).text = bean.stock
        } else {
            findViewById<TextView>(R.id.tvTitle).text = "提交成功"
            // A null or empty updateStock shows "+0"; "5" shows "+5".
            findViewById<TextView>(R.id.tvKC).text = if (bean.updateStock?.isEmpty() == false && bean.updateStock != null) {
                "+${bean.updateStock}"
            } else {
                "+0"
            }
        }
        findViewById<TextView>(R.id.tvTGName).text = bean.name
        findViewById<TextView>(R.id.tvTGMoney).text = "¥ ${bean.grouponPrice}"
        findViewById<TextView>(R.id.tvHDTime).text = "${bean.activityStartTime}\n${bean.activityEndTime}"
        findViewById<TextView>(R.id.tvUseTime).text = "${bean.useStartTime}\n${bean.useEndTime}"
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            finish()
        }
    }
}
