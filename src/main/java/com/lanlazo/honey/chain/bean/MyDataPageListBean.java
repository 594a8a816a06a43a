/*
 * Wraps one page of list data of type K together with a publish flag.
 */
package com.lanlazo.honey.chain.bean;

public class MyDataPageListBean<K> {

    private boolean isPublish;
    private BaseListData<K> page;

    public boolean isPublish() {
        return isPublish;
    }

    public BaseListData<K> getPageData() {
        return page;
    }
}
