/*
 * Represents one dated group of asset changes for an expandable list. transactionNum and groupTime
 * describe the group, and getSubItems gives the ExpandableItem base the children list as stored.
 * Each ChildrenBean is one change, whose sign and count are joined into display text.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.expandable.ExpandableItem;

import java.util.List;

public class WriteOffBean extends ExpandableItem<WriteOffBean.ChildrenBean> {

    /**
     * transactionNum : 3
     * groupTime : 1579881600000
     * children : [{"assetName":"充值","type":"1","createTime":"2020-01-24 15:39:14","assetType":"6","useName":"积分","changeCount":100,"useType":"4","groupTime":"2020-01-24"},{"assetName":"","type":"1","createTime":"2020-01-24 15:39:06","assetType":"6","useName":"积分","changeCount":10,"useType":"4","groupTime":"2020-01-24"},{"assetName":"","type":"2","createTime":"2020-01-24 15:35:47","assetType":"6","useName":"积分","changeCount":10000,"useType":"4","groupTime":"2020-01-24"}]
     */

    private int transactionNum;
    private String groupTime;
    private List<ChildrenBean> children;

    public int getTransactionNum() {
        return transactionNum;
    }

    public String getGroupTime() {
        return groupTime;
    }

    @Override
    public List<ChildrenBean> getSubItems() {
        return children;
    }

    /**
     * A non-static inner class, so an instance can only be created with an enclosing WriteOffBean,
     * as in outer.new ChildrenBean().
     */
    public class ChildrenBean {
        /**
         * assetName : 充值
         * type : 1
         * createTime : 2020-01-24 15:39:14
         * assetType : 6
         * useName : 积分
         * changeCount : 100
         * useType : 4
         * groupTime : 2020-01-24
         */

        private String assetName;
        private String type;
        private String createTime;
        private String assetType;
        private String useName;
        private int changeCount;
        private String useType;
        private String groupTime;

        public String getAssetName() {
            return assetName;
        }

        public String getType() {
            return type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAssetType() {
            return assetType;
        }

        public String getUseName() {
            return useName;
        }

        public int getChangeCount() {
            return changeCount;
        }

        public String getUseType() {
            return useType;
        }

        public String getGroupTime() {
            return groupTime;
        }

        public String getUseStatus() {
            // type "1" gives "-" and every other value, "2" included, gives "+"; a null type
            // throws NullPointerException.
            return type.equals("1")?"-":"+";
        }

        public String getValueStr(){
            // With the sample above, type "1" and changeCount 100 give "-100", and type "2" with
            // 10000 gives "+10000".
            return getUseStatus()+changeCount;
        }


    }
}
