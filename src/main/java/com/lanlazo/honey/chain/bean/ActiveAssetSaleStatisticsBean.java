/*
 * Holds sale figures for an asset. The three double amounts are returned as text through
 * formatHalfUpTwoDecimals, while the count and supervise fields are already strings and pass
 * through unchanged.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

public class ActiveAssetSaleStatisticsBean {
    private double balanceMoney;
    private double rechargeTotal;
    private int returnNum;
    private double saleCardMoney;
    private String saleCount;
    private String superviseMoney;
    private String usableCount;
    private String useCardCount;

    /**
     * Returns a String although the field is a double, so callers get two-decimal text rather than
     * the number; getRechargeTotal and getSaleCardMoney work the same way.
     */
    public String getBalanceMoney() {
        return NumberFormatUtil.formatHalfUpTwoDecimals(balanceMoney);
    }

    public String getRechargeTotal() {
        return NumberFormatUtil.formatHalfUpTwoDecimals(rechargeTotal);
    }

    public int getReturnNum() {
        return returnNum;
    }

    public String getSaleCardMoney() {
        return NumberFormatUtil.formatHalfUpTwoDecimals(saleCardMoney);
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getSuperviseMoney() {
        return superviseMoney;
    }

    public String getUsableCount() {
        return usableCount;
    }

    public String getUseCardCount() {
        return useCardCount;
    }
}
