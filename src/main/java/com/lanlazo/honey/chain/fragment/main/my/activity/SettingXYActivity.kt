/*
 * Lists the service and privacy policy links. Both go through one click handler, which picks the
 * policy activity to open by the tapped view's id.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.view.View
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.activity.PrivacyPolicyActivity
import com.lanlazo.honey.chain.activity.ServicePolicyActivity
import com.lanlazo.honey.chain.base.BaseActivity
import kotlinx.android.synthetic.main.activity_setting_xy.*

class SettingXYActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting_xy
    }

    override fun initView() {
        tvServiceXY.setOnClickListener(this::onClick)
        tvYSXY.setOnClickListener(this::onClick)
    }

    fun onClick(view: View) {
        // Ids other than the two policy links fall to the empty branch and do nothing.
        when (view.id) {
            R.id.tvServiceXY -> {
                openActivity(ServicePolicyActivity::class.java)
            }
            R.id.tvYSXY -> {
                openActivity(PrivacyPolicyActivity::class.java)
            }
            else -> {

            }
        }
    }

}
