/*
 * Models one time group of prepaid-card transactions for an expandable list, with a label, a
 * timestamp, a transaction count and child rows. getSubItems gives ExpandableItem the same
 * children list that getChildren returns. Each ChildrenBean is one transaction and turns its card
 * type and bill type into display text: the remaining balance through getSurplusCardText, and the
 * used amount as a styled span through getUseCardSpannable.
 */
package com.lanlazo.honey.chain.bean;

import android.text.SpannableStringBuilder;

import com.xuexiang.xui.utils.SpanUtils;
import com.lanlazo.honey.chain.expandable.ExpandableItem;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.util.List;

public class PrepaidCardItemBean extends ExpandableItem<PrepaidCardItemBean.ChildrenBean> {

    private List<ChildrenBean> children;
    private String groupTime;
    private long groupTimestamp;
    private int transactionNum;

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
     * This is a non-static inner class, so every instance is bound to an enclosing
     * PrepaidCardItemBean.
     */
    public class ChildrenBean {
        private String avatar;
        private String billType;
        private String billTypeDict;
        private String customerCardType;
        private String giveCardMoney;
        private String id;
        private String name;
        private String nickName;
        private String orderMoney;
        private double surplusCardMoney;
        private String transactionTime;
        private double useCardMoney;

        public String getAvatar() {
            return avatar;
        }

        public String getBillType() {
            return billType;
        }

        public String getBillTypeDict() {
            return billTypeDict;
        }

        public String getCustomerCardType() {
            return customerCardType;
        }

        public String getGiveCardMoney() {
            return giveCardMoney;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public double getSurplusCardMoney() {
            return surplusCardMoney;
        }

        /**
         * Card types "2", "5" and "8" show a count with 次, and type "4" shows 课时; both use
         * formatRoundedTwoDecimals. Any other type prints the raw double with 元, so 12.5 gives
         * 余12.5元 and 3 gives 余3.0元. A null customerCardType throws NullPointerException.
         */
        public String getSurplusCardText() {
            return "余" + (customerCardType.equals("2") || customerCardType.equals("5") || customerCardType.equals("8") ? NumberFormatUtil.formatRoundedTwoDecimals(surplusCardMoney) + "次" :
                    customerCardType.equals("4") ? NumberFormatUtil.formatRoundedTwoDecimals(surplusCardMoney) + "课时" : surplusCardMoney + "元");
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        /**
         * billType "1" or "3" takes precedence over card type and shows orderMoney with 元.
         * Otherwise, card types 2, 5 and 8 show useCardMoney with 次, type 4 shows it with 课时, and
         * every other type falls back to orderMoney with 元. setFontSize(16, true) styles the unit
         * just appended. A null billType throws, and a null customerCardType throws once billType
         * is neither "1" nor "3".
         */
        public SpannableStringBuilder getUseCardSpannable() {
            return (billType.equals("1") || billType.equals("3")) ? new SpanUtils().append(orderMoney).append("元").setFontSize(16, true).create() :
                    (customerCardType.equals("2") || customerCardType.equals("5") || customerCardType.equals("8")) ? new SpanUtils().append(NumberFormatUtil.formatRoundedTwoDecimals(useCardMoney)).append("次").setFontSize(16, true).create() :
                            customerCardType.equals("4") ? new SpanUtils().append(NumberFormatUtil.formatRoundedTwoDecimals(useCardMoney)).append("课时").setFontSize(16, true).create() :
                                    new SpanUtils().append(orderMoney).append("元").setFontSize(16, true).create();
        }

        public double getUseCardMoney() {
            return useCardMoney;
        }
    }

}
