/*
 * Holds receipt and disbursement totals for a period together with chart series for money in and
 * money out. It formats money through NumberFormatUtil and uses splitPoint to keep only some
 * x-axis labels.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.List;

public class BillsStatisticsDataBean {

    /**
     * The label interval used by getAxisLabel.
     */
    private int splitPoint;
    private BigDecimal receiptMoney;
    private int receiptCount;
    private BigDecimal disbursementMoney;
    private int disbursementCount;
    private BigDecimal maxReceiptMoney;
    private BigDecimal maxDisbursementMoney;
    private BigDecimal minReceiptMoney;
    private BigDecimal minDisbursementMoney;
    private List<ChartBean> inValues;
    private List<ChartBean> outValues;

    private String formatMoney(double value){
        // The min and max getters pass true to the formatter, while the two totals pass false.
        return NumberFormatUtil.formatWithDecimals(value,2L,true);
    }

    public String getAxisLabel(int position,int size,String label) {
        // A label is kept at positions that are multiples of splitPoint and at the last position.
        // For example, with splitPoint 3 and size 8, positions 0, 3, 6 and 7 keep their labels.
        // The remainder is taken in float, so a splitPoint of 0 gives NaN, which is never equal to
        // 0, and then only the last label is shown.
        if (position * 1f % splitPoint != 0 && (size-1) != position){
            return "";
        }else {
            return label;
        }
    }

    public int getDisbursementCount() {
        return disbursementCount;
    }

    public String getDisbursementMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(disbursementMoney.doubleValue(),2L,false);
    }

    public List<ChartBean> getInValues() {
        return inValues;
    }

    public String getMaxDisbursementMoneyStr() {
        return formatMoney(maxDisbursementMoney.doubleValue());
    }

    public String getMaxReceiptMoneyStr() {
        return formatMoney(maxReceiptMoney.doubleValue());
    }

    public String getMinDisbursementMoneyStr() {
        return formatMoney(minDisbursementMoney.doubleValue());
    }

    public String getMinReceiptMoneyStr() {
        return formatMoney(minReceiptMoney.doubleValue());
    }

    public List<ChartBean> getOutValues() {
        return outValues;
    }

    public int getReceiptCount() {
        return receiptCount;
    }

    public String getReceiptMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(receiptMoney.doubleValue(),2L,false);
    }

    public int getSplitPoint() {
        return splitPoint;
    }


    /**
     * An inner class, not static, so every instance is tied to an enclosing
     * BillsStatisticsDataBean. Each instance is one chart point with a float money value.
     */
    public class ChartBean {

        private String sort;
        private String time;
        private float money;
        private String fundFlow;

        public String getFundFlow() {
            return fundFlow;
        }

        public float getMoney() {
            return money;
        }

        public String getSort() {
            return sort;
        }

        public String getTime() {
            // Turns a weekday label such as "星期一" into the shorter "周一". time must be non-null.
            if (time.startsWith("星期")){
                return time.replace("星期","周");
            }
            return time;
        }
    }
}
