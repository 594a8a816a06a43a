/*
 * Shows the signed-in user's avatar and phone and offers account actions: leaving the shop,
 * changing the password, logging out and opening staff management. initView reads the user from
 * UserManager, routes every entry to onClick, and uses the isCardAdd permission to choose which
 * entries are visible and how the password entry is labelled. Shop exit, and logout without
 * isCardAdd, first pass through ConfirmPopup2 dialogs whose confirm callbacks call exitShop or
 * logout. A successful exitShop ends in logout, so both paths clear the stored user and leave for
 * the login screen.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.activity.OldPasswordActivity
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder
import com.lanlazo.honey.chain.util.http.StaffApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.CornersImageView

class SwitchUserLoginActivity : BaseActivity() {

    private var logoutDialog: ConfirmPopup2? = null

    private var exitShopDialog: ConfirmPopup2? = null

    /**
     * Clears the stored user, sends the app to the login screen and closes this activity; exitShop
     * also ends here on success.
     */
    private fun logout() {

        UserManager.clearUser()

        HttpErrorHandler.redirectToLogin(this)

        finish()
    }

    /**
     * On failure the server message is toasted and the user stays signed in; only success leads on
     * to logout.
     */
    private fun exitShop() {
        StaffApi().exitMerchant2(object : OnHttpResponseListener<Any> {
            override fun onFailure(bean: ResponseDataBean<Any>?) {
                this@SwitchUserLoginActivity.runOnUiThread(ResponseMessageRunnable(bean))
            }

            override fun onSuccess(bean: ResponseDataBean<Any>?) {
                // The toast and logout run on the UI thread, so the thread the callback arrives on
                // does not matter.
                runOnUiThread {
                    ToastUtil.showCenterToast("你已退出店铺")
                    logout()
                }
            }

        })
    }

    private fun showLogoutDialog() {
        // The dialog is built once on first use and reused on later taps.
        if (logoutDialog == null) {
            logoutDialog = ConfirmPopup2(this, R.layout.pop_shop_offline).apply {
                setTitle("您确定退出此账号？")
                setListener(object : ConfirmPopup2.OnConfirmListener {
                    override fun onConfirm() {
                        logout()
                    }
                })
            }
        }
        // Skipping show while the dialog is already up keeps repeated taps from stacking it.
        if (logoutDialog?.isShowing == false) {
            logoutDialog?.show(window.decorView, Gravity.CENTER)
        }
    }

    private fun showExitShopDialog() {
        if (exitShopDialog == null) {
            exitShopDialog = ConfirmPopup2(this, R.layout.pop_shop_offline).apply {
                setTitle("您确定退出店铺账号，退出后账号将无法登录？")
                setListener(object : ConfirmPopup2.OnConfirmListener {
                    override fun onConfirm() {
                        exitShop()
                    }
                })
            }
        }
        if (exitShopDialog?.isShowing == false) {
            exitShopDialog?.show(window.decorView, Gravity.CENTER)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_switch_ui
    }

    override fun initView() {
        val user = UserManager.getUser()
        // With an empty or missing icon the default drawable is set directly; stopStarAnim is
        // called on this path and in both load callbacks, so it runs however loading ends.
        if (TextUtils.isEmpty(user?.icon)) {
            findViewById<CornersImageView>(R.id.imgUser).stopStarAnim()
            findViewById<CornersImageView>(R.id.imgUser).setImageResource(R.drawable.icon_user_default)
        } else {
            MediaLoaderHolder.getInstance().displayImage(
                MyApp.getAppContext(),
                "https://www.app.example/" + user?.icon,
                findViewById<CornersImageView>(R.id.imgUser),
                object : GenericSimpleTarget<Bitmap>() {

                    override fun onResourceReady(resource: Bitmap, path: Any) {
                        findViewById<CornersImageView>(R.id.imgUser).stopStarAnim()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        findViewById<CornersImageView>(R.id.imgUser).stopStarAnim()
                    }
                })
        }
        // A null user yields null text here rather than a crash, through the safe call.
        findViewById<TextView>(R.id.textPhone).setText(user?.getPhone(false))

        findViewById<LinearLayout>(R.id.viewUser).setOnClickListener(this::onClick)
        findViewById<RelativeLayout>(R.id.viewShopExit).setOnClickListener(this::onClick)
        findViewById<RelativeLayout>(R.id.btnModifyPassword).setOnClickListener(this::onClick)
        findViewById<RelativeLayout>(R.id.viewExit).setOnClickListener(this::onClick)
        findViewById<RelativeLayout>(R.id.viewManager).setOnClickListener(this::onClick)

        // With isCardAdd the manager entry replaces the shop-exit entry, and onClick skips the
        // logout confirmation.
        if (UserManager.getPermission().isCardAdd) {
            findViewById<RelativeLayout>(R.id.viewManager).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.viewShopExit).visibility = View.GONE
            findViewById<TextView>(R.id.tvModifyPassword).text = "修改密码"
        } else {
            findViewById<RelativeLayout>(R.id.viewManager).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.viewShopExit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvModifyPassword).text = "修改登录密码"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Password was changed: pass the result on and close this screen
        if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.viewShopExit -> {
                showExitShopDialog()
            }
            R.id.btnModifyPassword -> {
                openActivity(OldPasswordActivity::class.java, null, *intArrayOf(1))
            }
            R.id.viewExit -> {
                // With isCardAdd, logout happens at once; otherwise the user must confirm in the
                // dialog.
                if (UserManager.getPermission().isCardAdd) {
                    logout()
                } else {
                    showLogoutDialog()
                }
            }
            R.id.viewManager -> {
                openActivity(ManagerStaffActivity::class.java)
            }
        }
    }
}
