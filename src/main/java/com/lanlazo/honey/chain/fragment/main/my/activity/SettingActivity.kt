/*
 * Settings screen that opens the account, message, agreement and about screens, clears the cache,
 * and handles logout and account cancellation. The account screen is opened with request code 1,
 * and a RESULT_OK from it is passed on to this screen's caller before this screen finishes. Logout
 * and cancellation use ConfirmPopup2 dialogs that are built on first use and then reused. Every
 * confirm path ends in logout. The cancellation path first shows a loading dialog and then, after
 * 500 ms, a notice popup.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.CacheUtil
import com.lanlazo.honey.chain.util.DelayedTaskRunner
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity() {

    /**
     * Stays null until its popup is first requested, then holds that popup for the life of the
     * activity.
     */
    private var logoutPopup: ConfirmPopup2? = null
    private var cancelAccountPopup: ConfirmPopup2? = null
    var shareholderPopup: ConfirmPopup2? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        tvCache.text = CacheUtil.getCacheSize(this)

        tvAccountManager.setOnClickListener(::onClick)
        tvMsgSetting.setOnClickListener(::onClick)
        tvXY.setOnClickListener(::onClick)
        tvClearCache.setOnClickListener(::onClick)
        tvAbout.setOnClickListener(::onClick)

        viewExit.setOnClickListener(::onClick)
        viewCancel.setOnClickListener(::onClick)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the account screen is opened with code 1, so a change it completes also closes this
        // screen and returns RESULT_OK to its caller.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tvAccountManager -> {
                openActivity(SettingAccountActivity::class.java, 1)
            }
            R.id.tvMsgSetting -> {
                openActivity(SettingMsgActivity::class.java)
            }
            R.id.tvXY -> {
                openActivity(SettingXYActivity::class.java)
            }
            R.id.tvClearCache -> {
                // The size label is read again after clearing, so it shows what remains rather
                // than the old value.
                CacheUtil.clearCache(this)
                tvCache.text = CacheUtil.getCacheSize(this)
                (toastCode.view!!.findViewById<View>(R.id.imgResult) as ImageView).setImageResource(R.mipmap.icon_correct)
                ToastUtil.showToastText(toastCode, MyApp.getAppContext(), R.string.cache_clear, null, true)
            }
            R.id.tvAbout -> {
                openActivity(SettingAboutActivity::class.java)
            }
            R.id.viewExit -> {
                // When isCardAdd() is true, logout runs at once without asking. Otherwise the user
                // must confirm in the popup.
                if (UserManager.getPermission().isCardAdd()) {
                    logout()
                } else {
                    showLogoutPopup()
                }
            }
            R.id.viewCancel -> {
                showCancelAccountPopup()
            }
        }
    }

    /**
     * The stored user is cleared first. The "refresh_login_out" event is posted and redirectToLogin
     * runs after that. This screen finishes last.
     */
    private fun logout() {
        UserManager.clearUser()
        EventBus.getDefault().post("refresh_login_out")

        HttpErrorHandler.redirectToLogin(this)

        finish()
    }

    private fun showCancelAccountPopup() {
        // The popup is built on first use and reused afterwards, so the title and listener are set
        // once.
        if (null == cancelAccountPopup) {
            cancelAccountPopup = ConfirmPopup2(this, R.layout.pop_shop_offline).apply {
                setTitle("是否确定注销当前账号？")
                setListener(object : ConfirmPopup2.OnConfirmListener {
                    override fun onConfirm() = showCancelAccountSubmitted()
                })
            }
        }

        // A second tap while the popup is open does nothing, so it is never shown twice.
        if (cancelAccountPopup!!.isShowing) {
            return
        }

        cancelAccountPopup!!.show(window.decorView, Gravity.CENTER)
    }

    private fun showLogoutPopup() {
        if (null == logoutPopup) {
            logoutPopup = ConfirmPopup2(this, R.layout.pop_shop_offline).apply {
                setTitle("您确定退出此账号？")
                setListener(object : ConfirmPopup2.OnConfirmListener {
                    override fun onConfirm() = logout()
                })
            }
        }

        if (logoutPopup!!.isShowing) {
            return
        }

        logoutPopup!!.show(window.decorView, Gravity.CENTER)
    }

    private fun showCancelAccountSubmitted() {
        loadingDialog.show()

        // Built once and reused. Its confirm button logs out, so dismissing the notice also ends
        // the session.
        if (null == shareholderPopup) {
            shareholderPopup = ConfirmPopup2(this, R.layout.pop_shareholder_card_explain_ui).apply {
                setSubmitText("我知道了")
                setListener(object : ConfirmPopup2.OnConfirmListener {
                    override fun onConfirm() = logout()
                })
            }
        }

        // The title is set on every call, outside the one-time build, so a reused popup still
        // shows the submitted-review message.
        shareholderPopup!!.setTitle("您的注销申请已提交平台审核，审核结果会通过短信告知您")

        // After 500 ms the loading dialog is dismissed and the notice is shown, but only when the
        // notice is not already on screen.
        DelayedTaskRunner.getInstance().postDelayed(500, object : DelayedTaskRunner.Callback {
            override fun onDelayElapsed() {
                if (!shareholderPopup?.isShowing!!) {
                    loadingDialog.dismiss()

                    shareholderPopup?.show(window.decorView, Gravity.CENTER)
                }
            }
        })
    }

    /**
     * Built when the activity is constructed with the success toast layout, so it exists before
     * initView wires the clear-cache click that uses it.
     */
    private val toastCode = ToastUtil.makeToastWithLayout(
        MyApp.getAppContext(), -1, "", 0, R.layout.toast_success_ui_2
    )
}
