/*
 * Receives WeChat callbacks through WxApiHelper's API and relays their outcome. Denials, cancels
 * and successes that are not logins are posted on EventBus as EventWxLoginInfo. A successful
 * SendAuth response instead has its code sent to the server by requestLogin. onCreate and
 * onNewIntent both pass the current intent to handleIntent2, which makes the API call onReq or
 * onResp on this activity. The server reply picks the next step: a token saves the user and posts
 * "onComplete_login", while some failure codes open the phone binding screen or
 * LevelPostSuccessActivity. The activity shows only a transparent view and finishes after each
 * response.
 */
package com.lanlazo.honey.chain.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.share.wechat.WeChatHandleActivity;
import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanlazo.honey.chain.activity.BindPhoneActivity;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.bean.event.EventWxLoginInfo;
import com.lanlazo.honey.chain.fragment.main.my.activity.LevelPostSuccessActivity;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.http.WxHttpHelper;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import wechat.WxApiHelper;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WeChatHandleActivity implements IWXAPIEventHandler, Handler.Callback {

    private void handleIntent2(Intent intent) {
        // handleIntent delivers the intent's WeChat payload to onReq or onResp of the handler
        // passed here, which is this activity.
        WxApiHelper.getApi().handleIntent(intent, this);
    }

    private void onLoginComplete(ResponseDataBean<UserBean> responseBean) {
        UserManager.saveUser(responseBean.getData());
        // The event carries null, so the copy of the user saved just above is the only place this
        // reply's user data is kept.
        EventBus.getDefault().post(new EventWxLoginInfo("onComplete_login", null));
    }

    private void requestLogin(String key) {
        // Sends the WeChat authorization code together with this device's JPush registration id;
        // the listener below handles the reply.
        WxHttpHelper.getInstance("https://www.app-server.example").loginWithWx(new OnHttpResponseListener<UserBean>() {
            @Override
            public void onFailure(ResponseDataBean<UserBean> responseBean) {
                // A null reply is dropped without any toast.
                if (responseBean == null) {
                    return;
                }
                // For -7013 the phone binding screen opens only when the reply carries a non-empty
                // union id; the open id is passed on as it is.
                if (responseBean.getCode() == -7013) {
                    if (!TextUtils.isEmpty(responseBean.getData().getUnionId())) {
                        goToBindPhone(responseBean.getData().getUnionId(),responseBean.getData().getOpenId());
                    }
                }
                // -7014 and -7015 both open LevelPostSuccessActivity with a title and hint; -7015
                // also sets type 1 and passes the returned user as "bean".
                if (responseBean.getCode() == -7014) {
                    Bundle bundle=new Bundle();
                    bundle.putString("title","等待审核");
                    bundle.putString("hint","平台已收到申请，请耐心等待1～3个工作日审核\n我们将以短信的形式告诉您审核结果");
                    startActivity(new Intent(WXEntryActivity.this,LevelPostSuccessActivity.class).putExtras(bundle));
                }
                if (responseBean.getCode() == -7015) {
                    Bundle bundle=new Bundle();
                    bundle.putInt("type",1);
                    bundle.putString("title","审核未通过");
                    bundle.putString("hint","您提交的信息审核未通过，请检查您上传企业营业执照是否清晰");
                    bundle.putSerializable("bean",responseBean.getData());
                    startActivity(new Intent(WXEntryActivity.this,LevelPostSuccessActivity.class).putExtras(bundle));
                }
                // Every non-null failure, whatever its code, also shows the server message;
                // runOnUiThread keeps the toast on the main thread whichever thread calls back.
                runOnUiThread(() -> ToastUtil.showCenterToast(responseBean.getMsg()));
            }

            @Override
            public void onSuccess(ResponseDataBean<UserBean> responseBean) {
                // Only code 200 with a non-empty token counts as a login; any other success reply
                // is ignored without a message.
                if (responseBean.getCode() == 200) {
                    if (!TextUtils.isEmpty(responseBean.getData().getToken())) {
                        onLoginComplete(responseBean);
                    }
                }
            }
        }, key,JPushInterface.getRegistrationID(WXEntryActivity.this));
    }

    private void goToBindPhone(String unionId,String openId) {
        Intent intent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
        intent.putExtra("unionId",unionId);
        intent.putExtra("openId",openId);
        startActivity(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-size transparent view keeps the activity invisible while it relays the
        // response.
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundResource(android.R.color.transparent);
        setContentView(view);
        new Handler(this);
        handleIntent2(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new callback rather than the intent
        // that first started the activity.
        setIntent(intent);
        handleIntent2(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Denied and cancelled results are posted with the raw response; any other error code
        // posts nothing and only finishes.
        int errorCode = resp.errCode;
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                EventBus.getDefault().post(new EventWxLoginInfo("onError", resp));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBus.getDefault().post(new EventWxLoginInfo("onCancel", resp));
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    // The login request is started and the activity finishes without waiting for
                    // the server reply here.
                    requestLogin(((SendAuth.Resp) resp).code);
                    finish();
                    return;
                } else {
                    EventBus.getDefault().post(new EventWxLoginInfo("onComplete_other", resp));
                }
        }
        finish();
    }
}
