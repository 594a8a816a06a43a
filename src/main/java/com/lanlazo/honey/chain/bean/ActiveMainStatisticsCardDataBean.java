/*
 * Holds summary card statistics: card and issued counts, a card ratio, daily use money, recharge
 * total, and use-money total with its ratio. All values are returned as raw BigDecimal or long
 * with no formatting, so display formatting is left to callers.
 */
package com.lanlazo.honey.chain.bean;

import java.math.BigDecimal;

public class ActiveMainStatisticsCardDataBean {
    private long cardNum;
    private BigDecimal cardRatio;
    private BigDecimal dayUseMoney;
    private long issueCardNum;
    private BigDecimal rechargeTotal;
    private BigDecimal useMoneyRatio;
    private BigDecimal useMoneyTotal;

    public long getCardNum() {
        return cardNum;
    }

    public BigDecimal getCardRatio() {
        return cardRatio;
    }

    public BigDecimal getDayUseMoney() {
        return dayUseMoney;
    }

    public long getIssueCardNum() {
        return issueCardNum;
    }

    public BigDecimal getRechargeTotal() {
        return rechargeTotal;
    }

    public BigDecimal getUseMoneyRatio() {
        return useMoneyRatio;
    }

    public BigDecimal getUseMoneyTotal() {
        return useMoneyTotal;
    }
}
