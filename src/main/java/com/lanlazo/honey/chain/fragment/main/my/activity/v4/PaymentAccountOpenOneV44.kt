/*
 * Collects a merchant's settlement-account details on one screen. The settlement type shown in
 * tvShopType decides four things: which form sections are visible, which text fields and images
 * updateSubmitButton requires, where ID fields and images are stored in accountData, and which
 * fields the submit handler nulls. Picked images are compressed and uploaded. The returned
 * relative path goes into the accountData slot named by imageType, and ID and bank-card uploads
 * then call server recognition to fill text fields. accountData is written as JSON to UserManager
 * in onPause and read back in onResume, so the draft survives the image picker and leaving the
 * screen; submit posts it and opens a follow-up screen.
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
import com.wynsbin.vciv.SoftInputUtils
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
 * Registers itself as the TextWatcher of the form's text fields, so any edit reaches onTextChanged
 * and re-evaluates the submit button.
 */
class PaymentAccountOpenOneV44 : BaseActivity(), TextWatcher {

    /**
     * Working copy of the form. restoreSavedData replaces the whole object whenever a stored JSON
     * draft exists, so a reference taken before a resume is not the instance this class later
     * edits. Other classes can read it, but the private setter limits assignment to this class.
     */
    var accountData = PaymentAccountDataBeanV3()
        private set
    /**
     * Client for submit, image upload, card and ID recognition, and the branch lookups.
     * loadSettleBankTypes builds its own ShopDataApi instead.
     */
    private var httpClient = MerchantHttpApi()

    /**
     * The image being uploaded. The picker callback sets it with an empty url, upload success
     * fills the url, and the recognition calls build their request from that url, so a new pick
     * replaces what they read.
     */
    private var uploadFile: FileUploadBean? = null
    /**
     * Image slot for the next picked image, set by the thumbnail taps. Slot 1 is the account
     * permit, 2 and 3 the main ID front and back, 4 the authorization, 5 and 6 the bank card front
     * and back, and 7 and 8 the second ("New") ID front and back. It is read again when the upload
     * finishes and when ID recognition returns.
     */
    var imageType = 0
    /**
     * Settlement-type dictionary, read first from the UserManager cache and then refreshed from
     * the server. showShopTypePicker does nothing while it is null.
     */
    var settleDictType: DictTypeBean? = null
    /**
     * Created on first use and reused afterwards, so its selection callback is bound once.
     */
    private var shopTypePopup: BottomListPopup? = null
    /**
     * Rebuilt on every openImagePicker call; onActivityResult forwards to whichever instance is
     * current.
     */
    private var imagePicker: PickCropHandler? = null
    private var handler: Handler? = null
    /**
     * Set to true after a successful resubmission. From then on saveData returns at once, so the
     * onPause that follows finish() leaves the stored draft as it was.
     */
    var submitted: Boolean = false

    /**
     * Province/city tree for the branch picker. loadBranchList or bank-card recognition fills it,
     * and whether it is non-empty decides if tapping etBank fetches the tree or shows the picker
     * directly.
     */
    private var provinceList: ArrayList<ProvinceBean>? = null
    /**
     * Branch names for the chosen city, with the manual-entry item last. The picker shows this
     * list at levels 3 and 4.
     */
    private var bankNameList: ArrayList<ProvinceBean>? = null
    /**
     * Last province and city reported by the region picker. fetchBankNames reads their ids, so
     * they must be set before level 3 is reached.
     */
    private var province: ProvinceBean? = null
    private var city: ProvinceBean? = null
    /**
     * Despite the names, these hold the picked province and city ids. saveData copies them into
     * accountData.province and accountData.city, and they stay null until the picker reports a
     * choice in this activity instance.
     */
    private var provinceName: String? = null
    private var cityName: String? = null
    /**
     * Depth the region picker last reported, starting at 1. When it is 3 or 4, showAreaPicker
     * shows bankNameList instead of provinceList.
     */
    private var provinceLevel = 1
    private var areaPicker: RegionPickerPopup? = null

    /**
     * Dialog for typing a branch by hand. It is created once in showInputPopup and writes its
     * result into etBank.
     */
    private var inputPopup: InputDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_open_one_v44
    }

    /**
     * Wires the type picker, the submit button, the image thumbnails and delete buttons, and the
     * branch field. It then attaches the text watcher to the form fields and finally loads the
     * settlement-type dictionary, which can set the default type and lay out the form.
     */
    override fun initView() {
        findViewById<View>(R.id.tvShopType).setOnClickListener {
            showShopTypePicker()
        }
        // Checks required fields in screen order and stops at the first empty one with a centered
        // toast. Which checks run depends on the exact label text in tvShopType, so the labels
        // must match the dictionary values this class compares against.
        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            val etName = findViewById<EditText>(R.id.etName).text.toString()
            if (TextUtils.isEmpty(etName)) {
                ToastUtil.showCenterToast("法人名字不能为空")
                return@setOnClickListener
            }
            val etIdCard = findViewById<EditText>(R.id.etIdCard).text.toString()
            if (TextUtils.isEmpty(etIdCard)) {
                ToastUtil.showCenterToast("法人身份证号不能为空")
                return@setOnClickListener
            }
            val etIdCardTime = findViewById<TextView>(R.id.etIdCardTime).text.toString()
            if (TextUtils.isEmpty(etIdCardTime)) {
                ToastUtil.showCenterToast("法人身份证号有效期不能为空")
                return@setOnClickListener
            }
            val etOpenName = findViewById<EditText>(R.id.etOpenName).text.toString()
            if (TextUtils.isEmpty(etOpenName)) {
                ToastUtil.showCenterToast("开户不能为空")
                return@setOnClickListener
            }
            // 对公 requires the branch, the account number and the bank name. Every other label,
            // including 临时账号 and 对法人私卡, falls to the else branch, which requires the card number,
            // the branch and the reserved phone.
            val tvShopType = findViewById<TextView>(R.id.tvShopType).text
            if (tvShopType.toString() == "对公") {
                val etBank = findViewById<TextView>(R.id.etBank).text.toString()
                if (TextUtils.isEmpty(etBank)) {
                    ToastUtil.showCenterToast("所属开户行支行不能为空")
                    return@setOnClickListener
                }
                val etBankCard = findViewById<EditText>(R.id.etBankCard).text.toString()
                if (TextUtils.isEmpty(etBankCard)) {
                    ToastUtil.showCenterToast("开户行卡号不能为空")
                    return@setOnClickListener
                }
                val etBankName = findViewById<EditText>(R.id.etBankName).text.toString()
                if (TextUtils.isEmpty(etBankName)) {
                    ToastUtil.showCenterToast("银行名称不能为空")
                    return@setOnClickListener
                }
            } else {
                val etBankCard = findViewById<EditText>(R.id.etBankCard).text.toString()
                if (TextUtils.isEmpty(etBankCard)) {
                    ToastUtil.showCenterToast("银行卡号不能为空")
                    return@setOnClickListener
                }
                val etBank = findViewById<TextView>(R.id.etBank).text.toString()
                if (TextUtils.isEmpty(etBank)) {
                    ToastUtil.showCenterToast("银行支行名称不能为空")
                    return@setOnClickListener
                }
                val etBankPhone = findViewById<EditText>(R.id.etBankPhone).text.toString()
                if (TextUtils.isEmpty(etBankPhone)) {
                    ToastUtil.showCenterToast("银行预留手机号不能为空")
                    return@setOnClickListener
                }
                val tvShopType = findViewById<TextView>(R.id.tvShopType).text
                // Only 对非法人私卡 also requires the payee name, ID number and validity from the "New"
                // fields.
                if (tvShopType.toString() == "对非法人私卡") {
                    val etNameNew = findViewById<EditText>(R.id.etNameNew).text.toString()
                    if (TextUtils.isEmpty(etNameNew)) {
                        ToastUtil.showCenterToast("收款人名字不能为空")
                        return@setOnClickListener
                    }
                    val etIdCardNew = findViewById<EditText>(R.id.etIdCardNew).text.toString()
                    if (TextUtils.isEmpty(etIdCardNew)) {
                        ToastUtil.showCenterToast("收款人身份证号不能为空")
                        return@setOnClickListener
                    }
                    val etIdCardTimeNew = findViewById<TextView>(R.id.etIdCardTimeNew).text.toString()
                    if (TextUtils.isEmpty(etIdCardTimeNew)) {
                        ToastUtil.showCenterToast("收款人身份证号有效期不能为空")
                        return@setOnClickListener
                    }
                }
            }
            // saveData copies the fields into accountData and writes the draft JSON before the
            // pruning below. The draft stored at this moment therefore still holds the fields that
            // are nulled next; only the in-memory object sent by submitForm loses them.
            saveData()
            // Drops images that belong to other settlement types. 对公 keeps the account permit and
            // drops the bank-card, authorization and payee ID images. Every private type drops the
            // permit. 对法人私卡 and 临时账号 also drop the authorization and payee ID images, while 对非法人私卡
            // keeps them.
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对公") {
                accountData.bankCard = null
                accountData.bankCardBack = null
                accountData.authorization = null
                accountData.fundFrontOfIdCard = null
                accountData.fundBackOfIdCard = null
            } else {
                accountData.permitForBankAccount = null
                if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对法人私卡") {
                    accountData.authorization = null
                    accountData.fundFrontOfIdCard = null
                    accountData.fundBackOfIdCard = null
                } else if (findViewById<TextView>(R.id.tvShopType).text.toString() == "临时账号") {
                    accountData.authorization = null
                    accountData.fundFrontOfIdCard = null
                    accountData.fundBackOfIdCard = null
                }
            }
            // Clears merchant and shop fields that this step does not edit, so the request sends
            // them as null. This changes accountData itself, so a later saveData, for example from
            // onPause after a failed submit, persists them as null too.
            accountData.isSkip = null
            accountData.phone = null
            accountData.unionId = null
            accountData.registeredFund = null
            accountData.merchantName = null
            accountData.businessLicenseNumber = null
            accountData.businessLicenseImg = null
            accountData.shopName = null
            accountData.address = null
            accountData.name = null
            accountData.merchantType = null
            accountData.shopTypeParent = null
            accountData.shopTypeName = null
            accountData.shopType = null
            accountData.introduce = null
            accountData.legalPersonPhone = null
            accountData.businessLicenseStartDate = null
            accountData.businessLicenseEndDate = null
            accountData.shopTopImg = null
            // submitForm is reached only after every required check above has passed.
            submitForm()
        }
        // Each thumbnail tap records its slot in imageType before calling showImagePreview. That
        // call either previews the stored image or opens the picker, and the upload that follows
        // uses the slot recorded here.
        findViewById<ImageView>(R.id.ivBankCard).setOnClickListener {
            imageType = 1
            showImagePreview(accountData.permitForBankAccount, it)
        }
        findViewById<ImageView>(R.id.ivBankPositive).setOnClickListener {
            imageType = 5
            showImagePreview(accountData.bankCard, it)
        }
        // For 对非法人私卡 the main ID thumbnails hold the fund* images and the "New" thumbnails hold
        // frontOfIdCard and backOfIdCard. Other types use the reverse mapping. This matches
        // showUploadedImage and updateFormLayout, so all three must change together.
        findViewById<ImageView>(R.id.ivIdCardPositive).setOnClickListener {
            imageType = 2
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                showImagePreview(accountData.fundFrontOfIdCard, it)
            } else {
                showImagePreview(accountData.frontOfIdCard, it)
            }
        }
        findViewById<ImageView>(R.id.ivIdCardReverse).setOnClickListener {
            imageType = 3
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                showImagePreview(accountData.fundBackOfIdCard, it)
            } else {
                showImagePreview(accountData.backOfIdCard, it)
            }
        }
        findViewById<ImageView>(R.id.ivAuthorization).setOnClickListener {
            imageType = 4
            showImagePreview(accountData.authorization, it)
        }
        // Each delete button clears its stored path, puts the placeholder drawable back, shows the
        // hint where one exists and hides itself. It then re-checks the submit button, because a
        // missing image can disable it.
        findViewById<ImageCloseView>(R.id.ivCloseBankCard).setOnClickListener {
            accountData.permitForBankAccount = null
            findViewById<ImageView>(R.id.ivBankCard).setImageResource(R.drawable.ic_img_add)
            findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.GONE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }
        findViewById<ImageCloseView>(R.id.ivCloseBankPositive).setOnClickListener {
            accountData.bankCard = null
            findViewById<ImageView>(R.id.ivBankPositive).setImageResource(R.drawable.ic_bg_yhk_zhengmian)
            findViewById<ImageCloseView>(R.id.ivCloseBankPositive).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintBankPositive).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }
        // Picks the field to clear with the same type test as the preview handler, so the image
        // that is removed is the one that was displayed.
        findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).setOnClickListener {
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                accountData.fundFrontOfIdCard = null
            } else {
                accountData.frontOfIdCard = null
            }
            findViewById<ImageView>(R.id.ivIdCardPositive).setImageResource(R.drawable.ic_bg_sfz_zhengmian)
            findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }
        findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).setOnClickListener {
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                accountData.fundBackOfIdCard = null
            } else {
                accountData.backOfIdCard = null
            }
            findViewById<ImageView>(R.id.ivIdCardReverse).setImageResource(R.drawable.ic_bg_sfz_fanmian)
            findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.VISIBLE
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
        // The bank card back is slot 6. Unlike slot 5, its upload does not start card recognition.
        findViewById<ImageView>(R.id.ivBankReverse).setOnClickListener {
            imageType = 6
            showImagePreview(accountData.bankCardBack, it)
        }
        findViewById<ImageView>(R.id.ivIdCardPositiveNew).setOnClickListener {
            imageType = 7
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                showImagePreview(accountData.frontOfIdCard, it)
            } else {
                showImagePreview(accountData.fundFrontOfIdCard, it)
            }
        }
        findViewById<ImageView>(R.id.ivIdCardReverseNew).setOnClickListener {
            imageType = 8
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                showImagePreview(accountData.backOfIdCard, it)
            } else {
                showImagePreview(accountData.fundBackOfIdCard, it)
            }
        }
        findViewById<ImageCloseView>(R.id.ivCloseBankReverse).setOnClickListener {
            accountData.bankCardBack = null
            findViewById<ImageView>(R.id.ivBankReverse).setImageResource(R.drawable.ic_bg_yhk_zhengmian)
            findViewById<ImageCloseView>(R.id.ivCloseBankReverse).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintBankReverse).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }
        // The "New" delete buttons use the reversed mapping. For 对非法人私卡 they clear frontOfIdCard
        // and backOfIdCard; otherwise they clear the fund* images.
        findViewById<ImageCloseView>(R.id.ivCloseIdCardPositiveNew).setOnClickListener {
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                accountData.frontOfIdCard = null
            } else {
                accountData.fundFrontOfIdCard = null
            }
            findViewById<ImageView>(R.id.ivIdCardPositiveNew).setImageResource(R.drawable.ic_bg_sfz_zhengmian)
            findViewById<ImageCloseView>(R.id.ivCloseIdCardPositiveNew).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintIdCardPositiveNew).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }
        findViewById<ImageCloseView>(R.id.ivCloseIdCardReverseNew).setOnClickListener {
            if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
                accountData.backOfIdCard = null
            } else {
                accountData.fundBackOfIdCard = null
            }
            findViewById<ImageView>(R.id.ivIdCardReverseNew).setImageResource(R.drawable.ic_bg_sfz_fanmian)
            findViewById<ImageCloseView>(R.id.ivCloseIdCardReverseNew).visibility = View.GONE
            findViewById<TextView>(R.id.tvHintIdCardReverseNew).visibility = View.VISIBLE
            ToastUtil.showCenterToast("删除成功")
            updateSubmitButton()
        }
        // With no cached province/city tree, tapping the branch field fetches one first. Otherwise
        // it reopens the picker at the level provinceLevel remembers, which can be the branch
        // list.
        findViewById<TextView>(R.id.etBank).setOnClickListener {
            if (!(provinceList != null && provinceList!!.size > 0)) {
                loadBranchList()
            } else {
                showAreaPicker()
            }
        }
        // Every watched field funnels into onTextChanged and then updateSubmitButton. etBank and
        // the validity fields are TextViews filled from code, and those text assignments fire the
        // watcher as well.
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
        // Runs after the listeners are attached, so a default type chosen from the cache lays out
        // the form against views that are already wired.
        loadSettleBankTypes()
    }

    /**
     * 有图片时预览，否则选择图片
     */
    private fun showImagePreview(path: String?, view: View) {
        // A non-empty path is a server-relative file name, so the file-host prefix is added before
        // the popup loads it. A null or empty path opens the picker instead, which makes an empty
        // slot act as an upload button.
        if (path != null && path.isNotEmpty()) {
            val popup = SingleImagePopup(this)
            popup.loadImage("https://files.example/" + path, R.mipmap.ic_default_img)
            popup.showAtLocation(view, Gravity.CENTER, 0, 0)
        } else {
            openImagePicker()
        }
    }

    /**
     * 查询商户结算银行类型
     */
    private fun loadSettleBankTypes() {
        // The cached dictionary is applied at once, so the form can be used before the network
        // answers. The first dictionary entry becomes the default only when no settlement type has
        // been chosen yet.
        settleDictType = UserManager.readDict("manage_settle_bank_type")
        if (settleDictType != null) {
            if (accountData.settleBankType.isNullOrEmpty()) {
                accountData.settleBankType = settleDictType!!.dictList[0].id
                findViewById<TextView>(R.id.tvShopType).text =
                    settleDictType!!.dictList[0].value
                updateFormLayout()
            }
        }
        // The server refresh runs whether or not the cache was present. Errors go to
        // HttpErrorHandler on the UI thread together with the activity's toast.
        val httpClient = ShopDataApi()
        PublicDataApi.queryAppDict(
            httpClient,
            object : OnHttpResponseListener<List<DictTypeBean>> {
                override fun onFailure(errorResponse: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), errorResponse, toast)
                    }
                }

                override fun onSuccess(responseDate: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        if (responseDate!!.data != null && !(responseDate.data as List<*>).isEmpty()) {
                            // Scans the returned types for manage_settle_bank_type and skips other
                            // entries with continue. A match replaces settleDictType and is stored
                            // as JSON, so the next cache read returns it.
                            for (dictTypeBean: DictTypeBean? in responseDate.data as MutableList<DictTypeBean?>) {
                                if (dictTypeBean != null) {
                                    if ("manage_settle_bank_type" == dictTypeBean.dictType) {
                                        settleDictType = dictTypeBean
                                        UserManager.saveDict("manage_settle_bank_type",
                                            Gson().toJson(dictTypeBean))
                                    } else {
                                        continue
                                    }
                                    // The check runs again after the refresh, but the first entry
                                    // is applied only while settleBankType is empty. A type the
                                    // user picked, or one restored from the draft, is kept.
                                    if (accountData.settleBankType.isNullOrEmpty()) {
                                        accountData.settleBankType =
                                            settleDictType!!.dictList[0].id
                                        findViewById<TextView>(R.id.tvShopType).text =
                                            settleDictType!!.dictList[0].value
                                        updateFormLayout()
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
     * Does nothing until settleDictType is known. The title, item layout and items are reset on
     * every open, and the current settleBankType is passed so the list can mark the selected
     * entry.
     */
    private fun showShopTypePicker() {
        if (settleDictType != null) {
            if (shopTypePopup == null) {
                shopTypePopup = object : BottomListPopup(this) {
                    // A selection writes the entry's display value into tvShopType and its id into
                    // settleBankType. It then re-lays out the form and re-checks the button, both
                    // of which branch on that display text.
                    override fun onItemSelected(itemInfo: DictInfoBean) {
                        findViewById<TextView>(R.id.tvShopType).text = itemInfo.value
                        accountData.settleBankType = itemInfo.id
                        updateFormLayout()
                        updateSubmitButton()
                    }
                }
            }
            shopTypePopup!!.setTitle(R.string.settle_bank_type)
            shopTypePopup!!.setAllText("")
            shopTypePopup!!.setItemLayout(R.layout.pop_shop_type_list_check_item)
            shopTypePopup!!.setItems(settleDictType!!.dictList, accountData.settleBankType)
            // Calling this while the popup is already showing updates its items without showing it
            // a second time.
            if (!shopTypePopup!!.isShowing) {
                shopTypePopup!!.show2(window.decorView as ViewGroup)
            }
        }
    }

    /**
     * Sets section visibility from the tvShopType text and refills fields and thumbnails from
     * accountData. Only non-empty values are written, so switching types does not clear what the
     * previous type displayed. A label that matches no case changes nothing.
     */
    private fun updateFormLayout() {
        when (findViewById<TextView>(R.id.tvShopType).text.toString()) {
            "对公" -> {
                findViewById<TextView>(R.id.tvTitleHintBank).text = "收款公户信息"
                findViewById<EditText>(R.id.etBankName).hint = "请输入银行名称"
                findViewById<EditText>(R.id.etBankCard).hint = "请输入开户行卡号"
                findViewById<LinearLayout>(R.id.viewOpen).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewBank).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewBankPhone).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewNewLegalPerson).visibility = View.GONE
                // Stored paths are relative, so each thumbnail load adds the file-host prefix, the
                // same way showImagePreview and showUploadedImage do.
                if (ObjectUtils.isNotEmpty(accountData.permitForBankAccount)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.VISIBLE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.permitForBankAccount)
                        .into(findViewById<ImageView>(R.id.ivBankCard))
                }
                if (!TextUtils.isEmpty(accountData.frontOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.GONE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.frontOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardPositive))
                }
                if (!TextUtils.isEmpty(accountData.backOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.GONE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.backOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardReverse))
                }
                if (!TextUtils.isEmpty(accountData.legalPerson)) {
                    findViewById<EditText>(R.id.etName).setText(accountData.legalPerson)
                }
                if (!TextUtils.isEmpty(accountData.legalPersonId)) {
                    findViewById<EditText>(R.id.etIdCard).setText(accountData.legalPersonId)
                }
                if (!TextUtils.isEmpty(accountData.legalPersonIdCardValidDate)) {
                    findViewById<TextView>(R.id.etIdCardTime).text =
                        accountData.legalPersonIdCardValidDate
                }
            }
            "对法人私卡", "临时账号" -> {
                findViewById<TextView>(R.id.tvTitleHintBank).text = "法人银行卡信息"
                findViewById<EditText>(R.id.etBankName).hint = "上传银行卡图片后自动识别"
                findViewById<EditText>(R.id.etBankCard).hint = "上传银行卡图片后自动识别"
                findViewById<LinearLayout>(R.id.viewOpen).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewBank).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewBankPhone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewNewLegalPerson).visibility = View.GONE
                if (ObjectUtils.isNotEmpty(accountData.bankCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankPositive).visibility = View.VISIBLE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.bankCard)
                        .into(findViewById<ImageView>(R.id.ivBankPositive))
                }
                if (ObjectUtils.isNotEmpty(accountData.bankCardBack)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankReverse).visibility = View.VISIBLE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.bankCardBack)
                        .into(findViewById<ImageView>(R.id.ivBankReverse))
                }
                if (!TextUtils.isEmpty(accountData.legalPerson)) {
                    findViewById<EditText>(R.id.etName).setText(accountData.legalPerson)
                }
                if (!TextUtils.isEmpty(accountData.legalPersonId)) {
                    findViewById<EditText>(R.id.etIdCard).setText(accountData.legalPersonId)
                }
                if (!TextUtils.isEmpty(accountData.legalPersonIdCardValidDate)) {
                    findViewById<TextView>(R.id.etIdCardTime).text =
                        accountData.legalPersonIdCardValidDate
                }
                if (!TextUtils.isEmpty(accountData.frontOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.GONE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.frontOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardPositive))
                }
                if (!TextUtils.isEmpty(accountData.backOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.GONE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.backOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardReverse))
                }
            }
            "对非法人私卡" -> {
                // 对非法人私卡 shows the bank-card, authorization, phone and payee sections and hides
                // only viewOpen.
                findViewById<TextView>(R.id.tvTitleHintBank).text = "收款人银行卡信息"
                findViewById<EditText>(R.id.etBankName)
                    .hint = "上传银行卡图片后自动识别"
                findViewById<EditText>(R.id.etBankCard).hint = "上传银行卡图片后自动识别"
                findViewById<LinearLayout>(R.id.viewOpen).visibility = View.GONE
                findViewById<LinearLayout>(R.id.viewBank).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewAuthorization).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewBankPhone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.viewNewLegalPerson).visibility = View.VISIBLE
                if (ObjectUtils.isNotEmpty(accountData.authorization)) {
                    findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.VISIBLE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.authorization)
                        .into(findViewById<ImageView>(R.id.ivAuthorization))
                }
                if (ObjectUtils.isNotEmpty(accountData.bankCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankPositive).visibility = View.VISIBLE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.bankCard)
                        .into(findViewById<ImageView>(R.id.ivBankPositive))
                }
                if (ObjectUtils.isNotEmpty(accountData.bankCardBack)) {
                    findViewById<ImageCloseView>(R.id.ivCloseBankReverse).visibility = View.VISIBLE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.bankCardBack)
                        .into(findViewById<ImageView>(R.id.ivBankReverse))
                }
                // For this type legalPerson* fill the "New" fields and fund* fill the main name,
                // ID and validity fields. This mirrors how saveData stores these fields for
                // 对非法人私卡.
                if (!TextUtils.isEmpty(accountData.legalPerson)) {
                    findViewById<EditText>(R.id.etNameNew).setText(accountData.legalPerson)
                }
                if (!TextUtils.isEmpty(accountData.legalPersonId)) {
                    findViewById<EditText>(R.id.etIdCardNew).setText(accountData.legalPersonId)
                }
                if (!TextUtils.isEmpty(accountData.legalPersonIdCardValidDate)) {
                    findViewById<TextView>(R.id.etIdCardTimeNew).text =
                        accountData.legalPersonIdCardValidDate
                }

                if (!TextUtils.isEmpty(accountData.fundLegalPerson)) {
                    findViewById<EditText>(R.id.etName).setText(accountData.fundLegalPerson)
                }
                if (!TextUtils.isEmpty(accountData.fundLegalPersonId)) {
                    findViewById<EditText>(R.id.etIdCard).setText(accountData.fundLegalPersonId)
                }
                if (!TextUtils.isEmpty(accountData.fundLPersonIdCardValidDate)) {
                    findViewById<TextView>(R.id.etIdCardTime).text =
                        accountData.fundLPersonIdCardValidDate
                }
                // The main ID thumbnails show the fund* images here, and the "New" thumbnails
                // below show frontOfIdCard and backOfIdCard.
                if (!TextUtils.isEmpty(accountData.fundFrontOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.GONE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.fundFrontOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardPositive))
                }
                if (!TextUtils.isEmpty(accountData.fundBackOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.GONE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.fundBackOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardReverse))
                }
                if (!TextUtils.isEmpty(accountData.frontOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardPositiveNew).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardPositiveNew).visibility = View.GONE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.frontOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardPositiveNew))
                }
                if (!TextUtils.isEmpty(accountData.backOfIdCard)) {
                    findViewById<ImageCloseView>(R.id.ivCloseIdCardReverseNew).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tvHintIdCardReverseNew).visibility = View.GONE
                    Glide.with(this)
                        .load("https://files.example/" + accountData.backOfIdCard)
                        .into(findViewById<ImageView>(R.id.ivIdCardReverseNew))
                }
            }
        }
    }

    /**
     * Every keystroke in a watched field re-evaluates the submit button. The before and after
     * callbacks are left empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateSubmitButton()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * Shows the loading dialog, then posts accountData. postReAccountManage is used when
     * reviewStatus equals 4 and postAccountManage otherwise. Both success paths toast, open a
     * result screen chosen from the intent extras, and finish with result code 2. Failures dismiss
     * the dialog and pass the error to HttpErrorHandler without a toast.
     */
    private fun submitForm() {
        loadingDialog.show(getString(R.string.submit_post_api))
        if (null != accountData.reviewStatus && 4 == accountData.reviewStatus) {
            httpClient!!.postReAccountManage(
                object : OnHttpResponseListener<Any> {
                    override fun onSuccess(bean: ResponseDataBean<Any>?) {
                        runOnUiThread {
                            loadingDialog.dismiss()
                            ToastUtil.showCenterToast("提交成功")
                            // Only this resubmission path sets submitted. With it set, the onPause
                            // that follows finish() skips saveData.
                            submitted = true
                            // A non-empty qrCodeNo extra opens PaymentAccountOpenSubmitV3, any
                            // other extras open PaymentAccountOpenSubmit, and no extras open
                            // PaymentAccountOpenSubmitV2. In this path none of them receives a
                            // bundle.
                            if (intent.extras != null) {
                                if (!TextUtils.isEmpty(
                                        intent.extras!!.getString("qrCodeNo", ""))
                                ) {
                                    openActivity(PaymentAccountOpenSubmitV3::class.java,
                                        null)
                                } else {
                                    openActivity(PaymentAccountOpenSubmit::class.java,
                                        null)
                                }
                            } else {
                                openActivity(PaymentAccountOpenSubmitV2::class.java,
                                    null)
                            }
                            setResult(2)
                            finish()
                        }
                    }

                    override fun onFailure(errorResponse: ResponseDataBean<Any>?) {
                        runOnUiThread {
                            loadingDialog.dismiss()
                            HttpErrorHandler.handleError(MyApp.getAppContext(), errorResponse, null)
                        }
                    }
                },
                accountData)
        } else {
            httpClient!!.postAccountManage(
                object : OnHttpResponseListener<Any> {
                    override fun onSuccess(bean: ResponseDataBean<Any>?) {
                        runOnUiThread {
                            loadingDialog.dismiss()
                            ToastUtil.showCenterToast("提交成功")
                            // merchantId is added only when non-empty. The bundle is passed only
                            // on the no-extras branch, which opens PaymentAccountOpenSubmitV2.
                            val param = Bundle()
                            if (!TextUtils.isEmpty(accountData.merchantId)) {
                                param.putString("merchantId", accountData.merchantId)
                            }
                            if (intent.extras != null) {
                                if (!TextUtils.isEmpty(intent.extras!!.getString("qrCodeNo",
                                        ""))
                                ) {
                                    openActivity(PaymentAccountOpenSubmitV3::class.java,
                                        null)
                                } else {
                                    openActivity(PaymentAccountOpenSubmit::class.java,
                                        null)
                                }
                            } else {
                                openActivity(PaymentAccountOpenSubmitV2::class.java,
                                    param)
                            }
                            // The result is set before finish() so that the caller receives code
                            // 2.
                            setResult(2)
                            finish()
                        }
                    }

                    override fun onFailure(errorResponse: ResponseDataBean<Any>?) {
                        runOnUiThread {
                            loadingDialog.dismiss()
                            HttpErrorHandler.handleError(MyApp.getAppContext(), errorResponse, null)
                        }
                    }
                },
                accountData)
        }
    }

    /**
     * 更新提交按钮状态
     */
    private fun updateSubmitButton() {
        // Decides whether every field the current type needs is filled, using the live text fields
        // plus the stored image paths in accountData, and enables btnSubmit to match. An empty
        // label disables the button; any other unrecognised label returns early and leaves the
        // button as it was.
        val tvShopType = findViewById<TextView>(R.id.tvShopType).text
        var enabled = false
        when (tvShopType.toString()) {
            "对公" -> {
                // 对公 needs seven text fields (name, ID, validity, bank name, account-opening name,
                // account number, branch) plus the ID front and back and the account permit.
                enabled = !(findViewById<EditText>(R.id.etName).text.isEmpty()
                        || findViewById<EditText>(R.id.etIdCard).text.isEmpty()
                        || findViewById<TextView>(R.id.etIdCardTime).text.isEmpty()
                        || findViewById<EditText>(R.id.etBankName).text.isEmpty()
                        || findViewById<EditText>(R.id.etOpenName).text.isEmpty() || findViewById<EditText>(
                    R.id.etBankCard).text.isEmpty() || findViewById<TextView>(R.id.etBank).text.isEmpty()
                        || ObjectUtils.isEmpty(accountData.frontOfIdCard) || ObjectUtils.isEmpty(
                    accountData.backOfIdCard) || ObjectUtils.isEmpty(
                    accountData.permitForBankAccount))
            }
            "" -> {
                enabled = false
            }
            "临时账号", "对法人私卡" -> {
                // 对法人私卡 and 临时账号 add the reserved phone, for eight text fields, and need the ID
                // front and back plus both bank-card images.
                enabled = !(findViewById<EditText>(R.id.etName).text.isEmpty()
                        || findViewById<EditText>(R.id.etIdCard).text.isEmpty()
                        || findViewById<TextView>(R.id.etIdCardTime).text.isEmpty()
                        || findViewById<EditText>(R.id.etBankName).text.isEmpty()
                        || findViewById<EditText>(R.id.etOpenName).text.isEmpty() || findViewById<EditText>(
                    R.id.etBankCard).text.isEmpty() || findViewById<TextView>(R.id.etBank).text.isEmpty()
                        || findViewById<EditText>(R.id.etBankPhone).text.isEmpty()
                        || ObjectUtils.isEmpty(accountData.frontOfIdCard) || ObjectUtils.isEmpty(
                    accountData.backOfIdCard) || ObjectUtils.isEmpty(accountData.bankCard) || ObjectUtils.isEmpty(
                    accountData.bankCardBack))
            }
            "对非法人私卡" -> {
                // 对非法人私卡 adds the payee name, ID and validity, for eleven text fields. It needs
                // seven images: both ID pairs, both bank-card sides and the authorization.
                enabled = !(findViewById<EditText>(R.id.etName).text.isEmpty()
                        || findViewById<EditText>(R.id.etIdCard).text.isEmpty()
                        || findViewById<TextView>(R.id.etIdCardTime).text.isEmpty()
                        || findViewById<EditText>(R.id.etBankName).text.isEmpty()
                        || findViewById<EditText>(R.id.etOpenName).text.isEmpty() || findViewById<EditText>(
                    R.id.etBankCard).text.isEmpty() || findViewById<TextView>(R.id.etBank).text.isEmpty()
                        || findViewById<EditText>(R.id.etBankPhone).text.isEmpty()
                        || findViewById<EditText>(R.id.etIdCardNew).text.isEmpty() || findViewById<TextView>(
                    R.id.etIdCardTimeNew).text.isEmpty()
                        || findViewById<EditText>(R.id.etNameNew).text.isEmpty() || ObjectUtils.isEmpty(
                    accountData.frontOfIdCard) || ObjectUtils.isEmpty(accountData.backOfIdCard) || ObjectUtils.isEmpty(
                    accountData.bankCard) || ObjectUtils.isEmpty(accountData.bankCardBack)
                        || ObjectUtils.isEmpty(accountData.fundFrontOfIdCard) || ObjectUtils.isEmpty(
                    accountData.fundBackOfIdCard) || ObjectUtils.isEmpty(accountData.authorization))
            }
            else -> return
        }
        // When the type matches a case, this line is reached and both enables and disables the
        // button.
        findViewById<TextView>(R.id.btnSubmit).setEnabled(enabled)
    }

    /**
     * Copies the form into accountData and writes it as JSON under HoneyConstant.accountDataV2Key.
     * The submit handler and onPause call it. After a successful resubmission it returns without
     * changing anything.
     */
    private fun saveData() {
        if (submitted) return
        // Written even when no region was picked in this activity instance. In that case null
        // replaces any province or city the draft had restored.
        accountData.province = provinceName
        accountData.city = cityName
        accountData.bankName = findViewById<TextView>(R.id.etBank).text.toString()
        accountData.accountNo = findViewById<EditText>(R.id.etBankCard).text.toString()
        accountData.accountName = findViewById<EditText>(R.id.etBankName).text.toString()
        accountData.settleName = findViewById<EditText>(R.id.etOpenName).text.toString()
        accountData.bankMobile = findViewById<EditText>(R.id.etBankPhone).text.toString()
        // For 对非法人私卡, etNameNew, etIdCardNew and etIdCardTimeNew go to legalPerson*, and etName,
        // etIdCard and etIdCardTime go to fundLegalPerson*. For other types the main fields go to
        // legalPerson* and fund* are cleared.
        if (findViewById<TextView>(R.id.tvShopType).text.toString() == "对非法人私卡") {
            accountData.legalPerson = findViewById<EditText>(R.id.etNameNew).text.toString()
            accountData.legalPersonId = findViewById<EditText>(R.id.etIdCardNew).text.toString()
            accountData.legalPersonIdCardValidDate =
                findViewById<TextView>(R.id.etIdCardTimeNew).text.toString()
            accountData.fundLegalPerson = findViewById<EditText>(R.id.etName).text.toString()
            accountData.fundLegalPersonId = findViewById<EditText>(R.id.etIdCard).text.toString()
            accountData.fundLPersonIdCardValidDate =
                findViewById<TextView>(R.id.etIdCardTime).text.toString()
        } else {
            accountData.legalPerson = findViewById<EditText>(R.id.etName).text.toString()
            accountData.legalPersonId = findViewById<EditText>(R.id.etIdCard).text.toString()
            accountData.legalPersonIdCardValidDate =
                findViewById<TextView>(R.id.etIdCardTime).text.toString()
            accountData.fundLegalPerson = null
            accountData.fundLegalPersonId = null
            accountData.fundLPersonIdCardValidDate = null
        }
        // qrCodeNo is taken from a non-empty intent extra and cleared otherwise, so a stale value
        // from an earlier launch is not kept in the draft.
        if (intent.extras != null
            && !TextUtils.isEmpty(intent.extras!!.getString("qrCodeNo", ""))
        ) {
            accountData.qrCodeNo = intent.extras!!.getString("qrCodeNo", "")
        } else {
            accountData.qrCodeNo = null
        }
        // Logs the full draft, identity and card fields included, at error level before writing
        // it.
        Logger.logError("saveData : $accountData")
        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key,
            Gson().toJson(accountData))
    }

    /**
     * Builds the region popup once. Its callback records the chosen province and city and moves
     * the flow on: level 3 fetches branch names, and level 4 closes the popup and either writes
     * the chosen branch into etBank or opens manual input for the fallback item.
     */
    private fun showAreaPicker() {
        if (areaPicker == null) {
            areaPicker = RegionPickerPopup(this)
            areaPicker!!.setListener(object : SelectionCallback<ProvinceBean> {
                override fun onItemsSelected(
                    province: ProvinceBean,
                    city: ProvinceBean,
                    area: ProvinceBean?,
                    index: Int
                ) {
                    // The qualified names are needed because the callback's parameters shadow the
                    // fields of the same name.
                    this@PaymentAccountOpenOneV44.province = province
                    this@PaymentAccountOpenOneV44.city = city
                    provinceName = province.id
                    cityName = city.id
                    provinceLevel = index
                    if (index == 3) {
                        fetchBankNames()
                    }
                    if (index == 4) {
                        areaPicker!!.dismiss()
                        // area is non-null by the time level 4 is reached. Matching the fallback
                        // label opens the manual branch dialog instead of writing that label into
                        // etBank.
                        if (area!!.label == "以上都不是，手动填写") {
                            showInputPopup()
                        } else {
                            findViewById<TextView>(R.id.etBank).text = area.label
                        }
                    }
                }

                // Index changes without a final choice still update provinceLevel, so the next
                // open picks the list for that level.
                override fun onIndexSelected(index: Int) {
                    provinceLevel = index
                }
            })
        }
        // Levels other than 3 and 4 show the province/city tree; 3 and 4 show the branch names.
        // For example, fetchBankNames succeeds at level 3 and calls back here, and the branch list
        // is displayed.
        val items =
            if (provinceLevel != 4 && provinceLevel != 3) provinceList else bankNameList
        areaPicker!!.setItems(items)
        // When the popup is already showing, setItems above swaps its list in place without
        // showing it again.
        if (!areaPicker!!.isShowing) {
            areaPicker!!.show2(window.decorView as ViewGroup)
        }
    }

    /**
     * 显示输入弹窗
     */
    private fun showInputPopup() {
        // The dialog is built once. Its submit writes the typed text straight into etBank, and
        // that fires the text watcher, so the button is re-checked.
        if (inputPopup == null) {
            inputPopup = InputDialog(this, R.layout.pop_input_count)
            inputPopup!!.setTitle("填写开户行支行")
            inputPopup!!.getInputView().hint = "请填写开户行支行"
            inputPopup!!.getInputView().inputType = InputType.TYPE_CLASS_TEXT
            inputPopup!!.setListener(object : InputDialog.OnInputListener {
                override fun onSubmit(value: String) {
                    findViewById<TextView>(R.id.etBank).text = value
                }
            })
        }
        // Scheduled before show() but run 300 ms later, when the dialog below is on screen, so
        // focus and the soft keyboard go to its input view.
        DelayedTaskRunner.getInstance()
            .postDelayed(300L, object : DelayedTaskRunner.Callback {
                override fun onDelayElapsed() {
                    inputPopup!!.getInputView().requestFocus()
                    SoftInputUtils.showSoftInput(this@PaymentAccountOpenOneV44,
                        inputPopup!!.getInputView())
                }
            })
        if (!inputPopup!!.isShowing) {
            inputPopup!!.show()
        }
    }

    /**
     * 上传图片
     */
    private fun uploadSelectedImage() {
        // Shows the loading dialog and replaces the picked path with the compressed file's path.
        // It uploads that file, stores the returned url in uploadFile, and hands the url to
        // showUploadedImage, which places it by imageType.
        loadingDialog.show(getString(R.string.submit_post_api))
        uploadFile!!.filePath = ImageUtil.compressImage(uploadFile!!.filePath, this) // 压缩图片
        FileUploader.uploadFile(httpClient, object : OnResponseListener<FileUploadBean> {
            override fun onSuccess(uploadBean: FileUploadBean?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtil.showCenterToast("上传成功")
                    if (uploadBean != null) {
                        uploadFile!!.url = uploadBean.url
                        showUploadedImage(uploadBean.url)
                    }
                }
            }

            // On failure the loading dialog is dismissed only when the listener receives a
            // non-null bean. No toast is shown here.
            override fun onFailure(uploadBean: FileUploadBean?) {
                if (uploadBean != null) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                    }
                }
            }
        }, uploadFile, handler)
    }

    // 上传银行卡图片
    private fun uploadSelectedImageQuiet() {
        // Used for the bank-card slots 5 and 6. It runs the same steps as uploadSelectedImage:
        // compress, upload, toast, then showUploadedImage.
        loadingDialog.show(getString(R.string.submit_post_api))
        uploadFile!!.filePath = ImageUtil.compressImage(uploadFile!!.filePath, this) // 压缩图片
        FileUploader.uploadFile(httpClient, object : OnResponseListener<FileUploadBean> {
            override fun onSuccess(uploadBean: FileUploadBean?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtil.showCenterToast("上传成功")
                    if (uploadBean != null) {
                        uploadFile!!.url = uploadBean.url
                        showUploadedImage(uploadBean.url)
                    }
                }
            }

            override fun onFailure(uploadBean: FileUploadBean?) {
                if (uploadBean != null) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                    }
                }
            }
        }, uploadFile, handler)
    }

    /**
     * 显示已经上传的图片
     */
    private fun showUploadedImage(imageUrl: String) {
        // Stores the uploaded relative path in the accountData field for imageType, shows it with
        // its delete button and hides the hint. ID slots 2, 3, 7 and 8 then request ID recognition
        // and slot 5 requests bank-card recognition. The submit button is re-checked at the end
        // for every slot.
        when (imageType) {
            1 -> {
                accountData.permitForBankAccount = imageUrl
                findViewById<ImageCloseView>(R.id.ivCloseBankCard).visibility = View.VISIBLE
                Glide.with(this).load("https://files.example/" + imageUrl)
                    .into(findViewById<ImageView>(R.id.ivBankCard))
            }
            // Slots 2 and 3 store fund* images for 对非法人私卡 and frontOfIdCard or backOfIdCard
            // otherwise. Slots 7 and 8 reverse this, keeping the thumbnails consistent with
            // updateFormLayout.
            2 -> {
                if (findViewById<TextView>(R.id.tvShopType).text.toString()
                    == "对非法人私卡"
                ) {
                    accountData.fundFrontOfIdCard = imageUrl
                } else {
                    accountData.frontOfIdCard = imageUrl
                }
                findViewById<ImageCloseView>(R.id.ivCloseIdCardPositive).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tvHintIdCardPositive).visibility = View.GONE
                Glide.with(this).load("https://files.example/" + imageUrl)
                    .into(findViewById<ImageView>(R.id.ivIdCardPositive))
                // Recognition reads uploadFile.url, which the upload callback set just before this
                // call.
                loadIdCardInfo()
            }
            3 -> {
                if (findViewById<TextView>(R.id.tvShopType).text.toString()
                    == "对非法人私卡"
                ) {
                    accountData.fundBackOfIdCard = imageUrl
                } else {
                    accountData.backOfIdCard = imageUrl
                }
                findViewById<ImageCloseView>(R.id.ivCloseIdCardReverse).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHintIdCardReverse).visibility = View.GONE
                Glide.with(this).load("https://files.example/" + imageUrl)
                    .into(findViewById<ImageView>(R.id.ivIdCardReverse))
                loadIdCardInfo()
            }
            4 -> {
                accountData.authorization = imageUrl
                findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.VISIBLE
                Glide.with(this).load("https://files.example/" + imageUrl)
                    .into(findViewById<ImageView>(R.id.ivAuthorization))
            }
            5 -> {
                accountData.bankCard = imageUrl
                findViewById<ImageCloseView>(R.id.ivCloseBankPositive).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHintBankPositive).visibility = View.GONE
                Glide.with(this).load("https://files.example/" + imageUrl)
                    .into(findViewById<ImageView>(R.id.ivBankPositive))
                // Only the card front triggers recognition; slot 6 just stores and shows the back
                // image.
                loadBankCardInfo()
            }
            6 -> {
                accountData.bankCardBack = imageUrl
                findViewById<ImageCloseView>(R.id.ivCloseBankReverse).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHintBankReverse).visibility = View.GONE
                Glide.with(this).load("https://files.example/" + imageUrl)
                    .into(findViewById<ImageView>(R.id.ivBankReverse))
            }
            7 -> {
                if (findViewById<TextView>(R.id.tvShopType).text.toString()
                    == "对非法人私卡"
                ) {
                    accountData.frontOfIdCard = imageUrl
                } else {
                    accountData.fundFrontOfIdCard = imageUrl
                }
                findViewById<ImageCloseView>(R.id.ivCloseIdCardPositiveNew).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tvHintIdCardPositiveNew).visibility = View.GONE
                Glide.with(this).load("https://files.example/" + imageUrl)
                    .into(findViewById<ImageView>(R.id.ivIdCardPositiveNew))
                loadIdCardInfo()
            }
            8 -> {
                if (findViewById<TextView>(R.id.tvShopType).text.toString()
                    == "对非法人私卡"
                ) {
                    accountData.backOfIdCard = imageUrl
                } else {
                    accountData.fundBackOfIdCard = imageUrl
                }
                findViewById<ImageCloseView>(R.id.ivCloseIdCardReverseNew).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHintIdCardReverseNew).visibility = View.GONE
                Glide.with(this).load("https://files.example/" + imageUrl)
                    .into(findViewById<ImageView>(R.id.ivIdCardReverseNew))
                loadIdCardInfo()
            }
        }
        updateSubmitButton()
    }

    /**
     * 识别银行卡信息
     */
    private fun loadBankCardInfo() {
        // Sends the uploaded card image's full URL for recognition. A non-empty bank name and card
        // number overwrite etBankName and etBankCard, which fires the watcher.
        httpClient.loadBankCode(object : OnHttpResponseListener<PaymentBean> {
            override fun onSuccess(date: ResponseDataBean<PaymentBean>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (date != null) {
                        if (ObjectUtils.isNotEmpty(date.data!!.bankName)) {
                            findViewById<EditText>(R.id.etBankName).setText(date.data!!.bankName)
                        }
                        if (ObjectUtils.isNotEmpty(date.data!!.cardNo)) {
                            findViewById<EditText>(R.id.etBankCard).setText(date.data!!.cardNo)
                        }
                        // A returned city tree replaces provinceList, so the next branch tap opens
                        // the picker with it instead of calling loadBranchList. An empty or
                        // missing list leaves the cache as it was.
                        if (date.data!!.cityTreeSelectDTOList != null && date.data!!.cityTreeSelectDTOList.size > 0) {
                            provinceList = ArrayList()
                            provinceList!!.addAll(date.data!!.cityTreeSelectDTOList)
                        }
                    }
                }
            }

            override fun onFailure(errorResponse: ResponseDataBean<PaymentBean>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // Errors without a message are dismissed silently. Only a non-empty msg
                    // reaches HttpErrorHandler.
                    if (errorResponse != null && ObjectUtils.isNotEmpty(errorResponse.msg)) {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), errorResponse, null)
                    }
                }
            }
        }, "https://files.example/" + uploadFile!!.url)
    }

    /**
     * 识别身份证号信息
     */
    private fun loadIdCardInfo() {
        // Sends the uploaded ID image's full URL for recognition. Slots 7 and 8 route the name, ID
        // and validity into the "New" fields and any other slot into the main ones. Empty
        // recognised values leave the fields unchanged.
        httpClient.loadIdCardCode(object : OnHttpResponseListener<PaymentBean> {
            override fun onSuccess(date: ResponseDataBean<PaymentBean>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (date != null) {
                        // imageType is read when the reply arrives, not when the request was sent.
                        if (imageType == 7 || imageType == 8) {
                            if (ObjectUtils.isNotEmpty(date.data!!.name)) {
                                findViewById<EditText>(R.id.etNameNew).setText(date.data!!.name)
                            }
                            if (ObjectUtils.isNotEmpty(date.data!!.idCard)) {
                                findViewById<EditText>(R.id.etIdCardNew).setText(date.data!!.idCard)
                            }
                            if (ObjectUtils.isNotEmpty(date.data!!.idCardValidDate)) {
                                findViewById<TextView>(R.id.etIdCardTimeNew).text =
                                    date.data!!.idCardValidDate
                            }
                        } else {
                            if (ObjectUtils.isNotEmpty(date.data!!.name)) {
                                findViewById<EditText>(R.id.etName).setText(date.data!!.name)
                            }
                            if (ObjectUtils.isNotEmpty(date.data!!.idCard)) {
                                findViewById<EditText>(R.id.etIdCard).setText(date.data!!.idCard)
                            }
                            if (ObjectUtils.isNotEmpty(date.data!!.idCardValidDate)) {
                                findViewById<TextView>(R.id.etIdCardTime).text =
                                    date.data!!.idCardValidDate
                            }
                        }
                    }
                }
            }

            override fun onFailure(errorResponse: ResponseDataBean<PaymentBean>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (errorResponse != null && ObjectUtils.isNotEmpty(errorResponse.msg)) {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), errorResponse, null)
                    }
                }
            }
        }, "https://files.example/" + uploadFile!!.url)
    }

    /**
     * 获取所选省市下的开户行支行列表
     */
    private fun fetchBankNames() {
        // Asks for branch names under the chosen province and city ids, narrowed by the bank name
        // currently in etBankName. The reply is turned into picker items.
        loadingDialog.show()
        httpClient.loadBankBranches(object : OnHttpResponseListener<List<String>> {
            override fun onSuccess(responseDate: ResponseDataBean<List<String>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (responseDate != null) {
                        bankNameList = ArrayList()
                        // Each name becomes a ProvinceBean with only a label set. The manual-entry
                        // item is appended last so it is always available, and then the picker is
                        // reopened at level 3 with this list.
                        for (name: String in responseDate.data as MutableList<String>) {
                            val provinceBean = ProvinceBean()
                            provinceBean.label = name
                            bankNameList!!.add(provinceBean)
                        }
                        val provinceBean = ProvinceBean()
                        provinceBean.label = "以上都不是，手动填写"
                        bankNameList!!.add(provinceBean)
                        showAreaPicker()
                    }
                }
            }

            // On failure the list holds just the manual-entry item, so the user can still type a
            // branch instead of being stuck.
            override fun onFailure(errorResponse: ResponseDataBean<List<String>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    bankNameList = ArrayList()
                    val provinceBean = ProvinceBean()
                    provinceBean.label = "以上都不是，手动填写"
                    bankNameList!!.add(provinceBean)
                    showAreaPicker()
                }
            }
        }, province!!.id, city!!.id,
            findViewById<EditText>(R.id.etBankName).text.toString())
    }

    /**
     * 获取开户行所在省市列表，无数据时手动填写
     */
    private fun loadBranchList() {
        // Fetches the province/city tree. An empty or missing list skips the picker and opens
        // manual branch entry; otherwise the list is cached in provinceList and the picker is
        // opened.
        loadingDialog.show()
        httpClient.loadBankCities(object : OnHttpResponseListener<List<ProvinceBean>> {
            override fun onSuccess(responseDate: ResponseDataBean<List<ProvinceBean>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (responseDate != null) {
                        if (responseDate.data == null || (responseDate.data as Collection<*>).isEmpty()) {
                            showInputPopup()
                        } else {
                            provinceList = ArrayList()
                            provinceList!!.addAll(responseDate.data as Collection<ProvinceBean>)
                            showAreaPicker()
                        }
                    }
                }
            }

            override fun onFailure(errorResponse: ResponseDataBean<List<ProvinceBean>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // As with the recognition calls, only errors with a non-empty message are
                    // reported.
                    if (errorResponse != null && ObjectUtils.isNotEmpty(errorResponse.msg)) {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), errorResponse, null)
                    }
                }
            }
        })
    }

    /**
     * When PermissionUtil.requestStoragePermission returns false, nothing is opened and the tap
     * has to be repeated.
     */
    private fun openImagePicker() {
        if (!PermissionUtil.requestStoragePermission(this)) {
            return
        }
        // A new handler is built for each pick, so the instance that receives onActivityResult is
        // the one that opened the picker.
        initImagePicker()
        imagePicker!!.openPicker(true, true, 0, null, null)
    }

    private fun initImagePicker() {
        // The crop target is named with the current time in milliseconds, so each pick gets its
        // own file name.
        imagePicker =
            object : PickCropHandler(this@PaymentAccountOpenOneV44, FileUtil.getCropImageUri(
                this@PaymentAccountOpenOneV44, "" + System.currentTimeMillis())) {
                /**
                 * 选取图片后检查大小并上传
                 */
                override fun onImagePath(resultPath: String) {
                    val file = File(resultPath)
                    // Files larger than UploadSizeLimit.maxSize() are rejected with a toast that
                    // states the limit. A path with no file skips the size check and goes on to
                    // upload.
                    if (file.exists() && file.length() > UploadSizeLimit.maxSize()) {
                        ToastUtil.showToastText(toast,
                            MyApp.getAppContext(),
                            -1,
                            getString(R.string.upload_photo_size_out_error, UploadSizeLimit.maxSizeText()),
                            true)
                    } else {
                        // Each accepted pick replaces uploadFile with an empty url, which the
                        // upload callback fills in.
                        uploadFile = FileUploadBean(resultPath, "")
                        Logger.logError("fileUploadBean : ${uploadFile!!.filePath}")
                        // The bank-card slots 5 and 6 go through uploadSelectedImageQuiet; every
                        // other slot goes through uploadSelectedImage.
                        if (imageType == 5 || imageType == 6) {
                            uploadSelectedImageQuiet()
                        } else {
                            uploadSelectedImage()
                        }
                    }
                }
            }

        imagePicker!!.setLaunchCrop(false)
    }

    /**
     * Saves the draft whenever the screen leaves the foreground, including while the image picker
     * activity is on top.
     */
    override fun onPause() {
        super.onPause()
        saveData()
    }

    /**
     * Reloads the draft on every resume, including first start and return from the picker. The
     * onPause before it has just saved the form, so edits made before leaving survive the round
     * trip.
     */
    override fun onResume() {
        super.onResume()
        restoreSavedData()
    }

    /**
     * Replaces accountData with the stored JSON and writes its non-empty values back to the fields
     * and images. It then sets the type label and re-lays out the form. An empty stored string
     * leaves the form and accountData untouched.
     */
    private fun restoreSavedData() {
        val str =
            UserManager.getInstance().getValue(HoneyConstant.accountDataV2Key, "").toString()
        if (str.isNotEmpty()) {
            accountData = Gson().fromJson(str, PaymentAccountDataBeanV3::class.java)
            Logger.logError("readData : $accountData")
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
            // The stored id sets the label: "1" gives 对公, "2" 对法人私卡, "3" 对非法人私卡 and "4" 临时账号. Any
            // other id leaves the label unchanged. Bank-card images and the reserved phone are
            // restored only for ids other than "1".
            if (ObjectUtils.isNotEmpty(accountData.settleBankType)) {
                if (accountData.settleBankType == "1") {
                    findViewById<TextView>(R.id.tvShopType).text = "对公"
                } else {
                    if (!TextUtils.isEmpty(accountData.bankCard)) {
                        findViewById<ImageCloseView>(R.id.ivCloseBankPositive).visibility =
                            View.VISIBLE
                        Glide.with(this).load("https://files.example/" + accountData.bankCard)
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
                        Glide.with(this).load("https://files.example/" + accountData.bankCardBack)
                            .into(findViewById<ImageView>(R.id.ivBankReverse))
                    }
                    if (accountData.settleBankType == "2") {
                        findViewById<TextView>(R.id.tvShopType).text =
                            "对法人私卡"
                    }
                    if (accountData.settleBankType == "3") {
                        findViewById<TextView>(R.id.tvShopType).text =
                            "对非法人私卡"
                    }
                    if (accountData.settleBankType == "4") {
                        findViewById<TextView>(R.id.tvShopType).text = "临时账号"
                    }
                }
            } else {
                // With no stored type, the dictionary lookup sets the first entry as the default.
                loadSettleBankTypes()
            }
            // The authorization image is restored for every type; updateFormLayout decides whether
            // its section is visible.
            if (!TextUtils.isEmpty(accountData.authorization)) {
                findViewById<ImageCloseView>(R.id.ivCloseAuthorization).visibility = View.VISIBLE
                Glide.with(this).load("https://files.example/" + accountData.authorization)
                    .into(findViewById<ImageView>(R.id.ivAuthorization))
            }
            // Runs after the label is set, because updateFormLayout and updateSubmitButton both
            // branch on the label text.
            updateFormLayout()
            updateSubmitButton()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so the picker handler can deliver the chosen file to onImagePath.
        // Results arriving before any picker was opened are ignored.
        if (imagePicker != null) {
            imagePicker!!.onActivityResult(requestCode, resultCode, data)
        }
    }

}
