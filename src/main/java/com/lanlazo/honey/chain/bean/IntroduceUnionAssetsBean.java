/*
 * Holds a union asset introduction: id, introduce text, shop status with its display text, and a
 * list of image paths. getImgHttp turns the paths into full addresses.
 */
package com.lanlazo.honey.chain.bean;

import java.util.ArrayList;
import java.util.List;

/*联盟资产简介返回的实体类*/
public class IntroduceUnionAssetsBean {

    private String id;
    private String introduce;
    private String shopStatus;
    private String shopStatusDict;
    private List<String> imgList;

    public String getId() {
        return id;
    }

    /**
     * Returns a fresh list with each path prefixed by the fixed base address. When imgList is null
     * the result is an empty list, never null, so callers can iterate it directly.
     */
    public ArrayList<String> getImgHttp() {
        ArrayList<String> strings = new ArrayList<>();
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                strings.add("https://www.merchant-app.example/" + imgList.get(i));
            }
        }
        return strings;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public String getShopStatusDict() {
        return shopStatusDict;
    }
}
