/*
 * Holds the full details of one shop asset, covering score, ticket and union assets, and turns raw
 * server values into display text. Money is formatted through NumberFormatUtil. Rules and validity
 * become text through string resources from the MyApp application context, and the status becomes
 * a colour resource. Getters that format or compare a field call methods on it directly, so those
 * fields must be present in the parsed data.
 */
package com.lanlazo.honey.chain.bean;

import android.content.res.Resources;
import android.text.TextUtils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

import java.math.BigDecimal;
import java.util.List;

public class ShopAssetDetailsBean {

    /**
     * Boxed, so an absent value stays null instead of becoming 0.
     */
    private Integer isSponsorMerchant;

    private String assetId;
    private String assetName;
    private String assetType;
    private String assetTypeDict;
    /**
     * Kept as the raw string from the data, unlike the deduction and limit amounts, which are
     * BigDecimal and formatted by their getters.
     */
    private String assetWorth;
    private String avatar;
    private String consumptionObtain;
    private String createTime;

    private BigDecimal deductionMoney;
    private BigDecimal deductionRatio;
    private String endTime;
    private BigDecimal expenseLimitMoney;
    private String id;
    private List<String> imgList;
    private String integralId;

    /**
     * Linkage is kept both as a flag and as a string, each returned by its own getter with no
     * conversion between them.
     */
    private boolean isLinkage;
    private String linkage;
    private String issueRules;//发行规则
    private long issueTotal;

    private String payMoney;//支付的钱
    private String phone;
    private String rule;

    private String sendType;
    private String sendTypeDict;
    private String shopId;
    private String shopStatus;
    private String shopStatusDict;
    private String shortName;
    private String startTime;
    private String status;
    private String statusDict;
    private String ticketId;
    private String ticketType;

    private String updateTime;
    /**
     * validityType selects how getTimeDict builds its text; validityDay is used only when the type
     * is not 1, 2 or 4.
     */
    private int validityDay, validityType;

    private String receiveLimitRule;//票券领取限制
    private String receiveRatio;//	积分领取比例
    private String receiveRatioStr;
    private String validityTypeDict;
    private String validityEndTime, validityStartTime;//有效期结束、开始时间
    //联合资产
    private String unionId;
    /**
     * The union fields describe the union asset and are returned as parsed, with status and send
     * type each paired with a ready-made text field.
     */
    private String unionAssetStatus;

    private String unionAssetStatusDict;
    private String unionSendType;
    private String unionSendTypeDict;
    private String unionStatus;
    private String unionStatusDict;

    private long usable;

    /**
     * With defaultTextRes 0, non-empty rules are wrapped in the issue_policy template and empty
     * rules give "". With any other id, the raw rules are returned, or the text of that string
     * resource when the rules are empty.
     */
    public String getIssueRulesOrDefault(int defaultTextRes) {
        if (defaultTextRes == 0) {
            if (TextUtils.isEmpty(issueRules)) {
                return "";
            } else {
                // The rules fill the issue_policy template, giving the same text that
                // getIssueRules returns.
                return MyApp.getAppContext().getString(R.string.issue_policy, issueRules);
            }
        } else {
            if (TextUtils.isEmpty(issueRules)) {
                return ResourceUtil.getString(defaultTextRes);
            } else {
                return issueRules;
            }
        }
    }

    public boolean isLinkage() {
        return isLinkage;
    }

    /**
     * Follows the same scheme as getIssueRulesOrDefault for the receive-limit rule. With 0,
     * non-empty rules go into the ticket_limit_rule template and empty rules give "". With another
     * id, empty rules give that resource's text and non-empty rules come back raw.
     */
    public String getReceiveLimitRuleOrDefault(int defaultTextRes) {
        if (defaultTextRes == 0) {
            if (TextUtils.isEmpty(receiveLimitRule)) {
                return "";
            } else {
                return MyApp.getAppContext().getString(R.string.ticket_limit_rule, receiveLimitRule);
            }
        } else {
            if (TextUtils.isEmpty(receiveLimitRule)) {
                return ResourceUtil.getString(defaultTextRes);
            } else {
                return receiveLimitRule;
            }
        }
    }

    public boolean isSponsorMerchant() {
        return isSponsorMerchant != null && isSponsorMerchant == 2;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getAssetTypeDict() {
        return assetTypeDict;
    }

    public String getAssetWorth() {
        return assetWorth;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConsumptionObtain() {
        return consumptionObtain;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Both deduction strings use two decimals, and their BigDecimal fields must be non-null.
     */
    public String getDeductionMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(deductionMoney.doubleValue(), 2L, true);
    }

    public String getDeductionRatioStr() {
        return NumberFormatUtil.formatWithDecimals(deductionRatio.doubleValue(),2L , true);
    }

    public String getEndTime() {
        return endTime;
    }

    public BigDecimal getExpenseLimitMoney() {
        return expenseLimitMoney;
    }

    /**
     * Unlike getExpenseLimitMoney, which returns the raw value, this formats it with two decimals
     * and needs it non-null.
     */
    public String getExpenseLimitMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(expenseLimitMoney.doubleValue(), 2L, true);
    }

    public String getId() {
        return id;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getIntegralId() {
        return integralId;
    }

    /**
     * Unboxes the Integer, so a missing value throws NullPointerException. isSponsorMerchant() is
     * the null-tolerant check and is true only for 2.
     */
    public int getIsSponsorMerchant() {
        return isSponsorMerchant;
    }

    /**
     * Gives the same result as getIssueRulesOrDefault(0): empty rules give "", otherwise the
     * issue_policy template filled with the rules.
     */
    public String getIssueRules() {
        if (TextUtils.isEmpty(issueRules)) {
            return "";
        }
        return MyApp.getAppContext().getString(R.string.issue_policy, issueRules);
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public String getLinkage() {
        return linkage;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Gives the same result as getReceiveLimitRuleOrDefault(0).
     */
    public String getReceiveLimitRule() {
        if (TextUtils.isEmpty(receiveLimitRule)) {
            return "";
        }
        return MyApp.getAppContext().getString(R.string.ticket_limit_rule, receiveLimitRule);
    }

    public String getReceiveRatio() {
        return receiveRatio;
    }

    public String getReceiveRatioStr() {
        return receiveRatioStr;
    }

    public String getRule() {
        return rule;
    }

    public String getSendType() {
        return sendType;
    }

    public String getSendTypeDict() {
        return sendTypeDict;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public String getShopStatusDict() {
        return shopStatusDict;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Status "1", "2" and "4" each map to a colour, and any other value, including "3", gets the
     * end colour. status must be non-null. Every branch fetches the same Resources; only the
     * colour id differs.
     */
    public int getStatusColor() {
        Resources resources;
        int colorId;
        if (status.equals("1")) {
            resources = MyApp.getAppContext().getResources();
            colorId = R.color.colorGoods_status_waitCirculation;
        } else if (status.equals("2")) {
            resources = MyApp.getAppContext().getResources();
            colorId = R.color.colorGoods_status_circulation;
        } else if (status.equals("4")) {
            resources = MyApp.getAppContext().getResources();
            colorId = R.color.colorGoods_status_pauseCirculation;
        } else {
            resources = MyApp.getAppContext().getResources();
            colorId = R.color.colorGoods_status_end;
        }
        return resources.getColor(colorId);
    }

    public String getStatusDict() {
        return statusDict;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketType() {
        return ticketType;
    }

    /**
     * Types 1 and 4 put validityTypeDict into validity_long_time. Type 2 shows start and end with
     * every '-' replaced by '.', so yyyy-MM-dd becomes yyyy.MM.dd, and both times must be
     * non-null. Any other type with validityDay 30 puts the validity_day text for 30 into
     * validity_long_time; with 0 the method returns null, which callers must handle.
     */
    public String getTimeDict() {
        switch (validityType) {
            case 1://长期
            case 4://长期
                return MyApp.getAppContext().getString(R.string.validity_long_time, validityTypeDict);
            case 2:
                return MyApp.getAppContext().getString(R.string.validity_limit_time, validityStartTime.replace("-", "."), validityEndTime.replace("-", "."));
            default:
                if (validityDay > 0) {
                    return MyApp.getAppContext().getString(R.string.validity_long_time, MyApp.getAppContext().getString(R.string.validity_day, validityDay));
                }
                break;
        }
        return null;
    }

    public String getUnionAssetStatus() {
        return unionAssetStatus;
    }

    public String getUnionAssetStatusDict() {
        return unionAssetStatusDict;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUnionSendType() {
        return unionSendType;
    }

    public String getUnionSendTypeDict() {
        return unionSendTypeDict;
    }

    public String getUnionStatus() {
        return unionStatus;
    }

    public String getUnionStatusDict() {
        return unionStatusDict;
    }

    /**
     * Unlike getTimeDict, passes the start and end times unformatted, with '-' kept, and ignores
     * validityType.
     */
    public String getUnionTimeDict() {
        return MyApp.getAppContext().getString(R.string.validity_limit_time, validityStartTime, validityEndTime);
    }

    /**
     * Falls back to createTime when updateTime is null or empty.
     */
    public String getUpdateTime() {
        if (TextUtils.isEmpty(updateTime)) {
            return createTime;
        } else {
            return updateTime;
        }
    }

    public long getUsable() {
        return usable;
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

    public int getValidityType() {
        return validityType;
    }

    public String getValidityTypeDict() {
        return validityTypeDict;
    }

}
