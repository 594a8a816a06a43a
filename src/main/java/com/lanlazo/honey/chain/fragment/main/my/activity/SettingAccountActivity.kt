/*
 * Shows the stored phone number and opens the password-change and phone-change screens, both with
 * request code 1. When either screen returns RESULT_OK, onActivityResult returns RESULT_OK to this
 * screen's own caller and finishes, so a finished change also closes this screen.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.activity.OldPasswordActivity
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.util.prefs.UserManager
import kotlinx.android.synthetic.main.activity_setting_account.*

class SettingAccountActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_account
    }

    override fun initView() {
        tvModifyPassword.setOnClickListener(::onClick)
        tvModifyPhone.setOnClickListener(::onClick)
        tvPhone.text = UserManager.getUser().getPhone(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 with RESULT_OK is passed on; a cancelled child or any other code
        // leaves this screen open.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tvModifyPassword -> {
                openActivity(OldPasswordActivity::class.java, 1)
            }
            R.id.tvModifyPhone -> {
                openActivity(SettingModifyPhone1Activity::class.java, 1)
            }
        }
    }
}
