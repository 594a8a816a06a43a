/*
 * Collects a new phone number and asks the server to send it a verification code, as the second
 * step of a phone-change flow. A tap on save hides the keyboard, checks the length and sends the
 * request. On success the number goes under "phone_num" to the third step, which starts with
 * request code 1. When that step returns RESULT_OK, this screen finishes with RESULT_OK too, so
 * the whole chain closes back to its caller.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.ClearEditText
import kotlinx.android.synthetic.main.activity_setting_modify_phone_2.*

class SettingModifyPhone2Activity : BaseActivity(), ClearEditText.OnTextChangedListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_modify_phone_2
    }


    override fun initView() {
        editPhone.setOnTextChangedListener(this)
        btnSave.setOnClickListener {
            KeyboardUtils.hideKeyboard(this, editPhone)
            // Only an input of exactly 11 characters is sent; anything else, including an empty
            // field, shows the mobile-error toast without a network call.
            if (editPhone.text.toString().length == 11) {
                sendVerifyCode()
            } else {
                ToastUtil.showToastText(toast, MyApp.getAppContext(), R.string.login_mobile_error, null, true)
            }
        }
    }

    override fun onTextChanged(editText: EditText) {
        // Any text change enables the button, even one that empties the field; the length check on
        // tap does the validation.
        btnSave.isEnabled=true
    }

    private fun sendVerifyCode() {
        // Both callbacks dismiss this dialog inside runOnUiThread, so the UI work runs on the main
        // thread whichever thread the listener is called from.
        loadingDialog.show(getString(R.string.get_code_api))
        val merchantHttpApi = MerchantHttpApi()
        merchantHttpApi.requestUpdatePhoneCode(
            object : OnHttpResponseListener<Any> {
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
                        val bundle = Bundle()
                        // The number is read from the field again when the response arrives, not
                        // taken from the moment the request was sent.
                        bundle.putString("phone_num", editPhone.text.toString())
                        openActivity(
                            SettingModifyPhone3Activity::class.java,
                            bundle,
                            1
                        )
                    }
                }
            },
            editPhone.text.toString()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the third-step launch, and forwarding RESULT_OK lets the screen
        // before this one close as well.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            setResult(RESULT_OK)
            finish()
        }

    }


}
