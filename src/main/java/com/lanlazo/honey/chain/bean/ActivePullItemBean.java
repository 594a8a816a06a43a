/*
 * Holds an avatar, nickname, phone and a long count for one list entry, all read-only with no
 * setters.
 */
package com.lanlazo.honey.chain.bean;

public class ActivePullItemBean {
    private String avatar;
    private long count;
    private String nickName;
    private String phone;

    public String getAvatar() {
        return avatar;
    }

    public long getCount() {
        return count;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }
}
