/*
 * Drives a one-screen form for opening a merchant settlement account. The user picks a settle bank
 * type, fills in legal-person and bank fields, and uploads ID, bank-card, permit and authorization
 * photos that the server reads back into the fields. All state lives in accountData: readSavedData
 * fills the views from it on every resume, and saveData copies the views back into it on pause and
 * before each submit. The text shown in tvShopType, not settleBankType, decides where fields map,
 * which sections show and what enables submit. The flag extra, read into mode, picks the submit
 * endpoint and whether the draft is kept.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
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
import com.xuexiang.xutil.common.ObjectUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.DictInfoBean
import com.lanlazo.honey.chain.bean.DictTypeBean
import com.lanlazo.honey.chain.bean.FileUploadBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.PaymentBean
import com.lanlazo.honey.chain.bean.ProvinceBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.callback.SelectionCallback
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentAccountOpenSubmitV2
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentAccountOpenSubmitV3
import com.lanlazo.honey.chain.fragment.main.my.activity.v3.PaymentAccountOpenSubmit
import com.lanlazo.honey.chain.popup.BottomListPopup
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.popup.InputDialog
import com.lanlazo.honey.chain.popup.RegionPickerPopup
import com.lanlazo.honey.chain.util.DelayedTaskRunner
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
 * Implements TextWatcher only so that every field registered in initView re-runs updateSubmitState
 * on each keystroke. The beforeTextChanged and afterTextChanged callbacks are left empty on
 * purpose. Text set in code, such as OCR results or a branch picked in the region popup, also
 * fires the watcher, so the button state follows those changes without an explicit call.
 */
class PaymentAccountOpenOneV4 : BaseActivity(), TextWatcher {

    /**
     * Created on first use by showInputPopup and then reused, so its submit listener is attached
     * only once. It is the manual fallback for the branch name, which ends up in etBank.
     */
    private var inputPopup: InputDialog? = null
    // 1 开户许可证
    // 2 身份证(正面)
    // 3 身份证(反面)
    // 4 授权书
    // 5 银行卡（正面）
    // 6 银行卡（反面）
    // 7 非法人私卡(正面)
    // 8 非法人私卡(反面)
    private var imageType = 0
    /**
     * Set once in initView from the "flag" extra. 1 calls editMerchantRegistered, 2 addChainShop,
     * 3 putChainShop, and any other value submitMerchantRegistered. Modes 2 and 3 also load
     * accountData from the "bean" extra instead of the local draft, and they skip both the local
     * draft write and cacheRegistered.
     */
    private var mode = 0
    /**
     * Holds the photo currently being uploaded. It is built with an empty url in initPicker and
     * gets the server url on upload success. loadBankInfo and loadIdCardInfo read that url with
     * !!, so they may only run after a successful upload, as applyUploadedImage does.
     */
    private var fileUploadBean: FileUploadBean? = null
    /**
     * Dictionary of settle bank types behind the type picker. loadDictTypes fills it first from
     * the copy cached in UserManager, then replaces it with the server's answer. Until it is
     * non-null, tapping tvShopType does nothing.
     */
    private var debitCardTypeList: DictTypeBean? = null
    private var shopTypePopup: BottomListPopup? = null
    /**
     * Rebuilt on every pickImage call with a fresh crop Uri. onActivityResult forwards to
     * whichever instance is current, so only the most recent pick delivers a path.
     */
    private var pickCropHandler: PickCropHandler? = null
    private var handler: Handler? = null
    /**
     * Set to true only after a submit succeeds. From then on saveData returns at once, so the
     * onPause that follows finish() cannot rewrite the draft or call cacheRegistered with the
     * submitted data.
     */
    private var submitted = false
    private var assetsPopup: ConfirmPopup2? = null
    /**
     * Region tree for the branch picker. loadBankCities fills it, and bank-card OCR in
     * loadBankInfo can replace it with the city list that comes back with the card. When it is
     * null or empty, tapping etBank loads it before showing the picker.
     */
    private var provinces: ArrayList<ProvinceBean>? = null
    /**
     * Branch names for the chosen province and city, wrapped as ProvinceBean labels. Both outcomes
     * of loadBankBranches end the list with the manual-entry item, so it never reaches the picker
     * empty.
     */
    private var banks: ArrayList<ProvinceBean>? = null
    /**
     * Set with selectedCity in the picker callback. loadBankBranches dereferences both ids with
     * !!, so a branch search only happens after the picker has reported a province and a city.
     */
    private var selectedProvince: ProvinceBean? = null
    private var selectedCity: ProvinceBean? = null
    private var regionPopup: RegionPickerPopup? = null
    /**
     * Ids of the chosen province and city. saveData copies them into accountData.province and
     * accountData.city; they stay null until the region picker reports a choice.
     */
    private var province: String? = null
    private var city: String? = null
    // current step of the region picker; 3 and 4 show the branch list
    private var regionStep = 1
    /**
     * The one record behind the form. readSavedData may replace it with the local draft or the
     * intent bean. The skip path swaps in a blanked copy just for the submit call and then puts
     * the form's object back.
     */
    private var accountData = PaymentAccountDataBeanV3()
    private val merchantApi: MerchantHttpApi = MerchantHttpApi()

    /**
     * Opens the manual branch-name dialog. Its submit writes straight into etBank, which the
     * TextWatcher turns into a submit-state refresh; accountData.bankName only picks it up at the
     * next saveData.
     */
    private fun showInputPopup() {
        if (inputPopup == null) {
            inputPopup = InputDialog(this, R.layout.pop_input_count)
            inputPopup!!.setTitle("填写开户行支行")
            inputPopup!!.inputView.hint = "请填写开户行支行"
            inputPopup!!.inputView.inputType = InputType.TYPE_CLASS_TEXT
            inputPopup!!.setListener(object : InputDialog.OnInputListener {
                override fun onSubmit(text: String?) {
                    findViewById<TextView>(R.id.etBank).text = text
                }
            })
        }
        // The task is posted before show() below but runs 300 ms later, so focus and the soft
        // keyboard go to the input only after the dialog has been shown.
        DelayedTaskRunner.getInstance().postDelayed(300L, object : DelayedTaskRunner.Callback {
            override fun onDelayElapsed() {
                inputPopup!!.inputView.requestFocus()
                com.wynsbin.vciv.SoftInputUtils.showSoftInput(this@PaymentAccountOpenOneV4, inputPopup!!.inputView)
            }
        })
        if (!inputPopup!!.isShowing) {
            inputPopup!!.show()
        }
    }

    /**
     * Lets the user change the settle bank type. Selecting a row writes the label into tvShopType
     * and the id into settleBankType. It then runs updateViewsByShopType before updateSubmitState,
     * because the second one checks the fields and images that the first one has just refilled
     * from accountData.
     */
    private fun showShopTypePicker() {
        if (null != debitCardTypeList) {
            if (null == shopTypePopup) {
                shopTypePopup = object : BottomListPopup(this@PaymentAccountOpenOneV4) {
                    override fun onItemSelected(itemInfo: DictInfoBean) {
                        findViewById<TextView>(R.id.tvShopType).text = itemInfo.value
                        accountData.settleBankType = itemInfo.id
                        updateViewsByShopType()
                        updateSubmitState()
                    }
                }
            }
            // Title, layout and items are set again each time, not only at creation, so the
            // checked row follows the current settleBankType and any newer dictionary.
            shopTypePopup!!.setTitle(R.string.settle_bank_type)
            shopTypePopup!!.setAllText("")
            shopTypePopup!!.setItemLayout(R.layout.pop_shop_type_list_check_item)
            shopTypePopup!!.setItems(debitCardTypeList!!.dictList, accountData.settleBankType)
            if (!shopTypePopup!!.isShowing) {
                shopTypePopup!!.show2(window.decorView as ViewGroup)
            }
        }
    }

    /**
     * Skip path. saveData() runs first so the draft keeps what was typed. All account, ID and
     * image fields are then blanked in the copy that is submitted with isSkip "1"; the form keeps
     * them. The normal submit sends "2".
     */
    private fun showAssetsPopup(view: View) {
        if (assetsPopup == null) {
            assetsPopup = ConfirmPopup2(this, R.layout.pop_assets_stop)
            assetsPopup!!.setTitle(getString(R.string.text_open_assets_register))
            assetsPopup!!.setListener(object : ConfirmPopup2.OnConfirmListener {
                override fun onConfirm() {
                    saveData()
                    // A Gson round trip makes a separate copy, so the fields blanked below do not
                    // touch formData, the object the form keeps.
                    val formData = accountData
                    accountData = Gson().fromJson(Gson().toJson(formData), PaymentAccountDataBeanV3::class.java)
                    accountData.legalPerson = null
                    accountData.legalPersonId = null
                    accountData.legalPersonIdCardValidDate = null
                    accountData.bankName = null
                    accountData.accountName = null
                    accountData.accountNo = null
                    accountData.settleBankType = null
                    accountData.frontOfIdCard = null
                    accountData.backOfIdCard = null
                    accountData.bankCard = null
                    accountData.permitForBankAccount = null
                    accountData.authorization = null
                    accountData.bankCardBack = null
                    accountData.bankMobile = null
                    accountData.fundFrontOfIdCard = null
                    accountData.fundBackOfIdCard = null
                    accountData.fundLegalPerson = null
                    accountData.fundLegalPersonId = null
                    accountData.fundLPersonIdCardValidDate = null
                    accountData.isSkip = "1"
                    submit()
                    // Runs straight after submit() returns, not after the network reply. The call
                    // has already been given the blanked copy, but success callbacks that read
                    // accountData later, such as the merchantId lookup, see formData.
                    accountData = formData
                }
            })
        }
        if (!assetsPopup!!.isShowing) {
            assetsPopup!!.show(view, Gravity.CENTER)
        }
    }

    /**
     * Entry point for choosing a photo. If requestStoragePermission returns false, no picker opens
     * on this tap.
     */
    private fun pickImage() {
        if (!PermissionUtil.requestStoragePermission(this)) {
            return
        }
        // A new PickCropHandler is made for every pick, so each crop target Uri is named after the
        // current time in milliseconds.
        initPicker()
        pickCropHandler!!.openPicker(true, true, 0, null, null)
    }

    /**
     * Shows the loading dialog and replaces filePath with the compressed file's path before
     * uploading. On success it stores the server url in fileUploadBean and routes it to the slot
     * held in imageType. The callbacks hop to the UI thread because they touch the dialog and
     * views.
     */
    private fun uploadImage() {
        getLoadingDialog().show(getString(R.string.submit_post_api))
        fileUploadBean!!.filePath = ImageUtil.compressImage(fileUploadBean!!.filePath, this)
        FileUploader.uploadFile(merchantApi, object : OnResponseListener<FileUploadBean> {
            override fun onFailure(uploadBean: FileUploadBean?) {
                if (uploadBean != null) {
                    runOnUiThread { getLoadingDialog().dismiss() }
                }
            }

            override fun onSuccess(bean: FileUploadBean?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    ToastUtil.showCenterToast("上传成功")
                    if (bean != null) {
                        fileUploadBean!!.url = bean.url
                        applyUploadedImage(bean.url)
                    }
                }
            }
        }, fileUploadBean, handler)
    }

    /**
     * An empty or null url means the slot has no image, so tapping it starts a pick. A filled slot
     * only opens a preview with the image host prefix. To replace an image, the user must first
     * clear it with the slot's close view.
     */
    private fun previewImage(url: String?, view: View) {
        if (url == null || url.isEmpty()) {
            pickImage()
        } else {
            val popup: SingleImagePopup = SingleImagePopup(this)
            popup.loadImage("https://www.merchant-service.example/$url", R.mipmap.ic_default_img)
            popup.showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Sends the draft JSON to the server, keyed by accountData.phone, for every mode except 2 and
     * 3. Both callbacks are empty, so a failure here is silent and never blocks the form.
     */
    private fun cacheRegistered(jsonString: String) {
        if (2 == mode || 3 == mode) {
            return
        }
        merchantApi.cacheMerchantRegistered(object : OnHttpResponseListener<Any> {
            override fun onFailure(response: ResponseDataBean<Any>?) {}
            override fun onSuccess(response: ResponseDataBean<Any>?) {}
        }, accountData.phone, jsonString)
    }

    /**
     * Stores an uploaded url in the accountData field that matches the slot number in imageType.
     * It then shows that slot's close view, hides its hint text and loads the thumbnail, and for
     * ID and bank-card fronts starts OCR. For example, imageType 2 while tvShopType reads "对非法人私卡"
     * writes fundFrontOfIdCard, because for that type the main ID block holds the fund person. The
     * same upload under "对公" writes frontOfIdCard.
     */
    private fun applyUploadedImage(url: String?) {
        when (imageType) {
            1 -> {
                accountData.permitForBankAccount = url
                findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.VISIBLE
                Glide.with(this).load("https://www.merchant-service.example/$url")
                    .into(findViewById<ImageView>(R.id.ivBankCard))
                updateSubmitState()
            }
            2 -> {
                // The branch is chosen by the label in tvShopType, not by settleBankType. The
                // label and the field mapping in saveData must stay in step.
                if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                    accountData.fundFrontOfIdCard = url
                } else {
                    accountData.frontOfIdCard = url
                }
                findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.GONE
                Glide.with(this).load("https://www.merchant-service.example/$url")
                    .into(findViewById<ImageView>(R.id.ivIdCardPositive))
                // ID OCR runs after the field is set. It reads the url from fileUploadBean, which
                // uploadImage has already filled.
                loadIdCardInfo()
                updateSubmitState()
            }
            3 -> {
                if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                    accountData.fundBackOfIdCard = url
                } else {
                    accountData.backOfIdCard = url
                }
                findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.GONE
                Glide.with(this).load("https://www.merchant-service.example/$url")
                    .into(findViewById<ImageView>(R.id.ivIdCardReverse))
                loadIdCardInfo()
                updateSubmitState()
            }
            4 -> {
                accountData.authorization = url
                findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.VISIBLE
                Glide.with(this).load("https://www.merchant-service.example/$url")
                    .into(findViewById<ImageView>(R.id.ivAuthorization))
                updateSubmitState()
            }
            5 -> {
                accountData.bankCard = url
                findViewById<ImageCloseView>(R.id.ivCloseBankPositive).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHintBankPositive).visibility = View.GONE
                Glide.with(this).load("https://www.merchant-service.example/$url")
                    .into(findViewById<ImageView>(R.id.ivBankPositive))
                // Only the front of the bank card goes to OCR. Its result fills the bank name and
                // card number and may replace the region list.
                loadBankInfo()
                updateSubmitState()
            }
            6 -> {
                accountData.bankCardBack = url
                findViewById<ImageCloseView>(R.id.ivCloseBankReverse).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHintBankReverse).visibility = View.GONE
                Glide.with(this).load("https://www.merchant-service.example/$url")
                    .into(findViewById<ImageView>(R.id.ivBankReverse))
                updateSubmitState()
            }
            // Slots 7 and 8 are the second ID block, viewNewLegalPerson. Under "对非法人私卡" they hold
            // the legal person's frontOfIdCard and backOfIdCard, the reverse of slots 2 and 3.
            7 -> {
                if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                    accountData.frontOfIdCard = url
                } else {
                    accountData.fundFrontOfIdCard = url
                }
                findViewById<ImageCloseView>(R.id.ivCloseIdCardPositiveNew).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHintIdCardPositiveNew).visibility = View.GONE
                Glide.with(this).load("https://www.merchant-service.example/$url")
                    .into(findViewById<ImageView>(R.id.ivIdCardPositiveNew))
                loadIdCardInfo()
                updateSubmitState()
            }
            8 -> {
                if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                    accountData.backOfIdCard = url
                } else {
                    accountData.fundBackOfIdCard = url
                }
                findViewById<ImageCloseView>(R.id.ivCloseIdCardReverseNew).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHintIdCardReverseNew).visibility = View.GONE
                Glide.with(this).load("https://www.merchant-service.example/$url")
                    .into(findViewById<ImageView>(R.id.ivIdCardReverseNew))
                loadIdCardInfo()
                updateSubmitState()
            }
            else -> {
                // imageType 0, or any number outside 1 to 8, stores nothing and only refreshes the
                // button state.
                updateSubmitState()
            }
        }
    }

    /**
     * Takes the same steps as uploadImage: compress, upload, then applyUploadedImage on success.
     * initPicker sends bank-card photos, slots 5 and 6, here.
     */
    private fun uploadImageAgain() {
        getLoadingDialog().show(getString(R.string.submit_post_api))
        fileUploadBean!!.filePath = ImageUtil.compressImage(fileUploadBean!!.filePath, this)
        FileUploader.uploadFile(merchantApi, object : OnResponseListener<FileUploadBean> {
            override fun onFailure(uploadBean: FileUploadBean?) {
                if (uploadBean != null) {
                    runOnUiThread { getLoadingDialog().dismiss() }
                }
            }

            override fun onSuccess(bean: FileUploadBean?) {

                runOnUiThread {
                    getLoadingDialog().dismiss()
                    ToastUtil.showCenterToast("上传成功")
                    if (bean != null) {
                        fileUploadBean!!.url = bean.url
                        applyUploadedImage(bean.url)
                    }
                }
            }
        }, fileUploadBean, handler)

    }

    /**
     * Fetches the region tree when etBank is tapped with no provinces loaded. A non-empty answer
     * is stored and opens the region picker. An empty or null data list falls back to typing the
     * branch by hand. A null response only closes the loading dialog.
     */
    private fun loadBankCities() {
        getLoadingDialog().show()
        merchantApi.loadBankCities(object : OnHttpResponseListener<List<ProvinceBean>> {
            override fun onFailure(p0: ResponseDataBean<List<ProvinceBean>>?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    // The shared error handler only runs when a message came back; otherwise the
                    // failure only closes the dialog.
                    if (null != p0 && ObjectUtils.isNotEmpty(p0.msg)) {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), p0, null)
                    }
                }
            }

            override fun onSuccess(p0: ResponseDataBean<List<ProvinceBean>>?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    if (null != p0) {
                        if (null != p0.data && (p0.data as Collection<*>).isNotEmpty()) {
                            provinces = ArrayList()
                            provinces!!.addAll(p0.data as Collection<ProvinceBean>)
                            showRegionPopup()
                        } else {
                            showInputPopup()
                        }
                    }

                }
            }

        })
    }

    /**
     * OCR for the bank-card front, using the uploaded url with the image host prefix. The
     * recognised bankName goes into etBankName, which saveData stores as accountName, and cardNo
     * into etBankCard. Each is written only when non-empty, and each write fires the TextWatcher.
     */
    private fun loadBankInfo() {
        merchantApi.loadBankCode(object : OnHttpResponseListener<PaymentBean> {
            override fun onFailure(p0: ResponseDataBean<PaymentBean>?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    if (null != p0 && ObjectUtils.isNotEmpty(p0.msg)) {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), p0, null)
                    }
                }
            }

            override fun onSuccess(p0: ResponseDataBean<PaymentBean>?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    p0?.let {
                        if (ObjectUtils.isNotEmpty(it.data.bankName)) {
                            findViewById<TextView>(R.id.etBankName).text = it.data.bankName
                        }
                        if (ObjectUtils.isNotEmpty(it.data.cardNo)) {
                            findViewById<TextView>(R.id.etBankCard).text = it.data.cardNo
                        }

                        // When the card lookup returns a city tree, it replaces provinces, so the
                        // next tap on etBank opens the picker on that tree instead of calling
                        // loadBankCities.
                        if (it.data.cityTreeSelectDTOList != null && it.data.cityTreeSelectDTOList.size > 0) {

                            provinces = ArrayList()
                            provinces?.addAll(it.data.cityTreeSelectDTOList)
                        }
                    }
                }
            }

        }, "https://www.merchant-service.example/${fileUploadBean!!.url}")

    }

    /**
     * OCR for an uploaded ID photo. The text views to fill are chosen by imageType: 7 and 8 go to
     * the "New" block, every other slot to the main block. The accountData fields are chosen
     * separately by the tvShopType label. Only non-empty recognised values are written. saveData
     * later rebuilds these accountData fields from the views, so what reaches the draft is what
     * ends up in the text views.
     */
    private fun loadIdCardInfo() {
        merchantApi.loadIdCardCode(object : OnHttpResponseListener<PaymentBean> {
            override fun onFailure(p0: ResponseDataBean<PaymentBean>?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    if (null != p0 && ObjectUtils.isNotEmpty(p0.msg)) {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), p0, null)
                    }
                }
            }

            override fun onSuccess(p0: ResponseDataBean<PaymentBean>?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    p0?.let {
                        val data = it.data
                        if (imageType == 7 || imageType == 8) {
                            if (ObjectUtils.isNotEmpty(data.name)) {
                                findViewById<TextView>(R.id.etNameNew).text = data.name
                            }
                            if (ObjectUtils.isNotEmpty(data.idCard)) {
                                findViewById<TextView>(R.id.etIdCardNew).text = data.idCard
                            }
                            if (ObjectUtils.isNotEmpty(data.idCardValidDate)) {
                                findViewById<TextView>(R.id.etIdCardTimeNew).text = data.idCardValidDate
                            }
                        } else {
                            if (ObjectUtils.isNotEmpty(data.name)) {
                                findViewById<TextView>(R.id.etName).text = data.name
                            }
                            if (ObjectUtils.isNotEmpty(data.idCard)) {
                                findViewById<TextView>(R.id.etIdCard).text = data.idCard
                            }
                            if (ObjectUtils.isNotEmpty(data.idCardValidDate)) {
                                findViewById<TextView>(R.id.etIdCardTime).text = data.idCardValidDate
                            }
                        }
                        // Under "对非法人私卡" the recognised person is stored as the fund person; for
                        // every other label, as the legal person.
                        if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                            if (ObjectUtils.isNotEmpty(data.name)) {
                                accountData.fundLegalPerson = data.name
                            }
                            if (ObjectUtils.isNotEmpty(data.idCard)) {
                                accountData.fundLegalPersonId = data.idCard
                            }
                            if (ObjectUtils.isNotEmpty(data.idCardValidDate)) {
                                accountData.fundLPersonIdCardValidDate = data.idCardValidDate
                            }
                        } else {
                            if (ObjectUtils.isNotEmpty(data.name)) {
                                accountData.legalPerson = data.name
                            }
                            if (ObjectUtils.isNotEmpty(data.idCard)) {
                                accountData.legalPersonId = data.idCard
                            }
                            if (ObjectUtils.isNotEmpty(data.idCardValidDate)) {
                                accountData.legalPersonIdCardValidDate = data.idCardValidDate
                            }
                        }
                    }
                }
            }

        }, "https://www.merchant-service.example/${fileUploadBean!!.url}")
    }

    /**
     * Loads branch names for the picked province and city, filtered by the text in etBankName. It
     * runs from the picker callback at step 3, after regionStep has been set, so the
     * showRegionPopup call in both callbacks lists banks rather than provinces.
     */
    private fun loadBankBranches() {
        getLoadingDialog().show()
        merchantApi.loadBankBranches(object : OnHttpResponseListener<List<String>> {
            override fun onFailure(p0: ResponseDataBean<List<String>>?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    // On failure the list holds only the manual-entry item, so the picker still
                    // opens and the user can go on to type the branch by hand.
                    banks = ArrayList()
                    banks!!.add(ProvinceBean().apply {
                        label = "以上都不是，手动填写"
                    })

                    showRegionPopup()
                }
            }

            override fun onSuccess(p0: ResponseDataBean<List<String>>?) {
                runOnUiThread {
                    getLoadingDialog().dismiss()
                    if (null != p0) {
                        banks = ArrayList()
                        (p0.data as List<String>).forEach { it ->
                            banks!!.add(ProvinceBean().apply {
                                label = it
                            })
                        }

                        // Added after the server names on success too. Picking this label at step
                        // 4 opens showInputPopup instead of writing the label into etBank.
                        banks!!.add(ProvinceBean().apply {
                            label = "以上都不是，手动填写"
                        })

                        showRegionPopup()
                    }

                }
            }

        }, selectedProvince!!.id, selectedCity!!.id, findViewById<EditText>(R.id.etBankName).text.toString())
    }

    /**
     * Builds the region picker once and reuses it. onIndexSelected only records the step.
     * onItemsSelected stores the chosen province and city ids. At step 3 it fetches branches; at
     * step 4 it closes the picker and either opens manual entry or puts the chosen branch label
     * into etBank. Both p0 and p1 are used with !!, so the picker must report a province and a
     * city on every selection.
     */
    private fun showRegionPopup() {
        if (null == regionPopup) {
            regionPopup = RegionPickerPopup(this@PaymentAccountOpenOneV4)
            regionPopup!!.setListener(object :
                SelectionCallback<ProvinceBean?> {
                override fun onIndexSelected(index: Int) {
                    regionStep = index
                }

                override fun onItemsSelected(
                    p0: ProvinceBean?,
                    p1: ProvinceBean?,
                    p2: ProvinceBean?,
                    index: Int
                ) {
                    selectedProvince = p0
                    selectedCity = p1
                    province = p0!!.id
                    city = p1!!.id
                    regionStep = index
                    if (index == 3) {
                        loadBankBranches()
                    }
                    if (index == 4) {
                        regionPopup!!.dismiss()
                        if (p2!!.label == "以上都不是，手动填写") {
                            showInputPopup()
                        } else {
                            findViewById<TextView>(R.id.etBank).text = p2.label
                        }

                    }
                }

            })
        }
        // regionStep is not reset in this method, so after a branch search the picker reopens on
        // the branch list until it reports a lower step. Steps 1 and 2 show the province tree.
        if (regionStep == 4 || regionStep == 3) {
            regionPopup!!.setItems(banks)
        } else {
            regionPopup!!.setItems(provinces)
        }

        if (!regionPopup!!.isShowing) {
            regionPopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /**
     * Fills the type dictionary in two passes: first from the copy cached under
     * "manage_settle_bank_type", then from the server, which also rewrites that cache. Each pass
     * picks the first entry as the default only while settleBankType is empty, so a type from the
     * draft or an earlier choice is never overwritten. initView calls it, and readSavedData calls
     * it again when the type is empty.
     */
    private fun loadDictTypes() {
        debitCardTypeList =
            UserManager.readDict("manage_settle_bank_type")
        if (debitCardTypeList != null) {
            if (accountData.settleBankType.isNullOrEmpty()) {
                accountData.settleBankType = debitCardTypeList!!.dictList[0].id
                findViewById<TextView>(R.id.tvShopType).text =
                    debitCardTypeList!!.dictList[0].value
                updateViewsByShopType()
            }
        }
        val shopDataApi = ShopDataApi()
        PublicDataApi.queryAppDict(shopDataApi,
            object : OnHttpResponseListener<List<DictTypeBean>> {
                override fun onFailure(p0: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        HttpErrorHandler.handleError(
                            MyApp.getAppContext(),
                            p0,
                            toast
                        )
                    }
                }

                override fun onSuccess(p0: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        if (null != p0!!.data) {
                            val response = p0.data

                            if (response != null && (response as List<*>).isNotEmpty()) {
                                for (item in response) {
                                    if (item != null) {
                                        if ("manage_settle_bank_type" == item.dictType) {
                                            debitCardTypeList = item
                                            UserManager.saveDict(
                                                "manage_settle_bank_type",
                                                Gson().toJson(item)
                                            )
                                            // The same default rule as the cached pass. If the
                                            // cache already set a type, a changed server order has
                                            // no effect on this screen.
                                            if (accountData.settleBankType.isNullOrEmpty()) {
                                                accountData.settleBankType =
                                                    debitCardTypeList!!.dictList[0].id
                                                findViewById<TextView>(R.id.tvShopType).text =
                                                    debitCardTypeList!!.dictList[0].value
                                                updateViewsByShopType()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            },
            "manage_settle_bank_type")
    }

    /**
     * Runs on every resume. In modes 2 and 3 the record comes from the Serializable "bean" extra;
     * otherwise from the JSON draft under accountDataV2Key, where an empty string keeps the
     * current object. It then fills the text fields and restores the type label. The mapping is
     * "1" to "对公", "2" to "对法人私卡", "3" to "对非法人私卡" and "4" to "临时账号". It finishes with the layout
     * and button refresh.
     */
    private fun readSavedData() {
        if (2 == mode || 3 == mode) {
            val arrData = intent.getSerializableExtra("bean")
            accountData = arrData as PaymentAccountDataBeanV3
        } else {
            val savedData =
                UserManager.getInstance().getValue(HoneyConstant.accountDataV2Key, "").toString()
            if (savedData.isNotEmpty()) {
                accountData = Gson().fromJson<PaymentAccountDataBeanV3>(
                    savedData,
                    PaymentAccountDataBeanV3::class.java
                )
                Logger.logError("readData : $accountData")
            }
        }

        // Each field is filled only when the record has a value, so an empty value leaves whatever
        // the view already shows.
        if (!TextUtils.isEmpty(accountData.bankName)) {
            findViewById<TextView>(R.id.etBank).text = accountData.bankName
        }
        if (!TextUtils.isEmpty(accountData.accountName)) {
            findViewById<EditText>(R.id.etBankName).setText(accountData.accountName)
        }
        if (!TextUtils.isEmpty(accountData.settleName)) {
            findViewById<EditText>(R.id.etOpenName).setText(accountData.settleName)
        }
        if (!TextUtils.isEmpty(accountData.accountNo)) {
            findViewById<EditText>(R.id.etBankCard).setText(accountData.accountNo)
        }
        // With no stored type, loadDictTypes chooses a default and sets the label, since none of
        // the cases below would.
        if (!ObjectUtils.isNotEmpty(accountData.settleBankType)) {
            loadDictTypes()
        } else {
            if ("1" == accountData.settleBankType) {
                findViewById<TextView>(R.id.tvShopType).text = "对公"
            } else {
                // Bank-card thumbnails and the reserved phone are restored only for the
                // private-card and temporary types; "对公" has no bank-card section.
                if (!TextUtils.isEmpty(accountData.bankCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankPositive).visibility =
                        View.VISIBLE
                    Glide.with(this).load("https://www.merchant-service.example/${accountData.bankCard}")
                        .into(findViewById<ImageView>(R.id.ivBankPositive))
                    findViewById<TextView>(R.id.tvHintBankPositive).visibility = View.GONE
                }
                if (!TextUtils.isEmpty(accountData.bankMobile)) {
                    findViewById<EditText>(R.id.etBankPhone).setText(accountData.bankMobile)
                }
                if (!TextUtils.isEmpty(accountData.bankCardBack)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankReverse).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tvHintBankReverse).visibility = View.GONE
                    Glide.with(this).load("https://www.merchant-service.example/${accountData.bankCardBack}")
                        .into(findViewById<ImageView>(R.id.ivBankReverse))
                }
                if ("2" == accountData.settleBankType) {
                    findViewById<TextView>(R.id.tvShopType).text = "对法人私卡"
                }
                if ("3" == accountData.settleBankType) {
                    findViewById<TextView>(R.id.tvShopType).text = "对非法人私卡"
                }
                if ("4" == accountData.settleBankType) {
                    findViewById<TextView>(R.id.tvShopType).text = "临时账号"
                }
            }
        }

        if (!TextUtils.isEmpty(accountData.authorization)) {
            findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.VISIBLE
            Glide.with(this).load("https://www.merchant-service.example/${accountData.authorization}")
                .into(findViewById<ImageView>(R.id.ivAuthorization))

        }
        // The label may have just changed, so sections and per-type fields are redrawn before the
        // button state is worked out from them.
        updateViewsByShopType()
        updateSubmitState()
    }

    /**
     * Copies the views into accountData, writes the local draft and sends the server cache.
     * Nothing happens once a submit has succeeded. The two person blocks swap roles by label.
     * Under "对非法人私卡" the "New" fields become legalPerson and the main fields become
     * fundLegalPerson; for the other labels it is the other way round. qrCodeNo is taken from the
     * extras, or cleared when that extra is absent or empty.
     */
    private fun saveData() {
        if (submitted) {
            return
        }
        accountData.province = province
        accountData.city = city
        accountData.bankName = findViewById<TextView>(R.id.etBank).text.toString()
        accountData.accountNo = findViewById<EditText>(R.id.etBankCard).text.toString()
        accountData.accountName = findViewById<EditText>(R.id.etBankName).text.toString()
        accountData.settleName = findViewById<EditText>(R.id.etOpenName).text.toString()
        accountData.bankMobile = null
        if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
            accountData.legalPerson = findViewById<EditText>(R.id.etNameNew).text.toString()
            accountData.legalPersonId = findViewById<EditText>(R.id.etIdCardNew).text.toString()
            accountData.legalPersonIdCardValidDate = findViewById<TextView>(R.id.etIdCardTimeNew).text.toString()
            accountData.fundLegalPerson = findViewById<EditText>(R.id.etName).text.toString()
            accountData.fundLegalPersonId = findViewById<EditText>(R.id.etIdCard).text.toString()
            accountData.fundLPersonIdCardValidDate = findViewById<TextView>(R.id.etIdCardTime).text.toString()
        } else {
            accountData.legalPerson = findViewById<EditText>(R.id.etName).text.toString()
            accountData.legalPersonId = findViewById<EditText>(R.id.etIdCard).text.toString()
            accountData.legalPersonIdCardValidDate = findViewById<TextView>(R.id.etIdCardTime).text.toString()
            accountData.fundLegalPerson = findViewById<EditText>(R.id.etNameNew).text.toString()
            accountData.fundLegalPersonId = findViewById<EditText>(R.id.etIdCardNew).text.toString()
            accountData.fundLPersonIdCardValidDate = findViewById<TextView>(R.id.etIdCardTimeNew).text.toString()
        }
        accountData.bankMobile = findViewById<EditText>(R.id.etBankPhone).text.toString()
        if (null != getIntent().getExtras() && !TextUtils.isEmpty(
                getIntent().getExtras()!!.getString("qrCodeNo", "")
            )
        ) {
            accountData.qrCodeNo = getIntent().getExtras()!!.getString("qrCodeNo", "")
        } else {
            accountData.qrCodeNo = null
        }
        Logger.logError("saveData : $accountData")
        // The local draft is kept only for modes other than 2 and 3, matching where readSavedData
        // reads from.
        if (2 != mode && 3 != mode) {
            UserManager.getInstance()
                .putValue(HoneyConstant.accountDataV2Key, Gson().toJson(accountData))
        }
        cacheRegistered(Gson().toJson(accountData))
        // The fund fields are cleared only after the draft and cache have been written. So the
        // draft keeps them, while the object that submit() sends has them empty for every label
        // except "对非法人私卡".
        if (findViewById<TextView>(R.id.tvShopType).text.toString() != "对非法人私卡") {
            accountData.fundLegalPerson = null
            accountData.fundLegalPersonId = null
            accountData.fundLPersonIdCardValidDate = null
        }
    }

    /**
     * Enables submit only when every field and image the current label needs is filled. "对公" needs
     * the permit photo and no bank-card photos. "对法人私卡" and "临时账号" need the reserved phone and
     * both card sides. "对非法人私卡" adds the "New" text fields, both fund ID photos and the
     * authorization, four ID photos in all. An empty label disables the button. Any other label
     * leaves it as it was.
     */
    private fun updateSubmitState() {
        val submitButton = findViewById<TextView>(R.id.btnSubmit)
        when (findViewById<TextView>(R.id.tvShopType).text.toString()) {
            "" -> {
                submitButton.isEnabled = false
            }
            "对公" -> {
                submitButton.isEnabled =
                    findViewById<EditText>(R.id.etName).text.toString().isNotEmpty()
                            && findViewById<EditText>(R.id.etIdCard).text.toString().isNotEmpty()
                            && findViewById<TextView>(R.id.etIdCardTime).text.toString().isNotEmpty()
                            && findViewById<EditText>(R.id.etBankName).text.toString()
                        .isNotEmpty()
                            && findViewById<EditText>(R.id.etOpenName).text.toString()
                        .isNotEmpty()
                            && findViewById<EditText>(R.id.etBankCard).text.toString()
                        .isNotEmpty()
                            && findViewById<TextView>(R.id.etBank).text.toString().isNotEmpty()
                            && !ObjectUtils.isEmpty(accountData.frontOfIdCard)
                            && !ObjectUtils.isEmpty(accountData.backOfIdCard)
                            && !ObjectUtils.isEmpty(accountData.permitForBankAccount)
            }
            "对法人私卡", "临时账号" -> {
                submitButton.isEnabled =
                    findViewById<EditText>(R.id.etName).text.toString().isNotEmpty()
                            && findViewById<EditText>(R.id.etIdCard).text.toString().isNotEmpty()
                            && findViewById<TextView>(R.id.etIdCardTime).text.toString().isNotEmpty()
                            && findViewById<EditText>(R.id.etBankName).text.toString()
                        .isNotEmpty()
                            && findViewById<EditText>(R.id.etOpenName).text.toString()
                        .isNotEmpty()
                            && findViewById<EditText>(R.id.etBankCard).text.toString()
                        .isNotEmpty()
                            && findViewById<TextView>(R.id.etBank).text.toString().isNotEmpty()
                            && findViewById<EditText>(R.id.etBankPhone).text.toString()
                        .isNotEmpty()
                            && !ObjectUtils.isEmpty(accountData.frontOfIdCard)
                            && !ObjectUtils.isEmpty(accountData.backOfIdCard)
                            && !ObjectUtils.isEmpty(accountData.bankCard)
                            && !ObjectUtils.isEmpty(accountData.bankCardBack)
            }
            "对非法人私卡" -> {
                submitButton.isEnabled =
                    findViewById<EditText>(R.id.etName).text.toString().isNotEmpty()
                            && findViewById<EditText>(R.id.etIdCard).text.toString().isNotEmpty()
                            && findViewById<TextView>(R.id.etIdCardTime).text.toString().isNotEmpty()
                            && findViewById<EditText>(R.id.etBankName).text.toString()
                        .isNotEmpty()
                            && findViewById<EditText>(R.id.etOpenName).text.toString()
                        .isNotEmpty()
                            && findViewById<EditText>(R.id.etBankCard).text.toString()
                        .isNotEmpty()
                            && findViewById<TextView>(R.id.etBank).text.toString().isNotEmpty()
                            && findViewById<EditText>(R.id.etBankPhone).text.toString()
                        .isNotEmpty()
                            && findViewById<EditText>(R.id.etIdCardNew).text.toString()
                        .isNotEmpty()
                            && findViewById<TextView>(R.id.etIdCardTimeNew).text.toString()
                        .isNotEmpty()
                            && findViewById<EditText>(R.id.etNameNew).text.toString()
                        .isNotEmpty()
                            && !ObjectUtils.isEmpty(accountData.frontOfIdCard)
                            && !ObjectUtils.isEmpty(accountData.backOfIdCard)
                            && !ObjectUtils.isEmpty(accountData.bankCard)
                            && !ObjectUtils.isEmpty(accountData.bankCardBack)
                            && !ObjectUtils.isEmpty(accountData.fundFrontOfIdCard)
                            && !ObjectUtils.isEmpty(accountData.fundBackOfIdCard)
                            && !ObjectUtils.isEmpty(accountData.authorization)
            }
            else -> {
            }
        }
    }

    /**
     * Posts accountData to the endpoint chosen by mode, showing the loading dialog. Every success
     * sets submitted first, so the onPause after finish() leaves the draft alone. Then it sets
     * result code 2 and finishes. Every failure only closes the dialog and passes the response to
     * the shared error handler.
     */
    private fun submit() {
        getLoadingDialog().show(getString(R.string.submit_post_api))
        if (1 == mode) {
            merchantApi.editMerchantRegistered(object : OnHttpResponseListener<Any> {
                override fun onFailure(p0: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), p0, null)
                    }
                }

                override fun onSuccess(p0: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        ToastUtil.showCenterToast("提交成功")
                        setSubmitted(true)

                        // Modes 1 and the default open a follow-up screen chosen by the qrCodeNo
                        // extra: a non-empty one opens PaymentAccountOpenSubmitV3, otherwise
                        // PaymentAccountOpenSubmit.
                        if (null != getIntent().getExtras()) {
                            if (!TextUtils.isEmpty(getIntent().getExtras()!!.getString("qrCodeNo", ""))) {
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
        } else if (2 == mode) {
            merchantApi.addChainShop(object : OnHttpResponseListener<Any> {
                override fun onFailure(p0: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), p0, null)
                    }
                }

                override fun onSuccess(p0: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        ToastUtil.showCenterToast("提交成功")
                        setSubmitted(true)

                        setResult(2)
                        finish()
                    }
                }

            }, accountData)
        } else if (3 == mode) {
            merchantApi.putChainShop(object : OnHttpResponseListener<Any> {
                override fun onFailure(p0: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), p0, null)
                    }
                }

                override fun onSuccess(p0: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        ToastUtil.showCenterToast("提交成功")
                        setSubmitted(true)

                        setResult(2)
                        finish()
                    }
                }

            }, accountData)
        } else {
            merchantApi.submitMerchantRegistered(object : OnHttpResponseListener<Any> {
                override fun onFailure(p0: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), p0, null)
                    }
                }

                override fun onSuccess(p0: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        ToastUtil.showCenterToast("提交成功")
                        setSubmitted(true)

                        // Only this branch builds a bundle. It carries merchantId when present,
                        // and only the PaymentAccountOpenSubmitV2 route receives it.
                        val bundle = Bundle()
                        if (!TextUtils.isEmpty(accountData.merchantId)) {
                            bundle.putString("merchantId", accountData.merchantId)
                        }

                        if (null != getIntent().getExtras()) {
                            if (!TextUtils.isEmpty(getIntent().getExtras()!!.getString("qrCodeNo", ""))) {
                                openActivity(PaymentAccountOpenSubmitV3::class.java, null)
                            } else {
                                openActivity(PaymentAccountOpenSubmit::class.java, null)
                            }
                        } else {
                            openActivity(PaymentAccountOpenSubmitV2::class.java, bundle)
                        }
                        setResult(2)
                        finish()
                    }
                }

            }, accountData)
        }
    }

    /**
     * Switches the form to the current label. It sets the bank section title and hints and shows
     * or hides the permit, bank-card, phone, authorization and second-person sections. It then
     * redraws thumbnails and person fields from accountData, so text typed since the last saveData
     * is replaced by the stored values. Unknown labels change nothing.
     */
    private fun updateViewsByShopType() {
        when (findViewById<TextView>(R.id.tvShopType).text.toString()) {
            "对公" -> {
                val titleView = findViewById<TextView>(R.id.tvTitleHintBank)
                titleView.text = "收款公户信息"
                findViewById<EditText>(R.id.etBankName).hint = "请输入银行名称"
                findViewById<EditText>(R.id.etBankCard).hint = "请输入开户行卡号"
                findViewById<LinearLayout>(R.id.viewOpen).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewBank).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewBankPhone).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewNewLegalPerson).visibility = View.GONE
                // The permit thumbnail is loaded only when set. Clearing it is left to the close
                // handler, which puts the add icon back.
                if (ObjectUtils.isNotEmpty(accountData.permitForBankAccount)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.merchant-service.example/${accountData.permitForBankAccount}")
                        .into(findViewById<ImageView>(R.id.ivBankCard))
                }
                if (!TextUtils.isEmpty(accountData.frontOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.GONE
                    Glide.with(this).load("https://www.merchant-service.example/${accountData.frontOfIdCard}")
                        .into(findViewById<ImageView>(R.id.ivIdCardPositive))
                } else {
                    findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivIdCardPositive).setImageResource(R.drawable.ic_bg_sfz_zhengmian)
                }
                if (!TextUtils.isEmpty(accountData.backOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.GONE
                    Glide.with(this).load("https://www.merchant-service.example/${accountData.backOfIdCard}")
                        .into(findViewById<ImageView>(R.id.ivIdCardReverse))
                } else {
                    findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivIdCardReverse).setImageResource(R.drawable.ic_bg_sfz_fanmian)
                }

                if (!TextUtils.isEmpty(accountData.legalPerson)) {
                    findViewById<EditText>(R.id.etName).setText(accountData.legalPerson)
                } else {
                    findViewById<EditText>(R.id.etName).setText("")
                }
                if (!TextUtils.isEmpty(accountData.legalPersonId)) {
                    findViewById<EditText>(R.id.etIdCard).setText(accountData.legalPersonId)
                } else {
                    findViewById<EditText>(R.id.etIdCard).setText("")
                }

                if (!TextUtils.isEmpty(accountData.legalPersonIdCardValidDate)) {
                    findViewById<TextView>(R.id.etIdCardTime).text =
                        accountData.legalPersonIdCardValidDate
                } else {
                    findViewById<TextView>(R.id.etIdCardTime).text = ""
                }
            }
            "对法人私卡", "临时账号" -> {
                val titleView = findViewById<TextView>(R.id.tvTitleHintBank)
                titleView.text = "法人银行卡信息"
                findViewById<EditText>(R.id.etBankName).hint = "上传银行卡图片后自动识别"
                findViewById<EditText>(R.id.etBankCard).hint = "上传银行卡图片后自动识别"
                findViewById<LinearLayout>(R.id.viewOpen).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewBank).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewBankPhone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewNewLegalPerson).visibility = View.GONE
                if (ObjectUtils.isNotEmpty(accountData.bankCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankPositive).visibility =
                        View.VISIBLE
                    Glide.with(this).load("https://www.merchant-service.example/${accountData.bankCard}")
                        .into(findViewById<ImageView>(R.id.ivBankPositive))
                }
                if (ObjectUtils.isNotEmpty(accountData.bankCardBack)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankReverse).visibility =
                        View.VISIBLE
                    Glide.with(this).load("https://www.merchant-service.example/${accountData.bankCardBack}")
                        .into(findViewById<ImageView>(R.id.ivBankReverse))
                }

                if (!TextUtils.isEmpty(accountData.legalPerson)) {
                    findViewById<EditText>(R.id.etName).setText(accountData.legalPerson)
                } else {
                    findViewById<EditText>(R.id.etName).setText("")
                }
                if (!TextUtils.isEmpty(accountData.legalPersonId)) {
                    findViewById<EditText>(R.id.etIdCard).setText(accountData.legalPersonId)
                } else {
                    findViewById<EditText>(R.id.etIdCard).setText("")
                }

                if (!TextUtils.isEmpty(accountData.legalPersonIdCardValidDate)) {
                    findViewById<TextView>(R.id.etIdCardTime).text =
                        accountData.legalPersonIdCardValidDate
                } else {
                    findViewById<TextView>(R.id.etIdCardTime).text = ""
                }

                if (!TextUtils.isEmpty(accountData.frontOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.GONE
                    Glide.with(this).load("https://www.merchant-service.example/${accountData.frontOfIdCard}")
                        .into(findViewById<ImageView>(R.id.ivIdCardPositive))
                } else {
                    // An empty slot also gets its hint shown, its close view hidden and the
                    // placeholder drawable, so switching from a type that had an image in this
                    // view leaves no stale thumbnail.
                    findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.VISIBLE
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivIdCardPositive).setImageResource(R.drawable.ic_bg_sfz_zhengmian)
                }
                if (TextUtils.isEmpty(accountData.backOfIdCard)) {
                    findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.VISIBLE
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivIdCardReverse).setImageResource(R.drawable.ic_bg_sfz_fanmian)

                } else {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.GONE
                    Glide.with(this).load("https://www.merchant-service.example/${accountData.backOfIdCard}")
                        .into(findViewById<ImageView>(R.id.ivIdCardReverse))
                }
            }
            "对非法人私卡" -> {
                val titleView = findViewById<TextView>(R.id.tvTitleHintBank)
                titleView.text = "收款人银行卡信息"
                findViewById<EditText>(R.id.etBankName).hint = "上传银行卡图片后自动识别"
                findViewById<EditText>(R.id.etBankCard).hint = "上传银行卡图片后自动识别"
                findViewById<LinearLayout>(R.id.viewOpen).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewBank).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewBankPhone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewNewLegalPerson).visibility = View.VISIBLE
                if (ObjectUtils.isNotEmpty(accountData.authorization)) {
                    findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.VISIBLE
                    Glide.with(this)
                        .load("https://www.merchant-service.example/${accountData.authorization}")
                        .into(findViewById<ImageView>(R.id.ivAuthorization))
                }
                if (ObjectUtils.isNotEmpty(accountData.bankCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankPositive).visibility =
                        View.VISIBLE
                    Glide.with(this).load("https://www.merchant-service.example/${accountData.bankCard}")
                        .into(findViewById<ImageView>(R.id.ivBankPositive))
                }
                if (ObjectUtils.isNotEmpty(accountData.bankCardBack)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankReverse).visibility =
                        View.VISIBLE
                    Glide.with(this).load("https://www.merchant-service.example/${accountData.bankCardBack}")
                        .into(findViewById<ImageView>(R.id.ivBankReverse))
                }

                // Under this label the "New" block shows the legal person and the main block the
                // fund person, the same mapping saveData and applyUploadedImage use.
                if (!TextUtils.isEmpty(accountData.legalPerson)) {
                    findViewById<EditText>(R.id.etNameNew).setText(accountData.legalPerson)
                } else {
                    findViewById<EditText>(R.id.etNameNew).setText("")
                }
                if (!TextUtils.isEmpty(accountData.legalPersonId)) {
                    findViewById<EditText>(R.id.etIdCardNew).setText(accountData.legalPersonId)
                } else {
                    findViewById<EditText>(R.id.etIdCardNew).setText("")
                }
                if (!TextUtils.isEmpty(accountData.legalPersonIdCardValidDate)) {
                    findViewById<TextView>(R.id.etIdCardTimeNew).text =
                        accountData.legalPersonIdCardValidDate
                } else {
                    findViewById<TextView>(R.id.etIdCardTimeNew).text = ""
                }

                if (!TextUtils.isEmpty(accountData.fundLegalPerson)) {
                    findViewById<EditText>(R.id.etName).setText(accountData.fundLegalPerson)
                } else {
                    findViewById<EditText>(R.id.etName).setText("")
                }
                if (!TextUtils.isEmpty(accountData.fundLegalPersonId)) {
                    findViewById<EditText>(R.id.etIdCard).setText(accountData.fundLegalPersonId)
                } else {
                    findViewById<EditText>(R.id.etIdCard).setText("")
                }
                if (!TextUtils.isEmpty(accountData.fundLPersonIdCardValidDate)) {
                    findViewById<TextView>(R.id.etIdCardTime).text =
                        accountData.fundLPersonIdCardValidDate
                } else {
                    findViewById<TextView>(R.id.etIdCardTime).text = ""
                }
                // The main ID slots show the fund person's photos here, while the "New" slots
                // below show frontOfIdCard and backOfIdCard.
                if (!TextUtils.isEmpty(accountData.fundFrontOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.GONE
                    Glide.with(this)
                        .load("https://www.merchant-service.example/${accountData.fundFrontOfIdCard}")
                        .into(findViewById<ImageView>(R.id.ivIdCardPositive))
                } else {
                    findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.VISIBLE
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivIdCardPositive).setImageResource(R.drawable.ic_bg_sfz_zhengmian)
                }
                if (!TextUtils.isEmpty(accountData.fundBackOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.GONE
                    Glide.with(this)
                        .load("https://www.merchant-service.example/${accountData.fundBackOfIdCard}")
                        .into(findViewById<ImageView>(R.id.ivIdCardReverse))
                } else {
                    findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.VISIBLE
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivIdCardReverse).setImageResource(R.drawable.ic_bg_sfz_fanmian)
                }
                if (!TextUtils.isEmpty(accountData.frontOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositiveNew).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardPositiveNew).visibility = View.GONE
                    Glide.with(this)
                        .load("https://www.merchant-service.example/${accountData.frontOfIdCard}")
                        .into(findViewById<ImageView>(R.id.ivIdCardPositiveNew))
                } else {
                    findViewById<TextView>(R.id.tvHintIdCardPositiveNew).visibility = View.VISIBLE
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositiveNew).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivIdCardPositiveNew).setImageResource(R.drawable.ic_bg_sfz_zhengmian)
                }
                if (!TextUtils.isEmpty(accountData.backOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverseNew).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardReverseNew).visibility = View.GONE
                    Glide.with(this)
                        .load("https://www.merchant-service.example/${accountData.backOfIdCard}")
                        .into(findViewById<ImageView>(R.id.ivIdCardReverseNew))
                } else {
                    findViewById<TextView>(R.id.tvHintIdCardReverseNew).visibility = View.VISIBLE
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverseNew).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivIdCardReverseNew).setImageResource(R.drawable.ic_bg_sfz_fanmian)
                }
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_open_one_v4
    }

    /**
     * Reads mode first; the "!!" means the activity must be started with extras. It then wires
     * every click, close and text listener and starts the dictionary load. The submit handler
     * checks fields in a fixed order and stops at the first empty one with its own toast, so the
     * user sees one message at a time.
     */
    override fun initView() {
        mode = intent.extras!!.getInt("flag", 0)
        findViewById<TextView>(R.id.tvShopType).setOnClickListener {
            showShopTypePicker()
        }
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            if (findViewById<EditText>(R.id.etName).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("法人名字不能为空")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.etIdCard).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("法人身份证号不能为空")
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.etIdCardTime).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("法人身份证号有效期不能为空")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.etOpenName).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("开户不能为空")
                return@setOnClickListener
            }
            // "对公" checks the branch, account number and bank name. Every other label checks the
            // card number, branch and reserved phone, and "对非法人私卡" adds the three payee fields.
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对公") {
                if (findViewById<TextView>(R.id.etBank).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("所属开户行支行不能为空")
                    return@setOnClickListener
                }
                if (findViewById<EditText>(R.id.etBankCard).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("开户行卡号不能为空")
                    return@setOnClickListener
                }
                if (findViewById<EditText>(R.id.etBankName).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("银行名称不能为空")
                    return@setOnClickListener
                }
            } else {
                if (findViewById<EditText>(R.id.etBankCard).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("银行卡号不能为空")
                    return@setOnClickListener
                }

                if (findViewById<TextView>(R.id.etBank).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("银行支行名称不能为空")
                    return@setOnClickListener
                }
                if (findViewById<EditText>(R.id.etBankPhone).text.toString().isEmpty()) {
                    ToastUtil.showCenterToast("银行预留手机号不能为空")
                    return@setOnClickListener
                }

                if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                    if (findViewById<EditText>(R.id.etNameNew).text.toString().isEmpty()) {
                        ToastUtil.showCenterToast("收款人名字不能为空")
                        return@setOnClickListener
                    }
                    if (findViewById<EditText>(R.id.etIdCardNew).text.toString().isEmpty()) {
                        ToastUtil.showCenterToast("收款人身份证号不能为空")
                        return@setOnClickListener
                    }
                    if (findViewById<TextView>(R.id.etIdCardTimeNew).text.toString().isEmpty()) {
                        ToastUtil.showCenterToast("收款人身份证号有效期不能为空")
                        return@setOnClickListener
                    }
                }
            }

            // saveData runs before the per-type clearing below, so the draft it writes keeps all
            // uploaded images. accountData itself stays cleared until the next readSavedData
            // reloads the draft.
            saveData()
            // Drops image urls that do not belong to the chosen type. For example, "对公" keeps
            // frontOfIdCard, backOfIdCard and permitForBankAccount but sends no bank-card,
            // authorization or fund ID images.
            if("对公" == findViewById<TextView>(R.id.tvShopType).text.toString()) {
                accountData.bankCard = null
                accountData.bankCardBack = null
                accountData.authorization = null
                accountData.fundFrontOfIdCard = null
                accountData.fundBackOfIdCard = null
            } else {
                accountData.permitForBankAccount = null
                if("对法人私卡" == findViewById<TextView>(R.id.tvShopType).text.toString()) {
                    accountData.authorization = null
                    accountData.fundFrontOfIdCard = null
                    accountData.fundBackOfIdCard = null
                } else if("临时账号" == findViewById<TextView>(R.id.tvShopType).text.toString()) {
                    accountData.authorization = null
                    accountData.fundFrontOfIdCard = null
                    accountData.fundBackOfIdCard = null
                }
            }
            // Marks a normal submit, as opposed to the skip path's "1".
            accountData.isSkip = "2"
            submit()
        }
        findViewById<TextView>(R.id.btnSkip).setOnClickListener { view ->
            showAssetsPopup(view)
        }

        // Each image tap sets imageType before previewImage, because a pick started from here
        // reports back through applyUploadedImage, which uses that number to choose the field.
        findViewById<ImageView>(R.id.ivBankCard).setOnClickListener { view ->
            imageType = 1
            previewImage(accountData.permitForBankAccount, view)
        }
        findViewById<ImageView>(R.id.ivBankPositive).setOnClickListener { view ->
            imageType = 5
            previewImage(accountData.bankCard, view)
        }
        // Which stored url decides between preview and pick follows the label, matching where
        // applyUploadedImage stores slot 2.
        findViewById<ImageView>(R.id.ivIdCardPositive).setOnClickListener { view ->
            imageType = 2
            previewImage(
                if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") accountData.fundFrontOfIdCard else accountData.frontOfIdCard,
                view
            )
        }
        findViewById<ImageView>(R.id.ivIdCardReverse).setOnClickListener { view ->
            imageType = 3
            previewImage(
                if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") accountData.fundBackOfIdCard else accountData.backOfIdCard,
                view
            )
        }
        findViewById<ImageView>(R.id.ivAuthorization).setOnClickListener { view ->
            imageType = 4
            previewImage(accountData.authorization, view)
        }
        // Close handlers clear the stored url, put back the placeholder, hide the close view and
        // show the hint where the slot has one, then refresh the button. Nothing is deleted on the
        // server.
        findViewById<ImageCloseView>(R.id.ivCloseBankCard).setOnClickListener {
            accountData.permitForBankAccount = null
            (findViewById<ImageView>(R.id.ivBankCard)).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitState()
        }

        findViewById<ImageCloseView>(R.id.ivCloseBankPositive).setOnClickListener {
            accountData.bankCard = null
            (findViewById<ImageView>(R.id.ivBankPositive)).setImageResource(R.drawable.ic_bg_yhk_zhengmian)
            findViewById<ImageCloseView>(R.id.ivCloseBankPositive).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintBankPositive).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitState()
        }

        // The field cleared follows the label in the same way as the upload mapping for slot 2, so
        // clearing and uploading always touch the same field.
        findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).setOnClickListener {
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                accountData.fundFrontOfIdCard = null
            } else {
                accountData.frontOfIdCard = null
            }
            (findViewById<ImageView>(R.id.ivIdCardPositive)).setImageResource(R.drawable.ic_bg_sfz_zhengmian)
            findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitState()
        }

        findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).setOnClickListener {
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                accountData.fundBackOfIdCard = null
            } else {
                accountData.backOfIdCard = null
            }

            (findViewById<ImageView>(R.id.ivIdCardReverse)).setImageResource(R.drawable.ic_bg_sfz_fanmian)
            findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitState()
        }

        findViewById<ImageCloseView>(R.id.ivCloseAuthorization).setOnClickListener {
            accountData.authorization = null
            (findViewById<ImageView>(R.id.ivAuthorization)).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitState()
        }

        findViewById<ImageView>(R.id.ivBankReverse).setOnClickListener { view ->
            imageType = 6
            previewImage(accountData.bankCardBack, view)
        }
        findViewById<ImageView>(R.id.ivIdCardPositiveNew).setOnClickListener { view ->
            imageType = 7
            previewImage(
                if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") accountData.frontOfIdCard else accountData.fundFrontOfIdCard,
                view
            )
        }
        findViewById<ImageView>(R.id.ivIdCardReverseNew).setOnClickListener { view ->
            imageType = 8
            previewImage(
                if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") accountData.backOfIdCard else accountData.fundBackOfIdCard,
                view
            )
        }
        findViewById<ImageCloseView>(R.id.ivCloseBankReverse).setOnClickListener {
            accountData.bankCardBack = null
            (findViewById<ImageView>(R.id.ivBankReverse)).setImageResource(R.drawable.ic_bg_yhk_zhengmian)
            findViewById<ImageCloseView>(R.id.ivCloseBankReverse).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintBankReverse).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitState()
        }
        // Slot 7 clears the legal person's front under "对非法人私卡" and the fund person's front under
        // any other label, the reverse of slot 2.
        findViewById<ImageCloseView>(R.id.ivCloseIdCardPositiveNew).setOnClickListener {
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                accountData.frontOfIdCard = null
            } else {
                accountData.fundFrontOfIdCard = null
            }
            (findViewById<ImageView>(R.id.ivIdCardPositiveNew)).setImageResource(R.drawable.ic_bg_sfz_zhengmian)
            findViewById<ImageCloseView>(R.id.ivCloseIdCardPositiveNew).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintIdCardPositiveNew).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitState()
        }
        findViewById<ImageCloseView>(R.id.ivCloseIdCardReverseNew).setOnClickListener {
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                accountData.backOfIdCard = null
            } else {
                accountData.fundBackOfIdCard = null
            }
            (findViewById<ImageView>(R.id.ivIdCardReverseNew)).setImageResource(R.drawable.ic_bg_sfz_fanmian)
            findViewById<ImageCloseView>(R.id.ivCloseIdCardReverseNew).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintIdCardReverseNew).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitState()
        }
        // Tapping the branch field loads the region tree first when none is held, and otherwise
        // reopens the picker at its last step.
        findViewById<TextView>(R.id.etBank).setOnClickListener {
            if (provinces == null
                || provinces?.size!! <= 0
            ) {
                loadBankCities()
            } else {
                showRegionPopup()
            }
        }
        // These are the fields updateSubmitState reads; a field left out here would not update the
        // button as the user types.
        findViewById<TextView>(R.id.etBank).addTextChangedListener(this)
        findViewById<EditText>(R.id.etName).addTextChangedListener(this)
        findViewById<EditText>(R.id.etIdCard).addTextChangedListener(this)
        findViewById<TextView>(R.id.etIdCardTime).addTextChangedListener(this)
        findViewById<EditText>(R.id.etBankCard).addTextChangedListener(this)
        findViewById<EditText>(R.id.etBankName).addTextChangedListener(this)
        findViewById<EditText>(R.id.etOpenName).addTextChangedListener(this)
        findViewById<EditText>(R.id.etBankPhone).addTextChangedListener(this)
        findViewById<EditText>(R.id.etNameNew).addTextChangedListener(this)
        findViewById<EditText>(R.id.etIdCardNew).addTextChangedListener(this)
        findViewById<TextView>(R.id.etIdCardTimeNew).addTextChangedListener(this)
        loadDictTypes()
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * Every keystroke re-checks the whole form; the check only reads views and accountData.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        updateSubmitState()
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    /**
     * Picker and crop results come back through the activity and are handed to the current
     * PickCropHandler, which ends in onImagePath.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (pickCropHandler != null) {
            pickCropHandler!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Builds the picker whose result flows into the upload path. Each crop target Uri gets a new
     * timestamp name, so one pick does not overwrite the file of another.
     */
    private fun initPicker() {
        pickCropHandler = object : PickCropHandler(
            this,
            FileUtil.getCropImageUri(this, System.currentTimeMillis().toString() + "")
        ) {
            override fun onImagePath(resultPath: String) {
                val imgFile = File(resultPath)
                // Files over UploadSizeLimit.maxSize() are rejected with a toast and never
                // uploaded. For example, with a 5 MB limit a 6 MB crop stops here.
                if (imgFile.exists() && imgFile.length() > UploadSizeLimit.maxSize()) {
                    ToastUtil.showToastText(
                        toast,
                        MyApp.getAppContext(),
                        -1,
                        getString(
                            R.string.upload_photo_size_out_error,
                            UploadSizeLimit.maxSizeText()
                        ),
                        true
                    )
                    return
                }

                // The url starts empty and is filled only when the upload succeeds. The loading
                // dialog shows from the upload call until its reply.
                fileUploadBean = FileUploadBean(resultPath, "")
                Logger.logError("fileUploadBean : ${fileUploadBean!!.filePath}")
                // Bank-card slots 5 and 6 go through uploadImageAgain; every other slot goes
                // through uploadImage.
                if (imageType != 5 && imageType != 6) {
                    uploadImage()
                } else {
                    uploadImageAgain()
                }

            }
        }
        pickCropHandler!!.setLaunchCrop(false)
    }

    /**
     * Every return to the screen, including from the photo picker, reloads the form from the draft
     * or intent bean that onPause and saveData kept current.
     */
    override fun onResume() {
        super.onResume()
        readSavedData()
    }

    /**
     * Saves on every pause so a later readSavedData in onResume sees the latest typing; after a
     * successful submit the submitted flag makes this a no-op.
     */
    override fun onPause() {
        super.onPause()
        saveData()
    }

    /**
     * Returns the live record, not a copy, so a caller's changes show up in the next saveData and
     * submit.
     */
    fun getAccountData(): PaymentAccountDataBeanV3 {
        return accountData
    }

    fun getDebitCardTypeList(): DictTypeBean? {
        return debitCardTypeList
    }

    fun getImageType(): Int {
        return imageType
    }

    fun setImageType(imageType: Int) {
        this.imageType = imageType
    }

    fun setDebitCardTypeList(debitCardTypeList: DictTypeBean?) {
        this.debitCardTypeList = debitCardTypeList
    }

    /**
     * Called with true by each submit success; once set, saveData stops writing for the rest of
     * this activity's life.
     */
    fun setSubmitted(submitted: Boolean) {
        this.submitted = submitted
    }
}
