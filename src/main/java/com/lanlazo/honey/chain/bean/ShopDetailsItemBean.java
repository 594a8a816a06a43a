/*
 * Represents one asset entry of a shop, parsed from JSON, and adds display helpers on top of its
 * raw fields. Status codes held as strings are mapped to color resources through the app context.
 * Money values are formatted to fixed decimals, and the validity fields are turned into localized
 * text according to validityType. The check flag is the only field with a setter. Most helpers
 * call equals or doubleValue on their field directly, so they expect that field to be present in
 * the parsed data.
 */
package com.lanlazo.honey.chain.bean;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.List;

public class ShopDetailsItemBean {
    private String assetId;
    private String assetName;
    private String assetType;
    private String assetTypeDict;
    private String assetWorth;
    private String avatar;
    private String consumptionObtain;
    private String createTime;
    private BigDecimal deductionMoney;
    private float deductionRatio;
    private String endTime;
    private BigDecimal expenseLimitMoney;
    private long giveCount;
    private String id;
    private List<String> imgList;
    private String integralId;
    private String isLinkage;
    private long issueCount;
    private String issueRules;
    private long issueTotal;
    private int issuedCount;
    private BigDecimal limitMoney;
    private String linkage;
    private String payMoney;
    private String phone;
    private float receiveRatio;
    private String receiveRatioStr;
    private String rule;
    private String ruleId;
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
    private String unionAssetStatus;
    private String unionAssetStatusDict;
    private String unionId;
    private String unionSendType;
    private String unionSendTypeDict;
    private String unionStatus;
    private String unionStatusDict;
    private String updateTime;
    private String usable;
    private String validityEndTime;
    private String validityStartTime;
    private int validityType;
    private String validityTypeDict;
    private int validityDay;
    private int linkageStatus;

    /**
     * Selection state, read by isChecked and written only by setCheck.
     */
    private boolean check;
    /**
     * Boxed so that a missing value stays null, distinct from any number; isSponsor checks for
     * that case.
     */
    private Integer isSponsorMerchant;

    /**
     * Paints the given drawable and returns the color it used, so the caller can match other views
     * to it. In the gradient case the returned value is the first of the two gradient colors.
     * unionAssetStatus must be non-null, because equals is called on it.
     */
    public int setUnionStatusColor(GradientDrawable drawable) {
//        3-待流通 使用渐变色; 1-流通中; 其余为结束色
        if (unionAssetStatus.equals("3")) {
            // Two color stops; GradientDrawable.setColors draws a gradient between them along the
            // drawable's orientation.
            int[] colors = new int[]{MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_union_waitCirculation1)
                    , MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_union_waitCirculation2)};
            drawable.setColors(colors);
            return colors[0];
        } else {
            int color;
            if (unionAssetStatus.equals("1")) {
                color = MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_circulation);
            }else {
                color = MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_end);
            }
            // setColor switches the drawable to a single solid color, replacing any gradient set
            // earlier on the same drawable.
            drawable.setColor(color);
            return color;
        }
    }

    public boolean isChecked() {
        return check;
    }
    /**
     * True only for the code "1"; sendType must be non-null.
     */
    public boolean isSendTypeOne(){
        return sendType.equals("1");
    }
    /**
     * 联动状态为1时返回true
     */
    public boolean isLinkageActive(){
        return linkageStatus == 1;
    }

    /**
     * 当前登入的用户是发行方
     * @return true 是发行方
     */
    public boolean isSponsor(){
        // The null check must come first, because comparing a null Integer to 2 would unbox it and
        // throw NullPointerException. Only the value 2 returns true.
        return isSponsorMerchant != null && isSponsorMerchant == 2;
    }


    /**
     * Uses the same code "3" that setUnionStatusColor paints as a gradient; change both together.
     */
    public boolean isUnionWaitCirculation(){
        return unionAssetStatus.equals("3");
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

    public BigDecimal getDeductionMoney() {
        return deductionMoney;
    }

    /**
     * Converts to double and formats with 2 decimals through NumberFormatUtil; deductionMoney must
     * be non-null.
     */
    public String getDeductionMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(deductionMoney.doubleValue(),2L,true);
    }
    public float getDeductionRatio() {
        return deductionRatio;
    }
    /**
     * Formats the ratio with 1 decimal, unlike the money helpers, which use 2.
     */
    public String getDeductionRatioStr() {
        return NumberFormatUtil.formatWithDecimals(deductionRatio,1L,true);
    }
    public String getEndTime() {
        return endTime;
    }

    public BigDecimal getExpenseLimitMoney() {
        return expenseLimitMoney;
    }

    /**
     * Same 2-decimal formatting as getDeductionMoneyStr, applied to expenseLimitMoney, which must
     * be non-null.
     */
    public String getExpenseLimitMoneyStr() {
       return NumberFormatUtil.formatWithDecimals(expenseLimitMoney.doubleValue(),2L,true);
    }
    public long getGiveCount() {
        return giveCount;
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

    public String getIsLinkage() {
        return isLinkage;
    }

    public long getIssueCount() {
        return issueCount;
    }

    public String getIssueRules() {
        return issueRules;
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public int getIssuedCount() {
        return issuedCount;
    }

    /**
     * Unlike the other BigDecimal getters, this one returns a double, so limitMoney must be
     * present or doubleValue throws.
     */
    public double getLimitMoney() {
       return limitMoney.doubleValue();
    }
    public String getLimitMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(limitMoney.doubleValue(),2L,true);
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

    public float getReceiveRatio() {
        return receiveRatio;
    }

    /**
     * Returns the server-supplied text as is; it is not derived from receiveRatio.
     */
    public String getReceiveRatioStr() {
        return receiveRatioStr;
    }

    public String getRule() {
        return rule;
    }

    public String getRuleId() {
        return ruleId;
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
    //1-待流通;2-流通中;4-暂停流通;其他-结束
    public int getStatusColor() {
        // Each branch reads one color resource from the application context, so the result is a
        // resolved color value and not a resource id; status must be non-null.
        int color;
        if (status.equals("1")) {
            color = MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_waitCirculation);
        } else if (status.equals("2")) {
            color = MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_circulation);
        } else if (status.equals("4")) {
            color = MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_pauseCirculation);
        } else {
            color = MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_end);
        }
        return color;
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
     * 1或4-长期有效 2-指定结束日期 其他-按有效天数
     */
    public String getTimeDict() {
        // Types 1 and 4 wrap the server's type description in the validity_long_time string, and
        // type 2 inserts the end time. Any other type, e.g. 3 with validityDay 30, formats
        // validity_day with 30, while a validityDay of 0 or less returns null, which callers must
        // handle.
        if (validityType == 1 || validityType == 4) {
            return MyApp.getAppContext().getString(R.string.validity_long_time, validityTypeDict);
        } else if (validityType == 2) {
            return MyApp.getAppContext().getString(R.string.validity_time_end, validityEndTime);
        } else {
            return validityDay > 0 ? MyApp.getAppContext().getString(R.string.validity_day,validityDay) : null;
        }
    }
    /**
     * Same branching as getTimeDict, except that types 1 and 4 return validityTypeDict unwrapped
     * and type 2 uses the validity_time_end_2 string.
     */
    public String getTimeDict2() {
        if (validityType == 1 || validityType == 4) {
            return validityTypeDict;
        } else if (validityType == 2) {
            return MyApp.getAppContext().getString(R.string.validity_time_end_2, validityEndTime);
        } else {
            return validityDay > 0 ? MyApp.getAppContext().getString(R.string.validity_day,validityDay) : null;
        }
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
     * Uses the end-date string whatever validityType is, so it shows validityEndTime even for
     * long-term or day-count validity.
     */
    public String getUnionTimeDict() {
        return  MyApp.getAppContext().getString(R.string.validity_time_end,validityEndTime);
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public String getUsable() {
        return usable;
    }
    public String getValidityEndTime() {
        return validityEndTime;
    }
    public String getValidityStartTime() {
        return validityStartTime;
    }
    public String getValidityTypeDict() {
        return validityTypeDict;
    }
    /**
     * Changes only the selection state and leaves the parsed fields untouched.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
