/*
 * Holds one payment account record as flat fields, with a getter for every field and a setter for
 * every field except credential. Accessors pass stored references straight through: nothing is
 * validated, parsed, copied or derived, and changing one field never updates another. The
 * exception is credential. It is kept as an untyped Object and turned into a
 * PaymentAccountDataCredentialBean on each read by a Gson serialize-then-parse round trip, while
 * credentials is a separate typed slot read back as stored. Java serialization of an instance
 * works only when every value it references is serializable.
 */
package com.lanlazo.honey.chain.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java serialization computes one from the class structure, so
 * adding, removing or retyping any field changes it and byte streams written before such a change
 * fail to deserialize.
 */
public class PaymentAccount3Bean implements Serializable {
    /**
     * Many fields come in pairs, such as wxApplyStatus and wxApplyStatusDict or status and
     * statusDict; each half is stored on its own, so a caller that updates one must set the other
     * too if they have to agree.
     */
    private String wxApplyStatusDict;
    private String wxApplyStatus;
    private String accountName;
    private String msg;
    private String merchantNo;
    private String orderNo;
    private String status;
    private String statusDict;
    private String signatureStatus;
    private String signatureStatusDict;
    private String fundId;
    //账户信息
    private String accountNo;
    private String bankName;
    private String appFeeMode;
    private String appFeeModeDict;
    private String payType;
    /**
     * Unlike payType, this is a list of Strings; it stays null until setPayTypeDict runs, and
     * because the setter keeps the caller's list itself, later edits to that list show through
     * this bean.
     */
    private List<String> payTypeDict;
    private String appPayType;
    /**
     * Follows the same rules as payTypeDict: null until set and held by reference, never copied.
     */
    private List<String> appPayTypeDict;
    private String linkPhone;
    private String signName;
    private String showName;
    private String type;
    private String typeDict;
    private String merchantType;
    private String merchantTypeDict;
    private String linkman;
    private String orgNum;
    private String productType;
    private String productTypeDict;
    private String merchantCategoryDict;
    private String industryTypeCode;
    private String address;
    private String province;
    private String city;
    private String bankBranch;
    /**
     * Business and ID card dates are raw text here; no format is enforced, so comparing
     * businessDateStart with businessDateLimit or checking expiry needs parsing by the caller
     * first.
     */
    private String businessDateStart;
    private String businessDateLimit;
    private String bankCode;
    private String legalPerson;
    private String legalPersonID;
    /**
     * Fee amounts, like minFee below, are Strings with no numeric check, range or scale;
     * arithmetic needs an explicit conversion such as new BigDecimal(feeValue), which throws
     * NumberFormatException on non-numeric text such as letters.
     */
    private String feeValue;
    private String feePurpose;
    private String feePurposeDict;
    //收款结算
    private String settlementModeDict;
    private String settlementMode;
    private String settlementPeriodDict;
    private String settlementPeriod;

    // Kept untyped; converted to a bean on access
    private Object credential;

    /**
     * A second, typed credential slot with its own setter and getter; getCredential never reads it
     * and nothing copies between the two, so credential and credentials can hold different data or
     * one can be null.
     */
    private PaymentAccountDataCredentialBean credentials;

    private String businessLicense;
    private String idTypeDict;
    private String idType;
    private String idCardStartDate;
    private String idCardEndDate;
    private String merchantCategory;

    private String settleBankType;
    private String settleBankTypeDict;
    private String regionCode;
    /**
     * regionCodes is a single String separate from regionCode; nothing here splits it or checks it
     * against regionCode.
     */
    private String regionCodes;
    private String email;
    private String minFee;

    private String linkManId;
    /**
     * As a primitive boolean this reads false until set and cannot express an unknown state; when
     * Gson fills the bean, a missing or null JSON entry leaves it false.
     */
    private boolean idCardValidType;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAddress() {
        return address;
    }

    public String getAppFeeMode() {
        return appFeeMode;
    }

    public String getAppFeeModeDict() {
        return appFeeModeDict;
    }

    public String getAppPayType() {
        return appPayType;
    }

    /**
     * Returns the stored list itself, or null if none was set, so adding or removing entries
     * through the result changes this bean.
     */
    public List<String> getAppPayTypeDict() {
        return appPayTypeDict;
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

    public String getCity() {
        return city;
    }

    /**
     * Builds a fresh PaymentAccountDataCredentialBean on every call by writing credential out as
     * JSON and parsing that text back as the bean type. When credential holds a map, as Gson
     * produces for an Object field parsed from a JSON object, toJson gives that object's text and
     * fromJson copies each key into the bean field of the same name, dropping keys with no
     * matching field. Edits to the returned bean never reach credential, and two calls return
     * different instances.
     */
    public PaymentAccountDataCredentialBean getCredential() {
        // A new Gson instance is built per call, so no converter state is shared between calls or
        // threads.
        Gson gson = new Gson();
        // For a null credential Gson writes the JSON literal null, which the next line turns back
        // into a null result instead of an exception.
        String credentialJson = gson.toJson(credential);
        // If credential holds something that is not a JSON object, such as a String or a number,
        // parsing into the bean type fails with Gson's JsonSyntaxException.
        return gson.fromJson(credentialJson, PaymentAccountDataCredentialBean.class);
    }

    /**
     * Returns the held reference without conversion, so changes to the result alter this bean; it
     * is null until setCredentials runs.
     */
    public PaymentAccountDataCredentialBean getCredentials() {
        return credentials;
    }

    public String getEmail() {
        return email;
    }

    public String getFeePurpose() {
        return feePurpose;
    }

    public String getFeePurposeDict() {
        return feePurposeDict;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public String getFundId() {
        return fundId;
    }

    public String getIdCardEndDate() {
        return idCardEndDate;
    }

    public String getIdCardStartDate() {
        return idCardStartDate;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdTypeDict() {
        return idTypeDict;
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
    //商户类别
    public String getMerchantCategoryDict() {
        return merchantCategoryDict;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getMerchantTypeDict() {
        return merchantTypeDict;
    }

    public String getMinFee() {
        return minFee;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Hands back the same list setPayTypeDict stored, not a copy, or null if unset.
     */
    public List<String> getPayTypeDict() {
        return payTypeDict;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductTypeDict() {
        return productTypeDict;
    }

    public String getProvince() {
        return province;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionCodes() {
        return regionCodes;
    }

    public String getSettleBankType() {
        return settleBankType;
    }

    public String getSettleBankTypeDict() {
        return settleBankTypeDict;
    }

    public String getSettlementMode() {
        return settlementMode;
    }

    public String getSettlementModeDict() {
        return settlementModeDict;
    }

    public String getSettlementPeriod() {
        return settlementPeriod;
    }

    public String getSettlementPeriodDict() {
        return settlementPeriodDict;
    }

    public String getShowName() {
        return showName;
    }

    public String getSignName() {
        return signName;
    }

    public String getSignatureStatus() {
        return signatureStatus;
    }

    public String getSignatureStatusDict() {
        return signatureStatusDict;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public String getType() {
        return type;
    }

    public String getTypeDict() {
        return typeDict;
    }

    public String getWxApplyStatus() {
        return wxApplyStatus;
    }

    public String getWxApplyStatusDict() {
        return wxApplyStatusDict;
    }

    /**
     * The is prefix follows the JavaBeans rule for primitive boolean properties, which is how
     * introspection-based tools find this property.
     */
    public boolean isIdCardValidType() {
        return idCardValidType;
    }

    /**
     * Each setter from here on assigns its argument as given, null included, without trimming or
     * validation; format rules belong to the caller.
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

    public void setAppFeeMode(String appFeeMode) {
        this.appFeeMode = appFeeMode;
    }

    public void setAppFeeModeDict(String appFeeModeDict) {
        this.appFeeModeDict = appFeeModeDict;
    }

    public void setAppPayType(String appPayType) {
        this.appPayType = appPayType;
    }

    /**
     * Keeps the caller's list by reference; pass a copy if the caller will go on modifying its own
     * list.
     */
    public void setAppPayTypeDict(List<String> appPayTypeDict) {
        this.appPayTypeDict = appPayTypeDict;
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

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Sets credentials only. credential is private and assigned nowhere in this class, so its
     * value comes only from reflection-based filling such as Gson or Java deserialization.
     */
    public void setCredentials(PaymentAccountDataCredentialBean credentials) {
        this.credentials = credentials;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeePurpose(String feePurpose) {
        this.feePurpose = feePurpose;
    }

    public void setFeePurposeDict(String feePurposeDict) {
        this.feePurposeDict = feePurposeDict;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    /**
     * Stored as given; no check confirms the end date falls after idCardStartDate or agrees with
     * idCardValidType.
     */
    public void setIdCardEndDate(String idCardEndDate) {
        this.idCardEndDate = idCardEndDate;
    }

    public void setIdCardStartDate(String idCardStartDate) {
        this.idCardStartDate = idCardStartDate;
    }

    public void setIdCardValidType(boolean idCardValidType) {
        this.idCardValidType = idCardValidType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdTypeDict(String idTypeDict) {
        this.idTypeDict = idTypeDict;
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

    public void setMerchantCategoryDict(String merchantCategoryDict) {
        this.merchantCategoryDict = merchantCategoryDict;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMerchantTypeDict(String merchantTypeDict) {
        this.merchantTypeDict = merchantTypeDict;
    }

    /**
     * minFee is kept independently of feeValue; no rule here relates the two.
     */
    public void setMinFee(String minFee) {
        this.minFee = minFee;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Same by-reference storage as setAppPayTypeDict; passing null clears the list field.
     */
    public void setPayTypeDict(List<String> payTypeDict) {
        this.payTypeDict = payTypeDict;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductTypeDict(String productTypeDict) {
        this.productTypeDict = productTypeDict;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionCodes(String regionCodes) {
        this.regionCodes = regionCodes;
    }

    public void setSettleBankType(String settleBankType) {
        this.settleBankType = settleBankType;
    }

    public void setSettleBankTypeDict(String settleBankTypeDict) {
        this.settleBankTypeDict = settleBankTypeDict;
    }

    public void setSettlementMode(String settlementMode) {
        this.settlementMode = settlementMode;
    }

    public void setSettlementModeDict(String settlementModeDict) {
        this.settlementModeDict = settlementModeDict;
    }

    public void setSettlementPeriod(String settlementPeriod) {
        this.settlementPeriod = settlementPeriod;
    }

    public void setSettlementPeriodDict(String settlementPeriodDict) {
        this.settlementPeriodDict = settlementPeriodDict;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setSignatureStatus(String signatureStatus) {
        this.signatureStatus = signatureStatus;
    }

    public void setSignatureStatusDict(String signatureStatusDict) {
        this.signatureStatusDict = signatureStatusDict;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDict(String statusDict) {
        this.statusDict = statusDict;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeDict(String typeDict) {
        this.typeDict = typeDict;
    }

    /**
     * Sets wxApplyStatus alone; wxApplyStatusDict keeps its old value until setWxApplyStatusDict
     * is called.
     */
    public void setWxApplyStatus(String wxApplyStatus) {
        this.wxApplyStatus = wxApplyStatus;
    }

    public void setWxApplyStatusDict(String wxApplyStatusDict) {
        this.wxApplyStatusDict = wxApplyStatusDict;
    }
}
