/*
 * Holds the unread information count from JSON, which defaults to 0 when the key is absent.
 */
package com.lanlazo.honey.chain.bean;

public class UnReadCount {
    private int unreadInformation;

    public int getUnreadInformation() {
        return unreadInformation;
    }
}
