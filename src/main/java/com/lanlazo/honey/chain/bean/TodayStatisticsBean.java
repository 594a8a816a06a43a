/*
 * Carries the day's summary figures: member and card counts, several money totals, a time label
 * and a timestamp, read through getters. It implements Serializable.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class TodayStatisticsBean implements Serializable {
    //会员数量
    private double memberCount;
    //会员充值金额
    private double rechargeMoney;
    //核销
    private double cardMoney;
    //售卡数量
    private double sellCardCount;
    //售卡金额
    private double sellCardMoney;
    //游客消费
    private double touristMoney;
    //游客体验
    private double touristCount;
    //日结金额
    private double dailyPayment;
    //合计
    private double totalMoney;
    //补贴金额
    private double subsidyMoney;
    //扫码金额
    private double scanMoney;

    /**
     * Text form of the period; nothing in this class ties it to statisticsTimeStamp.
     */
    private String time;
    //时间戳
    private long statisticsTimeStamp;

    public double getCardMoney() {
        return cardMoney;
    }

    public double getDailyPayment() {
        return dailyPayment;
    }

    public double getMemberCount() {
        return memberCount;
    }

    public double getRechargeMoney() {
        return rechargeMoney;
    }

    public double getSellCardCount() {
        return sellCardCount;
    }

    public double getSellCardMoney() {
        return sellCardMoney;
    }

    public long getStatisticsTimeStamp() {
        return statisticsTimeStamp;
    }

    public double getSubsidyMoney() {
        return subsidyMoney;
    }

    public String getTime() {
        return time;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getTouristCount() {
        return touristCount;
    }

    public double getTouristMoney() {
        return touristMoney;
    }
}
