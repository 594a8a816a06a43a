/*
 * Holds the result of publishing an asset and turns its raw values into display text. Money
 * amounts and ratios become formatted strings, the send type becomes a string resource id, and the
 * validity fields become one time label. Text lookups use the application context from MyApp, so
 * it must be available before getTime runs.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.List;

public class PublishSuccessDataBean {

    private BigDecimal deductionMoney;
    private BigDecimal deductionRatio;
    private BigDecimal expenseLimitMoney;
    private BigDecimal worth;
    private double expenseRatioMoney;
    private int validityDay;
    private long issueTotal;
    private String name;
    private String sendType;
    private String validityEndTime;
    private String validityType;
    private List<String> exchangeDetailList;

    /**
     * Money amounts are formatted with two decimals and the deduction ratio with one. The
     * BigDecimal fields must be non-null, since doubleValue is called on them directly.
     */
    public String getDeductionMoney() {
        return NumberFormatUtil.formatWithDecimals(deductionMoney.doubleValue(), 2L, true);
    }

    public String getDeductionRatio() {
        return NumberFormatUtil.formatWithDecimals(deductionRatio.doubleValue(), 1L, true);
    }

    public List<String> getExchangeDetailList() {
        return exchangeDetailList;
    }

    public String getExpenseLimitMoney() {
        return NumberFormatUtil.formatWithDecimals(expenseLimitMoney.doubleValue(), 2L, true);
    }

    public String getExpenseRatioMoney() {
        return NumberFormatUtil.formatWithDecimals(expenseRatioMoney, 2L, true);
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a string resource id for send type "1" or "2" and 0 for any other value, so callers
     * must check for 0 before resolving it. sendType must be non-null.
     */
    public int getSendTypeDict() {
        if (sendType.equals("1")) {
            return R.string.check_ticket_all_user;
        } else if (sendType.equals("2")) {
            return R.string.check_ticket_exchange_score;
        }
        return 0;
    }

    /**
     * Validity type "1" means long term. Otherwise a positive day count wins over the end time:
     * validityDay 30 gives the validity_day text filled with 30, and 0 falls back to
     * validityEndTime.
     */
    public String getTime() {
        if (validityType.equals("1")) {
            return MyApp.getAppContext().getString(R.string.check_long_term);
        } else {
            if (validityDay > 0) {
                return MyApp.getAppContext().getString(R.string.validity_day, validityDay);
            }
            return validityEndTime;
        }
    }

    public int getValidityDay() {
        return validityDay;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityType() {
        return validityType;
    }

    public BigDecimal getWorth() {
        return worth;
    }

}
