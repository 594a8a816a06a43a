/*
 * Shows why an account-opening submission failed and lets the user retry it. The "stp" intent
 * extra decides two things: the label shown before the server message, and whether retrying
 * reloads the full entry details through requestAccountInfo or only the image details through
 * submitOpenAccount. Both paths copy the server response into the shared accountData and srcData
 * objects. They then save both objects as Gson JSON in UserManager, together with an
 * "open_account_stp" marker. Finally they open the matching form screen with the same extras and
 * finish this one.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.PaymentAccount2Bean
import com.lanlazo.honey.chain.bean.PaymentAccount3Bean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataCredentialBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataSrcBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.util.HoneyConstant
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import java.util.ArrayList

//开户提交失败界面
class PaymentAccountOpenSubmitFailure : BaseActivity() {

    /**
     * One client instance is created with the activity and serves every retry request it makes.
     */
    private val httpClient = MerchantHttpApi()

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_account_open_submit_f
    }

    override fun initView() {

        // The back icon and the back text both just close this screen without saving anything.
        findViewById<ImageView>(R.id.viewBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.tvBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.tvSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The extras are force-unwrapped, so opening this screen without extras throws.
                // Only the exact value "1" takes the basic-info path. Any other value, including a
                // missing one, takes the image path, which also requires "orderNo" to be present.
                if ("1" == intent.extras!!.getString("stp")) { //基础信息重新请求状态后重新开户
                    requestAccountInfo()
                } else {
                    submitOpenAccount(intent.extras!!.getString("orderNo")!!) //图片信息重新开户
                }
            }
        })

        // The text is the prefix picked by "stp" followed by the "msg" extra from the caller.
        findViewById<TextView>(R.id.tvMsg).text = if ("1" == intent.extras!!.getString("stp")) {
            "基础信息:"
        } else {
            "图片:"
        } + intent.extras!!.getString("msg")
    }

    /**
     * Both request callbacks write into these same instances, so a field set by one callback is
     * still there when the other one serializes the objects.
     */
    val accountData: PaymentAccountDataBean = PaymentAccountDataBean()
    val srcData: PaymentAccountDataSrcBean = PaymentAccountDataSrcBean()
    /**
     * Declared var because the image-details response replaces it wholesale before it is attached
     * to accountData.
     */
    var credential: PaymentAccountDataCredentialBean = PaymentAccountDataCredentialBean()

    //请求账户信息
    private fun requestAccountInfo() {

        // The "orderNo" extra is passed as the request argument. Both callbacks move to the UI
        // thread with runOnUiThread before they touch fields, toasts or activities.
        httpClient.loadEntryDetailsById(object : OnHttpResponseListener<PaymentAccount3Bean> {
            override fun onSuccess(data: ResponseDataBean<PaymentAccount3Bean>?) {
                runOnUiThread {
                    // A null response is ignored with no feedback. A response whose data is null
                    // throws at the first data!! below.
                    if (data != null) {
                        accountData.type = data.data!!.type
                        accountData.signName = data.data!!.signName //签约人名称
                        accountData.showName = data.data!!.showName //官微展示名称
                        accountData.legalPerson = data.data!!.legalPerson //法人姓名
                        accountData.legalPersonID = data.data!!.legalPersonID
                        accountData.idCardStartDate = data.data!!.idCardStartDate
                        accountData.idCardValidType = data.data!!.isIdCardValidType //证件长期验证
                        accountData.idCardEndDate = data.data!!.idCardEndDate
                        accountData.businessDateStart = data.data!!.businessDateStart
                        accountData.businessDateLimit = data.data!!.businessDateLimit //证件限期
                        accountData.merchantType = data.data!!.merchantType
                        accountData.idType = data.data!!.idType
                        accountData.orgNum = data.data!!.orgNum
                        accountData.businessLicense = data.data!!.businessLicense //统一信用代码
                        accountData.address = data.data!!.address //详细地址
                        accountData.linkman = data.data!!.linkman
                        accountData.linkManId = data.data!!.linkManId
                        accountData.linkPhone = data.data!!.linkPhone
                        accountData.email = data.data!!.email

                        // regionCodes holds a JSON array of strings in province, city, region
                        // order. For example, ["p","c","r"] fills all three codes. A two-element
                        // array leaves regionCode untouched, and a null string makes Gson return
                        // null, so no code is set.
                        var array: ArrayList<String>? =
                            Gson().fromJson(data.data!!.regionCodes,
                                object : TypeToken<java.util.ArrayList<String>>() {}.type)
                        if (array != null) {
                            if (array.size > 0) accountData.provinceCode = array!![0]
                            if (array.size > 1) accountData.cityCode = array!![1]
                            if (array.size > 2) accountData.regionCode = array!![2]
                        }

                        accountData.bankCode = data.data!!.bankCode //开户行ID
                        accountData.bankName = data.data!!.bankName //开户行名称
                        accountData.bankBranch = data.data!!.bankBranch //开户行支行
                        accountData.accountName = data.data!!.accountName //银行账户名称
                        accountData.accountNo = data.data!!.accountNo
                        accountData.settleBankType = data.data!!.settleBankType
                        accountData.settlementPeriod = data.data!!.settlementPeriod
                        accountData.settlementMode = data.data!!.settlementMode
                        accountData.merchantCategory = data.data!!.merchantCategory
                        accountData.industryTypeCode = data.data!!.industryTypeCode
                        srcData.merchantTypeSrc = data.data!!.merchantTypeDict //用户类型
                        srcData.idTypeSrc = data.data!!.idTypeDict //证件类型

                        //业务范围
                        srcData.merchantCategorySrc = data.data!!.merchantCategoryDict

                        //所在地区
                        srcData.areaName =
                            data.data!!.province + " - " + data.data!!.city + " - " + data.data!!.regionCode
                        srcData.settleBankTypeSrc = data.data!!.settleBankTypeDict //对公对私

                        //入账方式
                        srcData.settlementModeSrc = data.data!!.settlementModeDict

                        //结算周期
                        srcData.settlementPeriodSrc = data.data!!.settlementPeriodDict
                        // The industry code itself is stored here, not a dictionary label as the
                        // neighbouring Src fields are.
                        srcData.industryTypeCodeSrc = data.data!!.industryTypeCode //一级行业
                        srcData.orderNo = data.data!!.orderNo //订单号
                        srcData.merchantNo = data.data!!.merchantNo //商户号

                        // Both JSON blobs and the step marker are saved before
                        // PaymentAccountOpenOne starts with the same extras. Finishing afterwards
                        // keeps this failure screen off the back stack.
                        if ("1" == intent.extras!!.getString("stp")) {
                            UserManager.getInstance()
                                .putValue("open_account_stp", "1")
                            UserManager.getInstance()
                                .putValue(HoneyConstant.accountDataKey, Gson().toJson(accountData))
                            UserManager.getInstance()
                                .putValue(HoneyConstant.accountDataSrcKey, Gson().toJson(srcData))
                            openActivity(PaymentAccountOpenOne::class.java, intent.extras!!)
                            finish()
                        } else {
                            // This branch hands over the order number from the response rather
                            // than the one taken from the extras.
                            submitOpenAccount(data.data!!.orderNo) //图片信息重新开户
                        }
                    }
                }

            }

            // A failure with a null body shows nothing, so the user stays on this screen with no
            // message.
            override fun onFailure(data: ResponseDataBean<PaymentAccount3Bean>?) {
                runOnUiThread {
                    if (data != null) {
                        ToastUtil.showCenterToast(data.msg)
                    }
                }
            }

        }, intent.extras!!.getString("orderNo"))
    }

    //提交开户
    private fun submitOpenAccount(orderNo: String) {

        // Fetches the saved image and credential details for the given order. On success it moves
        // the user straight to the later form step.
        httpClient.loadEntryImgDetails(object : OnHttpResponseListener<PaymentAccount2Bean> {
            override fun onSuccess(data: ResponseDataBean<PaymentAccount2Bean>?) {
                runOnUiThread {
                    if (data != null) {
                        // data!! throws if the server returns a success without a body.
                        credential = data.data!!.credential
                        accountData.legalPerson = data.data!!.legalPerson
                        accountData.accountName = data.data!!.accountName
                        // Only the exact string "TOPRIVATE" gives the private label. Any other
                        // value, null included, is shown as corporate.
                        srcData.settleBankTypeSrc =
                            if ("TOPRIVATE" == data.data!!.settleBankType) "对私" else "对公"
                        accountData.credential = credential
                        // Order and merchant numbers are taken from the extras here, replacing
                        // whatever requestAccountInfo may have set from the response.
                        srcData.orderNo = intent.extras!!.getString("orderNo")
                        srcData.merchantNo = intent.extras!!.getString("merchantNo")

                        UserManager.getInstance()
                            .putValue(HoneyConstant.accountDataKey, Gson().toJson(accountData))
                        UserManager.getInstance()
                            .putValue(HoneyConstant.accountDataSrcKey, Gson().toJson(srcData))
                        // Marker "2" records the image-only retry, as opposed to "1", which the
                        // basic-info restart writes.
                        UserManager.getInstance()
                            .putValue("open_account_stp", "2")
                        // The same extras go on to PaymentAccountOpenFour, and this screen is then
                        // removed.
                        openActivity(PaymentAccountOpenFour::class.java, intent.extras!!)
                        finish()
                    }
                }
            }

            // Same handling as the details request: only a non-null failure body produces a
            // centred toast.
            override fun onFailure(data: ResponseDataBean<PaymentAccount2Bean>?) {
                runOnUiThread {
                    if (data != null) {
                        ToastUtil.showCenterToast(data.msg)
                    }
                }
            }

        }, orderNo)

    }

}
