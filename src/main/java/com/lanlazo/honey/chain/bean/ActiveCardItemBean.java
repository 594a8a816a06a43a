/*
 * Describes one card with its identity, type, validity, money amounts, usage, refund and dividend
 * data, plus a list of usage rows in children. Getters turn coded string fields into Chinese
 * labels, format money through NumberFormatUtil, and substitute defaults when a field is empty.
 * Only status and statusDict have setters, so every other value stays fixed once the object is
 * populated. Several getters switch on a field or call equals on it without a null check, so those
 * fields must be present before the getters run.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

import com.xuexiang.xutil.common.ObjectUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

import java.math.BigDecimal;
import java.util.List;

public class ActiveCardItemBean {

    private  String cardCover;
    private int buyUsableTotal;
    private String cardType;
    private String cardTypeDict;
    private double discount;
    private int discountCount;
    private BigDecimal faceWorth;
    private long issueTotal;
    private String status;
    private String statusDict;
    private String usableTimes;
    private String usedTimes;
    private String validityEndTime;//有效期结束时间
    private String validityStartTime;
    private String validityType;
    private String validityTypeDict;
    /**
     * Typed Object, so it may hold a number or a string; getUsable parses its string form.
     */
    private Object usable;
    private BigDecimal worth;
    private String individuationCardCover;
    private String recordId;
    private String customerCardId;
    private double buyMoney;
    private String buyCardTime;
    private String useTime;
    private String holdDays;
    private double giveMoney;
    private BigDecimal balanceMoney;
    private BigDecimal rechargeTotal;
    private String assetId;
    private String assetName;
    /**
     * getChildren returns this list directly, so changes a caller makes to it are seen by this
     * object too.
     */
    private List<ActiveCardItemUseBean> children;
    private String resource;

    private float usedRatio;
    private String usedTime;
    private String refundMoney;
    private String refundTime;
    private String cardName;
    private String shopName;
    private double changValue;
    private String qrBaseCode;
    private String refundRule;
    private String payChannel;
    private String dividendStatus;
    private String type;
    private String typeDict;
    private long usedTotal;
    private BigDecimal usedTotalMoney;


    public String getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public BigDecimal getBalanceMoney() {
        return balanceMoney;
    }

    /**
     * A null balance returns "0.00" instead of throwing; otherwise the value is converted to
     * double and formatted with two decimals.
     */
    public String getBalanceMoneyStr() {
        if (balanceMoney==null) {
            return "0.00";
        }
        return NumberFormatUtil.formatWithDecimals(balanceMoney.doubleValue(), 2, false);
    }

    /**
     * Adds giveMoney to the balance before formatting: a balance of 100 and giveMoney of 20.5
     * format the sum 120.5. A null balance still returns "0.00" and ignores giveMoney.
     */
    public String getBalanceMoney_Str() {
        if (balanceMoney==null) {
            return "0.00";
        }
        return NumberFormatUtil.formatWithDecimals(balanceMoney.doubleValue()+giveMoney, 2, false);
    }

    public String getBuyCardTime() {
        return buyCardTime;
    }

    /**
     * Returns formatted text, not the double field.
     */
    public String getBuyMoney() {
        return NumberFormatUtil.formatRoundedTwoDecimals(buyMoney);
    }

    public int getBuyUsableTotal() {
        return buyUsableTotal;
    }

    public String getCardCover() {
        return cardCover;
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * An empty or null cardType falls back to "1", so callers comparing the code never get null.
     */
    public String getCardType() {
        if (TextUtils.isEmpty(cardType)) {
            return "1";
        }
        return cardType;
    }

    /**
     * An empty or null label falls back to "股东卡".
     */
    public String getCardTypeDict() {
        if (TextUtils.isEmpty(cardTypeDict)) {
            return "股东卡";
        }
        return cardTypeDict;
    }

    public double getChangValue() {
        return changValue;
    }

    public List<ActiveCardItemUseBean> getChildren() {
        return children;
    }

    public String getCustomerCardId() {
        return customerCardId;
    }

    public double getDiscount() {
        return discount;
    }

    public int getDiscountCount() {
        return discountCount;
    }

    /**
     * dividendStatus must be set, because switching on a null String throws NullPointerException.
     * Only "1" gives the no-dividend text; any other value, an empty string included, gives
     * "可享有分红".
     */
    public String getDividendDict() {
        switch (dividendStatus){
            case "1"://不可享有
                return "卖场购入，不享有分红";
            default:
                return "可享有分红";
        }

    }

    public String getDividendStatus() {
        return dividendStatus;
    }

    /**
     * Uses the same mapping as getDividendDict with short titles: "1" gives "无分红" and every other
     * value gives "有分红". A null status throws.
     */
    public String getDividendTitle() {
        switch (dividendStatus){
            case "1"://不可享有
                return "无分红";
            default:
                return "有分红";
        }
    }

    /**
     * Returns either the prefixed end date or the "未开卡" placeholder, depending on
     * ObjectUtils.isNotEmpty(validityEndTime).
     */
    public String getEndTime() {
        if (ObjectUtils.isNotEmpty(validityEndTime)){
            return "有效期至"+validityEndTime;
        }else
        {
            return "未开卡";
        }
    }

    /**
     * Has no null fallback like getBalanceMoneyStr has, so a null faceWorth throws.
     */
    public String getFaceWorth() {
        return NumberFormatUtil.formatWithDecimals(faceWorth.doubleValue(), 2, false);
    }

    /**
     * An exact zero gives an empty string, while getGiveMoney2 gives "0" for the same case. Any
     * non-zero amount, negative included, is formatted with two decimals.
     */
    public String getGiveMoney() {
        if (giveMoney==0) {
            return "";
        }
        return NumberFormatUtil.formatWithDecimals(giveMoney, 2, false);
    }

    public String getGiveMoney2() {
        if (giveMoney==0) {
            return "0";
        }
        return NumberFormatUtil.formatWithDecimals(giveMoney, 2, false);
    }

    public String getHoldDays() {
        return holdDays;
    }

    public String getIndividuationCardCover() {
        return individuationCardCover;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    /**
     * Returns the raw start time, or "未开卡" when ObjectUtils.isNotEmpty rejects it, the same
     * placeholder that getEndTime uses.
     */
    public String getOpenCardTime() {
        if (ObjectUtils.isNotEmpty(validityStartTime)){
            return validityStartTime;
        }else
        {
            return "未开卡";
        }
    }

    /**
     * Only "1" and "2" map to channel labels, and any other code gives "-". payChannel must not be
     * null, because equals is called on it.
     */
    public String getPayChannel() {
       if (payChannel.equals("1")) {
            return "付款码";
       }
       if (payChannel.equals("2")) {
            return "小程序";
       }
       return "-";
    }

    public String getQrBaseCode() {
        return qrBaseCode;
    }

    public BigDecimal getRechargeTotal() {
        return rechargeTotal;
    }

    /**
     * Unlike getBalanceMoneyStr, there is no null fallback here.
     */
    public String getRechargeTotalStr() {
        return NumberFormatUtil.formatWithDecimals(rechargeTotal.doubleValue(), 2, false);
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public String getRefundRule() {
        return refundRule;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getResource() {
        return resource;
    }

    /**
     * "1" and "2" map to purchase-source labels, and any other code is returned as it is, so an
     * unknown code still shows something. A null resource throws in the switch.
     */
    public String getResourceDict() {
        switch (resource){
            case "1":
                return "门店购卡";
            case "2":
                return "转卖购入";
            default:
                return resource;
        }
    }

    public String getShopName() {
        return shopName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Resolves a color resource: "1" picks active_card_status_1 and any other status picks
     * active_card_status_2. A null status throws. Because setStatus can change status, the color
     * follows the latest value.
     */
    public int getStatusColor() {
        return ResourceUtil.getColor(status.equals("1") ? R.color.active_card_status_1 : R.color.active_card_status_2);
    }

    public String getStatusDict() {
        return statusDict;
    }

    /**
     * Validity type "2" returns the end time itself, which may be null. Otherwise the type's label
     * is returned when it is non-empty, and "-" when it is not. validityType must not be null.
     */
    public String getTimeDict() {

        if (validityType.equals("2")) {
            return validityEndTime;
        }
        if (!TextUtils.isEmpty(validityTypeDict)) {
            return validityTypeDict;
        }
        return "-";
    }

    public String getType() {
        return type;
    }

    public String getTypeDict() {
        return typeDict;
    }

    /**
     * usable is untyped, so it is parsed from its string form, and an unparsable value throws
     * NumberFormatException. An empty string is returned when ObjectUtils.isEmpty(usable) holds.
     */
    public String getUsable() {
        if (ObjectUtils.isEmpty(usable)) {
            return "";
        }
        return NumberFormatUtil.formatRoundedTwoDecimals(Double.parseDouble(usable.toString()));
    }

    public String getUsableTimes() {
        return usableTimes;
    }

    public String getUseTime() {
        return useTime;
    }

    public float getUsedRatio() {
        return usedRatio;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public String getUsedTimes() {
        return usedTimes;
    }

    public long getUsedTotal() {
        return usedTotal;
    }

    public BigDecimal getUsedTotalMoney() {
        return usedTotalMoney;
    }

    /**
     * No null fallback; a null usedTotalMoney throws.
     */
    public String getUsedTotalMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(usedTotalMoney.doubleValue(), 2, false);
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

    public BigDecimal getWorth() {
        return worth;
    }

    public String getWorthStr() {
        return NumberFormatUtil.formatWithDecimals(worth.doubleValue(), 2, false);
    }

    /**
     * Read by getIssueTime above; where a field is declared in the class does not affect its use
     * in methods.
     */
    private String issueTime;

    /**
     * status and statusDict are set separately, so a caller changing one should change the other,
     * because getStatusColor reads the code and getStatusDict reads the label.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDict(String statusDict) {
        this.statusDict = statusDict;
    }
}
