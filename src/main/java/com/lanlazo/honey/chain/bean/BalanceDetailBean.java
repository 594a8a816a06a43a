/*
 * Holds one balance change record and turns its type codes and optional text fields into display
 * values: a plus or minus sign, and placeholders for missing text.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

public class BalanceDetailBean {

    private String changeMoney;
    private String changeSource;
    private String changeType;
    private String changeTypeDict;
    private String changeWhereabouts;
    private String remark;
    private String transactionAccount;
    private String transactionNum;
    private String transactionTime;
    private String type;
    private String typeDict;

    public String getChangeMoney() {
        return changeMoney;
    }

    public String getChangeSource() {
        return changeSource;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getChangeTypeDict() {
        return changeTypeDict;
    }

    public String getChangeWhereabouts() {
        return changeWhereabouts;
    }

    /**
     * 获取钱数状态
     */
    public String getMoneyStatus(){
        // The sign depends first on changeType and then on type. For example, changeType "2" with
        // type "5" gives "-", and changeType "3" with type "1" gives "+". Any changeType other
        // than "1" or "2" goes to the last branch. Both fields must be non-null.
        String state;
        if (changeType.equals("1")){
            if (type.equals("1") || type.equals("4")){
                state = "-";
            }else {
                state = "+";
            }
        }else if (changeType.equals("2")){
            if (type.equals("3") || type.equals("5") || type.equals("7") || type.equals("9")){
                state = "-";
            }else {
                state = "+";
            }
        }else {
            if (type.equals("1")){
                state = "+";
            }else {
                state = "-";
            }
        }
        return state;
    }

    public String getRemark() {
        // The literal text "null" is treated the same as an empty value. remark falls back to ""
        // here, while the account and number getters below fall back to "-".
        if (TextUtils.isEmpty(remark) || remark.equals("null")){
            return "";
        }
        return remark;
    }

    public String getTransactionAccount() {
        if (TextUtils.isEmpty(transactionAccount) || transactionAccount.equals("null")){
            return "-";
        }
        return transactionAccount;
    }

    public String getTransactionNum() {
        if (TextUtils.isEmpty(transactionNum) || transactionNum.equals("null")){
            return "-";
        }
        return transactionNum;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getType() {
        return type;
    }

    public String getTypeDict() {
        return typeDict;
    }
}
