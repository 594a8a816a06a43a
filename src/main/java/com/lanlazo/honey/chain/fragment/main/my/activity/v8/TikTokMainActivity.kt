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

        // A new popup is built on each tap, so the visibility check runs against that fresh
        // instance.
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


    private fun loadMoneyInfo() {
        DyGrouponApi().getMoney(object : OnHttpResponseListener<DYMoneyBean> {
            override fun onSuccess(responseDataBean: ResponseDataBean<DYMoneyBean>?) {
                // The callback may arrive off the main thread, so every view update is posted to
                // the UI thread.
                runOnUiThread {
                    // A null response leaves every field showing its previous values.
                    responseDataBean?.let { it ->
                        var spanUtils = SpanUtils();
                        // Each amount gets the "¥" prefix ahead of its value. The two headline
                        // totals pass 16 here and the three breakdown fields pass 13.
                        spanUtils.a("¥");
                        spanUtils.a(16, true);
                        spanUtils.a(it.data.totalBalance)
                        tvMoney.text=spanUtils.a()

                        var spanYTX = SpanUtils();
                        spanYTX.a("¥");
                        spanYTX.a(16, true);
                        spanYTX.a(it.data.settleBalance)

                        tvYTXMoney.text = spanYTX.a()

                        // Today's revenue and refund figures are shown as plain text with no "¥"
                        // prefix.
                        tvMoneySK.text = it.data.todayRevenueMoney;
                        tvMoneyTK.text = it.data.todayReturnMoney;

                        var spanWHX =SpanUtils();
                        spanWHX.a("¥");
                        spanWHX.a(13, true);
                        spanWHX.a(it.data.balance)


                        tvMoneyWHX.text=spanWHX.a()

                        var spanWJS =SpanUtils();
                        spanWJS.a("¥");
                        spanWJS.a(13, true);
                        spanWJS.a(it.data.waitSettleBalance)
                        tvMoneyWJS.text=spanWJS.a()

                        var spanYJS =SpanUtils();
                        spanYJS.a("¥");
                        spanYJS.a(13, true);
                        spanYJS.a(it.data.canSettleBalance)

                        tvMoneyYJS.text=spanYJS.a()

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

    // Loading here instead of in initView refreshes the balances every time this screen returns to
    // the front, including after the withdrawal and detail screens opened from it.
    override fun onResume() {
        super.onResume()

        loadMoneyInfo()
    }

}
