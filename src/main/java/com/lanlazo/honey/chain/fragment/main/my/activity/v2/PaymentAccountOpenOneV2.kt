/*
 * Collects the legal-person and bank details for a settlement account, uploads the supporting
 * photos and submits them. The form state lives in paymentAccountBean plus bankCardPath. onPause
 * turns the bean into JSON with Gson and saves it in UserManager preferences, and onResume reads
 * it back and refills the views, so a draft survives leaving the screen. Tapping an image slot
 * sets uploadType, then opens the picker or a preview. After the chosen file is compressed and
 * uploaded, showUploadedImage puts the returned path into that slot's field. The text shown in
 * tvShopType decides which labels, rows and checks apply, and updateSubmitButton recomputes
 * enablement after each edit, upload or deletion.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2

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
import com.lanlazo.honey.chain.popup.BottomListPopup
import com.lanlazo.honey.chain.util.FileUtil
import com.lanlazo.honey.chain.util.HoneyConstant
import com.lanlazo.honey.chain.util.ImageUtil
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.PermissionUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.FileUploader
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.UploadSizeLimit
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ImageCloseView
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup
import me.nereo.multi_image_selector.photo.PickCropHandler
import java.io.File

/**
 * 提现方式页面
 *
 */
class PaymentAccountOpenOneV2 : BaseActivity(), TextWatcher {

    /**
     * Each image tap sets this before the picker opens, and showUploadedImage reads it after the
     * upload to choose which field and view receive the returned path.
     */
    var uploadType = 0 //上传类型，1开户行许可证或银行卡照片，2身份证正面，3身份证反面，4法人授权书

    /**
     * Holds the pending upload. uploadFile swaps its filePath for the compressed file, and a
     * successful upload sets its URL.
     */
    private var fileUploadBean: FileUploadBean? = null

    /**
     * Settlement-type dictionary, taken from the UserManager cache or from the network. While it
     * is null, showSettleBankTypePicker returns without showing anything.
     */
    var debitCardTypeList: DictTypeBean? = null

    /**
     * Created on first use and reused afterwards. Its items and selection are reset each time it
     * is shown.
     */
    private var shopTypePopup: BottomListPopup? = null
    private var photoSelector: PickCropHandler? = null
    private var handler: Handler? = null
    /**
     * Relative server path of the first image slot. saveFormData writes it to permitForBankAccount
     * or to bankCard, depending on the shown settlement type, so the slot survives a switch of
     * type.
     */
    var bankCardPath = ""

    /**
     * Only restoreFormData replaces this whole object. Everything else changes its fields in
     * place, so anything holding the old instance stops seeing updates after a restore.
     */
    var paymentAccountBean: PaymentAccountDataBeanV3 = PaymentAccountDataBeanV3()
        private set

    /**
     * One client shared by the form submission and every photo upload.
     */
    private val paymentAccountApi = MerchantHttpApi()


    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_open_one_v2
    }

    /**
     * Wires all listeners and starts the dictionary load. Form values are filled in later by
     * restoreFormData in onResume.
     */
    override fun initView() {

        findViewById<TextView>(R.id.tvShopType).setOnClickListener {
            showSettleBankTypePicker()
        }

        // Checks run in on-screen order and stop at the first empty field with a toast. For "对公",
        // the branch, card number and account name are required; the other types need only the
        // card number and bank. Image slots are not checked here and are left to
        // updateSubmitButton.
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
            // The branch is chosen from the displayed label text, not from
            // paymentAccountBean.settleBankType, so the label and the stored id must stay in step.
            if (tvShopType.text.toString().equals("对公")) {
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
            // Saving first copies the view values into paymentAccountBean, because
            // submitApplication posts that bean directly.
            saveFormData()
            submitApplication()
        }

        // Each slot records its uploadType before showImagePreview, since the picker result
        // arrives later and only uploadType says where it belongs.
        findViewById<ImageView>(R.id.ivBankCard).setOnClickListener { view ->
            uploadType = 1
            showImagePreview(bankCardPath, view)
        }
        findViewById<ImageView>(R.id.ivBankCardPositive).setOnClickListener { view ->
            uploadType = 2
            showImagePreview(paymentAccountBean.frontOfIdCard, view)
        }
        findViewById<ImageView>(R.id.ivBankCardReverse).setOnClickListener { view ->
            uploadType = 3
            showImagePreview(paymentAccountBean.backOfIdCard, view)
        }
        findViewById<ImageView>(R.id.ivAuthorization).setOnClickListener { view ->
            uploadType = 4
            showImagePreview(paymentAccountBean.authorization, view)
        }

        // Clears both bank-image fields and bankCardPath, because either field may hold this slot
        // depending on the settlement type. The button is then rechecked, since this slot is
        // always required.
        findViewById<ImageCloseView>(R.id.ivCloseBankCard).setOnClickListener {
            paymentAccountBean.permitForBankAccount = null
            paymentAccountBean.bankCard = null
            bankCardPath = ""
            findViewById<ImageView>(R.id.ivBankCard).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }

        findViewById<ImageCloseView>(R.id.ivCloseBankCardPositive).setOnClickListener {
            paymentAccountBean.frontOfIdCard = null
            findViewById<ImageView>(R.id.ivBankCardPositive).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseBankCardPositive).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }

        findViewById<ImageCloseView>(R.id.ivCloseBankCardReverse).setOnClickListener {
            paymentAccountBean.backOfIdCard = null
            findViewById<ImageView>(R.id.ivBankCardReverse).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseBankCardReverse).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }

        findViewById<ImageCloseView>(R.id.ivCloseAuthorization).setOnClickListener {
            paymentAccountBean.authorization = null
            findViewById<ImageView>(R.id.ivAuthorization).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }

        // 添加 TextWatcher
        findViewById<EditText>(R.id.etBank).addTextChangedListener(this)
        // All five fields share this activity as their watcher, so any keystroke, including
        // setText calls made in restoreFormData, reruns updateSubmitButton.
        findViewById<EditText>(R.id.etName).addTextChangedListener(this)
        findViewById<EditText>(R.id.etIdCard).addTextChangedListener(this)
        findViewById<EditText>(R.id.etBankCard).addTextChangedListener(this)
        findViewById<EditText>(R.id.etBankName).addTextChangedListener(this)

        // When the cached dictionary already exists, this completes immediately; otherwise the
        // default type is applied later, when the network reply arrives.
        loadDictTypes()
    }

    /**
     * An empty path means the slot has no image yet, so a tap opens the picker. Otherwise the
     * stored relative path is joined to the fixed media host and shown in a centred popup, and a
     * new image can only be picked after the close button clears the slot.
     */
    private fun showImagePreview(path: String?, view: View) {
        if (path.isNullOrEmpty()) {
            openImagePicker()
        } else {
            val imagePopup = SingleImagePopup(this)
            imagePopup.loadImage("https://www.media-host.example/$path", R.mipmap.ic_default_img)
            imagePopup.showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * 打开相册选择
     */
    private fun openImagePicker() {
        // If permission is not granted yet, the tap does nothing and the user must tap again after
        // granting it.
        if (!PermissionUtil.requestStoragePermission(this)) {
            return
        }
        initPhotoSelector()
        // A new selector is built on every open, so each camera capture gets a fresh crop URI.
        photoSelector!!.openPicker(true, true, 0, null, null)
    }

    /**
     * The cache is tried first. On a cache miss, the app dictionary is queried for the same key
     * and the matching entry is cached as JSON. Either way, the first dictionary item becomes the
     * default only when no settlement type is set yet, so a restored or chosen type is never
     * overwritten.
     */
    private fun loadDictTypes() {
        debitCardTypeList = UserManager.readDict("manage_settle_bank_type")
        debitCardTypeList?.let {
            if (paymentAccountBean.settleBankType.isNullOrEmpty()) {
                paymentAccountBean.settleBankType = debitCardTypeList!!.dictList[0].id
                findViewById<TextView>(R.id.tvShopType).setText(debitCardTypeList!!.dictList[0].value)
                updateFieldLabels()
            }
            // This return skips the network query when the cache already holds the dictionary.
            return
        }
        val shopDataApi = ShopDataApi()
        PublicDataApi.queryAppDict(
            shopDataApi,
            object : OnHttpResponseListener<List<DictTypeBean>> {

                override fun onFailure(response: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast())
                    }
                }

                override fun onSuccess(response: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        // A reply with no data leaves debitCardTypeList null, so the type picker
                        // keeps doing nothing until a later load succeeds.
                        val data = response!!.data as List<DictTypeBean?>?
                        if (data.isNullOrEmpty()) {
                            return@runOnUiThread
                        }
                        for (bean in data) {
                            if (bean != null && "manage_settle_bank_type" == bean.dictType) {
                                debitCardTypeList = bean
                                UserManager.saveDict(
                                    "manage_settle_bank_type",
                                    Gson().toJson(bean)
                                )
                                // The reply may arrive after onResume has restored a saved draft.
                                // This check keeps the restored type instead of resetting it to
                                // the first item.
                                if (paymentAccountBean.settleBankType.isNullOrEmpty()) {
                                    paymentAccountBean.settleBankType =
                                        debitCardTypeList!!.dictList[0].id
                                    findViewById<TextView>(R.id.tvShopType).setText(debitCardTypeList!!.dictList[0].value)
                                    updateFieldLabels()
                                }
                            }
                        }
                    }
                }

            },
            *arrayOf("manage_settle_bank_type")
        )
    }

    /**
     * 初始化图片选择器
     */
    private fun initPhotoSelector() {
        // The current time in milliseconds names the crop or camera image, so repeated captures do
        // not collide.
        val cameraUri = FileUtil.getCropImageUri(this, "" + System.currentTimeMillis())
        photoSelector = object : PickCropHandler(this, cameraUri) {
            override fun onImagePath(resultPath: String) {
                val file = File(resultPath)
                // Only files that exist and are over UploadSizeLimit are rejected. A path whose
                // file is missing still goes on to compression and upload.
                if (file.exists() && file.length() > UploadSizeLimit.maxSize()) {
                    ToastUtil.showToastText(
                        getToast(), MyApp.getAppContext(), -1,
                        getString(
                            R.string.upload_photo_size_out_error,
                            UploadSizeLimit.maxSizeText()
                        ),
                        *booleanArrayOf(true)
                    )
                    return
                }
                // The URL starts empty and is filled with the server path on a successful upload.
                val uploadFileBean = FileUploadBean(resultPath, "")
                this@PaymentAccountOpenOneV2.fileUploadBean = uploadFileBean
                Logger.logError("fileUploadBean : " + this@PaymentAccountOpenOneV2.fileUploadBean!!.filePath)
                uploadFile()
            }
        }
        // Cropping is turned off, so onImagePath receives the picked image as it is.
        photoSelector!!.setLaunchCrop(false)
    }

    /**
     * 获取配置信息并且恢复账户数据
     */
    private fun restoreFormData() {
        // Stored under the same key that saveFormData writes. An empty value means no draft, and
        // the bean, the views and the button state are left unchanged.
        val mainConfig = UserManager.getInstance().getValue(HoneyConstant.accountDataV2Key, "")
        val mc = mainConfig.toString()
        if (mc.isEmpty()) {
            return
        }
        // Replacing the bean discards any settlement-type default that loadDictTypes already
        // applied; the saved type is used instead.
        paymentAccountBean = Gson().fromJson(mc, PaymentAccountDataBeanV3::class.java)
        Logger.logError("readData : $paymentAccountBean")

        if (!TextUtils.isEmpty(paymentAccountBean.legalPerson))
            findViewById<EditText>(R.id.etName).setText(paymentAccountBean.legalPerson)
        if (!TextUtils.isEmpty(paymentAccountBean.legalPersonId))
            findViewById<EditText>(R.id.etIdCard).setText(paymentAccountBean.legalPersonId)
        if (!TextUtils.isEmpty(paymentAccountBean.bankName))
            findViewById<EditText>(R.id.etBank).setText(paymentAccountBean.bankName)
        if (!TextUtils.isEmpty(paymentAccountBean.accountName))
            findViewById<EditText>(R.id.etBankName).setText(paymentAccountBean.accountName)
        if (!TextUtils.isEmpty(paymentAccountBean.accountNo))
            findViewById<EditText>(R.id.etBankCard).setText(paymentAccountBean.accountNo)

        // Type id "1" is shown as "对公" and fills bankCardPath from permitForBankAccount. Id "3" is
        // shown as "对非法人私卡". Every other id, including null, is shown as "对法人私卡", and bankCardPath
        // comes from bankCard.
        if (paymentAccountBean.settleBankType == "1") {
            if (!paymentAccountBean.permitForBankAccount.isNullOrEmpty())
                bankCardPath = paymentAccountBean.permitForBankAccount!!
            findViewById<TextView>(R.id.tvShopType).setText("对公")
        } else {
            if (!paymentAccountBean.bankCard.isNullOrEmpty())
                bankCardPath = paymentAccountBean.bankCard!!
            findViewById<TextView>(R.id.tvShopType).setText("对法人私卡")
            if (paymentAccountBean.settleBankType == "3") {
                findViewById<TextView>(R.id.tvShopType).setText("对非法人私卡")
            }
        }
        // Saved images are stored as relative paths, so each one is joined to the fixed media host
        // before Glide loads it, and its close button is shown.
        if (bankCardPath.isNotEmpty()) {
            findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.VISIBLE
            Glide.with(this).load("https://www.media-host.example/" + bankCardPath)
                .into(findViewById<ImageView>(R.id.ivBankCard))
        }
        if (!TextUtils.isEmpty(paymentAccountBean.frontOfIdCard)) {
            findViewById<ImageCloseView>(R.id.ivCloseBankCardPositive).visibility = View.VISIBLE
            Glide.with(this).load("https://www.media-host.example/" + paymentAccountBean.frontOfIdCard)
                .into(findViewById<ImageView>(R.id.ivBankCardPositive))
        }
        if (!TextUtils.isEmpty(paymentAccountBean.backOfIdCard)) {
            findViewById<ImageCloseView>(R.id.ivCloseBankCardReverse).visibility = View.VISIBLE
            Glide.with(this).load("https://www.media-host.example/" + paymentAccountBean.backOfIdCard)
                .into(findViewById<ImageView>(R.id.ivBankCardReverse))
        }
        if (!TextUtils.isEmpty(paymentAccountBean.authorization)) {
            findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.VISIBLE
            Glide.with(this).load("https://www.media-host.example/" + paymentAccountBean.authorization)
                .into(findViewById<ImageView>(R.id.ivAuthorization))
        }

        // The labels and the button depend on the tvShopType text set above, so these calls must
        // come after it.
        updateFieldLabels()
        updateSubmitButton()
    }

    /**
     * 保存基本页面数据
     */
    private fun saveFormData() {

        // These run on every pause as well as on submit, so even an unfinished draft is saved.
        paymentAccountBean.legalPerson = findViewById<EditText>(R.id.etName).text.toString()
        paymentAccountBean.legalPersonId = findViewById<EditText>(R.id.etIdCard).text.toString()
        paymentAccountBean.bankName = findViewById<EditText>(R.id.etBank).text.toString()
        paymentAccountBean.accountNo = findViewById<EditText>(R.id.etBankCard).text.toString()

        // For "对公", bankCardPath goes to permitForBankAccount and bankCard and authorization are
        // cleared. For the other types, bankCardPath goes to bankCard and the permit is cleared;
        // accountName is left as it was.
        if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对公") {
            paymentAccountBean.bankCard = null
            paymentAccountBean.authorization = null
            paymentAccountBean.permitForBankAccount = bankCardPath
            paymentAccountBean.accountName = findViewById<EditText>(R.id.etBankName).text.toString()
        } else {
            paymentAccountBean.bankCard = bankCardPath
            paymentAccountBean.permitForBankAccount = null
        }

        // qrCodeNo is set only when the launching intent carries a non-empty value; otherwise it
        // is null.
        val bundle = intent.extras
        paymentAccountBean.qrCodeNo = if (bundle != null && !TextUtils.isEmpty(
                bundle.getString(
                    "qrCodeNo",
                    ""
                )
            )
        ) bundle.getString("qrCodeNo", "") else null

        Logger.logError("saveData : " + paymentAccountBean)
        // The whole bean is stored as one JSON string, which restoreFormData reads back with Gson
        // on the next resume.
        val mainConfig = Gson().toJson(paymentAccountBean)
        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, mainConfig)
    }

    /**
     * 提交申请
     */
    private fun submitApplication() {
        // The loading dialog is dismissed in both callbacks. UI work is posted with runOnUiThread
        // because the listener may be called off the main thread.
        getLoadingDialog().show(getString(R.string.submit_post_api))
        paymentAccountApi.postAccountManage(
            object : OnHttpResponseListener<Any> {

                override fun onFailure(response: ResponseDataBean<Any?>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), response, null)
                    }
                }

                override fun onSuccess(bean: ResponseDataBean<Any?>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        ToastUtil.showCenterToast("提交成功")
                        // With a non-empty qrCodeNo extra, the next screen is
                        // PaymentAccountOpenSubmitV3. With no extras at all, it is
                        // PaymentAccountOpenSubmitV2. In both cases this screen then returns
                        // result code 2 and finishes.
                        val bundle = intent.extras
                        if(bundle!=null){
                            if (!TextUtils.isEmpty(bundle.getString("qrCodeNo", ""))) {
                                openActivity(PaymentAccountOpenSubmitV3::class.java, null)
                            }
                        }else {
                            openActivity(PaymentAccountOpenSubmitV2::class.java, null)
                        }
                        setResult(2)
                        finish()
                    }
                }

            },
            paymentAccountBean
        )
    }

    /**
     * Recomputes whether submit is allowed from the current views and bean. This is stricter than
     * the click checks because it also requires image slots.
     */
    private fun updateSubmitButton() {
        val btnSubmit = findViewById<TextView>(R.id.btnSubmit)
        val settleBankType = findViewById<TextView>(R.id.tvShopType).text.toString()

        // An empty type label means neither the dictionary nor a saved draft has set a type yet,
        // so submit stays disabled.
        if (settleBankType.isEmpty()) {
            btnSubmit.isEnabled = false
            return
        }

        val name = findViewById<EditText>(R.id.etName).text.toString()
        val idCard = findViewById<EditText>(R.id.etIdCard).text.toString()
        val bankCard = findViewById<EditText>(R.id.etBankCard).text.toString()
        val bank = findViewById<EditText>(R.id.etBank).text.toString()
        val bankName = findViewById<EditText>(R.id.etBankName).text.toString()
        val idCardPositive = paymentAccountBean.frontOfIdCard
        val idCardReverse = paymentAccountBean.backOfIdCard
        val authorization = paymentAccountBean.authorization

        // Needed by every type: name, ID number, card number, bank, the first image slot, and both
        // ID-card photos. bankName (etBankName) is not part of it.
        val baseCondition = name.isNotEmpty() && idCard.isNotEmpty() &&
                bankCard.isNotEmpty() && bank.isNotEmpty() &&
                bankCardPath.isNotEmpty() &&
                !idCardPositive.isNullOrEmpty() &&
                !idCardReverse.isNullOrEmpty()

        // Example: with the label "对非法人私卡" and every base field filled but no authorization image,
        // enable is false. Uploading the authorization image calls this again through
        // showUploadedImage and turns the button on. Any unknown label falls into the else branch.
        val enable = when (settleBankType) {
            "对公" -> {
                baseCondition && bankName.isNotEmpty()
            }

            "对法人私卡" -> {
                baseCondition
            }

            else -> { // "对非法人私卡"
                baseCondition && !authorization.isNullOrEmpty()
            }
        }

        btnSubmit.isEnabled = enable
    }

    /**
     * Picking an item stores its id in the bean and its value as the label. The label must then
     * match one of the three texts that updateFieldLabels and updateSubmitButton test for.
     */
    private fun showSettleBankTypePicker() {
        if (debitCardTypeList == null)
            return
        // The anonymous popup captures this activity, so it is built once and then refreshed by
        // the setters below.
        if (shopTypePopup == null) {
            shopTypePopup = object : BottomListPopup(this) {
                override fun onItemSelected(itemInfo: DictInfoBean) {
                    findViewById<TextView>(R.id.tvShopType).setText(itemInfo.value)
                    paymentAccountBean.settleBankType = itemInfo.id
                    updateFieldLabels()
                    updateSubmitButton()
                }
            }
        }
        shopTypePopup!!.setTitle(R.string.settle_bank_type)
        shopTypePopup!!.setAllText("")
        shopTypePopup!!.setItemLayout(R.layout.pop_shop_type_list_check_item)
        // The current settlementType id is passed so the popup can mark the existing choice.
        shopTypePopup!!.setItems(debitCardTypeList!!.dictList, paymentAccountBean.settleBankType)
        // Guards against a second show call while the popup is already open.
        if (!shopTypePopup!!.isShowing) {
            shopTypePopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /**
     * 动态更新字段
     */
    private fun updateFieldLabels() {
        // Like updateSubmitButton, this switches on the visible label. The bank-name row is shown
        // only for "对公" and the authorization row only for the else branch, so hidden rows stay
        // hidden when the type changes.
        val settleBankType = findViewById<TextView>(R.id.tvShopType).text.toString()
        when (settleBankType) {
            "对公" -> {
                findViewById<TextView>(R.id.tvName).setText("法人名字")
                findViewById<TextView>(R.id.tvIdCard).setText("法人身份证号")
                findViewById<TextView>(R.id.tvPhone).setText("开户行许可证")
                findViewById<TextView>(R.id.tvIv2).setText("法人身份证正面")
                findViewById<TextView>(R.id.tvIv3).setText("法人身份证反面")
                findViewById<TextView>(R.id.tvBankCard).setText("开户行卡号")
                findViewById<TextView>(R.id.tvBankName).setText("所属开户行支行")
                findViewById<EditText>(R.id.etBank).setHint("请输入所属开户行支行")
                findViewById<EditText>(R.id.etBankCard).setHint("请输入开户行卡号")
                findViewById<LinearLayout>(R.id.viewBank).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.GONE
            }

            "对法人私卡" -> {
                findViewById<TextView>(R.id.tvName).setText("法人名字")
                findViewById<TextView>(R.id.tvIdCard).setText("法人身份证号")
                findViewById<TextView>(R.id.tvPhone).setText("法人银行卡照片")
                findViewById<TextView>(R.id.tvIv2).setText("法人身份证正面")
                findViewById<TextView>(R.id.tvIv3).setText("法人身份证反面")
                findViewById<TextView>(R.id.tvBankCard).setText("银行卡号")
                findViewById<TextView>(R.id.tvBankName).setText("所属银行支行")
                findViewById<EditText>(R.id.etBank).setHint("请输入所属银行支行")
                findViewById<EditText>(R.id.etBankCard).setHint("请输入银行卡号")
                findViewById<LinearLayout>(R.id.viewBank).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.GONE
            }

            else -> { // "对非法人私卡"
                findViewById<TextView>(R.id.tvName).setText("结算卡人姓名")
                findViewById<TextView>(R.id.tvIdCard).setText("结算卡人身份证")
                findViewById<TextView>(R.id.tvPhone).setText("结算银行卡照片")
                findViewById<TextView>(R.id.tvIv2).setText("结算人身份证正面")
                findViewById<TextView>(R.id.tvIv3).setText("结算人身份证反面")
                findViewById<TextView>(R.id.tvBankCard).setText("银行卡号")
                findViewById<TextView>(R.id.tvBankName).setText("所属银行支行")
                findViewById<EditText>(R.id.etBank).setHint("请输入所属银行支行")
                findViewById<EditText>(R.id.etBankCard).setHint("请输入银行卡号")
                findViewById<LinearLayout>(R.id.viewBank).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The file is compressed first and its path replaced, so the upload sends the compressed file
     * rather than the original.
     */
    private fun uploadFile() {
        getLoadingDialog().show(getString(R.string.submit_post_api))
        // Requires initPhotoSelector's onImagePath to have set fileUploadBean; calling this with
        // no pending upload throws.
        fileUploadBean!!.filePath =
            ImageUtil.compressImage(fileUploadBean!!.filePath, this)
        FileUploader.uploadFile(paymentAccountApi, object : OnResponseListener<FileUploadBean?> {
            override fun onFailure(bean: FileUploadBean?) {
                // Only a null bean shows the failure toast. With a non-null bean, the dialog is
                // closed without a message.
                if (bean == null) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        ToastUtil.showCenterToast("上传失败")
                    }
                    return
                }
                runOnUiThread {
                    getLoadingDialog().dismiss()
                }
            }

            override fun onSuccess(uploadBean: FileUploadBean?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    ToastUtil.showCenterToast("上传成功")
                    // When the success reply carries no bean, the success toast is still shown but
                    // no slot is filled.
                    if (uploadBean == null) {
                        return@runOnUiThread
                    }
                    fileUploadBean!!.setUrl(uploadBean.getUrl())
                    showUploadedImage(uploadBean.getUrl())
                }
            }

        }, fileUploadBean, handler)
    }

    /**
     * Uses uploadType as set at tap time. Slot 1 writes only bankCardPath, which saveFormData
     * later copies into the bean; slots 2 to 4 write the bean directly. Any other uploadType
     * leaves all fields unchanged.
     */
    private fun showUploadedImage(url: String) {
        when (uploadType) {
            1 -> {
                bankCardPath = url
                val view: ImageCloseView =
                    findViewById<ImageCloseView>(R.id.ivCloseBankCard)
                view.setVisibility(View.VISIBLE)
                Glide.with(this)
                    .load("https://www.media-host.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivBankCard))
            }

            2 -> {
                paymentAccountBean.frontOfIdCard = url
                val view: ImageCloseView =
                    findViewById<ImageCloseView>(R.id.ivCloseBankCardPositive)
                view.setVisibility(View.VISIBLE)
                Glide.with(this)
                    .load("https://www.media-host.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivBankCardPositive))
            }

            3 -> {
                paymentAccountBean.backOfIdCard = url
                val view: ImageCloseView =
                    findViewById<ImageCloseView>(R.id.ivCloseBankCardReverse)
                view.setVisibility(View.VISIBLE)
                Glide.with(this)
                    .load("https://www.media-host.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivBankCardReverse))
            }

            4 -> {
                paymentAccountBean.authorization = url
                val view: ImageCloseView =
                    findViewById<ImageCloseView>(R.id.ivCloseAuthorization)
                view.setVisibility(View.VISIBLE)
                Glide.with(this)
                    .load("https://www.media-host.example/" + url)
                    .into(findViewById<ImageView>(R.id.ivAuthorization))
            }
        }
        // Runs after every upload, because a newly filled slot may be the last requirement for
        // submit.
        updateSubmitButton()
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Recomputes enablement on each character change in any watched field.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateSubmitButton()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * The picker and camera results go to the current selector. If no selector was ever opened,
     * photoSelector is null and the result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoSelector?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Restoring on every resume refills the views from the last saved draft, including after
     * returning from the picker.
     */
    override fun onResume() {
        super.onResume()
        restoreFormData()
    }

    /**
     * Saving on every pause keeps the draft that onResume restores, so nothing typed is lost when
     * the picker or another screen opens.
     */
    override fun onPause() {
        super.onPause()
        saveFormData()
    }

}
