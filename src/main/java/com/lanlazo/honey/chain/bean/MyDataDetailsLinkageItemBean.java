/*
 * Holds one linkage record between a sponsor merchant and an alliance merchant, each side with an
 * asset id, name, type and BigDecimal worth, plus status, apply status, ratio, proportion, remark
 * and time fields. Every member is a read-only getter, and only getEndTime and getShopIcon reshape
 * their field for display.
 */
package com.lanlazo.honey.chain.bean;

import java.math.BigDecimal;

/**
 * description：联动关系
 */
public class MyDataDetailsLinkageItemBean {

    private String allianceMerchantAssetId;
    private String allianceMerchantAssetName;
    private String allianceMerchantAssetType;
    private String allianceMerchantId;
    private String allianceMerchantName;
    private BigDecimal allianceMerchantWorth;
    private String applyStatus;
    private String endTime;
    private String startTime;
    private String proportion;
    private String ratio;
    private String remark;
    private String shopIcon;
    private String sponsorMerchantAssetId;
    private String sponsorMerchantAssetName;
    private String sponsorMerchantAssetType;
    private String sponsorMerchantId;
    private String sponsorMerchantName;
    private BigDecimal sponsorMerchantWorth;
    private String status;
    private String stopMerchantId;

    public String getAllianceMerchantAssetId() {
        return allianceMerchantAssetId;
    }

    public String getAllianceMerchantAssetName() {
        return allianceMerchantAssetName;
    }

    public String getAllianceMerchantAssetType() {
        return allianceMerchantAssetType;
    }

    public String getAllianceMerchantId() {
        return allianceMerchantId;
    }

    public String getAllianceMerchantName() {
        return allianceMerchantName;
    }

    public BigDecimal getAllianceMerchantWorth() {
        return allianceMerchantWorth;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    // Unless the full value is asked for, only the first 10 characters (the date) are returned
    public String getEndTime(boolean notShort) {
        // A null endTime, or one of 10 characters or fewer, is returned as is; a 19-character
        // date-time string comes back whole when notShort is true and as its first 10 characters
        // when it is false.
        return !notShort && endTime != null && endTime.length() > 10 ? endTime.substring(0, 10) : endTime;
    }

    public String getProportion() {
        return proportion;
    }

    public String getRatio() {
        return ratio;
    }

    public String getRemark() {
        return remark;
    }

    public String getShopIcon() {
        // Concatenates a fixed host base with the stored icon path; no getter returns the raw
        // field.
        return "https://www.app-host.example/" + shopIcon;
    }

    public String getSponsorMerchantAssetId() {
        return sponsorMerchantAssetId;
    }

    public String getSponsorMerchantAssetName() {
        return sponsorMerchantAssetName;
    }

    public String getSponsorMerchantAssetType() {
        return sponsorMerchantAssetType;
    }

    public String getSponsorMerchantId() {
        return sponsorMerchantId;
    }

    public String getSponsorMerchantName() {
        return sponsorMerchantName;
    }

    public BigDecimal getSponsorMerchantWorth() {
        return sponsorMerchantWorth;
    }

    public String getStatus() {
        return status;
    }

    public String getStopMerchantId() {
        return stopMerchantId;
    }
}
