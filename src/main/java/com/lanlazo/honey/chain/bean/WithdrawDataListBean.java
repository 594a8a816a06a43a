/*
 * Groups withdrawal records under one groupTime for an expandable list. getSubItems hands the
 * ExpandableItem base the same list that getChild returns, so both see the same contents, and a
 * null child is passed on as null.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.expandable.ExpandableItem;

import java.util.List;

public class WithdrawDataListBean extends ExpandableItem<WithdrawDataBean> {

    /**
     * Boxed Long, so it may be null; toString prints it as it is.
     */
    private Long groupTime;
    private int transactionNum;
    private List<WithdrawDataBean> child;


    public Long getGroupTime() {
        return groupTime;
    }

    public int getTransactionNum() {
        return transactionNum;
    }

    public List<WithdrawDataBean> getChild() {
        return child;
    }

    @Override
    public List<WithdrawDataBean> getSubItems() {
        return child;
    }

    @Override
    public String toString() {
        return "WithdrawDataListBean{" +
                "groupTime=" + groupTime +
                ", transactionNum=" + transactionNum +
                ", child=" + child +
                '}';
    }
}
