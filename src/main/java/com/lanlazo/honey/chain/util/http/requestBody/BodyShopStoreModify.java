/*
 * Collects the values of a shop profile edit into one object that offers only setters, so nothing
 * in this class reads its own fields back. Text fields, two lists and two coordinates are each
 * filled on their own. setLatLng fills both coordinates from one map point, while setShopLat and
 * setShopLnt each overwrite only one of them, so whichever call runs last decides each coordinate.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class BodyShopStoreModify {

    private String address;

    private String endTime;

    private String introduce;

    private String locateAddress;

    private String merchantId;

    private String phone;

    private String shopBusiness;

    private String shopIcon;

    /**
     * The image list is kept by reference from setShopImg, so later edits to the caller's list
     * show through here, and the same holds for shopLabel.
     */
    private List<String> shopImg;

    private List<Integer> shopLabel;

    /**
     * Stays 0.0 until setLatLng or setShopLat runs, and that default looks the same as a real zero
     * latitude.
     */
    private double shopLat;

    /**
     * Holds the longitude; setLatLng fills it from the point's longitude.
     */
    private double shopLnt;

    private String shopName;

    private String shopType;

    private String shopTypeName;

    private String shopTypeParent;

    private String startTime;

    private String weekTime;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Latitude is read and stored before longitude is read, and a null point throws
     * NullPointerException before either field changes.
     */
    public void setLatLng(LatLng latLng) {
        this.shopLat = latLng.latitude;
        this.shopLnt = latLng.longitude;
    }

    public void setLocateAddress(String locateAddress) {
        this.locateAddress = locateAddress;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShopBusiness(String shopBusiness) {
        this.shopBusiness = shopBusiness;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public void setShopImg(List<String> shopImg) {
        this.shopImg = shopImg;
    }

    public void setShopLabel(List<Integer> shopLabel) {
        this.shopLabel = shopLabel;
    }

    public void setShopLat(double shopLat) {
        this.shopLat = shopLat;
    }

    public void setShopLnt(double shopLnt) {
        this.shopLnt = shopLnt;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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
