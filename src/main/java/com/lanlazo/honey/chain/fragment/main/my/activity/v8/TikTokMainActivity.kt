/*
 * Shows the wallet summary screen: each time it resumes, it requests balances through
 * DyGrouponApi.getMoney and writes them into the layout's text views. Callbacks switch to the UI
 * thread with runOnUiThread before touching views, and failures go to HttpErrorHandler along with
 * the activity's toast. initView only wires buttons to a popup or to other screens, and the
 * figures come solely from loadMoneyInfo.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.view.Gravity

import com.xuexiang.xui.utils.SpanUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.DYMoneyBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.popup.DouyinWithdrawPopup
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

import kotlinx.android.synthetic.main.activity_dy_tx.*

class TikTokMainActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_dy_tx;
    }

    override fun initView() {

        // Anchoring to the decor view centres the withdrawal popup over the whole window.
        tvWH.setOnClickListener {
            val popupWindow = DouyinWithdrawPopup(this);
            if (!popupWindow.isShowing) {
                popupWindow.showAt(window.decorView, Gravity.CENTER);
            }
        }

        tvQy.setOnClickListener {
            openActivity(TikTokMainSignActivity::class.java);
        }

        tvYEMX.setOnClickListener {
            openActivity(TikTokTxYEListActivity::class.java);
        }

        tvDYTGJL.setOnClickListener {
            openActivity(TikTokTxTgJLListActivity::class.java);
        }

        tvTX.setOnClickListener {
            openActivity(TikTokWithdrawalActivity::class.java);
        }
    }


    // A null response skips the let block, so every view keeps the text it already had.
    private fun loadMoneyInfo() {
        DyGrouponApi().getMoney(object : OnHttpResponseListener<DYMoneyBean> {
            override fun onSuccess(responseDataBean: ResponseDataBean<DYMoneyBean>?) {
                // Views must be changed on the main thread; runOnUiThread posts the block there,
                // or runs it at once if already on it.
                runOnUiThread {
                    responseDataBean?.let { it ->
                        var spanUtils = SpanUtils();
                        spanUtils.append("¥");
                        // SpanUtils styles the text appended most recently, so only the currency
                        // sign gets the 16 dp size and the amount keeps the view's own text size.
                        spanUtils.setFontSize(16, true);
                        spanUtils.append(it.data.totalBalance)
                        tvMoney.text=spanUtils.create()

                        var spanYTX = SpanUtils();
                        spanYTX.append("¥");
                        spanYTX.setFontSize(16, true);
                        spanYTX.append(it.data.settleBalance)

                        tvYTXMoney.text = spanYTX.create()

                        // Today's two figures are shown as plain strings with no sign prefix.
                        tvMoneySK.text = it.data.todayRevenueMoney;
                        tvMoneyTK.text = it.data.todayReturnMoney;

                        var spanWHX =SpanUtils();
                        spanWHX.append("¥");
                        // The three secondary amounts use a 13 dp sign instead of 16.
                        spanWHX.setFontSize(13, true);
                        spanWHX.append(it.data.balance)


                        tvMoneyWHX.text=spanWHX.create()

                        var spanWJS =SpanUtils();
                        spanWJS.append("¥");
                        spanWJS.setFontSize(13, true);
                        spanWJS.append(it.data.waitSettleBalance)
                        tvMoneyWJS.text=spanWJS.create()

                        var spanYJS =SpanUtils();
                        spanYJS.append("¥");
                        spanYJS.setFontSize(13, true);
                        spanYJS.append(it.data.canSettleBalance)

                        tvMoneyYJS.text=spanYJS.create()

                    }
                }
            }

            override fun onFailure(responseDataBean: ResponseDataBean<DYMoneyBean>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(
                        this@TikTokMainActivity,
                        responseDataBean,
                        toast
                    )
                }
            }
        });
    }

    override fun onResume() {
        super.onResume()

        // Loading on every resume refreshes the figures after the user comes back from the screens
        // opened in initView.
        loadMoneyInfo()
    }

}
