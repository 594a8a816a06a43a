/*
 * Groups collection bill entries under a time heading for an expandable list. The group carries
 * the total amount and the transaction count, and getSubItems hands its children list to
 * ExpandableItem as its sub-items. Each child holds one payment with its amount, times and payer
 * account.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.expandable.ExpandableItem;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.util.List;

public class CollectionBillBean extends ExpandableItem<CollectionBillBean.ChildrenBean> {

    private int totalAmount;
    private int transactionNum;
    private String groupTime;
    private List<ChildrenBean> children;

    public String getGroupTime() {
        return groupTime;
    }

    @Override
    public List<ChildrenBean> getSubItems() {
        return children;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getTransactionNum() {
        return transactionNum;
    }

    /**
     * Inner, non-static class, so each instance holds a reference to an enclosing
     * CollectionBillBean.
     */
    public class ChildrenBean {
        private float amount;
        private String groupTime;//分组用的时间
        private String createTime;
        private String payerAccount;

        public float getAmount() {
            return amount;
        }

        public String getAmountStr() {
            // Prefixes "+" and formats the float amount, widened to double, with two decimals and
            // false as the last argument.
            return "+" + NumberFormatUtil.formatWithDecimals(amount, 2L, false);
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGroupTime() {
            return groupTime;
        }

        public String getPayerAccount() {
            return payerAccount;
        }
    }
}
