/*
 * A data holder for one industry entry: code, name, fullName, merchantType and merchantCategory,
 * all Strings. Each field has a getter and a setter that store the value without validation, so
 * null or empty values pass through unchanged.
 */
package com.lanlazo.honey.chain.bean;

/**
 * 各个行业项的数据类
 */
public class IndustryTypeBean {

    private String code;
    private String name;
    private String fullName;
    private String merchantType;
    private String merchantCategory;

    public String getCode() {
        return code;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMerchantCategory() {
        return merchantCategory;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMerchantCategory(String merchantCategory) {
        this.merchantCategory = merchantCategory;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds a debug string with every field in quotes. The label starts with a lowercase
     * "industryTypeBean", so a search through logged output has to use that spelling.
     */
    @Override
    public String toString() {
        return "industryTypeBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", fullName='" + fullName + '\'' +
                ", merchantType='" + merchantType + '\'' +
                ", merchantCategory='" + merchantCategory + '\'' +
                '}';
    }
}
