/*
 * Maps one bill record to display values: a plus or minus sign from the bill type, an icon
 * resource, money strings with a currency unit, a card balance with a unit that depends on the
 * card type, and a payment channel label. Every derived getter compares String codes with equals
 * or switch, so the code fields it reads must be non-null. Every money getter converts a
 * BigDecimal to double before formatting.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class BalanceDetailsBean {
    private BigDecimal platformProcedureFee;
    private BigDecimal receivedMoney;
    private BigDecimal practicalReceivedMoney;
    private String billType;
    private String avatar;
    private String nickName;
    private String billTypeDict;
    private String customerCardType;
    private String customerCardTypeDict;
    private BigDecimal freezeMoney;
    private BigDecimal withdrawMoney;
    private String operator;
    private String item;
    private BigDecimal payMoney;
    private BigDecimal cardPayMoney;
    private String payType;
    private String fundWhereabouts;
    private String withdrawStatus;
    private String withdrawRatio;
    private String freezeRatio;
    private String relevancySerialNo;
    private String name;
    private BigDecimal discount;
    private BigDecimal giveCardMoney;
    private String cardName;
    private String cardNo;
    private BigDecimal surplusCardMoney;
    private BigDecimal orderMoney;
    private String transactionTime;
    /**
     * A boxed Boolean, so getIsReturn can only be called after it has been set.
     */
    private Boolean isReturn;
    private String ticket;
    private String relevancyNo;

    /**
     * Card types "2", "5" and "8" show the balance as a count followed by "次", type "4" adds "课时",
     * and every other type shows "¥" before a half-up two-decimal amount. For example, type "4"
     * with a balance of 3 gives formatRoundedTwoDecimals(3.0) followed by "课时". customerCardType
     * and surplusCardMoney must be non-null.
     */
    public String getSurplusCardStr() {
        String str;
        if (customerCardType.equals("2") || customerCardType.equals("5") || customerCardType.equals("8")) {
            str = NumberFormatUtil.formatRoundedTwoDecimals(surplusCardMoney.doubleValue())+"次";
        }else if (customerCardType.equals("4")){
            str = NumberFormatUtil.formatRoundedTwoDecimals(surplusCardMoney.doubleValue())+"课时";
        }else {
            str = "¥"+NumberFormatUtil.formatHalfUpTwoDecimals(surplusCardMoney.doubleValue());
        }
        return str;
    }

    /**
     * 获取收益加减号
     */
    public String getBillSign(int requestType) {
        // Types 2 and 9 are always minus. Types 7 and 8 are minus only when requestType is
        // 2. Types 1, 3 to 6 and 10 are plus. Any other code, including 11, gets an empty sign.
        if (billType.equals("1")){
            return "+";
        }else if (billType.equals("2")){
            return "-";
        }else if (billType.equals("3")){
            return "+";
        }else if (billType.equals("4")){
            return "+";
        }else if (billType.equals("5")){
            return "+";
        }else if (billType.equals("6")){
            return "+";
        }else if (billType.equals("7")){
            if (requestType == 2){
                return "-";
            }else {
                return "+";
            }
        }else if (billType.equals("8")){
            if (requestType == 2){
                return "-";
            }else {
                return "+";
            }
        }else if (billType.equals("9")){
            return "-";
        }else if (billType.equals("10")){
            return "+";
        }
        return "";
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBillType() {
        return billType;
    }

    public String getBillTypeDict() {
        return billTypeDict;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public BigDecimal getCardPayMoney() {
        return cardPayMoney;
    }

    public String getCustomerCardType() {
        return customerCardType;
    }

    public String getCustomerCardTypeDict() {
        return customerCardTypeDict;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getFreezeMoney() {
        return freezeMoney;
    }

    public String getFreezeRatio() {
        return freezeRatio;
    }

    public String getFundWhereabouts() {
        return fundWhereabouts;
    }

    public BigDecimal getGiveCardMoney() {
        return giveCardMoney;
    }

    /**
     * Several bill types share an icon: "1" and "5"; "3", "4" and "11"; "8" and "10". Any other
     * code falls through to 0, which Android never uses as a resource id, so callers must check
     * for 0 before using the result. Type "11" gets an icon here even though getBillSign gives it
     * no sign.
     */
    public int getIcon() {
        switch (billType){
            case "1":{
                return R.drawable.ic_balance_rcsk;
            }
            case "5":{
                return R.drawable.ic_balance_rcsk;
            }
            case "2":{
                return R.drawable.ic_balance_tx;
            }
            case "3":{
                return R.drawable.ic_balance_skcz;
            }
            case "4":{
                return R.drawable.ic_balance_skcz;
            }
            case "11":{
                return R.drawable.ic_balance_skcz;
            }
            case "7":{
                return R.drawable.ic_balance_cgsf;
            }
            case "8":{
                return R.drawable.ic_balance_flkxf;
            }
            case "10":{
                return R.drawable.ic_balance_flkxf;
            }
            case "6":{
                return R.drawable.ic_balance_ptbt;
            }
            case "9":{
                return R.drawable.ic_balance_jycx;
            }
            default:{

            }
        }
        return 0;
    }

    public boolean getIsReturn() {
        // Unboxing the Boolean fails with NullPointerException when isReturn was never set.
        return isReturn;
    }

    public String getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOperator() {
        return operator;
    }

    public BigDecimal getOrderMoney() {
        return orderMoney;
    }

    public String getOrderMoneyStr() {
        // Puts the currency unit from the app's string resources in front of the half-up
        // two-decimal amount, so MyApp's context must already be available.
        return MyApp.getAppContext().getString(R.string.money_NumUnit)+ NumberFormatUtil.formatHalfUpTwoDecimals(orderMoney.doubleValue());
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public String getPayType() {
        // Codes "1" and "2" become the WeChat and Alipay labels. Any other code is returned
        // unchanged as the raw value.
        if (payType.equals("1")){
            return "微信";
        }else if (payType.equals("2")){
            return "支付宝";
        }else {
            return payType;
        }
    }

    public BigDecimal getPlatformProcedureFee() {
        return platformProcedureFee;
    }

    public BigDecimal getPracticalReceivedMoney() {
        return practicalReceivedMoney;
    }

    public String getPracticalReceivedMoneyStr() {
        // Same prefix and rounding as getOrderMoneyStr, applied to practicalReceivedMoney, which
        // must be non-null.
        return MyApp.getAppContext().getString(R.string.money_NumUnit)+ NumberFormatUtil.formatHalfUpTwoDecimals(practicalReceivedMoney.doubleValue());
    }

    public BigDecimal getReceivedMoney() {
        return receivedMoney;
    }

    public String getRelevancyNo() {
        return relevancyNo;
    }

    public String getRelevancySerialNo() {
        return relevancySerialNo;
    }

    public String getTicket() {
        return ticket;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public BigDecimal getWithdrawMoney() {
        return withdrawMoney;
    }

    public String getWithdrawRatio() {
        return withdrawRatio;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }
}
