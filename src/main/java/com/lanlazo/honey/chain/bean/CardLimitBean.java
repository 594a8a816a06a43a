/*
 * Serializable read-only record of a merchant's shop card limits: total card money and separate
 * limits for registered and unregistered cards.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class CardLimitBean implements Serializable {

    /**
     * The amounts are strings and are never parsed here, so callers must convert them before doing
     * any arithmetic.
     */
    private String cardMoneyTotal;
    private String notRegisteredCardLimit;
    private String registeredCardLimit;
    private String shopName;
    private String merchantId;

    public String getCardMoneyTotal() {
        return cardMoneyTotal;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getNotRegisteredCardLimit() {
        return notRegisteredCardLimit;
    }

    public String getRegisteredCardLimit() {
        return registeredCardLimit;
    }

    public String getShopName() {
        return shopName;
    }

}
