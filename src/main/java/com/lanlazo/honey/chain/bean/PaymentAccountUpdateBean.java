/*
 * Pairs an order number with one PaymentAccountDataBean; both are null until set.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class PaymentAccountUpdateBean implements Serializable {
    /**
     * The field is named entry, but its accessors are getDataBean and setDataBean.
     */
    private PaymentAccountDataBean entry;
    private String orderNo;

    public PaymentAccountDataBean getDataBean() {
        return entry;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setDataBean(PaymentAccountDataBean entry) {
        this.entry = entry;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
