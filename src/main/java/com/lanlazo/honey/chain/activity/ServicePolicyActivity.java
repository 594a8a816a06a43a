/*
 * Screen that shows a fixed web page in a WebView. getLayoutId supplies its layout, and initView
 * loads the page, which needs webView to be bound before initView runs.
 */
package com.lanlazo.honey.chain.activity;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

/**
 * <pre>
 *     desc  : 服务协议界面
 * </pre>
 */
public class ServicePolicyActivity extends BaseActivity {


    @BindView(R.id.textData)
    TextView textData;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_policy_ui;
    }

    @Override
    protected void initView() {
        webView.loadUrl("https://www.policy-host.example/service/");
    }



}
