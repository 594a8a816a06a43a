/*
 * A common response envelope: a status, a message and a raw data string, plus merchant fields that
 * some responses fill.
 */
package com.lanlazo.honey.chain.bean;

public class BaseBean {

    private String status;
    private String stp;
    private String msg;
    private String merchantCreditScore;//店铺信用分
    private String merchantCreditGrade;//店铺信用等级
    private String orderNo;//订单号
    private String phone;//电话号码
    private String merchantNo;//商户号
    private String data;//数据

    public String getData() {
        return data;
    }

    public String getMerchantCreditGrade() {
        return merchantCreditGrade;
    }

    public String getMerchantCreditScore() {
        return merchantCreditScore;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getStp() {
        return stp;
    }

    /**
     * msg and status are the only fields with setters, so only these two can be rewritten after
     * parsing.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
