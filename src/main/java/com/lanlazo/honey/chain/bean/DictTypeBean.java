/*
 * Groups the entries of one dictionary under its dictType key, with getters only.
 */
package com.lanlazo.honey.chain.bean;

import java.util.List;

public class DictTypeBean {
    private String dictType;
    private List<DictInfoBean> dictList;

    public List<DictInfoBean> getDictList() {
        return dictList;
    }

    public String getDictType() {
        return dictType;
    }

    @Override
    public String toString() {
        // Prints each entry through its own toString, via the list's string form.
        return "DictTypeBean{" +
                "dictType='" + dictType + '\'' +
                ", dictList=" + dictList +
                '}';
    }
}
