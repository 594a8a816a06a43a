/*
 * Shows the signed bank account and commission rates, loading them once from DyGrouponApi.getSign
 * when the view is set up. Results are applied on the UI thread, and failures are passed to
 * HttpErrorHandler. The submit button only opens ContactServiceActivity.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.DYSignBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.my.activity.v6.ContactServiceActivity
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

import kotlinx.android.synthetic.main.activity_dy_tx_qy.*

class TikTokMainSignActivity  : BaseActivity() {



    override fun getLayoutId(): Int {
        return R.layout.activity_dy_tx_qy;
    }

    override fun initView() {
        loadSignInfo()

        tvSubmit.setOnClickListener {
            openActivity(ContactServiceActivity::class.java);
        }
    }

    // Called only from initView, so unlike the balance screen these values are not reloaded when
    // the activity resumes.
    private fun loadSignInfo() {
        DyGrouponApi().getSign(object : OnHttpResponseListener<DYSignBean> {
            override fun onSuccess(responseDataBean: ResponseDataBean<DYSignBean>?) {
                runOnUiThread {
                    responseDataBean?.let { it ->

                        tvBank.text=it.data.bank;
                        tvBankNo.text =it.data.cardNo;
                        tvCX.text =  NumberFormatUtil.formatRoundedTwoDecimals(it.data.commissionRatio!!.toDouble()) + "%";
                        // The hint joins douyinRatio and platformRatio, each rounded the same way,
                        // into one label.
                        tvCXHint.text = "抖音提现佣金"+ NumberFormatUtil.formatRoundedTwoDecimals(it.data.douyinRatio!!.toDouble())+"%；平台佣金"+ NumberFormatUtil.formatRoundedTwoDecimals(it.data.platformRatio!!.toDouble())+"%";
                    }
                }
            }

            override fun onFailure(responseDataBean: ResponseDataBean<DYSignBean>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(
                        this@TikTokMainSignActivity,
                        responseDataBean,
                        toast
                    )
                }
            }
        });
    }

}
