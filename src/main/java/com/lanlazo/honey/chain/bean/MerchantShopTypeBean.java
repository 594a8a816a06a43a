package com.lanlazo.honey.chain.bean;

import java.util.List;

/**
 * A shop category with its sub-categories; checked marks the one picked in the popup.
 */
public class MerchantShopTypeBean {
    private String id;
    private String label;
    private List<MerchantShopTypeBean> children;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public List<MerchantShopTypeBean> getChildren() {
        return children;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
    }
}
