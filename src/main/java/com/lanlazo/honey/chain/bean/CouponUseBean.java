/*
 * Holds one coupon-use record. Every field, including the money amounts and the use time, is a
 * String, so readers format or parse the values themselves. With no constructor arguments or
 * setters, the private fields are filled only by reflection, such as a JSON parser.
 */
package com.lanlazo.honey.chain.bean;

/**
 * One use of a coupon, as listed in the coupon records.
 */
public class CouponUseBean {
    private String couponCode;
    private String couponName;
    private String couponType;
    private String discountsMoney;
    private String nickName;
    private String orderMoney;
    private String payMoney;
    private String phoneNumber;
    private String useTime;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getDiscountsMoney() {
        return discountsMoney;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUseTime() {
        return useTime;
    }
}
