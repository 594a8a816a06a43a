/*
 * Groups a list of ShopDetailsItemBean for in-store assets with one PresentAssetsOtherStoreBean.
 * Both are null until their setters run, and the getters return the stored references.
 */
package com.lanlazo.honey.chain.bean;

import java.util.List;

public class PresentAssetsDataBean {
    private List<ShopDetailsItemBean> inStores;
    private PresentAssetsOtherStoreBean otherStore;

    public List<ShopDetailsItemBean> getInStores() {
        return inStores;
    }

    public PresentAssetsOtherStoreBean getOtherStore() {
        return otherStore;
    }

    public void setInStores(List<ShopDetailsItemBean> inStores) {
        this.inStores = inStores;
    }

    public void setOtherStore(PresentAssetsOtherStoreBean otherStore) {
        this.otherStore = otherStore;
    }
}
