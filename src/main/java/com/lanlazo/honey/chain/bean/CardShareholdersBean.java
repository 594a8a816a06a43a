/*
 * Holds one card asset as seen by its shareholders. It carries the card's identity, worth and
 * usage counts, validity, and issuing shop with its location. It also holds pricing and stock
 * totals, plus lists of powers, recharge rules, package and trial settings and activities. Most
 * getters return fields as stored. The week, month and usable sale count getters turn numeric text
 * into formatted strings, getStatusBg maps the status code to a drawable resource, and
 * getValidityTypeDict adds a label in front. Setters exist only for the card, validity and shop
 * fields; the pricing, totals and list fields have getters only.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.io.Serializable;
import java.util.List;

public class CardShareholdersBean implements Serializable {

    private String assetId;
    private String assetName;
    private String name;
    private String cardType;
    private String cardTypeDict;
    /**
     * Worth is a double, while the week and month counts below are kept as text and only become
     * numbers inside their getters.
     */
    private double worth;
    /**
     * Numeric text that may be null or empty; getWeekCount turns it into a formatted string.
     */
    private String weekCount;
    private String monthCount;
    /**
     * Stored as a long but handed out by getAllCount as a String.
     */
    private long allCount;
    /**
     * Status code read by getStatusBg: "3" and "4" each pick their own background, and any other
     * value falls back to a third.
     */
    private String status;
    private String statusDict;
    private String validityType;
    private String validityTypeDict;
    private String validityStartTime;
    private String validityEndTime;
    private String cardCover;
    private String assetIntroduce;
    private String shopIcon;
    private String shopId;
    private String shopName;
    private String shopAddr;
    private String phone;
    private String distance;//距离
    private double shopLnt;
    private double shopLat;

    private String discount;//折扣权益值
    private double buyMoney;//购买价格
    private long issueTotal;//发行总量
    private long saleTotal;//销售总量
    private long usableCount;//可用总量
    /**
     * Numeric text like weekCount, formatted on read by getUsableSaleCount, unlike usableCount,
     * which is a plain long.
     */
    private String usableSaleCount;//可用销售总量
    private String merchantId;//商家ID
    private String refundRule;
    private String isInsurance;

    private List<CardPowersBean> basePowers;//权益列表
    private List<CardPowersBean> addPowers;//增值权益
    private String individuationCardCover;//个性化卡片封面
    private List<CardJFKBean> chargeGiveDTOList;//充值赠送
    private List<CardJFKBean> chargeDiscountDTOList;
    private List<CardJCKBean> assetCardNumberDetailDTOList;//套餐卡设置
    private List<CardJCKBean> assetCardExperienceDetailDTOList;//体验卡设置

    private List<CardActiveBean> activitys;//平台活动

    public List<CardActiveBean> getActivitys() {
        return activitys;
    }

    public List<CardPowersBean> getAddPowers() {
        return addPowers;
    }

    /**
     * String.valueOf turns the long into its decimal text, so an unset count of 0 comes back as
     * "0" and 1500 as "1500".
     */
    public String getAllCount() {
        return String.valueOf(allCount);
    }

    public List<CardJCKBean> getAssetCardExperienceDetailDTOList() {
        return assetCardExperienceDetailDTOList;
    }

    public List<CardJCKBean> getAssetCardNumberDetailDTOList() {
        return assetCardNumberDetailDTOList;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetIntroduce() {
        return assetIntroduce;
    }

    public String getAssetName() {
        return assetName;
    }

    public List<CardPowersBean> getBasePowers() {
        return basePowers;
    }

    public double getBuyMoney() {
        return buyMoney;
    }

    public String getCardCover() {
        return cardCover;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeDict() {
        return cardTypeDict;
    }

    public List<CardJFKBean> getChargeDiscountDTOList() {
        return chargeDiscountDTOList;
    }

    public List<CardJFKBean> getChargeGiveDTOList() {
        return chargeGiveDTOList;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDistance() {
        return distance;
    }

    public String getIndividuationCardCover() {
        return individuationCardCover;
    }

    public String getIsInsurance() {
        return isInsurance;
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMonthCount() {
        // TextUtils.isEmpty treats both null and "" as empty, so an unset count reads as "0"
        // without any parsing.
        if (TextUtils.isEmpty(monthCount)) {
            return "0";
        }
        // Otherwise the text is parsed as a double and passed to
        // NumberFormatUtil.formatRoundedTwoDecimals; text that is not a number makes
        // Double.parseDouble throw NumberFormatException.
        return NumberFormatUtil.formatRoundedTwoDecimals(Double.parseDouble(monthCount));
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefundRule() {
        return refundRule;
    }

    public long getSaleTotal() {
        return saleTotal;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopId() {
        return shopId;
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

    public String getStatus() {
        return status;
    }

    public int getStatusBg() {
        // Codes are compared as strings with status.equals, so status must be set before this is
        // called, and "03" does not match "3".
        if (status.equals("3")) {
            return R.drawable.sp_r1_f36528;
        } else if (status.equals("4")) {
            return R.drawable.sp_r1_eaaa2f;
        }
        // Fallback for every status other than "3" and "4", including an empty string.
        return R.drawable.sp_r1_70c068;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public long getUsableCount() {
        return usableCount;
    }

    public String getUsableSaleCount() {
        // Same empty check and parse as getMonthCount; this reads the text field usableSaleCount,
        // not the long usableCount.
        if (TextUtils.isEmpty(usableSaleCount))
            return "0";
        return NumberFormatUtil.formatRoundedTwoDecimals(Double.parseDouble(usableSaleCount));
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
        // String concatenation turns a null validityTypeDict into the text "null" after the label,
        // so the prefix is present even when no value is set.
        return "卡有效期：" + validityTypeDict;
    }

    public String getWeekCount() {
        // Same empty check and parse as getMonthCount.
        if (TextUtils.isEmpty(weekCount)) {
            return "0";
        }
        return NumberFormatUtil.formatRoundedTwoDecimals(Double.parseDouble(weekCount));
    }

    public double getWorth() {
        return worth;
    }

    public void setAllCount(long allCount) {
        this.allCount = allCount;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetIntroduce(String assetIntroduce) {
        this.assetIntroduce = assetIntroduce;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setCardCover(String cardCover) {
        this.cardCover = cardCover;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeDict(String cardTypeDict) {
        this.cardTypeDict = cardTypeDict;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setMonthCount(String monthCount) {
        this.monthCount = monthCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopLat(double shopLat) {
        this.shopLat = shopLat;
    }

    public void setShopLnt(double shopLnt) {
        this.shopLnt = shopLnt;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDict(String statusDict) {
        this.statusDict = statusDict;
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

    public void setWeekCount(String weekCount) {
        this.weekCount = weekCount;
    }

    public void setWorth(double worth) {
        this.worth = worth;
    }

    @Override
    public String toString() {
        // Lists the card, validity and shop fields up to shopLat, but leaves out assetName and
        // every field declared after shopLat, such as the pricing totals and the lists.
        return "CardShareholdersBean{" +
                "assetId='" + assetId + '\'' +
                ", name='" + name + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardTypeDict='" + cardTypeDict + '\'' +
                ", worth=" + worth +
                ", weekCount='" + weekCount + '\'' +
                ", monthCount='" + monthCount + '\'' +
                ", allCount=" + allCount +
                ", status='" + status + '\'' +
                ", statusDict='" + statusDict + '\'' +
                ", validityType='" + validityType + '\'' +
                ", validityTypeDict='" + validityTypeDict + '\'' +
                ", validityStartTime='" + validityStartTime + '\'' +
                ", validityEndTime='" + validityEndTime + '\'' +
                ", cardCover='" + cardCover + '\'' +
                ", assetIntroduce='" + assetIntroduce + '\'' +
                ", shopIcon='" + shopIcon + '\'' +
                ", shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopAddr='" + shopAddr + '\'' +
                ", phone='" + phone + '\'' +
                ", distance='" + distance + '\'' +
                ", shopLnt=" + shopLnt +
                ", shopLat=" + shopLat +
                '}';
    }
}
