/*
 * Holds insurance quota figures: total, used and usable amounts, an Integer failure value, and
 * start and end times as Strings. The numbers are boxed types, so each getter can return null when
 * a value is absent, and unboxing such a null throws.
 */
package com.lanlazo.honey.chain.bean;

public class InsuranceBean {

    private Double total;
    private Double used;
    private Integer failure;
    private String startTime;
    private Double usable;
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public Integer getFailure() {
        return failure;
    }

    public String getStartTime() {
        return startTime;
    }

    public Double getTotal() {
        return total;
    }

    public Double getUsable() {
        return usable;
    }

    public Double getUsed() {
        return used;
    }
}
