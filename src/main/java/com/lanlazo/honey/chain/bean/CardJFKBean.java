/*
 * Serializable power record with a name, a description and a numeric value. getPowerValue returns
 * the double as text, so 3 reads "3.0".
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class CardJFKBean implements Serializable {

    private double powerValue;
    private String powerName;
    private String powerDescribe;

    public String getPowerDescribe() {
        return powerDescribe;
    }

    public String getPowerName() {
        return powerName;
    }

    public String getPowerValue() {
        return String.valueOf(powerValue);
    }

}
