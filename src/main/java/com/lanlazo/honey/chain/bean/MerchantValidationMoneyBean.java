/*
 * Pairs a verification amount, kept as a string, with the id of the application it belongs to;
 * both are read-only through getters.
 */
package com.lanlazo.honey.chain.bean;

public class MerchantValidationMoneyBean {

    private String validationMoney;//验证金额
    private String applyId;//申请id

    public String getApplyId() {
        return applyId;
    }

    public String getValidationMoney() {
        return validationMoney;
    }
}
