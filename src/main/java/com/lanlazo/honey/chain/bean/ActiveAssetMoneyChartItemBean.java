/*
 * Public-field record of one time point's recharge money, consume money and consume count.
 */
package com.lanlazo.honey.chain.bean;

public class ActiveAssetMoneyChartItemBean {
    public double dayConsumeMoney;
    public double dayConsumeTimes;
    public double dayRechargeMoney;
    public String time;
}
