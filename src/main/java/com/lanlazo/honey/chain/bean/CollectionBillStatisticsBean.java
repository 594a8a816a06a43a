/*
 * Carries collection statistics for a period starting at startTime: customer and receipt counts,
 * the total money as text, and the average order price. getOrderAveragePriceStr is the only
 * derived value.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

public class CollectionBillStatisticsBean {

    private String startTime;
    private String id;
    private int customerCount;
    private int receiptCount;
    private String moneyCount;
    private int orderAveragePrice;

    public int getCustomerCount() {
        return customerCount;
    }

    public String getId() {
        return id;
    }

    public String getMoneyCount() {
        return moneyCount;
    }

    public int getOrderAveragePrice() {
        return orderAveragePrice;
    }

    public String getOrderAveragePriceStr() {
        // The int average is passed as-is, with two decimals and false as the last argument; the
        // stored number is not scaled first.
        return NumberFormatUtil.formatWithDecimals(orderAveragePrice, 2L, false);
    }

    public int getReceiptCount() {
        return receiptCount;
    }

    public String getStartTime() {
        return startTime;
    }
}
