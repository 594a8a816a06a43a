package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.util.widget.ActionBar

/**
 * 抖音团购: the merchant's group-buys (StoresBulkFragment, every status) and the way to add one.
 */
class StoresBulkActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_stores_bulk

    override fun initView() {
        val titleBar = findViewById<ActionBar>(R.id.titleBar)
        titleBar.setTitleText("抖音团购", true)
        titleBar.setBtnTitle("新增")
        titleBar.setOnTvBtnClickListener { openActivity(TikTokTGAddActivity::class.java) }
        // "0" is the list call's "any status".
        supportFragmentManager.beginTransaction()
            .add(R.id.viewContainer, StoresBulkFragment.newInstance("0"))
            .commit()
    }
}
