/*
 * Represents one bill in a day's statistics and builds its display text. The money getters put the
 * money_NumUnit string from the app context in front of amounts formatted with two decimals, and
 * the practical received amount can also carry the sign from getJiaJian. getImg and the
 * getTextTitle methods map the billType, customerType and payChannel codes to icons and labels.
 * getTextTitle joins the bill type text, the pay channel label and the customer label into one
 * line.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class DayStatisticsItemBean {

    private String billId;
    private String customerType;
    private String customerAvatar;
    private String type;
    private String billType;
    private String billTypeDict;
    private String payChannel;
    private String shopName;//店名
    private BigDecimal cardMoney;//刷卡金额
    private BigDecimal subsideMoney;//补贴
    private String transactionTime;
    private BigDecimal practicalReceivedMoney;
    private int transactionNum;
    private BigDecimal income;

    /**
     * Passed as the last argument of every formatWithDecimals call here; it starts false, and no
     * method in this class changes it.
     */
    private boolean isMoveZero = false;

    public String getBillId() {
        return billId;
    }

    public String getBillType() {
        return billType;
    }

    public String getBillTypeDict() {
        return billTypeDict;
    }

    public String getCardMoneyStr() {
        // Reads cardMoney through doubleValue, so the field must be set before this is called.
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(cardMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public String getCustomerType() {
        return customerType;
    }

    public int getImg() {
        // Codes are compared as strings with billType.equals, so billType must be set; "3" and
        // "11" share one icon.
        if (billType.equals("1")) {
            return R.drawable.ic_liushui_shoukuan;
        } else if (billType.equals("3") || billType.equals("11")) {
            return R.drawable.ic_liushui_shouka;
        } else if (billType.equals("4")) {
            return R.drawable.ic_liushui_chongzhi;
        } else if (billType.equals("9")) {
            return R.drawable.ic_balance_jycx;
        }
        // Any unmatched billType, including "2", "5" and "6", falls back to this icon.
        return R.drawable.ic_liushui_butie;
    }

    public String getIncomeStr() {
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(income.doubleValue(), 2L, isMoveZero);
    }

    public String getJiaJian() {
        // Only billType "9" gets a minus sign; every other code, including unknown ones, gets a
        // plus.
        if (billType.equals("9")) {
            return "-";
        } else {
            return "+";
        }
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPracticalReceivedMoneyStr() {
        // Builds the sign, then the currency unit, then the amount, so a billType "9" bill starts
        // with "-".
        return getJiaJian() + MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(practicalReceivedMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getPracticalReceivedMoneyStrV2() {
        // Same as getPracticalReceivedMoneyStr, but without the sign.
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(practicalReceivedMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getShopName() {
        return shopName;
    }

    public String getSubsideMoneyStr() {
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(subsideMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getTextTitle() {
        // Calls getTextTitle3 twice, and when that label is empty the parentheses are left out.
        // For example, payChannel "2" with customerType "1" gives billTypeDict, then the channel
        // label in parentheses, then the customer label after "-来自".
        return getTextTitle3().isEmpty() ?
                getBillTypeDict() + "-来自" + getTextTitle2() :
                getBillTypeDict() + "(" + getTextTitle3() + ")-来自" + getTextTitle2();
    }

    public String getTextTitle1() {
        // Covers codes "1" to "6" only, so the codes "9" and "11" that getImg handles come back
        // here as an empty string.
        if (billType.equals("1")) {
            return "日常收款";
        } else if (billType.equals("2")) {
            return "提现";
        } else if (billType.equals("3")) {
            return "售卡";
        } else if (billType.equals("4")) {
            return "卡充值";
        } else if (billType.equals("5")) {
            return "卡余额消费";
        } else if (billType.equals("6")) {
            return "补贴";
        }
        return "";
    }

    /**
     * 1、散客 2、会员  3、平台
     */
    public String getTextTitle2() {
        // Codes outside "1" to "3" give an empty string, so getTextTitle then ends with "-来自" and
        // nothing after it.
        if (customerType.equals("1")) {
            return "散客";
        } else if (customerType.equals("2")) {
            return "会员";
        } else if (customerType.equals("3")) {
            return "平台";
        }
        return "";
    }

    /**
     * 1、付款码 2、小程序
     */
    public String getTextTitle3() {
        // Any other payChannel value gives an empty string, which is what makes getTextTitle drop
        // the parentheses.
        if (payChannel.equals("1")) {
            return "付款码";
        } else if (payChannel.equals("2")) {
            return "小程序";
        }
        return "";
    }

    public int getTransactionNum() {
        return transactionNum;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getType() {
        return type;
    }
}
