/*
 * Holds one dividend entry's day amount, total amount and two time strings.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class ActiveBonusItemBean {
    private BigDecimal dayDividendMoney;
    private BigDecimal dividendMoney;
    private String dividendTime;
    private String time;


    public String getDividendTime() {
        return dividendTime;
    }

    /**
     * Formats dayDividendMoney, while getMoneyStr2 formats dividendMoney; both convert to double,
     * use two decimals with no separators, and throw on a null amount.
     */
    public String getMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(dayDividendMoney.doubleValue(), 2, false);
    }

    public String getMoneyStr2() {
        return NumberFormatUtil.formatWithDecimals(dividendMoney.doubleValue(), 2, false);
    }

    public String getTime() {
        return time;
    }

}
