/*
 * First step of changing the phone number: the user re-enters the current password, which is
 * checked through MerchantHttpApi. Then the next step opens with request code 1. The
 * forgot-password screen can be opened instead, also with code 1. A RESULT_OK from either screen
 * is passed back to this screen's caller and this screen finishes, so the chain of settings
 * screens unwinds together. The password field can switch between masked and plain text.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.activity.ForgotPasswordActivity
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.ActivityNavigator
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ClearEditText
import kotlinx.android.synthetic.main.activity_setting_modify_phone_1.*

class SettingModifyPhone1Activity : BaseActivity(), ClearEditText.OnTextChangedListener {

    // False means the password is masked. Each tap on imgPassword flips it.
    private var passwordVisible = false

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_modify_phone_1
    }

    override fun initView() {
        editPassword.setOnTextChangedListener(this)
        imgPassword.setOnClickListener(View.OnClickListener { togglePasswordVisibility() })
        btnSave.setOnClickListener(View.OnClickListener {
            KeyboardUtils.hideKeyboard(this@SettingModifyPhone1Activity, editPassword)

            val length = editPassword.text.toString().length
            // Lengths from 6 to 12 inclusive are accepted: 5 characters shows the length toast,
            // and 6 or 12 go on to the server check.
            if (6 > length || 12 < length) {
                ToastUtil.showToastText(toast, MyApp.getAppContext(), R.string.password_length_6_to_12, null, true)
                return@OnClickListener
            }

            verifyPassword()
        })

        btnForgotPassword.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                KeyboardUtils.hideKeyboard(this@SettingModifyPhone1Activity, editPassword)

                // The forgot-password screen gets the stored phone number and isEdit set to false.
                val bundle = Bundle()
                bundle.putString("phone", UserManager.getUserPhone())
                bundle.putBoolean("isEdit", false)
                openActivity(ForgotPasswordActivity::class.java, bundle, 1)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the forgot-password screen and the next phone step are opened with code 1, so
        // either one finishing with RESULT_OK closes this screen too.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun togglePasswordVisibility() {
        passwordVisible = !passwordVisible
        imgPassword.setImageResource(if (passwordVisible) R.mipmap.icon_password_able else R.mipmap.icon_password_able_no)

        // The selection is saved before the transformation changes and set back afterwards, so the
        // cursor keeps its place when masking is toggled.
        val start = editPassword.selectionStart
        val end = editPassword.selectionEnd

        if (passwordVisible) {
            editPassword.transformationMethod = null
        } else {
            editPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        editPassword.setSelection(start, end)
    }

    private fun verifyPassword() {
        loadingDialog.show(getString(R.string.password_check_api))

        // The entered password is sent as the last argument. Both callbacks switch to the UI
        // thread before touching the loading dialog or opening screens.
        MerchantHttpApi().checkPasswordSecondary(object : OnHttpResponseListener<Any> {

            override fun onFailure(bean: ResponseDataBean<Any>) {
                runOnUiThread(object : Runnable {

                    override fun run() {
                        loadingDialog.dismiss()

                        // Failures go to HttpErrorHandler, which reports them through this
                        // activity's toast.
                        HttpErrorHandler.handleError(MyApp.getAppContext(), bean, toast)
                    }

                })
            }

            override fun onSuccess(bean: ResponseDataBean<Any>) {
                runOnUiThread(object : Runnable {

                    override fun run() {
                        loadingDialog.dismiss()

                        // On success the next phone-change step opens with no extras and request
                        // code 1.
                        ActivityNavigator.startModifyPhoneActivity(
                            this@SettingModifyPhone1Activity, null, 1
                        )
                    }

                })
            }

        }, editPassword.text.toString())
    }

    override fun onTextChanged(editText: EditText) {
        if (6 > editPassword.text.toString().length) {
        }

        // The save button is enabled on any text change. The 6 to 12 length rule is enforced only
        // when save is tapped.
        btnSave.isEnabled = true
    }
}
