/*
 * Pairs today's and yesterday's transaction figures, each a DataBean holding a count, an amount
 * and a comparison flag string.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class TransactionDataBean implements Serializable {
    private DataBean todayData;
    private DataBean yesterdayData;

    public DataBean getTodayData() {
        return todayData;
    }

    public DataBean getYesterdayData() {
        return yesterdayData;
    }

    /**
     * Inner, non-static class, so its serialized form also carries the enclosing
     * TransactionDataBean instance.
     */
    public class DataBean implements Serializable {
        //今日/昨日交易数量
        private int transactionNum;
        //今日/昨日交易金额
        private double transactionAmount;
        // 今日流水环比标记
        private String flag;

        public String getFlag() {
            return flag;
        }

        public double getTransactionAmount() {
            return transactionAmount;
        }

        public int getTransactionNum() {
            return transactionNum;
        }
    }
}
