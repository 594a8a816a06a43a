package com.lanlazo.honey.chain.bean.event;

/**
 * EventBus message telling the asset lists what changed: an event name such as
 * "main_refresh_score_data" and an optional payload (a MainDetailsDealInfo for status changes).
 */
public class EventBusDealInfo {
    private final String event;
    private final Object obj;

    public EventBusDealInfo(String event, Object obj) {
        this.event = event;
        this.obj = obj;
    }

    public String getEvent() {
        return event;
    }

    public Object getObj() {
        return obj;
    }
}
