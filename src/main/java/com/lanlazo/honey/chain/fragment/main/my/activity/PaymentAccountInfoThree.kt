/*
 * Shows a read-only gallery of a payment account's credential photos, taken from the JSON saved
 * under "payment_account" in UserManager. initView first calls loadCredentials. That method parses
 * the JSON with Gson, keeps its credentials in the credentials property, and loads each non-empty
 * image path with Glide into its ImageView while hiding the matching placeholder TextView. Each
 * ImageView then gets a click listener that passes an index to onImageClicked and opens a
 * SingleImagePopup for the same path. The listeners read credentials when tapped, so they see
 * whatever loadCredentials assigned.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.PaymentAccountBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataCredentialBean
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup

class PaymentAccountInfoThree : BaseActivity() {

    /**
     * Starts as a fresh bean, so the property holds a value before loadCredentials runs and when
     * no JSON is saved. It is replaced only when saved JSON is found. The private setter limits
     * writes to this activity, while other code may still read it.
     */
    var credentials: PaymentAccountDataCredentialBean = PaymentAccountDataCredentialBean()
        private set

    /**
     * Supplies the layout that holds every ImageView and placeholder TextView id used below,
     * including the viewDebitCard and viewBankCard containers.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_info_three
    }

    override fun initView() {
        // Runs before the listeners are attached. The listeners read the credentials property at
        // tap time rather than capturing it now.
        loadCredentials()

        // ========== 点击放大图片 ========== //
        findViewById<ImageView>(R.id.ivBusinessLicense).setOnClickListener {
            onImageClicked(1)
            // The tapped view is passed as the popup's anchor. Every listener below follows this
            // pattern, pairing one view id with one credentials field. Unlike loadCredentials, the
            // path is not checked for emptiness here.
            showImagePopup(credentials.businessLicense, it)
        }
        findViewById<ImageView>(R.id.ivOpensAccountLicence).setOnClickListener {
            onImageClicked(2)
            showImagePopup(credentials.permitForBankAccount, it)
        }
        findViewById<ImageView>(R.id.ivIdCardPositive).setOnClickListener {
            onImageClicked(3)
            showImagePopup(credentials.frontOfIdCard, it)
        }
        findViewById<ImageView>(R.id.ivIdCardReverse).setOnClickListener {
            onImageClicked(4)
            showImagePopup(credentials.backOfIdCard, it)
        }
        findViewById<ImageView>(R.id.ivDoorHeadPhoto).setOnClickListener {
            onImageClicked(5)
            showImagePopup(credentials.singBoard, it)
        }
        findViewById<ImageView>(R.id.ivIndoorScenePhoto).setOnClickListener {
            onImageClicked(6)
            showImagePopup(credentials.interiorPhoto, it)
        }
        findViewById<ImageView>(R.id.ivCheckoutCounter).setOnClickListener {
            onImageClicked(7)
            showImagePopup(credentials.checkoutCounter, it)
        }
        findViewById<ImageView>(R.id.ivDebitCard).setOnClickListener {
            onImageClicked(8)
            showImagePopup(credentials.bankCard, it)
        }
        findViewById<ImageView>(R.id.ivIdCard).setOnClickListener {
            onImageClicked(9)
            showImagePopup(credentials.settleFrontOfIdCard, it)
        }
        findViewById<ImageView>(R.id.ivIdCardBack).setOnClickListener {
            onImageClicked(10)
            showImagePopup(credentials.settleBackOfIdCard, it)
        }
        findViewById<ImageView>(R.id.ivSpecifyBook).setOnClickListener {
            onImageClicked(11)
            showImagePopup(credentials.authorizationForSettlement, it)
        }
        findViewById<ImageView>(R.id.ivHandheldBankCard).setOnClickListener {
            onImageClicked(12)
            showImagePopup(credentials.handheldOfBankCard, it)
        }
        findViewById<ImageView>(R.id.ivHandheldIdCard).setOnClickListener {
            onImageClicked(13)
            showImagePopup(credentials.handheldOfIdCard, it)
        }
        // This listener and the ivDebitCard one both open credentials.bankCard. When bankCard is
        // non-empty, loadCredentials makes only one of their containers visible, based on the
        // settlement type.
        findViewById<ImageView>(R.id.ivBankCard).setOnClickListener {
            onImageClicked(14)
            showImagePopup(credentials.bankCard, it)
        }
    }

    /**
     * 显示图片放大弹窗
     */
    private fun showImagePopup(imagePath: String, parent: android.view.View) {
        // A new popup is built on every tap, so no popup state is kept between taps.
        val popup = SingleImagePopup(this)
        // The URL is a fixed base prefix concatenated with the stored relative path, the same way
        // loadCredentials builds it. R.mipmap.ic_default_img is passed along as the default
        // drawable.
        popup.loadImage("https://www.image-host.example/" + imagePath, R.mipmap.ic_default_img)
        // Centred on the window of the tapped view with zero x and y offset.
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    /**
     * 加载证件信息
     */
    private fun loadCredentials() {
        // getValue is given an empty-string default and its result is turned into a String. When
        // nothing is saved, the empty string makes the check below skip parsing entirely, and
        // credentials keeps its initial bean.
        val authJson = UserManager.getInstance().getValue("payment_account", "").toString()
        if (authJson.isNotEmpty()) {
            // Gson matches JSON keys to PaymentAccountBean fields by name. Malformed JSON makes
            // fromJson throw JsonSyntaxException, which is not caught here and so leaves initView.
            val paymentAccountBean = Gson().fromJson(authJson, PaymentAccountBean::class.java)
            // The parsed credentials replace the property here, so the click listeners use these
            // paths from now on.
            credentials = paymentAccountBean.credentials
            // Gson can leave a field null when its key is missing from the JSON, even if the
            // Kotlin type is non-null. This check covers that case before any path is read.
            if (credentials != null) {
                // 营业执照
                if (credentials.businessLicense.isNotEmpty()) {
                    // Each section has the same steps: load the image, make the ImageView visible
                    // and hide the text placeholder. When the path is empty, both views keep the
                    // visibility set in the layout.
                    Glide.with(this).load("https://www.image-host.example/" + credentials.businessLicense)
                        .into(findViewById<ImageView>(R.id.ivBusinessLicense))
                    findViewById<ImageView>(R.id.ivBusinessLicense).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvBusinessLicense).visibility = android.view.View.GONE
                }

                // 开户许可证
                if (credentials.permitForBankAccount.isNotEmpty()) {
                    Glide.with(this).load("https://www.image-host.example/" + credentials.permitForBankAccount)
                        .into(findViewById<ImageView>(R.id.ivOpensAccountLicence))
                    findViewById<ImageView>(R.id.ivOpensAccountLicence).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvOpensAccountLicence).visibility = android.view.View.GONE
                }

                // 身份证正面
                if (credentials.frontOfIdCard.isNotEmpty()) {
                    Glide.with(this).load("https://www.image-host.example/" + credentials.frontOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardPositive))
                    findViewById<ImageView>(R.id.ivIdCardPositive).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvIdCardPositive).visibility = android.view.View.GONE
                }

                // 身份证反面
                if (credentials.backOfIdCard.isNotEmpty()) {
                    Glide.with(this).load("https://www.image-host.example/" + credentials.backOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardReverse))
                    findViewById<ImageView>(R.id.ivIdCardReverse).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvIdCardReverse).visibility = android.view.View.GONE
                }

                // 门头照
                if (credentials.singBoard.isNotEmpty()) {
                    Glide.with(this).load("https://www.image-host.example/" + credentials.singBoard)
                        .into(findViewById<ImageView>(R.id.ivDoorHeadPhoto))
                    findViewById<ImageView>(R.id.ivDoorHeadPhoto).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvDoorHeadPhoto).visibility = android.view.View.GONE
                }

                // 室内场景照
                if (credentials.interiorPhoto.isNotEmpty()) {
                    Glide.with(this).load("https://www.image-host.example/" + credentials.interiorPhoto)
                        .into(findViewById<ImageView>(R.id.ivIndoorScenePhoto))
                    findViewById<ImageView>(R.id.ivIndoorScenePhoto).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvIndoorScenePhoto).visibility = android.view.View.GONE
                }

                // 收银台
                if (credentials.checkoutCounter.isNotEmpty()) {
                    Glide.with(this).load("https://www.image-host.example/" + credentials.checkoutCounter)
                        .into(findViewById<ImageView>(R.id.ivCheckoutCounter))
                    findViewById<ImageView>(R.id.ivCheckoutCounter).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvCheckoutCounter).visibility = android.view.View.GONE
                }

                // 结算银行卡相关
                if (credentials.bankCard.isNotEmpty()) {
                    // The settlement type and the two names decide which of the two bank-card
                    // containers shows the bankCard image. Only one container is visible after
                    // this block.
                    val settleBankTypeDict = paymentAccountBean.settleBankTypeDict
                    // For the literal 对公, the image goes to viewDebitCard/ivDebitCard and
                    // viewBankCard is hidden. For example, a JSON value of "对公" shows the
                    // debit-card tile.
                    if (settleBankTypeDict == "对公") {
                        findViewById<LinearLayout>(R.id.viewDebitCard).visibility = android.view.View.VISIBLE
                        findViewById<LinearLayout>(R.id.viewBankCard).visibility = android.view.View.GONE
                        Glide.with(this).load("https://www.image-host.example/" + credentials.bankCard)
                            .into(findViewById<ImageView>(R.id.ivDebitCard))
                        findViewById<ImageView>(R.id.ivDebitCard).visibility = android.view.View.VISIBLE
                        findViewById<TextView>(R.id.tvDebitCard).visibility = android.view.View.GONE
                    } else {
                        // 对私
                        if (paymentAccountBean.legalPerson == paymentAccountBean.accountName) {
                            // For private settlement where the legal person and the account name
                            // match, the same debit-card layout is used. The == compares string
                            // contents. For example, legalPerson "A" with accountName "A" lands
                            // here.
                            findViewById<LinearLayout>(R.id.viewDebitCard).visibility = android.view.View.VISIBLE
                            findViewById<LinearLayout>(R.id.viewBankCard).visibility = android.view.View.GONE
                            Glide.with(this).load("https://www.image-host.example/" + credentials.bankCard)
                                .into(findViewById<ImageView>(R.id.ivDebitCard))
                            findViewById<ImageView>(R.id.ivDebitCard).visibility = android.view.View.VISIBLE
                            findViewById<TextView>(R.id.tvDebitCard).visibility = android.view.View.GONE
                        } else {
                            // Names differ, for example legalPerson "A" and accountName "B". The
                            // debit-card container is hidden and the image goes to
                            // viewBankCard/ivBankCard instead.
                            findViewById<LinearLayout>(R.id.viewDebitCard).visibility = android.view.View.GONE
                            findViewById<LinearLayout>(R.id.viewBankCard).visibility = android.view.View.VISIBLE
                            Glide.with(this).load("https://www.image-host.example/" + credentials.bankCard)
                                .into(findViewById<ImageView>(R.id.ivBankCard))
                            findViewById<ImageView>(R.id.ivBankCard).visibility = android.view.View.VISIBLE
                            findViewById<TextView>(R.id.tvBankCard).visibility = android.view.View.GONE
                        }
                    }
                }

                // 结算人身份证正面
                if (credentials.settleFrontOfIdCard.isNotEmpty()) {
                    // The settlement person's ID card images are handled separately from
                    // frontOfIdCard and backOfIdCard. Each field controls only its own ImageView
                    // and TextView pair.
                    Glide.with(this).load("https://www.image-host.example/" + credentials.settleFrontOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCard))
                    findViewById<ImageView>(R.id.ivIdCard).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvIdCard).visibility = android.view.View.GONE
                }

                // 结算人身份证反面
                if (credentials.settleBackOfIdCard.isNotEmpty()) {
                    Glide.with(this).load("https://www.image-host.example/" + credentials.settleBackOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardBack))
                    findViewById<ImageView>(R.id.ivIdCardBack).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvIdCardBack).visibility = android.view.View.GONE
                }

                // 指定结算书
                if (credentials.authorizationForSettlement.isNotEmpty()) {
                    // Shown only when authorizationForSettlement is non-empty. The loading does
                    // not depend on the settlement type chosen above.
                    Glide.with(this).load("https://www.image-host.example/" + credentials.authorizationForSettlement)
                        .into(findViewById<ImageView>(R.id.ivSpecifyBook))
                    findViewById<ImageView>(R.id.ivSpecifyBook).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvSpecifyBook).visibility = android.view.View.GONE
                }

                // 手执银行卡
                if (credentials.handheldOfBankCard.isNotEmpty()) {
                    // The handheld bank-card and handheld ID-card photos follow the same
                    // show-and-hide steps. They are the last two of the thirteen image fields
                    // loaded here.
                    Glide.with(this).load("https://www.image-host.example/" + credentials.handheldOfBankCard)
                        .into(findViewById<ImageView>(R.id.ivHandheldBankCard))
                    findViewById<ImageView>(R.id.ivHandheldBankCard).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvHandheldBankCard).visibility = android.view.View.GONE
                }

                // 手持身份证
                if (credentials.handheldOfIdCard.isNotEmpty()) {
                    Glide.with(this).load("https://www.image-host.example/" + credentials.handheldOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivHandheldIdCard))
                    findViewById<ImageView>(R.id.ivHandheldIdCard).visibility = android.view.View.VISIBLE
                    findViewById<TextView>(R.id.tvHandheldIdCard).visibility = android.view.View.GONE
                }
            }
        }
    }

    /**
     * Receives the tapped tile's index, 1 to 14, in the order the listeners are attached in
     * initView, just before the popup opens. The bankCard image can arrive here as 8 or as 14,
     * depending on which container was visible.
     */
    fun onImageClicked(id: Int) {

    }

}
