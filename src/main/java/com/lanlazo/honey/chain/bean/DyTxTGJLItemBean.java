/*
 * Groups records under a time heading for an expandable list, giving the heading both as text and
 * as a long timestamp, plus a transaction count. getChildren and getSubItems return the same list;
 * getSubItems is the one ExpandableItem calls. Each ChildrenBean holds one record's customer name,
 * phone and avatar, bill type with display text, time, related number and groupon name.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.expandable.ExpandableItem;

import java.util.List;

public class DyTxTGJLItemBean extends ExpandableItem<DyTxTGJLItemBean.ChildrenBean> {

    private String groupTime;
    private long groupTimestamp;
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

    @Override
    public List<ChildrenBean> getSubItems() {
        return children;
    }

    public int getTransactionNum() {
        return transactionNum;
    }

    /**
     * Inner, non-static class, so each instance holds a reference to an enclosing
     * DyTxTGJLItemBean.
     */
    public class ChildrenBean {
        private String id;
        private String customerName;
        private String billType;
        private String billTypeDict;
        private String transactionTime;
        private String relevancyNo;
        private String customerPhone;
        private String avatar;
        private String grouponName;

        public String getAvatar() {
            return avatar;
        }

        public String getBillType() {
            return billType;
        }

        public String getBillTypeDict() {
            return billTypeDict;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public String getGrouponName() {
            return grouponName;
        }

        public String getId() {
            return id;
        }

        public String getRelevancyNo() {
            return relevancyNo;
        }

        public String getTransactionTime() {
            return transactionTime;
        }
    }
}
