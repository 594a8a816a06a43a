/*
 * Holds one points asset with the same fields as PresentAssetsOtherStoreBean apart from assistId
 * and sendTypeDict. Deduction money and ratio, expense limit, validity day and validity type are
 * kept as text, while giveCount and limitMoney are doubles. Nothing here formats or derives text;
 * every member is a plain getter or setter, and the class implements Serializable.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

/**
 * @Description: 积分数据
 */
public class PresentAssetsScoreDataBean implements Serializable {
    private String assetId;
    private String assetName;
    private String assetType;
    private String assetWorth;
    private String avatar;
    /**
     * Unlike the other-store bean, these amounts are strings. Arithmetic or comparison needs
     * parsing first, and nothing here catches an empty or malformed value.
     */
    private String deductionMoney;
    private String deductionRatio;
    private String exchangeDetail;
    private String expenseLimitMoney;
    /**
     * giveCount and limitMoney are primitive doubles, so they read 0.0 when never set, while the
     * string fields read null.
     */
    private double giveCount;
    private String issueCount;
    private double limitMoney;
    private String ruleId;
    private String showType;
    private String ticketType;
    /**
     * validityDay and validityType are strings here but int in PresentAssetsOtherStoreBean. Code
     * comparing validityType must compare text such as "2", not the number 2.
     */
    private String validityDay;
    private String validityEndTime;
    private String validityStartTime;
    private String validityType;
    /**
     * This text is stored separately from validityType, and this class never checks the two
     * against each other.
     */
    private String validityTypeDict;

    public String getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getAssetWorth() {
        return assetWorth;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDeductionMoney() {
        return deductionMoney;
    }

    public String getDeductionRatio() {
        return deductionRatio;
    }

    public String getExchangeDetail() {
        return exchangeDetail;
    }

    public String getExpenseLimitMoney() {
        return expenseLimitMoney;
    }

    public double getGiveCount() {
        return giveCount;
    }

    public String getIssueCount() {
        return issueCount;
    }

    public double getLimitMoney() {
        return limitMoney;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getShowType() {
        return showType;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getValidityDay() {
        return validityDay;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public String getValidityType() {
        return validityType;
    }

    public String getValidityTypeDict() {
        return validityTypeDict;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setAssetWorth(String assetWorth) {
        this.assetWorth = assetWorth;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeductionMoney(String deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public void setDeductionRatio(String deductionRatio) {
        this.deductionRatio = deductionRatio;
    }

    public void setExchangeDetail(String exchangeDetail) {
        this.exchangeDetail = exchangeDetail;
    }

    public void setExpenseLimitMoney(String expenseLimitMoney) {
        this.expenseLimitMoney = expenseLimitMoney;
    }

    public void setGiveCount(double giveCount) {
        this.giveCount = giveCount;
    }

    public void setIssueCount(String issueCount) {
        this.issueCount = issueCount;
    }

    public void setLimitMoney(double limitMoney) {
        this.limitMoney = limitMoney;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public void setValidityDay(String validityDay) {
        this.validityDay = validityDay;
    }

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public void setValidityStartTime(String validityStartTime) {
        this.validityStartTime = validityStartTime;
    }

    public void setValidityType(String validityType) {
        this.validityType = validityType;
    }

    public void setValidityTypeDict(String validityTypeDict) {
        this.validityTypeDict = validityTypeDict;
    }
}
