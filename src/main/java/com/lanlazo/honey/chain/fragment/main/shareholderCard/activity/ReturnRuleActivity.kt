/*
 * Edits the refund rule of one card. The card's assetId, its current rule text and a merchantId
 * come from the intent extras. The editor is pre-filled when that text is present, submit stays
 * enabled only while the editor holds text, and a tap sends the text through
 * CardRequest.refundRule. A success code returns RESULT_OK and closes the screen; a failure goes
 * to HttpErrorHandler.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher

import com.xuexiang.xutil.common.ObjectUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.CardRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_return_rule.*

class ReturnRuleActivity : BaseActivity(), TextWatcher {


    private var assetId: String? = null
    private var content: String? = null
    private var merchantId: String? = null


    override fun getLayoutId(): Int
        = R.layout.activity_return_rule

    private fun initData() {
        intent?.extras?.takeIf {
            it.containsKey("assetId")
        }?.let {
            assetId = it.getString("assetId")
            this.content = it.getString("content")
            merchantId = it.getString("merchantId")

            // Added before setText, so pre-filling runs onTextChanged and enables submit for
            // existing text.
            edit.addTextChangedListener(this)
            if (ObjectUtils.isNotEmpty(this.content)) {
                edit.setText(this.content)
                // The cursor index is content's length, which equals the length of the text just
                // set, so the cursor goes to the end.
                edit.setSelection(content!!.length)
            }
            btnSubmit.setOnClickListener { submit() }
            // Skips the finish() below. Without the assetId key the screen closes at once.
            return
        }
        finish()
    }

    private fun submit() {
        loadingDialog.show()
        CardRequest().apply {
            refundRule(object : OnHttpResponseListener<Any> {
                override fun onSuccess(response: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        if (response!!.isSuccessCode()) {
                            loadingDialog.dismiss()
                            ToastUtil.showCenterToast("修改成功")
                            setResult(Activity.RESULT_OK)
                            this@ReturnRuleActivity.finish()
                        }
                    }
                }

                override fun onFailure(response: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(
                            this@ReturnRuleActivity, response, toast
                        )
                    }
                }
            }, assetId, edit.text.toString(), merchantId)
        }
    }

    override fun initView() {
        initData()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Any non-empty text in the editor enables submit, and clearing it disables submit again.
        btnSubmit.isEnabled = edit.text.toString().isNotEmpty()
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
