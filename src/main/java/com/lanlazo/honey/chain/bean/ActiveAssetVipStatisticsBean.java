/*
 * Holds VIP counts as read-only longs: the overall total, yesterday's number and last month's
 * number.
 */
package com.lanlazo.honey.chain.bean;

public class ActiveAssetVipStatisticsBean {
    private long lastMonthNum;
    private long total;
    private long yesterdayNum;

    public long getLastMonthNum() {
        return lastMonthNum;
    }

    public long getTotal() {
        return total;
    }

    public long getYesterdayNum() {
        return yesterdayNum;
    }
}
