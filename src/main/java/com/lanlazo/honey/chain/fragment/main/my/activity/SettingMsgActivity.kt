/*
 * Shows the in-app message switch and the system notification state for the app. The switch value
 * is stored under "msg_true", defaulting to true, and each toggle writes it back. Tapping the row
 * opens the system notification settings. The row label is refreshed in onResume, so coming back
 * from that settings screen shows the current state.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.CompoundButton
import androidx.core.app.NotificationManagerCompat
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.prefs.UserManager
import kotlinx.android.synthetic.main.activity_setting_msg.*

class SettingMsgActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_msg
    }

    override fun initView() {
        val flag = UserManager.getInstance().getValue("msg_true", true) as Boolean
        Logger.logError("flag $flag")
        switchBtn.isChecked = flag
        // SwitchCheckedListener is a singleton object that holds no activity reference and writes
        // through UserManager directly.
        switchBtn.setOnCheckedChangeListener(SwitchCheckedListener)
        viewMsg.setOnClickListener {
            openNotificationSettings()
        }
    }

    private fun isNotificationEnabled(context: Context): Boolean {
        var isOpened = false
        try {
            // Any exception leaves isOpened false, so the label then shows the prompt for turning
            // notifications on.
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isOpened
    }

    override fun onResume() {
        super.onResume()
        if (isNotificationEnabled(this)) {
            // One prompt shows while notifications are enabled and the other while they are off.
            tvMsg.text = "去关闭"
        } else {
            tvMsg.text = "去开启"
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 the app details screen for this package opens instead of a notification
            // page.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", packageName, null)
        } else {
            // API 21 to 25 use the same action but pass "app_package" and "app_uid" extras instead
            // of EXTRA_APP_PACKAGE.
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private object SwitchCheckedListener :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
            UserManager.getInstance().putValue("msg_true", isChecked)
        }
    }

}
