/*
 * Success screen after a submission that carries a "details_id" extra. On start it requests the
 * matching details, but onDetailsLoaded discards them; the request therefore only matters when it
 * fails, because a failure shows an error and closes the screen. btnEnter passes the same extras
 * on to PresentAssetsSetOtherDetailsAgreeActivity, which reads the same key, and btnOther only
 * shows a toast.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.view.View
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.UndertakesDetailsDataBean
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.UndertakesApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class PresentAssetsSetOtherSubmitSuccessActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_present_assets_set_other_submit_success
    }

    override fun initView() {
        findViewById<TextView>(R.id.btnEnter).setOnClickListener {
            // With no extras the tap does nothing and the screen stays open.
            if (intent.extras != null) {
                openActivity(PresentAssetsSetOtherDetailsAgreeActivity::class.java,
                    intent.extras!!)
                finish()
            }
        }
        findViewById<TextView>(R.id.btnOther).setOnClickListener(UnopenedFeatureClickListener)
        if (intent.extras != null) {
            detailsId = intent.extras!!.getString("details_id")
            requestDetails()
        }
    }
    /**
     * One object serves as the listener because it keeps no state and ignores the clicked view.
     */
    private object UnopenedFeatureClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            ToastUtil.showCenterToast("该功能暂未开通")
        }
    }

    private var detailsId: String? = null
    private fun requestDetails() {
        UndertakesApi().getUndertakesDetails(object : OnHttpResponseListener<UndertakesDetailsDataBean> {
            override fun onSuccess(result: ResponseDataBean<UndertakesDetailsDataBean>) {
                // Called here without runOnUiThread, unlike onFailure, so any view work later
                // added to onDetailsLoaded must post to the main thread itself.
                onDetailsLoaded(result.data)
            }

            override fun onFailure(response: ResponseDataBean<UndertakesDetailsDataBean>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(this@PresentAssetsSetOtherSubmitSuccessActivity, response, getToast())
                    finish()
                }
            }

        }, detailsId)
    }

    // The loaded details are not shown on this screen
    fun onDetailsLoaded(bean: UndertakesDetailsDataBean?) {

    }
}
