/*
 * Read-only event payload holding four strings (an id, a status, its dictionary text and a type),
 * all fixed by the constructor and exposed only through getters.
 */
package com.lanlazo.honey.chain.bean.event;

public class EventStatusInfo {
    private String id;
    private String status;
    private String statusDict;
    private String type;

    public EventStatusInfo(String id, String status, String statusDict, String type) {
        this.id = id;
        this.status = status;
        this.statusDict = statusDict;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, because string concatenation converts
        // null to that text.
        return "EventStatusInfo{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", statusDict='" + statusDict + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
