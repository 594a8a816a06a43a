/*
 * Holds one shop entry from a list: location, distance, business type, asset flags, labels and
 * rules. It only stores parsed values, apart from the two size getters. Those count the lists and
 * return 0 for a null list, so callers need no null check.
 */
package com.lanlazo.honey.chain.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopDataItemBean {

    private int linkageStatus, userCount;
    private double shopLat, shopLnt, distance;
    /**
     * These flags are read from JSON keys of the same name, since only shopRuleList carries a
     * SerializedName.
     */
    private boolean isHasIntegral, isHasTicket;
    private String address, assetCount, id, merchantName, shopIcon, shopName;
    private String locateAddress, shopBusiness, shopBusinessDict;

    private List<String> shopLabels;
    /**
     * Maps the JSON key shopRuleDTOS onto shopRuleList, so renaming the field does not change the
     * key it reads.
     */
    @SerializedName("shopRuleDTOS")
    private List<ShopRuleBean> shopRuleList;

    public boolean isHasIntegral() {
        return isHasIntegral;
    }

    public boolean isHasTicket() {
        return isHasTicket;
    }

    public String getAddress() {
        return address;
    }

    public String getAssetCount() {
        return assetCount;
    }

    public double getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public int getLinkageStatus() {
        return linkageStatus;
    }

    public String getLocateAddress() {
        return locateAddress;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getShopBusiness() {
        return shopBusiness;
    }

    public String getShopBusinessDict() {
        return shopBusinessDict;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public List<String> getShopLabels() {
        return shopLabels;
    }

    public int getShopLabelsSize() {
        return shopLabels == null ? 0 : shopLabels.size();
    }

    public double getShopLat() {
        return shopLat;
    }

    public double getShopLnt() {
        return shopLnt;
    }

    public String getShopName() {
        return shopName;
    }

    public List<ShopRuleBean> getShopRuleList() {
        return shopRuleList;
    }

    public int getShopRuleListSize() {
        return shopRuleList == null ? 0 : shopRuleList.size();
    }

    public int getUserCount() {
        return userCount;
    }

}
