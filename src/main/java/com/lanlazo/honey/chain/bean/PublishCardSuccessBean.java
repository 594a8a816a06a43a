/*
 * Holds the result of publishing a card as plain strings: asset id, buy amount, card type code,
 * issue total, merchant id, name and usable count. It is Serializable, so it can be written with
 * Java serialization. Only cardType and merchantId can be changed after the object is filled.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class PublishCardSuccessBean implements Serializable {

    private String assetId;
    private String buyMoney;
    private String cardType;
    private String issueTotal;
    private String merchantId;
    private String name;
    private String usableCount;

    public String getAssetId() {
        return assetId;
    }

    public String getBuyMoney() {
        return buyMoney;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * Maps codes "1" to "4" to fixed Chinese labels and returns any other code unchanged, so "5"
     * gives "5". cardType must be non-null, because equals is called on it.
     */
    public String getCardTypeString() {
        if (cardType.equals("1")) {
            return "股东卡";
        } else if (cardType.equals("2")) {
            return "计次卡";
        } else if (cardType.equals("3")) {
            return "计费卡";
        } else if (cardType.equals("4")) {
            return "课时卡";
        } else {
            return cardType;
        }
    }

    public String getIssueTotal() {
        return issueTotal;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getUsableCount() {
        return usableCount;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
