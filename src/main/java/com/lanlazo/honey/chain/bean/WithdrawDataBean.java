/*
 * Describes one withdrawal record: bank and account strings, settlement day and week, a status
 * with its display text, and three amounts stored as Object. Each amount getter turns the stored
 * value into two-decimal display text through its toString text and Double.valueOf, and gives ""
 * when the field is null. statusDict is the only field with a setter. toString prints a subset of
 * the fields, with the amounts unformatted.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.io.Serializable;

public class WithdrawDataBean implements Serializable {

    private String id;
    private String bankAccountName;
    /**
     * The amounts are typed Object, so either a number or numeric text can be held; the getters
     * read them only through toString().
     */
    private Object practicalMoney;
    private String bankName;
    private String statusDict;
    private String settlementDay;
    private Object withdrawMoney;
    private String settlementWeek;
    private String settleBankTypeDict;
    private String bankNo;
    private String receivedTime;
    private String remark;
    private String status;
    private String settleBankType;
    private String serialNo;
    private Object serviceFee;


    public String getId() {
        return id;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getPracticalMoney() {
        String s = "";
        if(null != practicalMoney) {
            // Double.valueOf parses the toString text, so 12.5 and "12.5" both give "12.5"; text
            // that is not a number, "" included, throws NumberFormatException instead of returning
            // "".
            s = NumberFormatUtil.formatRoundedTwoDecimals(Double.valueOf(practicalMoney.toString()));
        }
        return s;
    }

    public String getBankName() {
        return bankName;
    }

    public String getSettlementDay() {
        return settlementDay;
    }

    public String getSettlementWeek() {
        return settlementWeek;
    }

    public String getSettleBankTypeDict() {
        return settleBankTypeDict;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getReceivedTime() {
        return receivedTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getSettleBankType() {
        return settleBankType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getServiceFee() {
        String s = "";
        if(null != serviceFee) {
            s = NumberFormatUtil.formatRoundedTwoDecimals(Double.valueOf(serviceFee.toString()));
        }
        return s;
    }

    /**
     * Same null-to-"" check and parse path as getPracticalMoney.
     */
    public String getWithdrawMoney() {
        String s = "";
        if(null != withdrawMoney) {
            s = NumberFormatUtil.formatRoundedTwoDecimals(Double.valueOf(withdrawMoney.toString()));
        }
        return s;
    }

    public void setStatusDict(String statusDict) {
        this.statusDict = statusDict;
    }

    public String getStatusDict() {
        return statusDict;
    }

    @Override
    public String toString() {
        // Prints withdrawMoney raw, not the formatted text from getWithdrawMoney, and leaves out
        // the bank, fee and remark fields.
        return "WithdrawDataBean{" +
                "id='" + id + '\'' +
                ", settlementDay='" + settlementDay + '\'' +
                ", withdrawMoney=" + withdrawMoney +
                ", settlementWeek='" + settlementWeek + '\'' +
                ", status='" + status + '\'' +
                ", statusDict='" + statusDict + '\'' +
                '}';
    }
}
