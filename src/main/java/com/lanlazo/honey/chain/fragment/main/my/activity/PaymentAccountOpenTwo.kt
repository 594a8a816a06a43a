/*
 * Collects the second page of merchant account-opening details, keeps them in UserManager as JSON
 * between visits, and decides when to move on to the third page. onResume restores the saved form
 * and onPause writes it back, so the two stored keys hold the latest edits. Tapping the district
 * field opens the province picker. onActivityResult then writes the chosen names and codes into
 * the two beans, and the fromDistrictPicker flag stops the next onResume from overwriting them.
 * The next button checks every field, then either opens the third page directly or first asks the
 * server to validate the email.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.PaymentAccountDataBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataSrcBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.HoneyConstant
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.ScrollOnFocusListener
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager

// 聚合支付-开户
class PaymentAccountOpenTwo : BaseActivity() {

    /**
     * Holds the values sent onward: the seven text fields plus provinceCode, cityCode and
     * regionCode. The three codes come only from the district picker and survive restarts through
     * the saved JSON.
     */
    private var accountData = PaymentAccountDataBean()
    /**
     * Holds display-only data; here that is just areaName, the joined district text shown in
     * tvDistrictNumber.
     */
    private var accountSrcData = PaymentAccountDataSrcBean()
    /**
     * Set when the district picker is opened and cleared again in onResume.
     */
    var fromDistrictPicker = false

    /**
     * Replaces both beans wholesale from the saved JSON and copies their values into the form, so
     * fields that have no input box, such as the region codes, are restored too.
     */
    private fun restoreAccountData() {
        val dataStr = UserManager.getInstance().getValue(HoneyConstant.accountDataKey, "").toString()
        val dataSrcStr = UserManager.getInstance().getValue(HoneyConstant.accountDataSrcKey, "").toString()
        // Only the main key is tested, because saveAccountData writes both keys together. With
        // nothing saved, the form keeps its current contents and the beans stay as they are.
        if (dataStr.isNotEmpty()) {
            accountData = Gson().fromJson(dataStr, PaymentAccountDataBean::class.java)
            accountSrcData = Gson().fromJson(dataSrcStr, PaymentAccountDataSrcBean::class.java)
            findViewById<EditText>(R.id.etCompanyIdCard).setText(accountData.orgNum)
            findViewById<EditText>(R.id.etBusinessLicenseNo).setText(accountData.businessLicense)
            findViewById<EditText>(R.id.etCorrespondenceAddress).setText(accountData.address)
            findViewById<EditText>(R.id.etContact).setText(accountData.linkman)
            findViewById<EditText>(R.id.etContactIdCard).setText(accountData.linkManId)
            findViewById<EditText>(R.id.etContactPhone).setText(accountData.linkPhone)
            findViewById<EditText>(R.id.etContactEmail).setText(accountData.email)
            findViewById<TextView>(R.id.tvDistrictNumber).setText(accountSrcData.areaName)
            Logger.logError("readData : $accountData")
            Logger.logError("readData : $accountSrcData")
        }
    }

    /**
     * Copies the seven text fields into accountData and stores both beans. The district text is
     * not read back from the view, because onActivityResult already put it into accountSrcData.
     */
    private fun saveAccountData() {
        accountData.orgNum = findViewById<EditText>(R.id.etCompanyIdCard).text.toString()
        accountData.businessLicense = findViewById<EditText>(R.id.etBusinessLicenseNo).text.toString()
        accountData.address = findViewById<EditText>(R.id.etCorrespondenceAddress).text.toString()
        accountData.linkman = findViewById<EditText>(R.id.etContact).text.toString()
        accountData.linkManId = findViewById<EditText>(R.id.etContactIdCard).text.toString()
        accountData.linkPhone = findViewById<EditText>(R.id.etContactPhone).text.toString()
        accountData.email = findViewById<EditText>(R.id.etContactEmail).text.toString()
        UserManager.getInstance().putValue(HoneyConstant.accountDataKey, Gson().toJson(accountData))
        UserManager.getInstance().putValue(HoneyConstant.accountDataSrcKey, Gson().toJson(accountSrcData))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_open_two
    }

    /**
     * Asks the server to validate the contact email and advances to the third page only on code
     * 200. Any other code shows the server's message, and failures go to HttpErrorHandler.
     */
    private fun submitAccount() {
        MerchantHttpApi().validateEmail(object : OnHttpResponseListener<Any> {
            override fun onSuccess(response: ResponseDataBean<Any>?) {
                // Results are posted to the UI thread before touching views or starting an
                // activity.
                runOnUiThread {
                    if (response!!.code == 200) {
                        openActivity(PaymentAccountOpenThree::class.java, null, *intArrayOf(1))
                    } else {
                        ToastUtil.showCenterToast(response.msg)
                    }
                }
            }

            override fun onFailure(response: ResponseDataBean<Any>?) {
                runOnUiThread { HttpErrorHandler.handleError(this@PaymentAccountOpenTwo, response, null) }
            }
        }, findViewById<EditText>(R.id.etContactEmail).text.toString(), null)
    }

    override fun initView() {
        findViewById<TextView>(R.id.btnBack).setOnClickListener {
            finish()
        }
        // Fields are checked top to bottom and only the first empty one is reported. For example,
        // with the organisation code filled but the licence number blank, only the licence message
        // appears and nothing is sent.
        findViewById<TextView>(R.id.btnNext).setOnClickListener {
            if (findViewById<EditText>(R.id.etCompanyIdCard).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("组织机构代码不能为空")
            } else if (findViewById<EditText>(R.id.etBusinessLicenseNo).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("营业执照号不能为空")
            } else if (findViewById<TextView>(R.id.tvDistrictNumber).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("区县编号不能为空")
            } else if (findViewById<EditText>(R.id.etCorrespondenceAddress).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("通讯地址不能为空")
            } else if (findViewById<EditText>(R.id.etContact).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("联系人不能为空")
            } else if (findViewById<EditText>(R.id.etContactIdCard).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("联系人身份证号不能为空")
            } else if (findViewById<EditText>(R.id.etContactPhone).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("联系电话不能为空")
            } else if (findViewById<EditText>(R.id.etContactEmail).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("联系邮箱不能为空")
            } else if (UserManager.getInstance().getValue("open_account_stp", "") == "1" || UserManager.getInstance().getValue("open_account_stp", "") == "2") {
                openActivity(PaymentAccountOpenThree::class.java, null, *intArrayOf(1))
            } else {
                submitAccount()
            }
        }
        findViewById<TextView>(R.id.tvDistrictNumber).setOnClickListener {
            // Must be set before leaving, so that the onResume after the picker returns does not
            // reload the older saved district over the new one.
            fromDistrictPicker = true
            openActivity(ProvinceActivity::class.java, null, *intArrayOf(1))
        }

        // One listener instance is shared by all seven inputs, and each of them scrolls the same
        // NestedScrollView when focused.
        val onFocusChangeListener = ScrollOnFocusListener(findViewById<NestedScrollView>(R.id.viewScroll))
        findViewById<EditText>(R.id.etCompanyIdCard).onFocusChangeListener = onFocusChangeListener
        findViewById<EditText>(R.id.etBusinessLicenseNo).onFocusChangeListener = onFocusChangeListener
        findViewById<EditText>(R.id.etCorrespondenceAddress).onFocusChangeListener = onFocusChangeListener
        findViewById<EditText>(R.id.etContact).onFocusChangeListener = onFocusChangeListener
        findViewById<EditText>(R.id.etContactIdCard).onFocusChangeListener = onFocusChangeListener
        findViewById<EditText>(R.id.etContactPhone).onFocusChangeListener = onFocusChangeListener
        findViewById<EditText>(R.id.etContactEmail).onFocusChangeListener = onFocusChangeListener
    }


    /**
     * Only request code 1 is handled; both the district picker and the third page are opened from
     * this screen with the argument 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // The returned intent carries province, city and area names and codes gathered along
            // the picker chain. For example, names A, B and C show as "A - B - C". A missing name
            // appears as the text null through string templating.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val provinceName = data.getStringExtra("provinceName")
                val cityName = data.getStringExtra("cityName")
                val areaName = data.getStringExtra("areaName")
                findViewById<TextView>(R.id.tvDistrictNumber).text = "$provinceName - $cityName - $areaName"
                accountSrcData.areaName = findViewById<TextView>(R.id.tvDistrictNumber).text.toString()
                accountData.provinceCode = data.getStringExtra("provinceCode")
                accountData.cityCode = data.getStringExtra("cityCode")
                accountData.regionCode = data.getStringExtra("areaCode")
            }
            // A result code of 2 is passed up unchanged and this screen closes too, so a 2 from a
            // screen opened here also reaches this screen's own caller.
            if (resultCode == 2) {
                setResult(2)
                finish()
            }
        }
    }

    /**
     * Saving on every pause, including when the picker or the third page is opened, keeps the
     * stored JSON current before any other screen runs.
     */
    override fun onPause() {
        super.onPause()
        saveAccountData()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the district picker keeps the freshly chosen district instead of reloading saved data
        if (!fromDistrictPicker) {
            restoreAccountData()
        }
        // Cleared on every resume, so only the single return from the picker skips the reload.
        // Android delivers onActivityResult before onResume, so the picked values are already in
        // the beans at this point.
        fromDistrictPicker = false
    }
}
