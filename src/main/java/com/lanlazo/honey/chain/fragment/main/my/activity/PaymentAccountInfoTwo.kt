/*
 * Screen that shows a merchant's payment account details and opens a fee details screen on
 * request. On setup, showAccountInfo parses the JSON string saved under "payment_account" into
 * accountBean and fills each TextView, writing "-" for empty fields. Tapping tvSeeFee calls
 * loadFeeData, which asks MerchantHttpApi for fee details keyed by accountBean.merchantNo. The
 * request therefore uses whatever accountBean holds at tap time: the parsed account, or a freshly
 * constructed PaymentAccountBean if nothing was stored. Callbacks move to the UI thread. A 200
 * code with data opens FeeViewPagerActivity with the data in a Bundle, and a failure shows the
 * response message through FailureMessageTask.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.FeeDataBean
import com.lanlazo.honey.chain.bean.PaymentAccountBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.my.FeeViewPagerActivity
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager

class PaymentAccountInfoTwo : BaseActivity() {
    /**
     * Starts as a freshly constructed PaymentAccountBean and is replaced only when the stored JSON
     * is non-empty; loadFeeData reads merchantNo from it.
     */
    private var accountBean: PaymentAccountBean = PaymentAccountBean()
    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_info_two
    }

    /**
     * Fills the fields from stored data before wiring the fee button, so a tap sends the parsed
     * account's merchantNo.
     */
    override fun initView() {
        showAccountInfo()
        findViewById<View>(R.id.tvSeeFee).setOnClickListener { v: View ->
            loadFeeData(
                v
            )
        }
    }

    private fun showAccountInfo() {
        // The stored value is converted to a String. With no stored entry the default "" is
        // returned, the whole block below is skipped, and the views keep their layout text.
        val userData =
            UserManager.getInstance().getValue("payment_account", "")
                .toString()
        if (userData.isNotEmpty()) {
            val gson = Gson()
            // Gson maps JSON keys onto PaymentAccountBean fields; malformed JSON throws here
            // before any view is filled.
            accountBean = gson.fromJson(
                userData,
                PaymentAccountBean::class.java
            )
            val tvBankName =
                findViewById<TextView>(R.id.tvBankName)
            // Every text field below follows the same rule: an empty string shows "-", otherwise
            // the stored value is shown unchanged.
            tvBankName.text = if (accountBean.bankName
                    .isEmpty()
            ) "-" else accountBean.bankName
            val tvBankBranch =
                findViewById<TextView>(R.id.tvBankBranch)
            tvBankBranch.text = if (accountBean.bankBranch
                    .isEmpty()
            ) "-" else accountBean.bankBranch
            val tvAccountName =
                findViewById<TextView>(R.id.tvAccountName)
            tvAccountName.text = if (accountBean.accountName
                    .isEmpty()
            ) "-" else accountBean.accountName
            val tvAccountNo =
                findViewById<TextView>(R.id.tvAccountNo)
            tvAccountNo.text = if (accountBean.accountNo
                    .isEmpty()
            ) "-" else accountBean.accountNo
            val tvBankCode =
                findViewById<TextView>(R.id.tvBankCode)
            tvBankCode.text = if (accountBean.bankCode
                    .isEmpty()
            ) "-" else accountBean.bankCode
            val tvSettleBankTypeDict =
                findViewById<TextView>(R.id.tvSettleBankTypeDict)
            tvSettleBankTypeDict.text =
                if (accountBean.settleBankTypeDict.isEmpty()) "-" else accountBean.settleBankTypeDict
            val tvSettlementPeriodDict =
                findViewById<TextView>(R.id.tvSettlementPeriodDict)
            tvSettlementPeriodDict.text =
                if (accountBean.settlementPeriodDict.isEmpty()) "-" else accountBean.settlementPeriodDict
            val tvSettlementModeDict =
                findViewById<TextView>(R.id.tvSettlementModeDict)
            tvSettlementModeDict.text =
                if (accountBean.settlementModeDict.isEmpty()) "-" else accountBean.settlementModeDict
            val tvProductTypeDict =
                findViewById<TextView>(R.id.tvProductTypeDict)
            tvProductTypeDict.text =
                if (accountBean.productTypeDict.isEmpty()) "-" else accountBean.productTypeDict
            val tvAppPayTypeDict =
                findViewById<TextView>(R.id.tvAppPayTypeDict)
            // Shown through its toString with square brackets removed, so if toString gives "[A,
            // B]" the field reads "A, B"; an empty value shows "-".
            tvAppPayTypeDict.text =
                if (accountBean.appPayTypeDict.isEmpty()) "-" else accountBean.appPayTypeDict.toString()
                    .replace("[", "").replace("]", "")
            val tvPayTypeDict =
                findViewById<TextView>(R.id.tvPayTypeDict)
            // Same bracket stripping as appPayTypeDict above.
            tvPayTypeDict.text =
                if (accountBean.payTypeDict.isEmpty()) "-" else accountBean.payTypeDict.toString()
                    .replace("[", "").replace("]", "")
            val tvFeePurposeDict =
                findViewById<TextView>(R.id.tvFeePurposeDict)
            tvFeePurposeDict.text =
                if (accountBean.feePurposeDict.isEmpty()) "-" else accountBean.feePurposeDict
            val tvAppFeeModeDict =
                findViewById<TextView>(R.id.tvAppFeeModeDict)
            tvAppFeeModeDict.text =
                if (accountBean.appFeeModeDict.isEmpty()) "-" else accountBean.appFeeModeDict
            val tvFeeValue = findViewById<TextView>(R.id.tvFeeValue)
            tvFeeValue.text =
                if (accountBean.feeValue.isEmpty()) "-" else accountBean.feeValue
            val tvMinFee = findViewById<TextView>(R.id.tvMinFee)
            // Uses isNotEmpty with the branches swapped, giving the same "-" fallback as the other
            // fields.
            tvMinFee!!.text = if (accountBean.minFee.isNotEmpty()) accountBean.minFee else "-"
            // The tiered fee mode hides the fee section
            if (accountBean.appFeeModeDict == "分段区间") {
                // Only an exact match hides the section; any other mode, including an empty one,
                // leaves viewFee as laid out.
                val viewFee = findViewById<LinearLayout>(R.id.viewFee)
                viewFee.visibility = View.GONE
            }
        }
    }

    /**
     * The clicked view is not used. Both callbacks go through runOnUiThread, so toasts and
     * activity starts happen on the main thread whichever thread delivers the response.
     */
    private fun loadFeeData(v: View) {
        val merchantApi = MerchantHttpApi()
        merchantApi
            .loadFeeDetails(object : OnHttpResponseListener<FeeDataBean> {
                override fun onSuccess(bean: ResponseDataBean<FeeDataBean>?) {
                    runOnUiThread {
                        // Only code 200 with non-null data navigates; any other code, or null
                        // data, ends with no screen change and no message.
                        if (bean!!.code == 200) {
                            val feeData = bean.data
                            if (feeData != null) {
                                val bundle = Bundle()
                                // The fee data is stored as a Serializable under the key "bean"
                                // for the next screen.
                                bundle.putSerializable("bean", feeData)
                                // The spread empty IntArray supplies nothing to openActivity's
                                // vararg parameter.
                                openActivity(
                                    FeeViewPagerActivity::class.java,
                                    bundle,
                                    *intArrayOf()
                                )
                            }
                        }
                    }
                }

                override fun onFailure(bean: ResponseDataBean<FeeDataBean>?) {
                    // On failure the response's msg appears as a centered toast, or nothing
                    // appears when the response is null.
                    runOnUiThread(FailureMessageTask(bean))
                }
            }, accountBean.merchantNo)
    }
}
