/*
 * Holds score asset limit figures: an integral count, an integral gross total, its double value
 * and a level string, all read through getters only.
 */
package com.lanlazo.honey.chain.bean;

public class MyDataScoreAssetLimitBean {

    private int integralCount;
    private int integralGross;
    private double integralGrossValue;
    private String level;

    public int getIntegralCount() {
        return integralCount;
    }

    public int getIntegralGross() {
        return integralGross;
    }

    public double getIntegralGrossValue() {
        return integralGrossValue;
    }

    public String getLevel() {
        return level;
    }
}
