/*
 * Describes one gift asset: its name, type, worth, deduction and spending limits, issue counts and
 * validity rules, and turns some of these into display text. Money amounts are BigDecimal and are
 * formatted through NumberFormatUtil. getTimeDict builds a localized validity sentence through the
 * application context from MyApp. deductionMoney, deductionRatio, expenseLimitMoney, validityDay
 * and validityType have getters only in this class.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class PresentAssetsOtherStoreBean {
    private String assetId;
    private String assetName;
    private String assetType;
    private String assetWorth;
    private String assistId;
    private String avatar;
    /**
     * The amount stays a BigDecimal; getDeductionMoneyStr converts it to double only for display.
     */
    private BigDecimal deductionMoney;
    private float deductionRatio;
    private String exchangeDetail;
    private BigDecimal expenseLimitMoney;
    private String giveCount;
    private String issueCount;
    private String limitMoney;
    private String ruleId;
    private String sendTypeDict;
    private String showType;
    private String ticketType;
    private int validityDay;
    private String validityEndTime;
    private String validityStartTime;
    private int validityType;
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

    public String getAssistId() {
        return assistId;
    }

    public String getAvatar() {
        return avatar;
    }

    public BigDecimal getDeductionMoney() {
        return deductionMoney;
    }

    /**
     * Passes 2L as the second formatting argument. A null deductionMoney throws
     * NullPointerException from doubleValue, so call this only when the amount was supplied.
     */
    public String getDeductionMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(deductionMoney.doubleValue(), 2L, true);
    }

    public float getDeductionRatio() {
        return deductionRatio;
    }

    /**
     * deductionRatio is a primitive float, so unlike the money formatters this cannot hit a null;
     * an unset ratio is passed as 0 with 1L.
     */
    public String getDeductionRatioStr() {
        return NumberFormatUtil.formatWithDecimals(deductionRatio, 1L, true);
    }

    public String getExchangeDetail() {
        return exchangeDetail;
    }

    public BigDecimal getExpenseLimitMoney() {
        return expenseLimitMoney;
    }

    /**
     * Follows the same pattern as getDeductionMoneyStr, with the same null rule for
     * expenseLimitMoney.
     */
    public String getExpenseLimitMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(expenseLimitMoney.doubleValue(), 2L, true);
    }

    public String getGiveCount() {
        return giveCount;
    }

    public String getIssueCount() {
        return issueCount;
    }

    public String getLimitMoney() {
        return limitMoney;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getSendTypeDict() {
        return sendTypeDict;
    }

    public String getShowType() {
        return showType;
    }

    public String getTicketType() {
        return ticketType;
    }

    /**
     * Checks validityType in order. Type 1 or 4 uses validity_long_time with validityTypeDict, and
     * type 2 uses validity_time_end with validityEndTime. Any other type uses validity_day only
     * when validityDay is positive. For example, type 3 with validityDay 7 formats validity_day
     * with 7, while type 3 with validityDay 0 returns null, so callers must handle null.
     */
    public String getTimeDict() {
        return validityType == 1 || validityType == 4 ? MyApp.getAppContext().getString(R.string.validity_long_time, validityTypeDict) :
                validityType == 2 ? MyApp.getAppContext().getString(R.string.validity_time_end, validityEndTime) :
                        validityDay > 0 ? MyApp.getAppContext().getString(R.string.validity_day, validityDay) : null;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public int getValidityType() {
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

    public void setExchangeDetail(String exchangeDetail) {
        this.exchangeDetail = exchangeDetail;
    }

    public void setGiveCount(String giveCount) {
        this.giveCount = giveCount;
    }

    public void setIssueCount(String issueCount) {
        this.issueCount = issueCount;
    }

    public void setLimitMoney(String limitMoney) {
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

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public void setValidityStartTime(String validityStartTime) {
        this.validityStartTime = validityStartTime;
    }

    public void setValidityTypeDict(String validityTypeDict) {
        this.validityTypeDict = validityTypeDict;
    }
}
