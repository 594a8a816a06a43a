/*
 * Collects the first page of a payment-account opening form: company sign and display names, legal
 * person name and ID number, merchant type, ID type, ID validity and business-period dates.
 * Entered values live in accountData, while accountSrcData keeps the shown labels of the two
 * dictionary choices; saveData writes both as JSON to UserManager on every onPause and readData
 * restores them into the views on every onResume. Merchant and ID type options come from
 * dictionaries cached by UserManager, fetched from the server when either is missing, and are
 * offered in lazily built BottomListPopups. One shared DateTimePopup serves four date fields, and
 * pickerTarget decides which field a chosen date goes to.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.DictInfoBean
import com.lanlazo.honey.chain.bean.DictTypeBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataSrcBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.popup.BottomListPopup
import com.lanlazo.honey.chain.util.DateUtil
import com.lanlazo.honey.chain.util.HoneyConstant
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.ScrollOnFocusListener
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup
import java.util.HashMap

class PaymentAccountOpenOne : BaseActivity() {
    /**
     * Date field the shared picker currently serves: 0 ID start, 1 ID end, 2 business start, 3
     * business end. Click listeners set it before openDatePicker, and it is read both when
     * preselecting and when a result arrives. Any other value matches no branch and is ignored.
     */
    var pickerTarget = 0
    /**
     * Null until readDict finds it in the cache or the server returns it; openMerchantTypePicker
     * does nothing while it is null.
     */
    var merchantTypeDict: DictTypeBean? = null
    /**
     * Built on first open only, so its items and initial selection come from the dictionary and
     * merchantType at that moment.
     */
    private var merchantTypePopup: BottomListPopup? = null
    var idTypeDict: DictTypeBean? = null
    private var idTypePopup: BottomListPopup? = null
    /**
     * One popup shared by all four date fields; pickerTarget routes its result.
     */
    var datePicker: DateTimePopup? = null
        private set
    /**
     * Form values sent onward; readData replaces the whole object when saved JSON exists.
     */
    var accountData = PaymentAccountDataBean()
        private set
    /**
     * Display labels of the merchant and ID type choices, stored so the text can be restored
     * without the dictionaries.
     */
    private var accountSrcData = PaymentAccountDataSrcBean()
    /**
     * View id to found view. A null lookup is stored, but because the check is on the value it is
     * looked up again next time.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * Creates the popup on the first call, with a callback that writes the chosen label to
     * tvShopType and the chosen id to accountData.merchantType; later calls reuse it. It is shown
     * only when not already showing, so repeated taps do not stack popups.
     */
    private fun openMerchantTypePicker() {
        if (merchantTypeDict == null) return
        if (merchantTypePopup == null) {
            merchantTypePopup = object : BottomListPopup(this) {
                override fun onItemSelected(itemInfo: DictInfoBean) {
                    findViewCached<TextView>(R.id.tvShopType).text = itemInfo.value
                    accountData.merchantType = itemInfo.id
                }
            }
            merchantTypePopup!!.setTitle(R.string.merchant_type)
            merchantTypePopup!!.setAllText("")
            merchantTypePopup!!.setItemLayout(R.layout.pop_shop_type_list_check_item)
            merchantTypePopup!!.setItems(merchantTypeDict!!.dictList, accountData.merchantType)
        }
        if (!merchantTypePopup!!.isShowing) {
            merchantTypePopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /**
     * Same pattern as openMerchantTypePicker, for the ID type, writing to tvCertificateType and
     * accountData.idType.
     */
    private fun openIdTypePicker() {
        if (idTypeDict == null) return
        if (idTypePopup == null) {
            idTypePopup = object : BottomListPopup(this) {
                override fun onItemSelected(itemInfo: DictInfoBean) {
                    findViewCached<TextView>(R.id.tvCertificateType).text = itemInfo.value
                    accountData.idType = itemInfo.id
                }
            }
            idTypePopup!!.setTitle(R.string.id_card_type)
            idTypePopup!!.setAllText("")
            idTypePopup!!.setItemLayout(R.layout.pop_shop_type_list_check_item)
            idTypePopup!!.setItems(idTypeDict!!.dictList, accountData.idType)
        }
        if (!idTypePopup!!.isShowing) {
            idTypePopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /** 读取需要的字典列表 merchant_entry_hlb_merchant_type 、merchant_fund_entry_idtype  */
    private fun readDict() {
        merchantTypeDict = UserManager.readDict("merchant_entry_hlb_merchant_type")
        idTypeDict = UserManager.readDict("merchant_fund_entry_idtype")
        // The server is queried only when either dictionary is missing, and the query asks for
        // both types, so on success both are replaced and re-cached.
        if (merchantTypeDict == null || idTypeDict == null) {
            PublicDataApi.queryAppDict(
                ShopDataApi(),
                object : OnHttpResponseListener<List<DictTypeBean>> {
                    override fun onFailure(response: ResponseDataBean<List<DictTypeBean>>?) {
                        // Failures are handled on the UI thread with the activity's toast.
                        runOnUiThread { HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast) }
                    }

                    override fun onSuccess(response: ResponseDataBean<List<DictTypeBean>>?) {
                        runOnUiThread {
                            // Only a non-empty list is processed; each non-null bean is matched by
                            // its dictType and other types are skipped.
                            if (response!!.data != null && (response.data as List<*>).isNotEmpty()) {
                                for (bean in response.data!!) {
                                    if (bean != null) {
                                        if ("merchant_entry_hlb_merchant_type" == bean.dictType) {
                                            merchantTypeDict = bean
                                            // Cached as JSON under its own type key, so the next
                                            // readDict reads it from UserManager instead of the
                                            // network.
                                            UserManager.saveDict(
                                                "merchant_entry_hlb_merchant_type",
                                                Gson().toJson(bean)
                                            )

                                            //初始化  企业类别
                                            if (accountData.merchantType.toString().isEmpty()) {
                                                // Defaults to the first entry only when the current
                                                // value prints as empty. A restored value such as
                                                // "3" is kept; an empty one becomes dictList[0].id,
                                                // with its label shown.
                                                accountData.merchantType = merchantTypeDict!!.dictList[0].id
                                                findViewCached<TextView>(R.id.tvShopType).text =
                                                    merchantTypeDict!!.dictList[0].value
                                            }
                                        }
                                        if ("merchant_fund_entry_idtype" == bean.dictType) {
                                            idTypeDict = bean
                                            UserManager.saveDict(
                                                "merchant_fund_entry_idtype",
                                                Gson().toJson(bean)
                                            )

                                            //初始身份证件类别
                                            if (accountData.idType.toString().isEmpty()) {
                                                accountData.idType = idTypeDict!!.dictList[0].id
                                                findViewCached<TextView>(R.id.tvCertificateType).text =
                                                    idTypeDict!!.dictList[0].value
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
                "merchant_entry_hlb_merchant_type", "merchant_fund_entry_idtype"
            )
        } else {
            //初始化  企业类别
            if (accountData.merchantType != null && accountData.merchantType.isEmpty()) {
                // Cached branch: the first entry becomes the default only when the value is
                // non-null and empty.
                accountData.merchantType = merchantTypeDict!!.dictList[0].id
                findViewCached<TextView>(R.id.tvShopType).text = merchantTypeDict!!.dictList[0].value
            }
            //初始身份证件类别
            if (accountData.idType != null && accountData.idType.isEmpty()) {
                accountData.idType = idTypeDict!!.dictList[0].id
                findViewCached<TextView>(R.id.tvCertificateType).text = idTypeDict!!.dictList[0].value
            }
        }
    }

    /** 读取保存的数据 */
    private fun readData() {
        // Both strings default to "", which is how an absent save is recognised.
        val accountDataString = UserManager.getInstance().getValue(
            HoneyConstant.accountDataKey, ""
        ).toString()
        val accountDataSrcString = UserManager.getInstance().getValue(
            HoneyConstant.accountDataSrcKey, ""
        ).toString()
        // Only the main string decides whether to restore. When present, both beans are replaced
        // by the stored copies and the views refilled; otherwise the current state is left as it
        // is.
        if (accountDataString.isNotEmpty()) {
            accountData = Gson().fromJson(accountDataString, PaymentAccountDataBean::class.java)
            accountSrcData =
                Gson().fromJson(accountDataSrcString, PaymentAccountDataSrcBean::class.java)

            findViewCached<EditText>(R.id.etCompanyName).setText(accountData.signName)
            findViewCached<EditText>(R.id.etCompanyShowName).setText(accountData.showName)
            findViewCached<EditText>(R.id.etName).setText(accountData.legalPerson)
            findViewCached<EditText>(R.id.etIdCard).setText(accountData.legalPersonID)
            findViewCached<TextView>(R.id.tvIdCardStartTime).text = accountData.idCardStartDate

            //身份证有效期
            if (accountData.idCardValidType) {
                findViewCached<ImageView>(R.id.ivTime1).setImageResource(R.drawable.ic_xiao_gouxuan_p)
                findViewCached<ImageView>(R.id.ivTime2).setImageResource(R.drawable.ic_xiao_gouxuan_n)
            } else {
                findViewCached<ImageView>(R.id.ivTime1).setImageResource(R.drawable.ic_xiao_gouxuan_n)
                findViewCached<ImageView>(R.id.ivTime2).setImageResource(R.drawable.ic_xiao_gouxuan_p)
                findViewCached<TextView>(R.id.tvIdCardEndTime).text =
                    accountData.idCardEndDate
            }

            //经营期限
            findViewCached<TextView>(R.id.tvBusinessStartTime).text =
                accountData.businessDateStart
            findViewCached<TextView>(R.id.tvBusinessEndTime).text =
                accountData.businessDateLimit

            // Labels are restored only when non-empty, so otherwise the default text set by
            // readDict stays.
            if (accountSrcData.merchantTypeSrc.isNotEmpty()) {
                findViewCached<TextView>(R.id.tvShopType).text = accountSrcData.merchantTypeSrc
            }
            if (accountSrcData.idTypeSrc.isNotEmpty()) {
                findViewCached<TextView>(R.id.tvCertificateType).text = accountSrcData.idTypeSrc
            }

            Logger.logError("readData : $accountData")
            Logger.logError("readData : $accountSrcData")
        }
    }

    /** 保存数据 */
    private fun saveData() {
        // Type is always set to "1" before each save.
        accountData.type = "1"

        //记录原始数据
        accountSrcData.merchantTypeSrc = findViewCached<TextView>(R.id.tvShopType).text.toString()
        accountData.signName = findViewCached<EditText>(R.id.etCompanyName).text.toString()
        accountData.showName = findViewCached<EditText>(R.id.etCompanyShowName).text.toString()
        accountSrcData.idTypeSrc =
            findViewCached<TextView>(R.id.tvCertificateType).text.toString()
        accountData.legalPerson = findViewCached<EditText>(R.id.etName).text.toString()
        accountData.legalPersonID = findViewCached<EditText>(R.id.etIdCard).text.toString()
        accountData.idCardStartDate =
            findViewCached<TextView>(R.id.tvIdCardStartTime).text.toString()
        accountData.idCardEndDate =
            findViewCached<TextView>(R.id.tvIdCardEndTime).text.toString()
        accountData.businessDateStart =
            findViewCached<TextView>(R.id.tvBusinessStartTime).text.toString()
        accountData.businessDateLimit =
            findViewCached<TextView>(R.id.tvBusinessEndTime).text.toString()
        // Both beans are written together; readData reads them back on the next onResume.
        UserManager.getInstance().putValue(HoneyConstant.accountDataKey, Gson().toJson(accountData))
        UserManager.getInstance()
            .putValue(HoneyConstant.accountDataSrcKey, Gson().toJson(accountSrcData))
    }

    /** 选择日期 */
    private fun openDatePicker() {
        if (datePicker == null) {
            // Created once. onResult first resets the picker's selection to today's yyyy-MM-dd,
            // then routes the chosen time by pickerTarget as it stands when the result arrives,
            // i.e. the value set by the last click.
            datePicker = object : DateTimePopup(this, R.layout.picker_timer_date_ui, false) {
                override fun onResult(time: String) {
                    datePicker!!.setSelectedDateTime(
                        DateUtil.formatDateWithPattern(
                            System.currentTimeMillis(), "yyyy-MM-dd"
                        )
                    )
                    when (pickerTarget) {
                        0 -> findViewCached<TextView>(R.id.tvIdCardStartTime).text = time
                        // Picking an end date also switches the validity choice to the second
                        // option and sets idCardValidType to false.
                        1 -> {
                            findViewCached<TextView>(R.id.tvIdCardEndTime).text = time
                            findViewCached<ImageView>(R.id.ivTime1).setImageResource(R.drawable.ic_xiao_gouxuan_n)
                            findViewCached<ImageView>(R.id.ivTime2).setImageResource(R.drawable.ic_xiao_gouxuan_p)
                            accountData.idCardValidType = false
                        }

                        2 -> findViewCached<TextView>(R.id.tvBusinessStartTime).text = time
                        3 -> findViewCached<TextView>(R.id.tvBusinessEndTime).text = time
                    }
                }
            }
        }
        // Preselects the picker from the target field's current text before showing it.
        when (pickerTarget) {
            0 -> datePicker!!.setSelectedDateTime(findViewCached<TextView>(R.id.tvIdCardStartTime).text.toString())
            1 -> datePicker!!.setSelectedDateTime(findViewCached<TextView>(R.id.tvIdCardEndTime).text.toString())
            2 -> datePicker!!.setSelectedDateTime(findViewCached<TextView>(R.id.tvBusinessStartTime).text.toString())
            3 -> datePicker!!.setSelectedDateTime(findViewCached<TextView>(R.id.tvBusinessEndTime).text.toString())
        }
        if (!datePicker!!.isShowing) {
            datePicker!!.show(window.decorView as ViewGroup)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_open_one
    }

    /** 按 id 查找控件并缓存 */
    private fun <T : View?> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        return view as T
    }

    override fun initView() {
        // Fields are checked in form order; the first empty one shows a toast and stops. The ID
        // end date and the two type choices are not checked here.
        findViewCached<TextView>(R.id.btnNext).setOnClickListener { view: View? ->
            if (findViewCached<EditText>(R.id.etCompanyName).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("公司账号名称不能为空")
                return@setOnClickListener
            }
            if (findViewCached<EditText>(R.id.etCompanyShowName).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("展示名不能为空")
                return@setOnClickListener
            }
            if (findViewCached<EditText>(R.id.etName).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("法人名字不能为空")
                return@setOnClickListener
            }
            if (findViewCached<EditText>(R.id.etIdCard).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("法人身份证号不能为空")
                return@setOnClickListener
            }
            if (findViewCached<TextView>(R.id.tvIdCardStartTime).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("法人身份证开始日期不能为空")
                return@setOnClickListener
            }
            if (findViewCached<TextView>(R.id.tvBusinessStartTime).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("经营起始日期不能为空")
                return@setOnClickListener
            }
            if (findViewCached<TextView>(R.id.tvBusinessEndTime).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("经营期限不能为空")
                return@setOnClickListener
            }
            // Nothing is saved here directly; saveData runs in onPause when the next screen comes
            // up.
            openActivity(PaymentAccountOpenTwo::class.java, null, *intArrayOf(1))
        }
        // With cached dictionaries, readDict fills default type labels at once; otherwise they
        // appear when the query returns.
        readDict()
        findViewCached<TextView>(R.id.tvShopType).setOnClickListener { view: View? ->
            openMerchantTypePicker()
        }
        findViewCached<TextView>(R.id.tvCertificateType).setOnClickListener { view: View? ->
            openIdTypePicker()
        }
        findViewCached<TextView>(R.id.tvIdCardStartTime).setOnClickListener { view: View? ->
            pickerTarget = 0
            openDatePicker()
        }
        findViewCached<TextView>(R.id.tvBusinessStartTime).setOnClickListener { view: View? ->
            pickerTarget = 2
            openDatePicker()
        }
        findViewCached<TextView>(R.id.tvBusinessEndTime).setOnClickListener { view: View? ->
            pickerTarget = 3
            openDatePicker()
        }
        // First validity option: marks ivTime1, clears the end date and sets idCardValidType to
        // true.
        findViewCached<LinearLayout>(R.id.viewTime1).setOnClickListener { v: View? ->
            findViewCached<ImageView>(R.id.ivTime1).setImageResource(R.drawable.ic_xiao_gouxuan_p)
            findViewCached<ImageView>(R.id.ivTime2).setImageResource(R.drawable.ic_xiao_gouxuan_n)
            accountData.idCardValidType = true
            findViewCached<TextView>(R.id.tvIdCardEndTime).text = ""
        }
        // Second option only opens the picker for the end date; the checkmarks switch once a date
        // is chosen in onResult.
        findViewCached<LinearLayout>(R.id.viewTime2).setOnClickListener { v: View? ->
            pickerTarget = 1
            openDatePicker()
        }
        // One scroll listener is shared by the four text inputs.
        val focusListener = ScrollOnFocusListener(findViewCached<NestedScrollView>(R.id.viewScroll))
        findViewCached<EditText>(R.id.etCompanyName).onFocusChangeListener = focusListener
        findViewCached<EditText>(R.id.etCompanyShowName).onFocusChangeListener = focusListener
        findViewCached<EditText>(R.id.etName).onFocusChangeListener = focusListener
        findViewCached<EditText>(R.id.etIdCard).onFocusChangeListener = focusListener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a result comes back with request code 1 and result code 2, this screen passes
        // result 2 on and closes as well.
        if (requestCode == 1 && resultCode == 2) {
            setResult(2)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause pairs with readData in onResume, so the form survives leaving and
        // returning.
        saveData()
    }

    override fun onResume() {
        super.onResume()
        // Restores saved values each time the screen comes to the front, replacing in-memory
        // values with the last saved copy.
        readData()
    }
}
