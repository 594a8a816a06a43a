/*
 * Screen that shows a merchant's account details from a JSON "bean" extra and lets the user bind
 * that bean's payment code to the merchant. On start it parses the bean, fills the header and
 * calls queryBindStatus, which switches between the bind form and the bound view. Pressing submit
 * calls submitBinding. When that request succeeds, it sets bindSubmitted and queries the status
 * again, so the same bound view then reads as a success. Both requests pick the merchant id the
 * same way, and every view update is posted to the main thread.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.WriteOffAssetBean
import com.lanlazo.honey.chain.util.DelayedTaskRunner
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.CornersImageView
import com.lanlazo.honey.chain.view.StatusBarUtil

class PaymentCodeBinding : BaseActivity() {
    /**
     * Filled from the "bean" extra in initView. Its qrCodeNo is the code that is queried and
     * submitted, and its other fields fill the account header.
     */
    var writeOffAsset: WriteOffAssetBean = WriteOffAssetBean()
        private set
    /**
     * Set to true only after putPayCode2 succeeds. It changes the next status query's bound-state
     * wording from already bound to bind success.
     */
    var bindSubmitted = false
    private val requester: MerchantHttpApi = MerchantHttpApi()

    override fun getLayoutId(): Int
        = R.layout.activity_payment_code_binding

    override fun initView() {
        // The status bar uses dark text here, and the delayed callback below switches it back
        // after 500 ms.
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                submitBinding(writeOffAsset.qrCodeNo)
            }
        })
        findViewById<TextView>(R.id.btnCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        // Without extras, no bean is parsed and no status query runs, so the bind views keep their
        // layout defaults.
        if (intent.extras != null) {
            // Gson may return null here. The elvis falls back to an empty bean so that later field
            // reads still have an object.
            writeOffAsset = Gson().fromJson(
                intent.extras!!.getString("bean", ""),
                WriteOffAssetBean::class.java
            ) ?: WriteOffAssetBean()
            showAccountInfo()
            queryBindStatus(writeOffAsset.qrCodeNo)
        }
        DelayedTaskRunner.getInstance().postDelayed(500, object : DelayedTaskRunner.Callback {
            override fun onDelayElapsed() {
                StatusBarUtil.setStatusBarDarkTheme(this@PaymentCodeBinding, false)
            }
        })
    }

    private fun queryBindStatus(qrCodeNo: String?) {
        // The merchant id defaults to the stored chain store id and is replaced only by a
        // non-empty merchantId extra. submitBinding repeats this rule.
        var merchantId: String? = UserManager.getChainStoresId()
        if (intent.extras != null && !TextUtils.isEmpty(intent.extras!!.getString("merchantId"))) {
            merchantId = intent.extras!!.getString("merchantId")
        }
        requester.checkPayCodeBind(object : OnHttpResponseListener<Int> {
            override fun onFailure(bean: ResponseDataBean<Int>) {
                // runOnUiThread keeps the error handling on the main thread, whichever thread the
                // listener is called on.
                runOnUiThread(FailureToastRunnable(bean))
            }

            override fun onSuccess(bean: ResponseDataBean<Int>?) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        // 1: the code can still be bound; 3: the code is bound by another user
                        val data = bean?.data
                        // Status 1 shows the bind form with the ID. Any other value, including a
                        // null data field, shows the bound view.
                        if (data != null && data == 1) {
                            findViewById<CornersImageView>(R.id.ivGou).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.viewBind).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.viewBindYes).visibility = View.GONE
                            findViewById<TextView>(R.id.tvBindId).text = "ID:$qrCodeNo"
                        } else {
                            findViewById<LinearLayout>(R.id.viewBindYes).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.viewBind).visibility = View.GONE
                            findViewById<CornersImageView>(R.id.ivGou).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvIdBind).text = "ID:$qrCodeNo"
                            val bindStatus = bean!!.data
                            // With status 3, the hint says another user holds the code. Otherwise
                            // the code counts as bound to this user: before any submit, the ID
                            // line is hidden, and after a successful submit the success message
                            // shows instead.
                            if (bindStatus != null && bindStatus == 3) {
                                findViewById<TextView>(R.id.tvHint).text = "该收款码已被别人绑定"
                            } else if (!bindSubmitted) {
                                findViewById<TextView>(R.id.tvHint).text = "您已经绑定过该收款码了"
                                findViewById<TextView>(R.id.tvIdBind).visibility = View.GONE
                            } else {
                                findViewById<TextView>(R.id.tvHint).text =
                                    "恭喜您！资金账户与收款码ID绑定成功"
                            }
                        }
                    }
                })
            }
        }, qrCodeNo, merchantId)
    }

    private fun submitBinding(str: String) {
        // The dialog is dismissed in both callbacks, so it stays up until the request answers.
        loadingDialog.show()
        var merchantId: String? = UserManager.getChainStoresId()
        if (intent.extras != null && !TextUtils.isEmpty(intent.extras!!.getString("merchantId"))) {
            merchantId = intent.extras!!.getString("merchantId")
        }
        requester.putPayCode2(object : OnHttpResponseListener<Any> {
            override fun onFailure(bean: ResponseDataBean<Any>) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), bean, null)
                    }
                })
            }

            override fun onSuccess(bean: ResponseDataBean<Any>) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        loadingDialog.dismiss()
                        // The flag is set before the re-query so that a status other than 1 or 3
                        // now shows the success hint rather than the already-bound hint.
                        bindSubmitted = true
                        queryBindStatus(writeOffAsset.qrCodeNo)
                    }
                })
            }
        }, str, merchantId)
    }

    private fun showAccountInfo() {
        findViewById<TextView>(R.id.tvPhone).text = writeOffAsset.merchantPhone
        findViewById<TextView>(R.id.tvShopName).text = writeOffAsset.merchantName
        MediaLoaderHolder.getInstance().displayImage(
            this, "https://assets.example/" + writeOffAsset.shopIcon,
            findViewById<CornersImageView>(R.id.ivIcon), null
        )
        // The address line shows the shop name alone, or shopName(address) when the address is not
        // empty.
        findViewById<TextView>(R.id.tvShopAddress).text = writeOffAsset.shopName
        if (!TextUtils.isEmpty(writeOffAsset.address)) {
            findViewById<TextView>(R.id.tvShopAddress).text =
                writeOffAsset.shopName + "(" + writeOffAsset.address + ")"
        }
    }
}
