/*
 * Shows the shop's payment QR code and a list of staff, and binds a payment code to the shop when
 * none exists. initView starts two requests, for the shop code and the staff list; both fill views
 * on the UI thread when they return. The submit button's label decides what a tap does. If the
 * code has loaded, the tap saves the code image through a popup. If not, the tap opens a scanner;
 * the scanned text is checked by verifyWriteOffCode and then bound by bindShopCode, which reloads
 * the shop code so the label changes. Tapping a staff row fetches that member's code and shows it
 * in a popup that can save it to the album.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.scan.MyCaptureActivity
import com.xuexiang.xui.utils.DensityUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.PermissionBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.ShopCodeBean
import com.lanlazo.honey.chain.bean.StaffBean
import com.lanlazo.honey.chain.bean.WriteOffAssetBean
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.popup.PrepayClerkPopup
import com.lanlazo.honey.chain.popup.PrepayPopup
import com.lanlazo.honey.chain.fragment.main.my.w.StaffNicknameAdapter
import com.lanlazo.honey.chain.util.ImageUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.PermissionUtil
import com.lanlazo.honey.chain.util.qrcode.QrCodeUtil
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.MyDataRequests
import com.lanlazo.honey.chain.util.http.StaffApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter
import com.lanlazo.honey.chain.view.StatusBarUtil

class ShopCodeActivity : BaseActivity() {
    /**
     * Reused by bindShopCode; the other requests each build their own MerchantHttpApi instance.
     */
    private val shopApi = MerchantHttpApi()
    private var collectionPopup: PrepayPopup? = null
    private var explainPopup: ConfirmPopup2? = null
    /**
     * Set only by a successful loadShopCode that returns a non-empty code. showCollectionCodePopup
     * draws its QR image from this value.
     */
    private var originalCode = ""
    // 0: save the shop code image, 1: show a staff member's code
    private var clickType = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_code
    }

    /**
     * Both loads run asynchronously, so their results can arrive in either order.
     */
    override fun initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false)

        loadShopCode()
        loadStaffList()

        findViewById<TextView>(R.id.submit).setOnClickListener {
            // The label is compared with the text loadShopCode sets after a code loads. Until then
            // the layout's own label stays, and the tap goes to the scanner branch instead.
            if (findViewById<TextView>(R.id.submit).text.toString() == "保存图片") {
                clickType = 0;
                // If storage permission is not held yet, the popup opens later from
                // onRequestPermissionsResult, which checks clickType 0.
                if (PermissionUtil.requestStoragePermission(this)) {
                    showCollectionCodePopup()
                }
            } else {
                // The request code 12291 must match the branch in onActivityResult that reads the
                // scan result.
                openActivity(MyCaptureActivity::class.java, null, 12291)
            }

        }
    }

    /**
     * Fetches staff with the arguments 1 and 100. It shows either the list or the hint2 empty
     * message, never both.
     */
    fun loadStaffList() {
        StaffApi().getStaffList2(object : OnHttpResponseListener<BaseListData<StaffBean>> {
            override fun onSuccess(data: ResponseDataBean<BaseListData<StaffBean>>) {
                // Responses with any other code are dropped silently, so the views keep their
                // layout defaults.
                if (data.code == 200) {
                    runOnUiThread {
                        // A null body, null records or an empty list all lead to the empty-message
                        // branch.
                        if (data.data != null && data.data.records != null && data.data.records.size != 0) {
                            findViewById<TextView>(R.id.hint2).visibility = View.GONE
                            findViewById<ViewGroup>(R.id.recyclerView).visibility = View.VISIBLE
                            val list = data.data.records
                            val shareAdapter = StaffNicknameAdapter(this@ShopCodeActivity, R.layout.item_shop_code_vip, list)
                            shareAdapter.setItemClickListener(object :
                                BaseRecyclerAdapter.ItemClickListener<StaffBean> {
                                override fun onItemClick(
                                    parent: ViewGroup,
                                    v: View,
                                    item: StaffBean,
                                    position: Int
                                ) {
                                    // Recorded for onRequestPermissionsResult. That method acts
                                    // only on type 0, so after a first-time grant the staff code
                                    // is fetched only on a later tap.
                                    clickType = 1;
                                    if (PermissionUtil.requestStoragePermission(this@ShopCodeActivity)) {
                                        requestStaffShareCode(item)
                                    }

                                }

                                override fun onItemLongClick(
                                    parent: ViewGroup,
                                    v: View,
                                    item: StaffBean,
                                    position: Int
                                ): Boolean {
                                    return false
                                }
                            })
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = shareAdapter
                        } else {
                            findViewById<TextView>(R.id.hint2).visibility = View.VISIBLE
                            findViewById<ViewGroup>(R.id.recyclerView).visibility = View.GONE
                        }
                    }

                }
            }

            override fun onFailure(data: ResponseDataBean<BaseListData<StaffBean>>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, toast)
                }
            }
        }, 1, 100)
    }

    /**
     * Lets the confirm listener reach the popup instance after it has been created.
     */
    fun getCollectionPopup(): PrepayPopup? {
        return collectionPopup
    }

    private fun loadShopCode() {
        MerchantHttpApi().loadShopCode(object : OnHttpResponseListener<ShopCodeBean> {
            override fun onSuccess(data: ResponseDataBean<ShopCodeBean>?) {
                runOnUiThread {
                    if (data != null && data.data != null) {
                        // If the code is empty, the method returns before changing anything, so
                        // the button keeps its scanner role.
                        if (!com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(data.data.originalCode)) {
                            return@runOnUiThread
                        }

                        originalCode = data.data.originalCode
                        findViewById<ImageView>(R.id.ivCode)
                            .setImageBitmap(QrCodeUtil.generateQrCode(originalCode, DensityUtils.dp2px(180f)))
                        findViewById<ImageView>(R.id.ivCodeZ).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tvId).text = "ID：${data.data.payNo}"
                        findViewById<TextView>(R.id.tvShopName).text = data.data.shopName
                        findViewById<TextView>(R.id.hint).text = ""
                        // From here on the submit button saves the image instead of scanning.
                        findViewById<TextView>(R.id.submit).text = "保存图片"
                    }

                }

            }

            // A failure leaves the screen unchanged and shows no message.
            override fun onFailure(data: ResponseDataBean<ShopCodeBean>?) {

            }
        })
    }

    /**
     * The popup is built once, on its first show. Its QR image comes from originalCode at that
     * moment, and later calls only show it again.
     */
    private fun showCollectionCodePopup() {
        if (collectionPopup == null) {
            collectionPopup = PrepayPopup(this)
            collectionPopup?.getPreviewImage()
                ?.setImageBitmap(
                    QrCodeUtil.generateQrCode(
                        originalCode,
                        DensityUtils.dp2px(180f)
                    )
                )
            collectionPopup?.setOnConfirmListener(object : PrepayPopup.OnConfirmListener {
                override fun onConfirm() {
                    // Saves the popup's image view, not the on-screen ivCode, as
                    // collectionCode.png.
                    ImageUtil.saveViewToAlbum(this@ShopCodeActivity, "collectionCode.png", getCollectionPopup()!!.getImgView())
                }
            })
        }
        // Checks isShowing so a popup that is already open is not shown twice.
        if (collectionPopup?.isShowing == false) {
            collectionPopup?.showAtLocation(window.decorView, Gravity.CENTER)
        }
    }

    /**
     * Builds the dialog once, but sets the title on every call, so each message replaces the last.
     */
    private fun showExplainPopup(content: String) {
        if (explainPopup == null) {
            explainPopup = ConfirmPopup2(this, R.layout.pop_shareholder_card_explain_ui)
            explainPopup?.setSubmitText("我知道了")
        }
        explainPopup?.setTitle(content)

        if (explainPopup?.isShowing == false) {
            explainPopup?.show(window.decorView, Gravity.CENTER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Result of the scanner started from the submit button.
                12291 -> {
                    // A missing result_type counts as 2, so only results that mark type 1 go on to
                    // verification. data is assumed non-null whenever the result is RESULT_OK.
                    val type = data!!.getIntExtra(
                        "result_type",
                        2
                    )
                    if (type == 1) {
                        Logger.logInfo(
                            "${data.getStringExtra("result_string")}>>>scan"
                        )
                        val code = data.getStringExtra("result_string")
                        verifyWriteOffCode(code!!)
                    }
                }
            }
        }
    }

    /**
     * Each tap builds a new PrepayClerkPopup, unlike the cached collection popup.
     */
    private fun requestStaffShareCode(bean: StaffBean) {
        MerchantHttpApi().downloadCode2(object : OnHttpResponseListener<String> {
            override fun onSuccess(data: ResponseDataBean<String>?) {

                runOnUiThread(Runnable {
                    if (data != null) {
                        val sharePopup = PrepayClerkPopup(this@ShopCodeActivity)
                        sharePopup.getTitleText().text = bean.nickName
                        Glide.with(this@ShopCodeActivity).load(bean.avatar)
                            .placeholder(R.drawable.ic_default_head)
                            .error(R.drawable.ic_default_head).into(sharePopup.getAvatarImage())

                        sharePopup.getIconImage()
                            .setImageBitmap(me.nereo.multi_image_selector.photo.DataUriDecoder.decodeDataUri(data.data))

                        sharePopup.setListener(object : PrepayClerkPopup.OnActionListener {
                            override fun onAction() {
                                ImageUtil.saveViewToAlbum(
                                    this@ShopCodeActivity,
                                    "code_" + bean.id + ".png",
                                    (sharePopup.getImageView())
                                )
                            }
                        })
                        sharePopup.showAt(window.decorView, Gravity.CENTER)
                    }

                })
            }

            override fun onFailure(data: ResponseDataBean<String>?) {

            }
        }, bean.id)
    }

    /**
     * Only storage-grant results are handled, and only for the shop-code save.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResult: IntArray) {
        if (PermissionUtil.checkStorageResult(grantResult)) {
            if (clickType == 0) {
                showCollectionCodePopup()
            }
        }
    }

    /**
     * Sends the scanned text to the server to identify what it is. It binds the code only when the
     * server reports jumpType "2" and the user has card-add permission.
     */
    private fun verifyWriteOffCode(qrCodeNo: String) {
        loadingDialog.show()
        var merchantId = UserManager.getChainStoresId()
        // A non-empty merchantId extra in the launching intent overrides the current chain store
        // id.
        if (intent.getExtras() != null && !TextUtils.isEmpty(
                intent.getExtras()!!
                    .getString("merchantId")
            )
        ) {
            merchantId = intent.getExtras()!!
                .getString("merchantId")
        }

        val myDataRequests = MyDataRequests()
        myDataRequests.parseQrCode2(object : OnHttpResponseListener<WriteOffAssetBean> {
            override fun onSuccess(data: ResponseDataBean<WriteOffAssetBean>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // Any other jumpType counts as a wrong code, and a toast is shown.
                    if (data.data.jumpType == "2") {
                        val beanpermission: PermissionBean = UserManager.getPermission()
                        if (beanpermission.isCardAdd) {
                            // Binds the qrCodeNo returned by the server, not the raw scanned
                            // string.
                            bindShopCode(data.data.qrCodeNo)
                        } else {
                            showExplainPopup("您的身份为员工，不可绑定收款码！如需绑定请联系店长")
                        }
                    } else {
                        ToastUtil.showCenterToast("收款码不正确，请确认商家收款码")
                    }
                }
            }

            override fun onFailure(data: ResponseDataBean<WriteOffAssetBean>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    if (data != null) {
                        ToastUtil.showCenterToast(data.msg)
                    }
                }
            }
        }, qrCodeNo, merchantId)
    }

    /**
     * Uses the same merchantId rule as verifyWriteOffCode, so both requests target the same
     * merchant.
     */
    private fun bindShopCode(qrCodeNo: String) {
        loadingDialog.show()
        var merchantId = UserManager.getChainStoresId()
        if (intent.getExtras() != null && !TextUtils.isEmpty(
                intent.getExtras()!!
                    .getString("merchantId")
            )
        ) {
            merchantId = intent.getExtras()!!
                .getString("merchantId")
        }
        shopApi.putPayCode2(object : OnHttpResponseListener<Any> {
            override fun onSuccess(data: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtil.showCenterToast("绑定成功")
                    // Reloading redraws the QR and switches the button label, which turns the
                    // screen from scan mode into save mode.
                    loadShopCode()
                }
            }

            override fun onFailure(data: ResponseDataBean<Any>?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // No toast is passed here, unlike the staff-list failure path.
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, null)
                }
            }
        }, qrCodeNo, merchantId)
    }
}
