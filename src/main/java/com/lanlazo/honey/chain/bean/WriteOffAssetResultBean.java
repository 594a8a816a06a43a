/*
 * Holds the outcome of one write-off: asset name and type, the verification code, message, count
 * and date, amounts, and a list of per-card results. isSuccess decides the outcome from
 * verificationCode alone; the other fields are only returned. Setters cover most fields, so a
 * result can also be filled in one field at a time.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.http.requestBody.BodyOptionalCardNumber;

import java.io.Serializable;
import java.util.List;

/**
 *                     "verificationMessage":"充值金额小于1元，不能进行该操作",
 *                     "verificationCode":"0",
 *                     "verificationNum":0,
 *                     "verificationDate":null,
 *                     "qrCodeNo":null,
 *                     "consumeMoney":0
 */
public class WriteOffAssetResultBean implements Serializable {
    private String assetName;
    private String assetType;
    private String verificationMessage;
    private String verificationCode;
    private double verificationNum; //核销次数
    private String verificationDate;
    private double consumeMoney;
    private String cardType;

    public boolean isSuccess(){
        // True only for the exact text "1"; the sample above has "0", which gives false. A null
        // code throws NullPointerException because equals is called on the field.
        return verificationCode.equals("1");
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getVerificationMessage() {
        return verificationMessage;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public double getVerificationNum() {
        return verificationNum;
    }

    public String getVerificationDate() {
        return verificationDate;
    }

    public double getConsumeMoney() {
        return consumeMoney;
    }

    private List<BodyOptionalCardNumber> cardVerificationResultDTOList;
    private String payAccount;
    /**
     * usable and assetWorth are strings here, unlike the numeric usable and worth in
     * WriteOffAssetBean, so they are returned with no formatting.
     */
    private String usable;
    private String assetWorth;

    public List<BodyOptionalCardNumber> getCardVerificationResultDTOList() {
        return cardVerificationResultDTOList;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public String getUsable() {
        return usable;
    }

    public String getAssetWorth() {
        return assetWorth;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public String getCardType() {
        return cardType;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    /**
     * Declared after its getter; where a field sits in the class has no effect on access from
     * methods. consumeMoney and balanceMoney have no setters.
     */
    private double balanceMoney;

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setVerificationDate(String verificationDate) {
        this.verificationDate = verificationDate;
    }

    public void setCardVerificationResultDTOList(List<BodyOptionalCardNumber> cardVerificationResultDTOList) {
        this.cardVerificationResultDTOList = cardVerificationResultDTOList;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public void setAssetWorth(String assetWorth) {
        this.assetWorth = assetWorth;
    }

    public void setVerificationMessage(String verificationMessage) {
        this.verificationMessage = verificationMessage;
    }

    public void setVerificationNum(double verificationNum) {
        this.verificationNum = verificationNum;
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }
}
