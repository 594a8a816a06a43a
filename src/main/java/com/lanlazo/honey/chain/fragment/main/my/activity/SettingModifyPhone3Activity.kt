/*
 * Shows the number a code was sent to, takes the code, and submits number and code to the server,
 * as the third step of the phone change. The number arrives in the "phone_num" extra and stays in
 * phoneNum for both the verify call and the resend call. A 60-second timer disables the resend
 * link and shows the seconds left. It starts when the screen opens and again after each successful
 * resend, and onDestroy cancels it. A verified code shows a success toast and opens the fourth
 * step with request code 1, whose RESULT_OK makes this screen finish with the same result.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.Toast
import com.wynsbin.vciv.VerificationCodeInputView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_setting_modify_phone_3.*

class SettingModifyPhone3Activity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting_modify_phone_3
    }


    override fun initView() {
        loadPhoneFromIntent()
        val num = StringBuilder(phoneNum!!)
        // Inserting at 7 before 3 keeps the first position valid: "13812345678" becomes "1381234
        // 5678", then "138 1234 5678". Inserting at 3 first would shift the later position by one.
        num.insert(7, " ")
        num.insert(3, " ")
        textCodePrompt.text = getString(R.string.send_phone_num, num)
        verificationView.setOnInputListener(object :
            VerificationCodeInputView.OnInputListener {
            // Fires once the input view holds a full code, so verification needs no separate
            // submit button.
            override fun onComplete(code: String) {
                verifyPhoneCode(code)
            }

            override fun onInput() {

            }
        })
        // The resend link is disabled from the first tick until onFinish enables it again.
        countDownTimer.start()
        textGetCode.setOnClickListener {
            resendVerifyCode()
        }
    }

    private fun loadPhoneFromIntent() {
        var bundle: Bundle? = null
        if (intent != null) {
            bundle = intent.extras
        }
        // A missing bundle or a missing key finishes the activity instead of loading a number.
        if (bundle != null && bundle.containsKey("phone_num")) {
            phoneNum = bundle.getString("phone_num")
        } else {
            finish()
            return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && RESULT_OK == resultCode) {
            setResult(RESULT_OK)
            finish()
        }

    }

    override fun onDestroy() {
        // Cancelling before super keeps later ticks from updating a view of a destroyed activity.
        countDownTimer.cancel()
        super.onDestroy()
    }

    private var phoneNum: String? = null

    // Built once per activity instance with the success layout. showToastText sets the text, and
    // each success callback sets the icon.
    val codeToast = ToastUtil.makeToastWithLayout(
        MyApp.getAppContext(),
        -1,
        "",
        Toast.LENGTH_SHORT,
        R.layout.toast_success_ui_2
    )

    // Runs 60000 ms in total and ticks every 1000 ms.
    val countDownTimer = object : CountDownTimer(60000L, 1000L) {
        override fun onFinish() {
            // Returns early when the synthetic view lookup yields no view.
            if (textGetCode == null) {
                return
            }
            textGetCode.text = getString(R.string.login_get_recode)
            textGetCode.isEnabled = true
        }

        override fun onTick(millisUntilFinished: Long) {
            if (textGetCode == null) {
                return
            }
            var seconds: Int = (millisUntilFinished / 1000).toInt()
            // Integer division truncates, so only a tick that reports the full 60000 ms gives 60.
            // It is shown as 59, so the label never displays 60.
            if (seconds == 60) {
                seconds = 59
            }
            textGetCode.text = getString(R.string.login_get_recode_seconds, seconds)
            // The link is disabled only on the first tick where it is still enabled, not set again
            // on every tick.
            if (textGetCode.isEnabled) {
                textGetCode.isEnabled = false
            }
        }
    }

    private fun verifyPhoneCode(code: String) {
        loadingDialog.show(getString(R.string.get_code_api))
        val merchantHttpApi = MerchantHttpApi()
        merchantHttpApi.updatePhone2(object : OnHttpResponseListener<Any> {
            override fun onFailure(responseDataBean: ResponseDataBean<Any>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(
                        MyApp.getAppContext(),
                        responseDataBean,
                        toast
                    )
                }
            }

            override fun onSuccess(responseDataBean: ResponseDataBean<Any>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // The toast's custom view is reused, so the correct icon is set on its
                    // imgResult image each time before it shows.
                    val view = codeToast.view!!
                    val imageView = view.findViewById<ImageView>(R.id.imgResult)
                    imageView.setImageResource(R.mipmap.icon_correct)
                    ToastUtil.showToastText(
                        codeToast,
                        MyApp.getAppContext(),
                        R.string.modify_phone_success,
                        null,
                        true
                    )
                    val bundle = Bundle()
                    // The new number goes forward so the last step can store it for the next
                    // login.
                    bundle.putString("phone_num", phoneNum)
                    openActivity(
                        SettingModifyPhone4Activity::class.java,
                        bundle,
                        1
                    )
                }
            }
        }, phoneNum, code)
    }

    private fun resendVerifyCode() {
        loadingDialog.show(getString(R.string.get_code_api))
        val merchantHttpApi = MerchantHttpApi()
        merchantHttpApi.requestUpdatePhoneCode(object : OnHttpResponseListener<Any> {
            override fun onFailure(responseDataBean: ResponseDataBean<Any>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(
                        MyApp.getAppContext(),
                        responseDataBean,
                        toast
                    )
                }
            }

            override fun onSuccess(responseDataBean: ResponseDataBean<Any>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    val view = codeToast.view!!
                    val imageView = view.findViewById<ImageView>(R.id.imgResult)
                    imageView.setImageResource(R.mipmap.icon_correct)
                    ToastUtil.showToastText(
                        codeToast,
                        MyApp.getAppContext(),
                        R.string.get_code_success_prompt,
                        null,
                        true
                    )
                    // Restarting the timer disables the link again and resets the count to 60
                    // seconds. After a failed resend the link stays enabled.
                    countDownTimer.start()
                }
            }
        }, phoneNum)
    }

}
