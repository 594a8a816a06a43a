/*
 * Carries one payment account record: bank account details, status, instant-pay settings, merchant
 * profile, legal person and business licence data, and fee, settlement and signing settings. Every
 * field is private and has a plain getter. Every field except credential has a setter that stores
 * the argument as given, with no checks, parsing or defaults beyond Java's own. Code fields and
 * their Dict counterparts are separate values that the class never keeps in step, so a caller that
 * changes one must set the other itself. The class implements Serializable, so writing it also
 * writes the credential objects, whose type must then be serializable whenever they are non-null.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field here. No serialVersionUID is declared, so
 * the runtime computes one from the class shape, and adding or removing a field changes it, after
 * which previously serialized copies no longer read back.
 */
public class PaymentAccount2Bean implements Serializable {
    //账户信息
    private String fundId;
    private String type;//账户类型
    /**
     * Dict fields such as this one sit beside a code field of similar name, and nothing in the
     * class derives one from the other.
     */
    private String typeDict;
    private String accountName;//开户名称
    private String accountNo;//开户账号
    private String bankName;//开户银行
    private String bankCode;//银行编码
    private String bankBranch;//支行名称
    private String province;//省份
    private String city;//城市
    //状态
    private String status;
    private String statusDict;
    private String msg;
    //立即支付配置信息
    private String appFeeMode;//立即支付扣费模式
    private String appFeeModeDict;
    private String appPayType;//立即支付配置支付类型
    /**
     * This is a list, while appPayType beside it is a single String; the class does not relate the
     * list to that value.
     */
    private List<String> appPayTypeDict;

    //基础信息
    private String merchantNo;//商户编号
    private String orderNo;//订单编号
    private String orgNum;//组织编号
    private String email;// 邮箱
    private String linkman;// 联系人
    private String linkPhone;// 联系人手机号
    private String idType;//证件类型
    private String idTypeDict;//证件类型
    /**
     * Dates are kept as raw strings. The yyyy-mm-dd form is not enforced here, and the same holds
     * for the business licence dates.
     */
    private String idCardStartDate;//证件有效期起始时间 yyyy-mm-dd
    private String idCardEndDate;//证件有效期结束时间 yyyy-mm-dd
    /**
     * A primitive, so it reads false on a newly constructed object until setIdCardValidType is
     * called.
     */
    private boolean idCardValidType;//身份证是否长期有效
    private String showName;//商户名称
    private String address;//商户详细地址
    private String industryTypeCode;//业务代码
    private String merchantCategory;// 经营类目Id (品类Id)
    private String merchantCategoryDict;
    private String merchantType;//商户类型
    private String merchantTypeDict;

    private String regionCode;// 省级行政编码
    /**
     * Both region values are kept as single strings that are never split or checked here.
     */
    private String regionCodes;// 地级及县级行政编码
    //法人信息
    private String legalPerson;//法人姓名
    private String legalPersonID;//法人证件号码

    //营业证件信息
    private String businessLicense;// 营业执照号
    private String businessDateStart;//营业执照有效起始日期 yyyy-mm-dd
    private String businessDateLimit;//营业执照有效截止日期 yyyy-mm-dd

    /**
     * Amounts and ratios, like feeValue below, are Strings, so any numeric parsing, and its
     * failure on malformed text, happens in callers.
     */
    private String minFee;//最低手续费
    private String feePurpose;//交易手续费反馈对象
    private String feePurposeDict;
    private String settleBankType;//结算账户类型
    private String settleBankTypeDict;
    private String feeValue;//手续费比例

    /**
     * Follows the same list-versus-single-String pairing as appPayTypeDict and appPayType.
     */
    private List<String> payTypeDict;
    private String payType;

    private String productType;
    private String productTypeDict;


    /**
     * These two fields share a type but are independent: each getter returns only its own field,
     * and only credentials has a setter.
     */
    private PaymentAccountDataCredentialBean credentials;
    private PaymentAccountDataCredentialBean credential;

    private String settlementMode;//交易手续费结算方式
    private String settlementModeDict;//交易手续费结算方式
    private String settlementPeriod;
    private String settlementPeriodDict;
    private String signatureStatus;//创建协议状态
    private String signatureStatusDict;//创建协议状态
    private String signName;//创建协议签署主体
    private String wxApplyStatus;//微信申请状态
    private String wxApplyStatusDict;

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
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * bean.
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
     * With no setter, this value changes only through code that writes the field directly;
     * setCredentials does not touch it.
     */
    public PaymentAccountDataCredentialBean getCredential() {
        return credential;
    }

    /**
     * Returns the stored object itself, so edits made through it show in this bean.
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

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getMerchantCategory() {
        return merchantCategory;
    }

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
     * Returns the live list, as getAppPayTypeDict does.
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
     * For this boolean, the getter uses the is prefix; see the field for its default.
     */
    public boolean isIdCardValidType() {
        return idCardValidType;
    }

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
     * Keeps the caller's list reference rather than a copy, so the caller and this bean share one
     * list afterwards; passing null clears it.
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
     * Replaces only credentials; credential keeps its previous value.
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
     * Stores the text as given, with no check of its format or that it follows the start date.
     */
    public void setIdCardEndDate(String idCardEndDate) {
        this.idCardEndDate = idCardEndDate;
    }

    public void setIdCardStartDate(String idCardStartDate) {
        this.idCardStartDate = idCardStartDate;
    }

    /**
     * This is the only setter in the class that can make isIdCardValidType return true.
     */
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
     * Accepts any text, including values that are not numbers.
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
     * Stores the list reference as passed, like setAppPayTypeDict.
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

    /**
     * Updates only signatureStatus; signatureStatusDict and signName keep their old values.
     */
    public void setSignatureStatus(String signatureStatus) {
        this.signatureStatus = signatureStatus;
    }

    public void setSignatureStatusDict(String signatureStatusDict) {
        this.signatureStatusDict = signatureStatusDict;
    }

    /**
     * Changes status alone; statusDict and msg keep their old values until they are set
     * separately.
     */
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
     * Independent of wxApplyStatusDict, which has its own setter below.
     */
    public void setWxApplyStatus(String wxApplyStatus) {
        this.wxApplyStatus = wxApplyStatus;
    }

    /**
     * Like the other String setters, it accepts null and empty text unchanged.
     */
    public void setWxApplyStatusDict(String wxApplyStatusDict) {
        this.wxApplyStatusDict = wxApplyStatusDict;
    }
}
