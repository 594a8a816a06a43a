/*
 * Holds one merchant payment-account application: merchant identity, legal person, location codes,
 * contact details, settlement bank account, identity-card and business dates, and one nested
 * credential object. Each field has a plain getter and setter, with no validation and no logic
 * linking one field to another. The no-argument constructor sets every String field to the empty
 * string and the id-card flag to true, so a new instance returns "" rather than null from its
 * String getters. The credential stays null until setCredential is called. Setters store whatever
 * they receive, null included, so the non-null starting state lasts only until a caller overwrites
 * a field.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is declared, so two instances holding identical values are equal only if
 * they are the same object, as inherited from Object.
 */
public class PaymentAccountDataBean implements Serializable {
    /**
     * Starts as "" from the constructor and, like every String field here, is stored and returned
     * exactly as given, with no trimming, case change or format check.
     */
    private String type;

    private String signName;
    private String merchantType;
    private String merchantCategory;
    private String showName;
    private String legalPerson;
    private String legalPersonID;
    private String orgNum;
    private String businessLicense;
    /**
     * Province, city and region are three independent strings; nothing here checks that the region
     * belongs to the city or the city to the province, so callers must keep the three consistent
     * themselves.
     */
    private String provinceCode;
    private String cityCode;
    private String regionCode;
    private String industryTypeCode;
    private String address;
    private String linkman;
    private String linkPhone;
    private String linkManId;
    private String email;
    /**
     * The bank fields are not tied together: setting bankCode does not fill bankName or
     * bankBranch, and settleBankType is not checked against the account number, so each must be
     * set on its own.
     */
    private String bankCode;
    private String accountName;
    private String accountNo;
    private String bankName;
    private String bankBranch;
    private String settleBankType;
    private String settlementPeriod;
    private String settlementMode;

    /**
     * Identity-card type and dates are raw strings, so any text format is accepted and nothing
     * enforces that the start date comes before the end date.
     */
    private String idType;
    private String idCardStartDate;
    private String idCardEndDate;
    /**
     * A primitive boolean, so unlike the String fields it can never be null; the initializer
     * already makes it true and the constructor sets true again, so both give the same starting
     * value.
     */
    private boolean idCardValidType = true;

    /**
     * Business dates follow the same rule as the identity-card dates: kept verbatim as text, with
     * no parsing and no ordering check between start and limit.
     */
    private String businessDateStart;
    private String businessDateLimit;
    /**
     * This is the one field the constructor leaves alone, so it is null on a new instance. Java
     * serialization of this bean succeeds only if a non-null credential is itself Serializable;
     * otherwise writeObject throws NotSerializableException.
     */
    private PaymentAccountDataCredentialBean credential;

    /**
     * Fills each String field with "" so a fresh bean never hands back null for text. For example,
     * new PaymentAccountDataBean().getEmail() returns "" while getCredential() returns null.
     * Dropping these assignments would make every String getter return null until its setter had
     * run.
     */
    public PaymentAccountDataBean() {
        this.type = "";
        this.signName = "";
        this.merchantType = "";
        this.merchantCategory = "";
        this.showName = "";
        this.legalPerson = "";
        this.legalPersonID = "";
        this.orgNum = "";
        this.businessLicense = "";
        this.provinceCode = "";
        this.cityCode = "";
        this.regionCode = "";
        this.industryTypeCode = "";
        this.address = "";
        this.linkman = "";
        this.linkPhone = "";
        this.linkManId = "";
        this.email = "";
        this.bankCode = "";
        this.accountName = "";
        this.accountNo = "";
        this.bankName = "";
        this.bankBranch = "";
        this.settleBankType = "";
        this.settlementPeriod = "";
        this.settlementMode = "";
        this.idType = "";
        this.idCardStartDate = "";
        this.idCardEndDate = "";
        this.idCardValidType = true;
        this.businessDateStart = "";
        this.businessDateLimit = "";
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAddress() {
        return address;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBusinessDateLimit() {
        return businessDateLimit;
    }

    public String getBusinessDateStart() {
        return businessDateStart;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object are visible
     * through this bean as well.
     */
    public PaymentAccountDataCredentialBean getCredential() {
        return credential;
    }

    public String getEmail() {
        return email;
    }

    public String getIdCardEndDate() {
        return idCardEndDate;
    }

    public String getIdCardStartDate() {
        return idCardStartDate;
    }

    /**
     * Returns the flag as a primitive. It stays true unless setIdCardValidType(false) has been
     * called.
     */
    public boolean getIdCardValidType() {
        return idCardValidType;
    }

    public String getIdType() {
        return idType;
    }

    public String getIndustryTypeCode() {
        return industryTypeCode;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getLegalPersonID() {
        return legalPersonID;
    }

    public String getLinkManId() {
        return linkManId;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getMerchantCategory() {
        return merchantCategory;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getSettleBankType() {
        return settleBankType;
    }

    public String getSettlementMode() {
        return settlementMode;
    }

    public String getSettlementPeriod() {
        return settlementPeriod;
    }

    public String getShowName() {
        return showName;
    }

    public String getSignName() {
        return signName;
    }

    public String getType() {
        return type;
    }

    /**
     * Like every setter in this class, stores the argument unchanged; passing null replaces the ""
     * default, and getAccountName then returns null.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBusinessDateLimit(String businessDateLimit) {
        this.businessDateLimit = businessDateLimit;
    }

    public void setBusinessDateStart(String businessDateStart) {
        this.businessDateStart = businessDateStart;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Keeps the caller's object rather than a copy, so later edits to that object also show
     * through getCredential and toString.
     */
    public void setCredential(PaymentAccountDataCredentialBean credential) {
        this.credential = credential;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdCardEndDate(String idCardEndDate) {
        this.idCardEndDate = idCardEndDate;
    }

    public void setIdCardStartDate(String idCardStartDate) {
        this.idCardStartDate = idCardStartDate;
    }

    /**
     * The only setter taking a primitive, so it cannot make its field null.
     */
    public void setIdCardValidType(boolean idCardValidType) {
        this.idCardValidType = idCardValidType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIndustryTypeCode(String industryTypeCode) {
        this.industryTypeCode = industryTypeCode;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLegalPersonID(String legalPersonID) {
        this.legalPersonID = legalPersonID;
    }

    public void setLinkManId(String linkManId) {
        this.linkManId = linkManId;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setMerchantCategory(String merchantCategory) {
        this.merchantCategory = merchantCategory;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setSettleBankType(String settleBankType) {
        this.settleBankType = settleBankType;
    }

    public void setSettlementMode(String settlementMode) {
        this.settlementMode = settlementMode;
    }

    public void setSettlementPeriod(String settlementPeriod) {
        this.settlementPeriod = settlementPeriod;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty field prints as '' and a null
        // one as 'null'. Credential is appended without quotes by string concatenation, which uses
        // its toString or prints null when it is unset.
        return "PaymentAccountDataBean{" +
                "type='" + type + '\'' +
                ", signName='" + signName + '\'' +
                ", merchantType='" + merchantType + '\'' +
                ", merchantCategory='" + merchantCategory + '\'' +
                ", showName='" + showName + '\'' +
                ", legalPerson='" + legalPerson + '\'' +
                ", legalPersonID='" + legalPersonID + '\'' +
                ", orgNum='" + orgNum + '\'' +
                ", businessLicense='" + businessLicense + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", regionCode='" + regionCode + '\'' +
                ", industryTypeCode='" + industryTypeCode + '\'' +
                ", address='" + address + '\'' +
                ", linkman='" + linkman + '\'' +
                ", linkPhone='" + linkPhone + '\'' +
                ", email='" + email + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankBranch='" + bankBranch + '\'' +
                ", settleBankType='" + settleBankType + '\'' +
                ", settlementPeriod='" + settlementPeriod + '\'' +
                ", settlementMode='" + settlementMode + '\'' +
                ", idType='" + idType + '\'' +
                ", idCardStartDate='" + idCardStartDate + '\'' +
                ", idCardEndDate='" + idCardEndDate + '\'' +
                ", businessDateStart='" + businessDateStart + '\'' +
                ", businessDateLimit='" + businessDateLimit + '\'' +
                ", credential=" + credential +
                '}';
    }
}
