/*
 * Represents one time group in an expandable balance list, with income and withdrawal totals, a
 * transaction count and the group's child records. ExpandableItem reaches the children through
 * getSubItems, which returns the same list as getChildren. Each ChildrenBean maps its bill type
 * code to an icon and to two different plus or minus signs.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.expandable.ExpandableItem;

import java.util.List;

public class BalanceItemBean extends ExpandableItem<BalanceItemBean.ChildrenBean> {

    private String groupTime;
    /**
     * A numeric timestamp kept next to the display string groupTime.
     */
    private long groupTimestamp;
    private String income;
    private String withdraw;
    private int transactionNum;
    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public String getGroupTime() {
        return groupTime;
    }

    public long getGroupTimestamp() {
        return groupTimestamp;
    }

    public String getIncome() {
        return income;
    }

    @Override
    public List<ChildrenBean> getSubItems() {
        return children;
    }

    public int getTransactionNum() {
        return transactionNum;
    }

    public String getWithdraw() {
        return withdraw;
    }


    /**
     * An inner class, not static, so every instance is tied to an enclosing BalanceItemBean. Its
     * amounts stay Strings exactly as received.
     */
    public class ChildrenBean {

        private String changeFreezeMoney;//变更冻结金额
        private String freezeMoney;//冻结金额
        private String changeWithdrawMoney;//变更可提现金额
        private String withdrawStatus;//提现状态
        private String transactionTime;//交易时间
        private String id;
        private String billType;//账单类型
        private String withdrawMoney;//提现金额
        private String billTypeDict;

        public String getBillType() {
            return billType;
        }

        public String getBillTypeDict() {
            return billTypeDict;
        }

        public String getChangeFreezeMoney() {
            return changeFreezeMoney;
        }

        public String getChangeWithdrawMoney() {
            return changeWithdrawMoney;
        }

        public String getFreezeMoney() {
            return freezeMoney;
        }

        public int getIcon() {
            // Same icon mapping as BalanceDetailsBean.getIcon except that there is no "11" case,
            // so "11" returns 0 here. billType must be non-null for the switch.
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

        public String getId() {
            return id;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        /**
         * 获取冻结金额、提现金额之前的加减号
         */
        public String getTypeJia_jian2() {
            // Minus only for "7" and "8".
            return billType.equals("7") || billType.equals("8")?"-":"+";
        }

        /**
         * 获取收益加减号
         */
        public String getTypeJia_jian() {
            // Minus only for "2", "8" and "9". The two sign getters differ: billType "7" gives "+"
            // here but "-" from getTypeJia_jian2, while "8" gives "-" from both.
            return billType.equals("2") || billType.equals("8") || billType.equals("9")?"-":"+";
        }

        public String getWithdrawMoney() {
            return withdrawMoney;
        }

        public String getWithdrawStatus() {
            return withdrawStatus;
        }
    }
}
