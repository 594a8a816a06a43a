/*
 * Holds one bill's detail record and turns its codes and BigDecimal amounts into display text. The
 * money-string getters put the money_NumUnit resource, read through MyApp's application context,
 * before the amount, which NumberFormatUtil formats to 2 decimals. Some getters add a fixed "-"
 * and getPracticalReceivedMoneyStr picks its sign from scene. The code mappers call equals on
 * billType, scene or payType, and the money getters call doubleValue, so a null code or amount
 * throws NullPointerException.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.List;

public class BillsStatisticsItemDetailsBean {
    /**
     * Nothing in this class changes it, so every formatter call here passes false.
     */
    private boolean isMoveZero = false;

    private String payTypeDict;//付款方式描述
    private BigDecimal discountsMoney;//优免金额
    private String relevancySerialNo;//关联流水号
    private String billType;//账单类型
    private BigDecimal orderMoney;//原价
    private String billTypeDict;//账单类型描述
    private BigDecimal receivedMoney;//到账金额
    private BigDecimal payMoney;//实付金额
    private String payType;//支付方式
    private BigDecimal freezeMoney;//被冻结
    private String payAccount;//支付账号
    private List<String> assetName;//关联项目
    private BigDecimal cardPayMoney;//账户支付
    private String fundWhereabouts;//资金去向
    private BigDecimal withdrawMoney;
    private String merchantName;//商户
    private String scene;//场景 1 二维码收款 2 直接购买 3 提现
    private BigDecimal discount;//折扣
    private BigDecimal practicalReceivedMoney;//	入账流水
    private BigDecimal serviceFee;//手续费
    private BigDecimal platformProcedureFee;//平台手续费
    private String arriveType;//字典到账方式
    private String transactionTime;//交易时间

    /**
     * requestType only matters for billType "7" and "8": 3 gives "-" and any other value "+". For
     * example, type "7" with 3 gives "-", and with 1 gives "+". Every other type ignores it. An
     * unlisted type gives "", and a null billType throws.
     */
    public String getBillSign(int requestType) {
        if (billType.equals("1")) {
            return "+";
        } else if (billType.equals("2")) {
            return "-";
        } else if (billType.equals("3")) {
            return "+";
        } else if (billType.equals("4")) {
            return "+";
        } else if (billType.equals("5")) {
            return "+";
        } else if (billType.equals("6")) {
            return "+";
        } else if (billType.equals("7")) {
            if (requestType == 3) {
                return "-";
            } else {
                return "+";
            }
        } else if (billType.equals("8")) {
            if (requestType == 3) {
                return "-";
            } else {
                return "+";
            }
        } else if (billType.equals("9")) {
            return "-";
        } else if (billType.equals("10")) {
            return "+";
        }
        return "";
    }

    /**
     * Scene "3" is the withdrawal scene, as the scene field's comment lists; it decides the sign
     * in getPracticalReceivedMoneyStr.
     */
    public boolean isWithdrawScene() {
        return scene.equals("3");
    }

    public String getArriveType() {
        return arriveType;
    }

    /**
     * Joins the names with newlines and no trailing separator, so ["A", "B"] gives "A\nB". A null
     * or empty list gives "".
     */
    public String getAssetNames() {
        if (assetName == null || assetName.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < assetName.size(); i++) {
            sb.append(assetName.get(i));
            if (i < assetName.size() - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public String getBillType() {
        return billType;
    }

    public String getBillTypeDict() {
        return billTypeDict;
    }

    public BigDecimal getCardPayMoney() {
        return cardPayMoney;
    }

    /**
     * Always prefixes "-", whatever the amount, because this line is shown as a deduction;
     * getDiscountMoneyStr and getDiscountStr follow the same pattern.
     */
    public String getCardPayMoneyStr() {
        return "-" + MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(cardPayMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getDiscountMoneyStr() {
        return "-" + MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(discountsMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getDiscountStr() {
        return "-" + MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(discount.doubleValue(), 2L, isMoveZero);
    }

    public String getFreezeMoneyStr() {
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(freezeMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getFundWhereabouts() {
        return fundWhereabouts;
    }

    /**
     * Codes 3 and 11 share one icon. Every code not listed, including 2 and 5 to 8, falls through
     * to the last drawable.
     */
    public int getImg() {
        if (billType.equals("1")) {
            return R.drawable.ic_liushui_shoukuan;//收款
        } else if (billType.equals("3") || billType.equals("11")) {
            return R.drawable.ic_liushui_shouka;//售卡
        } else if (billType.equals("4")) {
            return R.drawable.ic_liushui_chongzhi;//充值
        } else if (billType.equals("9")) {
            return R.drawable.ic_balance_jycx;
        } else {
            return R.drawable.ic_liushui_butie;//补贴
        }

    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderMoneyStr() {
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(orderMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getPayAccount() {
        return payAccount;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public String getPayMoneyStr() {
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(payMoney.doubleValue(), 2L, isMoveZero);
    }

    /**
     * Codes "1" and "2" become payment-method names; any other code is returned raw.
     */
    public String getPayType() {
        if (payType.equals("1")) {
            return "微信";
        } else if (payType.equals("2")) {
            return "支付宝";
        }
        return payType;
    }

    public String getPayTypeDict() {
        return payTypeDict;
    }

    public String getPlatFormProcedureFeeStr() {
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(platformProcedureFee.doubleValue(), 2L, isMoveZero);
    }

    /**
     * Same as getPlatFormProcedureFeeStr except for the leading "-".
     */
    public String getPlatFormProcedureFeeStrV2() {
        return "-" + MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(platformProcedureFee.doubleValue(), 2L, isMoveZero);
    }

    /**
     * For example, scene "3" with 100 gives "-" plus the unit plus the formatted 100, and any
     * other scene gives "+". getPracticalReceivedMoneyStrV2 gives the same text without a sign.
     */
    public String getPracticalReceivedMoneyStr() {
        return (isWithdrawScene() ? "-" : "+") + MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(practicalReceivedMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getPracticalReceivedMoneyStrV2() {
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(practicalReceivedMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getReceivedMoneyStr() {
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(receivedMoney.doubleValue(), 2L, isMoveZero);
    }

    public String getRelevancySerialNo() {
        return relevancySerialNo;
    }

    public String getScene() {
        return scene;
    }

    public String getServiceFeeStr() {
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(serviceFee.doubleValue(), 2L, isMoveZero);
    }

    /**
     * Covers scenes 1 to 3 only, and any other scene gives "".
     */
    public String getTextType() {
        if (scene.equals("1")) {
            return "二维码收款";
        } else if (scene.equals("2")) {
            return "直接购买";
        } else if (scene.equals("3")) {
            return "提现";
        }
        return "";
    }

    /**
     * Covers billType 1 to 8 only, so 9 and 10 give "" even though getBillSign gives them a sign.
     */
    public String getTextTypeV2() {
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
            return "平台补贴";
        } else if (billType.equals("7")) {
            return "存管释放";
        } else if (billType.equals("8")) {
            return "退卡释放";
        }
        return "";
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public BigDecimal getWithdrawMoney() {
        return withdrawMoney;
    }

    public String getWithdrawMoneyStr() {
        return MyApp.getAppContext().getString(R.string.money_NumUnit) + NumberFormatUtil.formatWithDecimals(withdrawMoney.doubleValue(), 2L, isMoveZero);
    }
}
