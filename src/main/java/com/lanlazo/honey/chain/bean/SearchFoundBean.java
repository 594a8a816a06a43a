/*
 * Holds one search keyword with a sort value, and compares entries by keyword alone.
 */
package com.lanlazo.honey.chain.bean;

import androidx.annotation.Nullable;

public class SearchFoundBean {

    private int sort;
    private String keyWork;

    public SearchFoundBean(int sort, String keyWork) {
        this.sort = sort;
        this.keyWork = keyWork;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof SearchFoundBean) {
            // Equality ignores sort and compares keyword text, whether given another bean or a
            // String. For a bean argument, that bean's keyWork must be non-null.
            return ((SearchFoundBean) obj).keyWork.equals(keyWork);
        } else if (obj instanceof String) {
            return ((String) obj).equals(keyWork);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return keyWork == null ? 0 : keyWork.hashCode();
    }

    public String getKeyWork() {
        return keyWork;
    }

    public int getSort() {
        return sort;
    }

}
