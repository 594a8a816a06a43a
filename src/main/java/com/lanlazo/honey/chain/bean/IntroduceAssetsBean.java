/*
 * Holds an asset introduction: id, text, shop status, relative image paths, a list of linked union
 * shops as MerchantInfo, and an untyped company-info object. getAssetImgHttp turns the image paths
 * into full addresses. getCompanyInfo converts appBeeShopInfoDTO into a CompanyInfoBean on first
 * use and keeps the result in companyInfo for later calls.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.json.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/*资产简介返回的实体类*/
public class IntroduceAssetsBean {

    private String id;
    private String assetIntroduce;
    private String shopStatus;
    private List<String> assetImg;
    private List<MerchantInfo> unionShopList;
    /**
     * Kept as a plain Object. Only getCompanyInfo reads it, and it re-reads it only while
     * companyInfo is still null.
     */
    private Object appBeeShopInfoDTO;
    private CompanyInfoBean companyInfo;

    public List<String> getAssetImg() {
        return assetImg;
    }

    /**
     * Returns a new list in the same order, with each stored path prefixed by a fixed base
     * address, so two paths give two full addresses. assetImg must be non-null here, since size()
     * is called on it directly.
     */
    public ArrayList<String> getAssetImgHttp() {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < assetImg.size(); i++) {
            strings.add("https://www.merchant-app.example/" + assetImg.get(i));
        }
        return strings;
    }

    public String getAssetIntroduce() {
        return assetIntroduce;
    }

    /**
     * Converts the untyped object by writing it back to JSON with GsonHelper and parsing that JSON
     * as CompanyInfoBean. synchronized keeps two first calls on the same instance from both
     * converting. If the conversion yields null, the next call tries again.
     */
    public synchronized CompanyInfoBean getCompanyInfo() {
        if (companyInfo == null) {
            companyInfo = GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(appBeeShopInfoDTO), CompanyInfoBean.class);
        }
        return companyInfo;
    }

    public String getId() {
        return id;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public List<MerchantInfo> getUnionShopList() {
        return unionShopList;
    }

    public class MerchantInfo {
        private String merchantShopId;
        private String unionAssetId;
        private String merchantId;
        private String merchantName;
        private String shopName;
        private String shopIcon;

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getMerchantShopId() {
            return merchantShopId;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public String getShopName() {
            return shopName;
        }

        public String getUnionAssetId() {
            return unionAssetId;
        }
    }
}
