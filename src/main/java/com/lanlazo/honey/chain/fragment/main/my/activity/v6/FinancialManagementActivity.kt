/*
 * Shows a merchant's balance summary and routes to account setup screens. initView wires the
 * navigation clicks, fills the three amount views with zero placeholders and then starts
 * loadFinancialData, whose response replaces them on the UI thread. The deposit amount view either
 * shows the frozen balance or becomes a link that re-checks permissions and then either shows the
 * explain popup or calls checkDepositAccountStatus, which routes by depositStatus. superviseRatio
 * is shared state: the financial load writes it and the offline hint popup reads it. The title-bar
 * button starts checkReviewStatus.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v6

import android.os.Bundle
import android.view.Gravity
import com.google.gson.Gson
import com.xuexiang.xui.utils.SpanUtils
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xutil.XUtil
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.FinancialBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV44
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountV4
import com.lanlazo.honey.chain.fragment.main.my.activity.v7.OpenAccountActivity
import com.lanlazo.honey.chain.fragment.main.my.activity.v7.OpenAccountSuccessActivity
import com.lanlazo.honey.chain.popup.ConfirmPopup
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.HoneyConstant
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ActionBar
import com.lanlazo.honey.chain.view.StatusBarUtil
import kotlinx.android.synthetic.main.activity_financial_management.*

/**
 * 财务管理
 */
class FinancialManagementActivity : BaseActivity() {

    // Built on the first tap of tvHint3 and reused afterwards, so its text keeps whatever
    // superviseRatio held at that first tap; a tap before the data arrives bakes in an empty
    // ratio, shown as just "%".
    private var offlinePopup: ConfirmPopup? = null
    private var explainPopup: ConfirmPopup2? = null
    // Empty until loadFinancialData succeeds, which copies it from FinancialBean.superviseRatio.
    var superviseRatio: String = ""
    override fun getLayoutId(): Int = R.layout.activity_financial_management

    override fun initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false)
        titleBar.setBtnTitle("账户信息")

        titleBar.tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cwgl_user, 0, 0, 0)
        titleBar.tvTitleRight.setCompoundDrawablePadding(DensityUtils.dp2px(4F))
        titleBar.tvTitleRight.setTextColor(getColor(R.color.white))
        titleBar.setOnTvBtnClickListener { checkReviewStatus() }
        tvYEMX.setOnClickListener { openActivity(BalanceListActivity::class.java) }
        tvCGZDMX.setOnClickListener {
            openActivity(CollectionBankMainListActivityV6::class.java, null)
        }
        tvYFKJYJL.setOnClickListener { openActivity(PrepaidCardListActivity::class.java) }
        // Placeholders stay on screen if the load fails, because the failure callback does
        // nothing; setFontSize applies only to the "¥ " span appended just before it.
        tvTotalMoney.text = SpanUtils()
            .append("¥ ")
            .setFontSize(20, true)
            .append("0.00")
            .create()
        tvTodayMoney.text = SpanUtils()
            .append("0.00")
            .create()
        tvYFMoney.text = SpanUtils()
            .append("0.00")
            .create()
        tvHint3.setOnClickListener { showOfflineHintPopup() }

        // The request is asynchronous, so its response always lands after these placeholders have
        // been set and overwrites them.
        loadFinancialData()
    }

    // A single popup is reused: the title is set again on every call, and show is skipped while it
    // is already visible so repeated taps don't stack it.
    private fun showExplainPopup(text: String) {
        if (explainPopup == null) {
            explainPopup = ConfirmPopup2(this, R.layout.pop_shareholder_card_explain_ui)
            explainPopup?.setSubmitText("我知道了")
        }
        explainPopup?.setTitle(text)
        if (!explainPopup!!.isShowing) {
            explainPopup!!.show(window.decorView, Gravity.CENTER)
        }
    }

    /**
     * 点击检查押金账户
     */
    private fun checkDepositAccountStatus() {
        // Only reached after the caller has confirmed the edit permission; failures are ignored,
        // so nothing is shown if the request fails.
        MerchantHttpApi().loadDepositInfo(object : OnHttpResponseListener<PaymentAccountDataBeanV3> {
            override fun onFailure(bean: ResponseDataBean<PaymentAccountDataBeanV3>?) {
            }

            override fun onSuccess(response: ResponseDataBean<PaymentAccountDataBeanV3>?) {
                XUtil.runOnUiThread {
                    // Status 1 passes the whole bean to OpenAccountActivity under "bean"; statuses
                    // 2 and 3 open the same OpenAccountSuccessActivity and are told apart by
                    // "index", with only 3 adding depositRemark under "value"; any other status
                    // opens nothing.
                    when (response?.data!!.depositStatus) {
                        1 -> {
                            val bundle = Bundle()
                            bundle.putSerializable("bean", response.data!!)
                            openActivity(OpenAccountActivity::class.java, bundle)
                        }
                        2 -> {
                            val bundle = Bundle()
                            bundle.putInt("index", 2)
                            openActivity(OpenAccountSuccessActivity::class.java, bundle)

                        }
                        3 -> {
                            val bundle = Bundle()
                            bundle.putInt("index", 3)
                            bundle.putString("value", response.data.depositRemark)
                            openActivity(OpenAccountSuccessActivity::class.java, bundle)

                        }
                    }
                }
            }
        })
    }

    // Maps withdrawBalance to the large total, totalMoney to tvTodayMoney and freezeBalance to
    // tvYFMoney, each formatted through formatHalfUpTwoDecimals; a response with null data leaves
    // the placeholders unchanged.
    private fun loadFinancialData() {
        MerchantHttpApi().loadFinancialInfo(object : OnHttpResponseListener<FinancialBean> {
            override fun onFailure(bean: ResponseDataBean<FinancialBean>?) {

            }

            override fun onSuccess(response: ResponseDataBean<FinancialBean>?) {
                runOnUiThread {
                    response?.data?.let {
                        tvTotalMoney.text = SpanUtils()
                            .append("¥ ")
                            .setFontSize(20, true)
                            .append(NumberFormatUtil.formatHalfUpTwoDecimals(it.withdrawBalance))
                            .create()
                        tvTodayMoney.text = SpanUtils()
                            .append(NumberFormatUtil.formatHalfUpTwoDecimals(it.totalMoney))
                            .create()
                        // This permission is read from the local cache when the response arrives,
                        // and it decides whether tvYFMoney shows an amount or the underlined "未开通"
                        // link.
                        var bean = UserManager.getPermission()
                        if (!bean.isDepositAccount) {
                            tvYFMoney.text = SpanUtils()
                                .append("未开通")
                                .setFontSize(14, true)
                                .setUnderline()
                                .create()
                            // The listener is attached only in this branch, so when a deposit
                            // account exists, tapping the amount does nothing.
                            tvYFMoney.setOnClickListener {
                                // The permission is read again on each tap, so a change made after
                                // the load takes effect without reloading the screen.
                                bean = UserManager.getPermission()
                                if (!bean.isEditDepositAccount) {
                                    this@FinancialManagementActivity.showExplainPopup(getString(R.string.meiyouciquanxian))
                                } else {
                                    checkDepositAccountStatus()
                                }
                            }
                        } else {
                            // setBold comes before append here, unlike the other spans that set
                            // their style after append.
                            tvYFMoney.text = SpanUtils()
                                .setBold()
                                .append(NumberFormatUtil.formatHalfUpTwoDecimals(it.freezeBalance))
                                .create()
                        }

                        // Only affects the offline popup if it has not been built yet, because its
                        // text is built once.
                        superviseRatio = it.superviseRatio


                    }
                }
            }
        })
    }


    private fun checkReviewStatus() {
        MerchantHttpApi().loadAccountManage(object : OnHttpResponseListener<PaymentAccountDataBeanV3> {
            override fun onFailure(error: ResponseDataBean<PaymentAccountDataBeanV3>) {}
            override fun onSuccess(result: ResponseDataBean<PaymentAccountDataBeanV3>) {
                // Status 1 only shows a toast; values other than 1 to 4 do nothing, and failures
                // are silent. The reply comes on the HTTP thread, so the routing runs on the UI thread.
                runOnUiThread { when (result.data.reviewStatus) {
                    1 -> ToastUtil.showCenterToast(getString(R.string.open_a_c_l_z))
                    2 -> {
                        val bundle = Bundle()
                        bundle.putSerializable("bean", result.data)
                        openActivity(PaymentAccountV4::class.java, bundle)
                    }
                    3 -> openActivity(PaymentAccountOpenOneV44::class.java)
                    4 -> {
                        // Status 4 differs from 3 only by storing the bean as JSON under
                        // accountDataV2Key before opening the same screen.
                        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, Gson().toJson(result.data))
                        openActivity(PaymentAccountOpenOneV44::class.java)
                    }
                } }
            }
        }, UserManager.getChainStoresId())

    }

    private fun showOfflineHintPopup() {
        if (offlinePopup == null) {
            offlinePopup = ConfirmPopup(this, R.layout.pop_hint_bottom)
            // Each setForegroundColor colours only the ratio span appended just before it; for
            // example, a superviseRatio of "40" shows "40%" in the highlight colour in both
            // numbered lines.
            offlinePopup!!.tvContent.text = SpanUtils().append("1.根据预付卡存管规则，您售出的每张卡金额的")
                .append("$superviseRatio%")
                .setForegroundColor(getColor(R.color.color_FF600B))
                .append("需存入预付卡存管账户进行监管。\n")
                .append("2.存管账户释放：根据每次预付卡消费金额*")
                .append("$superviseRatio%")
                .setForegroundColor(getColor(R.color.color_FF600B))
                .append("。")
                .create()
        }
        // Same guard as the explain popup: showAt is skipped while the popup is visible, so
        // repeated taps don't stack it.
        if (!offlinePopup!!.isShowing) {
            offlinePopup!!.showAt(window.decorView, Gravity.CENTER)
        }
    }

}
