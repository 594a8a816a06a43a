/*
 * Carries the source values chosen for a merchant's payment account: seven fields ending in Src,
 * plus an area name, an order number and a merchant number. The no-argument constructor sets all
 * ten to empty strings, so a new bean returns "" from every getter until a setter replaces it.
 * Setters store their argument as given, including null. The class is Serializable and has a
 * toString for logging.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class PaymentAccountDataSrcBean implements Serializable {
    private String merchantTypeSrc;
    private String merchantCategorySrc;
    private String industryTypeCodeSrc;
    private String settleBankTypeSrc;
    private String settlementPeriodSrc;
    private String settlementModeSrc;
    private String idTypeSrc;
    private String areaName;
    private String orderNo;
    private String merchantNo;

    /**
     * These explicit empty-string assignments do the job that field initializers do in the
     * credential bean. Any field added later needs its own line here, or it will start as null.
     */
    public PaymentAccountDataSrcBean() {
        this.merchantTypeSrc = "";
        this.merchantCategorySrc = "";
        this.industryTypeCodeSrc = "";
        this.settleBankTypeSrc = "";
        this.settlementPeriodSrc = "";
        this.settlementModeSrc = "";
        this.idTypeSrc = "";
        this.areaName = "";
        this.orderNo = "";
        this.merchantNo = "";
    }

    public String getAreaName() {
        return areaName;
    }

    public String getIdTypeSrc() {
        return idTypeSrc;
    }

    public String getIndustryTypeCodeSrc() {
        return industryTypeCodeSrc;
    }

    public String getMerchantCategorySrc() {
        return merchantCategorySrc;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getMerchantTypeSrc() {
        return merchantTypeSrc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSettleBankTypeSrc() {
        return settleBankTypeSrc;
    }

    public String getSettlementModeSrc() {
        return settlementModeSrc;
    }

    public String getSettlementPeriodSrc() {
        return settlementPeriodSrc;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setIdTypeSrc(String idTypeSrc) {
        this.idTypeSrc = idTypeSrc;
    }

    public void setIndustryTypeCodeSrc(String industryTypeCodeSrc) {
        this.industryTypeCodeSrc = industryTypeCodeSrc;
    }

    public void setMerchantCategorySrc(String merchantCategorySrc) {
        this.merchantCategorySrc = merchantCategorySrc;
    }

    /**
     * orderNo and merchantNo are read and written like the other fields, but toString does not
     * include them.
     */
    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setMerchantTypeSrc(String merchantTypeSrc) {
        this.merchantTypeSrc = merchantTypeSrc;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSettleBankTypeSrc(String settleBankTypeSrc) {
        this.settleBankTypeSrc = settleBankTypeSrc;
    }

    public void setSettlementModeSrc(String settlementModeSrc) {
        this.settlementModeSrc = settlementModeSrc;
    }

    public void setSettlementPeriodSrc(String settlementPeriodSrc) {
        this.settlementPeriodSrc = settlementPeriodSrc;
    }

    @Override
    public String toString() {
        // Prints the seven Src fields and areaName in declaration order. orderNo and merchantNo do
        // not appear, so log output alone cannot show which order or merchant a bean belongs to.
        return "PaymentAccountDataSrcBean{" +
                "merchantTypeSrc='" + merchantTypeSrc + '\'' +
                ", merchantCategorySrc='" + merchantCategorySrc + '\'' +
                ", industryTypeCodeSrc='" + industryTypeCodeSrc + '\'' +
                ", settleBankTypeSrc='" + settleBankTypeSrc + '\'' +
                ", settlementPeriodSrc='" + settlementPeriodSrc + '\'' +
                ", settlementModeSrc='" + settlementModeSrc + '\'' +
                ", idTypeSrc='" + idTypeSrc + '\'' +
                ", areaName='" + areaName + '\'' +
                '}';
    }
}
