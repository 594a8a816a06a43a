/*
 * Keeps the state of a paged shop-list search and flattens it into request parameters with
 * getQueryMap. Some filters are kept exclusive: a distance sort clears the business filter and the
 * reverse, while setParams picks either a use-count sort or a linkage status from a prefixed tag.
 * Coordinates stay 0.0 unless setLatLng runs before the map is built.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import android.text.TextUtils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

// 查询商家列表
public class QueryShopList {

    //纬度
    private double lat;
    // 经度
    private double lnt;
    // 页码
    public int pageNum;

    public int pageSize = 10;

    // 排序方式
    public String distanceSort = "1";
    // 使用量排序参数前缀
    private final String useCountSortDefault = "useCountSort>>";
    public String useCountSort;

    private final String linkageStatusDefault = "linkageStatus>>";
    public String linkageStatus;

    // 商家分类
    public String shopBusiness;

    // 搜索内容
    public String query;

    private LatLng latLng;

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Location and paging values always go in, and each string filter is added only when
     * non-empty, so null and "" are both left out.
     */
    public Map<String, Object> getQueryMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lnt", lnt);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(distanceSort))
            map.put("distanceSort", distanceSort);
        if (!TextUtils.isEmpty(linkageStatus))
            map.put("linkageStatus", linkageStatus);
        if (!TextUtils.isEmpty(useCountSort))
            map.put("useCountSort", useCountSort);
        if (!TextUtils.isEmpty(shopBusiness))
            map.put("shopBusiness", shopBusiness);
        if (!TextUtils.isEmpty(query))
            map.put("query", query);
        return map;
    }

    /**
     * Produces the tag "useCountSort>>1", which setParams turns into useCountSort "1".
     */
    public String getUseCountSortType() {
        return useCountSortDefault + "1";
    }

    public void setDistanceSort(String distanceSort) {
        shopBusiness = null;
        this.distanceSort = distanceSort;
    }

    /**
     * The point is stored before its parts are read, so a null argument sets latLng to null but
     * keeps the old lat and lnt when NullPointerException is thrown.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
        this.lat = latLng.latitude;
        this.lnt = latLng.longitude;
    }

    /**
     * For example "linkageStatus>>2" sets linkageStatus "2" and clears useCountSort, and
     * "useCountSort>>1" sets useCountSort "1" and then clears linkageStatus. Empty input clears
     * both, and any other text changes nothing.
     */
    public void setParams(String type) {
        if (TextUtils.isEmpty(type)) {
            useCountSort = null;
        } else if (type.contains(useCountSortDefault)) {
            useCountSort = type.substring(useCountSortDefault.length());
        } else if (type.contains(linkageStatusDefault)) {
            useCountSort = null;
            this.linkageStatus = type.substring(linkageStatusDefault.length());
            return;
        } else {
            return;
        }
        // Reached only from the empty and use-count branches, which keeps the two sort kinds from
        // being sent together.
        linkageStatus = null;
    }

    public void setShopBusiness(String shopBusiness) {
        distanceSort = null;
        this.shopBusiness = shopBusiness;
    }
}
