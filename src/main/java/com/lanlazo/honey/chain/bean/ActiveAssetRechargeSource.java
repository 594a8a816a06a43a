/*
 * Holds recharge counts and ratios split into again, pull-new and shop-buy sources, plus their
 * total.
 */
package com.lanlazo.honey.chain.bean;

public class ActiveAssetRechargeSource {
    private long againCount;
    private float againRatio;
    private long pullNewCount;
    private float pullNewRatio;
    private long shopBuyCount;
    private float shopBuyRatio;
    private long total;

    /**
     * Checks only total, not the three counts, so a zero total returns true even if a source count
     * is non-zero.
     */
    public boolean isTotalZero() {
        return total==0;
    }

    public long getAgainCount() {
        return againCount;
    }

    public float getAgainRatio() {
        return againRatio;
    }

    public long getPullNewCount() {
        return pullNewCount;
    }

    public float getPullNewRatio() {
        return pullNewRatio;
    }

    public long getShopBuyCount() {
        return shopBuyCount;
    }

    public float getShopBuyRatio() {
        return shopBuyRatio;
    }

    public long getTotal() {
        return total;
    }
}
