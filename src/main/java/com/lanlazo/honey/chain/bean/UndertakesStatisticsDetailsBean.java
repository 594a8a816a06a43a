/*
 * Carries one asset's statistics header together with its per-shop StatisticsBean rows, plus
 * display helpers for the asset line. getAssetContent builds a coloured SpannableString from
 * ticketTypeDict, getWorthStr and getTimeDict, choosing its template by whether a worth is
 * present. trimToDate shortens the fixed end time that getTimeDict returns.
 */
package com.lanlazo.honey.chain.bean;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.List;

public class UndertakesStatisticsDetailsBean {
    private String assetId;
    private String merchantCount;
    private String name;
    private List<StatisticsBean> statisticsList;
    private String ticketType;
    private String ticketTypeDict;
    private String total;
    private int validityDay;
    private String validityEndTime;
    private String validityStartTime;
    private String validityType;
    private String validityTypeDict;
    private BigDecimal worth;

    /**
     * Returns an empty string, never null, when worth is missing, so getAssetContent can test
     * isEmpty to pick the two-argument template.
     */
    private String getWorthStr() {
        if (worth == null)
            return "";
        return NumberFormatUtil.formatWithDecimals(worth.doubleValue(), 2L, true);
    }

    /**
     * Keeps the first 10 characters of longer strings; null and shorter strings pass through
     * unchanged.
     */
    public String trimToDate(String dateTime) {
        return (dateTime != null && dateTime.length() > 10) ? dateTime.substring(0, 10) : dateTime;
    }

    /**
     * Follows the same colouring steps as the detail bean's asset content. ticketTypeDict must be
     * non-null, and each span is placed at the first occurrence of its piece in the formatted
     * text.
     */
    public CharSequence getAssetContent() {
        String assetType = ticketTypeDict;
        String worth = getWorthStr();
        String time = getTimeDict();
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
            // Starts one character ahead of the amount, so the template character before the worth
            // is coloured as well.
            style.setSpan(new ForegroundColorSpan(color), start - 1, start + worth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // getTimeDict yields null when no validity rule matches, and that piece is then left
        // uncoloured.
        if (time != null) {
            start = assetStr.indexOf(time);
            style.setSpan(new ForegroundColorSpan(color), start, start + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getMerchantCount() {
        return merchantCount;
    }

    public String getName() {
        return name;
    }

    public List<StatisticsBean> getStatisticsList() {
        return statisticsList;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getTicketTypeDict() {
        return ticketTypeDict;
    }

    /**
     * validityType must be non-null. Types "1" and "4" give validityTypeDict itself, "2" gives the
     * end time cut to 10 characters, otherwise a positive validityDay gives the day-count text,
     * and anything else gives null.
     */
    public String getTimeDict() {
        if (validityType.equals("1") || validityType.equals("4")) {
            //长期有效
            return validityTypeDict;
        }
        if (validityType.equals("2")) {
            return trimToDate(validityEndTime);
        }
        if (validityDay > 0) {
            //限制天数
            return MyApp.getAppContext().getString(R.string.validity_day, validityDay);
        }
        return null;
    }

    public String getTotal() {
        return total;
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
     * One row per shop with its counts and status. Unlike the detail bean's statistics, a missing
     * count here is returned as null, not "--".
     */
    public class StatisticsBean {
        private String assistTime;
        private String expectedCount;
        private String issueCount;
        private String merchantShopId;
        private String merchantShopName;
        private String status;
        private String statusDict;
        private String surplusCount;
        private String useCount;

        public String getAssistTime() {
            return assistTime;
        }

        public String getExpectedCount() {
            return expectedCount;
        }

        public String getIssueCount() {
            return issueCount;
        }

        public String getMerchantShopId() {
            return merchantShopId;
        }

        public String getMerchantShopName() {
            return merchantShopName;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusDict() {
            return statusDict;
        }

        public String getSurplusCount() {
            return surplusCount;
        }

        public String getUseCount() {
            return useCount;
        }
    }
}
