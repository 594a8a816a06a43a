/*
 * Holds one bill from the day's bill list: identifiers, a type code and its description, customer
 * data, payment channel, received and subsidy amounts as doubles, and times kept as strings. It
 * implements Serializable, so instances can go through Java serialization.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class TodayBillsBean implements Serializable {
    /**
     * billId, billTypeDict and shopName have getters but no setters, so they are set only by
     * parsing; the other fields can also be changed through setters.
     */
    private String billId;
    private String billType;
    private String billTypeDict;
    private String customerAvatar;
    private String customerType;
    private String payChannel;
    /**
     * Kept as a double, unlike the BigDecimal money fields in ShopDetailsItemBean, so arithmetic
     * on it is subject to binary rounding.
     */
    private double practicalReceivedMoney;
    private String shopName;
    private double subsidyMoney;
    private String title;
    /**
     * Both time fields are plain strings; no parsing or format check happens in this class.
     */
    private String transactionTime;
    private String updateTime;

    public String getBillId() {
        return billId;
    }

    public String getBillType() {
        return billType;
    }

    public String getBillTypeDict() {
        return billTypeDict;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public double getPracticalReceivedMoney() {
        return practicalReceivedMoney;
    }

    public String getShopName() {
        return shopName;
    }

    public double getSubsidyMoney() {
        return subsidyMoney;
    }

    public String getTitle() {
        return title;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setCustomerAvatar(String customerAvatar) {
        this.customerAvatar = customerAvatar;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPracticalReceivedMoney(double practicalReceivedMoney) {
        this.practicalReceivedMoney = practicalReceivedMoney;
    }

    public void setSubsidyMoney(double subsidyMoney) {
        this.subsidyMoney = subsidyMoney;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
