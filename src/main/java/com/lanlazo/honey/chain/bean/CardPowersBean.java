/*
 * Serializable read-only triple of a type code, its dictionary text and a value, each returned as
 * stored.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class CardPowersBean implements Serializable {

    private String type;
    private String typeDict;
    private String value;

    public String getType() {
        return type;
    }

    public String getTypeDict() {
        return typeDict;
    }

    public String getValue() {
        return value;
    }
}
