/*
 * Shows the settlement account details passed in the "bean" extra, and lets users with the
 * card-add permission bind a payment code by scanning it. initView fills the text fields, loads
 * the document images with Glide and sets up tap-to-enlarge popups. updateLabelsByShopType then
 * reads back the account-type text that initView wrote and relabels the fields to match it.
 * onResume calls refreshSubmitButton, which asks the server whether binding is allowed. The scan
 * button opens MyCaptureActivity, and onActivityResult hands the scanned text to checkReceiptCode,
 * which parses it on the server and then opens PaymentCodeBinding or shows a message.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.scan.MyCaptureActivity
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.PermissionBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.WriteOffAssetBean
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentCodeBinding
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.MyDataRequests
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup

/**
 * 到账账户
 */
class PaymentAccountV4 : BaseActivity() {

    /**
     * Created on the first showExplainPopup call and reused afterwards, so only its title changes
     * between showings.
     */
    private var explainPopup: ConfirmPopup2? = null

    /**
     * Sends the scanned text with the resolved merchant id; the loading dialog shown here is
     * dismissed in both the success and failure callbacks.
     */
    private fun checkReceiptCode(code: String) {
        loadingDialog.show()
        // Defaults to the stored chain store id and is replaced only when the launching intent
        // carries a non-empty "merchantId" string; refreshSubmitButton resolves its id the same
        // way.
        var id: String? = UserManager.getChainStoresId()
        if (null != intent.extras) {
            if (!TextUtils.isEmpty(
                    intent.extras!!.getString("merchantId")
                )
            ) {
                id = intent.extras!!.getString("merchantId")
            }
        }
        MyDataRequests().parseQrCode2(object : OnHttpResponseListener<WriteOffAssetBean?> {
            override fun onFailure(bean: ResponseDataBean<WriteOffAssetBean?>?) {
                // UI work is wrapped in runOnUiThread so that it runs on the main thread,
                // whichever thread delivers the callback.
                runOnUiThread {
                    loadingDialog.dismiss()
                    // A null failure bean gets no toast; only the dialog is dismissed.
                    if (null != bean) {
                        ToastUtil.showCenterToast(bean.msg)
                    }
                }
            }

            override fun onSuccess(bean: ResponseDataBean<WriteOffAssetBean?>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // Only jumpType "2" counts as a valid receipt code; any other value, including
                    // null, shows the incorrect-code toast.
                    if (bean.data!!.jumpType == "2") {
                        //防止员工绑卡
                        val permissionBean: PermissionBean = UserManager.getPermission()
                        // Without the card-add permission, the explain popup is shown instead of
                        // the binding screen.
                        if (permissionBean.isCardAdd()) {
                            val bundle1 = Bundle()
                            // The parsed result goes to PaymentCodeBinding as JSON under "bean",
                            // along with the same merchant id that was used for the lookup.
                            bundle1.putString("bean", Gson().toJson(bean.data))
                            bundle1.putString("merchantId", id)
                            openActivity(PaymentCodeBinding::class.java, bundle1)
                        } else {
                            showExplainPopup("您的身份为员工，不可绑定收款码！如需绑定请联系店长")
                        }
                    } else {
                        ToastUtil.showCenterToast("收款码不正确，请确认商家收款码")
                    }
                }
            }
        }, code, id)
    }

    /**
     * Builds the popup once, then sets the title on every call; show is skipped while the popup is
     * already visible, so a repeated call only retitles the open popup.
     */
    private fun showExplainPopup(title: String) {
        if (null == explainPopup) {
            explainPopup = ConfirmPopup2(
                this,
                R.layout.pop_shareholder_card_explain_ui
            )
            explainPopup!!.setSubmitText("我知道了")
        }
        explainPopup!!.setTitle(title)
        if (explainPopup!!.isShowing == false) {
            explainPopup!!.show(window.decorView, Gravity.CENTER)
        }
    }

    /**
     * Asks the server whether a payment code may be bound for the resolved merchant id and sets
     * the scan button's visibility from the answer. Because onResume calls it, the answer is
     * fetched again each time the screen comes back to the front.
     */
    private fun refreshSubmitButton() {
        var id: String? = UserManager.getChainStoresId()
        if (null != intent.extras) {
            if (!TextUtils.isEmpty(
                    intent.extras!!.getString("merchantId")
                )
            ) {
                id = intent.extras!!.getString("merchantId")
            }
        }
        MerchantHttpApi().checkPayCodeBind(object : OnHttpResponseListener<Int?> {
            override fun onFailure(bean: ResponseDataBean<Int?>?) {
                runOnUiThread {
                    // A failure leaves the button's visibility as it was and passes the response
                    // to the shared error handler with the application context.
                    HttpErrorHandler.handleError(
                        MyApp.getAppContext(),
                        bean,
                        null
                    )
                }
            }

            override fun onSuccess(response: ResponseDataBean<Int?>?) {
                runOnUiThread {
                    // Hidden first so that every other outcome (null response, null data, any
                    // value but 1, or no permission) leaves it hidden; for example, data 0 keeps
                    // it gone, and data 1 with the card-add permission shows it.
                    findViewById<View>(R.id.btnSubmit).visibility = View.GONE
                    if (null != response && null != response!!.data) {
                        if (response!!.data == 1) {
                            //防止员工绑卡
                            val permissionBean: PermissionBean = UserManager.getPermission()
                            if (permissionBean.isCardAdd()) {
                                findViewById<View>(R.id.btnSubmit).visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }, null, id)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_v2
    }

    /**
     * Expects the intent extras to hold a PaymentAccountDataBeanV3 under "bean"; every field and
     * image below is read from it.
     */
    override fun initView() {
        val dataBean =
            intent.extras!!.getSerializable("bean") as PaymentAccountDataBeanV3
        //暂不支持自主修改账户
        findViewById<View>(R.id.btnHint).setOnClickListener(NotSupportedClickListener)
        // The scan result comes back through onActivityResult under this same request code.
        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            // 12291: 扫码请求码
            openActivity(
                MyCaptureActivity::class.java,
                null,
                12291
            )
        }
        // Each image tap opens a SingleImagePopup centred in the window; it loads the same
        // host-prefixed path as the matching thumbnail below, with ic_default_img passed as the
        // default image.
        findViewById<View>(R.id.ivBankCardPositive).setOnClickListener { v ->
            val popup = SingleImagePopup(this@PaymentAccountV4)
            popup.loadImage(
                "https://www.app-host.example/" + dataBean.frontOfIdCard,
                R.mipmap.ic_default_img
            )
            popup.showAtLocation(v, Gravity.CENTER, 0, 0)
        }
        findViewById<View>(R.id.ivBankCardReverse).setOnClickListener { v ->
            val popup = SingleImagePopup(this@PaymentAccountV4)
            popup.loadImage(
                "https://www.app-host.example/" + dataBean.backOfIdCard,
                R.mipmap.ic_default_img
            )
            popup.showAtLocation(v, Gravity.CENTER, 0, 0)
        }
        findViewById<View>(R.id.ivPhone).setOnClickListener { v ->
            val url = if ("1" == dataBean.settleBankType) dataBean.permitForBankAccount else dataBean.bankCard
            val popup = SingleImagePopup(this@PaymentAccountV4)
            popup.loadImage(
                "https://www.app-host.example/" + url,
                R.mipmap.ic_default_img
            )
            popup.showAtLocation(v, Gravity.CENTER, 0, 0)
        }
        findViewById<View>(R.id.ivAuthorization).setOnClickListener { v ->
            val popup = SingleImagePopup(this@PaymentAccountV4)
            popup.loadImage(
                "https://www.app-host.example/" + dataBean.authorization,
                R.mipmap.ic_default_img
            )
            popup.showAtLocation(v, Gravity.CENTER, 0, 0)
        }
        (findViewById<View>(R.id.tvName) as TextView).text = dataBean.legalPerson
        (findViewById<View>(R.id.tvIdCard) as TextView).text = dataBean.legalPersonId
        (findViewById<View>(R.id.tvIdCardTime) as TextView).text =
            dataBean.legalPersonIdCardValidDate
        (findViewById<View>(R.id.tvBank) as TextView).text = dataBean.bankName
        (findViewById<View>(R.id.tvBankNameContent) as TextView).text = dataBean.accountName
        (findViewById<View>(R.id.tvBankCardContent) as TextView).text = dataBean.accountNo
        (findViewById<View>(R.id.tvOpenName) as TextView).text = dataBean.settleName

        // An image is loaded and its view made visible only when its path is non-empty; an empty
        // path leaves the view's visibility unchanged.
        val frontOfIdCardLoad = !TextUtils.isEmpty(dataBean.frontOfIdCard)
        if (frontOfIdCardLoad) {
            Glide.with(this)
                .load("https://www.app-host.example/" + dataBean.frontOfIdCard)
                .into(findViewById<ImageView>(R.id.ivBankCardPositive))
            findViewById<View>(R.id.ivBankCardPositive).visibility = View.VISIBLE
        }
        val backOfIdCardLoad = !TextUtils.isEmpty(dataBean.backOfIdCard)
        if (backOfIdCardLoad) {
            Glide.with(this)
                .load("https://www.app-host.example/" + dataBean.backOfIdCard)
                .into(findViewById<ImageView>(R.id.ivBankCardReverse))
            findViewById<View>(R.id.ivBankCardReverse).visibility = View.VISIBLE
        }
        // Type "1" selects the permit image and the corporate label. Every other type uses the
        // bank card image and the legal-person private-card label, which is then overridden for
        // "3" and "4"; a value such as "2" keeps that label.
        if ("1" == dataBean.settleBankType) {
            (findViewById<View>(R.id.tvShopType) as TextView).text = "对公"
            val permitForBankAccountLoad = !TextUtils.isEmpty(dataBean.permitForBankAccount)
            if (permitForBankAccountLoad) {
                Glide.with(this)
                    .load("https://www.app-host.example/" + dataBean.permitForBankAccount)
                    .into(findViewById<ImageView>(R.id.ivPhone))
                findViewById<View>(R.id.ivPhone).visibility = View.VISIBLE
            }
        } else {
            (findViewById<View>(R.id.tvShopType) as TextView).text = "对法人私卡"
            val bankCardLoad = !TextUtils.isEmpty(dataBean.bankCard)
            if (bankCardLoad) {
                Glide.with(this)
                    .load("https://www.app-host.example/" + dataBean.bankCard)
                    .into(findViewById<ImageView>(R.id.ivPhone))
                findViewById<View>(R.id.ivPhone).visibility = View.VISIBLE
            }
            if ("3" == dataBean.settleBankType) (findViewById<View>(R.id.tvShopType) as TextView).text =
                "对非法人私卡"
            if ("4" == dataBean.settleBankType) (findViewById<View>(R.id.tvShopType) as TextView).text =
                "临时账号"
        }
        val authorization =
            !TextUtils.isEmpty(dataBean.authorization)
        if (authorization) {
            Glide.with(this)
                .load("https://www.app-host.example/" + dataBean.authorization)
                .into(findViewById<ImageView>(R.id.ivAuthorization))
            findViewById<View>(R.id.ivAuthorization).visibility = View.VISIBLE
        }
        // An empty fee shows "-"; otherwise a percent sign is appended to the raw value, so "0.38"
        // becomes "0.38%".
        val fee: String = dataBean.fee
        (findViewById<View>(R.id.tvFeeValue) as TextView).text =
            if (fee.isEmpty()) "-" else dataBean.fee + "%"
        // Must run after tvShopType is set above, because it reads the label back from that view.
        updateLabelsByShopType()
    }

    /**
     * 根据账户类型（对公/对法人私卡/其他）更新表单标签文字
     */
    private fun updateLabelsByShopType() {
        // Branches on the displayed text, not on settleBankType, so any change to a type label
        // above must be matched in these cases.
        val shopType = (findViewById<View>(R.id.tvShopType) as TextView).text.toString()
        when (shopType) {
            "对公" -> {
                (findViewById<View>(R.id.tvHintName) as TextView).text = "法人名字"
                (findViewById<View>(R.id.tvHintIdCard) as TextView).text = "法人身份证号"
                (findViewById<View>(R.id.tvHintIdCardTime) as TextView).text = "法人身份证有效期"
                (findViewById<View>(R.id.tvPhone) as TextView).text = "开户行许可证"
            }
            "对法人私卡" -> {
                (findViewById<View>(R.id.tvHintName) as TextView).text = "法人名字"
                (findViewById<View>(R.id.tvHintIdCard) as TextView).text = "法人身份证号"
                (findViewById<View>(R.id.tvHintIdCardTime) as TextView).text = "法人身份证有效期"
                (findViewById<View>(R.id.tvPhone) as TextView).text = "法人银行卡照片"
            }
            else -> {
                (findViewById<View>(R.id.tvHintName) as TextView).text = "收款人姓名"
                (findViewById<View>(R.id.tvHintIdCard) as TextView).text = "收款人身份证"
                (findViewById<View>(R.id.tvHintIdCardTime) as TextView).text = "收款人身份证有效期"
                (findViewById<View>(R.id.tvPhone) as TextView).text = "收款人银行卡照片"
                (findViewById<View>(R.id.tvIv2) as TextView).text = "收款人身份证正面"
                (findViewById<View>(R.id.tvIv3) as TextView).text = "收款人身份证反面"
                // Only this branch, reached for types "3" and "4", shows the authorization row,
                // and it returns early so the legal-person image captions below are skipped.
                findViewById<View>(R.id.viewAuthorization).visibility = View.VISIBLE
                return
            }
        }
        (findViewById<View>(R.id.tvIv2) as TextView).text = "法人身份证正面"
        (findViewById<View>(R.id.tvIv3) as TextView).text = "法人身份证反面"
    }

    /**
     * Acts only on a RESULT_OK result for the scan request code; result_type defaults to 2 when
     * absent, so only an explicit 1 passes the scanned string to checkReceiptCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (requestCode == 12291) {
                if (data!!.getIntExtra(
                        "result_type",
                        2
                    ) == 1
                ) {
                    Logger.logInfo(data.getStringExtra("result_string") + ">>>scan")
                    checkReceiptCode(data.getStringExtra("result_string")!!)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so coming back from the scan or binding
        // screens rechecks whether the button should show.
        refreshSubmitButton()
    }
}
