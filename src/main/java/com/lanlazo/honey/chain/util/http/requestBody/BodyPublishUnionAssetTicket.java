/*
 * Holds the parameters for issuing a union ticket: clearing rule and time types, guarantee type,
 * image URLs, introduction, issue total, name, pay money, send and use types, counts, validity
 * range, worth and the list of union merchants. Every scalar is a string and every field has a
 * getter. BodyModifyUnionAssetTicket extends this class and copies an instance through a
 * GsonHelper JSON round trip before it attaches an id.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;

import java.util.ArrayList;
import java.util.List;

// 联盟发行卡券参数
public class BodyPublishUnionAssetTicket {

    private String clearingRuleType;
    private String clearingTimeType;
    private String guaranteeType;
    private List<String> imgList;
    private String introduce;
    private String issueTotal;
    private String name;
    private String payMoney;
    private String sendType;
    private String useCount;
    private String useType;
    private String userLimitCount;
    private String validityEndTime;
    private String validityStartTime;
    private String worth;
    /**
     * Starts as an empty list, so getUnionMerchantList can be added to without a setter call.
     * setUnionMerchantList replaces the list, and passing null makes the getter return null.
     */
    private List<UnionMerchantBean> unionMerchantList = new ArrayList<>();

    /**
     * Calls equals on guaranteeType, so it throws NullPointerException until setGuaranteeType has
     * run. A value of "1" returns true and any other value returns false.
     */
    public boolean isGuaranteed() {
        return guaranteeType.equals("1");
    }

    public String getClearingRuleType() {
        return clearingRuleType;
    }

    public String getClearingTimeType() {
        return clearingTimeType;
    }

    public String getGuaranteeType() {
        return guaranteeType;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIssueTotal() {
        return issueTotal;
    }

    public String getName() {
        return name;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getSendType() {
        return sendType;
    }

    public List<UnionMerchantBean> getUnionMerchantList() {
        return unionMerchantList;
    }

    public String getUseCount() {
        return useCount;
    }

    public String getUseType() {
        return useType;
    }

    public String getUserLimitCount() {
        return userLimitCount;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public String getWorth() {
        return worth;
    }

    public void setClearingRuleType(String clearingRuleType) {
        this.clearingRuleType = clearingRuleType;
    }

    public void setClearingTimeType(String clearingTimeType) {
        this.clearingTimeType = clearingTimeType;
    }

    public void setGuaranteeType(String guaranteeType) {
        this.guaranteeType = guaranteeType;
    }

    /**
     * Fills imgList even though the method is named setImages. The old list is cleared and
     * dropped, and null leaves imgList null. Otherwise beans with URLs u1 and u2 give [u1, u2],
     * and an empty argument gives an empty list.
     */
    public void setImages(List<FileUploadBean> images) {
        if (this.imgList != null) {
            this.imgList.clear();
            this.imgList = null;
        }
        if (images == null) {
            return;
        }

        this.imgList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            this.imgList.add(images.get(i).getUrl());
        }
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIssueTotal(String issueTotal) {
        this.issueTotal = issueTotal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public void setUnionMerchantList(List<UnionMerchantBean> unionMerchantList) {
        this.unionMerchantList = unionMerchantList;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public void setUserLimitCount(String userLimitCount) {
        this.userLimitCount = userLimitCount;
    }

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public void setValidityStartTime(String validityStartTime) {
        this.validityStartTime = validityStartTime;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }
}
