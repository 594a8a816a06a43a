/*
 * Carries a union asset awaiting circulation, with its clearing rules, amounts, counts and the
 * list of participating merchants. The is- methods turn the unionMerchantStatus codes "1" to "4"
 * into separate flags, and each nested UnionAssetMerchantListBean row reports one merchant's own
 * status. Both classes implement Serializable, so the merchant list serializes along with its
 * parent.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;
import java.util.List;

public class UnionAssetsWaitCirculateBean implements Serializable {
    private String clearingDetail;
    private String clearingRuleType;
    private String clearingRuleTypeDict;
    private String clearingTimeType;
    private String clearingTimeTypeDict;
    private float guaranteeMoney;
    private String id;
    private long issueTotal;
    private String merchantId;
    private String name;
    private float payMoney;
    private String remark;
    private String sendType;
    private String sendTypeDict;
    private String status;
    private String statusDict;
    private List<UnionAssetMerchantListBean> unionAssetMerchantList;
    private String unionMerchantStatus;
    private String unionMerchantStatusDict;
    private int updateCount;
    private long useCount;
    private String useType;
    private String useTypeDict;
    private int userLimitCount;
    private String validityEndTime;
    private String validityStartTime;
    private String waitButton;
    private double worth;

    public String getClearingDetail() {
        return clearingDetail;
    }

    /**
     * Joins the clearing-time label, the literal "结算；" and the clearing detail. A null piece
     * appears as the text "null"; for example, a missing detail yields the label, the separator
     * and "null".
     */
    public String getClearingDetail2() {
        return clearingTimeTypeDict + "结算；" + clearingDetail;
    }

    public String getClearingRuleType() {
        return clearingRuleType;
    }

    public String getClearingRuleTypeDict() {
        return clearingRuleTypeDict;
    }

    public String getClearingTimeType() {
        return clearingTimeType;
    }

    public String getClearingTimeTypeDict() {
        return clearingTimeTypeDict;
    }

    public float getGuaranteeMoney() {
        return guaranteeMoney;
    }

    public String getId() {
        return id;
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Returns 0 when no list was set, so callers can count without a null check.
     */
    public int getMerchantListCount() {
        return unionAssetMerchantList == null ? 0 : unionAssetMerchantList.size();
    }

    public String getName() {
        return name;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendType() {
        return sendType;
    }

    public String getSendTypeDict() {
        return sendTypeDict;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public List<UnionAssetMerchantListBean> getUnionAssetMerchantList() {
        return unionAssetMerchantList;
    }

    public String getUnionMerchantStatus() {
        return unionMerchantStatus;
    }

    public String getUnionMerchantStatusDict() {
        return unionMerchantStatusDict;
    }

    /**
     * unionMerchantStatus must be non-null for all four flags. Each flag tests one code: "1"
     * confirm, "2" pay, "3" take effect and "4" failure. Any other code makes all four false.
     */
    public boolean isConfirm() {
        return unionMerchantStatus.equals("1");
    }

    public boolean isFailure() {
        return unionMerchantStatus.equals("4");
    }

    public boolean isPay() {
        return unionMerchantStatus.equals("2");
    }

    public boolean isTakeEffect() {
        return unionMerchantStatus.equals("3");
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public long getUseCount() {
        return useCount;
    }

    public String getUseType() {
        return useType;
    }

    public String getUseTypeDict() {
        return useTypeDict;
    }

    public int getUserLimitCount() {
        return userLimitCount;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public String getWaitButton() {
        return waitButton;
    }

    public double getWorth() {
        return worth;
    }

    public class UnionAssetMerchantListBean implements Serializable {
        private String merchantId;
        private String merchantName;
        private String status;
        private String statusDict;

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusDict() {
            return statusDict;
        }

        /**
         * True only for merchant status "2"; status must be non-null.
         */
        public boolean isAgree() {
            return status.equals("2");
        }
    }
}
