/*
 * Request body for publishing a card. It holds scalar settings as strings and ints, three lists of
 * BodyOptionalCardNumber entries (card numbers, charge discounts and charge gifts), and a nested
 * BodyOptional of shareholder settings that can carry TicketPackage entries. Callers fill it
 * through setters; only the card-number list and the shareholder block can be read back. The
 * shareholder block has no setter: getSharholder creates it on demand, and callers then set its
 * fields in place.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import java.util.List;

public class BodyPublishCard {
    private List<BodyOptionalCardNumber> appAssetCardNumberDTOList;
    private String assetIntroduce;
    private List<Integer> basePower;
    private String buyMoney;
    private String cardCover;
    /**
     * Like shopStatus and validityType, this int reads 0 if its setter is never called, while
     * unset string fields stay null.
     */
    private int cardType;
    private List<BodyOptionalCardNumber> chargeDiscountDTOList;
    private List<BodyOptionalCardNumber> chargeGiveDTOList;
    private String discount;
    private String giveMoney;
    private String issueTotal;
    private String merchantId;
    private String name;
    private String refundRule;
    private int shopStatus;
    private String usableCount;
    private int validityType;
    private String worth;

    /**
     * Stays null until getSharholder first runs, so a card whose caller never asks for it carries
     * no shareholder block.
     */
    private BodyOptional sharholder;

    public List<BodyOptionalCardNumber> getAppAssetCardNumberDTOList() {
        return appAssetCardNumberDTOList;
    }

    public BodyOptional getSharholder() {
        // Creates the block on first access and returns that same instance afterwards. Settings
        // made through one call therefore persist for later calls and for the request.
        if (sharholder == null) {
            sharholder = new BodyOptional();
        }
        return sharholder;
    }

    public void setAppAssetCardNumberDTOList(List<BodyOptionalCardNumber> appAssetCardNumberDTOList) {
        this.appAssetCardNumberDTOList = appAssetCardNumberDTOList;
    }

    public void setAssetIntroduce(String assetIntroduce) {
        this.assetIntroduce = assetIntroduce;
    }

    public void setBasePower(List<Integer> basePower) {
        this.basePower = basePower;
    }

    public void setBuyMoney(String buyMoney) {
        this.buyMoney = buyMoney;
    }

    public void setCardCover(String cardCover) {
        this.cardCover = cardCover;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setChargeDiscountDTOList(List<BodyOptionalCardNumber> chargeDiscountDTOList) {
        this.chargeDiscountDTOList = chargeDiscountDTOList;
    }

    public void setChargeGiveDTOList(List<BodyOptionalCardNumber> chargeGiveDTOList) {
        this.chargeGiveDTOList = chargeGiveDTOList;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGiveMoney(String giveMoney) {
        this.giveMoney = giveMoney;
    }

    public void setIssueTotal(String issueTotal) {
        this.issueTotal = issueTotal;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefundRule(String refundRule) {
        this.refundRule = refundRule;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    /**
     * Maps the switch onto the int form: true becomes 1 and false becomes 2, so false never yields
     * 0. The int overload above stores any value as given.
     */
    public void setShopStatus(boolean shopStatus) {
        this.shopStatus = shopStatus ? 1 : 2;
    }

    public void setUsableCount(String usableCount) {
        this.usableCount = usableCount;
    }

    public void setValidityType(int validityType) {
        this.validityType = validityType;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    /**
     * 卡券赠送包
     */
    public class TicketPackage {
        private String assetId;
        private long giveCount;

        /**
         * TicketPackage and BodyOptional are non-static inner classes, so code outside
         * BodyPublishCard needs a card instance to build one, as in card.new
         * TicketPackage(assetId, count).
         */
        public TicketPackage(String assetId, long giveCount) {
            this.assetId = assetId;
            this.giveCount = giveCount;
        }
    }

    /**
     * 股东参数
     */
    public class BodyOptional {
        private List<Integer> addPower;
        private String commissionRatio;
        private String dividendLimit;
        private String dividendRatio;
        private List<TicketPackage> ticketPackages;

        public void setAddPower(List<Integer> addPower) {
            this.addPower = addPower;
        }

        public void setCommissionRatio(String commissionRatio) {
            this.commissionRatio = commissionRatio;
        }

        public void setDividendLimit(String dividendLimit) {
            this.dividendLimit = dividendLimit;
        }

        public void setDividendRatio(String dividendRatio) {
            this.dividendRatio = dividendRatio;
        }

        /**
         * Replaces the whole ticketPackages list with the argument, null included; nothing is
         * appended.
         */
        public void setTicketPackage(List<TicketPackage> ticketPackages) {
            this.ticketPackages = ticketPackages;
        }
    }
}
