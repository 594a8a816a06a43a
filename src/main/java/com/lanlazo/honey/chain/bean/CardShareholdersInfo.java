/*
 * Carries a compact view of a card asset: its identity, type, cover and merchant, plus integer
 * amounts for worth, discount, face worth, purchase price and bonus. Only getters are provided,
 * and getFaceWorth is the only one that returns text.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class CardShareholdersInfo implements Serializable {

    private String assetId;
    private String name;
    private String cardType;
    private int worth;
    private String cardCover;
    private int discount;
    private int faceWorth;
    private int buyMoney;
    private int giveMoney;
    private String merchantId;

    public String getAssetId() {
        return assetId;
    }

    public int getBuyMoney() {
        return buyMoney;
    }

    public String getCardCover() {
        return cardCover;
    }

    public String getCardType() {
        return cardType;
    }

    public int getDiscount() {
        return discount;
    }

    /**
     * Concatenating with "" turns the int into its decimal text, so a face worth of 100 reads as
     * "100" and an unset one as "0".
     */
    public String getFaceWorth() {
        return faceWorth + "";
    }

    public int getGiveMoney() {
        return giveMoney;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public int getWorth() {
        return worth;
    }
}
