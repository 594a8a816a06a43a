/*
 * Holds the fullest form of merchant onboarding data: the legal person and actual controller with
 * their identity cards, the settlement bank account, the business licence, the shop profile and
 * category, unionId and openId, location, and the review and deposit states, all as mutable
 * fields. Apart from plain getters and setters, the only logic derives two values from
 * merchantType. getType turns an empty value into "", and getTypeName maps the two known codes to
 * fixed display labels. No constructor is declared, so every field, including both Integer status
 * fields, starts null until its setter runs. toString renders the stored fields as name='value'
 * pairs.
 */
package com.lanlazo.honey.chain.bean;

import com.xuexiang.xutil.common.ObjectUtils;

import java.io.Serializable;

/**
 * Serializable, and each field is a String or an Integer, both Serializable, so Java serialization
 * of an instance never reaches a non-serializable field.
 */
public class PaymentAccountDataBeanV3 implements Serializable {
    private String id;
    private String legalPerson;
    private String legalPersonId;
    private String bankName;
    private String accountName;
    /**
     * settleName sits beside accountName, but neither getter falls back to the other; each returns
     * only what was set on it, or null.
     */
    private String settleName;
    private String accountNo;
    private String settleBankType;

    private String frontOfIdCard;//法人身份证人像面
    private String backOfIdCard;//法人身份证国徽面
    private String bankCard;//银行卡图片
    private String bankCardBack;//银行卡背面
    /**
     * The bank-card fields are independent strings; setting the front picture does not require the
     * back one or the reserved phone number, so completeness must be checked by the caller.
     */
    private String bankMobile;//银行卡预留手机号码

    private String shopTopImg;//头像

    /**
     * Both date fields are raw strings set separately; nothing here orders the end after the start
     * or checks their format.
     */
    private String businessLicenseEndDate;//营业执照有效期结束时间/法人身份证有效期结束时间
    private String businessLicenseStartDate;//营业执照有效期开始时间/法人身份证有效期开始时间

    private String legalPersonPhone;//法人手机号码
    private String permitForBankAccount;//开户许可证
    /**
     * Integer, so an unset status is null, and unboxing it to int before it is set throws
     * NullPointerException; depositStatus below behaves the same way.
     */
    private Integer reviewStatus;// 资料审核状态
    /**
     * fee, like superviseRatio further down, is a String, so no numeric format, rounding or range
     * is enforced by this bean.
     */
    private String fee;
    private String authorization;
    private String qrCodeNo;

    private String phone;
    private String merchantName;
    /**
     * The raw code that both getType and getTypeName read. It is the only field with derived
     * accessors, so changing how it is stored changes both results.
     */
    private String merchantType;
    private String businessLicenseNumber;
    private String address;
    private String businessLicenseImg;

    private String shopName;

    /**
     * unionId, openId and name are stored independently; this bean neither links them to id or
     * merchantId nor checks that they match.
     */
    private String unionId;
    private String openId;
    private String name;
    private String shopTypeParent;
    /**
     * shopTypeParent, shopType and shopTypeName are separate strings; setting the code does not
     * fill the name, so the two can disagree unless the caller sets both.
     */
    private String shopType;
    private String shopTypeName;
    /**
     * A String rather than a boolean, so this bean does not interpret it; callers decide which
     * text counts as skipping.
     */
    private String isSkip;
    private String introduce;//个人商户简介

    /**
     * Registered capital is held as text, not as a number, so no arithmetic or comparison happens
     * here.
     */
    private String registeredFund;//注册资金
    private String legalPersonIdCardValidDate;//法人身份证有效期
    /**
     * The actual-controller fields are separate from the legal-person fields; nothing copies one
     * group into the other, so each must be filled on its own.
     */
    private String fundLegalPerson;//实际控制人
    private String fundLegalPersonId;//实际控制人身份证号
    private String fundLPersonIdCardValidDate;//控制人身份证有效期
    private String fundFrontOfIdCard;//实际控制人身份证正面
    private String fundBackOfIdCard;//实际控制人身份证反面

    /**
     * Province and city are free strings with no check that the city lies in the province.
     */
    private String province;
    private String city;

    private String superviseRatio;// 监管费率
    private String referrer;// 推荐人

    private String depositRemark;//保证金审核拒绝原因
    private Integer depositStatus;//保证金审核状态

    /**
     * merchantId is kept apart from id, and neither is derived from the other here.
     */
    private String merchantId;// 商家编号
    private String watermarkBusinessLicenseImg;// 营业执照水印

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAddress() {
        return address;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getBackOfIdCard() {
        return backOfIdCard;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBankCardBack() {
        return bankCardBack;
    }

    public String getBankMobile() {
        return bankMobile;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBusinessLicenseEndDate() {
        return businessLicenseEndDate;
    }

    public String getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public String getBusinessLicenseStartDate() {
        return businessLicenseStartDate;
    }

    public String getCity() {
        return city;
    }

    public String getDepositRemark() {
        return depositRemark;
    }

    public Integer getDepositStatus() {
        return depositStatus;
    }

    public String getFee() {
        return fee;
    }

    public String getFrontOfIdCard() {
        return frontOfIdCard;
    }

    public String getFundBackOfIdCard() {
        return fundBackOfIdCard;
    }

    public String getFundFrontOfIdCard() {
        return fundFrontOfIdCard;
    }

    public String getFundLPersonIdCardValidDate() {
        return fundLPersonIdCardValidDate;
    }

    public String getFundLegalPerson() {
        return fundLegalPerson;
    }

    public String getFundLegalPersonId() {
        return fundLegalPersonId;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsSkip() {
        return isSkip;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getLegalPersonId() {
        return legalPersonId;
    }

    public String getLegalPersonIdCardValidDate() {
        return legalPersonIdCardValidDate;
    }

    public String getLegalPersonPhone() {
        return legalPersonPhone;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPermitForBankAccount() {
        return permitForBankAccount;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getQrCodeNo() {
        return qrCodeNo;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getRegisteredFund() {
        return registeredFund;
    }

    public Integer getReviewStatus() {
        return reviewStatus;
    }

    public String getSettleBankType() {
        return settleBankType;
    }

    public String getSettleName() {
        return settleName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopTopImg() {
        return shopTopImg;
    }

    public String getShopType() {
        return shopType;
    }

    public String getShopTypeName() {
        return shopTypeName;
    }

    public String getShopTypeParent() {
        return shopTypeParent;
    }

    public String getSuperviseRatio() {
        return superviseRatio;
    }

    /**
     * Returns merchantType unchanged when ObjectUtils.isNotEmpty(merchantType) holds, and the empty string otherwise.
     * setMerchantType is the only way to change the result. It is not a stored field, so toString
     * shows merchantType, not this value.
     */
    public String getType() {
        if (ObjectUtils.isNotEmpty(merchantType)) {
            return merchantType;
        }
        // Returning "" rather than null lets callers concatenate or compare the result without a
        // null check.
        return "";
    }

    /**
     * Only the exact strings "1" and "2" map to the two fixed labels. Every other value yields the
     * empty string, including one that ObjectUtils.isNotEmpty accepts. For example, "2" gives the second label, while
     * "3", "01" or " 1" give "". A new merchant type code needs a branch here, or it displays as
     * blank.
     */
    public String getTypeName() {
        // The equals calls below run only after this isNotEmpty check passes, and they are invoked
        // on merchantType itself.
        if (ObjectUtils.isNotEmpty(merchantType)) {
            // The two checks are mutually exclusive, so their order does not change the result; a
            // further code would go in as another if before the final return.
            if (merchantType.equals("1")) {
                return "企业法人";
            }
            if (merchantType.equals("2")) {
                return "个体商户";
            }
        }
        return "";
    }

    public String getUnionId() {
        return unionId;
    }

    public String getWatermarkBusinessLicenseImg() {
        return watermarkBusinessLicenseImg;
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

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setBackOfIdCard(String backOfIdCard) {
        this.backOfIdCard = backOfIdCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBankCardBack(String bankCardBack) {
        this.bankCardBack = bankCardBack;
    }

    public void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBusinessLicenseEndDate(String businessLicenseEndDate) {
        this.businessLicenseEndDate = businessLicenseEndDate;
    }

    public void setBusinessLicenseImg(String businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public void setBusinessLicenseStartDate(String businessLicenseStartDate) {
        this.businessLicenseStartDate = businessLicenseStartDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDepositRemark(String depositRemark) {
        this.depositRemark = depositRemark;
    }

    public void setDepositStatus(Integer depositStatus) {
        this.depositStatus = depositStatus;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFrontOfIdCard(String frontOfIdCard) {
        this.frontOfIdCard = frontOfIdCard;
    }

    public void setFundBackOfIdCard(String fundBackOfIdCard) {
        this.fundBackOfIdCard = fundBackOfIdCard;
    }

    public void setFundFrontOfIdCard(String fundFrontOfIdCard) {
        this.fundFrontOfIdCard = fundFrontOfIdCard;
    }

    public void setFundLPersonIdCardValidDate(String fundLPersonIdCardValidDate) {
        this.fundLPersonIdCardValidDate = fundLPersonIdCardValidDate;
    }

    public void setFundLegalPerson(String fundLegalPerson) {
        this.fundLegalPerson = fundLegalPerson;
    }

    public void setFundLegalPersonId(String fundLegalPersonId) {
        this.fundLegalPersonId = fundLegalPersonId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsSkip(String isSkip) {
        this.isSkip = isSkip;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLegalPersonId(String legalPersonId) {
        this.legalPersonId = legalPersonId;
    }

    public void setLegalPersonIdCardValidDate(String legalPersonIdCardValidDate) {
        this.legalPersonIdCardValidDate = legalPersonIdCardValidDate;
    }

    public void setLegalPersonPhone(String legalPersonPhone) {
        this.legalPersonPhone = legalPersonPhone;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Changes what getType and getTypeName both return. For example, after setMerchantType("1"),
     * getType gives "1" and getTypeName gives the first label; after setMerchantType(""), both
     * give "".
     */
    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPermitForBankAccount(String permitForBankAccount) {
        this.permitForBankAccount = permitForBankAccount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQrCodeNo(String qrCodeNo) {
        this.qrCodeNo = qrCodeNo;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setRegisteredFund(String registeredFund) {
        this.registeredFund = registeredFund;
    }

    /**
     * Accepts null, which puts the status back into its unset state.
     */
    public void setReviewStatus(Integer reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setSettleBankType(String settleBankType) {
        this.settleBankType = settleBankType;
    }

    public void setSettleName(String settleName) {
        this.settleName = settleName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopTopImg(String shopTopImg) {
        this.shopTopImg = shopTopImg;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public void setShopTypeParent(String shopTypeParent) {
        this.shopTypeParent = shopTypeParent;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setWatermarkBusinessLicenseImg(String watermarkBusinessLicenseImg) {
        this.watermarkBusinessLicenseImg = watermarkBusinessLicenseImg;
    }

    @Override
    public String toString() {
        return "PaymentAccountDataBeanV3{" +
                "id='" + id + '\'' +
                ", legalPerson='" + legalPerson + '\'' +
                ", legalPersonId='" + legalPersonId + '\'' +
                ", bankName='" + bankName + '\'' +
                ", accountName='" + accountName + '\'' +
                ", settleName='" + settleName + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", settleBankType='" + settleBankType + '\'' +
                ", frontOfIdCard='" + frontOfIdCard + '\'' +
                ", backOfIdCard='" + backOfIdCard + '\'' +
                ", bankCard='" + bankCard + '\'' +
                ", bankCardBack='" + bankCardBack + '\'' +
                ", bankMobile='" + bankMobile + '\'' +
                ", shopTopImg='" + shopTopImg + '\'' +
                ", businessLicenseEndDate='" + businessLicenseEndDate + '\'' +
                ", businessLicenseStartDate='" + businessLicenseStartDate + '\'' +
                ", legalPersonPhone='" + legalPersonPhone + '\'' +
                ", permitForBankAccount='" + permitForBankAccount + '\'' +
                ", reviewStatus=" + reviewStatus +
                ", fee='" + fee + '\'' +
                ", authorization='" + authorization + '\'' +
                ", qrCodeNo='" + qrCodeNo + '\'' +
                ", phone='" + phone + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantType='" + merchantType + '\'' +
                ", businessLicenseNumber='" + businessLicenseNumber + '\'' +
                ", address='" + address + '\'' +
                ", businessLicenseImg='" + businessLicenseImg + '\'' +
                ", shopName='" + shopName + '\'' +
                ", unionId='" + unionId + '\'' +
                ", openId='" + openId + '\'' +
                ", name='" + name + '\'' +
                ", shopTypeParent='" + shopTypeParent + '\'' +
                ", shopType='" + shopType + '\'' +
                ", shopTypeName='" + shopTypeName + '\'' +
                ", isSkip='" + isSkip + '\'' +
                ", introduce='" + introduce + '\'' +
                ", registeredFund='" + registeredFund + '\'' +
                ", legalPersonIdCardValidDate='" + legalPersonIdCardValidDate + '\'' +
                ", fundLegalPerson='" + fundLegalPerson + '\'' +
                ", fundLegalPersonId='" + fundLegalPersonId + '\'' +
                ", fundLPersonIdCardValidDate='" + fundLPersonIdCardValidDate + '\'' +
                ", fundFrontOfIdCard='" + fundFrontOfIdCard + '\'' +
                ", fundBackOfIdCard='" + fundBackOfIdCard + '\'' +
                '}';
    }
}
