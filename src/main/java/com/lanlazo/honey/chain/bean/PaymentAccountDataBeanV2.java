/*
 * Holds a smaller form of merchant payment-account data: the legal person, the settlement bank
 * account, text fields for identity-card, bank-card, bank-permit and authorization pictures, plus
 * a review status, a fee and a QR code number. Each field has only a plain getter and setter, so
 * values pass through unchanged and unchecked. With no explicit constructor, every field,
 * including the Integer review status, starts as null. This differs from the first bean, whose
 * String fields start as "".
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

/**
 * Serializable, and every field is a String or an Integer, both of which are Serializable, so
 * writing an instance through Java serialization meets no non-serializable field.
 */
public class PaymentAccountDataBeanV2 implements Serializable {
    /**
     * Starts null, like every field here, and stays null until setId is called; nothing generates
     * or checks it.
     */
    private String id;
    private String legalPerson;
    private String legalPersonId;
    private String bankName;
    private String accountName;
    private String accountNo;
    private String settleBankType;
    /**
     * The picture fields are Strings, so this bean carries only text for each picture, not image
     * bytes, and stores whatever text the caller sets.
     */
    private String frontOfIdCard;//法人身份证前面
    private String backOfIdCard;//法人身份证背面
    private String bankCard;//银行卡图片
    private String permitForBankAccount;//开户许可证图片
    /**
     * An Integer rather than int, so an unset status reads as null; code that unboxes it to int
     * before it is set throws NullPointerException.
     */
    private Integer reviewStatus;
    /**
     * Fee is kept as text, so no numeric parsing, rounding or range check happens here, and any
     * format the caller supplies is stored as is.
     */
    private String fee;
    private String authorization;//个人子版授权
    private String qrCodeNo;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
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

    public String getBankName() {
        return bankName;
    }

    public String getFee() {
        return fee;
    }

    public String getFrontOfIdCard() {
        return frontOfIdCard;
    }

    public String getId() {
        return id;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getLegalPersonId() {
        return legalPersonId;
    }

    public String getPermitForBankAccount() {
        return permitForBankAccount;
    }

    public String getQrCodeNo() {
        return qrCodeNo;
    }

    public Integer getReviewStatus() {
        return reviewStatus;
    }

    public String getSettleBankType() {
        return settleBankType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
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

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFrontOfIdCard(String frontOfIdCard) {
        this.frontOfIdCard = frontOfIdCard;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLegalPersonId(String legalPersonId) {
        this.legalPersonId = legalPersonId;
    }

    public void setPermitForBankAccount(String permitForBankAccount) {
        this.permitForBankAccount = permitForBankAccount;
    }

    public void setQrCodeNo(String qrCodeNo) {
        this.qrCodeNo = qrCodeNo;
    }

    public void setReviewStatus(Integer reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setSettleBankType(String settleBankType) {
        this.settleBankType = settleBankType;
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null one prints as 'null'; reviewStatus is appended
        // unquoted and prints as null or as its number.
        return "PaymentAccountDataBeanV2{" +
                "id='" + id + '\'' +
                ", legalPerson='" + legalPerson + '\'' +
                ", legalPersonId='" + legalPersonId + '\'' +
                ", bankName='" + bankName + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", settleBankType='" + settleBankType + '\'' +
                ", frontOfIdCard='" + frontOfIdCard + '\'' +
                ", backOfIdCard='" + backOfIdCard + '\'' +
                ", bankCard='" + bankCard + '\'' +
                ", permitForBankAccount='" + permitForBankAccount + '\'' +
                ", reviewStatus=" + reviewStatus +
                ", fee='" + fee + '\'' +
                ", authorization='" + authorization + '\'' +
                '}';
    }
}
