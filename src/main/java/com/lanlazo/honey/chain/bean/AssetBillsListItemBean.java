/*
 * Groups bill entries by month for an expandable list. Each group holds its totals and a
 * timestamp, and its child entries are returned to ExpandableItem through getSubItems.
 * getGroupTime turns the timestamp into a year-and-month label, and each child builds a signed
 * amount and a combined name from its own fields.
 */
package com.lanlazo.honey.chain.bean;

import com.google.gson.annotations.SerializedName;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.expandable.ExpandableItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * The type parameter tells ExpandableItem that the sub-items are ChildrenBean rows, supplied from
 * the child list.
 */
public class AssetBillsListItemBean extends ExpandableItem<AssetBillsListItemBean.ChildrenBean> {

    private List<ChildrenBean> child;
    private BigDecimal income;
    private BigDecimal outlay;
    /**
     * The JSON key is "groupTime". It is read as epoch milliseconds, the same unit as
     * System.currentTimeMillis used in getGroupTime.
     */
    @SerializedName("groupTime")
    private long timestamp;
    private int transactionNum;

    /**
     * Both times are formatted with the same pattern and the text is compared, so any timestamp in
     * the current calendar month, whatever the day, is shown as the "this month" string. Other
     * months show a formatted year and month.
     */
    public String getGroupTime() {
        String month = DateUtil.formatDateWithPattern(timestamp, "yyyy年MM月");
        if (month.equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy年MM月"))) {
            return MyApp.getAppContext().getString(R.string.date_today_month);
        }
        return month;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public BigDecimal getOutlay() {
        return outlay;
    }

    @Override
    public List<ChildrenBean> getSubItems() {
        return child;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTransactionNum() {
        return transactionNum;
    }

    public class ChildrenBean {
        private String assetName;
        private String assetType;
        private String changeCount;
        private String createTime;
        private String id;
        private String type;
        private String useType;
        private String useTypeDict;

        /**
         * Only type "6" counts as an increase, and every other non-null type counts as a decrease.
         */
        public boolean isPositiveChange() {
            return type.equals("6");
        }

        public String getAssetName() {
            return assetName;
        }

        public String getAssetType() {
            return assetType;
        }

        public String getChangeCount() {
            return changeCount;
        }

        /**
         * changeCount is prefixed as text with no number parsing, so type "6" with "20" gives
         * "+20" and any other type gives "-20".
         */
        public String getChangeCountValue() {
            return (isPositiveChange() ? "+" : "-") + changeCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * Joins the use-type label and the asset name with a hyphen, such as label A and asset B
         * giving "A-B".
         */
        public String getTypeName() {
            return useTypeDict + "-" + assetName;
        }

        public String getUseType() {
            return useType;
        }

        public String getUseTypeDict() {
            return useTypeDict;
        }
    }
}
