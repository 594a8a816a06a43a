/*
 * Edits a shop's business days and hours and hands them back to the caller as an activity result.
 * The screen is prefilled from the "weekTime", "startTime" and "endTime" extras. Days are chosen
 * through a mode dialog that can open a custom weekday dialog, and hours through a range popup.
 * Each dialog is created on first use and reused. The time view holds "start-end" joined by a
 * hyphen, and submit splits that text back into two extras before returning with RESULT_OK.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.xuexiang.xutil.common.ObjectUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.popup.BusinessDayDialog
import com.lanlazo.honey.chain.popup.CustomWeekDialog
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup

class ShopStoreModifyTimeActivityV4 : BaseActivity() {

    private var dayPicker: CustomWeekDialog? = null
    private var weekPicker: BusinessDayDialog? = null
    private var timePicker: DateTimePopup? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_store_modify_time_ui_4
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<TextView>(R.id.tvDay).setOnClickListener {
            showWeekPicker()
        }
        findViewById<TextView>(R.id.tvTime).setOnClickListener {
            showTimePicker()
        }
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            // Both views must be non-empty before anything is returned; otherwise a toast is shown
            // and the screen stays open.
            if (findViewById<TextView>(R.id.tvDay).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("营业日不能为空")
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.tvTime).text.toString().isEmpty()) {
                ToastUtil.showCenterToast("营业时间不能为空")
                return@setOnClickListener
            }
            val intent = Intent()
            // The stored range is split on the hyphen, so "09:00-22:00" becomes startTime "09:00"
            // and endTime "22:00".
            intent.putExtra("startTime", findViewById<TextView>(R.id.tvTime).text.toString().split("-")[0])
            intent.putExtra("endTime", findViewById<TextView>(R.id.tvTime).text.toString().split("-")[1])
            intent.putExtra("weekTime", findViewById<TextView>(R.id.tvDay).text.toString())
            setResult(RESULT_OK, intent)
            finish()
        }
        // The launching intent must carry extras, because `!!` is applied here.
        findViewById<TextView>(R.id.tvDay).text = intent.extras!!.getString("weekTime", "")
        // The time view is filled only when both ends are present, so a half-set range leaves it
        // empty and submit rejects it until a range is picked.
        if (ObjectUtils.isNotEmpty(intent.extras!!.getString("startTime",
                        "")) && ObjectUtils.isNotEmpty(intent.extras!!.getString("endTime", ""))) {
            findViewById<TextView>(R.id.tvTime).text = intent.extras!!.getString("startTime", "") + "-" + intent.extras!!.getString(
                    "endTime", "")
        }
    }

    private fun showWeekPicker() {
        if (weekPicker == null) {
            weekPicker = BusinessDayDialog(this)
            weekPicker!!.setOnSelectListener {
                // The value "1" writes the fixed all-week label directly; any other selection
                // opens the custom weekday dialog instead.
                if ("1" == it) {
                    findViewById<TextView>(R.id.tvDay).text = "周一至周日"
                } else {
                    showDayPicker()
                }
            }
        }
        // Preselects the dialog from the current text: the all-week label maps to state 1 and any
        // other non-empty text to state 2. Empty text leaves the dialog's state untouched.
        if (findViewById<TextView>(R.id.tvDay).text.toString().isNotEmpty()) {
            if (findViewById<TextView>(R.id.tvDay).text.toString() == "周一至周日") {
                weekPicker!!.updateCheckState(1)
            } else {
                weekPicker!!.updateCheckState(2)
            }
        }
        if (weekPicker!!.isShowing.not()) {
            weekPicker!!.show()
        }
    }

    private fun showDayPicker() {
        if (dayPicker == null) {
            dayPicker = CustomWeekDialog(this).apply {
                // The confirmed weekday text replaces the day view as-is.
                setOnConfirmListener {
                    this@ShopStoreModifyTimeActivityV4.findViewById<TextView>(R.id.tvDay).text = it
                }
            }
        }
        if (dayPicker!!.isShowing.not()) {
            dayPicker!!.show()
        }
    }

    fun showTimePicker() {
        if (timePicker == null) {
            timePicker = object : DateTimePopup(this, R.layout.picker_hh_mm_hh_mm_ui, false) {
                override fun onResult(time: String) {
                    Logger.logError("time:" + time)
                    // The popup result is stored unchanged; submit depends on it containing the
                    // hyphen between the two times.
                    findViewById<TextView>(R.id.tvTime).text = time
                }
            }
        }

        // When nothing has been chosen yet, the picker opens on "09:00-22:00"; otherwise it opens
        // on the range already shown.
        var startTime = if (findViewById<TextView>(R.id.tvTime).text.isEmpty()) "09:00-22:00" else findViewById<TextView>(R.id.tvTime).text.toString()
        timePicker!!.setTimeRange(startTime)
        if (timePicker!!.isShowing.not()) {
            timePicker!!.show(window.decorView as ViewGroup)
        }
    }

}
