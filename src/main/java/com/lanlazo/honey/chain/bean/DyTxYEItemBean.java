/*
 * Holds one group of balance transactions for an expandable list: a header with the group time,
 * timestamp, transaction count and income and withdraw totals, plus the group's child entries.
 * getSubItems hands the same children list to the ExpandableItem base that getChildren returns.
 * Each ChildrenBean turns its billType code into a drawable id and a plus or minus sign for
 * display.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.expandable.ExpandableItem;

import java.util.List;

public class DyTxYEItemBean extends ExpandableItem<DyTxYEItemBean.ChildrenBean> {

    private String groupTime;
    private long groupTimestamp;
    private int transactionNum;
    private String income;
    private String withdraw;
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

    /**
     * Returns the children field itself, not a copy, so a change made through either getter shows
     * in both; it is null when no children were filled in.
     */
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
     * An inner (non-static) class, so each instance belongs to an enclosing DyTxYEItemBean
     * instance.
     */
    public class ChildrenBean {
        private String id;
        private double changeMoney;
        private String billType;
        private String billTypeDict;
        private String transactionTime;
        private double money;
        private double commissionRatio;
        private double commission;
        private double canSettleBalance;
        private String settlementStatus;

        public String getBillType() {
            return billType;
        }

        public String getBillTypeDict() {
            return billTypeDict;
        }

        public double getCanSettleBalance() {
            return canSettleBalance;
        }

        public double getChangeMoney() {
            return changeMoney;
        }

        public double getCommission() {
            return commission;
        }

        public double getCommissionRatio() {
            return commissionRatio;
        }

        /**
         * Picks a drawable resource id from billType "1" to "5"; any other code returns 0, which
         * is never a valid Android resource id, so callers can treat 0 as no icon. billType must
         * be non-null, because a switch on a null String throws NullPointerException.
         */
        public int getIcon() {
            /**
             * 1，动易提交
             * 2，申请核销
             * 3，银行退款
             * 4，转商户提现
             * 5，资金入账
             */
            switch (billType) {
                case "1":
                    return R.drawable.ic_dy_tx_ye_dytg;
                case "2":
                    return R.drawable.ic_dy_tx_ye_shhx;
                case "3":
                    return R.drawable.ic_dy_tx_ye_yhtk;
                case "4":
                    return R.drawable.ic_dy_tx_ye_zztx;
                case "5":
                    return R.drawable.ic_dy_tx_ye_zjrz;
                default:
                    return 0;
            }
        }

        public String getId() {
            return id;
        }

        public double getMoney() {
            return money;
        }

        public String getSettlementStatus() {
            return settlementStatus;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        /**
         * Codes "3" and "4" (bank refund and transfer to merchant withdrawal, in the list inside
         * getIcon) get "-". Every other code gets "+", including unknown ones. billType must be
         * non-null because equals is called on it.
         */
        public String getTypeJia_jian() {
            if (billType.equals("3") || billType.equals("4")) {
                return "-";
            } else {
                return "+";
            }
        }
    }
}
