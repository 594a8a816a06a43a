/*
 * Holds total and yesterday's recharge and use amounts. Each amount has a string getter built by
 * formatMoney, and the two use amounts also have a second getter that uses
 * formatRoundedTwoDecimals.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class ActiveAssetMoneyStatisticsBean {
    private BigDecimal rechargeTotal;
    private BigDecimal useTotal;
    private BigDecimal yesterdayRecharge;
    private BigDecimal yesterdayUse;

    /**
     * Converts to double, formats with two decimals, then adds thousands separators; a null
     * argument throws.
     */
    public String formatMoney(BigDecimal money) {
        return NumberFormatUtil.addThousandsSeparators(NumberFormatUtil.formatWithDecimals(money.doubleValue(), 2, false));
    }

    public String getRechargeTotalStr() {
        return formatMoney(rechargeTotal);
    }

    public String getUseTotalStr() {
        return formatMoney(useTotal);
    }

    /**
     * Unlike getUseTotalStr, this skips formatMoney, so no thousands separators are added and
     * rounding follows formatRoundedTwoDecimals.
     */
    public String getUseTotalStr2() {
        return NumberFormatUtil.formatRoundedTwoDecimals(useTotal.doubleValue());
    }

    public String getYesterdayRechargeStr() {
        return formatMoney(yesterdayRecharge);
    }

    public String getYesterdayUseStr() {
        return formatMoney(yesterdayUse);
    }

    public String getYesterdayUseStr2() {
        return NumberFormatUtil.formatRoundedTwoDecimals(yesterdayUse.doubleValue());
    }
}
