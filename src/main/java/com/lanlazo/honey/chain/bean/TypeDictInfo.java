/*
 * Pairs a dictionary type key with its entries; the constructor sets only type and leaves data
 * null until assigned.
 */
package com.lanlazo.honey.chain.bean;

import java.util.List;

public class TypeDictInfo {
    public String type;
    public List<DictInfoBean> data;

    public TypeDictInfo(String type) {
        this.type = type;
    }
}
