package com.lanlazo.honey.chain.bean;

import java.util.List;

/**
 * A node of the bank province/city tree, also used for plain labelled rows.
 */
public class ProvinceBean {
    private String id;
    private String label;
    private List<ProvinceBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ProvinceBean> getChildren() {
        return children;
    }
}
