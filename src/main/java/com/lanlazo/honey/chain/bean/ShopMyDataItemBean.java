/*
 * Describes one shop in a list of the user's shops, parsed from JSON and read through getters. The
 * rule list arrives under the key shopRuleDTOS. The two size helpers return 0 for absent lists, so
 * label and rule rows can be sized without null checks.
 */
package com.lanlazo.honey.chain.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopMyDataItemBean {
    private String address;
    private int assetCount;
    private double distance;
    private String id;
    private String locateAddress;
    private String merchantId;
    private String merchantName;
    private String shopBusiness;
    private String shopBusinessDict;
    private String shopIcon;
    private List<String> shopLabels;
    private double shopLat;
    private double shopLnt;
    private String shopName;
    /**
     * This JSON key differs from appShopRuleDTOS, which ShopDetailsBean uses for the same
     * ShopRuleBean list.
     */
    @SerializedName("shopRuleDTOS")
    private List<ShopRuleBean> shopRuleList;
    private boolean isHasIntegral;
    private boolean isHasTicket;
    private int linkageCount;
    private int linkageStatus;

    /**
     * Returns false when the key was absent, since a primitive boolean defaults to false;
     * isHasTicket behaves the same.
     */
    public boolean isHasIntegral() {
        return isHasIntegral;
    }

    public boolean isHasTicket() {
        return isHasTicket;
    }

    public String getAddress() {
        return address;
    }

    public int getAssetCount() {
        return assetCount;
    }

    public double getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }
    /**
     * 联动数量
     */
    public int getLinkageCount() {
        return linkageCount;
    }
    /**
     * 联动状态
     */
    public int getLinkageStatus() {
        return linkageStatus;
    }

    public String getLocateAddress() {
        return locateAddress;
    }

    public String getMerchantId() {
        return merchantId;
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

    /**
     * Returns 0 for a null list, otherwise its size.
     */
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

    /**
     * Returns 0 for a null rule list, otherwise its size.
     */
    public int getShopRuleListSize() {
        return shopRuleList == null ? 0 : shopRuleList.size();
    }
}
