/*
 * Takes a phone number, which can be fixed to a value passed in by the caller, requests a
 * password-reset SMS code for it and, once the code is sent, opens the verification-code screen
 * with request code 1. While the request runs, the Get Code button is disabled and a loading view
 * is shown; both callbacks undo this on the UI thread through runOnUiThread before touching views.
 * When the verification screen returns RESULT_OK, this activity passes that result and its data on
 * to its own caller and finishes.
 */
package com.lanlazo.honey.chain.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.lanlazo.honey.chain.util.widget.ClearEditText
import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : BaseActivity(), ClearEditText.OnTextChangedListener {

    private var phone = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_forgot_password
    }

    override fun initView() {
        editPhone.setOnTextChangedListener(this)
        // A missing "phone" key falls back to an empty string; OldPasswordActivity fills it with
        // the stored user phone.
        phone = intent.extras?.getString("phone", "").toString()
        // Defaults to true when the key is absent; a caller passing false locks the field and
        // hides its clear icon.
        val isEdit:Boolean? = intent.extras?.getBoolean("isEdit",true)
        editPhone.setText(phone)
        // Moves the cursor to the end of the prefilled number.
        editPhone.setSelection(editPhone.text!!.length)
        editPhone.setNeedClearIcon(isEdit!!)
        editPhone.isEnabled = isEdit
        viewGetCode.setOnClickListener {
            requestSmsCode()
        }
    }

    private fun requestSmsCode() {
        KeyboardUtils.hideKeyboard(this@ForgotPasswordActivity, editPhone)
        // Swapping the background and disabling the button stops a second request from being sent
        // while this one is pending.
        viewGetCode.setBackgroundResource(R.drawable.btn_round_submit_2)
        viewGetCode.isEnabled = false
        viewGetLoading.visibility = View.VISIBLE
        MerchantHttpApi().requestResetPasswordCode(object : OnHttpResponseListener<Any?>{
            override fun onSuccess(bean: ResponseDataBean<Any?>) {
                runOnUiThread {
                    viewGetLoading.visibility = View.GONE
                    viewGetCode.isEnabled = true
                    viewGetCode.setBackgroundResource(R.drawable.btn_enable_2_80)
                    ToastUtil.showToastText(getToast(), MyApp.getAppContext(), -1, "发送成功",
                            *booleanArrayOf(true))
                    val bundle = Bundle()
                    // Sends the field's current text under "phone_num" together with type 2 to the
                    // verification screen.
                    bundle.putString("phone_num", editPhone.text.toString())
                    bundle.putInt("type",2)
                    ActivityNavigator.startVerificationCodeActivity(this@ForgotPasswordActivity, bundle,1 )
                }
            }
            override fun onFailure(response: ResponseDataBean<Any?>) {
                runOnUiThread {
                    viewGetLoading.visibility = View.GONE
                    viewGetCode.isEnabled = true
                    viewGetCode.setBackgroundResource(R.drawable.btn_enable_2_80)
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast(), false)
                }
            }
        },editPhone.text.toString())
    }

    override fun onTextChanged(editText: EditText?) {
        // Enables Get Code only at exactly 11 characters, so 10 or 12 characters leave it
        // disabled.
        viewGetCode.isEnabled = editPhone.text.toString().length == 11
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Forwards the child's data unchanged so the caller gets whatever the
                    // verification screen returned.
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
    }
}
