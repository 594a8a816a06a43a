/*
 * Describes a ticket asset the user holds, together with how many of it they choose to use. In
 * this class, useCount starts at 1 and changes only through adjustUseCount, which keeps it within
 * the range set by usable. The display getters format the BigDecimal amounts through
 * NumberFormatUtil. getTimeDict picks a localized validity line by validityType, and
 * getExchangeList parses the JSON text in exchangeDetail into a list and caches it on first use.
 */
package com.lanlazo.honey.chain.bean;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.json.GsonHelper;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.List;

public class CardTicketBean {

    private String assetId;
    private String assetName;
    /**
     * Upper bound that adjustUseCount applies to useCount.
     */
    private long usable;
    private String ticketType;
    private String ticketTypeDict;
    private String validityType;
    private String validityTypeDict;
    private int validityDay;
    private String validityEndTime;
    private BigDecimal deductionMoney;//抵扣金额
    private BigDecimal deductionRatio;//抵扣折扣
    private BigDecimal expenseLimitMoney;//消费限额
    private String exchangeDetail;//消费商家列表
    private List<String> exchangeList;//消费商家列表ID
    /**
     * Starts at 1, so a freshly created ticket proposes using one.
     */
    private long useCount = 1;//使用数量

    /**
     * Adds v, positive or negative, to useCount, then clamps: a sum of 0 or less becomes 1, and a
     * sum above usable becomes usable. With usable 3: from 1, v = 5 gives 6 and then 3; from 2, v
     * = -4 gives -2 and then 1. The lower bound is checked first, so when usable is 0, a sum of 1
     * or more ends at 0 while a sum of 0 or less ends at 1.
     */
    public void adjustUseCount(int v) {
        useCount += v;
        if (useCount <= 0) {
            useCount = 1;
        } else if (useCount > usable) {
            useCount = usable;
        }

    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public BigDecimal getDeductionMoney() {
        return deductionMoney;
    }

    public String getDeductionMoneyStr() {
        // Reads deductionMoney through doubleValue, so the field must be set; it is formatted to
        // two decimals with true as the last argument.
        return NumberFormatUtil.formatWithDecimals(deductionMoney.doubleValue(), 2L, true);
    }

    public BigDecimal getDeductionRatio() {
        return deductionRatio;
    }

    public String getDeductionRatioStr() {
        // Scales the ratio by 10 before formatting to one decimal, so a stored 0.85 is shown as
        // 8.5.
        return NumberFormatUtil.formatWithDecimals(deductionRatio.doubleValue() * 10, 1L, true);
    }

    public String getExchangeDetail() {
        return exchangeDetail;
    }

    public List<String> getExchangeList() {
        // The list is parsed only once and kept in exchangeList, so later calls return the cached
        // list; if the parse yields null, the field stays null and the next call parses again.
        if (null == exchangeList) {
            // The anonymous TypeToken subclass keeps the List<String> generic type, so the JSON
            // array is read as a list of strings.
            exchangeList = GsonHelper.getInstance().fromJson(exchangeDetail, new TypeToken<List<String>>() {
            }.getType());
        }
        return exchangeList;
    }

    public BigDecimal getExpenseLimitMoney() {
        return expenseLimitMoney;
    }

    public String getExpenseLimitMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(expenseLimitMoney.doubleValue(), 2L, true);
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getTicketTypeDict() {
        return ticketTypeDict;
    }

    public String getTimeDict() {
        // Codes "1" and "4" share the long-validity text, filled in with validityTypeDict; code
        // "2" shows validityEndTime.
        if (validityType.equals("1") || validityType.equals("4")) {
            return MyApp.getAppContext().getString(R.string.validity_long_time, validityTypeDict);
        } else if (validityType.equals("2")) {
            return MyApp.getAppContext().getString(R.string.validity_time_end, validityEndTime);
        } else {
            // Any other code uses validityDay, but only when it is positive.
            if (validityDay > 0) {
                return MyApp.getAppContext().getString(R.string.validity_day, validityDay);
            }
        }
        // Reached for any other code whose validityDay is 0 or less, so callers must handle a null
        // result.
        return null;
    }

    public long getUsable() {
        return usable;
    }

    public long getUseCount() {
        return useCount;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityType() {
        return validityType;
    }

    public String getValidityTypeDict() {
        return validityTypeDict;
    }

    @Override
    public String toString() {
        return "CardTicketBean{" +
                "assetId='" + assetId + '\'' +
                ", assetName='" + assetName + '\'' +
                ", usable=" + usable +
                ", ticketType='" + ticketType + '\'' +
                ", ticketTypeDict='" + ticketTypeDict + '\'' +
                ", validityType='" + validityType + '\'' +
                ", validityTypeDict='" + validityTypeDict + '\'' +
                ", validityDay=" + validityDay +
                ", validityEndTime='" + validityEndTime + '\'' +
                ", deductionMoney=" + deductionMoney +
                ", deductionRatio=" + deductionRatio +
                ", expenseLimitMoney=" + expenseLimitMoney +
                ", exchangeDetail='" + exchangeDetail + '\'' +
                ", exchangeList=" + exchangeList +
                ", useCount=" + useCount +
                '}';
    }
}
