/*
 * Describes a single asset or ticket record with deduction settings, validity rules, status and
 * verification details. Its formatting getters turn the deduction money, ratio and limit into
 * short decimal text, and getTimeDict builds validity text from string resources chosen by the int
 * validityType, fetched through MyApp.getAppContext(). Most other members only return stored
 * fields, and none set them.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.io.Serializable;

public class WriteOffMxBean implements Serializable {

    /**
     * The only constructor; it takes no arguments and leaves every field at its default.
     */
    public WriteOffMxBean(){}
    private String id;
    private String assetId;
    private String assetName;
    private String ticketType;
    private double deductionRatio;
    private double expenseLimitMoney;
    private double deductionAmount;
    /**
     * Both ints start at 0, and type 0 falls into getTimeDict's day-count branch.
     */
    private int validityType;
    private int validityDay;
    private String validityStartTime;
    private String validityEndTime;
    private String useAccount;
    private String verficationWay;
    private String merchantId;
    private String status;
    private String statusDict;
    private String avatar;
    private String title;
    private String assetRule;
    private String assetType;
    private double assetWorth;
    private String date;
    private String verficationWayDict;
    private String validityTypeDict;
    private int verficationCount;
    private double deductionMoney;

    public double getDeductionMoney() {
        return deductionMoney;
    }

    /**
     * The money, limit and ratio strings all use formatRoundedTwoDecimals: at most two
     * decimals, trailing zeros dropped (100.0 reads "100", 12.50 reads "12.5").
     */
    public String getDeductionMoneyStr() {
        return NumberFormatUtil.formatRoundedTwoDecimals(deductionMoney);
    }

    public String getDeductionRatioStr(){
        return NumberFormatUtil.formatRoundedTwoDecimals(deductionRatio);
    }

    public String getExpenseLimitMoneyStr(){
        return NumberFormatUtil.formatRoundedTwoDecimals(expenseLimitMoney);
    }

    public String getId() {
        return id;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getTicketType() {
        return ticketType;
    }

    public double getDeductionRatio() {
        return deductionRatio;
    }

    public double getExpenseLimitMoney() {
        return expenseLimitMoney;
    }

    public double getDeductionAmount() {
        return deductionAmount;
    }

    /**
     * Returns the int field widened to double, so 30 comes back as 30.0.
     */
    public double getValidityDay() {
        return validityDay;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getUseAccount() {
        return useAccount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getAssetRule() {
        return assetRule;
    }

    public String getAssetType() {
        return assetType;
    }

    public double getAssetWorth() {
        return assetWorth;
    }

    public String getDate() {
        return date;
    }

    public String getVerficationWayDict() {
        return verficationWayDict;
    }

    public String getValidityTypeDict() {
        return validityTypeDict;
    }

    //类型 1、4 为长期，2 显示结束时间，其余按天数显示
    public String getTimeDict() {
        // Type 4 passes validityTypeDict as the format argument, and so does type 1. Type 3 with
        // validityDay 30 gives validity_day formatted with 30. A default record (type 0, day 0)
        // gets null.
        if (validityType == 1 || validityType == 4) {
            return MyApp.getAppContext().getString(R.string.validity_long_time, validityTypeDict);
        } else if (validityType == 2) {
            return MyApp.getAppContext().getString(R.string.validity_time_end, validityEndTime);
        } else {
            if (validityDay > 0) {
                return MyApp.getAppContext().getString(R.string.validity_day, validityDay);
            }
            // Returns null rather than "" when no positive day count exists, so callers must check
            // before showing the text.
            return null;
        }
    }

    public String getVerficationWay() {
        return verficationWay;
    }

    public int getVerficationCount() {
        return verficationCount;
    }
}
