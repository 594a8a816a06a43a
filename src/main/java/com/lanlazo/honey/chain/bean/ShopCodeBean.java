/*
 * Holds four read-only strings, code, originalCode, payNo and shopName, and is Serializable, so it
 * can be written with Java serialization.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class ShopCodeBean implements Serializable {

    private String code, originalCode, payNo, shopName;

    public String getCode() {
        return code;
    }

    public String getOriginalCode() {
        return originalCode;
    }

    public String getPayNo() {
        return payNo;
    }

    public String getShopName() {
        return shopName;
    }
}
