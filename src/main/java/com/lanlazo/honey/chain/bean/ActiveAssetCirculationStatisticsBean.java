/*
 * Holds an asset's issued, used, usable and unsold totals with their ratios, with a getter and
 * setter for each. isAllRatioZero lets a caller detect when all three ratios are zero.
 */
package com.lanlazo.honey.chain.bean;

import java.math.BigDecimal;

public class ActiveAssetCirculationStatisticsBean {
    private long issueTotal;
    private BigDecimal unSaleRatio;
    private long unSaleTotal;
    private BigDecimal usableRatio;
    private long usableTotal;
    private BigDecimal useRatio;
    private long useTotal;

    /**
     * Compares each ratio's double value with 0, so a BigDecimal such as 0.00 counts as zero even
     * though BigDecimal.equals would tell it apart from 0 by scale. All three ratios must be set,
     * or a NullPointerException is thrown. The totals are not checked, so zero ratios with a
     * non-zero issueTotal still return true.
     */
    public boolean isAllRatioZero() {
        return useRatio.doubleValue() == 0
                && usableRatio.doubleValue() == 0
                && unSaleRatio.doubleValue() == 0;
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public BigDecimal getUnSaleRatio() {
        return unSaleRatio;
    }

    public long getUnSaleTotal() {
        return unSaleTotal;
    }

    public BigDecimal getUsableRatio() {
        return usableRatio;
    }

    public long getUsableTotal() {
        return usableTotal;
    }

    public BigDecimal getUseRatio() {
        return useRatio;
    }

    public long getUseTotal() {
        return useTotal;
    }

    public void setIssueTotal(long issueTotal) {
        this.issueTotal = issueTotal;
    }

    public void setUnSaleRatio(BigDecimal unSaleRatio) {
        this.unSaleRatio = unSaleRatio;
    }

    public void setUnSaleTotal(long unSaleTotal) {
        this.unSaleTotal = unSaleTotal;
    }

    public void setUsableRatio(BigDecimal usableRatio) {
        this.usableRatio = usableRatio;
    }

    public void setUsableTotal(long usableTotal) {
        this.usableTotal = usableTotal;
    }

    public void setUseRatio(BigDecimal useRatio) {
        this.useRatio = useRatio;
    }

    public void setUseTotal(long useTotal) {
        this.useTotal = useTotal;
    }
}
