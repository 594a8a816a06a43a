/*
 * Holds an id, a shop id and a shop status; isOnline derives the online state.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class PublishBean implements Serializable {
    private String id;
    private String shopId;
    private String shopStatus;

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Returns true only for status "1"; a null shopStatus throws NullPointerException.
     */
    public boolean isOnline() {
        return shopStatus.equals("1");
    }
}
