/*
 * Hosts a FragmentMsg for one message type under a title. initView reads the title and the
 * required integer "type" from the intent extras, adds the fragment to viewFragment, then calls
 * onVisible on it directly. Count updates arrive through OnMsgCountListener, and
 * getMyDataHttpHelper hands out the activity's single MyDataRequests.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity

import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.fragment.main.listener.OnMsgCountListener
import com.lanlazo.honey.chain.fragment.main.message.FragmentMsg
import com.lanlazo.honey.chain.util.http.MyDataRequests

class MsgListActivity : BaseActivity(), OnMsgCountListener {

    private val httpHelper = MyDataRequests()

    override fun getLayoutId() = R.layout.activity_app_msg_ui_2

    override fun initView() {
        findViewById<TextView>(R.id.tvTitleContent).text =
            intent.extras?.getString("title") ?: ""
        val fragment = FragmentMsg.newInstance(
            this,
            intent.extras!!.getInt("type")
        )
        // commit() is asynchronous, so onVisible below runs before the transaction executes.
        supportFragmentManager.beginTransaction()
            .add(R.id.viewFragment, fragment)
            .commit()
        fragment.onVisible()
    }

    override fun getMsgCount(state: Int?, read: Int, total: Int) {
        // state must be non-null here; a null state from the listener throws.
        onMsgCountChanged(state!!, read, total)
    }

    fun onMsgCountChanged(state: Int, read: Int, total: Int) {
    }

    override fun getMyDataHttpHelper(): MyDataRequests {
        return httpHelper
    }
}
