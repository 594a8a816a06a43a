/*
 * Holds an id, customer id and avatar string behind getters; no method here assigns them.
 */
package com.lanlazo.honey.chain.bean;

public class VipHeadBean {

    private String id;
    private String customerId;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getAvatar() {
        return avatar;
    }
}
