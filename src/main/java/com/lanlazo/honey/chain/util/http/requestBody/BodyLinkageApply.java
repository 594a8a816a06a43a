/*
 * Request body that pairs a sponsor merchant asset id with an alliance merchant, that merchant's
 * asset id and ratio, a start time, an end time and a remark. Every value, including the ratio and
 * both times, is a string, so callers pass them already formatted. The class has setters only and
 * no getters.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

public class BodyLinkageApply {

    private String allianceMerchantAssetId;
    private String allianceMerchantId;
    private String allianceMerchantRatio;//商家比例
    private String endTime;
    private String remark;
    private String sponsorMerchantAssetId;
    private String startTime;

    public void setAllianceMerchantAssetId(String allianceMerchantAssetId) {
        this.allianceMerchantAssetId = allianceMerchantAssetId;
    }

    public void setAllianceMerchantId(String allianceMerchantId) {
        this.allianceMerchantId = allianceMerchantId;
    }

    public void setAllianceMerchantRatio(String allianceMerchantRatio) {
        this.allianceMerchantRatio = allianceMerchantRatio;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSponsorMerchantAssetId(String sponsorMerchantAssetId) {
        this.sponsorMerchantAssetId = sponsorMerchantAssetId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
