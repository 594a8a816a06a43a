/*
 * Write-off success screen that only supplies its layout and does no view setup of its own.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

/**
 * 核销成功界面
 */
public final class WriteOffSubmitSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_off_submit_ui_success;
    }

    @Override
    protected void initView() {

    }

}
