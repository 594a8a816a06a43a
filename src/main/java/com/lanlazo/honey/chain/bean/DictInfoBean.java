/*
 * Holds one dictionary entry: an id with its display value, plus an optional additional value and
 * merchant id. It serves as an item for a PickerView. The constructors fill progressively more
 * fields, and any field not passed stays null.
 */
package com.lanlazo.honey.chain.bean;

import top.defaults.view.PickerView;

public class DictInfoBean implements PickerView.PickerItem {

    private String id;
    private String value;
    private String additionalValue;
    private String merchantId;

    /**
     * Leaves every field null, to be filled later by the setters.
     */
    public DictInfoBean() {
    }

    public DictInfoBean(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public DictInfoBean(String id, String value, String additionalValue) {
        this.id = id;
        this.value = value;
        this.additionalValue = additionalValue;
    }

    /**
     * Only this constructor sets merchantId, since the class has no setter for it.
     */
    public DictInfoBean(String id, String value, String additionalValue, String merchantId) {
        this.id = id;
        this.value = value;
        this.additionalValue = additionalValue;
        this.merchantId = merchantId;
    }

    public String getAdditionalValue() {
        return additionalValue;
    }

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public String getText() {
        return value;
    }

    public String getValue() {
        return value;
    }

    public void setAdditionalValue(String additionalValue) {
        this.additionalValue = additionalValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Leaves out merchantId.
        return "DictInfoBean{" +
                "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", additionalValue='" + additionalValue + '\'' +
                '}';
    }
}
