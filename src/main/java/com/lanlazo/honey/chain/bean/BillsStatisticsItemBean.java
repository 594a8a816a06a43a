/*
 * Holds one time-group of billing statistics (totals, transaction count and type) plus its child
 * records, and hands the children to ExpandableItem through getSubItems so an expandable list can
 * nest them under the group row. getGroupTime swaps the stored label for a localized string when
 * the item falls in the current month. ChildrenBean turns the string codes in type, payType and
 * fundFlow into labels and "+"/"-" signs. Each of those mappers calls equals on its field, so a
 * null code throws NullPointerException.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.expandable.ExpandableItem;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.List;

public class BillsStatisticsItemBean extends ExpandableItem<BillsStatisticsItemBean.ChildrenBean> {

    private String groupTime;
    private long timestamp;
    private long groupTimestamp;
    private BigDecimal income;
    private BigDecimal outlay;
    private BigDecimal receivedMoneyTotal;
    private BigDecimal practicalReceivedMoneyTotal;
    private BigDecimal platformProcedureFeeTotal;
    private int transactionNum;
    private String type;
    private List<ChildrenBean> children;
    private BigDecimal withDrawMoneyTotal;
    private BigDecimal withdraw;

    public String getGroupTime() {
        // Compares year-month of timestamp, not groupTimestamp, against now. For example, a
        // timestamp in the current month returns the date_today_month resource, and any other
        // month returns groupTime as stored.
        if (DateUtil.formatDateWithPattern(timestamp,"yyyy-MM").equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(),"yyyy-MM"))) {
            return MyApp.getAppContext().getString(R.string.date_today_month);
        } else {
            return groupTime;
        }
    }

    public long getGroupTimestamp() {
        return groupTimestamp;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public BigDecimal getOutlay() {
        return outlay;
    }

    public BigDecimal getPlatformProcedureFeeTotal() {
        return platformProcedureFeeTotal;
    }

    public BigDecimal getPracticalReceivedMoneyTotal() {
        return practicalReceivedMoneyTotal;
    }

    public BigDecimal getReceivedMoneyTotal() {
        return receivedMoneyTotal;
    }

    /**
     * Returns the children list as it is, so it is null when the source data had no children.
     */
    @Override
    public List<ChildrenBean> getSubItems() {
        return children;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTransactionNum() {
        return transactionNum;
    }

    public String getType() {
        return type;
    }

    public BigDecimal getWithDrawMoneyTotal() {
        return withDrawMoneyTotal;
    }

    public BigDecimal getWithdraw() {
        return withdraw;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing BillsStatisticsItemBean.
     */
    public class ChildrenBean {
        private String id;
        private BigDecimal practicalReceivedMoney;
        private BigDecimal receivedMoney;
        private BigDecimal changeMoney;
        private BigDecimal money;
        private String type;
        private String fundFlow;
        private String payAccount;
        private String createTime;
        private String payType;

        public boolean isAlipayPay() {
            return payType.equals("2");
        }

        public boolean isIncome() {
            return fundFlow.equals("1");
        }

        public boolean isWechatPay() {
            return payType.equals("1");
        }

        /**
         * Maps deposit codes 10 to 13 to labels and returns any other code unchanged. The same
         * codes mean different things in getType: "12" gives a subsidy label there and a release
         * label here, so the caller picks the table that fits.
         */
        public String getBankType() {
            if (type.equals("11")) {
                return "充值存管";
            } else if (type.equals("10")) {
                return "售卡存管";
            } else if (type.equals("12")) {
                return "存管释放";
            } else if (type.equals("13")) {
                return "退卡释放";
            } else {
                return type;
            }
        }

        /**
         * Sign for the getBankType codes: 10 and 11 add, 12 and 13 subtract, and any other code
         * gives "".
         */
        public String getBankTypeJia_jian() {
            if (type.equals("10")) {
                return "+";
            } else if (type.equals("11")) {
                return "+";
            } else if (type.equals("12")) {
                return "-";
            } else if (type.equals("13")) {
                return "-";
            } else {
                return "";
            }
        }

        public BigDecimal getChangeMoney() {
            return changeMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFundFlow() {
            return fundFlow;
        }

        public String getId() {
            return id;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public String getPayAccount() {
            return payAccount;
        }

        public String getPayType() {
            return payType;
        }

        /**
         * Any fundFlow other than "1" gets "-", including unknown values. The amount goes through
         * doubleValue before being formatted to 2 decimals, so a null amount throws.
         */
        public String getPracticalReceivedMoneyStr() {
            return (isIncome() ? "+" : "-") + NumberFormatUtil.formatWithDecimals(practicalReceivedMoney.doubleValue(), 2L, false);
        }

        public String getReceivedMoneyStr() {
            return (isIncome() ? "+" : "-") + NumberFormatUtil.formatWithDecimals(receivedMoney.doubleValue(), 2L, false);
        }

        /**
         * Hides the raw code: codes 1, 3 and 10 to 15 become labels and unknown codes are returned
         * unchanged, so no getter here returns the stored type for known codes.
         */
        public String getType() {
            if (type.equals("1")) {//提现
                return "提现";
            } else if (type.equals("3")) {//收款
                return "收款";
            } else if (type.equals("10")) {//充值
                return "充值";
            } else if (type.equals("11")) {//售卡
                return "售卡";
            } else if (type.equals("12")) {//补贴
                return "补贴";
            } else if (type.equals("13")) {//补贴提现
                return "补贴提现";
            } else if (type.equals("14")) {//存管释放
                return "存管释放";
            } else if (type.equals("15")) {//退卡释放
                return "退卡释放";
            } else {
                return type;
            }


        }

        /**
         * Codes 1 and 13 subtract; 3, 10, 11, 12, 14 and 15 add; unknown codes give "" so that no
         * sign is shown.
         */
        public String getTypeJia_jian() {
            if (type.equals("1")) {//提现
                return "-";
            } else if (type.equals("3")) {//收款
                return "+";
            } else if (type.equals("10")) {//充值
                return "+";
            } else if (type.equals("11")) {//售卡
                return "+";
            } else if (type.equals("12")) {//补贴
                return "+";
            } else if (type.equals("13")) {//补贴提现
                return "-";
            } else if (type.equals("14")) {//存管释放
                return "+";
            } else if (type.equals("15")) {//退卡释放
                return "+";
            } else {
                return "";
            }


        }
    }
}
