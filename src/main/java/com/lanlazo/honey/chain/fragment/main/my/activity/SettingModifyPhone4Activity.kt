/*
 * Confirms a finished phone change and logs the user out after a short countdown or a tap. Every
 * exit path does the same steps: the back view, the submit button and the end of the timer. Each
 * clears the stored user, saves a fresh UserBean that holds only the new phone number, and
 * redirects to login. It then finishes with RESULT_OK, so the earlier phone-change screens close
 * in turn.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.os.Bundle
import android.os.CountDownTimer
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.UserBean
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.prefs.UserManager
import kotlinx.android.synthetic.main.activity_setting_modify_phone_4.*

class SettingModifyPhone4Activity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting_modify_phone_4
    }


    override fun initView() {
        loadPhoneFromIntent()
        tvHint.text = phoneNum
        countDownTimer.start()
        viewBack.setOnClickListener {
            // Cancelling first keeps the timer's onFinish from running the same logout a second
            // time after this screen closes.
            countDownTimer.cancel()
            UserManager.clearUser()
            val user = UserBean()
            user.phone = phoneNum
            // The saved user keeps only the phone number, so the login screen can find the new
            // number while the old session data is gone.
            UserManager.saveUser(user)
            HttpErrorHandler.redirectToLogin(this)
            setResult(RESULT_OK)
            finish()
        }
        btnSubmit.setOnClickListener {
            countDownTimer.cancel()
            UserManager.clearUser()
            val user = UserBean()
            user.phone = phoneNum
            UserManager.saveUser(user)
            HttpErrorHandler.redirectToLogin(this)
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun loadPhoneFromIntent() {
        var bundle: Bundle? = null
        if (intent != null) {
            bundle = intent.extras
        }
        if (bundle != null && bundle.containsKey("phone_num")) {
            phoneNum = bundle.getString("phone_num")
        } else {
            finish()
            return
        }
    }

    private var phoneNum: String? = null

    // Runs 6000 ms in total and ticks every 1000 ms, then logs out by itself if the user does
    // nothing.
    private val countDownTimer = object : CountDownTimer(6000L, 1000L) {
        override fun onFinish() {
            UserManager.clearUser()
            val user = UserBean()
            user.phone = phoneNum
            UserManager.saveUser(user)
            // The this@ qualifier is needed because a bare this inside the timer object refers to
            // the timer, not the activity.
            HttpErrorHandler.redirectToLogin(this@SettingModifyPhone4Activity)
            setResult(RESULT_OK)
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {
            if (tvTime == null) {
                return
            }
            var seconds: Int = (millisUntilFinished / 1000).toInt()
            // A tick that reports the full 6000 ms would give 6; it is shown as 5, so the count
            // starts at 5.
            if (seconds == 6) {
                seconds = 5
            }
            tvTime.text = getString(R.string.login_get_recode_seconds_4, seconds)
        }
    }


}
