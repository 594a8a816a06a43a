/*
 * Carries three ratio values as doubles. It implements Serializable, so instances can go through
 * Java serialization.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class BankLimitBean implements Serializable {

    private double initReleaseRatio;
    private double maxReleaseRatio;
    private double superviseRatio;

    public double getInitReleaseRatio() {
        return initReleaseRatio;
    }

    public double getMaxReleaseRatio() {
        return maxReleaseRatio;
    }

    public double getSuperviseRatio() {
        return superviseRatio;
    }
}
