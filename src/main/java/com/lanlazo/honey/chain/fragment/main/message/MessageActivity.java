package com.lanlazo.honey.chain.fragment.main.message;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.view.StatusBarUtil;

public final class MessageActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this,false);
        // Hosts a single FragmentMessage in framLayout. commitAllowingStateLoss lets the commit go
        // ahead even after the state has been saved.
        FragmentMessage fragmentMessage = new FragmentMessage();
        getSupportFragmentManager().beginTransaction().add(R.id.framLayout, fragmentMessage).show(fragmentMessage).commitAllowingStateLoss();
    }
}
