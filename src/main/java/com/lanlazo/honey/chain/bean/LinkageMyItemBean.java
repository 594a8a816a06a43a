/*
 * Describes one of the user's linkage applications and reduces the applyStatus code and the
 * isApplyMerchant flag to three display states. Pending and awaiting review both need status "1"
 * and differ only in the flag, while rejected needs status "3" with the flag set; other
 * combinations match none of the three. applyStatus must not be null, as each check calls equals
 * on it.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.DateUtil;

public class LinkageMyItemBean {

    private String assetName;//我的资产 标题
    private String linkageAssetName;//联动的资产 标题
    private String exchangeRatio;//兑换比例
    private String linkageShopIcon;//联动的资产-商家头像
    private String linkageShopName;//联动的资产-商家名称
    private String linkageShopAdderss;//联动的资产-商家地址
    private String applyStatus;//申请状态
    private String applyStatusDict;
    /**
     * Only 1 marks the merchant side as the applicant; 0 or any other value reads as false in
     * isApplyingMerchant.
     */
    private int isApplyMerchant;
    /**
     * Numeric creation time used by getTimeDict; createTime is a separate string that
     * getCreateTime returns unchanged.
     */
    private long createTimestamp;
    private String linkageTip;
    private String remark;
    private String id;
    private String createTime;

    public boolean isApplyingMerchant() {
        return isApplyMerchant == 1;
    }

    public boolean isApplyPending() {//待响应
        return isApplyingMerchant() == true && applyStatus.equals("1");//待响应
    }

    /**
     * Example: isApplyMerchant 0 with applyStatus "1" gives true here and false from
     * isApplyPending.
     */
    public boolean isApplyAwaitingReview() {
        return isApplyingMerchant() == false && applyStatus.equals("1");//待审核
    }

    public boolean isApplyRejected() {
        return isApplyingMerchant() == true && applyStatus.equals("3");//邀请被拒绝
    }


    public String getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusDict() {
        return applyStatusDict;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExchangeRatio() {
        return exchangeRatio;
    }

    public String getId() {
        return id;
    }

    public int getIsApplyMerchant() {
        return isApplyMerchant;
    }

    public String getLinkageAssetName() {
        return linkageAssetName;
    }

    public String getLinkageShopAdderss() {
        return linkageShopAdderss;
    }

    public String getLinkageShopIcon() {
        return linkageShopIcon;
    }

    public String getLinkageShopName() {
        return linkageShopName;
    }

    public String getLinkageTip() {
        return linkageTip;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Formats from createTimestamp, not from createTime, passing false as the second argument to
     * DateUtil.formatSmartDate.
     */
    public String getTimeDict() {
        return DateUtil.formatSmartDate(createTimestamp, false);
    }

}
