/*
 * Shows the withdrawal-under-review screen from activity_withdraw_reviewed_ui; its only behaviour
 * is that the back-to-main button closes the activity with finish.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

public class WithdrawReviewedActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_reviewed_ui;
    }

    @OnClick(R.id.btnBackMain)
    public void onClick(View view) {
        // Only btnBackMain is wired to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.btnBackMain:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
