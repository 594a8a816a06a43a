/*
 * Describes a merchant: its id, name and shop icon, whether it has member points and tickets,
 * free-text labels, and label link records. Each MerchantLabe record ties a labelId to a shopId
 * under its own id.
 */
package com.lanlazo.honey.chain.bean;

import java.util.List;

public class CompanyInfoBean {

    private String id;
    private String merchantName;
    private String shopIcon;//店头图
    private boolean isHasIntegral;//是否拥有会员积分
    private boolean isHasTicket;//是否有优惠券
    private List<String> shopLabels;//商家标签
    private List<MerchantLabe> merchantLabelList;

    public String getId() {
        return id;
    }

    public List<MerchantLabe> getMerchantLabelList() {
        return merchantLabelList;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public List<String> getShopLabels() {
        return shopLabels;
    }

    public boolean isHasIntegral() {
        return isHasIntegral;
    }

    public boolean isHasTicket() {
        return isHasTicket;
    }

    /**
     * Inner, non-static class, so each record holds a reference to an enclosing CompanyInfoBean.
     */
    public class MerchantLabe {
        private String id;
        private String labelId;
        private String shopId;

        public String getId() {
            return id;
        }

        public String getLabelId() {
            return labelId;
        }

        public String getShopId() {
            return shopId;
        }
    }
}
