package com.lanlazo.honey.chain.bean;

/**
 * A province ("1"), city ("2") or district ("3") of the area picker.
 */
public class AreaBean {
    private String code;
    private String name;
    private String level;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }
}
