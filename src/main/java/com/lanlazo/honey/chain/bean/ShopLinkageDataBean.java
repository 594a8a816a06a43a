/*
 * Wraps a list of linkage exchange entries parsed from JSON. Each entry is an inner class of
 * string fields, with helpers that shorten the end time and prefix the icon path.
 */
package com.lanlazo.honey.chain.bean;

import java.util.List;

public class ShopLinkageDataBean {
    private List<LinkDataItemBean> linkageExchangeList;

    public List<LinkDataItemBean> getLinkageExchangeList() {
        return linkageExchangeList;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing ShopLinkageDataBean.
     */
    public class LinkDataItemBean {
        private String assetId;
        private String endTime;
        private String giveType;
        private String linkageId;
        private String merchantId;
        private String name;
        private String ratio;
        private String shopIcon;
        private String shopName;
        private String startTime;
        private String worth;

        /**
         * With force false, an end time longer than 10 characters is cut to its first 10; for
         * example, a 19-character timestamp keeps only its leading 10. With force true, or when
         * the value is null or 10 characters or shorter, it is returned unchanged.
         */
        public String getShortEndTime(boolean force){
            String str = endTime;
            if(!force && endTime != null && endTime.length() > 10){
                str = endTime.substring(0, 10);
            }
            return str;
        }

        public String getAssetId() {
            return assetId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGiveType() {
            return giveType;
        }

        public String getLinkageId() {
            return linkageId;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public String getRatio() {
            return ratio;
        }

        /**
         * Prepends a fixed base address to the stored relative path; a null path yields the base
         * followed by the text "null".
         */
        public String getShopIcon() {
            return "https://www.app.example/" + shopIcon;
        }

        public String getShopName() {
            return shopName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getWorth() {
            return worth;
        }
    }
}
