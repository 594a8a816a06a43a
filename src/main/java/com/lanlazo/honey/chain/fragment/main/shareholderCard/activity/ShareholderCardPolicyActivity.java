/*
 * Shows the card agreement page by loading a fixed web address into the bound WebView when the
 * view is set up; the bound textData field is not written here.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

/**
 * 卡片协议页
 */
public class ShareholderCardPolicyActivity extends BaseActivity {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.textData)
    TextView textData;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shareholder_card_policy_ui;
    }

    @Override
    protected void initView() {
        // Runs once from initView, so the page starts loading when the screen opens and is not
        // reloaded here.
        webView.loadUrl("https://www.cardpolicy.example/card/");
    }
}
