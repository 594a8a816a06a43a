/*
 * Shows the privacy policy by loading a fixed web page into its WebView when the screen is built.
 */
package com.lanlazo.honey.chain.activity;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.textData)
    TextView textData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_policy_ui;
    }

    @Override
    protected void initView() {

        // The page is remote, so it needs network access at runtime.
        webView.loadUrl("https://www.app-vendor.example/policy/");

    }
}
