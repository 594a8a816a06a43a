/*
 * Carries one asset's full detail record as parsed from JSON by Gson, and turns its raw codes and
 * amounts into display text and colors. Most getters return their field unchanged; the rest build
 * strings and colors from app resources through MyApp.getAppContext(), so the application context
 * must exist when they run. Status and shop status are string codes: markPaused and
 * markCirculating rewrite them locally, and isPaused, isCirculating, isEnded, isShopOffline and
 * getStatusColor read them back. Methods that test status, shopStatus, sendType or validityType
 * call equals on the field, so those fields must be non-null first.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.json.GsonHelper;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

import java.math.BigDecimal;
import java.util.List;

public class MyDataDetailsBean {

    private String assetId;
    private String assetIntroduce;
    private String assetName;
    private String assetType;
    private String assetWorth;
    private String avatar;
    private String childId;
    private long cumulativeTodayRecycling;
    private String endTime;
    private String id;
    private BigDecimal unusedRatio;
    private String integralId;
    private String issueRules;
    private String issueTime;
    private long issueTotal;
    private long issuedCount;
    private String name;
    private long outflow;
    private long outflowCount;
    private String receiveLimitRule;
    private long recycle;
    private long recycleCount;
    private BigDecimal surplusRatio;
    private long surplus;
    private String ticketType;
    private long todayOutflow;
    private long todayRecycling;
    private long usable;
    private BigDecimal useRatio;
    private String userLimitCount;
    private String userLimitType;
    private String userLimitTypeDict;
    private String validTime;
    private String validityEndTime;
    private String validityStartTime;
    private String walletId;
    private String worth;

    private String status;
    private String statusDict;
    private String shopStatus;
    private String shopStatusDict;

    private String validityType;
    private String validityTypeDict;
    private int validityDay;
    private float deductionRatio;
    private BigDecimal deductionMoney;
    private BigDecimal expenseLimitMoney;
    private BigDecimal expenseRatioIntegral;
    private BigDecimal expenseRatioMoney;
    private String exchangeDetail;
    private String exchangeAssetId;
    private String sendType;
    private String sendTypeDict;
    private String startTime;
    private String statisticsDate;
    private int integral;
    private String createTime;
    private String updateTime;
    private int decimals;
    private String rule;
    private String useInfo;
    private String money;
    private String consumptionObtain;
    private String shortName;
    /**
     * The JSON key differs from the field name, so Gson fills companyInfo from the
     * appBeeShopInfoDTO object.
     */
    @SerializedName("appBeeShopInfoDTO")
    private CompanyInfoBean companyInfo;
    /**
     * Filled from exchangeDetail by getExchangeList on first use; once non-null it is returned as
     * is.
     */
    private List<String> exchangeList;

    // Shop status to switch to: "2" becomes "1", anything else becomes "2"
    public String getOppositeShopStatus() {
        // Requires shopStatus to be set; after markPaused it is "2", so this returns "1".
        return shopStatus.equals("2") ? "1" : "2";
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetIntroduce() {
        return assetIntroduce;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getAssetWorth() {
        return assetWorth;
    }

    public String getAvatar() {
        // Joins a fixed host base with the stored value by plain concatenation, so a stored
        // a/b.png comes back as the base followed by a/b.png.
        return "https://www.app-host.example/" + avatar;
    }

    public String getChildId() {
        return childId;
    }

    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }

    public long getCumulativeTodayRecycling() {
        return cumulativeTodayRecycling;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getIssueRules() {
        // A null or empty rule gives an empty string; otherwise the raw rule is inserted into the
        // issue_policy template.
        return TextUtils.isEmpty(issueRules) ? "" : MyApp.getAppContext().getString(R.string.issue_policy, issueRules);
    }

    // A non-zero id yields the raw rule, falling back to that resource's text when no rule is set
    public String getIssueRuleText(int rid) {
        // With rid 0 the result equals getIssueRules(): the template-wrapped rule or an empty
        // string.
        return rid != 0 ? (TextUtils.isEmpty(issueRules) ? ResourceUtil.getString(rid) : issueRules) : (TextUtils.isEmpty(issueRules) ? "" : MyApp.getAppContext().getString(R.string.issue_policy, issueRules));
    }

    public String getIssueTime() {
        return issueTime;
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public long getIssuedCount() {
        return issuedCount;
    }

    public String getName() {
        return name;
    }

    public long getOutflow() {
        return outflow;
    }

    public long getOutflowCount() {
        return outflowCount;
    }

    public String getReceiveLimitRule() {
        // A null or empty rule gives an empty string; otherwise the raw rule is inserted into the
        // ticket_limit_rule template.
        return TextUtils.isEmpty(receiveLimitRule) ? "" : MyApp.getAppContext().getString(R.string.ticket_limit_rule, receiveLimitRule);
    }

    public String getReceiveLimitRuleText(int rid) {
        // Same choice as getIssueRuleText: a non-zero rid returns the raw rule, or the text of rid
        // when the rule is empty, and rid 0 gives the same result as getReceiveLimitRule().
        return rid != 0 ? (TextUtils.isEmpty(receiveLimitRule) ? ResourceUtil.getString(rid) : receiveLimitRule) : (TextUtils.isEmpty(receiveLimitRule) ? "" : MyApp.getAppContext().getString(R.string.ticket_limit_rule, receiveLimitRule));
    }

    public long getRecycle() {
        return recycle;
    }

    public long getRecycleCount() {
        return recycleCount;
    }

    public long getSurplus() {
        return surplus;
    }

    public BigDecimal getSurplusRatio() {
        return surplusRatio;
    }

    public String getTicketType() {
        return ticketType;
    }

    public long getTodayOutflow() {
        return todayOutflow;
    }

    public long getTodayRecycling() {
        return todayRecycling;
    }

    public BigDecimal getUnusedRatio() {
        return unusedRatio;
    }

    public long getUsable() {
        return usable;
    }

    public BigDecimal getUseRatio() {
        return useRatio;
    }

    public String getUserLimitCount() {
        return userLimitCount;
    }

    public String getUserLimitType() {
        return userLimitType;
    }

    public String getUserLimitTypeDict() {
        return userLimitTypeDict;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public String getWalletId() {
        return walletId;
    }

    public String getWorth() {
        return worth;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public String getShopStatusDict() {
        return shopStatusDict;
    }

    public String getValidityType() {
        return validityType;
    }

    public String getValidityTypeDict() {
        // A null or empty dict is shown as the check_long_term text; getTimeDict relies on this
        // fallback for validity types "1" and "4".
        return TextUtils.isEmpty(validityTypeDict) ? MyApp.getAppContext().getString(R.string.check_long_term) : validityTypeDict;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public float getDeductionRatio() {
        return deductionRatio;
    }

    public BigDecimal getDeductionMoney() {
        return deductionMoney;
    }

    public BigDecimal getExpenseLimitMoney() {
        return expenseLimitMoney;
    }

    public BigDecimal getExpenseRatioIntegral() {
        return expenseRatioIntegral;
    }

    public BigDecimal getExpenseRatioMoney() {
        return expenseRatioMoney;
    }

    public String getDeductionMoneyStr() {
        // Converts the BigDecimal to double before formatting to 2 decimals, so deductionMoney
        // must be non-null; the same holds for the two money getters below.
        return NumberFormatUtil.formatWithDecimals(deductionMoney.doubleValue(), 2, true);
    }

    public String getDeductionRatioStr() {
        // The ratio is a float and is formatted to 1 decimal, not 2 like the money values.
        return NumberFormatUtil.formatWithDecimals(deductionRatio, 1, true);
    }

    public String getExpenseLimitMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(expenseLimitMoney.doubleValue(), 2, true);
    }

    public String getExpenseRatioMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(expenseRatioMoney.doubleValue(), 2, true);
    }

    public String getExchangeDetail() {
        return exchangeDetail;
    }

    public String getExchangeAssetId() {
        return exchangeAssetId;
    }

    // Parsed lazily from the JSON held in exchangeDetail
    public List<String> getExchangeList() {
        // Parsing happens once: after a non-null result the cached list is returned even if
        // exchangeDetail changes, while a null result leaves the cache empty so the next call
        // parses again.
        if (exchangeList == null) {
            exchangeList = GsonHelper.getInstance().fromJson(exchangeDetail, new TypeToken<List<String>>() {
            }.getType());
        }
        return exchangeList;
    }

    public String getSendType() {
        return sendType;
    }

    public String getSendTypeDict() {
        return sendTypeDict;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatisticsDate() {
        return statisticsDate;
    }

    public int getIntegral() {
        return integral;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        // Falls back to createTime when updateTime is null or empty.
        return TextUtils.isEmpty(updateTime) ? createTime : updateTime;
    }

    public int getDecimals() {
        return decimals;
    }

    public String getRule() {
        return rule;
    }

    public String getUseInfo() {
        return useInfo;
    }

    public String getConsumptionObtain() {
        return consumptionObtain;
    }

    public String getShortName() {
        return shortName;
    }

    public String getMoney() {
        return money;
    }

    public String getIntegralId() {
        return integralId;
    }

    /**
     * After this call isPaused and isShopOffline both return true and getStatusColor picks the
     * paused color.
     */
    public void markPaused() {
        this.status = "4";
        this.statusDict = "暂停流通";
        this.shopStatus = "2";
    }

    /**
     * Only status and its label change; shopStatus keeps its value, so a shop set offline by
     * markPaused stays offline until setShopStatus changes it.
     */
    public void markCirculating() {
        this.status = "2";
        this.statusDict = "流通中";
    }

    public boolean isShopOffline() {
        return shopStatus.equals("2");
    }

    public boolean isCirculating() {
        return status.equals("2");
    }

    public boolean isPaused() {
        return status.equals("4");
    }

    public boolean isNothingUsed() {
        // Compares double values, so BigDecimal zeros of any scale, such as 0 and 0.00, both count
        // as zero; useRatio and unusedRatio must be non-null.
        return useRatio.doubleValue() == 0 && unusedRatio.doubleValue() == 0;
    }

    public boolean isNothingLeft() {
        // Same test as isNothingUsed plus a zero surplusRatio; ratios 0, 0 and 0.5 make a record
        // nothing-used but not nothing-left.
        return useRatio.doubleValue() == 0 && unusedRatio.doubleValue() == 0 && surplusRatio.doubleValue() == 0;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public void setReceiveLimitRule(String receiveLimitRule) {
        this.receiveLimitRule = receiveLimitRule;
    }

    public void setUserLimitType(String userLimitType) {
        this.userLimitType = userLimitType;
    }

    public void setUserLimitCount(String userLimitCount) {
        this.userLimitCount = userLimitCount;
    }

    public boolean isEnded() {
        // Status "5" has no dedicated color in getStatusColor and falls into its last branch.
        return status.equals("5");
    }

    public String getTicketUseRule() {
        // sendType "1" selects the free-channel text and "2" the consume text filled with
        // integral, assetName and name in that order; any other code selects the money text.
        return sendType.equals("1") ? MyApp.getAppContext().getString(R.string.main_data_ticket_get_channel_free) :
                (
                        sendType.equals("2") ? MyApp.getAppContext().getString(R.string.main_data_ticket_get_channel_consume, integral, assetName, name) : MyApp.getAppContext().getString(R.string.main_data_ticket_get_channel_money)
                );
    }

    public String getTimeDict() {
        // Types "1" and "4" wrap getValidityTypeDict() in validity_long_time; type "2" shows start
        // and end with every dash replaced by a dot, so yyyy-MM-dd reads as yyyy.MM.dd; any other
        // type nests validity_day inside validity_long_time when validityDay is positive, e.g. 30
        // gives the 30-day text wrapped in the long-term template, and returns null otherwise, so
        // callers must handle null.
        return validityType.equals("1") || validityType.equals("4") ? MyApp.getAppContext().getString(R.string.validity_long_time, getValidityTypeDict()) :
                (
                        validityType.equals("2") ? MyApp.getAppContext().getString(R.string.validity_limit_time, validityStartTime.replace("-", "."), validityEndTime.replace("-", ".")) :
                                ((validityDay > 0 ? MyApp.getAppContext().getString(R.string.validity_long_time, MyApp.getAppContext().getString(R.string.validity_day, validityDay)) : null))
                );
    }

    public int getStatusColor() {
        // "1", "2" and "4" each map to their own color resource; every other code, "5" included,
        // gets the end color.
        return status.equals("1") ? MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_waitCirculation) :
                (
                        status.equals("2") ? MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_circulation) :
                                (
                                        status.equals("4") ? MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_pauseCirculation) :
                                                MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_end)
                                )
                );
    }
}
