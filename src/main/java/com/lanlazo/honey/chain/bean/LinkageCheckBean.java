/*
 * Holds the code and waitTime from a linkage check, with boolean helpers that each compare code
 * against one fixed constant. The constants are all different, so at most one helper is true for a
 * given code, and a code that matches none leaves every helper false.
 */
package com.lanlazo.honey.chain.bean;

/**
 * 连锁验证返回的 data 的数据bean类
 */
public class LinkageCheckBean {

    private static final int SUCCESS_CODE = 200;
    //联盟商户未达到指定成交笔数，错误码
    private static final int FAIL_COUNT_LOW_CODE = -12022;
    private static final int FAIL_NOT_ASSET = -12023;
    //联盟商户关联资产异常，错误码
    private static final int FAIL_ABOUT_ASSET = -12024;
    //联盟商户拒绝状态码
    private static final int FAIL_REFUSE_CODE = -12001;

    private int code;
    /**
     * Returned as is by getWaitTime; none of the helpers read it.
     */
    private long waitTime;


    public boolean isAboutAsset() {
        return code == FAIL_ABOUT_ASSET;
    }

    public boolean isNotAsset() {
        return code == FAIL_NOT_ASSET;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public boolean isCountLow() {
        return code == FAIL_COUNT_LOW_CODE;
    }

    public boolean isRefuse() {
        return code == FAIL_REFUSE_CODE;
    }

    public int getCode() {
        return code;
    }

    public long getWaitTime() {
        return waitTime;
    }

}
