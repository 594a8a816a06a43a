/*
 * Carries a merchant's fee configuration: product type, merchant number, pay types, a flat fee
 * value and a minimum fee, fee mode, purpose, status, remark and a list of FeeRangesBean tiers.
 * Every field has a plain getter and setter with no checks, so null, empty or negative values are
 * stored as given. The class and its nested range class implement Serializable, so a whole
 * configuration, ranges included, can go through Java serialization. toString prints every
 * top-level field, and the range list prints through FeeRangesBean.toString.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;
import java.util.List;

public class FeeDataBean implements Serializable {

    private String productType;
    private String merchantNo;
    /**
     * Pay types are kept twice, here as one String and in payType as a list. The setters write
     * each field on its own, so updating one never updates the other, and callers must keep the
     * two in step themselves.
     */
    private String payTypes;
    /**
     * Paired with the appPayType list in the same way as payTypes and payType. The two are stored
     * independently and are not synchronised.
     */
    private String appPayTypes;
    private double feeValue;
    /**
     * This top-level minimum is separate from the minFee inside each FeeRangesBean. Setting one
     * leaves the others untouched.
     */
    private double minFee;
    private String appFeeMode;
    private String feePurpose;
    private String status;
    private String remark;
    /**
     * Each element carries its own start and end bounds and its own fee, min and max. This class
     * does not check the elements for order or overlap.
     */
    private List<FeeRangesBean> feeRanges;
    private List<String> payType;
    private List<String> appPayType;

    public String getAppFeeMode() {
        return appFeeMode;
    }

    public List<String> getAppPayType() {
        return appPayType;
    }

    public String getAppPayTypes() {
        return appPayTypes;
    }

    public String getFeePurpose() {
        return feePurpose;
    }

    public List<FeeRangesBean> getFeeRanges() {
        return feeRanges;
    }

    public double getFeeValue() {
        return feeValue;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public double getMinFee() {
        return minFee;
    }

    public List<String> getPayType() {
        return payType;
    }

    public String getPayTypes() {
        return payTypes;
    }

    public String getProductType() {
        return productType;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public void setAppFeeMode(String appFeeMode) {
        this.appFeeMode = appFeeMode;
    }

    public void setAppPayType(List<String> appPayType) {
        this.appPayType = appPayType;
    }

    public void setAppPayTypes(String appPayTypes) {
        this.appPayTypes = appPayTypes;
    }

    public void setFeePurpose(String feePurpose) {
        this.feePurpose = feePurpose;
    }

    public void setFeeRanges(List<FeeRangesBean> feeRanges) {
        this.feeRanges = feeRanges;
    }

    public void setFeeValue(double feeValue) {
        this.feeValue = feeValue;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setMinFee(double minFee) {
        this.minFee = minFee;
    }

    public void setPayType(List<String> payType) {
        this.payType = payType;
    }

    public void setPayTypes(String payTypes) {
        this.payTypes = payTypes;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The lists are concatenated directly, so a null list prints as "null" and an empty one prints
     * as "[]".
     */
    @Override
    public String toString() {
        return "FeeDataBean{" +
                "productType='" + productType + '\'' +
                ", merchantNo='" + merchantNo + '\'' +
                ", payTypes='" + payTypes + '\'' +
                ", appPayTypes='" + appPayTypes + '\'' +
                ", feeValue=" + feeValue +
                ", minFee=" + minFee +
                ", appFeeMode='" + appFeeMode + '\'' +
                ", feePurpose='" + feePurpose + '\'' +
                ", status='" + status + '\'' +
                ", remark='" + remark + '\'' +
                ", feeRanges=" + feeRanges +
                ", payType=" + payType +
                ", appPayType=" + appPayType +
                '}';
    }

    /**
     * An inner class that implements Serializable. Serializing an instance also writes its
     * enclosing FeeDataBean, which works because the outer class is Serializable too.
     */
    public class FeeRangesBean implements Serializable {

        /**
         * The start and end bounds are stored as given. Nothing enforces start <= end.
         */
        private double start;
        private double end;
        private double fee;
        private double minFee;
        private double maxFee;
        /**
         * calcType is a code, and calcTypeDict is stored beside it as a separate String. The
         * setters do not tie the two together.
         */
        private String calcType;
        private String onlineCardType;
        private String calcTypeDict;
        private String onlineCardTypeDict;

        public String getCalcType() {
            return calcType;
        }

        public String getCalcTypeDict() {
            return calcTypeDict;
        }

        public double getEnd() {
            return end;
        }

        public double getFee() {
            return fee;
        }

        public double getMaxFee() {
            return maxFee;
        }

        public double getMinFee() {
            return minFee;
        }

        public String getOnlineCardType() {
            return onlineCardType;
        }

        public String getOnlineCardTypeDict() {
            return onlineCardTypeDict;
        }

        public double getStart() {
            return start;
        }

        public void setCalcType(String calcType) {
            this.calcType = calcType;
        }

        public void setCalcTypeDict(String calcTypeDict) {
            this.calcTypeDict = calcTypeDict;
        }

        public void setEnd(double end) {
            this.end = end;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setMaxFee(double maxFee) {
            this.maxFee = maxFee;
        }

        public void setMinFee(double minFee) {
            this.minFee = minFee;
        }

        public void setOnlineCardType(String onlineCardType) {
            this.onlineCardType = onlineCardType;
        }

        public void setOnlineCardTypeDict(String onlineCardTypeDict) {
            this.onlineCardTypeDict = onlineCardTypeDict;
        }

        public void setStart(double start) {
            this.start = start;
        }

        /**
         * Lists the bounds, fees and the two codes, but leaves out calcTypeDict and
         * onlineCardTypeDict.
         */
        @Override
        public String toString() {
            return "FeeRangesBean{" +
                    "start=" + start +
                    ", end=" + end +
                    ", fee=" + fee +
                    ", minFee=" + minFee +
                    ", maxFee=" + maxFee +
                    ", calcType='" + calcType + '\'' +
                    ", onlineCardType='" + onlineCardType + '\'' +
                    '}';
        }
    }
}
