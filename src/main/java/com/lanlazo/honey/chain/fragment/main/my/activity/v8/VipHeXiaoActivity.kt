/*
 * Shows one customer's write-off summary and lets the user redeem either a customer card or a
 * groupon order. On every onResume, loadCustomerInfo fetches the customer by the "id" extra,
 * stores it in dyBean and fills in the avatar, name, phone and three counts. The two image click
 * handlers read dyBean, so they do nothing until that fetch has succeeded. The card path loads the
 * customer's cards and either submits a single card at once or lets the user pick one, then opens
 * WriteOffSubmit3Activity. The order path fills a reused list popup whose item click opens
 * VipCardHeXiaoActivity; every network callback switches to the UI thread before touching views.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.DyOrderHxBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.WriteOffAssetBean
import com.lanlazo.honey.chain.bean.WriteOffDyBean
import com.lanlazo.honey.chain.callback.ResultCallback
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmit3Activity
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter.DyOrderHxAdapter
import com.lanlazo.honey.chain.popup.HomeWriteVipCardPopup
import com.lanlazo.honey.chain.popup.TitleListPopup
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.CornersImageView

class VipHeXiaoActivity : BaseActivity() {

    /**
     * Last customer loaded by loadCustomerInfo: null until the first successful load, then
     * replaced on each successful reload. The click handlers in initView read it.
     */
    var dyBean:WriteOffDyBean?=null
        get() = field
    /**
     * Created on the first showDyOrderPopup call and kept for later calls, so the same popup
     * instance is reused.
     */
    var dyTgPopup:TitleListPopup?=null
        get() = field


    override fun getLayoutId(): Int = R.layout.activity_hy_hexiao

    override fun initView() {
        findViewById<ImageView>(R.id.ivYFK).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                val dyBean = dyBean
                // Does nothing while no customer has loaded or the card count from the last load
                // is 0.
                if(dyBean!=null&&dyBean.customerCardNum>0){
                    val customerId = dyBean.customerId
                    loadCustomerCards(customerId)
                }
            }
        })
        findViewById<ImageView>(R.id.ivDYTG).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                val dyBean = dyBean
                // Same guard as the card button, using the groupon order count from the last load.
                if(dyBean!=null&&dyBean.grouponOrderNum>0){
                    var customerId = dyBean.customerId
                    loadDyOrders(customerId)
                }
            }
        })
    }

    /**
     * Created on the first showCardPopup call; its select listener is attached only then and
     * reused afterwards.
     */
    private var cardPopup:HomeWriteVipCardPopup?=null
        get() = field

    /**
     * The listener can be set once because it uses only the chosen card, not the list. setCards
     * replaces the content on every call, and show2 runs only when the popup is not already
     * showing, so a repeated load refreshes the open popup instead of showing it twice.
     */
    private fun showCardPopup(it:List<ActiveCardItemBean>):Unit{
        if(cardPopup==null){
            cardPopup = HomeWriteVipCardPopup(this)
            cardPopup!!.setOnItemSelectListener(object :ResultCallback<ActiveCardItemBean>{
                override fun onResult(bean: ActiveCardItemBean?) {
                    requestWriteOffAsset(bean!!.customerCardId)
                    cardPopup!!.dismiss()
                }
            })
        }
        cardPopup!!.setCards(it)
        if (!cardPopup!!.isShowing) {
            cardPopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /**
     * Submits one card id together with the chain store id from UserManager. A success that
     * carries data is serialized to JSON under "bean" and opens WriteOffSubmit3Activity; a success
     * with null data does nothing. No loading dialog is shown for this request.
     */
    private fun requestWriteOffAsset(customerCardId:String):Unit{
        var httpHelper = ActiveHttpHelper()
        httpHelper.getVerification2(object :OnHttpResponseListener<WriteOffAssetBean>{
            override fun onSuccess(result: ResponseDataBean<WriteOffAssetBean>) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        if(result.data!=null){
                            var bundle = Bundle()
                            bundle.putString("bean", Gson().toJson(result.data))
                            openActivity(WriteOffSubmit3Activity::class.java, bundle)
                        }
                    }
                })
            }

            override fun onFailure(result: ResponseDataBean<WriteOffAssetBean>?) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        HttpErrorHandler.handleError(this@VipHeXiaoActivity,result,toast,false)
                    }
                })
            }
        },customerCardId,UserManager.getChainStoresId())
    }

    /**
     * Shows the loading dialog, which both callbacks dismiss. The request carries the customer id,
     * the literal "3" and the chain store id.
     */
    private fun loadCustomerCards(customerId:String):Unit{
        loadingDialog.show()
        var helper = ActiveHttpHelper()
        helper.getVipCardList2(object :OnHttpResponseListener<List<ActiveCardItemBean>>{
            override fun onSuccess(result: ResponseDataBean<List<ActiveCardItemBean>>) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        loadingDialog.dismiss()
                        val list = result.data
                        // Exactly one card skips the picker and goes straight to write-off. Any
                        // other count, including zero or no data, shows the picker.
                        if(list!=null&&list.size==1){
                            requestWriteOffAsset(list.get(0).customerCardId)
                        }else{
                            showCardPopup(list ?: emptyList())
                        }
                    }
                })
            }

            override fun onFailure(result: ResponseDataBean<List<ActiveCardItemBean>>?) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(this@VipHeXiaoActivity,result,toast,false)
                    }
                })
            }
        },customerId,"3", UserManager.getChainStoresId())
    }

    /**
     * Loads the customer's groupon orders. The loading dialog is dismissed in both callbacks, and
     * the success callback may receive a null result.
     */
    private fun loadDyOrders(customerId:String):Unit{
        loadingDialog.show()
        var helper = DyGrouponApi()
        helper.getGrouponOrders(object :OnHttpResponseListener<List<DyOrderHxBean>>{
            override fun onSuccess(result: ResponseDataBean<List<DyOrderHxBean>>?) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        loadingDialog.dismiss()
                        // Only a success code opens the popup, with no rows when no data came;
                        // otherwise the loading dialog closes with no message.
                        if(result!=null&&result.isSuccessCode){
                            showDyOrderPopup(result!!.data ?: emptyList())
                        }
                    }
                })
            }

            override fun onFailure(result: ResponseDataBean<List<DyOrderHxBean>>?) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(this@VipHeXiaoActivity,result,toast)
                    }
                })
            }
        },customerId)
    }

    private fun showDyOrderPopup(it:List<DyOrderHxBean>):Unit{
        // The popup is created only on the first call. Title and click listener are set on every
        // call, so both follow the list of this call.
        if(dyTgPopup==null){
            dyTgPopup = TitleListPopup(this)
        }
        // The title carries the list size; for example, four orders give "店铺可核销团购订单(4)".
        dyTgPopup!!.setTitle("店铺可核销团购订单("+it.size+")")
        var adapter = dyTgPopup!!.adapter
        // The listener is replaced on every call so that the captured list, and therefore "size",
        // belongs to the current load rather than the first one.
        adapter.setListener(object :DyOrderHxAdapter.OnOrderClickListener{
            override fun onItemClick(bean: DyOrderHxBean, position: Int) {
                var bundle = Bundle()
                bundle.putSerializable("bean",bean)
                bundle.putInt("type",1)
                // "size" is the length of the whole list, not the clicked position; with three
                // orders it is 3 for every row. "type" 1 marks this path, while the scan path in
                // VipVerificationActivity sends 0.
                bundle.putInt("size",it.size)
                openActivity(VipCardHeXiaoActivity::class.java,bundle)
                var popup = dyTgPopup
                popup!!.dismiss()
            }
        })
        adapter.setData(it)
        if(!dyTgPopup!!.isShowing){
            dyTgPopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /**
     * Reloading on every resume refreshes the counts and dyBean when the user comes back from a
     * write-off screen opened here.
     */
    override fun onResume() {
        super.onResume()
        loadCustomerInfo()
    }

    /**
     * Looks the customer up by id with a null phone argument, the mirror of
     * VipVerificationActivity's phone search. intent.extras!! requires that the activity was
     * started with extras. There is no loading dialog, and a success response without a success
     * code leaves the screen unchanged.
     */
    private fun loadCustomerInfo(){
        var helper = DyGrouponApi()
        helper.writeOff2(object:OnHttpResponseListener<WriteOffDyBean>{
            override fun onSuccess(result: ResponseDataBean<WriteOffDyBean>?) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        if(result!=null&&result.isSuccessCode){
                            var customer = result.data
                            dyBean = customer
                            Glide.with(this@VipHeXiaoActivity).load(customer.avatar).error(R.drawable.ic_default_head).into(findViewById<CornersImageView>(R.id.ivIcon))
                            findViewById<TextView>(R.id.tvName).text = customer.nickName
                            findViewById<TextView>(R.id.tvPhone).text = customer.phone
                            // The three overlay images are only ever hidden here, never made
                            // visible again, so once a count has been above 0 its overlay stays
                            // gone for the life of the activity.
                            if(customer.customerCardNum>0){
                                findViewById<ImageView>(R.id.ivYFKZZ).visibility = View.GONE
                            }
                            if(customer.grouponOrderNum>0){
                                findViewById<ImageView>(R.id.ivDYTGZZ).visibility = View.GONE
                            }
                            if(customer.shopCouponNum>0){
                                findViewById<ImageView>(R.id.ivDPYHQZZ).visibility = View.GONE
                            }
                            // Each label is the count followed by a fixed suffix; a card count of
                            // 2 shows "2张可用".
                            findViewById<TextView>(R.id.tvYFK).text = "${customer.customerCardNum}张可用"
                            findViewById<TextView>(R.id.tvDYTG).text = "${customer.grouponOrderNum}张可用"
                            findViewById<TextView>(R.id.tvDPYHQ).text = "${customer.shopCouponNum}张可用"
                        }
                    }
                })
            }

            override fun onFailure(result: ResponseDataBean<WriteOffDyBean>?) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        HttpErrorHandler.handleError(this@VipHeXiaoActivity,result,toast)
                    }
                })
            }
        },null,intent.extras!!.getString("id"))
    }
}
