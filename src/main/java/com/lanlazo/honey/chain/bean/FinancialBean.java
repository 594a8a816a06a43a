/*
 * A holder for account balance figures: frozen balance, total money and withdrawable balance as
 * doubles, and a supervise ratio kept as a String. The class has getters only and no setters.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class FinancialBean implements Serializable {
    private double freezeBalance;
    private String superviseRatio;
    private double totalMoney;
    private double withdrawBalance;

    public double getFreezeBalance() {
        return freezeBalance;
    }

    public String getSuperviseRatio() {
        return superviseRatio;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getWithdrawBalance() {
        return withdrawBalance;
    }
}
