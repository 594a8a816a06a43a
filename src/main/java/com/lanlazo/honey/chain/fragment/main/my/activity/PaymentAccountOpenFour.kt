/*
 * Collects the credential photos for a payment-account application and submits the whole
 * application in one of three modes. Tapping an image slot stores a numeric slot code in imageType
 * and then either previews the stored path or opens the image picker. A picked file is
 * size-checked, compressed and uploaded, and the server path that comes back is written into
 * credentialData under that slot code. The draft is kept as Gson JSON in UserManager preferences:
 * onResume rebuilds accountData, accountSrcData and credentialData from it and decides which slots
 * are visible, while onPause writes credentialData back unless a submission has cleared the draft.
 * The Next button checks the required photos for the merchant and settlement type, and then
 * submitAccount picks the edit, credential-only or new-entry request from the stored step flag.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.FileUploadBean
import com.lanlazo.honey.chain.bean.PaymentAccountCredentialBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataCredentialBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataSrcBean
import com.lanlazo.honey.chain.bean.PaymentAccountUpdateBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.FileUtil
import com.lanlazo.honey.chain.util.HoneyConstant
import com.lanlazo.honey.chain.util.ImageUtil
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.PermissionUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.http.FileUploader
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.UploadSizeLimit
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener
import com.lanlazo.honey.chain.util.widget.ImageCloseView
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup
import me.nereo.multi_image_selector.photo.PickCropHandler
import java.io.File

/**
 * Uses loadingDialog, toast and openActivity from BaseActivity; the photo state for the whole
 * screen lives in credentialData, and which slots are shown is decided in restoreSavedData.
 */
class PaymentAccountOpenFour : BaseActivity() {
    /**
     * Holds the file currently being uploaded. onImagePath creates it with the local path and an
     * empty url, uploadFile replaces its path with the compressed copy, and the upload success
     * callback fills in its url.
     */
    private var fileUploadBean: FileUploadBean? = null
    /**
     * Slot code from 1 to 14 for the image the user tapped last. displayImage reads it only when
     * an upload finishes, so it must still hold the same value then. For example, tapping
     * ivIdCardReverse sets 4, and the uploaded path then lands in backOfIdCard. The initial 0
     * matches no slot.
     */
    private var imageType = 0

    /**
     * Replaced with a new handler on every pick and null until the first one, which is why
     * onActivityResult tests it before forwarding.
     */
    private var imagePicker: PickCropHandler? = null
    /**
     * Set to true only after a successful edit-entry submission has emptied the stored draft keys,
     * so that the onPause run during finish does not write the draft back.
     */
    private var draftCleared = false
    /**
     * Declared as a null val and never assigned, so uploadFile always passes null to FileUploader.
     */
    private val handler: Handler? = null
    private val paymentRequester = MerchantHttpApi()
    /**
     * Starts as an empty bean and is replaced by restoreSavedData when JSON is stored under
     * accountDataKey; submitAccount sends whichever instance is current.
     */
    private var accountData = PaymentAccountDataBean()
    /**
     * Holds the merchant type, settlement type, order number and merchant number read from the
     * accountDataSrcKey entry. saveData does not write it back.
     */
    private var accountSrcData = PaymentAccountDataSrcBean()
    /**
     * One path String per photo slot, where an empty string means nothing has been uploaded.
     * Validation, preview, delete and restore all test that emptiness. The private setter leaves
     * restoreSavedData as the only place that swaps the whole object.
     */
    var credentialData = PaymentAccountDataCredentialBean()
        private set

    /**
     * Returns the current field, so after restoreSavedData the Next button validation sees the
     * restored merchant and settlement types, not the initial empty bean.
     */
    fun getSrcData(): PaymentAccountDataSrcBean {
        return accountSrcData
    }

    /**
     * Called by every slot click handler before showImagePreview, so that a later upload result
     * can find its slot.
     */
    fun setImageType(imageType: Int) {
        this.imageType = imageType
    }

    /**
     * Wires the fixed click handlers once. Slot visibility and the loaded images are set later, in
     * restoreSavedData on each resume.
     */
    override fun initView() {
        // 如果是修改
        if (UserManager.getInstance().getValue("open_account_stp", "") == "1"
            || UserManager.getInstance().getValue("open_account_stp", "") == "2"
        ) {
            findViewById<TextView>(R.id.btnNext).text = "提交修改内容";
        }


        // Finishing still passes through onPause, so the current photos are saved into the draft
        // unless draftCleared is set.
        findViewById<TextView>(R.id.btnBack)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })

        findViewById<TextView>(R.id.btnNext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Type-specific checks run first, then four photos are required for every merchant
                // type, and the first missing one shows a toast and stops. For example, 个体工商户 with
                // settlement 对公 needs the business licence but not the opening permit (which only
                // 企业商户 needs), followed by the legal-person ID front and back, the sign-board
                // photo and the interior photo.
                if (getSrcData().merchantTypeSrc == "企业商户" || getSrcData().merchantTypeSrc == "个体工商户") {
                    if (credentialData.businessLicense.isEmpty()) {
                        ToastUtil.showCenterToast("请上传营业执照")
                        return
                    }

                    if (getSrcData().settleBankTypeSrc == "对公") {
                        if (getSrcData().merchantTypeSrc == "企业商户") {
                            if (credentialData.permitForBankAccount.isEmpty()) {
                                ToastUtil.showCenterToast("请上传开户许可证")
                                return
                            }
                        }
                    } else {
                        // Any settlement type other than 对公, including an empty one, requires all
                        // five settlement-person photos, checked in this order.
                        if (credentialData.settleFrontOfIdCard.isEmpty()) {
                            ToastUtil.showCenterToast("请上传结算人身份证正面")
                            return
                        }
                        if (credentialData.settleBackOfIdCard.isEmpty()) {
                            ToastUtil.showCenterToast("请上传结算人身份证反面")
                            return
                        }
                        if (credentialData.authorizationForSettlement.isEmpty()) {
                            ToastUtil.showCenterToast("请上传结算账户指定书")
                            return
                        }
                        if (credentialData.handheldOfBankCard.isEmpty()) {
                            ToastUtil.showCenterToast("请上传结算人手持结算卡")
                            return
                        }
                        if (credentialData.handheldOfIdCard.isEmpty()) {
                            ToastUtil.showCenterToast("请上传结算人手持身份证")
                            return
                        }
                    }
                }

                // Merchant types not matched above skip straight to this point, so only these four
                // photos are checked for them.
                if (credentialData.frontOfIdCard.isEmpty()) {
                    ToastUtil.showCenterToast("请上传法人身份证正面")
                    return
                }

                if (credentialData.backOfIdCard.isEmpty()) {
                    ToastUtil.showCenterToast("请上传法人身份证反面")
                    return
                }


                if (credentialData.singBoard.isEmpty()) {
                    ToastUtil.showCenterToast("请上传门头照")
                    return
                }


                if (credentialData.interiorPhoto.isEmpty()) {
                    ToastUtil.showCenterToast("请上传室内场景照")
                    return
                }

                // checkoutCounter and bankCard are not checked, so submission goes ahead even when
                // they are empty.
                submitAccount()
            }
        })

        // Every slot handler sets its code and then calls showImagePreview with that slot's path:
        // an empty path opens the picker, and a non-empty one opens a preview. To replace a photo,
        // the user has to delete it first with the matching close button.
        val businessLicenseView = findViewById<ImageView>(R.id.ivBusinessLicense)
        businessLicenseView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(1)
                val businessLicense = credentialData.businessLicense
                showImagePreview(businessLicense, v)
            }
        })
        val opensAccountLicenceView = findViewById<ImageView>(R.id.ivOpensAccountLicence)
        opensAccountLicenceView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(2)
                val permitForBankAccount = credentialData.permitForBankAccount
                showImagePreview(permitForBankAccount, v)
            }
        })
        val idCardPositiveView = findViewById<ImageView>(R.id.ivIdCardPositive)
        idCardPositiveView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(3)
                val frontOfIdCard = credentialData.frontOfIdCard
                showImagePreview(frontOfIdCard, v)
            }
        })
        val idCardReverseView = findViewById<ImageView>(R.id.ivIdCardReverse)
        idCardReverseView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(4)
                val backOfIdCard = credentialData.backOfIdCard
                showImagePreview(backOfIdCard, v)
            }
        })
        val doorHeadPhotoView = findViewById<ImageView>(R.id.ivDoorHeadPhoto)
        doorHeadPhotoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(5)
                val singBoard = credentialData.singBoard
                showImagePreview(singBoard, v)
            }
        })
        val indoorScenePhotoView = findViewById<ImageView>(R.id.ivIndoorScenePhoto)
        indoorScenePhotoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(6)
                val interiorPhoto = credentialData.interiorPhoto
                showImagePreview(interiorPhoto, v)
            }
        })
        val checkoutCounterView = findViewById<ImageView>(R.id.ivCheckoutCounter)
        checkoutCounterView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(7)
                val checkoutCounter = credentialData.checkoutCounter
                showImagePreview(checkoutCounter, v)
            }
        })
        // Codes 8 and 14 both read and write the same bankCard field through two different views;
        // restoreSavedData decides which of the two containers is shown.
        val debitCardView = findViewById<ImageView>(R.id.ivDebitCard)
        debitCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(8)
                val bankCard = credentialData.bankCard
                showImagePreview(bankCard!!, v)
            }
        })
        val settleIdCardView = findViewById<ImageView>(R.id.ivIdCard)
        settleIdCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(9)
                val settleFrontOfIdCard = credentialData.settleFrontOfIdCard
                showImagePreview(settleFrontOfIdCard, v)
            }
        })
        val settleIdCardBackView = findViewById<ImageView>(R.id.ivIdCardBack)
        settleIdCardBackView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(10)
                val settleBackOfIdCard = credentialData.settleBackOfIdCard
                showImagePreview(settleBackOfIdCard, v)
            }
        })
        val specifyBookView = findViewById<ImageView>(R.id.ivSpecifyBook)
        specifyBookView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(11)
                val authorizationForSettlement = credentialData.authorizationForSettlement
                showImagePreview(authorizationForSettlement, v)
            }
        })
        val handheldBankCardView = findViewById<ImageView>(R.id.ivHandheldBankCard)
        handheldBankCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(12)
                val handheldOfBankCard = credentialData.handheldOfBankCard
                showImagePreview(handheldOfBankCard, v)
            }
        })
        val handheldIdCardView = findViewById<ImageView>(R.id.ivHandheldIdCard)
        handheldIdCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(13)
                val handheldOfIdCard = credentialData.handheldOfIdCard
                showImagePreview(handheldOfIdCard, v)
            }
        })

        // Shares bankCard with ivDebitCard, so an upload through either view replaces the path
        // that both slots use.
        val bankCardView = findViewById<ImageView>(R.id.ivBankCard)
        bankCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setImageType(14)
                val bankCard = credentialData.bankCard
                showImagePreview(bankCard!!, v)
            }
        })


        // Each delete handler empties the slot's path, so validation flags the slot again and the
        // next tap opens the picker. It also restores the add placeholder and hides the close
        // button. Only local state changes; no server request is made here.
        findViewById<ImageCloseView>(R.id.ivCloseBusinessLicense).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.businessLicense = ""
                findViewById<ImageView>(R.id.ivBusinessLicense)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseBusinessLicense).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })


        findViewById<ImageCloseView>(R.id.ivCloseOpensAccountLicence).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.permitForBankAccount = ""
                findViewById<ImageView>(R.id.ivOpensAccountLicence)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseOpensAccountLicence).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })

        findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.frontOfIdCard = ""
                findViewById<ImageView>(R.id.ivIdCardPositive)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })

        findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.backOfIdCard = ""
                findViewById<ImageView>(R.id.ivIdCardReverse)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })


        findViewById<ImageCloseView>(R.id.ivCloseDoorHeadPhoto).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.singBoard = ""
                findViewById<ImageView>(R.id.ivDoorHeadPhoto)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseDoorHeadPhoto).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })

        findViewById<ImageCloseView>(R.id.ivCloseIndoorScenePhoto).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.interiorPhoto = ""
                findViewById<ImageView>(R.id.ivIndoorScenePhoto)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseIndoorScenePhoto).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })

        findViewById<ImageCloseView>(R.id.ivCloseCheckoutCounter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.checkoutCounter = ""
                findViewById<ImageView>(R.id.ivCheckoutCounter)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseCheckoutCounter).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })

        // Clearing this slot empties bankCard, which is also the value behind ivBankCard, although
        // that view keeps its loaded image until the next restore.
        findViewById<ImageCloseView>(R.id.ivCloseDebitCard).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.bankCard = ""
                findViewById<ImageView>(R.id.ivDebitCard)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseDebitCard).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })

        findViewById<ImageCloseView>(R.id.ivCloseIdCard).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.settleFrontOfIdCard = ""
                findViewById<ImageView>(R.id.ivIdCard)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseIdCard).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })

        findViewById<ImageCloseView>(R.id.ivCloseIdCardBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.settleBackOfIdCard = ""
                findViewById<ImageView>(R.id.ivIdCardBack)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseIdCardBack).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })

        findViewById<ImageCloseView>(R.id.ivCloseSpecifyBook).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.authorizationForSettlement = ""
                findViewById<ImageView>(R.id.ivSpecifyBook)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseSpecifyBook).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })

        findViewById<ImageCloseView>(R.id.ivCloseHandheldBankCard).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.handheldOfBankCard = ""

                findViewById<ImageView>(R.id.ivHandheldBankCard)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseHandheldBankCard).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })

        findViewById<ImageCloseView>(R.id.ivCloseHandheldIdCard).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.handheldOfIdCard = ""
                findViewById<ImageView>(R.id.ivHandheldIdCard)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseHandheldIdCard).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })


        // Same shared bankCard field as the debit card slot, so clearing here empties the path
        // used by both.
        findViewById<ImageCloseView>(R.id.ivCloseBankCard).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                credentialData.bankCard = ""
                findViewById<ImageView>(R.id.ivBankCard)
                    .setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.GONE
                ToastUtil.showCenterToast("删除成功")
            }
        })
    }

    /**
     * Stored paths are relative, so the preview joins them to the same server prefix that Glide
     * uses. R.mipmap.ic_default_img is passed to loadImage together with the full URL.
     */
    private fun showImagePreview(url: String, view: View) {
        if (url.isEmpty()) {
            pickImage()
        }else{
            val singleImagePopup = SingleImagePopup(this)
            singleImagePopup.loadImage("https://www.app-server.example/" + url, R.mipmap.ic_default_img)
            singleImagePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Routes an uploaded path by the current imageType: it stores the path in the matching
     * credentialData field, shows that slot's close button and loads the image with the server
     * prefix. A code outside 1 to 14 matches no branch, and the path is dropped.
     */
    private fun displayImage(url: String) {
        when (imageType) {
            1 -> {
                credentialData.businessLicense = url
                findViewById<ImageCloseView>(R.id.ivCloseBusinessLicense).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivBusinessLicense))
            }

            2 -> {
                credentialData.permitForBankAccount = url
                findViewById<ImageCloseView>(R.id.ivCloseOpensAccountLicence).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivOpensAccountLicence))
            }

            3 -> {
                credentialData.frontOfIdCard = url
                findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivIdCardPositive))
            }

            4 -> {
                credentialData.backOfIdCard = url
                findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivIdCardReverse))
            }

            5 -> {
                credentialData.singBoard = url
                findViewById<ImageCloseView>(R.id.ivCloseDoorHeadPhoto).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivDoorHeadPhoto))

            }

            6 -> {
                credentialData.interiorPhoto = url
                findViewById<ImageCloseView>(R.id.ivCloseIndoorScenePhoto).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivIndoorScenePhoto))
            }

            7 -> {
                credentialData.checkoutCounter = url
                findViewById<ImageCloseView>(R.id.ivCloseCheckoutCounter).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivCheckoutCounter))
            }

            8 -> {
                credentialData.bankCard = url
                findViewById<ImageCloseView>(R.id.ivCloseDebitCard).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivDebitCard))
            }

            9 -> {
                credentialData.settleFrontOfIdCard = url
                findViewById<ImageCloseView>(R.id.ivCloseIdCard).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivIdCard))
            }

            10 -> {
                credentialData.settleBackOfIdCard = url
                findViewById<ImageCloseView>(R.id.ivCloseIdCardBack).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivIdCardBack))
            }

            11 -> {
                credentialData.authorizationForSettlement = url
                findViewById<ImageCloseView>(R.id.ivCloseSpecifyBook).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivSpecifyBook))
            }

            12 -> {
                credentialData.handheldOfBankCard = url
                findViewById<ImageCloseView>(R.id.ivCloseHandheldBankCard).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivHandheldBankCard))
            }

            13 -> {
                credentialData.handheldOfIdCard = url
                findViewById<ImageCloseView>(R.id.ivCloseHandheldIdCard).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivHandheldIdCard))
            }

            14 -> {
                credentialData.bankCard = url
                findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility  = View.VISIBLE
                Glide.with(this)
                    .load("https://www.app-server.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivBankCard))
            }
        }
    }


    /**
     * Layout that supplies every view id looked up in this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_open_four
    }


    /**
     *  选择图片
     */
    private fun pickImage() {
        // When the permission helper returns false, no picker opens, and the user has to tap the
        // slot again.
        if (!PermissionUtil.requestStoragePermission(this)) {
            return
        }
        // Builds a fresh handler before each pick, so each one gets its own timestamp-named crop
        // URI.
        createImagePicker()
        // The arguments are passed as PickCropHandler expects them; the chosen path comes back
        // through onImagePath.
        imagePicker!!.openPicker(true, true, 0, null, null)
    }

    /**
     * 创建 图片选择器
     */
    private fun createImagePicker() {
        // The current time in milliseconds, turned into a string, names the crop URI, so two picks
        // made in different milliseconds do not share a target.
        imagePicker = object : PickCropHandler(this, FileUtil.getCropImageUri(this, "" + System.currentTimeMillis())) {
            override fun onImagePath(resultPath: String) {
                val file = File(resultPath)
                // The test is strictly greater than, so a file exactly at
                // UploadSizeLimit.maxSize() is accepted and one byte more is rejected. If the file
                // does not exist, the size check is skipped and the upload still starts.
                if (file.exists() && file.length() > UploadSizeLimit.maxSize()) {
                    ToastUtil.showToastText(
                        toast, MyApp.getAppContext(), -1,
                        getString(R.string.upload_photo_size_out_error, UploadSizeLimit.maxSizeText()), true
                    )
                    return
                }
                // The url starts empty and is filled in only by a successful upload.
                fileUploadBean = FileUploadBean(resultPath, "")
                Logger.logError("fileUploadBean : " + fileUploadBean!!.filePath)
                uploadFile()
            }
        }
        // Set right after construction, so it is already in effect when pickImage calls
        // openPicker.
        imagePicker!!.setLaunchCrop(false)
    }

    /**
     * Runs on every onResume, including the return from the picker, and rebuilds state from what
     * onPause just saved. Nothing is restored or made visible when the accountDataKey entry is
     * empty.
     */
    private fun restoreSavedData() {
        val savedJson = UserManager.getInstance().getValue(HoneyConstant.accountDataKey, "").toString()
        val savedSrcJson = UserManager.getInstance().getValue(HoneyConstant.accountDataSrcKey, "").toString()
        if (savedJson.isNotEmpty()) {
            accountData = Gson().fromJson(savedJson, PaymentAccountDataBean::class.java)
            // The source JSON is parsed only when the main JSON exists, and its settlement and
            // merchant types drive all the visibility choices below.
            accountSrcData = Gson().fromJson(savedSrcJson, PaymentAccountDataSrcBean::class.java)
            // First visibility pass. For example, with 对私 settlement, legal person "A" and account
            // name "B", viewBankCard is shown; with both names equal, viewDebitCard is shown
            // instead. Any other settlement type shows neither here.
            if (accountSrcData.settleBankTypeSrc == "对公") {
                val debitCard = findViewById<LinearLayout>(R.id.viewDebitCard)
                debitCard.visibility = View.VISIBLE
            } else if (accountSrcData.settleBankTypeSrc == "对私") {
                val idCard = findViewById<LinearLayout>(R.id.viewBankCard)
                if(accountData.getLegalPerson() != accountData.getAccountName()) {
                    idCard.visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.viewDebitCard).visibility = View.VISIBLE
                }
            }

            // credentialData becomes the stored bean itself, so later field edits also change the
            // credential that accountData already holds.
            if (accountData.getCredential() != null) {
                credentialData = accountData.getCredential()!!

                // Every non-empty path gets its close button shown and its image loaded with the
                // server prefix; empty slots keep the layout's default image.
                if (credentialData.businessLicense.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseBusinessLicense).visibility  = View.VISIBLE

                    Glide.with(this)
                    .load("https://www.app-server.example/" + credentialData.businessLicense)
                    .into(findViewById<ImageView>(R.id.ivBusinessLicense))
                }

                if (credentialData.permitForBankAccount.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseOpensAccountLicence).visibility  = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.app-server.example/" + credentialData.permitForBankAccount)
                        .into(findViewById<ImageView>(R.id.ivOpensAccountLicence))
                }

                if (credentialData.frontOfIdCard.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility  = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.app-server.example/" + credentialData.frontOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardPositive))
                }

                if (credentialData.backOfIdCard.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility  = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.app-server.example/" + credentialData.backOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardReverse))
                }


                if (credentialData.singBoard.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseDoorHeadPhoto).visibility  = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.app-server.example/" + credentialData.singBoard)
                        .into(findViewById<ImageView>(R.id.ivDoorHeadPhoto))
                }

                if (credentialData.interiorPhoto.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseIndoorScenePhoto).visibility  = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.app-server.example/" + credentialData.interiorPhoto)
                        .into(findViewById<ImageView>(R.id.ivIndoorScenePhoto))
                }

                if (credentialData.checkoutCounter.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseCheckoutCounter).visibility  = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.app-server.example/" + credentialData.checkoutCounter)
                        .into(findViewById<ImageView>(R.id.ivCheckoutCounter))
                }

                if (credentialData.settleFrontOfIdCard.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCard).visibility  = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.app-server.example/" + credentialData.settleFrontOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCard))
                }

                if (credentialData.settleBackOfIdCard.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardBack).visibility  = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.app-server.example/" + credentialData.settleBackOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardBack))
                }

                if (credentialData.authorizationForSettlement.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseSpecifyBook).visibility  = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.app-server.example/" + credentialData.authorizationForSettlement)
                        .into(findViewById<ImageView>(R.id.ivSpecifyBook))
                }
                if (credentialData.handheldOfBankCard.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseHandheldBankCard).visibility  = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.app-server.example/" + credentialData.handheldOfBankCard)
                        .into(findViewById<ImageView>(R.id.ivHandheldBankCard))
                }

                if (credentialData.handheldOfIdCard.isNotEmpty()) {
                    findViewById<ImageCloseView>(R.id.ivCloseHandheldIdCard).visibility  = View.VISIBLE
                    Glide.with(this)
                    .load("https://www.app-server.example/" + credentialData.handheldOfIdCard)
                    .into(findViewById<ImageView>(R.id.ivHandheldIdCard))
                }

                // This second pass can override the first. For 对公 settlement with merchant type
                // 企业商户 or 个体工商户, it shows the opening-permit slot and hides the debit card and all
                // settlement-person slots, so the debit card image loaded just above ends up
                // hidden.
                if (accountSrcData.settleBankTypeSrc == "对公") {
                    findViewById<LinearLayout>(R.id.viewDebitCard).visibility = View.VISIBLE

                    if(credentialData.bankCard.isNotEmpty()){
                        findViewById<ImageCloseView>(R.id.ivCloseDebitCard).visibility  = View.VISIBLE
                        Glide.with(this)
                            .load("https://www.app-server.example/" + credentialData.bankCard)
                            .into(findViewById<ImageView>(R.id.ivDebitCard))
                    }

                    if (accountSrcData.merchantTypeSrc == "企业商户" || accountSrcData.merchantTypeSrc == "个体工商户") {
                        findViewById<LinearLayout>(R.id.viewOpensAccountLicence).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.viewDebitCard).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.viewIdCard).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.viewIdCardBack).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.viewBankCard).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.viewSpecifyBook).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.viewHandheldBankCard).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.viewHandheldIdCard).visibility = View.GONE
                        findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    }
                } else if(accountData.getAccountName() != accountData.getLegalPerson()) {
                    findViewById<LinearLayout>(R.id.viewBankCard).visibility = View.VISIBLE
                    if(credentialData.bankCard.isNotEmpty()){
                        findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility  = View.VISIBLE
                        Glide.with(this)
                            .load("https://www.app-server.example/" + credentialData.bankCard)
                            .into(findViewById<ImageView>(R.id.ivBankCard))
                    }

                    if (accountSrcData.merchantTypeSrc == "企业商户" || accountSrcData.merchantTypeSrc == "个体工商户") {
                        findViewById<LinearLayout>(R.id.viewOpensAccountLicence).visibility = View.GONE
                    }
                } else{
                    findViewById<LinearLayout>(R.id.viewDebitCard).visibility = View.VISIBLE
                    if(credentialData.bankCard.isNotEmpty()){
                        findViewById<ImageCloseView>(R.id.ivCloseDebitCard).visibility  = View.VISIBLE
                        Glide.with(this)
                            .load("https://www.app-server.example/" + credentialData.bankCard)
                            .into(findViewById<ImageView>(R.id.ivDebitCard))
                    }

                    if (accountSrcData.merchantTypeSrc == "企业商户" || accountSrcData.merchantTypeSrc == "个体工商户") {
                        findViewById<LinearLayout>(R.id.viewOpensAccountLicence).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Attaches credentialData to accountData and writes only the accountDataKey JSON;
     * restoreSavedData reads it back on the next resume.
     */
    private fun saveData() {
        accountData.setCredential(credentialData)
        Logger.logError("saveData : " + accountData)
        val json = Gson().toJson(accountData)
        UserManager.getInstance().putValue(HoneyConstant.accountDataKey, json)
    }

    /**
     * The loading dialog is shown before the request, and every callback dismisses it on the UI
     * thread. The request is chosen by the step flag read again from preferences.
     */
    private fun submitAccount() {
        loadingDialog.show(getString(R.string.submit_post_api))
        // Edit-entry mode sends the whole accountData wrapped with the order number from
        // accountSrcData.
        if (UserManager.getInstance().getValue("open_account_stp","") == "1"){ // 修改进件
            val bean = PaymentAccountUpdateBean()
            bean.setDataBean(accountData)
            bean.setOrderNo(accountSrcData.orderNo)

            // Callbacks touch the dialog, toasts and activity navigation, so each body runs inside
            // runOnUiThread.
            paymentRequester.editPaymentEntry(object : OnHttpResponseListener<Any> {
                override fun onFailure(errorBean: ResponseDataBean<Any>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), errorBean, null)
                    }
                }

                override fun onSuccess(bean: ResponseDataBean<Any>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        ToastUtil.showCenterToast("提交成功")
                        openActivity(PaymentAccountOpenSubmit::class.java, null)
                        // Empties the step flag and both draft keys, and sets draftCleared so the
                        // onPause triggered by finish does not store the draft again.
                        UserManager.getInstance().putValue("open_account_stp", "")
                        UserManager.getInstance().putValue(HoneyConstant.accountDataKey, "")
                        UserManager.getInstance().putValue(HoneyConstant.accountDataSrcKey, "")
                        draftCleared = true
                        // Result code 2 is set before finish so that the calling activity receives
                        // it.
                        setResult(2)
                        finish()
                    }
                }
            }, bean)
        } else if (UserManager.getInstance().getValue("open_account_stp","") == "2"){ // 修改资质
            // Credential-only mode sends accountData's credential together with the order and
            // merchant numbers, not the rest of accountData.
            val bean = PaymentAccountCredentialBean()
            bean.setCredential(accountData.getCredential())
            bean.setOrderNo(accountSrcData.orderNo)
            bean.setMerchantNo(accountSrcData.merchantNo)

            paymentRequester.saveCredential(object : OnHttpResponseListener<Any> {
                override fun onFailure(errorBean: ResponseDataBean<Any>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), errorBean, null)
                    }
                }

                override fun onSuccess(bean: ResponseDataBean<Any>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        ToastUtil.showCenterToast("提交成功")
                        openActivity(PaymentAccountOpenSubmit::class.java, null)
                        // Only the step flag is emptied here. draftCleared stays false, so onPause
                        // writes credentialData into the draft once more.
                        UserManager.getInstance().putValue("open_account_stp", "")
                        setResult(2)
                        finish()
                    }
                }
            }, bean)
        }else{
            // New-entry mode sends accountData as it is, and on success it leaves the step flag
            // and the stored draft untouched.
            paymentRequester.submitPaymentEntry(object : OnHttpResponseListener<Any> {
                override fun onFailure(errorBean: ResponseDataBean<Any>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), errorBean, null)
                    }
                }

                override fun onSuccess(bean: ResponseDataBean<Any>) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        ToastUtil.showCenterToast("提交成功")
                        openActivity(PaymentAccountOpenSubmit::class.java, null)
                        setResult(2)
                        finish()
                    }
                }
            }, accountData)
        }

    }

    /**
     * 上传图片
     */
    private fun uploadFile() {
        // Keeps the loading dialog up across compression and upload; the callbacks below dismiss
        // it.
        loadingDialog.show(getString(R.string.submit_post_api))
        // Compression runs before the upload, and the bean's path is replaced so that the uploader
        // sends the compressed file.
        val compressImage = ImageUtil.compressImage(fileUploadBean!!.filePath, this)
        fileUploadBean!!.filePath = compressImage
        FileUploader.uploadFile(paymentRequester, object : OnResponseListener<FileUploadBean?> {
            override fun onFailure(bean: FileUploadBean?) {
                if (bean == null) {
                    return
                }
                runOnUiThread {
                    loadingDialog.dismiss()
                }
            }

            // A null result only dismisses the dialog and shows the toast, and the slot keeps its
            // previous path.
            override fun onSuccess(uploadBean: FileUploadBean?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtil.showCenterToast("上传成功")
                    if (uploadBean != null) {
                        fileUploadBean!!.url = uploadBean.url
                        val url = uploadBean.url
                        // The path is routed by imageType as it stands when the upload finishes,
                        // not as it was when the picker opened.
                        displayImage(url)
                    }
                }
            }
        }, fileUploadBean, handler)
    }

    /**
     * Picker and crop results arrive here and are handed to the current handler; before the first
     * pick it is null and nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (imagePicker!=null)
            imagePicker!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Opening the picker also pauses this activity, so the photos already uploaded are saved here
     * and reloaded by onResume after the pick.
     */
    override fun onPause() {
        super.onPause()
        if (!draftCleared) {
            saveData()
        }
    }

    /**
     * Reloads the draft and slot visibility each time the screen returns, after onPause has
     * written the latest credentials.
     */
    override fun onResume() {
        super.onResume()
        restoreSavedData()
    }
}
