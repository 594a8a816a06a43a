/*
 * Checks the user's current login password before the password can be changed. Save first checks
 * locally that the length is between 6 and 12, then sends the typed text to checkPassword2; on
 * success it opens the modify-password screen with the old password, type 1 and request code 1.
 * Forgot password opens ForgotPasswordActivity with the stored phone and isEdit set to false, also
 * passing 1. Any child that returns RESULT_OK with requestCode 1 makes this activity report
 * RESULT_OK and finish. The eye icon switches the field between masked and plain text.
 */
package com.lanlazo.honey.chain.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.widget.EditText

import com.lanlazo.honey.chain.R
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
import kotlinx.android.synthetic.main.activity_old_password.*

class OldPasswordActivity : BaseActivity(), ClearEditText.OnTextChangedListener {

    // True while the password is shown as plain text; only togglePasswordVisibility flips it.
    private var passwordVisible = false

    override fun getLayoutId(): Int {
        return R.layout.activity_old_password
    }

    override fun initView() {

        editPassword.setOnTextChangedListener(this)
        imgPassword.setOnClickListener {
            togglePasswordVisibility()
        }


        btnSave.setOnClickListener {
            KeyboardUtils.hideKeyboard(this, editPassword)
            val passwordLength = editPassword.text.toString().length
            // Both ends are allowed: 6 and 12 characters pass, while 5 or 13 show the length toast
            // and stop before any request is sent.
            if (6 > passwordLength || 12 < passwordLength) {
                ToastUtil.showToastText(getToast(), MyApp.getAppContext(),
                        R.string.password_length_6_to_12, null, *booleanArrayOf(true))
                return@setOnClickListener
            }
            verifyOldPassword()
        }

        btnForgotPassword.setOnClickListener {
            KeyboardUtils.hideKeyboard(this, editPassword)
            val bundle = Bundle()
            bundle.putString("phone", UserManager.getUserPhone())
            bundle.putBoolean("isEdit", false)
            // The trailing 1 is the same value onActivityResult checks, so a successful reset
            // through the forgot-password path also closes this screen.
            openActivity(ForgotPasswordActivity::class.java, bundle, *intArrayOf(1))
        }
    }

    private fun togglePasswordVisibility() {
        passwordVisible = !passwordVisible
        imgPassword.setImageResource(
                if (passwordVisible) R.mipmap.icon_password_able
                else R.mipmap.icon_password_able_no
        )
        // Saves the selection before the transformation method is swapped and restores it
        // afterwards, so the cursor stays where the user left it.
        val selectionStart = editPassword.selectionStart
        val selectionEnd = editPassword.selectionEnd
        // A null transformation shows the characters as typed; PasswordTransformationMethod masks
        // them again.
        editPassword.transformationMethod = if (passwordVisible) null
        else PasswordTransformationMethod.getInstance()
        editPassword.setSelection(selectionStart, selectionEnd)
    }


    private fun verifyOldPassword() {
        // The dialog stays up until one of the two callbacks dismisses it on the UI thread.
        loadingDialog.show(getString(R.string.password_check_api))
        MerchantHttpApi().checkPassword2(object :OnHttpResponseListener<Any?>{
            override fun onSuccess(bean: ResponseDataBean<Any?>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    val bundle = Bundle()
                    bundle.putString("title", "设置新登录密码")
                    // Reads the field again on success, so the next screen receives the password
                    // that was just verified.
                    bundle.putString("oldPassword", editPassword.text.toString())
                    bundle.putString("ticket", "")
                    // Type 1 and request code 1 are passed on together; a RESULT_OK from that
                    // screen ends this one through onActivityResult.
                    bundle.putInt("type", 1)
                    ActivityNavigator.startModifyPasswordActivity(this@OldPasswordActivity, bundle, 1)
                }
            }

            override fun onFailure(response: ResponseDataBean<Any?>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast())
                }

            }

        },editPassword.text.toString())
    }

    override fun onTextChanged(editText: EditText?) {
        // Save stays enabled whatever the length; the click handler checks it
        btnSave.isEnabled = if (6 > editPassword.text.toString().length) true else true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // Reports success without a data Intent, so the caller gets only the result
                    // code.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }
}
