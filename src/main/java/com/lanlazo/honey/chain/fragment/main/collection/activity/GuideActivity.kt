/*
 * Shows a new-merchant guide with four step buttons and marks steps the server reports as done.
 * Steps one to three first check the user's isCardAdd permission. Without it they show the
 * shareholder popup instead. Step three runs a two-request chain: checkAssetPublish calls
 * checkSettingMerchant, and a true result leads to loadAccountStatus, whose reviewStatus picks one
 * of three popups. Each network callback is posted to the UI thread through a small Runnable
 * class. These classes reach the activity and the clicked view through the listener that created
 * them.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.GuideBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreModifyActivityV4
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentAccountOpenOneV2
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.popup.MerchantSettingPublishPopup
import com.lanlazo.honey.chain.popup.PublishAssetPopup
import com.lanlazo.honey.chain.view.StatusBarUtil
import com.lanlazo.honey.chain.util.DelayedTaskRunner
import com.lanlazo.honey.chain.util.DisplayUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ActionBar
import org.greenrobot.eventbus.EventBus

class GuideActivity : BaseActivity() {

    /**
     * Each popup is built on first use and then reused, and the isShowing checks stop it from
     * being shown twice while open.
     */
    private var merchantSettingPopup: MerchantSettingPublishPopup? = null
    private var publishAssetPopup: PublishAssetPopup? = null
    private var assetsStopPopup: ConfirmPopup2? = null
    private var shareholderPopup: ConfirmPopup2? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun initView() {

        StatusBarUtil.setStatusBarDarkTheme(this, true)

        // Permission is read at click time, so the current value is used on every tap; when
        // allowed, step one opens the store editor and closes this screen.
        findViewById<TextView>(R.id.tvSetOne).setOnClickListener {
            if (UserManager.getPermission().isCardAdd) {
                openActivity(ShopStoreModifyActivityV4::class.java)
                finish()
            } else {
                showShareholderPopup()
            }
        }
        findViewById<TextView>(R.id.tvSetTwo).setOnClickListener {
            if (UserManager.getPermission().isCardAdd) {
                openActivity(PaymentAccountOpenOneV2::class.java)
                finish()
            } else {
                showShareholderPopup()
            }
        }
        // Step three does not finish the screen; the clicked view is passed along so the stop
        // popup can later be anchored to it.
        findViewById<TextView>(R.id.tvSetThree).setOnClickListener {
            if (UserManager.getPermission().isCardAdd) {
                checkAssetPublish(it)
            } else {
                showShareholderPopup()
            }
        }
        // The guide closes first, and MainActiveCallback fires 300 ms later; it is an object
        // holding no activity reference, so the post still works after this screen is gone.
        findViewById<TextView>(R.id.tvSetFour).setOnClickListener {
            finish()
            DelayedTaskRunner.getInstance().postDelayed(
                300, MainActiveCallback)
        }

        ImageLoader.get().loadImage(findViewById<ImageView>(R.id.ivIcon1),
            "https://img.example/group1/M00/00/02/rBAAB2CWNRGAZP5PAAdT7xVLNiI128.png")
        ImageLoader.get().loadImage(findViewById<ImageView>(R.id.ivIcon2),
            "https://img.example/group1/M00/00/02/rBAAB2CWNSCASreWAAU4OKriop8429.png")
        ImageLoader.get().loadImage(findViewById<ImageView>(R.id.ivIcon3),
            "https://img.example/group1/M00/00/02/rBAAB2CWNQKAE3t3AAUC0EBg4ko917.png")
        ImageLoader.get().loadImage(findViewById<ImageView>(R.id.ivIcon4),
            "https://img.example/group1/M00/00/02/rBAAB2CWNSqAH4H8AAVri9orQ68273.png")
        ImageLoader.get().loadImage(findViewById<ImageView>(R.id.ivIcon5),
            "https://img.example/group1/M00/00/02/rBAAB2CWNTSARckcAAXq13sPOC4018.png")
        ImageLoader.get().loadImage(findViewById<ImageView>(R.id.ivIcon6),
            "https://img.example/group1/M00/00/02/rBAAB2CWNr-AACg-AAGdZvXCt7E180.png")

        // Called after the click listeners are set; a step the server reports as done gets
        // disabled, so its listener no longer fires.
        loadGuideInfo()

        // Starts fully transparent to match the scrollY <= 0 branch, before any scroll event
        // arrives.
        findViewById<ActionBar>(R.id.action_bar).setBgColorAlpha(0)
        // Fade the action bar in over the first 100dp of scrolling
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { _, _, scrollY, _, _ ->

            val transDistance = DisplayUtil.dpToPx(100F)
            // At or above the top, the title is hidden and the background is clear.
            if (scrollY <= 0) {
                findViewById<ActionBar>(R.id.action_bar).setTitleText("新手指引", true)
                findViewById<ActionBar>(R.id.action_bar).setTitleAlpha(0F, true)
                findViewById<ActionBar>(R.id.action_bar).setBgColorAlpha(0)
            } else if (1 <= scrollY && scrollY < transDistance) {
                findViewById<ActionBar>(R.id.action_bar).setTitleText("新手指引", true)
                // Linear ramp: if the 100dp distance comes to 300px, a scrollY of 150 gives 0.5,
                // so the title alpha is 0.5 and the background alpha is (255 * 0.5).toInt() = 127.
                val saturation = scrollY.toFloat() / transDistance

                findViewById<ActionBar>(R.id.action_bar).setTitleAlpha(1.0F * saturation, true)
                findViewById<ActionBar>(R.id.action_bar).setBgColorAlpha((255 * saturation).toInt())
            } else {
                // Past the fade distance, the bar stays fully opaque however far the user scrolls.
                findViewById<ActionBar>(R.id.action_bar).setTitleAlpha(1.0F, true)
                findViewById<ActionBar>(R.id.action_bar).setBgColorAlpha(255)
            }
        }
    }

    /**
     * Fetches guide progress, where shop, fundAccount and asset map to steps one, two and three.
     * Only a value of 2 disables a button, relabels it and swaps its background. Other values, or
     * null data, leave the buttons untouched.
     */
    private fun loadGuideInfo() {

        MerchantHttpApi().loadGuide(object : OnHttpResponseListener<GuideBean> {
            override fun onFailure(bean: ResponseDataBean<GuideBean>?) {
                runOnUiThread(LoadFailureToastTask(bean))
            }

            override fun onSuccess(b: ResponseDataBean<GuideBean>?) {
                // Views are changed only inside runOnUiThread, which runs at once when already on
                // the UI thread and otherwise posts.
                runOnUiThread {
                    if (b?.data != null) {
                        if (b.data!!.shop == 2) {
                            findViewById<TextView>(R.id.tvSetOne).isEnabled = false
                            findViewById<TextView>(R.id.tvSetOne).text = "已设置"
                            findViewById<TextView>(R.id.tvSetOne).setBackgroundResource(R.drawable.sp_r4_50ff600e)
                        }
                        if (b.data!!.fundAccount == 2) {
                            findViewById<TextView>(R.id.tvSetTwo).isEnabled = false
                            findViewById<TextView>(R.id.tvSetTwo).text = "已设置"
                            findViewById<TextView>(R.id.tvSetTwo).setBackgroundResource(R.drawable.sp_r4_50ff600e)
                        }

                        if (b.data!!.asset == 2) {
                            findViewById<TextView>(R.id.tvSetThree).isEnabled = false
                            findViewById<TextView>(R.id.tvSetThree).text = "已设置"
                            findViewById<TextView>(R.id.tvSetThree).setBackgroundResource(R.drawable.sp_r4_50ff600e)
                        }
                    }
                }
            }
        })
    }

    /**
     * Second request of the step-three chain, sent for the current chain store id; the result goes
     * to AccountStatusHandler, which carries the view as a popup anchor.
     */
    private fun loadAccountStatus(view: View) {
        MerchantHttpApi().loadAccountManage(
            AccountStatusListener(this, view),
            UserManager.getChainStoresId()
        )
    }

    /**
     * Opens the loading dialog and asks whether merchant settings exist. Both
     * AssetPublishFailureTask and AssetPublishSuccessTask dismiss that dialog, so each request
     * shows and closes it once.
     */
    private fun checkAssetPublish(view: View) {

        // Returning here also skips loadingDialog.show(), so no dialog waits for a dismiss
        // that never comes.
        if (!UserManager.isLoggedIn()) return

        loadingDialog.show()

        MerchantHttpApi().checkSettingMerchant(
            AssetPublishListener(this, view),
            UserManager.getChainStoresId()
        )
    }


    /**
     * Title and confirm action are set only when the popup is first built. Confirming opens the
     * payment account screen without closing this one.
     */
    private fun showAssetsStopPopup(view: View) {

        if (assetsStopPopup == null) {
            assetsStopPopup = ConfirmPopup2(this, R.layout.pop_assets_stop)
            assetsStopPopup!!.setTitle(getString(R.string.text_open_assets))
            assetsStopPopup!!.setListener(object : ConfirmPopup2.OnConfirmListener {
                override fun onConfirm() {
                    openActivity(PaymentAccountOpenOneV2::class.java, null)
                }
            })

        }

        if (!assetsStopPopup!!.isShowing) {
            assetsStopPopup!!.show(view, Gravity.CENTER)
        }
    }

    /**
     * The action opens the store editor but, unlike the step-one button, leaves the guide open.
     */
    private fun showMerchantSettingPopup() {

        if (merchantSettingPopup == null) {

            merchantSettingPopup = object : MerchantSettingPublishPopup(this) {

                override fun onAction() {
                    openActivity(ShopStoreModifyActivityV4::class.java)
                }
            }
        }

        if (!merchantSettingPopup!!.isShowing) {
            merchantSettingPopup!!.show(window.decorView, Gravity.CENTER)
        }
    }

    /**
     * The submit text is set once, at creation, while the title is set again on every call before
     * showing.
     */
    private fun showShareholderPopup() {

        if (shareholderPopup == null) {
            shareholderPopup = ConfirmPopup2(this, R.layout.pop_shareholder_card_explain_ui)
            shareholderPopup!!.setSubmitText("我知道了")
        }

        shareholderPopup!!.setTitle("您的身份为员工，不可发布资产！如需发布资产请联系店长")

        if (!shareholderPopup!!.isShowing) {
            shareholderPopup?.show(window.decorView, Gravity.CENTER)
        }
    }

    /**
     * show2 takes the window's decor view cast to ViewGroup, unlike the other popups, which use
     * show with a gravity.
     */
    private fun showPublishAssetPopup() {

        if (this.publishAssetPopup == null) {

            publishAssetPopup = PublishAssetPopup(this)
        }

        if (!publishAssetPopup!!.isShowing) {

            publishAssetPopup!!.show2(window.decorView as ViewGroup)
        }
    }


    /**
     * A null response shows no toast; otherwise the server's msg is shown centered.
     */
    private class AccountFailureToastTask(private val bean: ResponseDataBean<*>?) : Runnable {

        override fun run() {

            if (bean != null) {

                ToastUtil.showCenterToast(bean.msg)
            }
        }
    }

    /**
     * Closes the dialog opened in checkAssetPublish before handing the failed response to
     * HttpErrorHandler with the application context and the activity's toast.
     */
    private class AssetPublishFailureTask constructor(
        private val listener: AssetPublishListener,
        private val bean: ResponseDataBean<Boolean>
    ) :
        Runnable {

        override fun run() {

            listener.activity.loadingDialog.dismiss()

            HttpErrorHandler.handleError(MyApp.getAppContext(), bean, listener.activity.toast
                    , false)
        }
    }

    /**
     * A private nested class holds no hidden outer reference, so the activity and the clicked view
     * are passed in explicitly; both outcomes are posted to the UI thread.
     */
    private class AssetPublishListener constructor(
        val activity: GuideActivity,
        val view: View
    ) : OnHttpResponseListener<Boolean> {

        override fun onFailure(error: ResponseDataBean<Boolean>) {

            activity.runOnUiThread(AssetPublishFailureTask(this, error))
        }

        override fun onSuccess(result: ResponseDataBean<Boolean>) {

            activity.runOnUiThread(AssetPublishSuccessTask(this, result))
        }
    }

    private class AssetPublishSuccessTask constructor(
        private val listener: AssetPublishListener,
        private val bean: ResponseDataBean<Boolean>
    ) :
        Runnable {
        override fun run() {

            // Dismissed on every success, before branching, to match the loadingDialog.show() in
            // checkAssetPublish.
            listener.activity.loadingDialog.dismiss()

            // true continues to the account status check; false means merchant settings are
            // missing and shows the setup popup.
            if (bean.data!!) {

                listener.activity.loadAccountStatus(listener.view)

            } else {

                listener.activity.showMerchantSettingPopup()
            }
        }
    }

    /**
     * Picks the follow-up from reviewStatus: 1 shows a toast, 2 opens the publish popup and 3
     * shows the stop popup anchored to the clicked view. Null or any other value does nothing. No
     * loading dialog is open at this point.
     */
    private class AccountStatusHandler constructor(
        private val listener: AccountStatusListener,
        private val bean: ResponseDataBean<PaymentAccountDataBeanV3>
    ) :
        Runnable {

        override fun run() {

            val reviewStatus = bean.data!!.reviewStatus
            if (reviewStatus != null && reviewStatus == 1) {

                ToastUtil.showCenterToast(listener.activity.getString(R.string.open_a_c_l_z))

            } else if (reviewStatus != null && reviewStatus == 2) {

                listener.activity.showPublishAssetPopup()

            } else if (reviewStatus != null && reviewStatus == 3) {

                listener.activity.showAssetsStopPopup(listener.view)
            }

        }
    }

    /**
     * Mirrors AssetPublishListener for the account request: a failure goes to
     * AccountFailureToastTask and a success goes to AccountStatusHandler, both on the UI thread.
     */
    private class AccountStatusListener constructor(
        val activity: GuideActivity,
        val view: View
    ) :
        OnHttpResponseListener<PaymentAccountDataBeanV3> {

        override fun onFailure(bean: ResponseDataBean<PaymentAccountDataBeanV3>?) {

            activity.runOnUiThread(AccountFailureToastTask(bean))
        }

        override fun onSuccess(result: ResponseDataBean<PaymentAccountDataBeanV3>) {

            activity.runOnUiThread(AccountStatusHandler(this, result))
        }
    }

    /**
     * Failure path of loadGuideInfo, showing the server's message as a centered toast.
     */
    private class LoadFailureToastTask(private val bean: ResponseDataBean<*>?) : Runnable {

        override fun run() {

            ToastUtil.showCenterToast(bean!!.msg)
        }
    }

    /**
     * Posts the plain string "main_active" on the default EventBus, so any subscriber for String
     * events receives it.
     */
    private object MainActiveCallback : DelayedTaskRunner.Callback {

        override fun onDelayElapsed() {

            EventBus.getDefault().post("main_active")
        }
    }
}
