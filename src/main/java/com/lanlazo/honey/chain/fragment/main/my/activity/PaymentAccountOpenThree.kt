/*
 * Collects the settlement bank details for one step of a multi-screen merchant account
 * application: five typed bank fields plus five choices picked from lists (card type, settlement
 * period, settlement mode, merchant category, industry code). The lists come from UserManager's
 * cache, or from PublicDataApi when any of the first four is missing, and the server reply refills
 * the cache. The industry code list is fetched again whenever a merchant category is picked. Each
 * choice is kept twice: its id in accountData and its shown label in accountDataSrc. onPause
 * writes both beans to UserManager as JSON and onResume reads them back, so the form survives
 * leaving and returning to the screen.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.DictInfoBean
import com.lanlazo.honey.chain.bean.DictTypeBean
import com.lanlazo.honey.chain.bean.IndustryTypeBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataSrcBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.popup.BottomListPopup
import com.lanlazo.honey.chain.popup.IndustryTypePopup
import com.lanlazo.honey.chain.util.HoneyConstant
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.ScrollOnFocusListener
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager

/**
 * Result code 2 from the next step passes back through this screen; see onActivityResult.
 */
class PaymentAccountOpenThree : BaseActivity() {
    /**
     * Settle bank type options; its entries feed tvDebitCardType and accountData.settleBankType.
     * While it is null, tapping that field does nothing.
     */
    var debitCardTypeList: DictTypeBean?   = null
    /**
     * Holds the most recently built dictionary popup; each picker replaces it with a new instance.
     */
    private var dictPopup: BottomListPopup?        = null
    /**
     * Settlement period options, shown in tvDebitType and stored as accountData.settlementPeriod.
     */
    var debitTypeList: DictTypeBean?       = null
    /**
     * Settlement mode options, shown in tvDebitCardWay and stored as accountData.settlementMode.
     */
    var debitCardWayList: DictTypeBean?    = null
    /**
     * Merchant category options; choosing one also triggers a fresh industry code fetch.
     */
    var businessCategoryList: DictTypeBean? = null
    /**
     * Industry codes for the current merchant category; set to null when the server returns none
     * for it.
     */
    var industryTypeList: List<IndustryTypeBean>? = null
    /**
     * Ids of the chosen options and the typed bank fields. restoreFormData replaces this object,
     * so a reference taken before onResume points to the discarded instance.
     */
    var accountData: PaymentAccountDataBean        = PaymentAccountDataBean()
    /**
     * Display labels that match accountData's ids, saved so the picker texts can be restored
     * without looking the ids up again.
     */
    private var accountDataSrc: PaymentAccountDataSrcBean  = PaymentAccountDataSrcBean()

    override fun getLayoutId(): Int = R.layout.activity_payment_account_open_three

    override fun initView() {
        findViewById<TextView>(R.id.btnBack).setOnClickListener { finish() }

        // Checks nine required fields in screen order and stops at the first empty one with a
        // centred toast; the industry code is not among them. Only when all pass does it open step
        // four, with request code 1.
        findViewById<TextView>(R.id.btnNext).setOnClickListener {
            when {
                findViewById<EditText>(R.id.etJonesLangNo).text.toString().isEmpty() -> ToastUtil.showCenterToast("结算卡联行号不能为空")
                findViewById<EditText>(R.id.etBankName).text.toString().isEmpty() -> ToastUtil.showCenterToast("开户行银行名称不能为空")
                findViewById<EditText>(R.id.etBranchBankName).text.toString().isEmpty() -> ToastUtil.showCenterToast("开户行支行不能为空")
                findViewById<EditText>(R.id.etBankUserName).text.toString().isEmpty() -> ToastUtil.showCenterToast("开户名不能为空")
                findViewById<EditText>(R.id.etBankNo).text.toString().isEmpty() -> ToastUtil.showCenterToast("开户账号不能为空")
                findViewById<TextView>(R.id.tvDebitCardType).text.toString().isEmpty() -> ToastUtil.showCenterToast("结算卡类型不能为空")
                findViewById<TextView>(R.id.tvDebitType).text.toString().isEmpty() -> ToastUtil.showCenterToast("结算类型不能为空")
                findViewById<TextView>(R.id.tvDebitCardWay).text.toString().isEmpty() -> ToastUtil.showCenterToast("结算卡不能为空")
                findViewById<TextView>(R.id.tvBusinessCategory).text.toString().isEmpty() -> ToastUtil.showCenterToast("经营类别不能为空")
                else -> openActivity(PaymentAccountOpenFour::class.java, null, 1)
            }
        }

        // Each picker writes both the label and the matching id in accountData.
        findViewById<TextView>(R.id.tvDebitCardType).setOnClickListener { showDebitCardTypePicker() }
        findViewById<TextView>(R.id.tvDebitType).setOnClickListener { showDebitTypePicker() }
        findViewById<TextView>(R.id.tvDebitCardWay).setOnClickListener { showDebitCardWayPicker() }
        findViewById<TextView>(R.id.tvBusinessCategory).setOnClickListener { showBusinessCategoryPicker() }
        findViewById<TextView>(R.id.tvIndustryTypeCode).setOnClickListener { showIndustryTypePicker() }

        // May fill the picker labels at once from the cache, or later when a network reply
        // arrives.
        loadDictData()

        // A single listener instance, bound to the scroll view, serves all five text fields.
        val scrollListener = ScrollOnFocusListener(findViewById<NestedScrollView>(R.id.viewScroll))
        findViewById<EditText>(R.id.etJonesLangNo).onFocusChangeListener = scrollListener
        findViewById<EditText>(R.id.etBankName).onFocusChangeListener = scrollListener
        findViewById<EditText>(R.id.etBranchBankName).onFocusChangeListener = scrollListener
        findViewById<EditText>(R.id.etBankUserName).onFocusChangeListener = scrollListener
        findViewById<EditText>(R.id.etBankNo).onFocusChangeListener = scrollListener
    }

    private fun loadDictData() {
        // When any of these four reads comes back null, the else branch below fetches the
        // dictionaries from the server instead.
        debitCardTypeList    = UserManager.readDict("merchant_hlb_settle_bank_type")
        debitTypeList        = UserManager.readDict("merchant_hlb_settlement_period")
        debitCardWayList     = UserManager.readDict("merchant_hlb_settlement_mode")
        businessCategoryList = UserManager.readDict("merchant_entry_hlb_merchant_category")
        industryTypeList     = UserManager.readIndustryTypes("merchant_entry_hlb_merchant_category_code")

        // Pre-select industry type if not yet set
        industryTypeList?.let { list ->
            if (accountData.industryTypeCode != null && accountData.industryTypeCode.isEmpty()) {
                // Defaults to the first code when none is chosen. The label shows the code and
                // full name, or the short name when the full name is empty: code "A1" with an
                // empty fullName and name "Food" shows "A1 Food".
                accountData.industryTypeCode = list[0].code
                val display = list[0].fullName.ifEmpty { list[0].name }
                findViewById<TextView>(R.id.tvIndustryTypeCode)
                    .text = "${accountData.industryTypeCode} $display"
            }
        }

        // Pre-select first item for empty dict fields
        if (debitCardTypeList != null && debitTypeList != null &&
            debitCardWayList != null  && businessCategoryList != null) {

            // Pre-selection fills only an empty id, so a choice already made is not overwritten;
            // the label gets the entry's value and the field gets its id.
            if (accountData.settleBankType != null && accountData.settleBankType.toString().isEmpty()) {
                accountData.settleBankType = debitCardTypeList!!.dictList[0].id
                findViewById<TextView>(R.id.tvDebitCardType)
                    .text = debitCardTypeList!!.dictList[0].value
            }
            if (accountData.settlementPeriod != null && accountData.settlementPeriod.toString().isEmpty()) {
                accountData.settlementPeriod = debitTypeList!!.dictList[0].id
                findViewById<TextView>(R.id.tvDebitType)
                    .text = debitTypeList!!.dictList[0].value
            }
            if (accountData.settlementMode != null && accountData.settlementMode.toString().isEmpty()) {
                accountData.settlementMode = debitCardWayList!!.dictList[0].id
                findViewById<TextView>(R.id.tvDebitCardWay)
                    .text = debitCardWayList!!.dictList[0].value
            }
            if (accountData.merchantCategory != null && accountData.merchantCategory.toString().isEmpty()){
                accountData.merchantCategory = businessCategoryList!!.dictList[0].id
                findViewById<TextView>(R.id.tvBusinessCategory)
                    .text = businessCategoryList!!.dictList[0].value
            }

        } else {
            // Dict not cached yet – fetch from API
            PublicDataApi.queryAppDict(ShopDataApi(), object : OnHttpResponseListener<List<DictTypeBean>> {
                // Both callbacks switch to the UI thread before touching views or fields.
                override fun onFailure(response: ResponseDataBean<List<DictTypeBean>>) =
                    runOnUiThread { HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast) }

                override fun onSuccess(response: ResponseDataBean<List<DictTypeBean>>) {
                    runOnUiThread {
                        // A null or empty reply leaves the fields as they were.
                        val list = response.data as List<DictTypeBean?>? ?: return@runOnUiThread
                        if (list.isEmpty()) return@runOnUiThread

                        list.forEach { dictType ->
                            if (dictType == null) return@forEach

                            // Each returned dictionary is matched by its key, kept in its field
                            // and written back to the cache so the next visit reads it locally.
                            // dictList[0] becomes the default only when no id is set yet.
                            if (dictType.dictType == "merchant_hlb_settle_bank_type") {
                                debitCardTypeList = dictType
                                UserManager.saveDict("merchant_hlb_settle_bank_type", Gson().toJson(dictType))
                                if (accountData.settleBankType.toString().isEmpty()) {
                                    accountData.settleBankType = dictType.dictList[0].id
                                    findViewById<TextView>(R.id.tvDebitCardType).text = dictType.dictList[0].value
                                }
                            }
                            if (dictType.dictType == "merchant_hlb_settlement_period") {
                                debitTypeList = dictType
                                UserManager.saveDict("merchant_hlb_settlement_period", Gson().toJson(dictType))
                                if (accountData.settlementPeriod.toString().isEmpty()) {
                                    accountData.settlementPeriod = dictType.dictList[0].id
                                    findViewById<TextView>(R.id.tvDebitType).text = dictType.dictList[0].value
                                }
                            }
                            if (dictType.dictType == "merchant_hlb_settlement_mode") {
                                debitCardWayList = dictType
                                UserManager.saveDict("merchant_hlb_settlement_mode", Gson().toJson(dictType))
                                if (accountData.settlementMode.toString().isEmpty()) {
                                    accountData.settlementMode = dictType.dictList[0].id
                                    findViewById<TextView>(R.id.tvDebitCardWay).text = dictType.dictList[0].value
                                }
                            }
                            // The merchant category is only cached here, not pre-selected, so its
                            // label stays empty until the user picks one.
                            if (dictType.dictType == "merchant_entry_hlb_merchant_category") {
                                businessCategoryList = dictType
                                UserManager.saveDict("merchant_entry_hlb_merchant_category", Gson().toJson(dictType))
                            }
                        }
                    }
                }
            }, "merchant_entry_hlb_merchant_category", "merchant_hlb_settle_bank_type",
                "merchant_hlb_settlement_period", "merchant_hlb_settlement_mode")
        }
    }

    /**
     * Loads the industry codes that belong to the chosen merchant category. It sends
     * accountData.merchantType, which this screen never edits but which is carried in the restored
     * bean, together with the new category.
     */
    private fun fetchIndustryTypes() {
        // The dialog is dismissed in both callbacks.
        loadingDialog.show()
        PublicDataApi.queryMcc(ShopDataApi(), object : OnHttpResponseListener<List<IndustryTypeBean>> {
            override fun onFailure(response: ResponseDataBean<List<IndustryTypeBean>>) = runOnUiThread {
                loadingDialog.dismiss()
                HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast)
            }

            override fun onSuccess(response: ResponseDataBean<List<IndustryTypeBean>>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // A missing or empty list clears the label, the code, the cached entry and the
                    // field, so the industry picker does nothing until a category that has codes
                    // is picked.
                    val data = response.data as List<*>?
                    if (data == null || data.isEmpty()) {
                        findViewById<TextView>(R.id.tvIndustryTypeCode).text = ""
                        accountData.industryTypeCode = ""
                        UserManager.saveDict("merchant_entry_hlb_merchant_category_code", "")
                        industryTypeList = null
                        return@runOnUiThread
                    }
                    industryTypeList = response.data as List<IndustryTypeBean>
                    val list = industryTypeList!!
                    if (list.isNotEmpty()) {
                        // Caches the new list under the key that loadDictData reads, then selects
                        // its first code using the same label format as loadDictData.
                        UserManager.saveDict("merchant_entry_hlb_merchant_category_code", Gson().toJson(industryTypeList))
                        accountData.industryTypeCode = list[0].code
                        val display = list[0].fullName.ifEmpty { list[0].name }
                        findViewById<TextView>(R.id.tvIndustryTypeCode)
                            .text = "${accountData.industryTypeCode} $display"
                    }
                }
            }
        }, accountData.merchantType, accountData.merchantCategory)
    }

    /**
     * Rebuilds the form from the JSON saved by saveFormData; with nothing saved it returns and
     * leaves the defaults from loadDictData in place.
     */
    private fun restoreFormData() {
        val dataJson    = UserManager.getInstance().getValue(HoneyConstant.accountDataKey,    "").toString()
        val srcDataJson = UserManager.getInstance().getValue(HoneyConstant.accountDataSrcKey, "").toString()
        if (dataJson.isEmpty()) return

        // The assignment below replaces accountData with a new object, so the old one is kept here
        // to supply the ids the saved copy left empty.
        val previous   = accountData
        accountData    = Gson().fromJson(dataJson,    PaymentAccountDataBean::class.java)
        accountDataSrc = Gson().fromJson(srcDataJson, PaymentAccountDataSrcBean::class.java)

        // Empty saved ids keep the defaults already chosen in loadDictData, matching the labels.
        if (accountData.settleBankType.toString().isEmpty()) accountData.settleBankType = previous.settleBankType
        if (accountData.settlementPeriod.toString().isEmpty()) accountData.settlementPeriod = previous.settlementPeriod
        // For example, a saved settlementMode of "" where loadDictData had already chosen id 2
        // keeps 2, whose label is already on screen.
        if (accountData.settlementMode.toString().isEmpty()) accountData.settlementMode = previous.settlementMode
        if (accountData.merchantCategory.toString().isEmpty()) accountData.merchantCategory = previous.merchantCategory
        if (accountData.industryTypeCode.toString().isEmpty()) accountData.industryTypeCode = previous.industryTypeCode

        // Only the typed bank fields come from accountData; the picker labels come from
        // accountDataSrc below.
        findViewById<EditText>(R.id.etJonesLangNo).setText(accountData.bankCode)
        findViewById<EditText>(R.id.etBankName).setText(accountData.bankName)
        findViewById<EditText>(R.id.etBranchBankName).setText(accountData.bankBranch)
        findViewById<EditText>(R.id.etBankUserName).setText(accountData.accountName)
        findViewById<EditText>(R.id.etBankNo).setText(accountData.accountNo)

        // The account-name hint depends on the merchant type label saved in accountDataSrc: a
        // personal-name hint when it contains 个, otherwise a company-name hint.
        findViewById<EditText>(R.id.etBankUserName).hint =
            if (accountDataSrc.merchantTypeSrc.contains("个")) "个人姓名" else "公司姓名"

        // A saved label replaces the current text only when it is non-empty, so an empty saved
        // label keeps any pre-selected one.
        if (accountDataSrc.settleBankTypeSrc.isNotEmpty())
            findViewById<TextView>(R.id.tvDebitCardType).text = accountDataSrc.settleBankTypeSrc
        if (accountDataSrc.settlementPeriodSrc.isNotEmpty())
            findViewById<TextView>(R.id.tvDebitType).text = accountDataSrc.settlementPeriodSrc
        if (accountDataSrc.settlementModeSrc.isNotEmpty())
            findViewById<TextView>(R.id.tvDebitCardWay).text = accountDataSrc.settlementModeSrc
        if (accountDataSrc.merchantCategorySrc.isNotEmpty())
            findViewById<TextView>(R.id.tvBusinessCategory).text = accountDataSrc.merchantCategorySrc
        if (accountDataSrc.industryTypeCodeSrc.isNotEmpty())
            findViewById<TextView>(R.id.tvIndustryTypeCode).text = accountDataSrc.industryTypeCodeSrc

        Logger.logError("readData : $accountData")
        Logger.logError("readData : $accountDataSrc")
    }

    /**
     * Copies the typed text into accountData and every picker label into accountDataSrc, then
     * stores both as JSON. Picker ids need no copying because the selection callbacks already
     * write them.
     */
    private fun saveFormData() {
        accountData.bankCode       = findViewById<EditText>(R.id.etJonesLangNo).text.toString()
        accountData.bankName       = findViewById<EditText>(R.id.etBankName).text.toString()
        accountData.bankBranch     = findViewById<EditText>(R.id.etBranchBankName).text.toString()
        accountData.accountName    = findViewById<EditText>(R.id.etBankUserName).text.toString()
        accountData.accountNo      = findViewById<EditText>(R.id.etBankNo).text.toString()

        accountDataSrc.settleBankTypeSrc    = findViewById<TextView>(R.id.tvDebitCardType).text.toString()
        accountDataSrc.settlementPeriodSrc  = findViewById<TextView>(R.id.tvDebitType).text.toString()
        accountDataSrc.settlementModeSrc    = findViewById<TextView>(R.id.tvDebitCardWay).text.toString()
        accountDataSrc.merchantCategorySrc  = findViewById<TextView>(R.id.tvBusinessCategory).text.toString()
        accountDataSrc.industryTypeCodeSrc  = findViewById<TextView>(R.id.tvIndustryTypeCode).text.toString()

        Logger.logError("saveData : $accountData")
        Logger.logError("saveData : $accountDataSrc")

        // These are the keys restoreFormData reads on the next onResume.
        UserManager.getInstance().putValue(HoneyConstant.accountDataKey,    Gson().toJson(accountData))
        UserManager.getInstance().putValue(HoneyConstant.accountDataSrcKey, Gson().toJson(accountDataSrc))
    }

    /**
     * Does nothing until the settle bank type dictionary is loaded.
     */
    private fun showDebitCardTypePicker() {
        debitCardTypeList?.let { list ->
            dictPopup = object : BottomListPopup(this@PaymentAccountOpenThree) {
                override fun onItemSelected(itemInfo: DictInfoBean) {
                    findViewById<TextView>(R.id.tvDebitCardType).text = itemInfo.value
                    accountData.settleBankType = itemInfo.id
                }
            }.apply {
                setTitle(R.string.settle_bank_type)
                setAllText("")
                setItemLayout(R.layout.pop_shop_type_list_check_item)
                // Hands over the entries together with the id now stored in accountData.
                setItems(list.dictList, accountData.settleBankType)
                // The popup is shown over the window's decor view, and a new one is built on every
                // tap.
                if (!isShowing) show2(window.decorView as ViewGroup)
            }
        }
    }

    /**
     * Same pattern as the card type picker, bound to settlement mode.
     */
    private fun showDebitCardWayPicker() {
        debitCardWayList?.let { list ->
            dictPopup = object : BottomListPopup(this@PaymentAccountOpenThree) {
                override fun onItemSelected(itemInfo: DictInfoBean) {
                    findViewById<TextView>(R.id.tvDebitCardWay).text = itemInfo.value
                    accountData.settlementMode = itemInfo.id
                }
            }.apply {
                setTitle(R.string.settle_mode)
                setAllText("")
                setItemLayout(R.layout.pop_shop_type_list_check_item)
                setItems(list.dictList, accountData.settlementMode)
                if (!isShowing) show2(window.decorView as ViewGroup)
            }
        }
    }

    /**
     * Same pattern, bound to settlement period.
     */
    private fun showDebitTypePicker() {
        debitTypeList?.let { list ->
            dictPopup = object : BottomListPopup(this@PaymentAccountOpenThree) {
                override fun onItemSelected(itemInfo: DictInfoBean) {
                    findViewById<TextView>(R.id.tvDebitType).text = itemInfo.value
                    accountData.settlementPeriod = itemInfo.id
                }
            }.apply {
                setTitle(R.string.settle_period)
                setAllText("")
                setItemLayout(R.layout.pop_shop_type_list_check_item)
                setItems(list.dictList, accountData.settlementPeriod)
                if (!isShowing) show2(window.decorView as ViewGroup)
            }
        }
    }

    private fun showBusinessCategoryPicker() {
        businessCategoryList?.let { list ->
            dictPopup = object : BottomListPopup(this@PaymentAccountOpenThree) {
                override fun onItemSelected(itemInfo: DictInfoBean) {
                    findViewById<TextView>(R.id.tvBusinessCategory).text = itemInfo.value
                    accountData.merchantCategory = itemInfo.id
                    // A new category makes the old industry code stale, so the codes are fetched
                    // again and the first one is selected.
                    fetchIndustryTypes()
                }
            }.apply {
                setTitle(R.string.merchant_category)
                setAllText("")
                setItemLayout(R.layout.pop_shop_type_list_check_item)
                setItems(list.dictList, accountData.merchantCategory)
                if (!isShowing) show2(window.decorView as ViewGroup)
            }
        }
    }

    /**
     * Unlike the dictionary pickers, this popup is not kept in dictPopup. It does nothing when no
     * industry list is loaded.
     */
    private fun showIndustryTypePicker() {
        industryTypeList?.let { list ->
            object : IndustryTypePopup(this@PaymentAccountOpenThree) {
                override fun onIndustryTypeSelected(itemInfo: IndustryTypeBean) {
                    // This label always uses fullName, without the short-name fallback used for
                    // the defaults.
                    findViewById<TextView>(R.id.tvIndustryTypeCode)
                        .text = "${itemInfo.code} ${itemInfo.fullName}"
                    accountData.industryTypeCode = itemInfo.code
                }
            }.apply {
                setTitleRes(R.string.industry_type)
                setItemLayout(R.layout.pop_shop_type_list_check_item)
                setData(list, accountData.industryTypeCode)
                if (!isShowing) show2(window.decorView as ViewGroup)
            }
        }
    }

    /**
     * Step four is opened with request code 1. When it finishes with result 2, this screen passes
     * 2 up to its own caller and closes, so the whole chain of screens can unwind.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == 2) {
            setResult(2)
            finish()
        }
    }

    /**
     * Saving on every pause covers both moving on to step four and leaving the app.
     */
    override fun onPause() {
        super.onPause()
        saveFormData()
    }

    /**
     * Restores on every resume, including the first one.
     */
    override fun onResume() {
        super.onResume()
        restoreFormData()
    }
}
