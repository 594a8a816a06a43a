/*
 * Holds four int values named asset, fundAccount, isShow and shop, readable only through getters.
 * They stay ints and are not converted to booleans here.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class GuideBean implements Serializable {

    private int asset;
    private int fundAccount;
    private int isShow;
    private int shop;

    public int getAsset() {
        return asset;
    }

    public int getFundAccount() {
        return fundAccount;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getShop() {
        return shop;
    }
}
