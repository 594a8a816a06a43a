/*
 * Holds a bank account's opening branch, card number and card holder name as read-only strings; no
 * setter or constructor assigns them here.
 */
package com.lanlazo.honey.chain.bean;

public class AccountBankInfo {
    private String accountOpeningBranch;
    private String bankCardNumber;
    private String bankCardUserName;

    public String getAccountOpeningBranch() {
        return accountOpeningBranch;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankCardUserName() {
        return bankCardUserName;
    }
}
