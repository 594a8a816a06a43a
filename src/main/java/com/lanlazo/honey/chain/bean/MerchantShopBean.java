/*
 * Holds a shop's details: images, type and parent type, hours, contact data, labels, addresses,
 * coordinates and status. Most fields are read-only, while setters cover the icon, type, type
 * name, parent type and opening times so they can be changed in place. getShopTypeName is the one
 * getter that alters what it returns.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

import java.util.List;

public class MerchantShopBean {

    /**
     * Both list getters return the stored list itself, so changes a caller makes to it reach this
     * bean; the field is null when no list was set.
     */
    private List<String> shopImg;//店铺图片
    private String shopTypeName;//店铺类型名称
    private String weekTime;//营业时间

    private String shopIcon;//商家头像
    private String shopName;
    private String shopType;//商家分类id
    private String introduce;
    private String shopId;
    private String phone;
    private List<MerchantShopLabelBean> labelInfoList;

    /**
     * Kept apart from address; both have getters and neither is derived from the other here.
     */
    private String locateAddress;//实际源地址
    private String address;
    /**
     * shopLat and shopLnt default to 0.0 when never set, and the getters return that value like
     * any other coordinate.
     */
    private double shopLat;
    private double shopLnt;
    private String shopTypeParent;

    private String startTime;
    private String endTime;
    private String merchantId;
    private String status;

    public String getAddress() {
        return address;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<MerchantShopLabelBean> getLabelInfoList() {
        return labelInfoList;
    }

    public String getLocateAddress() {
        return locateAddress;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPhone() {
        return phone;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopId() {
        return shopId;
    }

    public List<String> getShopImg() {
        return shopImg;
    }

    public double getShopLat() {
        return shopLat;
    }

    public double getShopLnt() {
        return shopLnt;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopType() {
        return shopType;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so both give the placeholder "无"; an empty
     * string passed to setShopTypeName is read back as "无".
     */
    public String getShopTypeName() {
        if (TextUtils.isEmpty(shopTypeName)) {
            return "无";
        }
        return shopTypeName;
    }

    public String getShopTypeParent() {
        return shopTypeParent;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public void setShopTypeParent(String shopTypeParent) {
        this.shopTypeParent = shopTypeParent;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }


}
