/*
 * Redeems a customer's group-buy order: the order passed in the "bean" extra is shown with its
 * content and price, and its id is what submit sends by default. Tapping the count label loads
 * that customer's redeemable orders into a popup, and picking one overwrites orderId and the
 * displayed title and price. Submit passes the current orderId to verifyGroupon and closes the
 * screen on a success code. The icon either closes the screen or opens the redemption list for the
 * same customer, depending on the "type" extra.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.DyOrderHxBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.popup.TitleListPopup
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter.DyOrderHxAdapter
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class VipCardHeXiaoActivity: BaseActivity() {

    /**
     * Set only once from the intent; popup picks never change it, so later lookups always use the
     * first order's customerId.
     */
    var selectedOrder : DyOrderHxBean? = null
    var hxPopup : TitleListPopup? = null
    /**
     * Shared by initView, the popup listener and submit; it holds whichever order was shown last.
     */
    var orderId = ""

    /**
     * 显示订单列表
     */
    private fun showOrderPopup(list: List<DyOrderHxBean>) {
        // The popup is built once, so the title count and click listener are set only from the
        // first list; later calls just replace the adapter data.
        if (hxPopup == null) {
            hxPopup = TitleListPopup(this)
            hxPopup!!.setTitle("店铺可核销团购订单(${list.size})")
            hxPopup!!.adapter.setListener(object : DyOrderHxAdapter.OnOrderClickListener {
                override fun onItemClick(bean: DyOrderHxBean, position: Int) {
                    orderId = bean.orderId
                    findViewById<TextView>(R.id.tvHXTitle).text = bean.grouponContent
                    findViewById<TextView>(R.id.tvHXMoney).text = "¥ ${
                        NumberFormatUtil.formatRoundedTwoDecimals(
                            bean.grouponPrice
                        )}"
                    hxPopup!!.dismiss()
                }

            })
        }
        hxPopup!!.adapter.data = list
        //显示
        if (!hxPopup!!.isShowing){
            hxPopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /**
     * 获取当前卡的团购订单
     */
    private fun requestGroupOrders(dyId: String) {
        loadingDialog.show()
        DyGrouponApi().getGrouponOrders(object : OnHttpResponseListener<List<DyOrderHxBean>> {
            override fun onFailure(response: ResponseDataBean<List<DyOrderHxBean>>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@VipCardHeXiaoActivity, response, toast)
                }
            }

            override fun onSuccess(response: ResponseDataBean<List<DyOrderHxBean>>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (response != null && response.isSuccessCode()) {
                        // A success code is taken to carry a non-null list; the cast relies on
                        // that.
                        showOrderPopup(response.data as List<DyOrderHxBean>)
                    }
                }
            }

        }, dyId)
    }

    /**
     * 核销订单
     */
    private fun writeOffOrder(orderId: String) {
        loadingDialog.show()
        // The listener comes first and the order id is the trailing argument.
        DyGrouponApi().verifyGroupon(object : OnHttpResponseListener<Any> {
            override fun onFailure(response: ResponseDataBean<Any>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@VipCardHeXiaoActivity, response, toast)
                }
            }

            override fun onSuccess(response: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // On a null or non-success response the dialog closes but the screen stays
                    // open for another try.
                    if (response != null && response.isSuccessCode()) {
                        ToastUtil.showCenterToast("核销成功")
                        finish()
                    }
                }
            }
        }, orderId)
    }

    override fun getLayoutId(): Int = R.layout.activity_hy_ka_hexiao

    override fun initView() {
        // Requires extras with a serialized order under "bean"; with no extras or another type
        // under that key this line throws.
        selectedOrder = intent.extras!!.getSerializable("bean") as DyOrderHxBean
        //展示当前选中的团购订单
        selectedOrder?.let { order ->
            //抖音可用张数
            findViewById<TextView>(R.id.tvTitle).text = "抖音团购(${intent.extras!!.getInt("size")}份可用)"
            // Seeds the submit target so redeeming works without opening the popup.
            orderId = order.orderId

            findViewById<TextView>(R.id.tvHXTitle).text = order.grouponContent
            findViewById<TextView>(R.id.tvHXMoney).text = "¥ ${NumberFormatUtil.formatRoundedTwoDecimals(order.grouponPrice)}"
        }
        //切换订单
        findViewById<TextView>(R.id.tvDYNum).setOnClickListener {
            // Fetches orders for the initial order's customer, even after a different order was
            // picked.
            selectedOrder?.let { order ->
                requestGroupOrders(order.customerId)
            }
        }

        findViewById<ImageView>(R.id.ivIcon).setOnClickListener {
            // getInt returns 0 for a missing "type", so without the extra the tap opens the
            // redemption list.
            if (1 == intent.extras!!.getInt("type")){
                finish()
            }else{
                //跳转到核销列表
                val bundle = Bundle()
                // Passes the customerId of the original order under the key "id".
                bundle.putString("id",selectedOrder!!.customerId)
                openActivity(VipHeXiaoActivity::class.java, bundle)
            }

        }
        //提交按钮
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            // Sends the order currently shown, either the one passed in or the last one picked
            // from the popup.
            writeOffOrder(orderId)
        }
    }
}
