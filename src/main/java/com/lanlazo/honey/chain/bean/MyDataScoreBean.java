/*
 * Extends the shared list item with score-specific fields: conversion limits for all users and per
 * user, expense ratios kept as strings, a give limit, a linkage value, a priority number and
 * names. Only getTimeDict derives a value; every other member is a plain getter.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;

public class MyDataScoreBean extends MyDataListBaseBean {
    private String avatar;

    private String convertLimitCount;
    private String convertLimitType;
    private String convertLimitTypeDict;
    private String convertLimitUserCount;
    private String convertLimitUserType;
    private String convertLimitUserTypeDict;
    private String expenseRatioIntegral;
    private String expenseRatioMoney;
    private String giveLimit;
    private int linkage;
    private String name;
    private long priorityNo;
    private String shortName;
    private String useInfo;
    private String validTime;

    public String getAvatar() {
        // Returns the stored value with no host prefix, unlike the detail bean's avatar getter.
        return avatar;
    }

    public String getConvertLimitCount() {
        return convertLimitCount;
    }

    public String getConvertLimitType() {
        return convertLimitType;
    }

    public String getConvertLimitTypeDict() {
        return convertLimitTypeDict;
    }

    public String getConvertLimitUserCount() {
        return convertLimitUserCount;
    }

    public String getConvertLimitUserType() {
        return convertLimitUserType;
    }

    public String getConvertLimitUserTypeDict() {
        return convertLimitUserTypeDict;
    }

    public String getExpenseRatioIntegral() {
        return expenseRatioIntegral;
    }

    public String getExpenseRatioMoney() {
        return expenseRatioMoney;
    }

    public String getGiveLimit() {
        return giveLimit;
    }

    public int getLinkage() {
        return linkage;
    }

    public String getName() {
        return name;
    }

    public long getPriorityNo() {
        return priorityNo;
    }

    public String getShortName() {
        return shortName;
    }

    public String getUseInfo() {
        return useInfo;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getTimeDict() {
        // Types "1" and "4" wrap validityTypeDict directly, with no fallback for an empty dict;
        // type "2" shows validTime in validity_time_end; every other type returns null, so callers
        // must handle null.
        return validityType.equals("1") || validityType.equals("4") ? MyApp.getAppContext().getString(R.string.validity_long_time, validityTypeDict) :
                (
                        validityType.equals("2") ? MyApp.getAppContext().getString(R.string.validity_time_end, validTime) : null
                );
    }
}
