/*
 * Screen shown after a withdrawal succeeds; it supplies its layout to BaseActivity and does
 * nothing in initView.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

public class TikTokWithdrawalSuccessActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dy_withdrawal_success;
    }

    @Override
    protected void initView() {

    }
}
