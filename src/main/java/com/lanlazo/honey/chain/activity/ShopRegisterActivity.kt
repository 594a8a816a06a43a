/*
 * Collects a merchant's business-license and shop details, uploads the license and storefront
 * photos, and passes the filled form on to PaymentAccountOpenOneV4. All form state gathers in
 * accountData. buildResultBundle fills it from the views, stores it as JSON in UserManager under
 * accountDataV2Key and sends the same JSON to the server cache; onResume and restoreFormFromCache
 * read it back. On start, initView fetches the merchant-type dictionary and the server-cached
 * form, and the cached form repaints the views when it arrives. A license photo passes through the
 * picker, a size check, a plain upload, a watermark upload, and then a license lookup that
 * prefills the form.
 */
package com.lanlazo.honey.chain.activity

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
import com.xuexiang.xutil.common.ObjectUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseBean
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
import com.lanlazo.honey.chain.util.HoneyConstant
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.KeyboardVisibilityObserver
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.PermissionUtil
import com.lanlazo.honey.chain.util.ScrollOnFocusListener
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.FileUploader
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.UploadSizeLimit
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ClearEditText
import com.lanlazo.honey.chain.util.widget.CornersImageView
import com.lanlazo.honey.chain.util.widget.ImageCloseView
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup
import java.io.File
import me.nereo.multi_image_selector.photo.PickCropHandler

/**
 * Acts as its own text-change listener for the required fields and as its own keyboard listener,
 * so one onTextChanged handles the button state for every registered field.
 */
class ShopRegisterActivity : BaseActivity(), ClearEditText.OnTextChangedListener,
  KeyboardVisibilityObserver.KeyboardListener {

  var selectPicPopup: BusinessLicensePopup? = null
  /**
   * Holds the local path and, once uploaded, the server url of the photo being handled; license
   * and storefront photos share this one field, and each new pick replaces it.
   */
  private var uploadFile: FileUploadBean? = null
  /**
   * Read from the intent's "type" extra in restoreFormFromCache; 1 makes buildResultBundle skip
   * unionId and openId, and the value is passed on as the bundle's "flag".
   */
  private var entryType = 0
  /**
   * Decides which preview, close button and accountData field an upload result goes to; each photo
   * click sets it before opening the picker.
   */
  var imageIndex = 0 //上传图片类型：0-营业执照、1-照片
  private var handler: Handler? = null
  private var photoPicker: PickCropHandler? = null
  /**
   * Set by buildResultBundle so that the next onResume reloads accountData from the stored JSON,
   * after which it is cleared.
   */
  private var needRestore = false
  private var shopTypePopup: ShopTypePopup? = null
  /**
   * Built on first use and reused, so its item list and preselected type are fixed at that first
   * build.
   */
  private var merchantTypePopup: BottomListPopup? = null

  //营业期限类型：0-未选择、1-长期、2-日期
  var licenseTermType = 0
  //日期选择目标：0-成立时间、1-营业期限
  var dateTarget = 0
  /**
   * One popup serves both date fields; dateTarget, set by the click that opened it, tells onResult
   * which field to fill.
   */
  var datePicker: DateTimePopup? = null
  private var merchantApi: MerchantHttpApi = MerchantHttpApi()
  /**
   * Single holder of the whole form; every view value passes through it before it is stored
   * locally or sent to the server.
   */
  var accountData: PaymentAccountDataBeanV3 = PaymentAccountDataBeanV3()
  /**
   * Holds the shop-type choice from ShopTypePopup; it reaches accountData only when
   * buildResultBundle copies it over.
   */
  private val shopBean = MerchantShopBean()
  /**
   * Null until loadShopTypes succeeds; showShopTypePopup treats null as a request to fetch.
   */
  var shopTypes: ArrayList<MerchantShopTypeBean>? = null
  /**
   * Set only when the first returned dictionary has dictType merchant_type; while null, the
   * merchant-type click does nothing.
   */
  var merchantTypeDict: DictTypeBean? = null

  override fun getLayoutId(): Int {
    return R.layout.activity_shop_register
  }

  override fun initView() {
    // The next button starts disabled; onTextChanged enables it once all six required text fields
    // are non-empty.
    findViewById<LinearLayout>(R.id.viewBtn).isEnabled = false
    bindClickListeners()
    loadMerchantTypeDict()
    loadMerchantInfo()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Forwarding lets the picker deliver the chosen image to onImagePath in initPhotoPicker.
    photoPicker?.onActivityResult(requestCode, resultCode, data)
    // 1 is the same value passed to openActivity by the next button, so result code 2 from that
    // screen also closes this one.
    if(requestCode == 1 && resultCode == 2) finish()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // A cancelled or interrupted permission request delivers an empty result array; it is ignored
    // here and the picker is not opened.
    if (grantResults.isEmpty()) {
      return
    }
    // Only the first permission in the request is checked; a storage grant resumes the photo pick
    // that openPhotoPicker had to defer.
    if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permissions[0]) {
      if (PermissionUtil.checkStorageResult(grantResults)) {
        openPhotoPicker()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Only accountData is reloaded here, not the views; the views still show what the user typed
    // before leaving.
    if (needRestore) {
      val dataStr = UserManager.getInstance().getValue(HoneyConstant.accountDataV2Key, "").toString()
      if (dataStr.isNotEmpty())
        accountData = Gson().fromJson(dataStr, PaymentAccountDataBeanV3::class.java)
      needRestore = false
    }
  }

  override fun onStop() {
    super.onStop()
    // Called for its side effects only: the form is saved locally and to the server and
    // needRestore is set, while the returned Bundle is discarded. Any stop, including opening the
    // photo picker, takes this snapshot.
    buildResultBundle()
  }

  override fun onKeyboardHidden(keyboardHeight: Int) {
    // Clearing focus when the keyboard hides keeps a field from staying active after the keyboard
    // closes.
    findViewById<ClearEditText>(R.id.etReferrer).clearFocus()
    findViewById<ClearEditText>(R.id.etNo).clearFocus()
    findViewById<ClearEditText>(R.id.etShopName).clearFocus()
    findViewById<ClearEditText>(R.id.etMerchantName).clearFocus()
    findViewById<ClearEditText>(R.id.etAddress).clearFocus()
    findViewById<ClearEditText>(R.id.etName).clearFocus()
    findViewById<EditText>(R.id.etIntroduce).clearFocus()
  }

  override fun onKeyboardShown(keyboardHeight: Int) {

  }

  override fun onTextChanged(view: EditText?) {
    // Recomputed on every change to a registered field; referrer, introduction and registered
    // capital are optional and do not affect the button.
    findViewById<LinearLayout>(R.id.viewBtn).isEnabled =
      !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etNo).text.toString()) &&
          !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etMerchantName).text.toString()) &&
          !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etShopName).text.toString()) &&
          !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etName).text.toString()) &&
          !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etPhone).text.toString()) &&
          !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etAddress).text.toString())

    // Each edit resets the credit-code hint to its normal text and grey color, undoing the red
    // error state set by showRegisterError.
    findViewById<TextView>(R.id.tvHintNo).text = "统一社会信用代码"
    findViewById<TextView>(R.id.tvHintNo)
      .setTextColor(ContextCompat.getColor(this, R.color.textDefault666))
    // Shows the magnitude of the registered capital by digit count. For example, "50000" has
    // length 5 and shows 万, and "1234567" has length 7 and shows 百万. Lengths below 4 or above 12
    // hide the hint. Every character counts toward the length, including a decimal point.
    if (view == findViewById<ClearEditText>(R.id.etMoney)) {
      Logger.logError("length:${findViewById<ClearEditText>(R.id.etMoney).text.toString().length}")
      when (findViewById<ClearEditText>(R.id.etMoney).text.toString().length) {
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
        else -> {
          findViewById<TextView>(R.id.tvHintMoney).visibility = View.GONE
        }
      }
    }
  }

  fun bindClickListeners() {
    //查看营业执照样例
    findViewById<TextView>(R.id.tvSeeImage).setOnClickListener { view ->
      if (selectPicPopup == null) selectPicPopup = BusinessLicensePopup(this)
      if (!selectPicPopup!!.isShowing) selectPicPopup!!.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    //添加营业执照照片
    findViewById<ConstraintLayout>(R.id.viewImage).setOnClickListener {
      imageIndex = 0
      openPhotoPicker()
    }

    //添加门头照照片
    findViewById<LinearLayout>(R.id.viewHeadPhoto).setOnClickListener {
      imageIndex = 1
      openPhotoPicker()
    }

    //删除营业执照照片
    findViewById<ImageCloseView>(R.id.ivCloseImg).setOnClickListener {
      // Clearing both license urls makes the next-button check stop at the first step until a new
      // license is uploaded.
      uploadFile?.filePath = ""
      accountData.businessLicenseImg = ""
      accountData.watermarkBusinessLicenseImg = ""
      findViewById<CornersImageView>(R.id.ivSeeImage)
        .setImageResource(R.drawable.bg_see_image)
      findViewById<ImageCloseView>(R.id.ivCloseImg).visibility = View.GONE
    }

    //删除门头照照片
    findViewById<ImageCloseView>(R.id.ivCloseHeadPhoto).setOnClickListener {
      // With shopTopImg empty, the next-button check stops at the storefront-photo step.
      uploadFile?.filePath = ""
      accountData.shopTopImg = ""
      findViewById<ImageView>(R.id.ivHeadPhoto)
        .setImageResource(R.drawable.ic_img_add)
      findViewById<ImageCloseView>(R.id.ivCloseHeadPhoto).visibility = View.GONE
    }

    //选择商家类别
    findViewById<TextView>(R.id.tvType).setOnClickListener {
      showMerchantTypePopup()
    }

    //营业日期
    findViewById<TextView>(R.id.tvCreateTime).setOnClickListener {
      dateTarget = 0
      showDatePicker()
    }

    //营业期限长期点击
    findViewById<LinearLayout>(R.id.llLongTime).setOnClickListener {
      // Choosing long term blanks any end date; picking an end date later sets the term back to 2
      // and unchecks this box.
      findViewById<ImageView>(R.id.ivLongTime).setImageResource(R.drawable.ic_check_cur)
      licenseTermType = 1
      findViewById<TextView>(R.id.tvOperatingPeriod).text = ""
    }

    //营业期限
    findViewById<TextView>(R.id.tvOperatingPeriod).setOnClickListener {
      dateTarget = 1
      showDatePicker()
    }

    //选择店铺类别
    findViewById<TextView>(R.id.tvShopType).setOnClickListener {
      showShopTypePopup()
    }

    //下一步按钮的点击
    findViewById<View>(R.id.viewBtn).setOnClickListener label@{ btnView ->
      if (TextUtils.isEmpty(accountData.businessLicenseImg)) {
        ToastUtil.showCenterToast("未添加营业执照图片")
        return@label
      }
      if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etNo).text.toString())) {
        ToastUtil.showCenterToast("统一社会信用代码不能为空")
        return@label
      }
      if (TextUtils.isEmpty(
          findViewById<ClearEditText>(R.id.etMerchantName).text.toString()
        )
      ) {
        ToastUtil.showCenterToast("企业名称不能为空")
        return@label
      }
      if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etName).text.toString())) {
        ToastUtil.showCenterToast("法人姓名不能为空")
        return@label
      }
      if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etAddress).text.toString())) {
        ToastUtil.showCenterToast("注册地址不能为空")
        return@label
      }
      if (TextUtils.isEmpty(findViewById<TextView>(R.id.tvType).text.toString())) {
        ToastUtil.showCenterToast("请选择企业类别")
        return@label
      }
      if (TextUtils.isEmpty(findViewById<TextView>(R.id.tvCreateTime).text.toString())) {
        ToastUtil.showCenterToast("请选择成立时间")
        return@label
      }
      if (licenseTermType == 0) {
        ToastUtil.showCenterToast("请选择经营期限")
        return@label
      }
      if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.etShopName).text.toString())) {
        ToastUtil.showCenterToast("店铺名称不能为空")
        return@label
      }
      if (TextUtils.isEmpty(accountData.shopTopImg)) {
        ToastUtil.showCenterToast("未添加门头照图片")
        return@label
      }
      if (TextUtils.isEmpty(findViewById<TextView>(R.id.tvShopType).text.toString())) {
        ToastUtil.showCenterToast("店铺类型不能为空")
        return@label
      }
      // buildResultBundle also saves the form locally and to the server before the next screen
      // opens; the 1 is the request code that onActivityResult compares against.
      openActivity(PaymentAccountOpenOneV4::class.java, buildResultBundle(), *intArrayOf(1))
      KeyboardUtils.hideKeyboard(this, btnView)
    }


    // etMoney is registered only for its magnitude hint; it is not part of the enable condition.
    findViewById<ClearEditText>(R.id.etNo).setOnTextChangedListener(this)
    findViewById<ClearEditText>(R.id.etShopName).setOnTextChangedListener(this)
    findViewById<ClearEditText>(R.id.etMerchantName).setOnTextChangedListener(this)
    findViewById<ClearEditText>(R.id.etAddress).setOnTextChangedListener(this)
    findViewById<ClearEditText>(R.id.etName).setOnTextChangedListener(this)
    findViewById<ClearEditText>(R.id.etMoney).setOnTextChangedListener(this)
    findViewById<ClearEditText>(R.id.etPhone).setOnTextChangedListener(this)
    // One shared listener scrolls the NestedScrollView when a field gains focus, so a focused
    // field is not hidden behind the keyboard.
    val scrollListener = ScrollOnFocusListener(findViewById<NestedScrollView>(R.id.viewScroll))
    findViewById<EditText>(R.id.etReferrer).onFocusChangeListener = scrollListener
    findViewById<EditText>(R.id.etNo).onFocusChangeListener = scrollListener
    findViewById<EditText>(R.id.etShopName).onFocusChangeListener = scrollListener
    findViewById<EditText>(R.id.etMerchantName).onFocusChangeListener = scrollListener
    findViewById<EditText>(R.id.etAddress).onFocusChangeListener = scrollListener
    findViewById<EditText>(R.id.etName).onFocusChangeListener = scrollListener

    // Without this attachment, onKeyboardHidden would never be called.
    KeyboardVisibilityObserver.attach(this, this)
  }

  private fun loadMerchantTypeDict() {
    // Requests only the merchant_type dictionary; failures go to HttpErrorHandler on the UI
    // thread.
    PublicDataApi.queryAppDict(ShopDataApi(), object :
      OnHttpResponseListener<List<DictTypeBean>> {
      override fun onFailure(bean: ResponseDataBean<List<DictTypeBean>>?) {
        runOnUiThread {
          HttpErrorHandler.handleError(MyApp.getAppContext(), bean, toast)
        }
      }

      override fun onSuccess(bean: ResponseDataBean<List<DictTypeBean>>?) {
        runOnUiThread {
          // Only the first returned entry is examined, and it is kept only when its dictType
          // matches the one requested.
          if (bean!!.data != null && bean.data!!.isNotEmpty() && "merchant_type" == bean.data!![0]!!.dictType) {
            merchantTypeDict = bean.data!![0]
            // The matching dictionary is also saved through UserManager.saveDict under the same
            // key.
            UserManager.saveDict("merchant_type", Gson().toJson(bean.data!![0]))
          }
        }
      }
    }, "merchant_type")
  }

  private fun showMerchantTypePopup() {
    // Taps made before the dictionary arrives are ignored silently.
    if (null == merchantTypeDict) return

    if (merchantTypePopup == null) {
      merchantTypePopup = object : BottomListPopup(this) {
        // The selection writes both the visible label and the id; the id is what accountData sends
        // on.
        override fun onItemSelected(itemInfo: DictInfoBean) {
          findViewById<TextView>(R.id.tvType).text = itemInfo.value
          accountData.merchantType = itemInfo.id
        }
      }

      with(merchantTypePopup as BottomListPopup) {
        setTitle(R.string.merchant_type)
        setAllText("")
        setItemLayout(R.layout.pop_shop_type_list_check_item)

        // The preselected item comes from accountData.merchantType at first build only; later
        // changes to that field do not move the check mark.
        setItems(merchantTypeDict!!.dictList, accountData.merchantType)
      }
    }

    (merchantTypePopup as BottomListPopup).run {
      // show2 attaches the popup to the window's decor view, so it overlays the whole screen.
      if (!isShowing) show2(window.decorView as ViewGroup)
    }
  }

  private fun initPhotoPicker() {
    if (photoPicker == null) {
      // Built once, so the crop target uri keeps the timestamp from its first creation for the
      // life of this screen.
      photoPicker = object : PickCropHandler(
        this, FileUtil.getCropImageUri(this, "" + System.currentTimeMillis())
      ) {
        public override fun onImagePath(resultPath: String) {
          val file = File(resultPath)
          // Files above UploadSizeLimit.maxSize() are rejected before any upload. uploadFile then
          // keeps its previous value.
          if (file.exists() && file.length() > UploadSizeLimit.maxSize()) {
            ToastUtil.showToastText(
              toast, MyApp.getAppContext(), -1,
              getString(R.string.upload_photo_size_out_error, UploadSizeLimit.maxSizeText()),
              *booleanArrayOf(true)
            )
          } else {
            // A fresh bean with an empty url satisfies uploadImage's empty-url check, so each
            // accepted pick starts a new upload.
            uploadFile = FileUploadBean(resultPath, "")
            uploadImage()
          }
        }
      }
      // Cropping is turned off, so the picked file goes straight to onImagePath.
      photoPicker!!.setLaunchCrop(false)
    }
  }

  private fun openPhotoPicker() {
    // When permission is not yet granted, the pick resumes from onRequestPermissionsResult after
    // the user grants it.
    if (!PermissionUtil.requestStoragePermission(this)) {
      return
    }
    initPhotoPicker()
    photoPicker!!.openPicker(true, true, 0, null, null)
  }

  private fun uploadImage() {
    // For the license, the dialog stays open through the watermark upload and the license lookup;
    // for the storefront photo, the success branch closes it.
    loadingDialog.show(
      getString(R.string.submit_post_api)
    )

    //先上传营业执照，再上传水印的营业执照
    if (TextUtils.isEmpty(uploadFile!!.url)) {
      // Runs only while uploadFile has no url; a bean that already holds a url uploads nothing,
      // and the dialog stays up.
      FileUploader.uploadFile(merchantApi, object :
        OnResponseListener<FileUploadBean?> {
        public override fun onFailure(bean: FileUploadBean?) {
          runOnUiThread label@{
            loadingDialog?.dismiss()
            if (imageIndex == 0) {
              ToastUtil.showCenterToast("上传营业执照失败，请联系管理员")
              return@label
            }
            if (imageIndex == 1) {
              ToastUtil.showCenterToast("上传门头照失败，请联系管理员")
              return@label
            }
          }
        }

        public override fun onSuccess(uploaded: FileUploadBean?) {
          runOnUiThread {
            if (uploaded != null) {
              // The server url is copied into the shared bean so that uploadWatermarkImage sends
              // the same object.
              uploadFile!!.url = uploaded.url
              //营业执照上传成功
              if (imageIndex == 0) {
                Glide.with(this@ShopRegisterActivity)
                  .load(uploadFile!!.filePath)
                  .into(findViewById<CornersImageView>(R.id.ivSeeImage))
                findViewById<ImageCloseView>(R.id.ivCloseImg).visibility = View.VISIBLE
                accountData.businessLicenseImg = uploadFile!!.url
                // Continues the chain of license upload, watermark upload and license lookup,
                // which prefills the form.
                uploadWatermarkImage()
              }
              //门头照上传成功
              if (imageIndex == 1) {
                Glide.with(this@ShopRegisterActivity)
                  .load(uploadFile!!.filePath)
                  .into(findViewById<ImageView>(R.id.ivHeadPhoto))
                findViewById<ImageCloseView>(R.id.ivCloseHeadPhoto).visibility = View.VISIBLE
                accountData.shopTopImg = uploadFile!!.url
                loadingDialog?.dismiss()
              }
            }
          }
        }
      }, uploadFile, handler)
    }
  }

  private fun uploadWatermarkImage() {
    // Sends the same uploadFile again through the watermark endpoint. Its failure closes the
    // dialog, and its success hands off to fillAccountForm, which closes it.
    FileUploader.watermarkUploadFile(merchantApi, object :
      OnResponseListener<FileUploadBean?> {
      public override fun onFailure(bean: FileUploadBean?) {
        runOnUiThread {
          loadingDialog?.dismiss()
          ToastUtil.showCenterToast("上传营业执照失败，请联系管理员")
        }
      }

      public override fun onSuccess(uploaded: FileUploadBean?) {
        runOnUiThread {
          if (uploaded != null) {
            // The watermarked url is stored separately from businessLicenseImg; the license lookup
            // still uses the plain path.
            accountData.watermarkBusinessLicenseImg = uploaded.url
            fillAccountForm()
          }
        }
      }
    }, uploadFile, handler)
  }

  private fun showDatePicker() {
    if (datePicker == null) {
      // Created once; onResult first resets the picker's selection to today in yyyy-MM-dd, so the
      // next opening does not inherit the last pick unless reseeded below.
      datePicker = object : DateTimePopup(this, R.layout.picker_timer_date_ui, false) {
        override fun onResult(time: String) {
          datePicker!!.setSelectedDateTime(
            DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd")
          )
          // Dashes become dots for display, so a yyyy-MM-dd result appears as yyyy.MM.dd.
          val date = time.replace("-", ".")
          when (dateTarget) {
            0 -> {
              findViewById<TextView>(R.id.tvCreateTime).text = date
            }
            1 -> {
              findViewById<TextView>(R.id.tvOperatingPeriod).text = date
              findViewById<ImageView>(R.id.ivLongTime).setImageResource(R.drawable.ic_check_nor)
              // An explicit end date switches the term to type 2 and unchecks long term.
              licenseTermType = 2
            }
          }
        }
      }
    }
    // Before showing, the picker is seeded from the target field with dots turned back to dashes;
    // an empty field seeds an empty string.
    if (dateTarget == 0) {
      datePicker!!.setSelectedDateTime(findViewById<TextView>(R.id.tvCreateTime).text.toString().replace(".", "-"))
    } else if (dateTarget == 1) {
      datePicker!!.setSelectedDateTime(findViewById<TextView>(R.id.tvOperatingPeriod).text.toString().replace(".", "-"))
    }
    if (!datePicker!!.isShowing) datePicker!!.show(window.decorView as ViewGroup)
  }

  /**
   * 获取商户注册信息
   */
  private fun fillAccountForm() {
    // Looks up license details for the uploaded license, whose path is passed after a fixed image
    // host. Only fields the response has non-empty are filled, and the loading dialog closes on
    // both outcomes.
    merchantApi.loadLicenseInfo(object :
      OnHttpResponseListener<PaymentAccountDataBeanV3> {
      override fun onFailure(bean: ResponseDataBean<PaymentAccountDataBeanV3>?) {
        runOnUiThread {
          loadingDialog?.dismiss()
          // A failure without a message closes the dialog and shows nothing.
          if (bean != null && ObjectUtils.isNotEmpty(bean.msg)) {
            showRegisterError(bean.msg!!)
          }
        }
      }

      override fun onSuccess(bean: ResponseDataBean<PaymentAccountDataBeanV3>?) {
        runOnUiThread {
          loadingDialog?.dismiss()
          if (bean != null) {
            if (!TextUtils.isEmpty(bean.data!!.merchantName)) //商户名
              findViewById<ClearEditText>(R.id.etMerchantName).setText(bean.data!!.merchantName)
            if (!TextUtils.isEmpty(bean.data!!.businessLicenseNumber)) //营业执照编号
              findViewById<ClearEditText>(R.id.etNo).setText(bean.data!!.businessLicenseNumber)
            if (!TextUtils.isEmpty(bean.data!!.name)) //负责人姓名
              findViewById<ClearEditText>(R.id.etName).setText(bean.data!!.name)
            if (!TextUtils.isEmpty(bean.data!!.address)) //地址
              findViewById<ClearEditText>(R.id.etAddress).setText(bean.data!!.address)
            // A merchant type read from the license locks tvType: it is disabled and loses its
            // arrow, so the popup can no longer change it.
            if (ObjectUtils.isNotEmpty(bean.data!!.type)) { //商户类型
              findViewById<TextView>(R.id.tvType).text = bean.data!!.typeName
              findViewById<TextView>(R.id.tvType).isEnabled = false
              accountData.merchantType = bean.data!!.type
              findViewById<TextView>(R.id.tvType)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            if (ObjectUtils.isNotEmpty(bean.data!!.businessLicenseStartDate)) //营业执照开始时间
              findViewById<TextView>(R.id.tvCreateTime).text = bean.data!!.businessLicenseStartDate
            if (ObjectUtils.isNotEmpty(bean.data!!.businessLicenseEndDate)) { //营业执照结束时间
              accountData.businessLicenseEndDate = bean.data!!.businessLicenseEndDate
              // The literal 长期 marks a long-term license. Any other value is shown as the end date
              // and selects type 2 only when the text is non-empty.
              if(bean.data!!.businessLicenseEndDate == "长期") {
                findViewById<ImageView>(R.id.ivLongTime).setImageResource(R.drawable.ic_check_cur)
                licenseTermType = 1
              } else {
                findViewById<TextView>(R.id.tvOperatingPeriod).text = accountData.businessLicenseEndDate
                findViewById<ImageView>(R.id.ivLongTime)
                  .setImageResource(R.drawable.ic_check_nor)
                if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tvOperatingPeriod).text.toString()))
                  licenseTermType = 2
              }
            }
          }
        }
      }
    }, "https://www.image-host.example/${accountData.businessLicenseImg}")
  }

  fun restoreFormFromCache() {
    // Parses the JSON under accountDataV2Key, replaces accountData, and pushes every stored field
    // back into its view; with nothing stored, no view changes.
    val dataStr = UserManager.getInstance().getValue(HoneyConstant.accountDataV2Key, "").toString()
    if (dataStr.isNotEmpty()) {
      accountData = Gson().fromJson(dataStr, PaymentAccountDataBeanV3::class.java)

      findViewById<ClearEditText>(R.id.etReferrer).setText(accountData.referrer)
      findViewById<ClearEditText>(R.id.etNo).setText(accountData.businessLicenseNumber)
      findViewById<ClearEditText>(R.id.etMerchantName).setText(accountData.merchantName)
      findViewById<ClearEditText>(R.id.etShopName).setText(accountData.shopName)
      findViewById<ClearEditText>(R.id.etAddress).setText(accountData.address)
      findViewById<ClearEditText>(R.id.etName).setText(accountData.name)
      findViewById<EditText>(R.id.etIntroduce).setText(accountData.introduce)
      findViewById<ClearEditText>(R.id.etMoney).setText(accountData.registeredFund)
      findViewById<TextView>(R.id.tvType).text = accountData.typeName
      findViewById<TextView>(R.id.tvShopType).text = accountData.shopTypeName

      // The shop type is copied into shopBean because buildResultBundle takes it from there;
      // without this copy, the next save would overwrite the restored type with shopBean's empty
      // values.
      shopBean.shopType = accountData.shopType
      shopBean.shopTypeName = accountData.shopTypeName
      shopBean.shopTypeParent = accountData.shopTypeParent

      if (!TextUtils.isEmpty(accountData.businessLicenseImg)) {
        findViewById<ImageCloseView>(R.id.ivCloseImg).visibility = View.VISIBLE
        // Stored image fields hold server paths, so the preview loads them under the fixed image
        // host rather than from a local file.
        Glide.with(this)
          .load("https://www.image-host.example/${accountData.businessLicenseImg}")
          .into(findViewById<CornersImageView>(R.id.ivSeeImage))
      }
      findViewById<ClearEditText>(R.id.etPhone).setText(accountData.legalPersonPhone)
      findViewById<TextView>(R.id.tvCreateTime).text = accountData.businessLicenseStartDate
      // Same term logic as fillAccountForm. A null or empty end date leaves licenseTermType
      // unchanged, so the next-button check still asks for a term.
      if (accountData.businessLicenseEndDate != null && accountData.businessLicenseEndDate == "长期") {
        licenseTermType = 1
        findViewById<ImageView>(R.id.ivLongTime).setImageResource(R.drawable.ic_check_cur)
      } else {
        findViewById<TextView>(R.id.tvOperatingPeriod).text = accountData.businessLicenseEndDate
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tvOperatingPeriod).text.toString()))
          licenseTermType = 2
      }
      if (!TextUtils.isEmpty(accountData.shopTopImg)) {
        findViewById<ImageCloseView>(R.id.ivCloseHeadPhoto).visibility = View.VISIBLE
        Glide.with(this)
          .load("https://www.image-host.example/${accountData.shopTopImg}")
          .into(findViewById<ImageView>(R.id.ivHeadPhoto))
      }
    }
    // entryType is set only here; when no cached form arrives, this method does not run, entryType
    // stays 0, and buildResultBundle takes its else branch.
    if (intent.extras != null) {
      entryType = intent.getIntExtra("type", 0);
    }
  }

  //获取参数
  private fun buildResultBundle():  Bundle {
    // Copies every view value and the shopBean choice into accountData. Then it sets needRestore,
    // stores the JSON locally, and sends the same JSON to the server cache.
    accountData.referrer = findViewById<ClearEditText>(R.id.etReferrer).text.toString()
    accountData.merchantName = findViewById<ClearEditText>(R.id.etMerchantName).text.toString()
    accountData.businessLicenseNumber = findViewById<ClearEditText>(R.id.etNo).text.toString()
    accountData.shopName = findViewById<ClearEditText>(R.id.etShopName).text.toString()
    accountData.address = findViewById<ClearEditText>(R.id.etAddress).text.toString()
    accountData.name = findViewById<ClearEditText>(R.id.etName).text.toString()
    accountData.shopTypeParent = shopBean.shopTypeParent
    accountData.shopTypeName = shopBean.shopTypeName
    accountData.shopType = shopBean.shopType
    accountData.businessLicenseStartDate = findViewById<TextView>(R.id.tvCreateTime).text.toString()
    // With licenseTermType 0, the previous businessLicenseEndDate is kept as it was.
    if(licenseTermType == 1) {
      accountData.businessLicenseEndDate = "长期"
    } else if(licenseTermType == 2) {
      accountData.businessLicenseEndDate = findViewById<TextView>(R.id.tvOperatingPeriod).text.toString()
    }
    accountData.legalPersonPhone = findViewById<ClearEditText>(R.id.etPhone).text.toString()
    accountData.introduce = findViewById<EditText>(R.id.etIntroduce).text.toString()
    accountData.registeredFund = findViewById<ClearEditText>(R.id.etMoney).text.toString()
    // Both branches take phone from the intent; only the else branch also copies unionId and
    // openId.
    if (entryType == 1) {
      accountData.phone = intent.extras?.getString("phone")
    } else {
      accountData.phone = intent.extras?.getString("phone")
      accountData.unionId = intent.extras?.getString("unionId")
      accountData.openId = intent.extras?.getString("openId")
    }
    needRestore = true
    val bundle = Bundle()
    // The bundle carries only the flag; the form itself is stored under accountDataV2Key.
    bundle.putInt("flag", entryType)
    // The local copy is written before the server request starts, so onResume can reload it
    // whatever the server replies.
    UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, Gson().toJson(accountData))
    cacheFormOnServer(Gson().toJson(accountData))
    return bundle
  }

  private fun cacheFormOnServer(paramData: String) {
    // The server cache is keyed by the intent's phone extra. Success is ignored, and a failure
    // message goes through showRegisterError.
    merchantApi.cacheMerchantRegistered(
      object : OnHttpResponseListener<Any> {
        override fun onFailure(bean: ResponseDataBean<Any>?) {
          if (bean != null && ObjectUtils.isNotEmpty(bean.msg)) {
            showRegisterError(bean.msg!!)
          }
        }

        override fun onSuccess(bean: ResponseDataBean<Any>?) {
        }
      }, intent.extras?.getString("phone"), paramData
    )
  }

  private fun showRegisterError(tips: String) {
    // Switches to the UI thread itself, so background callbacks can call it directly. It closes
    // the dialog and re-enables the next button.
    runOnUiThread {
      loadingDialog?.dismiss()
      ToastUtil.showCenterToast(tips)
      findViewById<LinearLayout>(R.id.viewBtn).isEnabled = true
      // A message containing 社会 marks the credit-code field in red; the next edit in any
      // registered field restores the grey hint text.
      if (tips.contains("社会")) {
        findViewById<TextView>(R.id.tvHintNo).text = "统一社会信用代码错误"
        findViewById<TextView>(R.id.tvHintNo)
          .setTextColor(ContextCompat.getColor(this, R.color.text_color_f82220))
        findViewById<ClearEditText>(R.id.etNo)
          .setLineColorActive(
            ContextCompat.getColor(
              this, R.color.text_color_f82220
            )
          )
      }
    }
  }

  fun showShopTypePopup() {
    // The first tap only starts loadShopTypes, and on success that load calls back here to show
    // the popup.
    if (shopTypes == null) {
      loadShopTypes()
      return
    }
    if (shopTypePopup == null) {
      shopTypePopup = object : ShopTypePopup(this) {
        override fun onShopTypeSelected(
          shopTypeParent: String,
          itemChildBean: MerchantShopTypeBean
        ) {
          findViewById<TextView>(R.id.tvShopType).text = itemChildBean.label

          // A child with an empty id clears the whole selection, so buildResultBundle sends null
          // type fields while the label still shows its text.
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
      // The list is handed over once at creation; later additions to shopTypes do not reach an
      // existing popup.
      shopTypePopup?.setShopTypes(shopTypes)
    }
    if (!shopTypePopup!!.isShowing) shopTypePopup!!.show2(window.decorView as ViewGroup)
  }

  private fun loadShopTypes() {
    // Disabling the field blocks repeated taps from starting more fetches while one is in flight.
    findViewById<TextView>(R.id.tvShopType).isEnabled = false
    loadingDialog?.show()
    merchantApi.loadShopTypeTree(object : OnHttpResponseListener<List<MerchantShopTypeBean>> {
      override fun onFailure(bean: ResponseDataBean<List<MerchantShopTypeBean>>) {
        runOnUiThread {
          loadingDialog?.dismiss()
          HttpErrorHandler.handleError(MyApp.getAppContext(), bean, null)
        }
      }

      override fun onSuccess(bean: ResponseDataBean<List<MerchantShopTypeBean>>) {
        runOnUiThread {
          findViewById<TextView>(R.id.tvShopType).isEnabled = true
          loadingDialog?.dismiss()
          if (bean.data != null && bean.data!!.isNotEmpty()) {
            // The results are appended to the list, which is then shown by calling
            // showShopTypePopup again, now with a non-null list.
            if (shopTypes == null) shopTypes = ArrayList()
            shopTypes!!.addAll(bean.data)

            showShopTypePopup()
          }
        }
      }
    })
  }

  private  fun loadMerchantInfo() {
    // Fetches the server-cached form for the intent's phone extra. A non-empty payload is parsed,
    // written back as JSON under accountDataV2Key, and then restoreFormFromCache repaints the
    // views from that stored copy.
    merchantApi.loadCachedMerchantRegistered(object: OnHttpResponseListener<BaseBean> {
      override fun onFailure(bean: ResponseDataBean<BaseBean>?) {
        // Failures call showRegisterError directly, because that method moves to the UI thread
        // itself.
        if (bean != null && ObjectUtils.isNotEmpty(bean.msg)) {
          showRegisterError(bean.msg!!)
        }
      }

      override fun onSuccess(bean: ResponseDataBean<BaseBean>?) {
        runOnUiThread {
          if (bean?.data != null) {
            if (!TextUtils.isEmpty(bean.data!!.data)) {
              val data = Gson().fromJson(bean.data!!.data, PaymentAccountDataBeanV3::class.java)
              UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, Gson().toJson(data))
              restoreFormFromCache()
            }
          }
        }
      }

    }, intent.extras?.getString("phone"))
  }
}
