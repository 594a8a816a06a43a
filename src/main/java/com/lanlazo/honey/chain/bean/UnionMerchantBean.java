/*
 * Describes one merchant shop in a union, with its identity, money, ratio and icon values, and
 * setters for building it locally. Equality and hash code depend on id alone, so two instances
 * with the same id count as one merchant in collections.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class UnionMerchantBean {
    private String id;
    private String merchantName;
    /**
     * 店铺金额
     */
    private String money;
    /**
     * 店铺金额类型
     */
    private int moneyType;
    /**
     * 店铺占比
     */
    private String ratio;
    /**
     * 是否是发起方，1：非发起方，2：发起方
     */
    private int isSponsorMerchant = 1;

    private String shopIcon;

    /**
     * 店铺id
     */
    private String shopId;

    /**
     * 店铺名称
     */
    private String shopName;

    /**
     * @param isNeedBaseUrl 是否需要添加域名
     */
    public String getShopIconUrl(boolean isNeedBaseUrl) {
        // Null or empty icon values are returned as they are and never prefixed. Otherwise the
        // fixed base address is prepended only when isNeedBaseUrl is true.
        if (TextUtils.isEmpty(shopIcon))
            return shopIcon;
        return isNeedBaseUrl ? "https://www.merchant-union.example/" + shopIcon : shopIcon;
    }

    /**
     * True only when moneyType is 1; the unset default of 0 gives false.
     */
    public boolean isMoneyTypeOne() {
        return moneyType == 1;
    }

    public boolean isSponsor() {
        return isSponsorMerchant == 2;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Compares ids only. The other object's id must be non-null because equals is called on
        // it; a null id on this object simply gives false.
        if (obj instanceof UnionMerchantBean) {
            UnionMerchantBean b = (UnionMerchantBean) obj;
            return b.id.equals(id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes id alone to agree with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMoney() {
        return money;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public String getRatio() {
        return ratio;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Stores the boolean as code 2 for a sponsor and 1 otherwise, matching the field default and
     * what isSponsor tests.
     */
    public void setSponsorMerchant(boolean sponsor) {
        this.isSponsorMerchant = sponsor ? 2 : 1;
    }
}
