/*
 * Shows a read-only summary of the user's saved payment account. It reads a JSON string stored
 * under the "payment_account" key through UserManager and parses it with Gson into a
 * PaymentAccountBean. It then copies each field into its matching text view, showing "-" for blank
 * values. All work happens once, from initView, against the views of the layout named in
 * getLayoutId.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.PaymentAccountBean
import com.lanlazo.honey.chain.util.prefs.UserManager
import kotlinx.android.synthetic.main.activity_payment_account_info_one.*

class PaymentAccountInfoOne : BaseActivity() {

    // Starts as an empty bean and is replaced only when a non-empty stored string is found, so
    // with no saved data it keeps its defaults.
    private var paymentAccount: PaymentAccountBean = PaymentAccountBean()

    override fun getLayoutId(): Int = R.layout.activity_payment_account_info_one

    // Only delegates to showPaymentAccount, so the views are filled once per call to initView.
    override fun initView() {

        showPaymentAccount()
    }

    private fun showPaymentAccount() {
        // The empty-string default makes the check below treat "never saved" the same as "saved as
        // empty".
        val json = UserManager.getInstance().getValue("payment_account", "")
        // With nothing stored, no view is touched and each one keeps whatever text the layout
        // gives it.
        if (json.toString().isNotEmpty()) {
            paymentAccount = Gson().fromJson(json.toString(), PaymentAccountBean::class.java)

            // Empty fields are shown as "-"
            tvTypeDict.text = if (paymentAccount.typeDict.isEmpty()) "-" else paymentAccount.typeDict
            tvStatusDict.text = if (paymentAccount.statusDict.isEmpty()) "-" else paymentAccount.statusDict
            tvMerchantNo.text = if (paymentAccount.merchantNo.isEmpty()) "-" else paymentAccount.merchantNo
            tvMerchantTypeDict.text = if (paymentAccount.merchantTypeDict.isEmpty()) "-" else paymentAccount.merchantTypeDict
            tvSignName.text = if (paymentAccount.signName.isEmpty()) "-" else paymentAccount.signName
            tvShowName.text = if (paymentAccount.showName.isEmpty()) "-" else paymentAccount.showName
            tvIdTypeDict.text = if (paymentAccount.idTypeDict.isEmpty()) "-" else paymentAccount.idTypeDict
            tvLegalPerson.text = if (paymentAccount.legalPerson.isEmpty()) "-" else paymentAccount.legalPerson
            tvLegalPersonID.text = if (paymentAccount.legalPersonID.isEmpty()) "-" else paymentAccount.legalPersonID
            tvIdCardStartDate.text = if (paymentAccount.idCardStartDate.isEmpty()) "-" else paymentAccount.idCardStartDate
            // The validity flag takes precedence: when it is true, a fixed label is shown even if
            // idCardEndDate holds a value; when it is false, an empty end date shows "-".
            tvIdCardEndDate.text = if (paymentAccount.isIdCardValidType) {
                "长期有效"
            } else
                if (paymentAccount.idCardEndDate.isEmpty()) "-" else paymentAccount.idCardEndDate

            tvBusinessDateStart.text = if (paymentAccount.businessDateStart.isEmpty()) "-" else paymentAccount.businessDateStart
            tvBusinessDateLimit.text = if (paymentAccount.businessDateLimit.isEmpty()) "-" else paymentAccount.businessDateLimit

            tvOrgNum.text = if (paymentAccount.orgNum.isEmpty()) "-" else paymentAccount.orgNum
            tvBusinessLicense.text = if (paymentAccount.businessLicense.isEmpty()) "-" else paymentAccount.businessLicense
            tvProvince.text = if (paymentAccount.province.isEmpty()) "-" else paymentAccount.province
            tvCity.text = if (paymentAccount.city.isEmpty()) "-" else paymentAccount.city
            tvRegionCode.text = if (paymentAccount.regionCode.isEmpty()) "-" else paymentAccount.regionCode
            tvAddress.text = if (paymentAccount.address.isEmpty()) "-" else paymentAccount.address
            tvLinkman.text = if (paymentAccount.linkman.isEmpty()) "-" else paymentAccount.linkman
            tvLinkManId.text = if (paymentAccount.linkManId.isEmpty()) "-" else paymentAccount.linkManId
            tvLinkPhone.text = if (paymentAccount.linkPhone.isEmpty()) "-" else paymentAccount.linkPhone
            tvEmail.text = if (paymentAccount.email.isEmpty()) "-" else paymentAccount.email
            tvMerchantCategoryDict.text = if (paymentAccount.merchantCategoryDict.isEmpty()) "-" else paymentAccount.merchantCategoryDict
            tvIndustryTypeCode.text = if (paymentAccount.industryTypeCode.isEmpty()) "-" else paymentAccount.industryTypeCode

            // These two status fields follow the same blank-to-"-" rule as the rest.
            tvWxApplyStatusDict.text = if (paymentAccount.wxApplyStatusDict.isEmpty()) "-" else paymentAccount.wxApplyStatusDict
            tvSignatureStatusDict.text = if (paymentAccount.signatureStatusDict.isEmpty()) "-" else paymentAccount.signatureStatusDict
        }
    }
}
