package com.lanlazo.honey.chain.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.lanlazo.honey.chain.activity.BindPhoneActivity;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.event.EventWxPayInfo;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat's auth callback: the code goes to the app's WeChat login; an unbound account goes on to bind a phone.
 * WeChat's pay callback in display mode: the result stays on screen until back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void unboundWeChatAccountGoesToBindPhone() {
        JsonObject ids = new JsonObject();
        ids.addProperty("unionId", "u1");
        ids.addProperty("openId", "o1");
        // Code -7013, with both ids as the data, is the answer this test treats as an account with
        // no phone bound; the message is only display text.
        BackendStandIn backend = TestBackend.get().answer("POST /beeToken/merchant/app/v1/login/wxLogin", -7013, "未绑定手机号", ids);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code";
        entry.onResp(resp);

        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda keep the started intent, because a lambda may
        // capture only effectively final locals.
        Intent[] next = {null};
        TestBackend.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The login request carries the WeChat code in its query, with pushId sent empty.
        assertEquals("code=wx-code&pushId=", backend.requests().get(0).query);
        assertEquals(BindPhoneActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("u1", next[0].getStringExtra("unionId"));
        assertEquals("o1", next[0].getStringExtra("openId"));
    }

    @Test
    public void backClosesThePayResultShownOnScreen() {
        // isCallBack is a static flag, so finally sets it back to true to keep this test's value
        // from reaching other tests in the same process.
        EventWxPayInfo.isCallBack = false;
        try {
            WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().visible().get();
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            pay.onResp(resp);
            assertFalse(pay.isFinishing());
            // Both a down and an up event are sent, making a full back press.
            pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(pay.isFinishing());
        } finally {
            EventWxPayInfo.isCallBack = true;
        }
    }
}
