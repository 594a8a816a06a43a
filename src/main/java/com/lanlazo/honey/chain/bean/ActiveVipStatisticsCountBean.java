/*
 * Carries two counts for the member statistics: the number of new members this month and the
 * overall total.
 */
package com.lanlazo.honey.chain.bean;

public class ActiveVipStatisticsCountBean {
    private long monthNew;
    private long total;

    public long getMonthNew() {
        return monthNew;
    }

    public long getTotal() {
        return total;
    }
}
