/*
 * Holds one shop's application record: the shop's name and cover, the merchant it belongs to, when
 * it applied, and its status code with display text and a remark. Every field is read through a
 * plain getter, and there are no setters.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class ChinaStoreBean implements Serializable {
    private String applyTime;
    private String merchantId;
    private String remark;
    private String shopName;
    private String shopTop;//入驻商家封面
    private String status;
    private String statusDict;

    public String getApplyTime() {
        return applyTime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getRemark() {
        return remark;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopTop() {
        return shopTop;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }
}
