/*
 * Holds card money totals and daily figures for recharge, use, earnings, commission, dividend and
 * balance, and exposes each one only as display text built by formatMoney. There are no raw
 * getters, so callers receive only the formatted strings.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class ActiveStatisticsDetailsCardBean {
    private BigDecimal balanceTotal;
    private BigDecimal commissionTotal;
    private BigDecimal dayEarnings;
    private BigDecimal dayRecharge;
    private BigDecimal dayUseCardMonery;
    private BigDecimal dayUseMonery;
    private BigDecimal dividendTotal;
    private BigDecimal rechargeTotal;

    /**
     * Converts to double, formats with two decimals, then inserts thousands separators. Every
     * getter here depends on this step, and a null field throws NullPointerException.
     */
    public String formatMoney(BigDecimal money) {
        return NumberFormatUtil.addThousandsSeparators(NumberFormatUtil.formatWithDecimals(money.doubleValue(), 2, false));
    }

    public String getBalanceTotalStr() {
        return formatMoney(balanceTotal);
    }

    public String getCommissionTotalStr() {
        return formatMoney(commissionTotal);
    }

    public String getDayEarningsStr() {
        return formatMoney(dayEarnings);
    }

    public String getDayRechargeStr() {
        return formatMoney(dayRecharge);
    }

    /**
     * Reads the field dayUseCardMonery; the getter name spells "Money" while the field name does
     * not.
     */
    public String getDayUseCardMoneyStr() {
        return formatMoney(dayUseCardMonery);
    }

    public String getDayUseMoneyStr() {
        return formatMoney(dayUseMonery);
    }

    public String getDividendTotalStr() {
        return formatMoney(dividendTotal);
    }

    public String getRechargeTotalStr() {
        return formatMoney(rechargeTotal);
    }
}
