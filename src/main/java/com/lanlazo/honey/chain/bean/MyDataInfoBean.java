/*
 * Holds a wallet account's address, QR code value and three float balances for activity, frozen
 * and withdrawable amounts, read through getters only, with nothing derived.
 */
package com.lanlazo.honey.chain.bean;

public class MyDataInfoBean {

    private float activityBalance;
    private float freezeBalance;
    private float withdrawBalance;
    private String accountAddress;
    private String qrCode;

    public String getAccountAddress() {
        return accountAddress;
    }

    public float getActivityBalance() {
        return activityBalance;
    }

    public float getFreezeBalance() {
        return freezeBalance;
    }

    public String getQrCode() {
        return qrCode;
    }

    public float getWithdrawBalance() {
        return withdrawBalance;
    }
}
