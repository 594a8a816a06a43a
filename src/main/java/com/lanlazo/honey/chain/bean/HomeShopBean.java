/*
 * Describes one shop with an id, address, name and icon, plus revenue, stored and subsidy amounts.
 * The amounts are Strings, so they come back exactly as stored and must be parsed before any
 * arithmetic. The class has getters only.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class HomeShopBean implements Serializable {

    private String id;
    private String address;
    private String shopName;
    private String shopIcon;
    private String revenueMoney;
    private String storedMoney;
    private String subsidyMoney;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getRevenueMoney() {
        return revenueMoney;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStoredMoney() {
        return storedMoney;
    }

    public String getSubsidyMoney() {
        return subsidyMoney;
    }
}
