/*
 * Shows a result screen from its layout, and when the launching intent's extras carry "index"
 * equal to 3, switches it to a failure state that shows the reason text passed under "value" and
 * hides the hint views.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v7

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity

class OpenAccountSuccessActivity : BaseActivity(){

    override fun getLayoutId(): Int{
        return R.layout.activity_open_account_success
    }

    override fun initView() {
        val bundle: Bundle? = if (intent != null) intent.extras else null
        if (bundle != null) {
            // getInt returns 0 for a missing key, so extras without "index" keep the layout's
            // default content; a null "value" leaves tvSbYY empty.
            if (bundle.getInt("index") == 3) {
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_open_account_sb)
                findViewById<TextView>(R.id.tvContent).text = "创建失败"
                findViewById<TextView>(R.id.tvSbYY).text = bundle.getString("value")
                findViewById<TextView>(R.id.tvSbYY).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llHint).visibility = View.GONE
                findViewById<ImageView>(R.id.ivHint).visibility = View.GONE
            }

        }
    }

}
