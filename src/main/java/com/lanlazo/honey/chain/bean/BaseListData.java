package com.lanlazo.honey.chain.bean;

import java.util.List;

/**
 * One page of a list answer: the page's records, the total count and the current page number.
 */
public class BaseListData<T> {
    private List<T> records;
    private int total;
    private int current;

    public List<T> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }
}
