/*
 * Event payload that carries an int jump value and any object; isEventFinish returns true only
 * when that object is the very eventFinish constant instance, because it compares references.
 */
package com.lanlazo.honey.chain.bean.event;

public class EventBusJumpInfo {
    public static final String eventFinish = "eventBackMain";
    private int jumpValue;
    private Object obj;


    public EventBusJumpInfo(int jumpValue, Object obj) {
        this.jumpValue = jumpValue;
        this.obj = obj;
    }

    public boolean isEventFinish() {
        return obj == eventFinish;
    }

    public int getJumpValue() {
        return jumpValue;
    }

    public Object getObj() {
        return obj;
    }
}
