/*
 * Runs a merchant sign-up form where the user types business licence and shop details, picks a
 * merchant category, a shop type and licence dates from popups, and adds a licence photo and a
 * shop-front photo. A picked photo is uploaded. A licence photo is then uploaded again through the
 * watermark call, and its address is used to fetch the licence details, which fill the form. All
 * values collect in the shared paymentAccount object, with the shop type held in shopBean until
 * submit. Submit validates the form, copies the field text into paymentAccount and hands it to
 * PaymentAccountOpenOneV4. uploadTarget and dateTarget must be set before opening the photo or
 * date picker, because each picker serves two fields.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.chainstore

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.DictInfoBean
import com.lanlazo.honey.chain.bean.DictTypeBean
import com.lanlazo.honey.chain.bean.FileUploadBean
import com.lanlazo.honey.chain.bean.MerchantShopBean
import com.lanlazo.honey.chain.bean.MerchantShopTypeBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV4
import com.lanlazo.honey.chain.popup.BottomListPopup
import com.lanlazo.honey.chain.popup.BusinessLicensePopup
import com.lanlazo.honey.chain.popup.ShopTypePopup
import com.lanlazo.honey.chain.util.DateUtil
import com.lanlazo.honey.chain.util.FileUtil
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.KeyboardVisibilityObserver
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.PermissionUtil
import com.lanlazo.honey.chain.util.ScrollOnFocusListener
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
import com.lanlazo.honey.chain.util.widget.ClearEditText
import com.lanlazo.honey.chain.util.widget.CornersImageView
import com.lanlazo.honey.chain.util.widget.ImageCloseView
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup
import me.nereo.multi_image_selector.photo.PickCropHandler
import java.io.File

/**
 * @describe:链店支持--商家入驻填写信息页面
 */
class AddChinaStoresActivity : BaseActivity(), ClearEditText.OnTextChangedListener,
    KeyboardVisibilityObserver.KeyboardListener {

    /**
     * Read from the "type" intent extra in initView. The value 3 makes the form prefill from the
     * "bean" extra, and buildFormBundle sends the value on to the next screen as "flag".
     */
    private var launchType: Int = 0

    /**
     * Created on the first tap of tvSeeImage and reused after that. A tap while it is already
     * showing does nothing.
     */
    var photoPopup: BusinessLicensePopup? = null

    /**
     * The photo currently being uploaded, replaced on every pick in initPhotoPicker. Both close
     * buttons blank its filePath, whichever image it belongs to.
     */
    private var uploadedImage: FileUploadBean? = null

    //0：执照  1：门头照
    var uploadTarget = 0

    /**
     * Handed unchanged to both FileUploader calls.
     */
    private var handler: Handler? = null
    /**
     * Created lazily by initPhotoPicker and kept for the whole activity, so onActivityResult can
     * send picker results to it.
     */
    private var photoPicker: PickCropHandler? = null

    /**
     * 店铺分类
     */
    var shopTypes: ArrayList<MerchantShopTypeBean>? = null
    /**
     * Built once from shopTypes on the first successful showShopTypePicker. A later change to
     * shopTypes does not reach it.
     */
    private var shopTypePopup: ShopTypePopup? = null

    /**
     * 商家类别
     */
    var merchantTypeDict: DictTypeBean? = null
    /**
     * Built once, the first time showMerchantTypePicker runs with merchantTypeDict already loaded.
     */
    private var merchantTypePopup: BottomListPopup? = null

    /**
     * Submit refuses 0. buildFormBundle writes the 长期 marker for 1 and the tvOperatingPeriod text
     * for 2.
     */
    var operatingPeriodType = 0  //0:无选择   1:长期    2:指定时间

    /**
     * A single datePicker serves both date fields. This flag tells onResult which TextView gets
     * the chosen date, so it must be set before showDatePicker.
     */
    var dateTarget = 0  //0:成立时间   1:经营期限
    var datePicker: DateTimePopup? = null

    /**
     * One client shared by the shop-type tree, file upload, watermark upload and licence lookup
     * requests.
     */
    private val apiClient = MerchantHttpApi()

    //参数
    var paymentAccount = PaymentAccountDataBeanV3()

    //店铺分类
    private val shopBean = MerchantShopBean()


    /**
     * Supplies the layout that every findViewById in this class looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_shop_register
    }

    /**
     * The submit button starts disabled. onTextChanged enables it once the six required text
     * fields hold text.
     */
    override fun initView() {
        findViewById<LinearLayout>(R.id.viewBtn)
            .isEnabled = false

        // Wires the click, text and focus listeners before prefilling, so the setText calls in
        // fillFormFromIntent already trigger onTextChanged and can enable the button.
        setOnClickListener()

        // Starts the merchant category dictionary request now. Until it answers, tapping tvType
        // does nothing.
        loadMerchantTypeDict()

        findViewById<TextView>(R.id.tvReferrerHint).visibility = View.GONE
        findViewById<ClearEditText>(R.id.etReferrer).visibility = View.GONE

        // With no "type" extra, launchType is 0 and the form opens empty.
        launchType = intent.getIntExtra("type", 0)
        if (launchType == 3) {
            fillFormFromIntent()
        }
    }

    /**
     * Copies a record passed from another screen into the form and into paymentAccount. The
     * unchecked cast fails if the "bean" extra is missing or has a different type. An end date
     * equal to 长期 ticks the long-term box (operatingPeriodType 1). Any other non-empty end date
     * goes into tvOperatingPeriod with type 2. An empty one leaves the type at 0, so submit asks
     * for the period again. Images are loaded by joining the stored relative path to a fixed base
     * address, and their close buttons are shown.
     */
    fun fillFormFromIntent() {
        paymentAccount =
            intent.getSerializableExtra("bean") as PaymentAccountDataBeanV3
        findViewById<ClearEditText>(R.id.etNo)
            .setText(paymentAccount!!.businessLicenseNumber)
        findViewById<ClearEditText>(R.id.etMerchantName)
            .setText(paymentAccount!!.merchantName)
        findViewById<ClearEditText>(R.id.etShopName)
            .setText(paymentAccount!!.shopName)
        findViewById<ClearEditText>(R.id.etAddress)
            .setText(paymentAccount!!.address)
        findViewById<ClearEditText>(R.id.etName)
            .setText(paymentAccount!!.name)
        findViewById<EditText>(R.id.etIntroduce).setText(paymentAccount!!.introduce)
        findViewById<ClearEditText>(R.id.etMoney)
            .setText(paymentAccount!!.registeredFund)
        //商家类别
        findViewById<TextView>(R.id.tvType)
            .text = paymentAccount!!.typeName
        findViewById<TextView>(R.id.tvShopType)
            .text = paymentAccount!!.shopTypeName
        // The shop type goes into shopBean as well as the TextView, because buildFormBundle copies
        // it from shopBean and not from the label.
        shopBean.shopType = paymentAccount!!.shopType
        shopBean.shopTypeName = paymentAccount!!.shopTypeName
        shopBean.shopTypeParent = paymentAccount!!.shopTypeParent
        //营业执照
        if (!TextUtils.isEmpty(paymentAccount!!.businessLicenseImg)) {
            findViewById<ImageCloseView>(R.id.ivCloseImg)
                .visibility = View.VISIBLE
            Glide.with(this).load("https://www.merchant.example/" + paymentAccount!!.businessLicenseImg)
                .into(findViewById<CornersImageView>(R.id.ivSeeImage))
        }
        findViewById<ClearEditText>(R.id.etPhone)
            .setText(paymentAccount!!.legalPersonPhone)
        findViewById<TextView>(R.id.tvCreateTime)
            .text = paymentAccount!!.businessLicenseStartDate
        if (paymentAccount!!.businessLicenseEndDate == "长期") {
            operatingPeriodType = 1
            findViewById<ImageView>(R.id.ivLongTime)
                .setImageResource(R.drawable.ic_check_cur)
        } else {
            findViewById<TextView>(R.id.tvOperatingPeriod)
                .text = paymentAccount!!.businessLicenseEndDate
            if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tvOperatingPeriod).text.toString())) {
                operatingPeriodType = 2
            }
        }
        if (!TextUtils.isEmpty(paymentAccount!!.shopTopImg)) {
            findViewById<ImageCloseView>(R.id.ivCloseHeadPhoto)
                .visibility = View.VISIBLE
            Glide.with(this).load("https://www.merchant.example/" + paymentAccount!!.shopTopImg)
                .into(findViewById<ImageView>(R.id.ivHeadPhoto))
        }
    }

    /**
     * When the soft keyboard closes, focus is dropped from the listed text fields so none is left
     * focused.
     */
    override fun onKeyboardHidden(height: Int) {
        findViewById<ClearEditText>(R.id.etReferrer).clearFocus()
        findViewById<ClearEditText>(R.id.etNo).clearFocus()
        findViewById<ClearEditText>(R.id.etShopName).clearFocus()
        findViewById<ClearEditText>(R.id.etMerchantName).clearFocus()
        findViewById<ClearEditText>(R.id.etAddress).clearFocus()
        findViewById<ClearEditText>(R.id.etName).clearFocus()
        findViewById<EditText>(R.id.etIntroduce).clearFocus()
    }

    override fun onKeyboardShown(height: Int) {

    }

    /**
     * Picker results go to photoPicker first. The 1 passed to openActivity on submit is the
     * requestCode tested here. When that screen returns result code 2, this form closes too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (photoPicker != null) {
            photoPicker!!.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == 1 && resultCode == 2) {
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled permission dialog can return empty arrays. Returning here avoids indexing
        // permissions[0].
        if (grantResults.isEmpty()) {
            return
        }
        // Only the storage request is handled. Once it is granted, the picker opens again, so the
        // tap that asked for the permission still gets its photo.
        if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (PermissionUtil.checkStorageResult(grantResults)) { // 已获取存储读写权限，打开图片选择界面
                openPhotoPicker()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Runs after every edit in the seven fields registered in setOnClickListener. The button is
     * enabled only when all six required text fields are non-empty. Images, category, dates and
     * shop type are checked later, in the submit click. Any edit also puts tvHintNo back to its
     * default label and grey colour, which undoes the red error state set by showLicenseError.
     */
    override fun onTextChanged(text: EditText) {
        findViewById<LinearLayout>(R.id.viewBtn).isEnabled =
            (!TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etNo).text.toString())
                    && !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etMerchantName).text.toString())
                    && !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etShopName).text.toString())
                    && !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etName).text.toString())
                    && !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etPhone).text.toString())
                    && !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etAddress).text.toString()))

        findViewById<TextView>(R.id.tvHintNo).text = "统一社会信用代码"
        findViewById<TextView>(R.id.tvHintNo).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.textDefault666
            )
        )
        // For the registered-fund field only, a label is shown for the size of the number by its
        // character count. For example, 12345 (length 5) shows 万 and 123456789 (length 9) shows 亿.
        // Lengths below 4 or above 12 hide the label.
        if (text == findViewById<ClearEditText>(R.id.etMoney)) {
            val length = findViewById<ClearEditText>(R.id.etMoney).text.toString().length
            Logger.logError("length:$length")
            when (length) {
                4 -> {
                    findViewById<TextView>(R.id.tvHintMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintMoney).text = "千"
                }
                5 -> {
                    findViewById<TextView>(R.id.tvHintMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintMoney).text = "万"
                }
                6 -> {
                    findViewById<TextView>(R.id.tvHintMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintMoney).text = "十万"
                }
                7 -> {
                    findViewById<TextView>(R.id.tvHintMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintMoney).text = "百万"
                }
                8 -> {
                    findViewById<TextView>(R.id.tvHintMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintMoney).text = "千万"
                }
                9 -> {
                    findViewById<TextView>(R.id.tvHintMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintMoney).text = "亿"
                }
                10 -> {
                    findViewById<TextView>(R.id.tvHintMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintMoney).text = "十亿"
                }
                11 -> {
                    findViewById<TextView>(R.id.tvHintMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintMoney).text = "百亿"
                }
                12 -> {
                    findViewById<TextView>(R.id.tvHintMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvHintMoney).text = "千亿"
                }
                else ->
                    findViewById<TextView>(R.id.tvHintMoney).visibility = View.GONE
            }
        }
    }

    /**
     * Wires every control on the form. It is called once from initView, and it also attaches the
     * keyboard observer.
     */
    fun setOnClickListener() {

        findViewById<TextView>(R.id.tvSeeImage)
            .setOnClickListener { view ->
                if (photoPopup == null) {
                    photoPopup = BusinessLicensePopup(this)
                }
                if (photoPopup!!.isShowing) {
                    return@setOnClickListener
                }
                photoPopup!!.showAtLocation(view, Gravity.CENTER, 0, 0)
            }

        // Both photo areas use the same picker. uploadTarget records which slot the next picked
        // photo fills, and the upload callbacks read it back.
        findViewById<ConstraintLayout>(R.id.viewImage).setOnClickListener {
            uploadTarget = 0
            openPhotoPicker()
        }

        findViewById<LinearLayout>(R.id.viewHeadPhoto).setOnClickListener {
            uploadTarget = 1
            openPhotoPicker()
        }

        // Removing the licence clears both the plain and the watermarked address, so submit blocks
        // until a new licence is uploaded.
        findViewById<ImageCloseView>(R.id.ivCloseImg)
            .setOnClickListener {
                uploadedImage?.filePath = ""
                paymentAccount.businessLicenseImg = ""
                paymentAccount.watermarkBusinessLicenseImg = ""
                findViewById<CornersImageView>(R.id.ivSeeImage).setImageResource(R.drawable.bg_see_image)
                findViewById<ImageCloseView>(R.id.ivCloseImg).visibility = View.GONE
            }
        findViewById<ImageCloseView>(R.id.ivCloseHeadPhoto)
            .setOnClickListener {
                uploadedImage?.filePath = ""
                paymentAccount.shopTopImg = ""
                findViewById<ImageView>(R.id.ivHeadPhoto).setImageResource(R.drawable.ic_img_add)
                findViewById<ImageCloseView>(R.id.ivCloseHeadPhoto).visibility = View.GONE
            }

        findViewById<TextView>(R.id.tvType).setOnClickListener { showMerchantTypePicker() }

        findViewById<TextView>(R.id.tvCreateTime).setOnClickListener {
            dateTarget = 0
            showDatePicker()
        }

        // Ticking long-term also clears any picked end date, so only one kind of period is kept.
        findViewById<LinearLayout>(R.id.llLongTime).setOnClickListener {
            findViewById<ImageView>(R.id.ivLongTime)
                .setImageResource(R.drawable.ic_check_cur)
            operatingPeriodType = 1
            findViewById<TextView>(R.id.tvOperatingPeriod).text = ""
        }

        // Picking a specific end date (dateTarget 1) unticks long-term in showDatePicker's
        // onResult.
        findViewById<TextView>(R.id.tvOperatingPeriod).setOnClickListener {
            dateTarget = 1
            showDatePicker()
        }

        findViewById<TextView>(R.id.tvShopType).setOnClickListener { showShopTypePicker() }

        // Checks run in a fixed order, and the first failure shows its toast and stops. The order
        // is licence image, credit code, company name, legal person, address, category text,
        // founding date, period choice, shop name, shop-front image and shop type. The images are
        // checked through the stored upload addresses, not through the views.
        findViewById<LinearLayout>(R.id.viewBtn).setOnClickListener { view ->
            if (TextUtils.isEmpty(paymentAccount.businessLicenseImg)) {
                ToastUtil.showCenterToast("未添加营业执照图片")
                return@setOnClickListener
            }
            val no: String = findViewById<ClearEditText>(R.id.etNo).text.toString()
            if (TextUtils.isEmpty(no)) {
                ToastUtil.showCenterToast("统一社会信用代码不能为空")
                return@setOnClickListener
            }
            val shopName: String = findViewById<ClearEditText>(R.id.etMerchantName).text.toString()
            if (TextUtils.isEmpty(shopName)) {
                ToastUtil.showCenterToast("企业名称不能为空")
                return@setOnClickListener
            }
            val name: String = findViewById<ClearEditText>(R.id.etName).text.toString()
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showCenterToast("法人姓名不能为空")
                return@setOnClickListener
            }
            val address: String = findViewById<ClearEditText>(R.id.etAddress).text.toString()
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showCenterToast("注册地址不能为空")
                return@setOnClickListener
            }
            val tvType = findViewById<TextView>(R.id.tvType).text.toString()
            if (TextUtils.isEmpty(tvType)) {
                ToastUtil.showCenterToast("请选择企业类别")
                return@setOnClickListener
            }
            val tvCreateTime = findViewById<TextView>(R.id.tvCreateTime).text.toString()
            if (TextUtils.isEmpty(tvCreateTime)) {
                ToastUtil.showCenterToast("请选择成立时间")
                return@setOnClickListener
            }
            if (operatingPeriodType == 0) {
                ToastUtil.showCenterToast("请选择经营期限")
                return@setOnClickListener
            }
            val shopNames: String = findViewById<ClearEditText>(R.id.etShopName).text.toString()
            if (TextUtils.isEmpty(shopNames)) {
                ToastUtil.showCenterToast("店铺名称不能为空")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(paymentAccount.shopTopImg)) {
                ToastUtil.showCenterToast("未添加门头照图片")
                return@setOnClickListener
            }
            val shopType = findViewById<TextView>(R.id.tvShopType).text.toString()
            if (TextUtils.isEmpty(shopType)) {
                ToastUtil.showCenterToast("店铺类型不能为空")
                return@setOnClickListener
            }
            // The 1 passed here is the value onActivityResult tests as requestCode before
            // finishing this screen.
            openActivity(
                PaymentAccountOpenOneV4::class.java,
                buildFormBundle(),
                1
            )
            KeyboardUtils.hideKeyboard(this, view)
        }
        // etIntroduce is not registered, so editing it neither re-runs onTextChanged nor affects
        // the button state.
        findViewById<ClearEditText>(R.id.etNo).setOnTextChangedListener(this)
        findViewById<ClearEditText>(R.id.etShopName).setOnTextChangedListener(this)
        findViewById<ClearEditText>(R.id.etMerchantName).setOnTextChangedListener(this)
        findViewById<ClearEditText>(R.id.etAddress).setOnTextChangedListener(this)
        findViewById<ClearEditText>(R.id.etName).setOnTextChangedListener(this)
        findViewById<ClearEditText>(R.id.etMoney).setOnTextChangedListener(this)
        findViewById<ClearEditText>(R.id.etPhone).setOnTextChangedListener(this)
        // One ScrollOnFocusListener is shared by the six fields that get focus listeners below.
        val listener = ScrollOnFocusListener(findViewById<NestedScrollView>(R.id.viewScroll))
        findViewById<ClearEditText>(R.id.etReferrer).onFocusChangeListener = listener
        findViewById<ClearEditText>(R.id.etNo).onFocusChangeListener = listener
        findViewById<ClearEditText>(R.id.etShopName).onFocusChangeListener = listener
        findViewById<ClearEditText>(R.id.etMerchantName).onFocusChangeListener = listener
        findViewById<ClearEditText>(R.id.etAddress).onFocusChangeListener = listener
        findViewById<ClearEditText>(R.id.etName).onFocusChangeListener = listener

        KeyboardVisibilityObserver.attach(this, this)
    }

    /**
     * Copies the current field text and the shopBean selection into paymentAccount just before
     * navigation, and returns a Bundle holding launchType under "flag" and paymentAccount under
     * "bean". When operatingPeriodType is 0 the end date is left as it was, but submit never
     * reaches this method in that state.
     */
    private fun buildFormBundle(): Bundle {
        paymentAccount.merchantName =
            findViewById<ClearEditText>(R.id.etMerchantName).text.toString()
        paymentAccount.businessLicenseNumber = findViewById<ClearEditText>(R.id.etNo).text.toString()
        paymentAccount.shopName = findViewById<ClearEditText>(R.id.etShopName).text.toString()
        paymentAccount.address = findViewById<ClearEditText>(R.id.etAddress).text.toString()
        paymentAccount.name = findViewById<ClearEditText>(R.id.etName).text.toString()

        paymentAccount.shopTypeParent = shopBean.shopTypeParent
        paymentAccount.shopTypeName = shopBean.shopTypeName
        paymentAccount.shopType = shopBean.shopType
        paymentAccount.businessLicenseStartDate =
            findViewById<TextView>(R.id.tvCreateTime).text.toString()
        when (operatingPeriodType) {
            1 ->
                paymentAccount.businessLicenseEndDate = "长期"
            2 ->
                paymentAccount.businessLicenseEndDate =
                    findViewById<TextView>(R.id.tvOperatingPeriod).text.toString()
        }
        paymentAccount.legalPersonPhone = findViewById<ClearEditText>(R.id.etPhone).text.toString()
        paymentAccount.introduce = findViewById<EditText>(R.id.etIntroduce).text.toString()
        paymentAccount.registeredFund =
            findViewById<ClearEditText>(R.id.etMoney).text.toString()
        val bundle = Bundle()
        bundle.apply {
            this.putInt("flag", launchType)
            this.putSerializable("bean", paymentAccount)
        }
        return bundle
    }

    /**
     * tvShopType is disabled while the request is running so repeated taps cannot start parallel
     * loads. Both callbacks enable it again on the UI thread.
     */
    private fun loadMerchantTypes() {
        findViewById<TextView>(R.id.tvShopType).isEnabled = false

        loadingDialog.show()

        apiClient
            .loadShopTypeTree(object : OnHttpResponseListener<List<MerchantShopTypeBean>> {
                override fun onFailure(response: ResponseDataBean<List<MerchantShopTypeBean>>?) {
                    runOnUiThread {
                        findViewById<TextView>(R.id.tvShopType).isEnabled = true

                        loadingDialog.cancel()

                        HttpErrorHandler.handleError(MyApp.getAppContext(), response, null)
                    }
                }

                override fun onSuccess(response: ResponseDataBean<List<MerchantShopTypeBean>>?) {
                    runOnUiThread {
                        findViewById<TextView>(R.id.tvShopType).isEnabled = true

                        loadingDialog.cancel()

                        // An empty or null list leaves shopTypes null, so the next tap on the shop
                        // type starts a new request.
                        val data = response!!.data
                        if (data == null || data.isEmpty()) {
                            return@runOnUiThread
                        }

                        if (shopTypes == null) {
                            shopTypes = ArrayList()
                        }

                        shopTypes!!.addAll(data)

                        // Calls back into showShopTypePicker. shopTypes is now non-null, so this
                        // time the popup is built and shown instead of triggering another load.
                        showShopTypePicker()
                    }
                }
            })
    }

    /**
     * Asks for the "merchant_type" dictionary. Only the first returned entry is used, and only if
     * its dictType matches. Then it becomes merchantTypeDict and is stored as Gson JSON under the
     * same key through UserManager.
     */
    private fun loadMerchantTypeDict() {
        PublicDataApi.queryAppDict(ShopDataApi(),
            object : OnHttpResponseListener<List<DictTypeBean>> {
                override fun onFailure(response: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast())
                    }
                }

                override fun onSuccess(response: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        val data = response!!.data
                        if (data == null || data.isEmpty()) {
                            return@runOnUiThread
                        }

                        val firstItem = data[0]
                        if ("merchant_type" == firstItem.dictType) {
                            merchantTypeDict = firstItem
                            val gson = Gson()
                            UserManager.saveDict("merchant_type", gson.toJson(data[0]))
                        }
                    }
                }
            }, "merchant_type")
    }

    /**
     * Either loads the shop type tree, which calls this method again on success, or lazily builds
     * the popup and shows it over the window's decor view. A call while the popup is already
     * showing is ignored.
     */
    fun showShopTypePicker() {
        if (shopTypes == null) {
            loadMerchantTypes()
            return
        }

        if (shopTypePopup == null) {
            shopTypePopup = object : ShopTypePopup(this) {
                override fun onShopTypeSelected(
                    shopTypeParent: String,
                    itemChildBean: MerchantShopTypeBean
                ) {
                    findViewById<TextView>(R.id.tvShopType).text = itemChildBean.label
                    // A child with an empty id clears the stored selection in shopBean, even
                    // though its label is still shown in tvShopType.
                    if (TextUtils.isEmpty(itemChildBean.id)) {
                        shopBean.shopTypeParent = null
                        shopBean.shopType = null
                        shopBean.shopTypeName = null
                    } else {
                        shopBean.shopTypeParent = shopTypeParent
                        shopBean.shopType = itemChildBean.id
                        shopBean.shopTypeName = itemChildBean.label
                    }
                }
            }
            shopTypePopup!!.setShopTypes(shopTypes)
        }

        if (shopTypePopup!!.isShowing) {
            return
        }

        shopTypePopup!!.show2(window.decorView as ViewGroup)
    }

    /**
     * Returns silently until loadMerchantTypeDict has filled merchantTypeDict. The popup is built
     * once, with the merchantType current at that moment marked as selected. A choice writes the
     * label to tvType and the item id to paymentAccount.merchantType.
     */
    private fun showMerchantTypePicker() {
        if (merchantTypeDict == null) {
            return
        }

        if (merchantTypePopup == null) {
            merchantTypePopup = object : BottomListPopup(this) {
                override fun onItemSelected(itemInfo: DictInfoBean) {
                    findViewById<TextView>(R.id.tvType).text = itemInfo.value
                    paymentAccount.merchantType = itemInfo.id
                }
            }
            merchantTypePopup!!.setTitle(R.string.merchant_type)
            merchantTypePopup!!.setAllText("")
            merchantTypePopup!!
                .setItemLayout(R.layout.pop_shop_type_list_check_item)
            //商家类别
            merchantTypePopup!!.setItems(
                merchantTypeDict!!.dictList,
                paymentAccount.merchantType
            )
        }

        if (merchantTypePopup!!.isShowing) {
            return
        }

        merchantTypePopup!!.show2(window.decorView as ViewGroup)
    }

    /**
     * Builds one date popup on the first call. Before each show it seeds the popup with the text
     * of the field that dateTarget points at. onResult puts today back as the popup's selected
     * value and writes the chosen date with dashes turned into dots. For example, 2023-05-01
     * becomes 2023.05.01 in tvCreateTime or tvOperatingPeriod. An end date also sets
     * operatingPeriodType to 2 and unticks long-term.
     */
    private fun showDatePicker() {
        if (datePicker == null) {
            datePicker =
                object : DateTimePopup(this, R.layout.picker_timer_date_ui, false) {
                    override fun onResult(time: String) {
                        datePicker!!.setSelectedDateTime(
                            DateUtil.formatDateWithPattern(
                                System.currentTimeMillis(),
                                "yyyy-MM-dd"
                            )
                        )
                        val result = time.replace("-", ".")
                        when (dateTarget) {
                            0 -> {
                                findViewById<TextView>(R.id.tvCreateTime).text = result
                            }
                            1 -> {
                                findViewById<TextView>(R.id.tvOperatingPeriod).text = result
                                findViewById<ImageView>(R.id.ivLongTime)
                                    .setImageResource(R.drawable.ic_check_nor)
                                operatingPeriodType = 2
                            }
                        }
                    }
                }
        }

        when (dateTarget) {
            0 -> datePicker!!.setSelectedDateTime(findViewById<TextView>(R.id.tvCreateTime).text.toString())
            1 -> datePicker!!.setSelectedDateTime(findViewById<TextView>(R.id.tvOperatingPeriod).text.toString())
        }

        if (datePicker!!.isShowing) {
            return
        }

        datePicker!!.show(window.decorView as ViewGroup)
    }

    /**
     * Shows the loading dialog and uploads uploadedImage only while its url is still empty. On
     * success the returned url is stored. A licence photo is previewed, saved as
     * businessLicenseImg and passed on to uploadBusinessLicense, which keeps the dialog open. A
     * shop-front photo is previewed, saved as shopTopImg and the dialog closes. Any failure closes
     * the dialog and names the failed photo using uploadTarget.
     */
    private fun uploadImagesIfNeeded() {
        loadingDialog.show(getString(R.string.submit_post_api))

        if (TextUtils.isEmpty(uploadedImage!!.url)) {
            FileUploader.uploadFile(apiClient, object : OnResponseListener<FileUploadBean?> {
                override fun onFailure(bean: FileUploadBean?) {
                    runOnUiThread {
                        loadingDialog.cancel()
                        if (uploadTarget == 0) {
                            ToastUtil.showCenterToast("上传营业执照失败，请联系管理员")
                        }
                        if (uploadTarget == 1) {
                            ToastUtil.showCenterToast("上传门头照失败，请联系管理员")
                        }
                    }
                }

                override fun onSuccess(uploadBean: FileUploadBean?) {
                    runOnUiThread {
                        if (uploadBean != null) {
                            uploadedImage!!.url =
                                uploadBean.url /** 保存上传成功的图片地址，下次提交任务的时候不用再次上传   */
                            if (uploadTarget == 0) {
                                Glide.with(this@AddChinaStoresActivity)
                                    .load(uploadedImage!!.filePath).into(
                                        findViewById<CornersImageView>(R.id.ivSeeImage)
                                    )
                                findViewById<ImageCloseView>(R.id.ivCloseImg)
                                    .visibility = View.VISIBLE

                                paymentAccount.businessLicenseImg = uploadedImage!!.url
                                uploadBusinessLicense()
                            }
                            if (uploadTarget == 1) {
                                Glide.with(this@AddChinaStoresActivity)
                                    .load(uploadedImage!!.filePath).into(
                                        findViewById<ImageView>(R.id.ivHeadPhoto)
                                    )
                                findViewById<ImageCloseView>(R.id.ivCloseHeadPhoto)
                                    .visibility = View.VISIBLE

                                paymentAccount.shopTopImg = uploadedImage!!.url
                                loadingDialog.cancel()
                            }
                        }
                    }
                }
            }, uploadedImage, handler)
        }
    }

    /**
     * Second step for a licence photo: the same file is uploaded through the watermark call, and
     * its url becomes watermarkBusinessLicenseImg. Only after that does loadPaymentAccountInfo
     * run, which closes the loading dialog.
     */
    private fun uploadBusinessLicense() {
        FileUploader.watermarkUploadFile(
            apiClient,
            object : OnResponseListener<FileUploadBean?> {
                override fun onFailure(bean: FileUploadBean?) {
                    runOnUiThread {
                        loadingDialog.cancel()
                        ToastUtil.showCenterToast("上传营业执照失败，请联系管理员")
                    }
                }

                override fun onSuccess(uploadBean: FileUploadBean?) {
                    runOnUiThread {
                        if (uploadBean != null) {
                            paymentAccount.watermarkBusinessLicenseImg =
                                uploadBean.url
                            loadPaymentAccountInfo()
                        }
                    }
                }
            },
            uploadedImage,
            handler
        )
    }

    /**
     * 根据营业执照图片获取商家信息并填入表单
     */
    private fun loadPaymentAccountInfo() {
        // Sends the licence image address, with the base address prefixed, and fills the form from
        // the answer. Only non-empty values overwrite fields, so text the user typed stays where
        // the service returned nothing. A returned merchant type locks tvType: it is disabled and
        // its trailing icon removed, so that category can no longer be changed.
        apiClient.loadLicenseInfo(object : OnHttpResponseListener<PaymentAccountDataBeanV3> {
            override fun onFailure(response: ResponseDataBean<PaymentAccountDataBeanV3>?) {
                runOnUiThread {
                    loadingDialog.cancel()
                    // A failure with a non-empty message goes to showLicenseError, which can mark
                    // the credit code field as wrong.
                    if (response != null && com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(response.msg)) {
                        showLicenseError(response.msg as String)
                    }
                }
            }

            override fun onSuccess(response: ResponseDataBean<PaymentAccountDataBeanV3>?) {
                runOnUiThread {
                    loadingDialog.cancel()
                    if (response != null) {
                        val data = response.data!!
                        if (!TextUtils.isEmpty(data.merchantName)) {
                            findViewById<ClearEditText>(R.id.etMerchantName).setText(data.merchantName)
                        }
                        if (!TextUtils.isEmpty(data.businessLicenseNumber)) {
                            findViewById<ClearEditText>(R.id.etNo).setText(data.businessLicenseNumber)
                        }
                        if (!TextUtils.isEmpty(data.name)) {
                            findViewById<ClearEditText>(R.id.etName).setText(data.name)
                        }
                        if (!TextUtils.isEmpty(data.address)) {
                            findViewById<ClearEditText>(R.id.etAddress).setText(data.address)
                        }
                        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(data.type)) {
                            findViewById<TextView>(R.id.tvType).text = data.typeName
                            findViewById<TextView>(R.id.tvType).isEnabled = false
                            paymentAccount.merchantType = data.type
                            findViewById<TextView>(R.id.tvType)
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(data.businessLicenseStartDate)) {
                            findViewById<TextView>(R.id.tvCreateTime).text = data.businessLicenseStartDate
                        }
                        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(data.businessLicenseEndDate)) {
                            paymentAccount.businessLicenseEndDate = data.businessLicenseEndDate
                            // Mirrors fillFormFromIntent: the 长期 marker ticks long-term. Any other
                            // value is shown as the end date and sets type 2, unless the resulting
                            // text is empty, in which case the earlier type is kept.
                            if (data.businessLicenseEndDate == "长期") {
                                findViewById<ImageView>(R.id.ivLongTime)
                                    .setImageResource(R.drawable.ic_check_cur)
                                operatingPeriodType = 1
                            } else {
                                findViewById<TextView>(R.id.tvOperatingPeriod).text =
                                    paymentAccount.businessLicenseEndDate
                                findViewById<ImageView>(R.id.ivLongTime)
                                    .setImageResource(R.drawable.ic_check_nor)
                                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tvOperatingPeriod).text.toString())) {
                                    return@runOnUiThread
                                }
                                operatingPeriodType = 2
                            }
                        }
                    }
                }
            }
        }, "https://www.merchant.example/" + paymentAccount.businessLicenseImg)
    }

    /**
     * Shows the service's message and enables the submit button again. When the message contains
     * 社会, it also turns the credit code label and the field's active line red. The next edit
     * undoes this through onTextChanged.
     */
    private fun showLicenseError(msg: String?) {
        runOnUiThread {
            loadingDialog.cancel()
            ToastUtil.showCenterToast(msg.toString())
            findViewById<LinearLayout>(R.id.viewBtn).isEnabled = true
            if (msg!!.contains("社会")) {
                findViewById<TextView>(R.id.tvHintNo).text = "统一社会信用代码错误"
                findViewById<TextView>(R.id.tvHintNo)
                    .setTextColor(ContextCompat.getColor(this, R.color.text_color_f82220))
                findViewById<ClearEditText>(R.id.etNo)
                    .setLineColorActive(ContextCompat.getColor(this, R.color.text_color_f82220))
            }
        }
    }

    /**
     * 打开照片选择器
     */
    private fun openPhotoPicker() {
        // When the storage permission is not yet granted, this returns and waits.
        // onRequestPermissionsResult calls back in after the grant.
        if (!PermissionUtil.requestStoragePermission(this)) {
            return
        }

        initPhotoPicker()

        photoPicker!!.openPicker(true, true, 0, null, null)
    }

    /**
     * Creates the picker once, with cropping turned off and a crop target URI named after the
     * current time in milliseconds. Each picked path is checked against UploadSizeLimit. A file
     * larger than maxSize shows a size toast and is dropped. Otherwise it becomes a new
     * FileUploadBean and is uploaded straight away. A path that does not exist skips the size
     * check and is still handed on.
     */
    private fun initPhotoPicker() {
        if (photoPicker == null) {
            photoPicker = object : PickCropHandler(
                this,
                FileUtil.getCropImageUri(
                    this, "" + System.currentTimeMillis()
                )
            ) {
                override fun onImagePath(resultPath: String) {
                    val file = File(resultPath)
                    if (file.exists()) {
                        if (file.length() > UploadSizeLimit.maxSize()) {

                            ToastUtil.showToastText(
                                getToast(), MyApp.getAppContext(),
                                -1,
                                getString(
                                    R.string.upload_photo_size_out_error,
                                    UploadSizeLimit.maxSizeText()
                                ),
                                true
                            )
                            return
                        }
                    }
                    uploadedImage = FileUploadBean(resultPath, "")
                    uploadImagesIfNeeded()
                }
            }
            photoPicker!!.setLaunchCrop(false)
        }
    }
}
