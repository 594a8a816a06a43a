/*
 * Carries withdrawal account details and the withdrawable balance, and formats that balance to two
 * decimals through NumberFormatUtil.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class BalanceDataBean {

    private String accountOpeningBranch;
    private String bankCardNumber;
    private BigDecimal withdrawBalance;

    public String getAccountOpeningBranch() {
        return accountOpeningBranch;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public BigDecimal getWithdrawBalance() {
        return withdrawBalance;
    }

    /**
     * withdrawBalance must be non-null. It is turned into a double before formatting, so the
     * BigDecimal precision beyond double is lost.
     */
    public String getWithdrawBalanceStr() {
        return NumberFormatUtil.formatWithDecimals(withdrawBalance.doubleValue(),2L,true);
    }
}
