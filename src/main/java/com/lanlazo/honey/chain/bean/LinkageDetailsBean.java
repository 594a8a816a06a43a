/*
 * Holds one linkage record between two assets: application and linkage status codes with their
 * display texts, times, running totals, and two AssetInfoBean objects, one for the user's own
 * asset and one for the linked asset. Neither class declares setters, so values are only read back
 * through getters once the private fields are filled. AssetInfoBean adds three derived strings
 * that pass raw amounts through NumberFormatUtil, so callers get display text without formatting
 * numbers themselves. Both classes implement Serializable, which lets a whole record, nested
 * assets included, be written out by Java serialization.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.io.Serializable;

public class LinkageDetailsBean implements Serializable {

    private String id;
    private String applyStatus;//申请状态
    private String status;//联动状态
    private String ratioDetail;//兑换比例
    private String remark;
    private String initiator;
    private String applyTime;
    private String startTime;
    private String endTime;
    private double totalCost;
    private double totalHold;
    private double totalOutflow;
    /**
     * userCount is a double here, while AssetInfoBean keeps its own userCount as an int.
     */
    private double userCount;
    private double usable;
    private String statusDict;
    private String applyStatusDict;

    /**
     * Both asset fields stay null until filled in, and getMyAssetInfo and getLinkageAssetInfo
     * return them unchanged, so callers must handle null.
     */
    private AssetInfoBean myAssetInfo;
    private AssetInfoBean linkageAssetInfo;

    /**
     * Static nested, so it holds no reference to an outer LinkageDetailsBean; it must stay
     * Serializable because the outer class keeps two of it in fields that Java serialization
     * writes along with the record.
     */
    public static class AssetInfoBean implements Serializable {
        private String assetName;
        private String assetType;
        private String assetTypeDict;
        private double assetWorth;
        private String avatar;
        private double deductionRatio;
        private String sendTypeDict;
        private String shopIcon;
        private String shopName;
        private String status;
        private String statusDict;
        private String ticketType;
        private int userCount;
        private double expenseLimitMoney;//消费限额
        private double deductionMoney;//抵扣金额上限

        public String getAssetName() {
            return assetName;
        }

        public String getAssetType() {
            return assetType;
        }

        public String getAssetTypeDict() {
            return assetTypeDict;
        }

        public double getAssetWorth() {
            return assetWorth;
        }

        public String getAvatar() {
            return avatar;
        }

        public double getDeductionMoney() {
            return deductionMoney;
        }

        /**
         * Formats deductionMoney with NumberFormatUtil.formatRoundedTwoDecimals; getDeductionMoney
         * keeps the raw double for arithmetic.
         */
        public String getDeductionMoneyStr() {
            return NumberFormatUtil.formatRoundedTwoDecimals(deductionMoney);
        }

        public double getDeductionRatio() {
            return deductionRatio;
        }

        /**
         * Multiplies the ratio by ten before formatting, so a deductionRatio of 0.85 is passed on
         * as 8.5; the raw ratio stays available from getDeductionRatio.
         */
        public String getDeductionRatioStr() {
            return NumberFormatUtil.formatWithDecimals(deductionRatio * 10, 1L, true);
        }

        public double getExpenseLimitMoney() {
            return expenseLimitMoney;
        }

        /**
         * Same two-decimal formatting as getDeductionMoneyStr, applied to expenseLimitMoney.
         */
        public String getExpenseLimitMoneyStr() {
            return NumberFormatUtil.formatRoundedTwoDecimals(expenseLimitMoney);
        }

        public String getSendTypeDict() {
            return sendTypeDict;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public String getShopName() {
            return shopName;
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

        public int getUserCount() {
            return userCount;
        }
    }


    public String getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusDict() {
        return applyStatusDict;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getInitiator() {
        return initiator;
    }

    public AssetInfoBean getLinkageAssetInfo() {
        return linkageAssetInfo;
    }

    public AssetInfoBean getMyAssetInfo() {
        return myAssetInfo;
    }

    public String getRatioDetail() {
        return ratioDetail;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public double getTotalHold() {
        return totalHold;
    }

    public double getTotalOutflow() {
        return totalOutflow;
    }

    public double getUsable() {
        return usable;
    }

    public double getUserCount() {
        return userCount;
    }

}
