/*
 * Opens the staff form layout and loads no data. When the "type" extra is 1, it labels the action
 * bar button for deletion but attaches a listener that does nothing.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.view.View
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.util.widget.ActionBar

class ManagerStaffInfoActivity : BaseActivity() {

    private var type: Int = 0

    override fun getLayoutId(): Int
        = R.layout.activity_manager_staff_add

    override fun initView() {
        if (intent.extras != null) {
            type = intent.extras!!.getInt("type", 0)
        }
        if (type == 1) {
            findViewById<ActionBar>(R.id.action_bar).setBtnTitle("删除")
            findViewById<ActionBar>(R.id.action_bar).setOnTvBtnClickListener(EmptyClickListener)
        }
    }

    /**
     * A stateless object, so one instance of the no-op listener is shared.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
