/*
 * Holds a location and paging for the user's shop list query; setLatLng copies the coordinates in
 * and getQueryMap sends all four values every time.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

// 查询我的商家列表
public class QueryShopMyList {

    //纬度
    private double lat;
    // 经度
    private double lnt;
    // 页码
    public int pageNum = 1;
    public int pageSize = 10;

    /**
     * lat and lnt are 0.0 until setLatLng runs.
     */
    public Map<String, Object> getQueryMap() {
        Map<String, Object> map = new HashMap<>();
        // The doubles are boxed into the map as Double values under the keys "lat" and "lnt".
        map.put("lat", lat);
        map.put("lnt", lnt);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return map;
    }

    /**
     * latLng must not be null, as its fields are read directly.
     */
    public void setLatLng(LatLng latLng) {
        this.lat = latLng.latitude;
        this.lnt = latLng.longitude;
    }
}
