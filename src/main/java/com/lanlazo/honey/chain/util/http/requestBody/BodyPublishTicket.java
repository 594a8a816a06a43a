/*
 * Holds the settings for publishing a ticket: an asset id, images, deduction and expense amounts,
 * issue and per-user limits, send and ticket types, a validity range or day count, worth and
 * exchange details. Uploaded image beans are reduced to URLs, and the shop switch is stored as "1"
 * or "2". toString returns the object as JSON through GsonHelper. userLimitType is the only field
 * with a getter.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import androidx.annotation.NonNull;

import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.util.json.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class BodyPublishTicket {

    private String assetId;
    private List<String> assetImages;
    private String assetIntroduce;
    private String deductionMoney;
    private String deductionRatio;
    private String expenseLimitMoney;
    private String integral;
    private String issueTotal;
    private String name;
    private String sendType;
    private String shopStatus;
    /**
     * ticketType, validityDay and validityType are ints, so they read 0 when unset, while unset
     * string fields stay null.
     */
    private int ticketType;
    private String userLimitCount;
    private String userLimitType;
    private int validityDay;
    private String validityEndTime;
    private String validityStartTime;
    private int validityType;
    private String worth;
    private String[] exchangeDetailList;

    public String getUserLimitType() {
        return userLimitType;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * Clears and drops the old list, and keeps the field null for a null argument. Otherwise it
     * maps each bean to getUrl() in order; an empty argument yields an empty list, not null.
     */
    public void setAssetImages(List<FileUploadBean> assetImages) {
        if (this.assetImages != null) {
            this.assetImages.clear();
            this.assetImages = null;
        }
        if (assetImages == null) {
            return;
        }

        this.assetImages = new ArrayList<>();
        for (int i = 0; i < assetImages.size(); i++) {
            this.assetImages.add(assetImages.get(i).getUrl());
        }
    }

    public void setAssetIntroduce(String assetIntroduce) {
        this.assetIntroduce = assetIntroduce;
    }

    public void setDeductionMoney(String deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public void setDeductionRatio(String deductionRatio) {
        this.deductionRatio = deductionRatio;
    }

    /**
     * Stores the caller's array itself, so later changes to that array appear in this body.
     */
    public void setExchangeDetailList(String[] exchangeDetailList) {
        this.exchangeDetailList = exchangeDetailList;
    }

    public void setExpenseLimitMoney(String expenseLimitMoney) {
        this.expenseLimitMoney = expenseLimitMoney;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIssueTotal(String issueTotal) {
        this.issueTotal = issueTotal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    /**
     * true becomes "1" and false becomes "2"; once set, the field cannot be cleared back to null.
     */
    public void setShopStatus(boolean shopStatus) {
        this.shopStatus = shopStatus ? "1" : "2";
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public void setUserLimitCount(String userLimitCount) {
        this.userLimitCount = userLimitCount;
    }

    public void setUserLimitType(String userLimitType) {
        this.userLimitType = userLimitType;
    }

    public void setValidityDay(int validityDay) {
        this.validityDay = validityDay;
    }

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public void setValidityStartTime(String validityStartTime) {
        this.validityStartTime = validityStartTime;
    }

    public void setValidityType(int validityType) {
        this.validityType = validityType;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    @NonNull
    @Override
    public String toString() {
        return GsonHelper.getInstance().toJson(this);
    }
}
