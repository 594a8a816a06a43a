/*
 * Shows the current chain store's profile and lets the user leave the store account. It fetches
 * the shop record for `UserManager.getChainStoresId()` and binds its fields to views. If a record
 * came back, it then requests shop images by `shopId` and competency images by `merchantId`, and
 * shows each list in a four-column grid. Network callbacks post every view change through
 * `runOnUiThread`. The exit row opens a confirm popup that is built once. Confirming calls
 * `exitMerchant2`: on success the stored user is cleared, login is opened and the screen finishes;
 * on failure the server message is toasted.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.text.TextUtils
import android.view.Gravity
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.MerchantShopBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.active.adapter.StringImageAdapter
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.StaffApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import kotlinx.android.synthetic.main.activity_shop_store_info.*

class ShopStoreInfoActivity : BaseActivity() {

    private val shopApi = MerchantHttpApi()
    // Set only by the shop-data callback; both photo loaders read its ids with `!!`, so they may
    // only run after this holds a record.
    private var merchantShop: MerchantShopBean? = null
    // Built on the first exit tap and reused after that, so the title and listener are set only
    // once.
    private var offlinePopup: ConfirmPopup2? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_store_info
    }

    override fun initView() {
        loadShopInfo()
        findViewById<RelativeLayout>(R.id.viewExit).setOnClickListener {
            showOfflinePopup()
        }
    }

    private fun loadShopInfo() {
        // Both the success and failure callbacks dismiss this dialog, so every request path closes
        // it.
        loadingDialog.show()
        shopApi.loadShopData(object : OnHttpResponseListener<MerchantShopBean> {
            override fun onSuccess(response: ResponseDataBean<MerchantShopBean>) {
                merchantShop = response.data
                runOnUiThread {
                    loadingDialog.dismiss()
                    bindShopInfo()
                }
                // This check runs on the callback thread, outside `runOnUiThread`, so the two
                // photo requests start at once rather than after the views are bound.
                if (merchantShop != null) {
                    loadShopPhotos()
                    loadMerchantPhotos()
                }
            }

            override fun onFailure(response: ResponseDataBean<MerchantShopBean>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, null)
                }
            }
        }, UserManager.getChainStoresId())
    }

    private fun bindShopInfo() {
        merchantShop?.let {
            MediaLoaderHolder.getInstance().displayImage(this@ShopStoreInfoActivity, "https://www.store-images.example/${it.shopIcon}", ivIcon, null)
            tvStoreName.text = it.shopName
            tvAddress.text = it.locateAddress
            tvDetailsAddress.text = it.address
            tvShopType.text = it.shopTypeName
            tvIntroduce.text = it.introduce

            // Empty parts become blank text, and `day` already carries a trailing space. For
            // example, weekTime "A", startTime "09:00" and endTime "18:00" give "A  09:00 - 18:00"
            // with two spaces, while three empty fields give "  - ".
            val startTime = if (!TextUtils.isEmpty(it.startTime)) it.startTime else ""
            val endTime = if (!TextUtils.isEmpty(it.endTime)) it.endTime else ""
            val day = if (!TextUtils.isEmpty(it.weekTime)) "${it.weekTime} " else ""
            tvTime.text = "$day $startTime - $endTime"
            tvPhone.text = it.phone
        }
    }

    // Fills the second grid from the competency image list; its request must follow a non-null
    // `merchantShop`.
    private fun loadMerchantPhotos() {
        shopApi.loadMerchantCompetencyImg(object : OnHttpResponseListener<List<String>> {
            override fun onSuccess(response: ResponseDataBean<List<String>>) {
                runOnUiThread {
                    response.data?.let { images ->
                        val adapter = StringImageAdapter(this@ShopStoreInfoActivity, R.layout.item_image, images)
                        // Four columns per row; a new adapter replaces any earlier one on each
                        // success.
                        findViewById<RecyclerView>(R.id.recyclerViewShopZZ).layoutManager = GridLayoutManager(this@ShopStoreInfoActivity, 4)
                        findViewById<RecyclerView>(R.id.recyclerViewShopZZ).adapter = adapter
                    }
                }
            }

            // A failure is ignored, so this grid simply stays empty.
            override fun onFailure(response: ResponseDataBean<List<String>>) {}
        }, merchantShop!!.merchantId)
    }

    private fun loadShopPhotos() {
        shopApi.loadShopImages(object : OnHttpResponseListener<List<String>> {
            override fun onSuccess(response: ResponseDataBean<List<String>>) {
                runOnUiThread {
                    response.data?.let { images ->
                        val adapter = StringImageAdapter(this@ShopStoreInfoActivity, R.layout.item_image, images)
                        findViewById<RecyclerView>(R.id.recyclerViewShopImage).layoutManager = GridLayoutManager(this@ShopStoreInfoActivity, 4)
                        findViewById<RecyclerView>(R.id.recyclerViewShopImage).adapter = adapter
                    }
                }
            }

            // A failure is ignored here as well, leaving the shop image grid empty.
            override fun onFailure(response: ResponseDataBean<List<String>>) {}
        }, merchantShop!!.shopId)
    }

    private fun showOfflinePopup() {
        if (offlinePopup == null) {
            offlinePopup = ConfirmPopup2(this@ShopStoreInfoActivity, R.layout.pop_shop_offline).apply {
                setTitle("您确定退出店铺账号，退出后账号将无法登录？")
                setListener(object : ConfirmPopup2.OnConfirmListener {
                    override fun onConfirm() {
                        quitShop()
                    }

                })
            }

        }
        // Keeps a second tap from showing the popup again while it is already open.
        if (offlinePopup!!.isShowing.not()) {
            offlinePopup!!.show(window.decorView, Gravity.CENTER)
        }
    }

    private fun quitShop() {
        StaffApi().exitMerchant2(object : OnHttpResponseListener<Any> {
            override fun onSuccess(response: ResponseDataBean<Any>) {
                runOnUiThread{
                    ToastUtil.showCenterToast("你已退出店铺")
                    exitAfterQuit()
                }
            }

            override fun onFailure(response: ResponseDataBean<Any>) {
                // Goes through the nested runnable, which shows the server's `msg` on the UI
                // thread.
                runOnUiThread(FailureToastRunnable(response))
            }
        })
    }

    private fun exitAfterQuit() {
        // The stored user is cleared before the login screen opens, and this activity finishes
        // last so it is not left on the back stack.
        UserManager.clearUser()
        HttpErrorHandler.redirectToLogin(this)
        finish()
    }

    // Shows the server's message for a failed request, if there is a response
    internal class FailureToastRunnable(private val response: ResponseDataBean<Any>?) : Runnable {
        override fun run() {
            response?.let {
                ToastUtil.showCenterToast(it.msg)
            }
        }

    }

}
