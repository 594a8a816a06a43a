/*
 * Shows the result of a finished write-off submission, read from a WriteOffAssetResultBean passed
 * as the serializable "bean" extra. bindResultViews wires the back button to finish, fills
 * customer, asset name and time, and then fills the amount area according to assetType.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.WriteOffAssetResultBean
import com.lanlazo.honey.chain.util.NumberFormatUtil

class WriteOffSubmit2SuccessActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_write_off_submit_ui_success_2

    override fun initView() = bindResultViews()

    @SuppressLint("SetTextI18n")
    private fun bindResultViews() {
        findViewById<ImageView>(R.id.viewBack).setOnClickListener {
            finish()
        }
        // Throws if the extras or the bean are missing, or if the extra holds another type.
        val bean = intent.extras!!.getSerializable("bean") as WriteOffAssetResultBean
        findViewById<TextView>(R.id.textCustomerName).text = bean.payAccount
        findViewById<TextView>(R.id.textAssetName).text = bean.assetName
        findViewById<TextView>(R.id.tvTime).text = bean.verificationDate
        // assetType "3" shows a verification count with 次 under the 核销次数 hint; other types show
        // ¥assetWorth and put the count before the asset name.
        if (bean.assetType == "3") {
            findViewById<TextView>(R.id.tvContent).text = bean.assetName
            findViewById<TextView>(R.id.tvHint).text = "核销次数"
            findViewById<TextView>(R.id.tvAssetsMoney).text =
                "${NumberFormatUtil.formatRoundedTwoDecimals(bean.verificationNum)}次"
        } else {
            findViewById<TextView>(R.id.tvAssetsMoney).text = "¥${bean.assetWorth}"
            findViewById<TextView>(R.id.tvContent).text =
                "${NumberFormatUtil.formatRoundedTwoDecimals(bean.verificationNum)} ${bean.assetName}"
        }
    }
}
