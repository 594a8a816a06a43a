/*
 * Holds one list entry of an assist asset. Money and ratio values are formatted into strings, and
 * a status colour and a validity phrase are resolved through the application context.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class UndertakesStatisticsItemBean {
    private String assetId;
    private BigDecimal deductionMoney;
    private BigDecimal deductionRatio;
    private String exchangeDetail;
    private BigDecimal expenseLimitMoney;
    private String name;
    private String sendTypeDict;
    private String status;
    private String statusDict;
    private String ticketType;
    private String ticketTypeDict;
    private int validityDay;
    private String validityEndTime;
    private String validityStartTime;
    private String validityType;
    private String validityTypeDict;

    public String getAssetId() {
        return assetId;
    }

    public BigDecimal getDeductionMoney() {
        return deductionMoney;
    }

    /**
     * deductionMoney must be non-null; 1 is passed as the decimals argument, as in every Str
     * getter of this class.
     */
    public String getDeductionMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(deductionMoney.doubleValue(), 1L, true);
    }

    public BigDecimal getDeductionRatio() {
        return deductionRatio;
    }

    /**
     * deductionRatio is a BigDecimal here, so a null ratio fails on doubleValue.
     */
    public String getDeductionRatioStr() {
        return NumberFormatUtil.formatWithDecimals(deductionRatio.doubleValue(), 1L, true);
    }

    public String getExchangeDetail() {
        return exchangeDetail;
    }

    public BigDecimal getExpenseLimitMoney() {
        return expenseLimitMoney;
    }

    public String getExpenseLimitMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(expenseLimitMoney.doubleValue(), 1L, true);
    }

    public String getName() {
        return name;
    }

    public String getSendTypeDict() {
        return sendTypeDict;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Maps status "1", "2" and "4" to their own colours; every other code, including unknown ones,
     * gets the ended colour. status must be non-null.
     */
    public int getStatusColor() {
        if (status.equals("1")) {
            return MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_waitCirculation);
        }
        if (status.equals("2")) {
            return MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_circulation);
        }
        if (status.equals("4")) {
            return MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_pauseCirculation);
        }
        return MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_end);
    }

    public String getStatusDict() {
        return statusDict;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getTicketTypeDict() {
        return ticketTypeDict;
    }

    /**
     * Type "2" puts the full end time into the validity_time_end template without trimming it.
     * Types "1" and "4" use the long-validity template, a positive validityDay gives the day text,
     * and anything else gives null.
     */
    public String getTimeDict() {
        if (validityType.equals("1") || validityType.equals("4")) {
            //长期有效
            return MyApp.getAppContext().getString(R.string.validity_long_time, validityTypeDict);
        }
        if (validityType.equals("2")) {
            return MyApp.getAppContext().getString(R.string.validity_time_end, validityEndTime);
        }
        if (validityDay > 0) {
            //限制天数
            return MyApp.getAppContext().getString(R.string.validity_day, validityDay);
        }
        return null;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public String getValidityType() {
        return validityType;
    }

    public String getValidityTypeDict() {
        return validityTypeDict;
    }
}
