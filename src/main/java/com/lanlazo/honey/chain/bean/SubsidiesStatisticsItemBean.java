/*
 * Groups subsidy records under a time label for an expandable list. The group carries income, a
 * transaction count and a timestamp, and its children are the individual subsidy entries. It hands
 * the children list to ExpandableItem through getSubItems. The same list backs both getSubItems
 * and getChildren, so setChildren changes what both return.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.expandable.ExpandableItem;

import java.io.Serializable;
import java.util.List;

public class SubsidiesStatisticsItemBean extends ExpandableItem<SubsidiesStatisticsItemBean.ChildrenBean> {
    private String groupTime;
    private String income;
    private List<ChildrenBean> children;
    private int transactionNum;
    private long timestamp;

    /**
     * Returns the stored list itself rather than a copy, so edits to it also show through
     * getChildren.
     */
    @Override
    public List<ChildrenBean>  getSubItems() {
        return children;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public String getGroupTime() {
        return groupTime;
    }

    public String getIncome() {
        return income;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTransactionNum() {
        return transactionNum;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTransactionNum(int transactionNum) {
        this.transactionNum = transactionNum;
    }

    /**
     * Static nested and Serializable, so a child entry can be built and serialized without a group
     * instance.
     */
    public static class ChildrenBean implements Serializable {
        private String groupFiled;
        private String updateTime;
        private String subsidyMoney;
        private String title;

        public String getGroupFiled() {
            return groupFiled;
        }

        public String getSubsidyMoney() {
            return subsidyMoney;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
