/*
 * Extends the shared list item with ticket fields: deduction amount and ratio, spend limit,
 * validity days, and send and ticket type codes with their labels, stored as floats, an int or
 * strings. Three getters format the numbers and getTimeDict builds the validity text.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

public class MyDataTicketBean extends MyDataListBaseBean {
    private float deductionMoney;
    private float deductionRatio;
    private float expenseLimitMoney;
    private String name;
    private int validityDay;
    private String sendType;
    private String sendTypeDict;
    private String ticketType;
    private String ticketTypeDict;

    public float getDeductionMoney() {
        return deductionMoney;
    }
    public String getDeductionMoneyStr() {
        // Money values use formatRoundedTwoDecimals, while the ratio uses 1-decimal formatting.
        return NumberFormatUtil.formatRoundedTwoDecimals(deductionMoney);
    }

    public float getDeductionRatio() {
        return deductionRatio;
    }
    public String getDeductionRatioStr() {
        return NumberFormatUtil.formatWithDecimals(deductionRatio, 1, true);
    }

    public float getExpenseLimitMoney() {
        return expenseLimitMoney;
    }
    public String getExpenseLimitMoneyStr() {
        // Uses the same 2-decimal rounding as getDeductionMoneyStr.
        return NumberFormatUtil.formatRoundedTwoDecimals(expenseLimitMoney);
    }

    public String getName() {
        return name;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public String getSendType() {
        return sendType;
    }
    public String getSendTypeDict() {
        return sendTypeDict;
    }

    public String getTicketType() {
        return ticketType;
    }
    public String getTicketTypeDict() {
        return ticketTypeDict;
    }

    public String getTimeDict() {
        // Types "1" and "4" wrap validityTypeDict; type "2" puts validityEndTime alone into
        // validity_time_end; any other type shows the validity_day text unwrapped when validityDay
        // is positive, e.g. 7 gives the 7-day text, and returns null when it is 0 or less.
        return validityType.equals("1") || validityType.equals("4") ? MyApp.getAppContext().getString(R.string.validity_long_time, validityTypeDict) :
                (
                        validityType.equals("2") ? MyApp.getAppContext().getString(R.string.validity_time_end, validityEndTime) :
                                (
                                        validityDay > 0 ? MyApp.getAppContext().getString(R.string.validity_day, validityDay) : null
                                )
                );
    }
}
