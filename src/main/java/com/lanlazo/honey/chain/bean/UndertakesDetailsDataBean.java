/*
 * Carries the fields of one assist record and turns them into display text through the application
 * context. getAssetContent joins the ticket type label, the formatted worth from getWorthStr and a
 * validity phrase from getValidityText into a coloured SpannableString. getRule, getRangeTimeStr
 * and the Str getters format amounts and times into localized strings. The statistics part is held
 * as an untyped object that getStatisticsBean converts to StatisticsBean on first use and caches.
 * setRefuse is the only method that changes state.
 */
package com.lanlazo.honey.chain.bean;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.json.GsonHelper;

import java.io.Serializable;
import java.math.BigDecimal;

public class UndertakesDetailsDataBean implements Serializable {
    /**
     * Left untyped so it can hold whatever structure was parsed into it; getStatisticsBean treats
     * null or an empty string as no statistics and otherwise converts it.
     */
    private Object appMerchantAssetAssistStatisticsDTO;
    private String applyStatus;
    private String applyStatusDict;
    private String assistAssetId;
    private String assistAssetName;
    private String assistMerchantName;
    private String assistMerchantPhone;
    private String assistMerchantShopId;
    private String assistMerchantShopName;
    private String createTime;
    private BigDecimal deductionMoney;
    private float deductionRatio;
    private String endTime;
    private String exchangeDetail;
    private BigDecimal expenseLimitMoney;
    private int giveCount;
    private String id;
    private BigDecimal limitMoney;
    private String merchantName;
    private String merchantPhone;
    private String merchantShopId;
    private String merchantShopName;
    private String owner;
    private String remark;
    private String sendTypeDict;
    private String showMerchantName;
    private String showMerchantPhone;
    private String showShopId;
    private String showShopName;
    private String startTime;
    /**
     * Cache filled by the first successful conversion in getStatisticsBean; it is never rebuilt
     * afterwards, even if the raw object changes.
     */
    private StatisticsBean statisticsBean;
    private String status;
    private String statusDict;
    private String ticketType;
    private String ticketTypeDict;
    private long time;
    private int validityDay;
    private String validityEndTime;
    private String validityStartTime;
    private String validityType;
    private String validityTypeDict;
    private BigDecimal worth;

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusDict() {
        return applyStatusDict;
    }

    /**
     * Uses the three-argument template when a worth exists and the two-argument one when
     * getWorthStr returns empty. It then colours each inserted piece at its first occurrence in
     * the finished text. ticketTypeDict must be non-null, because its indexOf and length are used
     * unconditionally.
     */
    public CharSequence getAssetContent() {
        String assetType = ticketTypeDict;
        String worth = getWorthStr();
        String time = getValidityText();
        String assetStr = MyApp.getAppContext().getString(R.string.linkage_asset_content, assetType, worth, time);
        if (worth.isEmpty()) {
            assetStr = MyApp.getAppContext().getString(R.string.linkage_asset_content_2, assetType, time);
        }
        //设置文本色
        int color = MyApp.getAppContext().getResources().getColor(R.color.textDefault444);
        SpannableString style = new SpannableString(assetStr);
        int start = assetStr.indexOf(assetType);
        style.setSpan(new ForegroundColorSpan(color), start, start + assetType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!worth.isEmpty()) {
            start = assetStr.indexOf(worth);
            // The span starts one character before the amount, so the template character just
            // ahead of the worth is coloured too; e.g. a worth found at index 8 with length 5
            // colours indices 7 to 12.
            style.setSpan(new ForegroundColorSpan(color), start - 1, start + worth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // getValidityText returns null when no validity rule matches, and colouring of the time
        // piece is then skipped.
        if (time != null) {
            start = assetStr.indexOf(time);
            style.setSpan(new ForegroundColorSpan(color), start, start + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    public String getAssistAssetId() {
        return assistAssetId;
    }

    public String getAssistAssetName() {
        return assistAssetName;
    }

    public String getAssistMerchantName() {
        return assistMerchantName;
    }

    public String getAssistMerchantPhone() {
        return assistMerchantPhone;
    }

    public String getAssistMerchantShopId() {
        return assistMerchantShopId;
    }

    public String getAssistMerchantShopName() {
        return assistMerchantShopName;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * deductionMoney must be non-null; it is converted to double and handed to NumberFormatUtil
     * with 2 as the decimals argument, as in getExpenseLimitMoneyStr.
     */
    public String getDeductionMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(deductionMoney.doubleValue(), 2L, true);
    }

    /**
     * deductionRatio is a primitive float, so unlike the money getters this one cannot fail on a
     * missing value; 1 is passed as the decimals argument.
     */
    public String getDeductionRatioStr() {
        return NumberFormatUtil.formatWithDecimals(deductionRatio, 1L, true);
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExchangeDetail() {
        return exchangeDetail;
    }

    public BigDecimal getExpenseLimitMoney() {
        return expenseLimitMoney;
    }

    public String getExpenseLimitMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(expenseLimitMoney.doubleValue(), 2L, true);
    }

    public int getGiveCount() {
        return giveCount;
    }

    public String getId() {
        return id;
    }

    public BigDecimal getLimitMoney() {
        return limitMoney;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getMerchantShopId() {
        return merchantShopId;
    }

    public String getMerchantShopName() {
        return merchantShopName;
    }

    /**
     * Inserts startTime and endTime untrimmed into the range template.
     */
    public String getRangeTimeStr() {
        return MyApp.getAppContext().getString(R.string.validity_limit_time_2, startTime, endTime);
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Compares the formatted text, not the number. A limit whose text is exactly "0" selects the
     * free rule; any other value, e.g. one formatting to "50", yields the consume rule filled with
     * that text and giveCount. limitMoney must be non-null.
     */
    public String getRule() {
        String limitFee = NumberFormatUtil.formatWithDecimals(limitMoney.doubleValue(), 2L, true);
        if (limitFee.equals("0")) {
            return MyApp.getAppContext().getString(R.string.undertakes_rule_free);
        }
        return MyApp.getAppContext().getString(R.string.undertakes_rule_consume, limitFee, giveCount);
    }

    public String getSendTypeDict() {
        return sendTypeDict;
    }

    public String getShowMerchantName() {
        return showMerchantName;
    }

    public String getShowMerchantPhone() {
        return showMerchantPhone;
    }

    public String getShowShopId() {
        return showShopId;
    }

    public String getShowShopName() {
        return showShopName;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Synchronized, so concurrent callers trigger at most one conversion and all see the same
     * cached instance. The empty case returns a fresh StatisticsBean on each call without caching
     * it, and every getter on that bean returns "--".
     */
    public synchronized StatisticsBean getStatisticsBean() {
        if (appMerchantAssetAssistStatisticsDTO == null || appMerchantAssetAssistStatisticsDTO.equals("")) {
            return new StatisticsBean();
        }
        if (statisticsBean == null) {
            // round-trip through JSON to convert the raw DTO into a StatisticsBean
            statisticsBean = GsonHelper.getInstance().fromJson(
                    GsonHelper.getInstance().toJson(appMerchantAssetAssistStatisticsDTO),
                    StatisticsBean.class);
        }
        return statisticsBean;
    }

    public String getStatus() {
        return status;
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

    public long getTime() {
        return time;
    }

    /**
     * Keeps only the first 10 characters of a longer string, e.g. a 19-character value is cut to
     * 10; null and strings of 10 or fewer characters come back unchanged.
     */
    public String getTime(String dateTime) {
        return (dateTime != null && dateTime.length() > 10) ? dateTime.substring(0, 10) : dateTime;
    }

    /**
     * Checks validityType in order. "1" or "4" wraps validityTypeDict in the long-validity
     * template, "2" gives the end time cut to 10 characters, otherwise a positive validityDay
     * gives the day-count text, and anything else yields null. validityType must be non-null.
     */
    public String getTimeDict() {
        if (validityType.equals("1") || validityType.equals("4")) {
            //长期有效
            return MyApp.getAppContext().getString(R.string.validity_long_time, validityTypeDict);
        }
        if (validityType.equals("2")) {
            return getTime(validityEndTime);
        }
        if (validityDay > 0) {
            //限制天数
            return MyApp.getAppContext().getString(R.string.validity_day, validityDay);
        }
        return null;
    }

    /**
     * The result depends on the current clock, so it is computed on every call rather than stored.
     */
    public String getTimeStr() {
        return DateUtil.formatDateRange(time, System.currentTimeMillis(), "", false);
    }

    /**
     * Same branch order as getTimeDict, but types "1" and "4" return validityTypeDict bare instead
     * of wrapping it in a template; getAssetContent inserts this value.
     */
    private String getValidityText() {
        if (validityType.equals("1") || validityType.equals("4")) {
            //长期有效
            return validityTypeDict;
        }
        if (validityType.equals("2")) {
            return getTime(validityEndTime);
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

    public BigDecimal getWorth() {
        return worth;
    }

    /**
     * Returns an empty string instead of null when worth is missing; getAssetContent tests isEmpty
     * on it to pick the template without a worth.
     */
    private String getWorthStr() {
        if (worth == null)
            return "";
        return NumberFormatUtil.formatWithDecimals(worth.doubleValue(), 2L, true);
    }

    /**
     * True only for status codes "1" and "2"; status must be non-null.
     */
    public boolean isCanStop() {
        return status.equals("1") || status.equals("2");
    }

    /**
     * owner must be non-null; only the code "1" counts.
     */
    public boolean isOwnerApply() {
        return owner.equals("1");
    }

    /**
     * Marks the record as refused locally by setting both the code and its display label; nothing
     * else is updated.
     */
    public void setRefuse() {
        applyStatus = "3";
        applyStatusDict = "已拒绝";
    }

    /**
     * Every getter substitutes "--" for a missing count, so an empty instance shows placeholders
     * throughout.
     */
    public class StatisticsBean implements Serializable {
        private String expectedCount;
        private String issueCount;
        private String surplusCount;
        private String todayCount;
        private String useCount;

        public String getExpectedCount() {
            return expectedCount == null ? "--" : expectedCount;
        }

        public String getIssueCount() {
            return issueCount == null ? "--" : issueCount;
        }

        public String getSurplusCount() {
            return surplusCount == null ? "--" : surplusCount;
        }

        public String getTodayCount() {
            return todayCount == null ? "--" : todayCount;
        }

        public String getUseCount() {
            return useCount == null ? "--" : useCount;
        }
    }
}
