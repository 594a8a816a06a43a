/*
 * Describes one selectable power entry for a card: a name, a numeric power value and a
 * description, plus a project name, number and worth, usage counts and an on/off flag. PickerView
 * shows each entry through getText, which joins the name and the power value, and BodyPublishCard
 * sends lists of these entries.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.io.Serializable;

import top.defaults.view.PickerView;

/**
 * Item type for PickerView.PickerItem, also Serializable so it can be passed between screens. Numeric
 * fields are boxed and may be null.
 */
public class BodyOptionalCardNumber implements PickerView.PickerItem, Serializable {
    private String id;
    private String powerName;
    private String projectName;
    private String projectNumber;
    private String projectWorth;
    private String useCount;
    private Double projectNumberUsable;
    private String usable;
    private Double powerValue;
    private String powerDescribe;
    private Boolean flag;

    public String getId() {
        return id;
    }

    public String getPowerDescribe() {
        return powerDescribe;
    }

    public String getPowerName() {
        return powerName;
    }

    public Double getPowerValue() {
        return powerValue;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    /**
     * Unboxes projectNumberUsable into a primitive double, so calling this while the field is
     * still null throws NullPointerException.
     */
    public double getProjectNumberUsable() {
        return projectNumberUsable;
    }

    public String getProjectWorth() {
        return projectWorth;
    }

    @Override
    public String getText() {
        // Builds the picker label as powerName, then the power value formatted by NumberFormatUtil
        // inside parentheses and followed by 折. powerValue must be set first, because
        // doubleValue() on null throws NullPointerException. A null powerName is simply printed as
        // "null".
        return powerName + " (" + NumberFormatUtil
                .formatRoundedTwoDecimals(powerValue.doubleValue()) + "折)";
    }

    public String getUsable() {
        return usable;
    }

    public String getUseCount() {
        return useCount;
    }

    public boolean isFlag() {
        // A flag that was never set reads as false, so callers always get a plain boolean.
        if (flag == null) {
            return false;
        }
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPowerDescribe(String powerDescribe) {
        this.powerDescribe = powerDescribe;
    }

    public void setPowerName(String powerName) {
        this.powerName = powerName;
    }

    public void setPowerValue(Double powerValue) {
        this.powerValue = powerValue;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public void setProjectNumberUsable(Double projectNumberUsable) {
        this.projectNumberUsable = projectNumberUsable;
    }

    public void setProjectWorth(String projectWorth) {
        this.projectWorth = projectWorth;
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }
}
