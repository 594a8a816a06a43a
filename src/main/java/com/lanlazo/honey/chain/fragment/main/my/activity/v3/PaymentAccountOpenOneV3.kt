/*
 * Collects a merchant's settlement account details and either submits them or submits a skip.
 * These details are the person's name and ID number, the bank, the account number and up to four
 * uploaded images. The form lives in accountData. saveFormData copies the screen into it and
 * stores it as JSON on every pause and before submitting, and restoreSavedData reads it back on
 * every resume, so the form survives a trip to the image picker. The type text shown in tvShopType
 * decides the labels, the required fields and which account field gets the shared first image.
 * Images go through a size check, compression and upload, then land in the slot chosen by
 * pickType, and after a successful submit the submitted flag stops all further saving.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v3

import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.DictInfoBean
import com.lanlazo.honey.chain.bean.DictTypeBean
import com.lanlazo.honey.chain.bean.FileUploadBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentAccountOpenSubmitV2
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentAccountOpenSubmitV3
import com.lanlazo.honey.chain.popup.BottomListPopup
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.FileUtil
import com.lanlazo.honey.chain.util.HoneyConstant
import com.lanlazo.honey.chain.util.ImageUtil
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.PermissionUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.FileUploader
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.UploadSizeLimit
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ImageCloseView
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup
import me.nereo.multi_image_selector.photo.PickCropHandler
import java.io.File

/**
 * Acts as its own TextWatcher for the five text fields, so any edit re-evaluates the submit
 * button.
 */
class PaymentAccountOpenOneV3 : BaseActivity(), TextWatcher {

    /**
     * Created on the first skip tap and reused after that.
     */
    private var stopPopup: ConfirmPopup2? = null
    /**
     * Filled from the local dictionary cache or from the server; while it is null the type picker
     * does not open.
     */
    var bankTypeDict: DictTypeBean? = null
    /**
     * Shared form state, replaced as a whole object by restoreSavedData on each resume, so code
     * should read it through this field rather than keep an old reference across a resume.
     */
    var accountData = PaymentAccountDataBeanV3()
    private val accountRequest: MerchantHttpApi = MerchantHttpApi()
    private var imagePicker: PickCropHandler? = null
    /**
     * Tracks the file being uploaded; its filePath is swapped for the compressed file before
     * upload, and its url is set on success.
     */
    private var uploadBean: FileUploadBean? = null
    private var uploadHandler: Handler? = null
    /**
     * Server path of the image in the first slot. For the "对公" type that slot is saved to
     * permitForBankAccount, and for the other types to bankCard. restoreSavedData reads it back
     * from whichever field matches settleBankType.
     */
    var bankCardPath = ""
    /**
     * Set by the image click before the picker opens, because the upload result arrives later and
     * showUploadedImage routes it by this value.
     */
    var pickType = 0 // 1:银行卡 2:身份证正面 3:身份证反面 4:授权书
    var submitted = false // 提交成功后不再保存表单
    /**
     * Built on the first open and reused; its items are reset each time it is shown.
     */
    private var dictPopup: BottomListPopup? = null

    override fun getLayoutId(): Int = R.layout.activity_payment_account_open_one_v3

    override fun initView() {
        findViewById<TextView>(R.id.tvShopType).setOnClickListener {
            showSettleTypePopup()
        }

        // Checks only the text fields, and which ones depends on the displayed type text; images
        // are enforced only by updateSubmitButton disabling the button. For "对公" the checks run as
        // branch, card number, then account name; otherwise as card number, then bank, which
        // decides which message appears first.
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            val etName = findViewById<EditText>(R.id.etName)
            if (TextUtils.isEmpty(etName.text.toString())) {
                ToastUtil.showCenterToast("法人名字不能为空")
                return@setOnClickListener
            }

            val etIdCard = findViewById<EditText>(R.id.etIdCard)
            if (TextUtils.isEmpty(etIdCard.text.toString())) {
                ToastUtil.showCenterToast("法人身份证号不能为空")
                return@setOnClickListener
            }

            val tvShopType = findViewById<TextView>(R.id.tvShopType)
            if (tvShopType.text.toString() == "对公") {
                val etBank = findViewById<EditText>(R.id.etBank)
                if (TextUtils.isEmpty(etBank.text.toString())) {
                    ToastUtil.showCenterToast("所属开户行支行不能为空")
                    return@setOnClickListener
                }

                val etBankCard = findViewById<EditText>(R.id.etBankCard)
                if (TextUtils.isEmpty(etBankCard.text.toString())) {
                    ToastUtil.showCenterToast("开户行卡号不能为空")
                    return@setOnClickListener
                }

                val etBankName = findViewById<EditText>(R.id.etBankName)
                if (TextUtils.isEmpty(etBankName.text.toString())) {
                    ToastUtil.showCenterToast("开户行账号名称不能为空")
                    return@setOnClickListener
                }
            } else {
                val etBankCard = findViewById<EditText>(R.id.etBankCard)
                if (TextUtils.isEmpty(etBankCard.text.toString())) {
                    ToastUtil.showCenterToast("银行卡号不能为空")
                    return@setOnClickListener
                }

                val etBank = findViewById<EditText>(R.id.etBank)
                if (TextUtils.isEmpty(etBank.text.toString())) {
                    ToastUtil.showCenterToast("银行名称不能为空")
                    return@setOnClickListener
                }

            }
            // Saving first copies the screen into accountData, which submitAccount sends; isSkip
            // "2" marks a full submission, against the "1" used by the skip path.
            saveFormData()
            accountData.isSkip = "2"
            submitAccount()
        }


        findViewById<TextView>(R.id.btnSkip).setOnClickListener {
            showStopPopup(it)
        }

        // A filled slot opens a preview instead of the picker, so replacing an image needs its
        // close button first.
        findViewById<ImageView>(R.id.ivBankCard).setOnClickListener {
            pickType = 1
            previewImage(bankCardPath, it)
        }

        findViewById<ImageView>(R.id.ivBankCardPositive).setOnClickListener {
            pickType = 2
            previewImage(accountData.frontOfIdCard, it)
        }

        findViewById<ImageView>(R.id.ivBankCardReverse).setOnClickListener {
            pickType = 3
            previewImage(accountData.backOfIdCard, it)
        }

        findViewById<ImageView>(R.id.ivAuthorization).setOnClickListener {
            pickType = 4
            previewImage(accountData.authorization, it)
        }

        // Clears both fields the first slot can map to, plus bankCardPath, so no image survives
        // the next save whichever type is shown.
        findViewById<ImageCloseView>(R.id.ivCloseBankCard).setOnClickListener {
            accountData.permitForBankAccount = null
            accountData.bankCard = null
            bankCardPath = ""
            findViewById<ImageView>(R.id.ivBankCard).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }

        // Each close button empties one slot, restores the placeholder and re-checks the button,
        // which needs both ID sides.
        findViewById<ImageCloseView>(R.id.ivCloseBankCardPositive).setOnClickListener {
            accountData.frontOfIdCard = null
            findViewById<ImageView>(R.id.ivBankCardPositive).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseBankCardPositive).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }

        findViewById<ImageCloseView>(R.id.ivCloseBankCardReverse).setOnClickListener {
            accountData.backOfIdCard = null
            findViewById<ImageView>(R.id.ivBankCardReverse).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseBankCardReverse).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }

        findViewById<ImageCloseView>(R.id.ivCloseAuthorization).setOnClickListener {
            accountData.authorization = null
            findViewById<ImageView>(R.id.ivAuthorization).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }

        // Every keystroke in these fields reaches onTextChanged and so updateSubmitButton.
        findViewById<EditText>(R.id.etBank).addTextChangedListener(this)
        findViewById<EditText>(R.id.etName).addTextChangedListener(this)
        findViewById<EditText>(R.id.etIdCard).addTextChangedListener(this)
        findViewById<EditText>(R.id.etBankCard).addTextChangedListener(this)
        findViewById<EditText>(R.id.etBankName).addTextChangedListener(this)
        loadSettleBankTypes()
    }

    /**
     * onPause saves first, so the copy restored here matches what was on screen before the picker
     * or another screen took over.
     */
    override fun onResume() {
        super.onResume()
        restoreSavedData()
    }

    /**
     * Saves on every pause; saveFormData returns early once the submission has gone through.
     */
    override fun onPause() {
        super.onPause()
        saveFormData()
    }

    /**
     * Uses the cached dictionary when present; otherwise it queries the server and caches the
     * matching entry as JSON. In both paths the first dictionary entry becomes the default type
     * only while settleBankType is null or empty, so a restored choice is kept. The dictionary is
     * expected to hold at least one entry.
     */
    private fun loadSettleBankTypes() {
        bankTypeDict = UserManager.readDict("manage_settle_bank_type")
        if (bankTypeDict != null) {
            if (accountData.settleBankType.isNullOrEmpty()) {
                accountData.settleBankType = bankTypeDict!!.dictList[0].id
                findViewById<TextView>(R.id.tvShopType).text = bankTypeDict!!.dictList[0].value
                updateFormLabels()
            }
        } else {
            PublicDataApi.queryAppDict(ShopDataApi(), object : OnHttpResponseListener<List<DictTypeBean>> {
                // bankTypeDict stays null here, so the type picker keeps doing nothing until a
                // later load.
                override fun onFailure(bean: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), bean, toast)
                    }
                }

                override fun onSuccess(responseBean: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        responseBean?.data?.let { data ->
                            val dictList = data as List<DictTypeBean?>
                            // A null or empty list leaves bankTypeDict unset.
                            if (dictList.isNullOrEmpty()) return@runOnUiThread

                            // Only the entry whose dictType matches is kept; if several match, the
                            // last one in the list wins.
                            for (dictTypeBean in dictList) {
                                if (dictTypeBean != null && "manage_settle_bank_type" == dictTypeBean.dictType) {
                                    bankTypeDict = dictTypeBean
                                    UserManager.saveDict(
                                        "manage_settle_bank_type",
                                        Gson().toJson(dictTypeBean)
                                    )
                                    if (accountData.settleBankType.isNullOrEmpty()) {
                                        accountData.settleBankType = bankTypeDict!!.dictList[0].id
                                        findViewById<TextView>(R.id.tvShopType).text =
                                            bankTypeDict!!.dictList[0].value
                                        updateFormLabels()
                                    }
                                }
                            }
                        }
                    }
                }
            }, "manage_settle_bank_type")
        }
    }

    /**
     * Hands results to the picker; before any picker exists the call is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A new picker is made on every open, with a crop target URI named by the current time in
     * milliseconds; cropping is then turned off.
     */
    private fun initImagePicker() {
        imagePicker = object : PickCropHandler(this, FileUtil.getCropImageUri(this, "${System.currentTimeMillis()}")) {
            override fun onImagePath(resultPath: String) {
                val file = File(resultPath)
                // Only an existing file larger than UploadSizeLimit's maximum is refused. A path whose
                // file does not exist goes on to upload.
                if (file.exists() && file.length() > UploadSizeLimit.maxSize()) {
                    ToastUtil.showToastText(toast, MyApp.getAppContext(), -1, getString(R.string.upload_photo_size_out_error, UploadSizeLimit.maxSizeText()), true)
                } else {
                    // The url part stays empty until the upload succeeds.
                    uploadBean = FileUploadBean(resultPath, "")
                    Logger.logError("fileUploadBean : ${uploadBean?.filePath}")
                    uploadImage()
                }
            }
        }
        imagePicker?.setLaunchCrop(false)
    }

    /**
     * An empty stored string leaves the screen untouched. Otherwise accountData is replaced by the
     * parsed copy and each non-empty text is put back into its field, which fires the text
     * watchers. The type label comes from settleBankType: "1" gives "对公", "3" gives "对非法人私卡", and
     * any other value, null included, gives "对法人私卡".
     */
    private fun restoreSavedData() {
        val dataJson = UserManager.getInstance().getValue(HoneyConstant.accountDataV2Key, "").toString()
        if (dataJson.isNotEmpty()) {
            accountData = Gson().fromJson(dataJson, PaymentAccountDataBeanV3::class.java)
            Logger.logError("readData : $accountData")

            if (!TextUtils.isEmpty(accountData.legalPerson)) {
                findViewById<EditText>(R.id.etName).setText(accountData.legalPerson)
            }
            if (!TextUtils.isEmpty(accountData.legalPersonId)) {
                findViewById<EditText>(R.id.etIdCard).setText(accountData.legalPersonId)
            }
            if (!TextUtils.isEmpty(accountData.bankName)) {
                findViewById<EditText>(R.id.etBank).setText(accountData.bankName)
            }
            if (!TextUtils.isEmpty(accountData.accountName)) {
                findViewById<EditText>(R.id.etBankName).setText(accountData.accountName)
            }
            if (!TextUtils.isEmpty(accountData.accountNo)) {
                findViewById<EditText>(R.id.etBankCard).setText(accountData.accountNo)
            }

            // An empty source field leaves bankCardPath as it already was.
            if (accountData.settleBankType == "1") {
                if (!TextUtils.isEmpty(accountData.permitForBankAccount)) {
                    bankCardPath = accountData.permitForBankAccount!!
                }
                findViewById<TextView>(R.id.tvShopType).text = "对公"
            } else {
                if (!TextUtils.isEmpty(accountData.bankCard)) {
                    bankCardPath = accountData.bankCard!!
                }
                findViewById<TextView>(R.id.tvShopType).text = "对法人私卡"
                if (accountData.settleBankType == "3") {
                    findViewById<TextView>(R.id.tvShopType).text = "对非法人私卡"
                }
            }

            // Each stored server path is loaded under the fixed image host prefix, and its close
            // button is shown.
            if (bankCardPath.isNotEmpty()) {
                findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.VISIBLE
                Glide.with(this)
                    .load("https://img.example/" + bankCardPath)
                    .into(findViewById<ImageView>(R.id.ivBankCard))
            }

            if (!TextUtils.isEmpty(accountData.frontOfIdCard)) {
                findViewById<ImageCloseView>(R.id.ivCloseBankCardPositive).visibility = View.VISIBLE
                Glide.with(this)
                    .load("https://img.example/" + accountData.frontOfIdCard)
                    .into(findViewById<ImageView>(R.id.ivBankCardPositive))
            }

            if (!TextUtils.isEmpty(accountData.backOfIdCard)) {
                findViewById<ImageCloseView>(R.id.ivCloseBankCardReverse).visibility = View.VISIBLE
                Glide.with(this)
                    .load("https://img.example/" + accountData.backOfIdCard)
                    .into(findViewById<ImageView>(R.id.ivBankCardReverse))
            }

            if (!TextUtils.isEmpty(accountData.authorization)) {
                findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.VISIBLE
                Glide.with(this)
                    .load("https://img.example/" + accountData.authorization)
                    .into(findViewById<ImageView>(R.id.ivAuthorization))
            }

            // Both read the type text set above, so they must run after it.
            updateFormLabels()
            updateSubmitButton()
        }
    }

    /**
     * Works from the displayed type text, not from settleBankType. For "对公" the first image goes
     * to permitForBankAccount, bankCard and authorization are cleared, and the account name is
     * taken. For other types the image goes to bankCard, permitForBankAccount is cleared, and
     * authorization and accountName keep their values. For example, switching from "对公" with a
     * permit image to "对法人私卡" and then pausing moves that path into bankCard.
     */
    private fun saveFormData() {
        if (submitted) return
        accountData.legalPerson = findViewById<EditText>(R.id.etName).text.toString()
        accountData.legalPersonId = findViewById<EditText>(R.id.etIdCard).text.toString()
        accountData.bankName = findViewById<EditText>(R.id.etBank).text.toString()
        accountData.accountNo = findViewById<EditText>(R.id.etBankCard).text.toString()

        val tvShopType = findViewById<TextView>(R.id.tvShopType)
        if (tvShopType.text.toString() == "对公") {
            accountData.bankCard = null
            accountData.authorization = null
            accountData.permitForBankAccount = bankCardPath
            accountData.accountName = findViewById<EditText>(R.id.etBankName).text.toString()
        } else {
            accountData.bankCard = bankCardPath
            accountData.permitForBankAccount = null
        }

        // Re-read from the launching intent on every save; a missing or empty value becomes null.
        val bundle = intent.extras
        accountData.qrCodeNo = if (bundle != null && !TextUtils.isEmpty(bundle.getString("qrCodeNo", ""))) {
            bundle.getString("qrCodeNo", "")
        } else {
            null
        }

        Logger.logError("saveData : $accountData")
        // This JSON is what restoreSavedData reads on the next resume.
        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, Gson().toJson(accountData))
    }

    /**
     * A non-empty path is shown in a popup from the image host; a null or empty path opens the
     * picker for the slot already set in pickType.
     */
    private fun previewImage(path: String?, view: View) {
        if (!path.isNullOrEmpty()) {
            val imagePopup = SingleImagePopup(this)
            imagePopup.loadImage("https://img.example/" + path, R.mipmap.ic_default_img)
            imagePopup.showAtLocation(view, Gravity.CENTER, 0, 0)
        } else {
            openImagePicker()
        }
    }

    /**
     * Without storage permission the request is left to PermissionUtil and nothing opens on this
     * tap.
     */
    private fun openImagePicker() {
        if (!PermissionUtil.requestStoragePermission(this)) {
            return
        }
        initImagePicker()
        imagePicker?.openPicker(true, true, 0, null, null)
    }

    /**
     * Shows the loading dialog, compresses the picked file on the calling thread and then uploads
     * it. On success the returned server url is stored in uploadBean and passed to
     * showUploadedImage.
     */
    private fun uploadImage() {
        getLoadingDialog().show(getString(R.string.submit_post_api))
        uploadBean?.filePath = ImageUtil.compressImage(uploadBean?.filePath, this)
        FileUploader.uploadFile(accountRequest, object : OnResponseListener<FileUploadBean?> {
            override fun onFailure(fileUploadBean: FileUploadBean?) {
                if (fileUploadBean != null) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                    }
                }
            }

            // Callbacks switch to the UI thread before touching the dialog or views.
            override fun onSuccess(fileUploadBean: FileUploadBean?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    ToastUtil.showCenterToast("上传成功")
                    fileUploadBean?.let {
                        uploadBean?.url = it.url
                        showUploadedImage(it.url!!)
                    }
                }
            }
        }, uploadBean, uploadHandler)
    }

    /**
     * Routes a server path by pickType: 1 sets bankCardPath, 2 the ID front, 3 the ID back and 4
     * the authorization, each showing its close button and image. Any other value changes no slot
     * but still re-checks the button.
     */
    private fun showUploadedImage(path: String) {
        when (pickType) {
            1 -> {
                bankCardPath = path
                findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.VISIBLE
                Glide.with(this).load("https://img.example/" + path).into(findViewById<ImageView>(R.id.ivBankCard))
            }
            2 -> {
                accountData.frontOfIdCard = path
                findViewById<ImageCloseView>(R.id.ivCloseBankCardPositive).visibility = View.VISIBLE
                Glide.with(this).load("https://img.example/" + path).into(findViewById<ImageView>(R.id.ivBankCardPositive))
            }
            3 -> {
                accountData.backOfIdCard = path
                findViewById<ImageCloseView>(R.id.ivCloseBankCardReverse).visibility = View.VISIBLE
                Glide.with(this).load("https://img.example/" + path).into(findViewById<ImageView>(R.id.ivBankCardReverse))
            }
            4 -> {
                accountData.authorization = path
                findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.VISIBLE
                Glide.with(this).load("https://img.example/" + path).into(findViewById<ImageView>(R.id.ivAuthorization))
            }
        }
        updateSubmitButton()
    }

    /**
     * Sends accountData as it stands at the call. Both branches share one outcome. Success
     * dismisses the dialog, sets submitted and opens the next screen, then finishes with result 2.
     * That screen is PaymentAccountOpenSubmitV3 when the extras carry a non-empty qrCodeNo,
     * PaymentAccountOpenSubmit when the extras lack one, and PaymentAccountOpenSubmitV2 when there
     * are no extras. Failure closes the dialog and leaves submitted false.
     */
    private fun submitAccount() {
        getLoadingDialog().show(getString(R.string.submit_post_api))
        // flag 1 edits an existing registration; any other value, or no extras, submits a new
        // one.
        val bundle = intent.extras
        if (1 == bundle?.getInt("flag", 0)) {
            accountRequest.editMerchantRegistered(object : OnHttpResponseListener<Any> {
                override fun onFailure(bean: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), bean, null)
                    }
                }

                override fun onSuccess(responseBean: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        ToastUtil.showCenterToast("提交成功")
                        // Set before finish so the pause that follows does not write the form
                        // back.
                        submitted = true
                        if (intent.extras != null) {
                            val extras = intent.extras!!
                            if (!TextUtils.isEmpty(extras.getString("qrCodeNo", ""))) {
                                openActivity(PaymentAccountOpenSubmitV3::class.java, null)
                            } else {
                                openActivity(PaymentAccountOpenSubmit::class.java, null)
                            }
                        } else {
                            openActivity(PaymentAccountOpenSubmitV2::class.java, null)
                        }
                        setResult(2)
                        finish()
                    }
                }
            }, accountData)
        } else {
            accountRequest.submitMerchantRegistered(object : OnHttpResponseListener<Any> {
                override fun onFailure(bean: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), bean, null)
                    }
                }

                override fun onSuccess(responseBean: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        ToastUtil.showCenterToast("提交成功")
                        // Same outcome as the edit branch above.
                        submitted = true
                        if (intent.extras != null) {
                            val extras = intent.extras!!
                            if (!TextUtils.isEmpty(extras.getString("qrCodeNo", ""))) {
                                openActivity(PaymentAccountOpenSubmitV3::class.java, null)
                            } else {
                                openActivity(PaymentAccountOpenSubmit::class.java, null)
                            }
                        } else {
                            openActivity(PaymentAccountOpenSubmitV2::class.java, null)
                        }
                        setResult(2)
                        finish()
                    }
                }
            }, accountData)
        }
    }

    /**
     * Only onTextChanged is used by this screen.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateSubmitButton()
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * An empty type text disables the button outright. Every type needs the four common texts, the
     * first image and both ID sides; beyond that, "对公" also needs the account name, "对法人私卡" needs
     * nothing more, and any other type needs the authorization. Example: with "对非法人私卡", all texts
     * and three images but no authorization, the button stays disabled; the same state under
     * "对法人私卡" enables it.
     */
    private fun updateSubmitButton() {
        val shopTypeText = findViewById<TextView>(R.id.tvShopType).text.toString()
        if (shopTypeText.isEmpty()) {
            findViewById<TextView>(R.id.btnSubmit).isEnabled = false
            return
        }

        val name = findViewById<EditText>(R.id.etName).text.toString()
        val idCard = findViewById<EditText>(R.id.etIdCard).text.toString()
        val bankCard = findViewById<EditText>(R.id.etBankCard).text.toString()
        val bank = findViewById<EditText>(R.id.etBank).text.toString()
        val bankName = findViewById<EditText>(R.id.etBankName).text.toString()

        val canSubmit = when {
            name.isEmpty() || idCard.isEmpty() || bankCard.isEmpty() || bank.isEmpty() -> false
            bankCardPath.isEmpty() || accountData.frontOfIdCard.isNullOrEmpty() || accountData.backOfIdCard.isNullOrEmpty() -> false
            shopTypeText == "对公" -> bankName.isNotEmpty()
            shopTypeText == "对法人私卡" -> true
            else -> !accountData.authorization.isNullOrEmpty()
        }

        findViewById<TextView>(R.id.btnSubmit).isEnabled = canSubmit
    }

    /**
     * Handles three cases keyed on the displayed type text. "对公" shows viewBank and hides
     * viewAuthorization. "对法人私卡" hides both. Any other text, empty included, uses the card-holder
     * labels and shows viewAuthorization. The first slot's label changes with the type, matching
     * where saveFormData stores that image.
     */
    private fun updateFormLabels() {

        if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对公") {
            findViewById<TextView>(R.id.tvName).text = "法人名字"
            findViewById<TextView>(R.id.tvIdCard).text = "法人身份证号"
            findViewById<TextView>(R.id.tvPhone).text = "开户行许可证"
            findViewById<TextView>(R.id.tvIv2).text = "法人身份证正面"
            findViewById<TextView>(R.id.tvIv3).text = "法人身份证反面"
            findViewById<TextView>(R.id.tvBankCard).text = "开户行卡号"
            findViewById<TextView>(R.id.tvBankName).text = "所属开户行支行"
            findViewById<EditText>(R.id.etBank).hint = "请输入所属开户行支行"
            findViewById<EditText>(R.id.etBankCard).hint = "请输入开户行卡号"

            findViewById<LinearLayout>(R.id.viewBank).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.GONE
            return
        } else {
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对法人私卡") {
                findViewById<TextView>(R.id.tvName).text = "法人名字"
                findViewById<TextView>(R.id.tvIdCard).text = "法人身份证号"
                findViewById<TextView>(R.id.tvPhone).text = "法人银行卡照片"
                findViewById<TextView>(R.id.tvIv2).text = "法人身份证正面"
                findViewById<TextView>(R.id.tvIv3).text = "法人身份证反面"
                findViewById<TextView>(R.id.tvBankCard).text = "银行卡号"
                findViewById<TextView>(R.id.tvBankName).text = "所属银行支行"
                findViewById<EditText>(R.id.etBank).hint = "请输入所属银行支行"
                findViewById<EditText>(R.id.etBankCard).hint = "请输入银行卡号"

                findViewById<LinearLayout>(R.id.viewBank).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvName).text = "结算卡人姓名"
                findViewById<TextView>(R.id.tvIdCard).text = "结算卡人身份证"
                findViewById<TextView>(R.id.tvPhone).text = "结算银行卡照片"
                findViewById<TextView>(R.id.tvIv2).text = "结算人身份证正面"
                findViewById<TextView>(R.id.tvIv3).text = "结算人身份证反面"
                findViewById<TextView>(R.id.tvBankCard).text = "银行卡号"
                findViewById<TextView>(R.id.tvBankName).text = "所属银行支行"
                findViewById<EditText>(R.id.etBank).hint = "请输入所属银行支行"
                findViewById<EditText>(R.id.etBankCard).hint = "请输入银行卡号"

                findViewById<LinearLayout>(R.id.viewBank).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing until bankTypeDict is loaded; the list marks the current settleBankType as
     * checked.
     */
    private fun showSettleTypePopup() {
        if (bankTypeDict == null) return

        if (dictPopup == null) {
            dictPopup = object : BottomListPopup(this) {
                // Changing the type updates the labels and the submit button. The fields that hold
                // images are reconciled in saveFormData.
                override fun onItemSelected(itemInfo: DictInfoBean) {
                    findViewById<TextView>(R.id.tvShopType).text = itemInfo.value
                    accountData.settleBankType = itemInfo.id
                    updateFormLabels()
                    updateSubmitButton()
                }
            }
        }

        dictPopup?.apply {
            setTitle(R.string.settle_bank_type)
            setAllText("")
            setItemLayout(R.layout.pop_shop_type_list_check_item)
            setItems(bankTypeDict!!.dictList, accountData.settleBankType)
            // Skips showing when already on screen, so repeated taps do not stack popups.
            if (!isShowing) {
                show2(window.decorView as ViewGroup)
            }
        }
    }

    /**
     * On confirm the current form is saved. Then a copy made through Gson has every form field
     * nulled and isSkip set to "1". That copy is what submitAccount sends, so a skip stores none
     * of the entered data on the server. A successful skip also sets submitted and finishes the
     * screen.
     */
    private fun showStopPopup(view: View) {
        if (stopPopup == null) {
            stopPopup = ConfirmPopup2(this, R.layout.pop_assets_stop)
            stopPopup?.setTitle(getString(R.string.text_open_assets_register))
            stopPopup?.setListener(object : ConfirmPopup2.OnConfirmListener {
                override fun onConfirm() {
                    saveFormData()
                    val formData = accountData
                    // Round-tripping through JSON yields a separate object, so nulling its fields
                    // leaves formData intact.
                    accountData = Gson().fromJson(Gson().toJson(formData), PaymentAccountDataBeanV3::class.java)
                    accountData.apply {
                        legalPerson = null
                        legalPersonId = null
                        bankName = null
                        accountName = null
                        accountNo = null
                        settleBankType = null
                        frontOfIdCard = null
                        backOfIdCard = null
                        bankCard = null
                        permitForBankAccount = null
                        authorization = null
                        isSkip = "1"
                    }
                    submitAccount()
                    // Puts the unskipped form back as the screen's state once the request has been
                    // handed off, so a failed skip leaves the user's entries in place.
                    accountData = formData
                }
            })
        }
        if (!stopPopup!!.isShowing) {
            stopPopup?.show(view, Gravity.CENTER)
        }
    }

}
