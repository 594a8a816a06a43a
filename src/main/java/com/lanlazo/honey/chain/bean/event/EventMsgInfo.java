/*
 * Event payload that holds one int type, set once by the constructor.
 */
package com.lanlazo.honey.chain.bean.event;

public class EventMsgInfo {
    private int type;

    public EventMsgInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
