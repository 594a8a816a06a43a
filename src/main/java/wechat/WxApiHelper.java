/*
 * Creates the WeChat API object once, hands it out, and starts a WeChat login. Each getApi call
 * also checks that WeChat is installed and registers the app id. If either step fails it posts a
 * toast through a Handler, and it returns the API in both cases.
 */
package wechat;

import android.os.Handler;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.ToastUtil;

import java.security.SecureRandom;

public class WxApiHelper {

    private static IWXAPI api;

    private static Handler handler=new Handler();

    public static synchronized IWXAPI getApi() {
        if (api == null) {
            synchronized(IWXAPI.class) {
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(MyApp.getAppContext(), "YOUR_WECHAT_APP_ID", false);
                }
            }
        }
        if (!api.isWXAppInstalled()) {
            handler.post(() -> ToastUtil.showCenterToast("微信未安装"));
        }
        if (!api.registerApp("YOUR_WECHAT_APP_ID")) {
            handler.post(() -> ToastUtil.showCenterToast("微信注册失败"));
        }
        return api;
    }

    public static void sendLoginRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The random suffix after "wx_login" makes the state differ on each request.
        req.state = "wx_login" + new SecureRandom().nextDouble();
        getApi().sendReq(req);
    }

}
