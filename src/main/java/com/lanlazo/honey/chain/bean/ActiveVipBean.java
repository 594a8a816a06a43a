/*
 * Holds one member card record as parsed from JSON and exposes it for display. Text getters swap
 * an empty or null value for "-", and code fields are turned into fixed Chinese labels. The
 * validity text is built from a string resource fetched through the application context. Only the
 * remark can be changed after parsing.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;

public class ActiveVipBean {
    private double allBalanceMoney;
    private String assetName;
    private String avatar;
    private double balanceMoney;
    private String cardType;
    private int classHourCardTimes;
    private double consumeMoneyCount;
    private String couponNumber;
    private String customerCardId;
    private String customerId;
    private String dividendStatus;
    private long holdDays;
    private String id;
    private String issueTime;
    private String merchantId;
    private String name;
    private String newNumber;
    private String nickName;
    private int numberCardTimes;
    private String phone;
    private double rechargeCount;
    private double referrerCount;
    private String refferPhone;
    private String remark;
    private String resource;
    private String sex;
    private String shopName;
    private String status;
    private String validityEndTime;
    private String validityStartTime;
    private String validityType;

    public double getAllBalanceMoney() {
        return allBalanceMoney;
    }

    public String getAssetName() {
        // TextUtils.isEmpty treats both null and "" as empty, so the placeholder "-" covers
        // missing and blank values alike; the other text getters below do the same.
        if (TextUtils.isEmpty(assetName)) {
            return "-";
        }
        return assetName;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * A switch on a null String throws NullPointerException, so cardType must be set. Codes "1" to
     * "3" have labels and any other code gives "-".
     */
    public String getCardTypeDict() {
        switch (cardType) {
            case "1":
                return "股东卡";
            case "2":
                return "计次卡";
            case "3":
                return "计费卡";
        }
        return "-";
    }

    public int getClassHourCardTimes() {
        return classHourCardTimes;
    }

    public double getConsumeMoneyCount() {
        return consumeMoneyCount;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public String getCustomerCardId() {
        return customerCardId;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Only code "1" gives the "can share dividends" text. Every other non-null code, such as "0",
     * gives the "bought on the market, no dividend" text, and a null code throws.
     */
    public String getDividendDict() {
        switch (dividendStatus) {
            case "1":
                return "可享有分红";
        }
        return "卖场购入，不享有分红";
    }

    public String getDividendStatus() {
        return dividendStatus;
    }

    /**
     * Uses the same split as getDividendDict, giving the short title that goes with that text.
     */
    public String getDividendTitle() {
        switch (dividendStatus) {
            case "1":
                return "有分红";
        }
        return "无分红";
    }

    public long getHoldDays() {
        return holdDays;
    }

    public String getId() {
        return id;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "-";
        }
        return name;
    }

    public String getNewNumber() {
        return newNumber;
    }

    public String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            return "-";
        }
        return nickName;
    }

    public int getNumberCardTimes() {
        return numberCardTimes;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            return "-";
        }
        return phone;
    }

    public double getRechargeCount() {
        return rechargeCount;
    }

    public double getReferrerCount() {
        return referrerCount;
    }

    public String getRefferPhone() {
        if (TextUtils.isEmpty(refferPhone)) {
            return "-";
        }
        return refferPhone;
    }

    public String getRemark() {
        return remark;
    }

    public String getResource() {
        return resource;
    }

    public String getResourceDict() {
        // "1" means the card was bought in a store and "2" that it was bought by resale; any other
        // code gives "-", and null throws.
        switch (resource) {
            case "1":
                return "门店购卡";
            case "2":
                return "转卖购入";
        }
        return "-";
    }

    public String getSex() {
        // sex must be non-null because equals is called on it. "0" maps to male, "1" to female,
        // and anything else to unknown.
        if (sex.equals("0")) {
            return "男";
        } else if (sex.equals("1")) {
            return "女";
        } else {
            return "未知";
        }
    }

    public String getShopName() {
        if (TextUtils.isEmpty(shopName)) {
            return "-";
        }
        return shopName;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeDict() {
        // Type "1" is shown as long-term valid. Type "2" puts validityEndTime into the
        // validity_time_end format string, so an end time of 2030-01-01 appears inside that
        // template. Any other type gives "-".
        if (validityType.equals("1")) {
            return "长期有效";
        } else if (validityType.equals("2")) {
            return MyApp.getAppContext().getString(R.string.validity_time_end, validityEndTime);
        }
        return "-";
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

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
