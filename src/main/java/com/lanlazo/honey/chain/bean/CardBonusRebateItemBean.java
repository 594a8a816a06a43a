/*
 * Read-only holder for a sale ratio and per-person and per-shop daily dividends, all kept as
 * unparsed strings.
 */
package com.lanlazo.honey.chain.bean;

/**
 * 员工奖励
 */
public class CardBonusRebateItemBean {

    private String saleRatio;
    private String dayDividendPerson;
    private String dayDividendShop;

    public String getDayDividendPerson() {
        return dayDividendPerson;
    }

    public String getDayDividendShop() {
        return dayDividendShop;
    }

    public String getSaleRatio() {
        return saleRatio;
    }

}
