/*
 * Confirms that the send was given up; its one button is relabelled in code and leads back to
 * PresentAssetsSetActivity.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity

class PresentAssetsSetOtherDetailsSubmitSuccessActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_present_assets_set_my_submit_success
    }

    override fun initView() {
        val view = findViewById<TextView>(R.id.btnEnter)
        view.text = "返回设置"
        findViewById<TextView>(R.id.btnEnter).setOnClickListener {
            // finish closes this screen after the new one opens, so back does not return to it.
            openActivity(PresentAssetsSetActivity::class.java)
            finish()
        }
    }
}
