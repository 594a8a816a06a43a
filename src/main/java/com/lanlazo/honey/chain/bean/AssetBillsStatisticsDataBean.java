/*
 * Holds two raw statistics payloads, one for integral and one for ticket, as untyped objects and
 * turns each into a typed StatisticsBean the first time its getter is called. The conversion
 * writes the payload back to JSON with the shared GsonHelper and reads that JSON as a
 * StatisticsBean. The result is cached in the matching Info field, so later calls return the same
 * instance. The getters are synchronized so two threads cannot both convert and overwrite the
 * cache. StatisticsBean then hands out either the issue figures or the recycle figures, chosen by
 * a boolean flag.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.json.GsonHelper;

public class AssetBillsStatisticsDataBean {

    /**
     * Typed as Object because the payload may arrive as an empty string or as a parsed structure,
     * and the getter tests for the empty string before converting.
     */
    private Object integral;
    private StatisticsBean integralInfo;
    private Object ticket;
    private StatisticsBean ticketInfo;

    /**
     * Float.parseFloat throws NumberFormatException for text that is not a number, such as "", and
     * NullPointerException for null; "12.5" gives 12.5f.
     */
    public float parseFloat(String str){
        return Float.parseFloat(str);
    }

    /**
     * integral must be non-null on the first call, because equals is called on it before the cache
     * is filled.
     */
    public synchronized StatisticsBean getIntegralInfo() {
        if (integralInfo == null){
            // An empty string gives a bean whose fields are all default: null strings and zero
            // counts. Anything else is serialized and then parsed again, so a generic map produced
            // by Gson is copied into StatisticsBean fields by key name.
            integralInfo = integral.equals("")?new StatisticsBean():
                    GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(integral),StatisticsBean.class);
        }
        return integralInfo;
    }

    public synchronized StatisticsBean getTicketInfo() {
        if (ticketInfo == null){
            // Same empty-string rule and JSON round trip as the integral getter, applied to the
            // ticket payload.
            ticketInfo = ticket.equals("")?new StatisticsBean():
                    GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(ticket),StatisticsBean.class);
        }
        return ticketInfo;
    }

    /**
     * Fields are filled by Gson from JSON keys with the same names. Every ratio and amount stays a
     * String as received, and only the two counts are numeric.
     */
    public class StatisticsBean{

        private String assetType;
        private String issueConsumption;
        private String issueConsumptionRatio;
        private long issueCount;
        private String issueAssist;
        private String issueAssistRatio;
        private String issueRechargeCard;
        private String issueRechargeCardRatio;
        private String issueBuyCard;
        private String issueBuyCardRatio;
        private String issueShopExchange;
        private String issueShopExchangeRatio;
        private String issueLinkageExchange;
        private String issueLinkageExchangeRatio;
        private String recycleConsumption;
        private String recycleConsumptionRatio;
        private long recycleCount;
        private String recycleAssist;
        private String recycleAssistRatio;
        private String recycleOverdueExchange;
        private String recycleOverdueExchangeRatio;
        private String recycleShopExchange;
        private String recycleShopExchangeRatio;
        private String recycleLinkageExchange;
        private String recycleLinkageExchangeRatio;
        private String recycleVerification;
        private String recycleVerificationRatio;
        private String time;

        /**
         * true selects the recycle figure and false selects the issue figure. getConsumption and
         * hasCount use the same convention.
         */
        public String getConsumptionRatio(boolean isRecycle){
            if (isRecycle){
                return recycleConsumptionRatio;
            }else {
                return issueConsumptionRatio;
            }
        }

        public boolean isAssetTypeOne(){
            // assetType must be non-null. Only the exact string "1" matches, so " 1" or "01" give
            // false.
            return assetType.equals("1");
        }

        public String getConsumption(boolean isRecycle){
            if (isRecycle){
                return recycleConsumption;
            }else {
                return issueConsumption;
            }
        }

        /**
         * A count of zero or below counts as none. For example, recycleCount 0 with isRecycle true
         * gives false.
         */
        public boolean hasCount(boolean isRecycle){
            if (isRecycle){
                return recycleCount > 0;
            }else {
                return issueCount > 0;
            }
        }

        public String getAssetType(){
            return assetType;
        }

        public String getIssueBuyCard() {
            return issueBuyCard;
        }

        public String getIssueBuyCardRatio() {
            return issueBuyCardRatio;
        }

        public String getIssueRechargeCard() {
            return issueRechargeCard;
        }

        public String getIssueRechargeCardRatio() {
            return issueRechargeCardRatio;
        }

        public String getRecycleOverdueExchange() {
            return recycleOverdueExchange;
        }

        public String getRecycleOverdueExchangeRatio() {
            return recycleOverdueExchangeRatio;
        }

        public String getRecycleVerification() {
            return recycleVerification;
        }

        public String getRecycleVerificationRatio() {
            return recycleVerificationRatio;
        }

        public String getTime() {
            return time;
        }
    }
}
