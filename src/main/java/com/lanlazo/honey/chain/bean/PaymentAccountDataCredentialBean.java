/*
 * Holds thirteen text fields for one payment-account application's supporting items, split between
 * business and shop items and the items tied to the person who receives settlement. Every field
 * starts as an empty string, so a getter returns "" rather than null until its setter runs.
 * Setters store whatever they are given, null included. The class implements Serializable, and
 * toString joins all thirteen fields for logging.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class PaymentAccountDataCredentialBean implements Serializable {
    /**
     * The empty-string initializers keep these fields non-null on a freshly built bean. Without
     * them every getter would return null until set, and toString would print the word null.
     */
    private String businessLicense = ""; // 营业执照
    private String permitForBankAccount = ""; // 开户许可证
    private String frontOfIdCard = "";// 法人身份证正面
    private String backOfIdCard = "";// 法人身份证反面
    private String singBoard = "";// 店铺招牌
    private String interiorPhoto = "";// 店铺内部照片
    private String checkoutCounter = "";// 结算台
    private String bankCard = "";// 银行卡
    /**
     * From here on the fields belong to the settlement person, while frontOfIdCard and
     * backOfIdCard above belong to the legal representative. Code that fills both pairs must not
     * mix settleFrontOfIdCard with frontOfIdCard.
     */
    private String settleFrontOfIdCard = "";// 结算人身份证正面
    private String settleBackOfIdCard = "";// 结算人身份证反面
    private String handheldOfBankCard = "";// 手持银行卡
    private String handheldOfIdCard = "";// 手持身份证
    private String authorizationForSettlement = "";// 授权结算

    public String getAuthorizationForSettlement() {
        return authorizationForSettlement;
    }

    public String getBackOfIdCard() {
        return backOfIdCard;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getCheckoutCounter() {
        return checkoutCounter;
    }

    public String getFrontOfIdCard() {
        return frontOfIdCard;
    }

    public String getHandheldOfBankCard() {
        return handheldOfBankCard;
    }

    public String getHandheldOfIdCard() {
        return handheldOfIdCard;
    }

    public String getInteriorPhoto() {
        return interiorPhoto;
    }

    public String getPermitForBankAccount() {
        return permitForBankAccount;
    }

    public String getSettleBackOfIdCard() {
        return settleBackOfIdCard;
    }

    public String getSettleFrontOfIdCard() {
        return settleFrontOfIdCard;
    }

    public String getSingBoard() {
        return singBoard;
    }

    /**
     * Setters do no checking. Passing null overwrites the empty default, and a later toString then
     * shows authorizationForSettlement='null'.
     */
    public void setAuthorizationForSettlement(String authorizationForSettlement) {
        this.authorizationForSettlement = authorizationForSettlement;
    }

    public void setBackOfIdCard(String backOfIdCard) {
        this.backOfIdCard = backOfIdCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setCheckoutCounter(String checkoutCounter) {
        this.checkoutCounter = checkoutCounter;
    }

    public void setFrontOfIdCard(String frontOfIdCard) {
        this.frontOfIdCard = frontOfIdCard;
    }

    public void setHandheldOfBankCard(String handheldOfBankCard) {
        this.handheldOfBankCard = handheldOfBankCard;
    }

    public void setHandheldOfIdCard(String handheldOfIdCard) {
        this.handheldOfIdCard = handheldOfIdCard;
    }

    public void setInteriorPhoto(String interiorPhoto) {
        this.interiorPhoto = interiorPhoto;
    }

    public void setPermitForBankAccount(String permitForBankAccount) {
        this.permitForBankAccount = permitForBankAccount;
    }

    public void setSettleBackOfIdCard(String settleBackOfIdCard) {
        this.settleBackOfIdCard = settleBackOfIdCard;
    }

    public void setSettleFrontOfIdCard(String settleFrontOfIdCard) {
        this.settleFrontOfIdCard = settleFrontOfIdCard;
    }

    public void setSingBoard(String singBoard) {
        this.singBoard = singBoard;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order with each value in single quotes. An unset field
        // therefore appears as '' and can be told apart from one set to null.
        return "PaymentAccountDataCredentialBean{" +
                "businessLicense='" + businessLicense + '\'' +
                ", permitForBankAccount='" + permitForBankAccount + '\'' +
                ", frontOfIdCard='" + frontOfIdCard + '\'' +
                ", backOfIdCard='" + backOfIdCard + '\'' +
                ", singBoard='" + singBoard + '\'' +
                ", interiorPhoto='" + interiorPhoto + '\'' +
                ", checkoutCounter='" + checkoutCounter + '\'' +
                ", bankCard='" + bankCard + '\'' +
                ", settleFrontOfIdCard='" + settleFrontOfIdCard + '\'' +
                ", settleBackOfIdCard='" + settleBackOfIdCard + '\'' +
                ", handheldOfBankCard='" + handheldOfBankCard + '\'' +
                ", handheldOfIdCard='" + handheldOfIdCard + '\'' +
                ", authorizationForSettlement='" + authorizationForSettlement + '\'' +
                '}';
    }
}
