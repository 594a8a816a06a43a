/*
 * Shows or relays the result of a WeChat payment. onCreate loads a layout whose tvPayResult text
 * starts with the pay type, then passes the intent to WeChat's API, which calls onResp. onResp
 * stores the response and calls notifyResult. The static EventWxPayInfo.isCallBack picks the mode:
 * true posts an EventWxPayInfo and closes the screen, while false appends the outcome to the text
 * and leaves the screen open. A back press runs notifyResult again before the screen closes.
 */
package com.lanlazo.honey.chain.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.event.EventWxPayInfo;

import wechat.WxApiHelper;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("SetTextI18n")
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private TextView resultView;
    /**
     * Holds the last response from WeChat and stays null until onResp runs; notifyResult closes
     * the screen while it is null.
     */
    BaseResp resp;

    /**
     * 监听微信回调
     */
    public void handleIntent() {
        api = WxApiHelper.getApi();
        api.handleIntent(getIntent(), this);
    }

    /**
     * 处理微信支付回调结果
     */
    public void notifyResult(boolean isCallBack) {
        if (resp == null) {
            finish();
            return;
        }
        // Responses of any other type neither change the text nor close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than success, error and cancel adds no text and posts nothing, but
            // event mode still closes.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (isCallBack)
                    EventBus.getDefault().post(new EventWxPayInfo("onComplete", resp));
                else
                    resultView.setText(resultView.getText() + "成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                if (isCallBack)
                    EventBus.getDefault().post(new EventWxPayInfo("onError", resp));
                else
                    resultView.setText(resultView.getText() + "失败\n原因：" + resp.errStr);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                if (isCallBack)
                    EventBus.getDefault().post(new EventWxPayInfo("onCancel", resp));
                else
                    resultView.setText(resultView.getText() + "取消");
            }
            if (isCallBack)
                finish();
        }
    }

    public void initView() {
        resultView = (TextView) findViewById(R.id.tvPayResult);
        resultView.setText("支付类型: " + EventWxPayInfo.payHeadStr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_pay_result);
        initView();
        handleIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through notifyResult, then the default handler closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyResult(EventWxPayInfo.isCallBack);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Relies on the api field set by handleIntent during onCreate.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Kept in a field so that the back key can run notifyResult again with the same response.
        resp = baseResp;
        notifyResult(EventWxPayInfo.isCallBack);

    }
}
