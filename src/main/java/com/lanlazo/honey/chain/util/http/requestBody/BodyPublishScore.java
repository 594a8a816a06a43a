/*
 * Request body filled through setters, with two conversions. Uploaded image beans are reduced to
 * their URL strings, and the shop switch is stored as "1" or "2". toString serializes the whole
 * object to JSON through GsonHelper, so logging it or joining it into a string shows that JSON.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import androidx.annotation.NonNull;

import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.util.json.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class BodyPublishScore {

    private List<String> assetImages;
    private String assetIntroduce;
    private String avatar;
    private String expenseRatioMoney;
    private String name;
    private String shopStatus;
    private String shortName;
    private String validityEndTime;
    private String validityType;
    private String worth;

    /**
     * Replaces any earlier image list: the old list is cleared and dropped, and a null argument
     * leaves the field null. Otherwise each bean adds its getUrl() in order, so beans with URLs a
     * and b give [a, b], and an empty argument gives an empty list rather than null.
     */
    public void setAssetImages(List<FileUploadBean> assetImages) {
        if (this.assetImages != null) {
            this.assetImages.clear();
            this.assetImages = null;
        }
        if (assetImages == null) {
            return;
        }

        this.assetImages = new ArrayList<>();
        for (int i = 0; i < assetImages.size(); i++) {
            this.assetImages.add(assetImages.get(i).getUrl());
        }
    }

    public void setAssetIntroduce(String assetIntroduce) {
        this.assetIntroduce = assetIntroduce;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpenseRatioMoney(String expenseRatioMoney) {
        this.expenseRatioMoney = expenseRatioMoney;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShopStatus(boolean shopStatus) {
        this.shopStatus = shopStatus ? "1" : "2";
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public void setValidityType(String validityType) {
        this.validityType = validityType;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    @NonNull
    @Override
    public String toString() {
        return GsonHelper.getInstance().toJson(this);
    }
}
