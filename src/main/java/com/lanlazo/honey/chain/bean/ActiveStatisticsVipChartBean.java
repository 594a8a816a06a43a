/*
 * Holds a day-by-day series of new and old counts with their totals and a label step, point, which
 * getTimeLabel uses to decide which entries get a time label.
 */
package com.lanlazo.honey.chain.bean;

import java.util.List;

public class ActiveStatisticsVipChartBean {
    private List<DataBean> days;
    private long newTotal;
    private long oldTotal;
    private int point;

    /**
     * Labels every point-th index and the last index, and leaves the others blank: with point 5
     * and 12 days, indexes 0, 5, 10 and 11 get their time. point must not be 0, since index % 0
     * throws ArithmeticException, and days must be non-null for the time lookup.
     */
    public String getTimeLabel(int index) {
        if (index % point == 0 ||(getDataSize() - 1 == index)) {
            return days.get(index).time;
        }
        return "";
    }

    /**
     * A null list counts as size 0 instead of throwing.
     */
    public int getDataSize() {
        return days != null ? days.size() : 0;
    }

    public List<DataBean> getDays() {
        return days;
    }

    public long getNewTotal() {
        return newTotal;
    }

    public long getOldTotal() {
        return oldTotal;
    }

    public int getPoint() {
        return point;
    }

    /**
     * Declared as an inner (non-static) class, so each instance is tied to an enclosing
     * ActiveStatisticsVipChartBean.
     */
    public class DataBean {
        public int newNumber;
        public int oldNumber;
        public String time;

        public int getNewNumber() {
            return newNumber;
        }

        public int getOldNumber() {
            return oldNumber;
        }

        public String getTime() {
            return time;
        }
    }
}
