package com.lanlazo.honey.chain.fragment.main.my.activity

import com.xuexiang.xutil.app.AppUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import kotlinx.android.synthetic.main.activity_setting_about.*

class SettingAboutActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_about
    }

    override fun initView() {
        // The label is a fixed prefix followed by whatever AppUtils.getAppVersionName() returns.
        tvVersionName.text = "当前版本：" + AppUtils.getAppVersionName()
    }
}
