/*
 * Pay counterpart of the login event: pairs an event name string, for which three constants are
 * declared, with a WeChat open SDK BaseResp. isCallBack and payHeadStr are static, so every caller
 * shares one mutable value of each.
 */
package com.lanlazo.honey.chain.bean.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class EventWxPayInfo {
    public static final String ON_COMPLETE = "onComplete";
    public static final String ON_ERROR = "onError";
    public static final String ON_CANCEL = "onCancel";

    public static boolean isCallBack = true;
    public static String payHeadStr = "";

    private String event;
    private BaseResp baseResp;

    public EventWxPayInfo(String event, BaseResp baseResp) {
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
