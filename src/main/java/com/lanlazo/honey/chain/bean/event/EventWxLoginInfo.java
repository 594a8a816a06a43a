/*
 * Pairs an event name string, for which four constants are declared, with a BaseResp from the
 * WeChat open SDK. The static isCallBack flag starts true and is one value shared by every
 * instance and caller.
 */
package com.lanlazo.honey.chain.bean.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class EventWxLoginInfo {
    public static final String ON_COMPLETE_LOGIN = "onComplete_login";
    public static final String ON_COMPLETE_OTHER = "onComplete_other";
    public static final String ON_ERROR = "onError";
    public static final String ON_CANCEL = "onCancel";
    public static boolean isCallBack = true;

    private String event;
    private BaseResp baseResp;

    public EventWxLoginInfo(String event, BaseResp baseResp) {
        this.event = event;
        this.baseResp = baseResp;
    }

    public BaseResp getBaseResp() {
        return baseResp;
    }

    public String getEvent() {
        return event;
    }
}
