/*
 * Holds one modification record of a union asset, with a check for operation type "2".
 */
package com.lanlazo.honey.chain.bean;

public class UnionAssetsModifyRecordBean {
    private String createTime;
    private String merchantName;
    private String operType;
    private String operTypeDict;

    /**
     * operType must be non-null, since equals is called on it.
     */
    public boolean isOperTypeTwo() {
        return operType.equals("2");
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOperType() {
        return operType;
    }

    public String getOperTypeDict() {
        return operTypeDict;
    }
}
