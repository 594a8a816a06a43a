/*
 * Holds one ticket-style asset as parsed from JSON and turns its fields into display values. The
 * money fields are formatted to two decimals through NumberFormatUtil, and the exchange list is
 * decoded from JSON text on first use and then kept. The status code is mapped to a colour
 * resource through the application context. Only status and statusDict can be changed after
 * parsing.
 */
package com.lanlazo.honey.chain.bean;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.json.GsonHelper;

import java.math.BigDecimal;
import java.util.List;

public class ActiveTicketItemBean {
    private String assetId;
    private BigDecimal cost;
    private BigDecimal deductionMoney;
    private BigDecimal deductionRatio;
    private String exchangeDetail;
    private List<String> exchangeList;
    private BigDecimal expenseLimitMoney;
    private long issueCount;
    private String name;
    private String status;
    private String statusDict;
    private String ticketType;
    private long useCount;

    public String getAssetId() {
        return assetId;
    }

    public String getCostStr() {
        // Needs a non-null cost, since doubleValue() is called on it directly; the same holds for
        // each of the other formatted money getters.
        return NumberFormatUtil.formatWithDecimals(cost.doubleValue(), 2L, true);
    }

    public String getDeductionMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(deductionMoney.doubleValue(), 2L, true);
    }


    /**
     * The stored ratio is scaled by ten before formatting, so a stored 0.85 is passed on as 8.5.
     */
    public String getDeductionRatioStr() {
        return NumberFormatUtil.formatWithDecimals(deductionRatio.doubleValue() * 10,
                2L, true);
    }


    /**
     * The list is cached in exchangeList, so later calls skip parsing; if the parse yields null,
     * the next call parses again.
     */
    public List<String> getExchangeList() {
        if (exchangeList == null) {
            // Lazily parsed from the JSON text in exchangeDetail
            exchangeList = GsonHelper.getInstance().fromJson(exchangeDetail,
                    new TypeToken<List<String>>() {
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

    public long getIssueCount() {
        return issueCount;
    }

    public String getName() {
        return name;
    }

    /**
     * A null status is replaced by "4" and written back into the field, so it is shown with the
     * pause colour. "1", "2" and "4" each have their own colour, and any other code, such as "3",
     * falls through to the end colour.
     */
    public int getStatusColor() {
        if (status == null) {
            status = "4";
        }
        if (status.equals("1")) {
            return MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_waitCirculation);
        } else if (status.equals("2")) {
            return MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_circulation);
        } else if (status.equals("4")) {
            return MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_pauseCirculation);
        } else {
            return MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_end);
        }
    }

    public String getStatusDict() {
        return statusDict;
    }

    public String getTicketType() {
        return ticketType;
    }

    public long getUseCount() {
        return useCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDict(String statusDict) {
        this.statusDict = statusDict;
    }
}
