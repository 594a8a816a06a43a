/*
 * Holds one shop's detail record as parsed from JSON by Gson, exposing it through read-only
 * getters plus a few derived helpers. Two fields take their values from JSON keys that differ from
 * the field names. The card data arrives untyped and is converted on demand by getCardInfo. The
 * list size helpers turn absent lists into a size of zero, so callers can size views without null
 * checks.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanlazo.honey.chain.util.json.GsonHelper;

import java.util.List;

public class ShopDetailsBean {
    private List<String> shopImgList;
    private List<String> shopLabels;
    private String shopIcon;
    private String shopName;
    private String locateAddress;
    private double distance;
    private String address;
    private String merchantName;
    private double shopLat;
    private double shopLnt;
    private String shopTypeName;
    /**
     * Filled from the JSON key appShopRuleDTOS rather than the field name; if the annotation value
     * stops matching the payload, this list stays null.
     */
    @SerializedName("appShopRuleDTOS")
    private List<ShopRuleBean> shopRuleList;
    private String introduce;
    /**
     * The JSON key exchangeCount feeds this field, so getLinkageCount returns that server count.
     */
    @SerializedName("exchangeCount")
    private int linkageCount;

    /**
     * Declared as Object so any JSON shape is accepted here; getCardInfo converts it to a typed
     * object when read.
     */
    private Object carInfo;

    private String phone;
    private String startTime;
    private String endTime;
    private String weekTime;
    private String shopType;
    private String shopTypeParent;
    private boolean hasCard;

    private String shopBusiness;
    private String shopBusinessDict;
    private String merchantId;
    private int isCompetencyInfo;
    private boolean isHasIntegral;
    private boolean isHasTicket;



    /**
     * Only the value 1 counts; 0, which is the default when the key is missing, and any other
     * number give false.
     */
    public boolean isCompetent(){
        return isCompetencyInfo == 1;
    }

    public boolean isHasCard() {
        return hasCard;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Serializes the untyped value back to JSON and parses it as CardShareholdersInfo, turning the
     * generic map Gson builds for an Object field into the typed class. A new object is built on
     * every call, and a null value or one whose string form is empty yields null.
     */
    public CardShareholdersInfo getCardInfo() {
        if (carInfo == null || TextUtils.isEmpty(carInfo.toString()))
            return null;
        return GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(carInfo), CardShareholdersInfo.class);
    }

    public double getDistance() {
        return distance;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getLinkageCount() {
        return linkageCount;
    }

    public String getLocateAddress() {
        return locateAddress;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPhone() {
        return phone;
    }

    public String getShopBusiness() {
        return shopBusiness;
    }

    public String getShopBusinessDict() {
        return shopBusinessDict;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public List<String> getShopImgList() {
        return shopImgList;
    }

    public List<String> getShopLabels() {
        return shopLabels;
    }
    /**
     * Returns 0 when the label list is absent, otherwise its size, e.g. 3 for three labels.
     */
    public int getShopLabelsSize() {
        return shopLabels == null ? 0 :shopLabels.size();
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

    public List<ShopRuleBean> getShopRuleList() {
        return shopRuleList;
    }
    /**
     * Same null-to-zero rule as getShopLabelsSize, applied to the rule list.
     */
    public int getShopRuleListSize() {
        return shopRuleList == null ? 0 :shopRuleList.size();
    }


    public String getShopTypeName() {
        return shopTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWeekTime() {
        return weekTime;
    }
}
