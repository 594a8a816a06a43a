/*
 * Holds a person's bank name, card number, ID card number, ID card validity date and name, plus a
 * list of ProvinceBean entries. All fields start null, and the class does not implement
 * Serializable.
 */
package com.lanlazo.honey.chain.bean;

import java.util.List;

public class PaymentBean {
    private String bankName;
    private String cardNo;
    private List<ProvinceBean> cityTreeSelectDTOList;
    private String idCard;
    private String idCardValidDate;
    private String name;

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * This list has a getter only. It returns the stored reference, or null if nothing filled it.
     */
    public List<ProvinceBean> getCityTreeSelectDTOList() {
        return cityTreeSelectDTOList;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardValidDate() {
        return idCardValidDate;
    }

    public String getName() {
        return name;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardValidDate(String idCardValidDate) {
        this.idCardValidDate = idCardValidDate;
    }

    public void setName(String name) {
        this.name = name;
    }
}
