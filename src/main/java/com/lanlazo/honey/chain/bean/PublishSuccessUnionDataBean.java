/*
 * Holds the result of publishing a union asset, with the send type already given as text in
 * sendTypeDict.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class PublishSuccessUnionDataBean {

    private BigDecimal payMoney;
    private BigDecimal worth;
    private long issueTotal;
    private String name;
    private String sendType;
    private String sendTypeDict;
    private String validityEndTime;

    public long getIssueTotal() {
        return issueTotal;
    }

    public String getName() {
        return name;
    }

    /**
     * payMoney and worth are both formatted with two decimals and must be non-null BigDecimals.
     */
    public String getPayMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(payMoney.doubleValue(), 2L, true);
    }

    public String getSendTypeDict() {
        return sendTypeDict;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getWorthStr() {
        return NumberFormatUtil.formatWithDecimals(worth.doubleValue(), 2L, true);
    }
}
