/*
 * Holds dividend money totals and person counts and turns each into display text: money goes
 * through formatMoney, and counts are turned into strings and given thousands separators.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class ActiveAssetBonusStatisticsBean {
    private BigDecimal dividendMoneyCount;
    private long dividendPersonCount;
    private BigDecimal ultinoDividendMoney;
    private long ultinoDividendPerson;

    /**
     * Converts to double, formats with formatWithDecimals using 2 and false, then adds thousands
     * separators to that text; a null argument throws NullPointerException at doubleValue.
     */
    public String formatMoney(BigDecimal money) {
        return NumberFormatUtil.addThousandsSeparators(NumberFormatUtil.formatWithDecimals(money.doubleValue(), 2, false));
    }

    public String getDividendMoneyCountStr() {
        return formatMoney(dividendMoneyCount);
    }

    /**
     * The long is concatenated with "" to get its plain digits before separators are added, so no
     * decimal places appear.
     */
    public String getDividendPersonCountStr() {
        return NumberFormatUtil.addThousandsSeparators(dividendPersonCount + "");
    }

    public String getUltinoDividendMoneyStr() {
        return formatMoney(ultinoDividendMoney);
    }

    public String getUltinoDividendPersonStr() {
        return NumberFormatUtil.addThousandsSeparators(ultinoDividendPerson + "");
    }
}
