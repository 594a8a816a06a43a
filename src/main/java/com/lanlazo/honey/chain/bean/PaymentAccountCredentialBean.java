/*
 * Pairs an order number and a merchant number with one PaymentAccountDataCredentialBean through
 * plain accessors; orderNo and merchantNo start empty rather than null, though their setters still
 * store null if given it.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class PaymentAccountCredentialBean implements Serializable {
    private String orderNo = "";
    private String merchantNo = "";
    /**
     * No initializer here, so credential stays null until setCredential runs.
     */
    private PaymentAccountDataCredentialBean credential;

    public PaymentAccountDataCredentialBean getCredential() {
        return credential;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setCredential(PaymentAccountDataCredentialBean credential) {
        this.credential = credential;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
