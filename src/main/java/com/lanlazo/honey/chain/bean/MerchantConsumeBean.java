/*
 * Carries a merchant name, a running consumption total and a flag saying whether an upgrade may be
 * requested, all read-only through getters.
 */
package com.lanlazo.honey.chain.bean;

/**
 * 商家消费累积消费
 */
public class MerchantConsumeBean {

    private double AccumulatedConsumptionAmount;
    private boolean applyUpgrade;
    private String merchantName;

    public boolean canApplyUpgrade() {
        return applyUpgrade;
    }

    public double getAccumulatedConsumptionAmount() {
        return AccumulatedConsumptionAmount;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
